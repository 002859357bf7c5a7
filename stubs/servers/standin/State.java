// Stand-in for the app's backend (test side, not shipped): everything the backend knows, in
// memory. Handlers and the seeding methods of Backend change it under Backend's lock.
package standin;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class State {
    static final class User {
        int id;
        String mobile = "", email = "", password, country = "CN";
        String nickname = "", signature = "", birthday = "", avatar = "";
        int sex;
        long addtime, lastLoginTime;
        String lastLoginDevice = "", lang = "", deviceNotify = "1";
        String pushId = "", androidId = "";

        String account() {
            return mobile.isEmpty() ? email : mobile;
        }
    }

    static final class House {
        int id;
        String name, location, inviteCode;
        long addtime;
        /** member user id to manager flag, in joining order */
        final Map<Integer, Boolean> members = new LinkedHashMap<>();
    }

    static final class Device {
        String sn, mac; // one of them is empty: QR devices have a serial, EspTouch modules a MAC
        int type;
        String alias;
        Integer houseId;
        String allowNotify = "1";

        String key() {
            return sn.isEmpty() ? mac : sn;
        }
    }

    static final class Application {
        int id, houseId, userId;
        String status = "0"; // "0" pending, "1" accepted, "-1" rejected
        long time;
        boolean read;
        final Set<Integer> deletedFor = new HashSet<>();
    }

    static final class Notice { // a system notice, for every user
        int id;
        String title, content;
        long time;
        final Set<Integer> readBy = new HashSet<>(), deletedFor = new HashSet<>();
    }

    static final class DeviceNotice {
        int id;
        String deviceKey, content;
        long time;
        final Set<Integer> readBy = new HashSet<>();
    }

    static final class Code {
        String value;
        long expires;
    }

    /** A push notification the backend hands to the push service for one registration id. */
    public static final class Push {
        public final String registrationId, title, content, extras;

        Push(String registrationId, String title, String content, String extras) {
            this.registrationId = registrationId;
            this.title = title;
            this.content = content;
            this.extras = extras;
        }

        @Override
        public String toString() {
            return "push to " + registrationId + ": " + title + " / " + content + " " + extras;
        }
    }

    /** One piece of feedback as received: who, category, text, and URLs of the stored images. */
    public static final class Feedback {
        public final String account, category, content;
        public final List<String> images;

        Feedback(String account, String category, String content, List<String> images) {
            this.account = account;
            this.category = category;
            this.content = content;
            this.images = images;
        }
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<Integer, House> houses = new LinkedHashMap<>();
    final List<Device> devices = new ArrayList<>();
    final Map<Integer, Application> applications = new LinkedHashMap<>();
    final Map<Integer, Notice> notices = new LinkedHashMap<>();
    final List<DeviceNotice> deviceNotices = new ArrayList<>();
    final Map<String, List<Map<String, Object>>> collects = new HashMap<>();
    final List<Feedback> feedbacks = new ArrayList<>();
    final List<Push> pushes = new ArrayList<>();
    final Map<String, Form.Upload> files = new HashMap<>();
    final Map<String, Object> appUpdate = new LinkedHashMap<>();
    java.util.function.Consumer<Push> pushListener;
    private int nextId = 1;

    private static final SecureRandom RANDOM = new SecureRandom();

    State() {
        appUpdate.put("version_code", 0);
        appUpdate.put("version", "");
        appUpdate.put("title", "");
        appUpdate.put("content", "");
        appUpdate.put("download_url", "");
        appUpdate.put("mode", "1");
    }

    int newId() {
        return nextId++;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String random(String alphabet, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return sb.toString();
    }

    static String date(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    static boolean isEmail(String account) {
        return account.contains("@");
    }

    User userByAccount(String account) {
        for (User u : users.values()) {
            if (account.equalsIgnoreCase(u.mobile) || account.equalsIgnoreCase(u.email)) return u;
        }
        return null;
    }

    Device device(String sn, String mac) {
        for (Device d : devices) {
            if (!sn.isEmpty() && sn.equalsIgnoreCase(d.sn)) return d;
            if (!mac.isEmpty() && !d.mac.isEmpty() && bareMac(mac).equals(bareMac(d.mac))) return d;
        }
        return null;
    }

    /** A MAC without separators, lower case: EspTouch may report "aabbccddeeff" for "AA:BB:CC:DD:EE:FF". */
    static String bareMac(String mac) {
        return mac.replaceAll("[^0-9A-Fa-f]", "").toLowerCase();
    }

    Device deviceByKey(String key) {
        return key.isEmpty() ? null : device(key, key);
    }

    List<House> housesOf(User u) {
        List<House> list = new ArrayList<>();
        for (House h : houses.values()) if (h.members.containsKey(u.id)) list.add(h);
        return list;
    }

    /** The user's houses; a user who has none gets a default one, as every account has a home. */
    List<House> homes(User u) {
        List<House> list = housesOf(u);
        if (list.isEmpty()) list.add(createHouse(u, "My Home", ""));
        return list;
    }

    List<Device> devicesIn(House h) {
        List<Device> list = new ArrayList<>();
        for (Device d : devices) if (d.houseId != null && d.houseId == h.id) list.add(d);
        return list;
    }

    House createHouse(User owner, String name, String location) {
        House h = new House();
        h.id = newId();
        h.name = name;
        h.location = location;
        h.addtime = now();
        do {
            h.inviteCode = random("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 8);
        } while (houseByCode(h.inviteCode) != null);
        h.members.put(owner.id, true);
        houses.put(h.id, h);
        return h;
    }

    House houseByCode(String code) {
        for (House h : houses.values()) if (h.inviteCode.equalsIgnoreCase(code)) return h;
        return null;
    }

    /** Removes a member; the next member becomes manager if none is left; an empty house goes. */
    void leaveHouse(House h, int userId) {
        h.members.remove(userId);
        if (h.members.isEmpty()) {
            deleteHouse(h);
        } else if (!h.members.containsValue(true)) {
            h.members.put(h.members.keySet().iterator().next(), true);
        }
    }

    void deleteHouse(House h) {
        for (Device d : devicesIn(h)) d.houseId = null;
        applications.values().removeIf(a -> a.houseId == h.id);
        houses.remove(h.id);
    }

    void push(User to, String title, String content, String extras) {
        if (to.pushId.isEmpty()) return;
        Push p = new Push(to.pushId, title, content, extras);
        pushes.add(p);
        System.out.println("[standin] " + p);
        if (pushListener != null) pushListener.accept(p);
    }
}
