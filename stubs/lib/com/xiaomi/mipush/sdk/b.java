// Stand-in for a piece of the Xiaomi push SDK (not served), under the obfuscated name the library fragment
// com/xiaomi/mipush/sdk/MiPushClient$3.java uses. Nothing in the app calls the Xiaomi SDK; this only
// lets that fragment compile and run without a push server.
// Holds the app's push configuration; a_5() is the app id (null: none configured).
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class b {

    private static b instance;
    private String appId;

    public static synchronized b a_4(Context context) {
        if (instance == null) {
            instance = new b();
        }
        return instance;
    }

    public String a_5() {
        return appId;
    }
}
