// Stand-in for the app's backend (test side, not shipped): one API call as a handler sees it, the
// common parameters and the endpoint's own "data" map (smarthome-jobs.md 2.1), with the shared
// user lookup by token.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

final class Call {
    /** A business error: answered as status false with this message. */
    static final class Fail extends Exception {
        Fail(String message) {
            super(message);
        }
    }

    interface Endpoint {
        Object handle(Call call) throws Fail;
    }

    final String path;
    final JsonObject common;
    final JsonObject in;
    final Map<String, Form.Upload> files;
    final String language, deviceId;
    final State state;

    Call(String path, String dataField, Map<String, Form.Upload> files, String language, String deviceId, State state) {
        this.path = path;
        this.common = dataField == null || dataField.isEmpty() ? new JsonObject() : JsonParser.parseString(dataField).getAsJsonObject();
        JsonElement inner = common.get("data");
        if (inner != null && inner.isJsonPrimitive()) inner = JsonParser.parseString(inner.getAsString());
        this.in = inner != null && inner.isJsonObject() ? inner.getAsJsonObject() : new JsonObject();
        this.files = files;
        this.language = language == null ? "" : language;
        this.deviceId = deviceId == null ? "" : deviceId;
        this.state = state;
    }

    /** The endpoint's parameter as a trimmed string, "" when absent. */
    String str(String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    String need(String key, String message) throws Fail {
        String v = str(key);
        if (v.isEmpty()) throw new Fail(message);
        return v;
    }

    int page() {
        String p = str("page");
        try {
            return p.isEmpty() ? 1 : Math.max(1, (int) Double.parseDouble(p));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    String commonStr(String key) {
        JsonElement e = common.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The user the common "token" belongs to. */
    State.User me() throws Fail {
        Integer id = state.tokens.get(commonStr("token"));
        State.User u = id == null ? null : state.users.get(id);
        if (u == null) throw new Fail("Please log in first");
        return u;
    }

    /** A house the caller belongs to. */
    State.House house(String id) throws Fail {
        State.User u = me();
        State.House h = null;
        try {
            h = state.houses.get(Integer.parseInt(id));
        } catch (NumberFormatException ignored) {
        }
        if (h == null || !h.members.containsKey(u.id)) throw new Fail("Family not found");
        return h;
    }

    /** The device named by device_sn or component_mac, which must be in one of the caller's houses. */
    State.Device myDevice() throws Fail {
        State.User u = me();
        State.Device d = state.deviceByKey(str("device_sn").isEmpty() ? str("component_mac") : str("device_sn"));
        if (d == null || d.houseId == null || !state.houses.get(d.houseId).members.containsKey(u.id)) {
            throw new Fail("Device not found");
        }
        return d;
    }
}
