// Stand-in for a piece of the Xiaomi push SDK (not served), under the obfuscated name the library fragment
// com/xiaomi/mipush/sdk/MiPushClient$3.java uses. Nothing in the app calls the Xiaomi SDK; this only
// lets that fragment compile and run without a push server.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    /** The application context the client was started with. */
    public static Context sContext;
}
