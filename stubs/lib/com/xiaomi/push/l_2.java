// Stand-in for a piece of the Xiaomi push SDK (not served), under the obfuscated name the library fragment
// com/xiaomi/mipush/sdk/MiPushClient$3.java uses. Nothing in the app calls the Xiaomi SDK; this only
// lets that fragment compile and run without a push server.
// Environment check whose passing stops the client-info report; it never passes here.
package com.xiaomi.push;

public class l_2 {

    public static boolean d() {
        return false;
    }
}
