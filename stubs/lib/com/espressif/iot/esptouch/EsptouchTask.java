// Stands in for EspTouch's com.espressif.iot.esptouch.EsptouchTask (not served). The real task encodes
// the Wi-Fi credentials in the lengths of broadcast packets for a device to sniff; here it sends them in
// a UDP datagram to a device stand-in on this machine (127.0.0.1, port from the system property
// "esptouch.port", default 7001), repeated every 500 ms until enough devices answered, the timeout
// ("esptouch.timeout" in ms, default 58000) ran out, or interrupt() was called.
//
// Request (one datagram): "ESPT", a flags byte (1 = the app asked for broadcast), then the SSID, the
// BSSID and the password, each as one length byte followed by that many bytes.
// Answer (one datagram per device): one byte (SSID length + password length) & 0xff, the device's
// 6-byte MAC (its BSSID) and its 4-byte IPv4 address. Answers with a wrong first byte are ignored.
package com.espressif.iot.esptouch;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EsptouchTask implements IEsptouchTask {

    public static final String PORT_PROPERTY = "esptouch.port";
    public static final String TIMEOUT_PROPERTY = "esptouch.timeout";
    private static final String TAG = "EsptouchTask";

    private final byte[] apSsid;
    private final byte[] apBssid;
    private final byte[] apPassword;
    private volatile IEsptouchListener listener;
    private volatile boolean broadcast = true;
    private volatile boolean interrupted;
    private volatile DatagramSocket socket;
    private boolean executed;

    public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, Context context) {
        this.apSsid = apSsid == null ? new byte[0] : apSsid;
        this.apBssid = apBssid == null ? new byte[0] : apBssid;
        this.apPassword = apPassword == null ? new byte[0] : apPassword;
    }

    @Override
    public void setEsptouchListener(IEsptouchListener esptouchListener) {
        this.listener = esptouchListener;
    }

    @Override
    public void setPackageBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public void interrupt() {
        interrupted = true;
        DatagramSocket s = socket;
        if (s != null) {
            s.close();
        }
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("the Esptouch task could be executed only once");
            }
            executed = true;
        }
        int expected = expectTaskResultCount <= 0 ? Integer.MAX_VALUE : expectTaskResultCount;
        int port = Integer.getInteger(PORT_PROPERTY, 7001);
        long timeout = Long.getLong(TIMEOUT_PROPERTY, 58000L);
        List<IEsptouchResult> results = new ArrayList<>();
        Set<String> answered = new HashSet<>();
        try (DatagramSocket s = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            socket = s;
            if (interrupted) {
                s.close();
            }
            s.setSoTimeout(200);
            InetAddress device = InetAddress.getByName("127.0.0.1");
            byte[] request = request();
            byte expectedCheck = (byte) (apSsid.length + apPassword.length);
            byte[] buffer = new byte[64];
            long deadline = System.currentTimeMillis() + timeout;
            long nextSend = 0;
            while (!interrupted && results.size() < expected && System.currentTimeMillis() < deadline) {
                if (System.currentTimeMillis() >= nextSend) {
                    s.send(new DatagramPacket(request, request.length, device, port));
                    nextSend = System.currentTimeMillis() + 500;
                }
                DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                try {
                    s.receive(answer);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                if (answer.getLength() < 11 || buffer[0] != expectedCheck) {
                    continue;
                }
                String bssid = hex(Arrays.copyOfRange(buffer, 1, 7));
                if (!answered.add(bssid)) {
                    continue;
                }
                IEsptouchResult result = new EsptouchResult(true, bssid,
                        InetAddress.getByAddress(Arrays.copyOfRange(buffer, 7, 11)));
                results.add(result);
                IEsptouchListener l = listener;
                if (l != null) {
                    l.onEsptouchResultAdded(result);
                }
            }
        } catch (IOException e) {
            if (!interrupted) {
                Log.w(TAG, "provisioning stopped: " + e);
            }
        } finally {
            socket = null;
        }
        if (results.isEmpty()) {
            EsptouchResult failed = new EsptouchResult(false, null, null);
            failed.setIsCancelled(interrupted);
            results.add(failed);
        }
        return results;
    }

    private byte[] request() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('E');
        out.write('S');
        out.write('P');
        out.write('T');
        out.write(broadcast ? 1 : 0);
        for (byte[] field : new byte[][]{apSsid, apBssid, apPassword}) {
            out.write(field.length);
            out.write(field, 0, field.length);
        }
        return out.toByteArray();
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
