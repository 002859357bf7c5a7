// Stands in for the appliances' side of the MQTT payloads: the JSON on device/<sn> as the app reads
// it (MqttRootData with a cmdList of MqttData, typed as MyServiceConnection casts each cmd_id) and
// the user/<ANDROID_ID> status (DeviceStatusData). Shared by the device families.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Payload {

    // CmdDataType
    static final int BOOL = 0, INT = 1, STR = 2;
    // MqttCmdId
    static final int START = 0x01, PAUSE = 0x02, LIGHT = 0x03, CHILD_LOCK = 0x04, UNIT_C = 0x05,
            COOK_TYPE = 0x06, COOK_MODE = 0x07, ORDER_TIME = 0x08, LAST_TIME = 0x09, CURRENT_TEMP = 0x0A,
            COOK_TIME = 0x0B, COOK_TEMP = 0x0C, PROBE = 0x0D, FUNCTION = 0x0E, EXTRAS = 0x0F, QUERY = 0x10,
            START_TIME = 0x11, END_TIME = 0x12, TOTAL_TIME = 0x13, COOK_NAME = 0x14, DOOR = 0x15,
            PROBE_TEMP = 0x16, WATER_TANK_STATUS = 0x1A, WATER_TANK_LEVEL = 0x1B, WATER_MMOL = 0x1C,
            STOVE_SN = 0x1E, FAN = 0x21, DELAY_SHUTDOWN = 0x22, MODE = 0x23, CLEAN_STATUS = 0x24,
            LIGHT_COLOR = 0x25, DELAY_TIME = 0x26, TIME_ALIGNED = 0x27, ALARM = 0x28, PREHEAT = 0x29;

    private Payload() {
    }

    /** One command of an app message. */
    static final class Cmd {
        final int id;
        final JsonElement value;

        Cmd(int id, JsonElement value) {
            this.id = id;
            this.value = value;
        }

        boolean bool() {
            if (value == null || !value.isJsonPrimitive()) return false;
            JsonPrimitive p = value.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isNumber()) return p.getAsDouble() != 0;
            String s = p.getAsString().trim();
            return "true".equalsIgnoreCase(s) || "1".equals(s);
        }

        int num() {
            if (value == null || !value.isJsonPrimitive()) return 0;
            JsonPrimitive p = value.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean() ? 1 : 0;
            try {
                return (int) Math.round(Double.parseDouble(p.getAsString().trim()));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        String str() {
            if (value == null || value.isJsonNull()) return null;
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        /** A query request, not a snapshot: the app sends "1" (MyServiceConnection skips it). */
        boolean isQueryRequest() {
            String s = str();
            return id == QUERY && (s == null || !s.trim().startsWith("{"));
        }
    }

    /**
     * The commands of one app message: MqttRootData.cmdList, or a cmd_data array for a message in
     * the OvenMqttSetData wrapper. Null when the text is no such message.
     */
    static List<Cmd> commands(String json) {
        JsonElement root;
        try {
            root = JsonParser.parseString(json);
        } catch (RuntimeException e) {
            return null;
        }
        if (!root.isJsonObject()) return null;
        JsonElement list = root.getAsJsonObject().get("cmdList");
        if (list == null || !list.isJsonArray()) list = root.getAsJsonObject().get("cmd_data");
        if (list == null || !list.isJsonArray()) return null;
        List<Cmd> cmds = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has("cmd_id")) continue;
            JsonObject o = e.getAsJsonObject();
            cmds.add(new Cmd(o.get("cmd_id").getAsInt(), o.get("value")));
        }
        return cmds;
    }

    /** What a device sends back: one or more messages, each a cmdList applied in order. */
    static final class Report {
        final List<JsonArray> messages = new ArrayList<>();

        /** Starts a new message; later values go into it. */
        Report next() {
            messages.add(new JsonArray());
            return this;
        }

        Report bool(int id, boolean v) {
            return add(id, BOOL, new JsonPrimitive(v));
        }

        Report num(int id, int v) {
            return add(id, INT, new JsonPrimitive(v));
        }

        /** Null strings are left out: the app would store them as null. */
        Report str(int id, String v) {
            return v == null ? this : add(id, STR, new JsonPrimitive(v));
        }

        private Report add(int id, int dataType, JsonPrimitive v) {
            if (messages.isEmpty()) next();
            JsonObject cmd = new JsonObject();
            cmd.addProperty("cmd_id", id);
            cmd.addProperty("data_type", dataType);
            cmd.add("value", v);
            messages.get(messages.size() - 1).add(cmd);
            return this;
        }
    }

    /**
     * The MqttRootData text of one message: device_type is the type id (for type 1 the app takes
     * the model code from its own DEVICE_SNID row, for the others from device_mode).
     */
    static String root(int type, String mode, String sn, JsonArray cmdList) {
        JsonObject o = new JsonObject();
        o.addProperty("device_type", type);
        if (mode != null) o.addProperty("device_mode", mode);
        o.addProperty("device_sn", sn);
        o.add("cmdList", cmdList);
        return o.toString();
    }

    /** The DeviceStatusData text for user/<ANDROID_ID>: flags are the strings "1"/"0". */
    static String status(String sn, boolean online, boolean working) {
        JsonObject o = new JsonObject();
        o.addProperty("device_sn", sn);
        o.addProperty("is_online", online ? "1" : "0");
        o.addProperty("is_working", working ? "1" : "0");
        return o.toString();
    }

    /** A JSON value as plain Java: Boolean, Integer or Long, String, List, Map. */
    static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) l.add(plain(x));
            return l;
        }
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) m.put(x.getKey(), plain(x.getValue()));
            return m;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            long l = p.getAsLong();
            return l == (int) l ? (Object) (int) l : (Object) l;
        }
        return p.getAsString();
    }
}
