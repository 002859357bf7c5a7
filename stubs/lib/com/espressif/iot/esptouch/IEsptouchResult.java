// Stands in for EspTouch's com.espressif.iot.esptouch.IEsptouchResult (not served): one device that
// answered a provisioning task, or the single failed result of a task that found none.
package com.espressif.iot.esptouch;

import java.net.InetAddress;

public interface IEsptouchResult {

    boolean isSuc();

    String getBssid();

    boolean isCancelled();

    InetAddress getInetAddress();
}
