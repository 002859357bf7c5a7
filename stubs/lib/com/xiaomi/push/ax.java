// Stand-in for a piece of the Xiaomi push SDK (not served), under the obfuscated name the library fragment
// com/xiaomi/mipush/sdk/MiPushClient$3.java uses. Nothing in the app calls the Xiaomi SDK; this only
// lets that fragment compile and run without a push server.
// Extra client information to report: none is kept here, so a() is false and a(Map) adds nothing.
package com.xiaomi.push;

import android.content.Context;

import java.util.Map;

public class ax {

    private static ax instance;

    public static synchronized ax a(Context context) {
        if (instance == null) {
            instance = new ax();
        }
        return instance;
    }

    public boolean a() {
        return false;
    }

    public void a(Map<String, String> extra) {
    }
}
