// Stands in for the kitchen appliances the app controls over MQTT. One paho client serves any
// number of simulated appliances by serial number and type id: it subscribes device/<sn>, answers
// the app's commands there with MqttRootData reports, answers queries with the task snapshot,
// runs timed progress on a real clock (or tick(seconds)), and publishes the user/<ANDROID_ID>
// status of the devices the phone listed there (sendUserDevice). Its own reports come back on the
// same topic; it knows them by their exact text.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public final class Devices implements AutoCloseable {

    private final MqttClient client;
    private final ScheduledExecutorService loop = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-devices");
        t.setDaemon(true);
        return t;
    });
    private static final Catalogue CATALOGUE = new Catalogue();
    private final Map<String, Appliance> devices = new ConcurrentHashMap<>();
    /** The app's messages to each appliance, in the order they came. */
    private final Map<String, List<String>> commands = new ConcurrentHashMap<>();
    private final Map<String, Boolean> lastWorking = new ConcurrentHashMap<>();
    /** Reports sent and not yet seen coming back, by exact text. */
    private final Map<String, Integer> ownReports = new ConcurrentHashMap<>();
    private ScheduledFuture<?> realTime;
    private volatile long offsetMillis;
    private volatile String androidId;
    private final Provisioning provisioning;

    /** Connects to the broker at uri (tcp://host:port) and runs the clock in real time. */
    public Devices(String uri) throws MqttException {
        client = new MqttClient(uri, "standin-devices-" + UUID.randomUUID(), new MemoryPersistence());
        client.setTimeToWait(10000); // a broker that doesn't confirm fails the call instead of hanging it
        client.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                if (reconnect && !loop.isShutdown()) loop.execute(() -> {
                    devices.keySet().forEach(Devices.this::subscribe);
                    subscribeUsers();
                });
            }

            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                String text = new String(message.getPayload(), StandardCharsets.UTF_8);
                boolean[] own = {false};
                ownReports.computeIfPresent(text, (k, n) -> {
                    own[0] = true;
                    return n > 1 ? n - 1 : null;
                });
                if (!own[0] && topic.startsWith("device/") && !loop.isShutdown()) loop.execute(() -> command(topic.substring(7), text));
                if (topic.startsWith("user/") && !loop.isShutdown()) loop.execute(() -> userDevices(topic.substring(5), text));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        options.setAutomaticReconnect(true);
        options.setConnectionTimeout(10);
        options.setKeepAliveInterval(10);
        client.connect(options);
        subscribeUsers();
        setRealTime(true);
        try {
            provisioning = new Provisioning((mac, type) -> add(mac, type));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The UDP port (on 127.0.0.1) where modules waiting for Wi-Fi hear EspTouch, for "esptouch.port". */
    public int espTouchPort() {
        return provisioning.port();
    }

    /**
     * A Wi-Fi module (its MAC, of an appliance of this type id) waits to be provisioned near the
     * access point apSsid/apPassword: it answers an EspTouch request that carries them, then serves
     * as an appliance on device/<mac>.
     */
    public void awaitProvisioning(String mac, int type, String apSsid, String apPassword) {
        if (defaultMode(type) == null) throw new IllegalArgumentException("no appliance of type " + type);
        provisioning.await(mac, type, apSsid, apPassword);
    }

    /** What the module got from the app: {ssid, bssid (hex), password}; null before it joined. */
    public String[] provisioned(String mac) {
        return provisioning.received(mac);
    }

    /** Serves an appliance of the given type id with the model code that type reports by default. */
    public Devices add(String sn, int type) {
        return add(sn, type, defaultMode(type));
    }

    /** Serves an appliance; mode is the model code its reports carry (device_mode). */
    public Devices add(String sn, int type, String mode) {
        Appliance a;
        if (type == 1 || type == 6 || type == 7 || (type >= 12 && type <= 17)) a = new Oven(this, sn, type, mode);
        else if (type == 10 || type == 5) a = new TimerOven(this, sn, type, mode);
        else if (type == 8) a = new Stove(this, sn, type, mode);
        else if (type == 4 || type == 9 || type == 11 || type == 18) a = new Hood(this, sn, type, mode);
        else throw new IllegalArgumentException("no appliance of type " + type);
        call(() -> {
            devices.put(sn, a);
            lastWorking.put(sn, a.working());
            subscribe(sn);
            return null;
        });
        return this;
    }

    /**
     * The model code of a type: the backend's catalogue names it (FamilyDevice.model), and the app
     * routes reports on it (MyServiceConnection.dispatchMessage).
     */
    static String defaultMode(int type) {
        Catalogue.Product p = CATALOGUE.product(type);
        return p == null ? null : p.model;
    }

    /** The current state of an appliance: the app's task entity fields, plus "online". */
    @SuppressWarnings("unchecked")
    public Map<String, Object> state(String sn) {
        return call(() -> {
            Map<String, Object> m = (Map<String, Object>) Payload.plain(get(sn).snapshot());
            m.put("online", get(sn).online);
            return m;
        });
    }

    /** Whether an appliance serves sn and is connected, as its broker tells a backend. */
    boolean online(String sn) {
        Appliance a = devices.get(sn);
        return a != null && a.online;
    }

    /** Whether the appliance serving sn is connected and working, as its last report said. */
    boolean working(String sn) {
        return online(sn) && lastWorking.getOrDefault(sn, false);
    }

    /** The text of the last message the app sent to device/<sn> (null before the first). */
    public String lastCommand(String sn) {
        List<String> list = commands(sn);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** How many messages the app has sent to device/<sn>. */
    public int commandCount(String sn) {
        return commands(sn).size();
    }

    /** Every message the app sent this appliance, oldest first. */
    public List<String> commands(String sn) {
        return List.copyOf(commands.getOrDefault(sn, List.of()));
    }

    /** Advances the appliances' clock by seconds and publishes the resulting state. */
    public void tick(int seconds) {
        call(() -> {
            offsetMillis += seconds * 1000L;
            for (Appliance a : devices.values()) advance(a, seconds);
            return null;
        });
    }

    /** Real time on: every second each appliance advances and reports. Off: only tick() moves it. */
    public synchronized void setRealTime(boolean on) {
        if (realTime != null) realTime.cancel(false);
        realTime = !on ? null : loop.scheduleAtFixedRate(() -> {
            for (Appliance a : devices.values()) advance(a, 1);
        }, 1, 1, TimeUnit.SECONDS);
    }

    /** The appliances' clock, epoch ms: the real one plus what tick() added. */
    public long nowMillis() {
        return System.currentTimeMillis() + offsetMillis;
    }

    int clockOfDay() {
        return Instant.ofEpochMilli(nowMillis()).atZone(ZoneId.systemDefault()).toLocalTime().toSecondOfDay();
    }

    /**
     * The app's ANDROID_ID (learned too from the device list the app sends on user/<id>): status
     * goes to user/<androidId>, on request and when working changes.
     */
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    /** Hears what an appliance reports for its owners to read: its serial, the text, the appliances' clock (epoch ms). */
    public interface NoticeListener {
        void notice(String sn, String content, long millis);
    }

    private volatile NoticeListener noticeListener;

    /** Who hears the appliances' notices (a work run that ends on its clock, a filter to clean), e.g. the backend. */
    public void onNotice(NoticeListener listener) {
        this.noticeListener = listener;
    }

    /** Takes an appliance on or off line; offline it ignores commands and sends nothing. */
    public void setOnline(String sn, boolean online) {
        call(() -> {
            get(sn).online = online;
            publishStatus(get(sn));
            return null;
        });
    }

    /** Publishes {device_sn, is_online, is_working} on user/<androidId>. */
    public void publishStatus(String sn) {
        call(() -> {
            publishStatus(get(sn));
            return null;
        });
    }

    /** Publishes the whole state as a status report, unasked. */
    public void publishState(String sn) {
        event(sn, Appliance.class, a -> { });
    }

    /**
     * Commands given at the appliance itself (its panel, or another phone), in the app's
     * {"cmdList":[{"cmd_id","value"}]} shape: applied and reported as the app's would be.
     */
    public void press(String sn, String message) {
        event(sn, Appliance.class, a -> a.apply(Payload.commands(message), new Payload.Report()));
    }

    /** Oven: the door opened (a running cook pauses) or closed. */
    public void setDoor(String sn, boolean open) {
        event(sn, Oven.class, o -> o.door(open));
    }

    /** Oven: the probe plugged in or pulled out. */
    public void setProbe(String sn, boolean plugged) {
        event(sn, Oven.class, o -> o.probe(plugged));
    }

    /** Steam oven: water tank status, level and hardness. */
    public void setWaterTank(String sn, int status, int level, int mmol) {
        event(sn, Oven.class, o -> o.waterTank(status, level, mmol));
    }

    /** Stove: a burner lit (level 1..9) or put out (0) at the stove itself. */
    public void lightBurner(String sn, int burner, int level) {
        event(sn, Stove.class, s -> s.burner(burner, level));
    }

    /** Hood: the filter-cleaning reminder raised or cleared. */
    public void setCleanReminder(String sn, boolean due) {
        event(sn, Hood.class, h -> {
            if (due && h.clean_status == 0) notice(h, "The filter needs cleaning");
            h.cleanReminder(due);
        });
    }

    public void stop() {
        provisioning.close();
        setRealTime(false);
        loop.shutdown();
        try {
            loop.awaitTermination(5, TimeUnit.SECONDS);
            if (client.isConnected()) client.disconnect();
            client.close();
        } catch (InterruptedException | MqttException e) {
            System.err.println("standin: " + e);
        }
    }

    @Override
    public void close() {
        stop();
    }

    // ---- on the loop thread ----

    private void command(String sn, String text) {
        Appliance a = devices.get(sn);
        List<Payload.Cmd> cmds = Payload.commands(text);
        if (a == null || cmds == null) return;
        commands.computeIfAbsent(sn, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(text);
        if (!a.online) return;
        boolean query = cmds.removeIf(Payload.Cmd::isQueryRequest);
        Payload.Report out = new Payload.Report();
        if (!cmds.isEmpty()) a.apply(cmds, out);
        // the snapshot alone in its message: the app applies commands after it to the old row
        if (query) out.next().str(Payload.QUERY, a.snapshot().toString());
        publish(a, out);
    }

    /**
     * The phone's device list (MqttCmdUtils.sendUserDevice: {terminal_uid, devices:[sn...]}) on
     * user/<id>: from now on the status of those devices goes to that topic, starting with their
     * current one. The status reports that come back on user/ carry no device list.
     */
    private void userDevices(String id, String text) {
        JsonElement list;
        try {
            JsonElement root = JsonParser.parseString(text);
            list = root.isJsonObject() ? root.getAsJsonObject().get("devices") : null;
        } catch (RuntimeException e) {
            return;
        }
        if (list == null || !list.isJsonArray()) return;
        androidId = id;
        for (JsonElement sn : list.getAsJsonArray()) {
            Appliance a = sn.isJsonPrimitive() ? devices.get(sn.getAsString()) : null;
            if (a != null) publishStatus(a);
        }
    }

    private void advance(Appliance a, int seconds) {
        boolean changed = false, was = a.working();
        for (int i = 0; i < seconds; i++) changed |= a.second();
        if (was && !a.working()) notice(a, a instanceof Hood ? "Switched off after the delay" : "Cooking finished");
        Payload.Report out = new Payload.Report();
        if (changed) a.full(out);
        else a.progress(out);
        publish(a, out);
    }

    private <T extends Appliance> void event(String sn, Class<T> family, Consumer<T> change) {
        call(() -> {
            Appliance a = get(sn);
            if (!family.isInstance(a)) throw new IllegalArgumentException(sn + " is no " + family.getSimpleName());
            change.accept(family.cast(a));
            Payload.Report out = new Payload.Report();
            a.full(out);
            publish(a, out);
            return null;
        });
    }

    private void publish(Appliance a, Payload.Report out) {
        if (a.online) {
            for (JsonArray cmdList : out.messages) {
                String text = Payload.root(a.type, a.mode, a.sn, cmdList);
                ownReports.merge(text, 1, Integer::sum);
                send("device/" + a.sn, text);
            }
        }
        boolean working = a.working();
        if (!lastWorking.getOrDefault(a.sn, false).equals(working)) {
            lastWorking.put(a.sn, working);
            if (a.online) publishStatus(a);
        }
    }

    private void notice(Appliance a, String content) {
        NoticeListener listener = noticeListener;
        if (listener != null && a.online) listener.notice(a.sn, content, nowMillis());
    }

    private void publishStatus(Appliance a) {
        if (androidId != null) send("user/" + androidId, Payload.status(a.sn, a.online, a.working()));
    }

    private void send(String topic, String text) {
        try {
            client.publish(topic, text.getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (MqttException e) {
            System.err.println("standin: publish to " + topic + " failed: " + e);
        }
    }

    private void subscribe(String sn) {
        try {
            client.subscribe("device/" + sn, 1);
        } catch (MqttException e) {
            System.err.println("standin: subscribe device/" + sn + " failed: " + e);
        }
    }

    private void subscribeUsers() {
        try {
            client.subscribe("user/+", 1);
        } catch (MqttException e) {
            System.err.println("standin: subscribe user/+ failed: " + e);
        }
    }

    private Appliance get(String sn) {
        Appliance a = devices.get(sn);
        if (a == null) throw new IllegalArgumentException("no appliance " + sn);
        return a;
    }

    /** Runs on the loop thread and waits, so state is only touched there. */
    private <T> T call(Callable<T> job) {
        try {
            return loop.submit(job).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            Throwable c = e.getCause();
            if (c instanceof RuntimeException) throw (RuntimeException) c;
            throw new IllegalStateException(c);
        }
    }
}
