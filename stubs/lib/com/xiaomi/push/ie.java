// Stand-in for a piece of the Xiaomi push SDK (not served), under the obfuscated name the library fragment
// com/xiaomi/mipush/sdk/MiPushClient$3.java uses. Nothing in the app calls the Xiaomi SDK; this only
// lets that fragment compile and run without a push server.
// A notification to the push service: id, app id, type and string extras.
package com.xiaomi.push;

import java.util.HashMap;
import java.util.Map;

public class ie {

    public String id;
    public String appId;
    public String type;
    public Map<String, String> a_9 = new HashMap<>();

    public ie a(String id) {
        this.id = id;
        return this;
    }

    public ie b(String appId) {
        this.appId = appId;
        return this;
    }

    public ie c(String type) {
        this.type = type;
        return this;
    }

    public ie a(Map<String, String> extra) {
        this.a_9 = extra;
        return this;
    }

    public Map<String, String> a_5() {
        return a_9;
    }
}
