/*
 * Runnable that checks a gate, then builds a ClientInfoUpdate notification whose extra map carries
 * device ids and an optional space id, and sends it through an. Every step reads
 * MiPushClient.sContext, so that field must be set before run is called.
 */
package com.xiaomi.mipush.sdk;

import android.text.TextUtils;

import com.xiaomi.push.ax;
import com.xiaomi.push.bm;
import com.xiaomi.push.hf;
import com.xiaomi.push.hp;
import com.xiaomi.push.ie;

import java.util.HashMap;

final class MiPushClient$3 implements Runnable {
    MiPushClient$3() {
    }
    
    @Override
    public void run() {
        // Nothing is built or sent unless l_2.d() is false and either i_2.f returns non-null or
        // ax's a() is true.
        if (!com.xiaomi.push.l_2.d()
                && (com.xiaomi.push.i_2.f(MiPushClient.sContext) != null || ax.a(MiPushClient.sContext).a())) {
            ie notification = new ie();
            notification.b(b.a_4(MiPushClient.sContext).a_5());
            notification.c(hp.ClientInfoUpdate.a_4);
            notification.a(com.xiaomi.push.service.at.a());
            notification.a(new HashMap<String, String>());
            // Hashed device id, optionally followed by a second device id
            String deviceIds = "";
            String value = com.xiaomi.push.i_2.f(MiPushClient.sContext);
            if (!TextUtils.isEmpty(value)) {
                deviceIds = "" + bm.a(value);
            }
            value = com.xiaomi.push.i_2.h(MiPushClient.sContext);
            // The second id is appended only when the first exists, so a lone second value is
            // dropped; values X and Y give bm.a(X) + "," + Y.
            if (!TextUtils.isEmpty(deviceIds) && !TextUtils.isEmpty(value)) {
                deviceIds = deviceIds + "," + value;
            }
            if (!TextUtils.isEmpty(deviceIds)) {
                notification.a_5().put("imei_md5", deviceIds);
            }
            // The map reaches ax after imei_md5 is set, so ax sees any ids added above.
            ax.a(MiPushClient.sContext).a(notification.a_5());
            com.xiaomi.push.i_2.a(MiPushClient.sContext, notification.a_9);
            int spaceId = com.xiaomi.push.i_2.a();
            // A negative space id is left out; zero or more is sent as a decimal string.
            if (spaceId >= 0) {
                notification.a_5().put("space_id", Integer.toString(spaceId));
            }
            an.a(MiPushClient.sContext).a(notification, hf.Notification, false, null);
        }
    }
}
