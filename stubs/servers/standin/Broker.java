// Stands in for the MQTT broker the app reaches at MQTTService's host: a real broker (Moquette),
// in memory, anonymous, on 127.0.0.1 only.
package standin;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

public final class Broker implements AutoCloseable {

    private final Server server = new Server();
    private final int port;

    /** Starts on a free port. */
    public Broker() throws IOException {
        this(0);
    }

    /** Starts on the given port, or on a free one when port is 0. */
    public Broker(int port) throws IOException {
        if (port == 0) {
            try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                port = probe.getLocalPort();
            }
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        // the NIO transport: the native epoll one is not on every machine (Arm)
        p.setProperty("netty.epoll", "false");
        // query replies carry a whole task as a string: more than the default 8 KB must pass
        p.setProperty("netty.mqtt.message_size", "262144");
        // a client's CONNECT may come late on a busy machine: its socket is not closed after 10 s
        p.setProperty("netty.channel_timeout.seconds", "60");
        server.startServer(new MemoryConfig(p));
        this.port = port;
    }

    public int port() {
        return port;
    }

    public String uri() {
        return "tcp://127.0.0.1:" + port;
    }

    /** Whether a client with this id is connected now. */
    public boolean connected(String clientId) {
        return server.listConnectedClients().stream().anyMatch(c -> clientId.equals(c.getClientID()));
    }

    public void stop() {
        server.stopServer();
    }

    @Override
    public void close() {
        stop();
    }
}
