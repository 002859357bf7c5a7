// Stands in for the app's ovens on MQTT: standard and steam ovens (types 1, 6, 7) and AQK ovens
// (types 12-17). Keeps an OvenTask-shaped state, runs reservation -> preheat -> work on its clock,
// and reports it with the cmd ids and value types MyServiceConnection.setOvenCmdData reads.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

final class Oven extends Appliance {

    /** Degrees a second while heating, and for the probe's reading while probe cooking. */
    static final int HEAT_RATE = 2, PROBE_RATE = 1;
    static final int MEMORY_SIZE = 5;

    // the OvenTask fields, under the app's names
    boolean start, pause, light, child_lock, isProbe, isUnitC = true;
    int cookType;
    String cookMode;
    int order_time, last_time, cook_time, cook_temp, probe_temp, function_id;
    int start_time, end_time, total_time, door_status;
    int water_tank_status, water_tank_level, mmol, work_total_time, alarm;
    String cook_name = "";
    String extras;

    // the oven itself
    private int ovenTemp, probeReading;
    private boolean preheatFirst, probeCook;
    private final JsonArray memory = new JsonArray();

    Oven(Devices host, String sn, int type, String mode) {
        super(host, sn, type, mode);
        ovenTemp = ambient();
    }

    private boolean aqk() {
        return type >= 12 && type <= 17;
    }

    private int ambient() {
        return isUnitC ? 25 : 77;
    }

    private int currentTemp() {
        return probeCook && cookType == 1 ? probeReading : ovenTemp;
    }

    @Override
    void apply(List<Payload.Cmd> cmds, Payload.Report out) {
        Boolean startV = null, preheatV = null;
        Integer typeV = null, orderV = null, startTimeV = null, endTimeV = null;
        Integer timeV = null, tempV = null, probeTempV = null, functionV = null;
        String extrasV = null, nameV = null, modeV = null;
        for (Payload.Cmd c : cmds) {
            switch (c.id) {
                case Payload.START: startV = c.bool(); break;
                case Payload.PAUSE:
                    // an open door keeps the oven paused
                    if (start && (c.bool() || door_status == 0)) pause = c.bool();
                    break;
                case Payload.LIGHT: light = c.bool(); break;
                case Payload.CHILD_LOCK: child_lock = c.bool(); break;
                case Payload.UNIT_C: setUnit(c.bool()); break;
                case Payload.COOK_TYPE: typeV = c.num(); break;
                case Payload.COOK_MODE: modeV = c.str(); break;
                case Payload.ORDER_TIME: orderV = c.num(); break;
                case Payload.COOK_TIME: timeV = c.num(); break;
                case Payload.COOK_TEMP: tempV = c.num(); break;
                case Payload.FUNCTION: functionV = c.num(); break;
                case Payload.EXTRAS: extrasV = c.str(); break;
                case Payload.START_TIME: startTimeV = c.num(); break;
                case Payload.END_TIME: endTimeV = c.num(); break;
                case Payload.COOK_NAME: nameV = c.str(); break;
                case Payload.PROBE_TEMP: probeTempV = c.num(); break;
                case Payload.ALARM: alarm = c.num(); break;
                case Payload.PREHEAT: preheatV = c.bool(); break;
                default: break;
            }
        }
        if (modeV != null) cookMode = modeV;
        if (functionV != null) function_id = functionV;
        if (extrasV != null && !aqk()) extras = extrasV;
        boolean params = typeV != null || timeV != null || tempV != null || functionV != null;
        if (Boolean.FALSE.equals(startV)) {
            stop();
        } else if ((Boolean.TRUE.equals(startV) || (typeV != null && typeV > 0)) && (!start || params)) {
            // a new cook: the message carries its parameters
            if (timeV != null) cook_time = timeV;
            if (tempV != null) cook_temp = tempV;
            probe_temp = probeTempV != null ? probeTempV : probe_temp > 0 ? probe_temp : isUnitC ? 60 : 140;
            cook_name = nameV != null ? nameV : "";
            int delay = 0;
            if (orderV != null && orderV > 0) delay = orderV;
            else if (startTimeV != null) delay = mod(startTimeV - clock());
            else if (endTimeV != null) delay = mod(endTimeV - cook_time - clock());
            boolean preheat = Boolean.TRUE.equals(preheatV) || (typeV != null && typeV == 2);
            start = true;
            pause = false;
            order_time = 0;
            total_time = 0;
            probeCook = isProbe;
            if (delay > 0) reserve(delay, preheat);
            else if (preheat) preheatStage();
            else workStage();
            if (aqk()) remember(nameV != null ? nameV : nameIn(extrasV));
        } else {
            // changes to the running cook
            if (tempV != null) cook_temp = tempV;
            if (probeTempV != null) probe_temp = probeTempV;
            if (nameV != null) cook_name = nameV;
            if (timeV != null) {
                cook_time = timeV;
                if (start && cookType == 1 && !probeCook) {
                    last_time = timeV;
                    end_time = mod(clock() + timeV);
                } else if (start && cookType == 3) {
                    end_time = mod(start_time + timeV);
                }
            }
            // in a reservation, order_time is the new start clock (ReservationPresenter)
            if (orderV != null && start && cookType == 3) {
                int delay = mod(orderV - clock());
                reserve(delay == 0 ? DAY : delay, preheatFirst);
            }
        }
        full(out);
    }

    private void reserve(int delay, boolean preheat) {
        cookType = 3;
        preheatFirst = preheat;
        last_time = delay;
        total_time = delay;
        order_time = delay;
        start_time = mod(clock() + delay);
        end_time = mod(start_time + cook_time);
    }

    private void preheatStage() {
        cookType = 2;
        last_time = 0;
        start_time = clock();
        end_time = mod(start_time + cook_time);
    }

    private void workStage() {
        cookType = 1;
        last_time = probeCook ? 0 : cook_time;
        probeReading = ambient();
        start_time = clock();
        end_time = mod(start_time + cook_time);
    }

    /** Stopped or finished: what the app zeroes on start=false, the oven cooling down at once. */
    private void stop() {
        start = false;
        pause = false;
        light = false;
        cookType = 0;
        order_time = 0;
        last_time = 0;
        cook_time = 0;
        cook_temp = 0;
        function_id = 0;
        start_time = 0;
        end_time = 0;
        total_time = 0;
        cook_name = "";
        preheatFirst = false;
        probeCook = false;
        ovenTemp = ambient();
    }

    private void setUnit(boolean celsius) {
        if (celsius == isUnitC) return;
        isUnitC = celsius;
        cook_temp = convert(cook_temp, celsius);
        probe_temp = convert(probe_temp, celsius);
        ovenTemp = convert(ovenTemp, celsius);
        probeReading = convert(probeReading, celsius);
    }

    private static int convert(int t, boolean toCelsius) {
        if (t <= 0) return t;
        return (int) Math.round(toCelsius ? (t - 32) * 5 / 9.0 : t * 9 / 5.0 + 32);
    }

    /** AQK memory: the latest programmes, reported in extras as [{name,cook_temp,cook_time,function_id}]. */
    private void remember(String name) {
        for (int i = memory.size() - 1; i >= 0; i--) {
            if (memory.get(i).getAsJsonObject().get("function_id").getAsInt() == function_id) memory.remove(i);
        }
        JsonObject m = new JsonObject();
        m.addProperty("name", name == null ? "" : name);
        m.addProperty("cook_temp", cook_temp);
        m.addProperty("cook_time", cook_time);
        m.addProperty("function_id", function_id);
        JsonArray next = new JsonArray();
        next.add(m);
        for (int i = 0; i < memory.size() && next.size() < MEMORY_SIZE; i++) next.add(memory.get(i));
        while (memory.size() > 0) memory.remove(0);
        memory.addAll(next);
        extras = memory.toString();
    }

    private static String nameIn(String paramJson) {
        if (paramJson == null) return null;
        try {
            JsonElement name = JsonParser.parseString(paramJson).getAsJsonObject().get("name");
            return name == null || name.isJsonNull() ? null : name.getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    boolean second() {
        if (!start || pause) return false;
        switch (cookType) {
            case 3:
                if (--last_time > 0) return false;
                if (preheatFirst && ovenTemp < cook_temp) preheatStage();
                else workStage();
                return true;
            case 2:
                last_time++;
                ovenTemp = Math.min(cook_temp, ovenTemp + HEAT_RATE);
                if (ovenTemp < cook_temp) return false;
                workStage();
                return true;
            case 1:
                work_total_time++;
                ovenTemp = ovenTemp < cook_temp ? Math.min(cook_temp, ovenTemp + HEAT_RATE)
                        : Math.max(cook_temp, ovenTemp - HEAT_RATE);
                if (probeCook) {
                    last_time++;
                    probeReading = Math.min(probe_temp, probeReading + PROBE_RATE);
                    if (probeReading < probe_temp) return false;
                } else if (--last_time > 0) {
                    return false;
                }
                stop();
                return true;
            default:
                return false;
        }
    }

    /** Device side: the door. Opening it pauses a running cook. */
    void door(boolean open) {
        door_status = open ? 1 : 0;
        if (open && start) pause = true;
    }

    /** Device side: the probe plugged in or pulled out. */
    void probe(boolean plugged) {
        isProbe = plugged;
        if (!plugged && probeCook) {
            probeCook = false;
            if (cookType == 1) last_time = cook_time;
        }
    }

    /** Device side: the steam models' water tank. */
    void waterTank(int status, int level, int hardness) {
        water_tank_status = status;
        water_tank_level = level;
        mmol = hardness;
    }

    @Override
    void progress(Payload.Report out) {
        if (!start) return;
        out.next().bool(Payload.START, start).bool(Payload.PAUSE, pause).num(Payload.COOK_TYPE, cookType)
                .num(Payload.LAST_TIME, last_time).num(Payload.CURRENT_TEMP, currentTemp());
    }

    @Override
    void full(Payload.Report out) {
        // start first: start=false makes the app zero the cook fields, the rest sets them again
        out.next().bool(Payload.START, start).bool(Payload.PAUSE, pause).bool(Payload.LIGHT, light)
                .bool(Payload.CHILD_LOCK, child_lock).bool(Payload.UNIT_C, isUnitC)
                .num(Payload.COOK_TYPE, cookType).str(Payload.COOK_MODE, cookMode)
                .num(Payload.ORDER_TIME, order_time).num(Payload.LAST_TIME, last_time)
                .num(Payload.CURRENT_TEMP, currentTemp()).num(Payload.COOK_TIME, cook_time)
                .num(Payload.COOK_TEMP, cook_temp).bool(Payload.PROBE, isProbe)
                .num(Payload.PROBE_TEMP, probe_temp).num(Payload.FUNCTION, function_id)
                .str(Payload.EXTRAS, extras).num(Payload.START_TIME, start_time)
                .num(Payload.END_TIME, end_time).num(Payload.TOTAL_TIME, total_time)
                .str(Payload.COOK_NAME, cook_name).num(Payload.DOOR, door_status)
                .num(Payload.WATER_TANK_STATUS, water_tank_status).num(Payload.WATER_TANK_LEVEL, water_tank_level)
                .num(Payload.WATER_MMOL, mmol).num(Payload.ALARM, alarm);
    }

    @Override
    JsonObject snapshot() {
        JsonObject o = new JsonObject();
        o.addProperty("device_sn", sn);
        o.addProperty("start", start);
        o.addProperty("pause", pause);
        o.addProperty("light", light);
        o.addProperty("child_lock", child_lock);
        o.addProperty("isProbe", isProbe);
        o.addProperty("isUnitC", isUnitC);
        o.addProperty("cookType", cookType);
        if (cookMode != null) o.addProperty("cookMode", cookMode);
        o.addProperty("order_time", order_time);
        o.addProperty("last_time", last_time);
        o.addProperty("current_temp", currentTemp());
        o.addProperty("cook_time", cook_time);
        o.addProperty("cook_temp", cook_temp);
        o.addProperty("probe_temp", probe_temp);
        o.addProperty("function_id", function_id);
        o.addProperty("start_time", start_time);
        o.addProperty("end_time", end_time);
        o.addProperty("total_time", total_time);
        o.addProperty("door_status", door_status);
        o.addProperty("water_tank_status", water_tank_status);
        o.addProperty("water_tank_level", water_tank_level);
        o.addProperty("mmol", mmol);
        o.addProperty("work_total_time", work_total_time);
        o.addProperty("cook_name", cook_name);
        if (extras != null) o.addProperty("extras", extras);
        o.addProperty("alarm", alarm);
        return o;
    }

    @Override
    boolean working() {
        return start;
    }
}
