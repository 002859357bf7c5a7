// Stands in for the gas stove (type 8) on MQTT: five burners with a fire level 0..9 and a shutdown
// timer each, and a child lock. Reports one burner per message ({stove_sn, start, delay_time}), as
// MyServiceConnection.setStoveCmdData collects one burner from a message.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class Stove extends Appliance {

    static final int BURNERS = 5, MAX_LEVEL = 9;

    final int[] level = new int[BURNERS + 1];
    final int[] delay = new int[BURNERS + 1];
    boolean child_lock;

    Stove(Devices host, String sn, int type, String mode) {
        super(host, sn, type, mode);
    }

    @Override
    void apply(List<Payload.Cmd> cmds, Payload.Report out) {
        int n = -1, lv = -1, dl = -1;
        boolean lock = false;
        for (Payload.Cmd c : cmds) {
            switch (c.id) {
                case Payload.CHILD_LOCK: child_lock = c.bool(); lock = true; break;
                case Payload.STOVE_SN: n = c.num(); break;
                case Payload.START: lv = c.num(); break;
                case Payload.DELAY_TIME: dl = c.num(); break;
                default: break;
            }
        }
        if (lock) out.next().bool(Payload.CHILD_LOCK, child_lock);
        if (n < 1 || n > BURNERS) return;
        if (lv >= 0) burner(n, lv);
        // a timer needs a lit burner
        if (dl >= 0 && level[n] > 0) delay[n] = dl;
        report(out, n);
    }

    /** Sets a burner's fire level; 0 puts it out and clears its timer. */
    void burner(int n, int lv) {
        level[n] = clamp(lv, 0, MAX_LEVEL);
        if (level[n] == 0) delay[n] = 0;
    }

    private void report(Payload.Report out, int n) {
        out.next().num(Payload.STOVE_SN, n).num(Payload.START, level[n]).num(Payload.DELAY_TIME, delay[n]);
    }

    @Override
    boolean second() {
        boolean changed = false;
        for (int n = 1; n <= BURNERS; n++) {
            if (level[n] > 0 && delay[n] > 0 && --delay[n] == 0) {
                level[n] = 0;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    void progress(Payload.Report out) {
        for (int n = 1; n <= BURNERS; n++) {
            if (level[n] > 0 && delay[n] > 0) report(out, n);
        }
    }

    @Override
    void full(Payload.Report out) {
        out.next().bool(Payload.CHILD_LOCK, child_lock);
        for (int n = 1; n <= BURNERS; n++) report(out, n);
    }

    /** The StoveAllData shape: {child_lock, stoves:[{stove_sn, start, delay_time}]}. */
    @Override
    JsonObject snapshot() {
        JsonObject o = new JsonObject();
        o.addProperty("child_lock", child_lock);
        JsonArray stoves = new JsonArray();
        for (int n = 1; n <= BURNERS; n++) {
            JsonObject s = new JsonObject();
            s.addProperty("stove_sn", n);
            s.addProperty("start", level[n]);
            s.addProperty("delay_time", delay[n]);
            stoves.add(s);
        }
        o.add("stoves", stoves);
        return o;
    }

    @Override
    boolean working() {
        for (int n = 1; n <= BURNERS; n++) {
            if (level[n] > 0) return true;
        }
        return false;
    }
}
