// Stand-in for a piece of the Xiaomi push SDK (not served), under the obfuscated name the library fragment
// com/xiaomi/mipush/sdk/MiPushClient$3.java uses. Nothing in the app calls the Xiaomi SDK; this only
// lets that fragment compile and run without a push server.
// Message ids: a() gives a new one each call.
package com.xiaomi.push.service;

import java.util.concurrent.atomic.AtomicLong;

public class at {

    private static final AtomicLong COUNTER = new AtomicLong();

    public static String a() {
        return Long.toString(System.currentTimeMillis(), 36) + "-" + COUNTER.incrementAndGet();
    }
}
