// Stand-in for a piece of the Xiaomi push SDK (not served), under the obfuscated name the library fragment
// com/xiaomi/mipush/sdk/MiPushClient$3.java uses. Nothing in the app calls the Xiaomi SDK; this only
// lets that fragment compile and run without a push server.
// Sends a message to the push service; with no service it keeps the last one sent.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.push.hf;
import com.xiaomi.push.ie;

public class an {

    private static an instance;
    private ie lastSent;

    public static synchronized an a(Context context) {
        if (instance == null) {
            instance = new an();
        }
        return instance;
    }

    public synchronized void a(ie message, hf type, boolean encrypt, Object target) {
        lastSent = message;
    }
}
