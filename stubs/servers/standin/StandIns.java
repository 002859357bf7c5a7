// Starts the stand-ins once per JVM (the backend, the MQTT broker and the simulated appliances) and
// points the app's settings at them: smarthome.api, smarthome.mqtt and esptouch.port name this machine.
package standin;

public final class StandIns {
    public static Backend backend;
    public static Broker broker;
    public static Devices devices;
    private static int accounts;
    private static int phones;

    private StandIns() {
    }

    /** A phone number no account has yet. */
    public static synchronized String newAccount() {
        return String.format("1380000%04d", ++accounts);
    }

    /** An ANDROID_ID no run has used yet. */
    public static synchronized String newAndroidId() {
        return String.format("a1b2c3d4%08x", ++phones);
    }

    public static synchronized void start() throws Exception {
        if (backend != null) {
            return;
        }
        backend = new Backend().start();
        broker = new Broker();
        devices = new Devices(broker.uri());
        devices.onNotice(backend::deviceReported);
        backend.devices = devices;
        System.setProperty("smarthome.api", backend.baseUrl());
        System.setProperty("smarthome.mqtt", broker.uri());
        System.setProperty("esptouch.port", String.valueOf(devices.espTouchPort()));
        System.out.println("[standin] backend " + backend.baseUrl() + ", broker " + broker.uri());
    }
}
