// Stand-in for a piece of the Xiaomi push SDK (not served), under the obfuscated name the library fragment
// com/xiaomi/mipush/sdk/MiPushClient$3.java uses. Nothing in the app calls the Xiaomi SDK; this only
// lets that fragment compile and run without a push server.
// Device identifiers: f() is the device's Android id, h() a second id (none here), a() the space id
// (-1: none), and a(Context, Map) adds device information to a report (none here).
package com.xiaomi.push;

import android.content.Context;
import android.provider.Settings;

import java.util.Map;

public class i_2 {

    public static String f(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String h(Context context) {
        return null;
    }

    public static void a(Context context, Map<String, String> extra) {
    }

    public static int a() {
        return -1;
    }
}
