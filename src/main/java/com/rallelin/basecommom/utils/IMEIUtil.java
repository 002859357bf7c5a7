package com.rallelin.basecommom.utils;

import android.provider.Settings;

import com.rallelin.basecommom.BaseApplication;

/**
 * Identity of this phone: the ANDROID_ID names the MQTT client and the phone's user/ topic.
 */
public class IMEIUtil {

    /**
     * The value stays the same across launches, changes on factory reset, and differs per app
     * signing key.
     */
    public static String getAndroidId() {
        return Settings.Secure.getString(BaseApplication.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
