// Stands in for the appliances' Wi-Fi modules while they wait to be provisioned with EspTouch (the
// device side of stubs/lib/com/espressif/iot/esptouch/EsptouchTask): a UDP socket on 127.0.0.1 that
// reads the app's request ("ESPT", a flags byte, then the SSID, the BSSID and the password, each as a
// length byte and its bytes). A waiting module joins the network when the SSID and the password are
// those of the access point it is near (as a real module can only join then), and answers with one
// datagram: (SSID length + password length) & 0xff, its 6-byte MAC and its 4-byte IPv4 address. It
// keeps what it was sent and, once joined, goes on line as an appliance (Devices.add under its MAC).
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

final class Provisioning implements AutoCloseable {

    private static final class Module {
        final String mac;
        final int type;
        final String apSsid, apPassword;

        Module(String mac, int type, String apSsid, String apPassword) {
            this.mac = mac;
            this.type = type;
            this.apSsid = apSsid;
            this.apPassword = apPassword;
        }
    }

    private final DatagramSocket socket;
    private final Map<String, Module> waiting = new ConcurrentHashMap<>();
    /** What each module that joined was sent: {ssid, bssid, password}. */
    private final Map<String, String[]> received = new ConcurrentHashMap<>();
    private final BiConsumer<String, Integer> joined;

    /** @param joined told (MAC, type id) of each module that joined its network */
    Provisioning(BiConsumer<String, Integer> joined) throws IOException {
        this.joined = joined;
        socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::listen, "standin-esptouch");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    void await(String mac, int type, String apSsid, String apPassword) {
        if (mac(mac) == null) throw new IllegalArgumentException("not a MAC: " + mac);
        waiting.put(State.bareMac(mac), new Module(mac, type, apSsid, apPassword));
    }

    String[] received(String mac) {
        String[] r = received.get(State.bareMac(mac));
        return r == null ? null : r.clone();
    }

    @Override
    public void close() {
        socket.close();
    }

    private void listen() {
        byte[] buffer = new byte[256];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                String[] request = parse(Arrays.copyOf(buffer, packet.getLength()));
                if (request != null) answer(request, packet);
            } catch (IOException | RuntimeException e) {
                if (!socket.isClosed()) System.err.println("standin: esptouch " + e);
            }
        }
    }

    /** {ssid, bssid (hex), password}, or null when the datagram is no EspTouch request. */
    private static String[] parse(byte[] b) {
        // A real EspTouch module learns the SSID and password from the lengths of broadcast
        // packets. This one reads them as plain bytes from one datagram, in the shape the
        // EsptouchTask stub sends.
        if (b.length < 5 || b[0] != 'E' || b[1] != 'S' || b[2] != 'P' || b[3] != 'T') return null;
        byte[][] fields = new byte[3][];
        int at = 5;
        for (int i = 0; i < 3; i++) {
            if (at >= b.length || at + 1 + (b[at] & 0xff) > b.length) return null;
            fields[i] = Arrays.copyOfRange(b, at + 1, at + 1 + (b[at] & 0xff));
            at += 1 + fields[i].length;
        }
        StringBuilder bssid = new StringBuilder();
        for (byte x : fields[1]) bssid.append(String.format("%02x", x & 0xff));
        return new String[]{new String(fields[0], StandardCharsets.UTF_8), bssid.toString(),
                new String(fields[2], StandardCharsets.UTF_8)};
    }

    private void answer(String[] request, DatagramPacket from) throws IOException {
        int check = (request[0].getBytes(StandardCharsets.UTF_8).length + request[2].getBytes(StandardCharsets.UTF_8).length) & 0xff;
        for (Module m : waiting.values()) {
            if (!m.apSsid.equals(request[0]) || !m.apPassword.equals(request[2])) continue;
            if (waiting.remove(State.bareMac(m.mac)) == null) continue;
            received.put(State.bareMac(m.mac), request);
            byte[] out = new byte[11];
            out[0] = (byte) check;
            System.arraycopy(mac(m.mac), 0, out, 1, 6);
            System.arraycopy(InetAddress.getByName("127.0.0.1").getAddress(), 0, out, 7, 4);
            socket.send(new DatagramPacket(out, out.length, from.getSocketAddress()));
            System.out.println("[standin] module " + m.mac + " joined " + m.apSsid);
            joined.accept(m.mac, m.type);
        }
    }

    /** The 6 bytes of a MAC written with or without separators, or null. */
    private static byte[] mac(String mac) {
        String hex = State.bareMac(mac);
        if (hex.length() != 12) return null;
        byte[] b = new byte[6];
        for (int i = 0; i < 6; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
