package com.rallelin.basecommom.utils;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Holds the Wi-Fi service for a screen that configures devices over Wi-Fi.
 */
public class WifiApManager {
    private final WifiManager wifiManager;

    public WifiApManager(Activity activity) {
        // The application context keeps the held service from referencing the activity.
        wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
