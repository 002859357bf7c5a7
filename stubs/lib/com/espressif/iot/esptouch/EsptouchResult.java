// Stands in for EspTouch's com.espressif.iot.esptouch.EsptouchResult (not served).
package com.espressif.iot.esptouch;

import java.net.InetAddress;

public class EsptouchResult implements IEsptouchResult {

    private final boolean isSuc;
    private final String bssid;
    private final InetAddress inetAddress;
    private volatile boolean isCancelled;

    public EsptouchResult(boolean isSuc, String bssid, InetAddress inetAddress) {
        this.isSuc = isSuc;
        this.bssid = bssid;
        this.inetAddress = inetAddress;
    }

    @Override
    public boolean isSuc() {
        return isSuc;
    }

    @Override
    public String getBssid() {
        return bssid;
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }

    public void setIsCancelled(boolean isCancelled) {
        this.isCancelled = isCancelled;
    }

    @Override
    public InetAddress getInetAddress() {
        return inetAddress;
    }

    @Override
    public String toString() {
        return "bssid=" + bssid + ", address=" + (inetAddress == null ? null : inetAddress.getHostAddress())
                + ", suc=" + isSuc + ", cancel=" + isCancelled;
    }
}
