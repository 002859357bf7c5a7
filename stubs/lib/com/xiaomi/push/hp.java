// Stand-in for a piece of the Xiaomi push SDK (not served), under the obfuscated name the library fragment
// com/xiaomi/mipush/sdk/MiPushClient$3.java uses. Nothing in the app calls the Xiaomi SDK; this only
// lets that fragment compile and run without a push server.
// Notification types; a_4 is the name sent.
package com.xiaomi.push;

public enum hp {
    ClientInfoUpdate("client_info_update");

    public final String a_4;

    hp(String name) {
        this.a_4 = name;
    }
}
