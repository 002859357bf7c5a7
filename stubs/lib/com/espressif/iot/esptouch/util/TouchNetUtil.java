// Stands in for EspTouch's com.espressif.iot.esptouch.util.TouchNetUtil (not served).
package com.espressif.iot.esptouch.util;

public class TouchNetUtil {

    /** "18:fe:34:a1:b2:c3" to its 6 bytes. */
    public static byte[] parseBssid2bytes(String bssid) {
        String[] parts = bssid.split(":");
        byte[] result = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return result;
    }
}
