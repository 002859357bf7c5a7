// Stands in for the timer oven (type 10) on MQTT, and serves the 3-key timer (type 5) the same way:
// a cook time counted down now or so that it ends at a chosen clock time, pause, stop, and the
// clock calibration (time_aligned). Reports what MyServiceConnection.setOvenTimerCmdData reads.
package standin;

import com.google.gson.JsonObject;

import java.util.List;

final class TimerOven extends Appliance {

    // the OvenTimerTask fields, under the app's names
    boolean start, pause;
    int cookType, last_time, cook_time, start_time, end_time;
    /** When the clock was last calibrated, epoch ms (0: never). */
    long time_aligned;

    /** Calibration offset of this oven's clock from the host's, seconds. */
    private int skew;

    TimerOven(Devices host, String sn, int type, String mode) {
        super(host, sn, type, mode);
    }

    @Override
    int clock() {
        return mod(host.clockOfDay() + skew);
    }

    @Override
    void apply(List<Payload.Cmd> cmds, Payload.Report out) {
        Boolean startV = null;
        Integer timeV = null, endV = null;
        boolean aligned = false;
        for (Payload.Cmd c : cmds) {
            switch (c.id) {
                case Payload.START: startV = c.bool(); break;
                case Payload.PAUSE: if (start) pause = c.bool(); break;
                case Payload.COOK_TIME: timeV = c.num(); break;
                case Payload.END_TIME: endV = c.num(); break;
                case Payload.TIME_ALIGNED:
                    // the app sends its clock as seconds since midnight
                    skew = mod(c.num() - host.clockOfDay());
                    time_aligned = host.nowMillis();
                    aligned = true;
                    break;
                default: break;
            }
        }
        if (timeV != null) cook_time = timeV;
        if (Boolean.FALSE.equals(startV)) {
            stop();
        } else if (Boolean.TRUE.equals(startV) && (!start || timeV != null || endV != null)) {
            begin(endV);
        }
        full(out);
        if (aligned) out.num(Payload.TIME_ALIGNED, 1);
    }

    /** Starts now, or as a reservation when the end time leaves room before the cook time. */
    private void begin(Integer end) {
        start = true;
        pause = false;
        int now = clock();
        if (end != null) {
            int delay = end - cook_time - now;
            if (end <= now) delay += DAY;
            if (delay > 0) {
                cookType = 3;
                last_time = delay;
                end_time = end;
                start_time = mod(end - cook_time);
                return;
            }
        }
        work();
    }

    private void work() {
        cookType = 1;
        last_time = cook_time;
        start_time = clock();
        end_time = mod(start_time + cook_time);
    }

    private void stop() {
        start = false;
        pause = false;
        cookType = 0;
        last_time = 0;
        cook_time = 0;
        start_time = 0;
        end_time = 0;
    }

    @Override
    boolean second() {
        if (!start || pause || cookType == 0) return false;
        if (--last_time > 0) return false;
        if (cookType == 3) work();
        else stop();
        return true;
    }

    @Override
    void progress(Payload.Report out) {
        if (!start) return;
        out.next().bool(Payload.START, start).bool(Payload.PAUSE, pause).num(Payload.COOK_TYPE, cookType)
                .num(Payload.LAST_TIME, last_time);
    }

    @Override
    void full(Payload.Report out) {
        out.next().bool(Payload.START, start).bool(Payload.PAUSE, pause).num(Payload.COOK_TYPE, cookType)
                .num(Payload.LAST_TIME, last_time).num(Payload.COOK_TIME, cook_time)
                .num(Payload.START_TIME, start_time).num(Payload.END_TIME, end_time);
    }

    @Override
    JsonObject snapshot() {
        JsonObject o = new JsonObject();
        o.addProperty("device_sn", sn);
        o.addProperty("start", start);
        o.addProperty("pause", pause);
        o.addProperty("cookType", cookType);
        o.addProperty("last_time", last_time);
        o.addProperty("cook_time", cook_time);
        o.addProperty("start_time", start_time);
        o.addProperty("end_time", end_time);
        o.addProperty("time_aligned", time_aligned);
        return o;
    }

    @Override
    boolean working() {
        return start;
    }
}
