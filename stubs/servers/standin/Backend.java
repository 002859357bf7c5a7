// Stand-in for the app's backend (test side, not shipped): a small working replacement of the HTTP
// API the app calls (smarthome-jobs.md Part 2), with its state in memory. POST /v1/<path> takes the
// form field "data" and answers {"status", "msg", "data"}; GET serves stored files, product images
// and the small HTML pages (agreement, privacy, pairing guides, invitations).
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import javax.imageio.ImageIO;

public class Backend {
    private final int requestedPort;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Call.Endpoint> routes = new HashMap<>();
    final State state = new State();
    final Catalogue catalogue = new Catalogue();
    private final AppApi appApi = new AppApi(this);
    private final Map<String, byte[]> images = new HashMap<>();
    /** The simulated appliances behind the bound devices: what the backend reports of their connection and activity. */
    volatile Devices devices;
    private HttpServer server;
    private ExecutorService executor;

    public Backend() {
        this(0);
    }

    /** @param port the port to listen on; 0 takes any free port */
    public Backend(int port) {
        this.requestedPort = port;
        new AccountApi(this).register(routes);
        new FamilyApi(this).register(routes);
        new DeviceApi(this).register(routes);
        new MessageApi(this).register(routes);
        appApi.register(routes);
    }

    public Backend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        server.createContext("/", this::serve);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        System.out.println("[standin] backend listening at " + baseUrl());
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The API root, the value for the app's ApiConstants.baseUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/v1/";
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith("/v1/")) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(ex.getRequestMethod())) {
                api(ex, path.substring(4));
            } else if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path.substring(4), Form.query(ex.getRequestURI().getRawQuery()));
            } else {
                send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Call.Endpoint endpoint = routes.get(path);
        if (endpoint == null) {
            send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Form form = Form.read(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody());
        JsonObject envelope = new JsonObject();
        synchronized (this) {
            try {
                Call call = new Call(path, form.fields.get("data"), form.files,
                        ex.getRequestHeaders().getFirst("Accept-Language"), ex.getRequestHeaders().getFirst("deviceid"), state);
                Object payload = endpoint.handle(call);
                envelope.addProperty("status", true);
                envelope.addProperty("msg", "success");
                envelope.add("data", gson.toJsonTree(payload));
            } catch (Call.Fail fail) {
                envelope.addProperty("status", false);
                envelope.addProperty("msg", fail.getMessage());
                envelope.add("data", null);
            } catch (com.google.gson.JsonParseException | IllegalStateException e) {
                System.out.println("[standin] bad request to " + path + ": " + e);
                envelope.addProperty("status", false);
                envelope.addProperty("msg", "Bad request");
                envelope.add("data", null);
            }
        }
        System.out.println("[standin] POST " + path + " -> " + envelope.get("status") + " " + envelope.get("msg").getAsString());
        String body = gson.newBuilder().serializeNulls().create().toJson(envelope);
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private void get(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        if (path.startsWith("files/")) {
            Form.Upload file;
            synchronized (this) {
                file = state.files.get(path.substring("files/".length()));
            }
            if (file == null) send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, file.contentType, file.bytes);
        } else if (path.matches("static/[a-z]+/[A-Za-z0-9_]+\\.png")) {
            send(ex, 200, "image/png", image(path.substring(path.lastIndexOf('/') + 1, path.length() - 4)));
        } else if (path.equals("article/detail.html") || path.equals("article/guide.html") || path.equals("house/invite.html")) {
            String html = Pages.page(this, path, query);
            if (html == null) send(ex, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A plain rounded square in a colour taken from the name ("..._dark": on a dark ground), as PNG. */
    private synchronized byte[] image(String name) {
        return images.computeIfAbsent(name, n -> {
            boolean dark = n.endsWith("_dark");
            String key = dark ? n.substring(0, n.length() - 5) : n;
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(dark ? new Color(0x30, 0x30, 0x30) : Color.WHITE);
            g.fillRect(0, 0, 96, 96);
            g.setColor(Color.getHSBColor((key.hashCode() & 0xff) / 255f, 0.6f, 0.85f));
            g.fillRoundRect(16, 16, 64, 64, 12, 12);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
    }

    // ---------------------------------------------------------------- helpers for the handlers

    /** Keeps an uploaded file and returns the URL it is served back from. */
    String storeFile(Form.Upload upload) {
        String name = upload.fileName == null ? "" : upload.fileName;
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot).replaceAll("[^A-Za-z0-9.]", "") : "";
        String id = State.random("abcdefghijklmnopqrstuvwxyz0123456789", 16) + ext;
        state.files.put(id, upload);
        return baseUrl() + "files/" + id;
    }

    String thumb(int type, boolean dark) {
        return baseUrl() + "static/product/p" + type + (dark ? "_dark" : "") + ".png";
    }

    String icon(String name) {
        return baseUrl() + "static/icon/" + name + ".png";
    }

    String guideUrl(int type) {
        return baseUrl() + "article/guide.html?type=" + type;
    }

    // ---------------------------------------------------------------- seeding and reading for runs

    /** The last verification code "sent" to this phone number or e-mail address, or null. */
    public synchronized String lastCode(String account) {
        return state.lastCodes.get(account.toLowerCase());
    }

    /** The account a log-in token belongs to, or null. */
    public synchronized String accountOf(String token) {
        Integer id = state.tokens.get(token);
        return id == null || state.users.get(id) == null ? null : state.users.get(id).account();
    }

    /** The JSON app/getAppConfig answers with, for a run that starts from a configured app. */
    public synchronized String appConfig() {
        return gson.toJson(appApi.getAppConfig(null));
    }

    /**
     * Registers an account (with its first family, as member/register does) and logs it in, as a
     * run that starts from a signed-in app needs; returns the token.
     */
    public synchronized String addAccount(String account, String password) {
        if (state.userByAccount(account) != null) throw new IllegalArgumentException("account exists");
        State.User u = new State.User();
        u.id = state.newId();
        if (State.isEmail(account)) u.email = account;
        else u.mobile = account;
        u.password = password;
        u.addtime = State.now();
        state.users.put(u.id, u);
        state.homes(u);
        String token = State.random("abcdefghijklmnopqrstuvwxyz0123456789", 32);
        state.tokens.put(token, u.id);
        return token;
    }

    /**
     * Makes a device known to the backend, as a factory stock entry would: {@code sn} for a device
     * bound by QR code, or {@code mac} (with an empty sn) for a module bound after EspTouch.
     */
    public synchronized void addDevice(String sn, int type, String mac) {
        if (catalogue.product(type) == null) throw new IllegalArgumentException("no product with type " + type);
        if ((sn == null || sn.isEmpty()) && (mac == null || mac.isEmpty())) throw new IllegalArgumentException("no sn or mac");
        if (state.device(sn == null ? "" : sn, mac == null ? "" : mac) != null) throw new IllegalArgumentException("device known already");
        State.Device d = new State.Device();
        d.sn = sn == null ? "" : sn;
        d.mac = mac == null ? "" : mac;
        d.type = type;
        d.alias = catalogue.product(type).name;
        state.devices.add(d);
    }

    /** A new family managed by this account; returns its id. */
    public synchronized int addFamily(String account, String name) {
        State.User u = state.userByAccount(account);
        if (u == null) throw new IllegalArgumentException("unknown account " + account);
        return state.createHouse(u, name, "").id;
    }

    /** Binds a known device straight into a family of this account (the first one when houseId is null). */
    public synchronized void bindDevice(String account, String snOrMac, Integer houseId) {
        State.User u = state.userByAccount(account);
        State.Device d = state.deviceByKey(snOrMac);
        if (u == null || d == null) throw new IllegalArgumentException("unknown account or device");
        d.houseId = houseId != null ? houseId : state.homes(u).get(0).id;
    }

    /** Makes the account a plain member of the family with this invite code, as an accepted application would. */
    public synchronized void joinHouse(String account, String inviteCode) {
        State.User u = state.userByAccount(account);
        State.House h = state.houseByCode(inviteCode);
        if (u == null || h == null) throw new IllegalArgumentException("unknown account or invite code");
        h.members.putIfAbsent(u.id, false);
    }

    /** The accounts whose applications to the family with this invite code wait for its manager. */
    public synchronized List<String> applicants(String inviteCode) {
        State.House h = state.houseByCode(inviteCode);
        List<String> list = new ArrayList<>();
        for (State.Application a : state.applications.values()) {
            if (h != null && a.houseId == h.id && "0".equals(a.status)) list.add(state.users.get(a.userId).account());
        }
        return list;
    }

    /** A notification raised by a device (an error, a finished cook, ...); pushed to its family. */
    public synchronized void addDeviceNotice(String snOrMac, String content) {
        MessageApi.addDeviceNotice(this, snOrMac, content, State.now());
    }

    /** What an appliance reported (Devices.onNotice), kept as a notification of that device when the backend knows it. */
    public synchronized void deviceReported(String sn, String content, long millis) {
        if (state.deviceByKey(sn) != null) MessageApi.addDeviceNotice(this, sn, content, millis / 1000);
    }

    /** A system notice for every user (content may be HTML); returns its msg_id. */
    public synchronized int addSystemNotice(String title, String content) {
        return MessageApi.addSystemNotice(this, title, content);
    }

    /** Adds a catalogue parameter set (by its parameter entry id) to a device's saved sets. */
    public synchronized void addFunCollect(String snOrMac, int paramId) {
        Catalogue.Function f = catalogue.paramById(paramId);
        if (f == null) throw new IllegalArgumentException("no parameter entry " + paramId);
        State.Device d = state.deviceByKey(snOrMac);
        if (d == null) throw new IllegalArgumentException("unknown device " + snOrMac);
        state.collects.computeIfAbsent(d.key(), k -> new ArrayList<>()).add(f.paramData());
    }

    /** Serves a file (an app update package, say) under files/; returns its URL. */
    public synchronized String addFile(String fileName, byte[] bytes) {
        return storeFile(new Form.Upload(fileName, "application/octet-stream", bytes));
    }

    /** A new family managed by this account, after its others; returns its id. */
    public synchronized int addHouse(String account, String name) {
        State.User u = state.userByAccount(account);
        if (u == null) throw new IllegalArgumentException("unknown account " + account);
        state.homes(u);
        return state.createHouse(u, name, "").id;
    }

    /** What app/getAppConfig tells the app about the newest app version. */
    public synchronized void setAppUpdate(int versionCode, String version, String content, String downloadUrl, boolean promptEveryTime) {
        state.appUpdate.put("version_code", versionCode);
        state.appUpdate.put("version", version);
        state.appUpdate.put("title", "Version " + version);
        state.appUpdate.put("content", content);
        state.appUpdate.put("download_url", downloadUrl);
        state.appUpdate.put("mode", promptEveryTime ? "2" : "1");
    }

    /** Pushes sent so far (to JPush registration ids). */
    public synchronized List<State.Push> pushes() {
        return new ArrayList<>(state.pushes);
    }

    /** Called with every push from now on, e.g. to hand it to the push service stand-in. */
    public synchronized void onPush(Consumer<State.Push> listener) {
        state.pushListener = listener;
    }

    public synchronized List<State.Feedback> feedbacks() {
        return new ArrayList<>(state.feedbacks);
    }

    /** Fills in an account's profile, as a run that starts from a completed profile needs. */
    public synchronized void setProfile(String account, String nickname, String signature, int sex, String birthday) {
        State.User u = state.userByAccount(account);
        if (u == null) throw new IllegalArgumentException("unknown account " + account);
        u.nickname = nickname;
        u.signature = signature;
        u.sex = sex;
        u.birthday = birthday;
    }

    /** The ANDROID_ID (request header "deviceid") of the phone this account last logged in from. */
    public synchronized String androidIdOf(String account) {
        State.User u = state.userByAccount(account);
        return u == null ? null : u.androidId;
    }

    /** A short view of an account's state: profile, families with members and devices. */
    public synchronized Map<String, Object> describe(String account) {
        State.User u = state.userByAccount(account);
        if (u == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("mobile", u.mobile);
        m.put("email", u.email);
        m.put("nickname", u.nickname);
        m.put("signature", u.signature);
        m.put("sex", u.sex);
        m.put("birthday", u.birthday);
        m.put("avatar", u.avatar);
        m.put("device_notify", u.deviceNotify);
        List<Object> houses = new ArrayList<>();
        for (State.House h : state.housesOf(u)) {
            Map<String, Object> hm = new LinkedHashMap<>();
            hm.put("id", h.id);
            hm.put("name", h.name);
            hm.put("location", h.location);
            hm.put("invite_code", h.inviteCode);
            List<String> members = new ArrayList<>();
            h.members.forEach((id, manager) -> members.add(state.users.get(id).account() + (manager ? " (manager)" : "")));
            hm.put("members", members);
            List<String> devices = new ArrayList<>();
            for (State.Device d : state.devicesIn(h)) devices.add(d.key() + " " + d.alias + " allow_notify=" + d.allowNotify);
            hm.put("devices", devices);
            houses.add(hm);
        }
        m.put("houses", houses);
        return m;
    }
}
