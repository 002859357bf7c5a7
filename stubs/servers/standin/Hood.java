// Stands in for the range hoods on MQTT: the simple hood (types 4, 18: fan 0..5 with 5 quick fry,
// light 0..5, ventilation and holiday modes, filter reminder, delayed shutdown from a list), the
// sliding hood (type 9: fan and light 0..10, light colour, delay in 5-minute steps) and the AC
// sliding hood (type 11: fan 0..4, light on/off). Reports what setVentilatorCmdData reads.
package standin;

import com.google.gson.JsonObject;

import java.util.List;

final class Hood extends Appliance {

    /** Delayed-shutdown choices of types 4/18, minutes by index (VentilatorHomePresenter). */
    private static final int[] DELAY_MINUTES = {0, 3, 5, 10, 15, 30};

    // the VentilatorTask fields, under the app's names
    int fan_level, light_brightness, delay_shutdown, mode, total_work_time;
    long update_time;
    boolean child_lock;
    int last_time, clean_status, light_color;

    Hood(Devices host, String sn, int type, String mode) {
        super(host, sn, type, mode);
    }

    private boolean sliding() {
        return type == 9 || type == 11;
    }

    private int maxFan() {
        return type == 9 ? 10 : type == 11 ? 4 : 5;
    }

    private int maxLight() {
        return type == 9 ? 10 : type == 11 ? 1 : 5;
    }

    /** Seconds of a delayed-shutdown choice: list index (4/18) or 5-minute steps (9/11). */
    private int delaySeconds(int choice) {
        return (sliding() ? choice * 5 : DELAY_MINUTES[choice]) * 60;
    }

    @Override
    void apply(List<Payload.Cmd> cmds, Payload.Report out) {
        for (Payload.Cmd c : cmds) {
            switch (c.id) {
                case Payload.FAN:
                    fan_level = clamp(c.num(), 0, maxFan());
                    // a fan level leaves ventilation
                    if (mode == 2) mode = 0;
                    break;
                case Payload.LIGHT:
                    setLight(clamp(c.num(), 0, maxLight()));
                    break;
                case Payload.LIGHT_COLOR:
                    light_color = clamp(c.num(), 0, 3);
                    // colour 0 is "closed"; a colour lights a dark lamp at the lowest level
                    if (light_color == 0) light_brightness = 0;
                    else if (light_brightness == 0) light_brightness = 1;
                    break;
                case Payload.DELAY_SHUTDOWN:
                    delay_shutdown = clamp(c.num(), 0, sliding() ? 10 : DELAY_MINUTES.length - 1);
                    last_time = delaySeconds(delay_shutdown);
                    break;
                case Payload.MODE:
                    mode = clamp(c.num(), 0, 2);
                    // ventilation runs the fan at level 1
                    if (mode == 2) fan_level = 1;
                    break;
                case Payload.CLEAN_STATUS:
                    clean_status = c.num();
                    break;
                case Payload.CHILD_LOCK:
                    child_lock = c.bool();
                    break;
                default:
                    break;
            }
        }
        update_time = host.nowMillis();
        full(out);
    }

    private void setLight(int brightness) {
        light_brightness = brightness;
        if (type == 9) light_color = brightness == 0 ? 0 : light_color == 0 ? 1 : light_color;
    }

    /** Device side: the filter needs cleaning (clean_status 1) or was cleaned. */
    void cleanReminder(boolean due) {
        clean_status = due ? 1 : 0;
        update_time = host.nowMillis();
    }

    @Override
    boolean second() {
        if (fan_level > 0) total_work_time++;
        if (delay_shutdown == 0 || last_time <= 0 || --last_time > 0) return false;
        // the delay ran out: fan and light off
        fan_level = 0;
        setLight(0);
        delay_shutdown = 0;
        if (mode == 2) mode = 0;
        update_time = host.nowMillis();
        return true;
    }

    @Override
    void progress(Payload.Report out) {
        if (delay_shutdown > 0 && last_time > 0) out.next().num(Payload.LAST_TIME, last_time);
    }

    @Override
    void full(Payload.Report out) {
        out.next().num(Payload.FAN, fan_level).num(Payload.LIGHT, light_brightness)
                .num(Payload.LIGHT_COLOR, light_color).num(Payload.DELAY_SHUTDOWN, delay_shutdown)
                .num(Payload.LAST_TIME, last_time).num(Payload.MODE, mode)
                .num(Payload.CLEAN_STATUS, clean_status).bool(Payload.CHILD_LOCK, child_lock);
    }

    @Override
    JsonObject snapshot() {
        JsonObject o = new JsonObject();
        o.addProperty("device_sn", sn);
        o.addProperty("fan_level", fan_level);
        o.addProperty("light_brightness", light_brightness);
        o.addProperty("delay_shutdown", delay_shutdown);
        o.addProperty("mode", mode);
        o.addProperty("total_work_time", total_work_time);
        o.addProperty("update_time", update_time);
        o.addProperty("child_lock", child_lock);
        o.addProperty("last_time", last_time);
        o.addProperty("clean_status", clean_status);
        o.addProperty("light_color", light_color);
        return o;
    }

    @Override
    boolean working() {
        return fan_level > 0 || light_brightness > 0;
    }
}
