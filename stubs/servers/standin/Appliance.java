// Stands in for one networked kitchen appliance as the app's MQTT side expects it: the part every
// family shares (serial number, type id, model code, online flag, its clock). The families are
// Oven, TimerOven, Stove and Hood.
package standin;

import com.google.gson.JsonObject;

import java.util.List;

abstract class Appliance {

    static final int DAY = 86400;

    final Devices host;
    final String sn;
    final int type;
    final String mode;
    volatile boolean online = true;

    Appliance(Devices host, String sn, int type, String mode) {
        this.host = host;
        this.sn = sn;
        this.type = type;
        this.mode = mode;
    }

    /** Applies the commands of one app message (a query excepted) and reports the new state. */
    abstract void apply(List<Payload.Cmd> cmds, Payload.Report out);

    /** Advances one second; true when a stage changed (start, stop, reservation to work, ...). */
    abstract boolean second();

    /** The short report sent each second while something runs; nothing while idle. */
    abstract void progress(Payload.Report out);

    /** The whole state as a status report. */
    abstract void full(Payload.Report out);

    /** The query reply: the app's task entity as JSON (sent double-encoded under query_id). */
    abstract JsonObject snapshot();

    /** The is_working flag of user/<ANDROID_ID>. */
    abstract boolean working();

    /** Seconds since local midnight on this appliance's clock. */
    int clock() {
        return host.clockOfDay();
    }

    static int mod(int seconds) {
        return ((seconds % DAY) + DAY) % DAY;
    }

    static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }
}
