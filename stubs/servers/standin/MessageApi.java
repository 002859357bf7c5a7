// Stand-in for the app's backend (test side, not shipped): the message centre, system notices,
// family applications and device notifications with their read flags, unread counts and pushes
// (smarthome-jobs.md 2.3 "Messages", 2.7).
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MessageApi {
    private static final int PAGE_SIZE = 10;
    private final Backend backend;
    private final State state;

    MessageApi(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
    }

    void register(Map<String, Call.Endpoint> routes) {
        routes.put("member/getNotifyIndex", this::getNotifyIndex);
        routes.put("member/getHouseAllDeviceNotify", this::getHouseAllDeviceNotify);
        routes.put("member/getHouseDeviceNotifyList", this::getHouseDeviceNotifyList);
        routes.put("member/getDeviceNotifyList", this::getDeviceNotifyList);
        routes.put("member/getSystemNotifyList", this::getSystemNotifyList);
        routes.put("member/getSystemNotifyInfo", this::getSystemNotifyInfo);
        routes.put("member/delSystemNotifyInfo", this::delSystemNotifyInfo);
        routes.put("member/getApplyHouseMemberList", this::getApplyHouseMemberList);
        routes.put("member/getApplyHouseMemberInfo", this::getApplyHouseMemberInfo);
        routes.put("member/delApplyHouseMemberInfo", this::delApplyHouseMemberInfo);
    }

    // ------------------------------------------------------------ raised by the run (Backend seeding)

    static void addDeviceNotice(Backend backend, String key, String content, long time) {
        State state = backend.state;
        State.Device d = state.deviceByKey(key);
        if (d == null) throw new IllegalArgumentException("unknown device " + key);
        State.DeviceNotice n = new State.DeviceNotice();
        n.id = state.newId();
        n.deviceKey = d.key();
        n.content = content;
        n.time = time;
        state.deviceNotices.add(0, n);
        State.House h = d.houseId == null ? null : state.houses.get(d.houseId);
        if (h == null || !"1".equals(d.allowNotify)) return;
        for (Integer id : h.members.keySet()) {
            State.User u = state.users.get(id);
            if ("1".equals(u.deviceNotify)) state.push(u, d.alias, content, "{\"page\":\"device_notify_list\"}");
        }
    }

    static int addSystemNotice(Backend backend, String title, String content) {
        State state = backend.state;
        State.Notice n = new State.Notice();
        n.id = state.newId();
        n.title = title;
        n.content = content;
        n.time = State.now();
        state.notices.put(n.id, n);
        for (State.User u : state.users.values()) {
            state.push(u, title, content.replaceAll("<[^>]*>", ""), "{\"page\":\"system_notify_list\",\"msg_id\":\"" + n.id + "\"}");
        }
        return n.id;
    }

    // ------------------------------------------------------------ what a user sees

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static String time(long t) {
        return State.date(t, "yyyy-MM-dd HH:mm");
    }

    private static Map<String, Object> page(List<?> all, int page) {
        Map<String, Object> m = new LinkedHashMap<>();
        int from = Math.min((page - 1) * PAGE_SIZE, all.size());
        m.put("list", new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size()))));
        m.put("pageCount", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        m.put("curPage", page);
        m.put("total", all.size());
        return m;
    }

    /** Device notices of the devices now in the user's families, newest first. */
    private List<State.DeviceNotice> deviceNotices(State.User u, State.House only) {
        List<State.DeviceNotice> list = new ArrayList<>();
        for (State.DeviceNotice n : state.deviceNotices) {
            State.Device d = state.deviceByKey(n.deviceKey);
            State.House h = d == null || d.houseId == null ? null : state.houses.get(d.houseId);
            if (h != null && h.members.containsKey(u.id) && (only == null || only == h)) list.add(n);
        }
        return list;
    }

    private List<State.Notice> notices(State.User u) {
        List<State.Notice> list = new ArrayList<>();
        for (State.Notice n : state.notices.values()) if (!n.deletedFor.contains(u.id)) list.add(0, n);
        return list;
    }

    /** Applications to the families the user manages, newest first. */
    private List<State.Application> applications(State.User u) {
        List<State.Application> list = new ArrayList<>();
        for (State.Application a : state.applications.values()) {
            State.House h = state.houses.get(a.houseId);
            if (h != null && Boolean.TRUE.equals(h.members.get(u.id)) && !a.deletedFor.contains(u.id)) list.add(0, a);
        }
        return list;
    }

    private Object getNotifyIndex(Call c) throws Call.Fail {
        State.User me = c.me();
        int apply = 0, device = 0, system = 0;
        for (State.Application a : applications(me)) if (!a.read) apply++;
        for (State.DeviceNotice n : deviceNotices(me, null)) if (!n.readBy.contains(me.id)) device++;
        for (State.Notice n : notices(me)) if (!n.readBy.contains(me.id)) system++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("apply_notify_not_read_num", apply);
        m.put("device_notify_not_read_num", device);
        m.put("system_notify_not_read_num", system);
        return m;
    }

    /** List of DeviceNotifyData: the newest notice of each device. */
    private Object getHouseAllDeviceNotify(Call c) throws Call.Fail {
        State.User me = c.me();
        String houseId = c.str("house_id");
        State.House only = houseId.isEmpty() ? null : c.house(houseId);
        List<Object> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (State.DeviceNotice n : deviceNotices(me, only)) {
            if (seen.contains(n.deviceKey)) continue;
            seen.add(n.deviceKey);
            State.Device d = state.deviceByKey(n.deviceKey);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", d.alias);
            m.put("time", time(n.time));
            m.put("house_name", state.houses.get(d.houseId).name);
            m.put("content", n.content);
            m.put("thumb", backend.thumb(d.type, false));
            m.put("thumb_dark", backend.thumb(d.type, true));
            m.put("device_sn", d.sn);
            m.put("component_mac", d.mac);
            list.add(m);
        }
        return list;
    }

    /** PageList of DeviceNotifyContent for one device; the page delivered is then read. */
    private Object getHouseDeviceNotifyList(Call c) throws Call.Fail {
        State.User me = c.me();
        State.Device d = c.myDevice();
        List<State.DeviceNotice> mine = new ArrayList<>();
        for (State.DeviceNotice n : deviceNotices(me, null)) if (n.deviceKey.equals(d.key())) mine.add(n);
        Map<String, Object> page = page(mine, c.page());
        List<Object> items = new ArrayList<>();
        for (Object o : (List<?>) page.get("list")) {
            State.DeviceNotice n = (State.DeviceNotice) o;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("content", n.content);
            m.put("time", State.date(n.time, "HH:mm"));
            m.put("tagData", State.date(n.time, "yyyy-MM-dd"));
            items.add(m);
            n.readBy.add(me.id);
        }
        page.put("list", items);
        return page;
    }

    /** PageList of InviteMsgData for the device notices of all the user's families. */
    private Object getDeviceNotifyList(Call c) throws Call.Fail {
        State.User me = c.me();
        Map<String, Object> page = page(deviceNotices(me, null), c.page());
        List<Object> items = new ArrayList<>();
        for (Object o : (List<?>) page.get("list")) {
            State.DeviceNotice n = (State.DeviceNotice) o;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(n.id));
            m.put("title", state.deviceByKey(n.deviceKey).alias);
            m.put("content", n.content);
            m.put("addtime", time(n.time));
            m.put("is_read", flag(n.readBy.contains(me.id)));
            items.add(m);
            n.readBy.add(me.id);
        }
        page.put("list", items);
        return page;
    }

    private Map<String, Object> noticeView(State.Notice n, State.User me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(n.id));
        m.put("msg_id", String.valueOf(n.id));
        m.put("title", n.title);
        m.put("content", n.content);
        m.put("addtime", time(n.time));
        m.put("is_read", flag(n.readBy.contains(me.id)));
        return m;
    }

    private Object getSystemNotifyList(Call c) throws Call.Fail {
        State.User me = c.me();
        Map<String, Object> page = page(notices(me), c.page());
        List<Object> items = new ArrayList<>();
        for (Object o : (List<?>) page.get("list")) items.add(noticeView((State.Notice) o, me));
        page.put("list", items);
        return page;
    }

    private State.Notice notice(State.User me, String id) throws Call.Fail {
        State.Notice n = state.notices.get(FamilyApi.parse(id));
        if (n == null || n.deletedFor.contains(me.id)) throw new Call.Fail("Message not found");
        return n;
    }

    /** One system notice, which is then read. */
    private Object getSystemNotifyInfo(Call c) throws Call.Fail {
        State.User me = c.me();
        State.Notice n = notice(me, c.str("msg_id"));
        Map<String, Object> m = noticeView(n, me);
        n.readBy.add(me.id);
        return m;
    }

    private Object delSystemNotifyInfo(Call c) throws Call.Fail {
        State.User me = c.me();
        notice(me, c.str("id")).deletedFor.add(me.id);
        return "";
    }

    private Map<String, Object> applicationView(State.Application a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(a.id));
        m.put("status", a.status);
        m.put("apply_time", time(a.time));
        m.put("addtime", time(a.time));
        m.put("is_read", flag(a.read));
        State.User applicant = state.users.get(a.userId);
        m.put("member", applicant == null ? new LinkedHashMap<>() : FamilyApi.person(applicant));
        Map<String, Object> house = new LinkedHashMap<>();
        house.put("id", String.valueOf(a.houseId));
        house.put("name", state.houses.get(a.houseId).name);
        m.put("house", house);
        return m;
    }

    private Object getApplyHouseMemberList(Call c) throws Call.Fail {
        State.User me = c.me();
        Map<String, Object> page = page(applications(me), c.page());
        List<Object> items = new ArrayList<>();
        for (Object o : (List<?>) page.get("list")) items.add(applicationView((State.Application) o));
        page.put("list", items);
        return page;
    }

    private State.Application application(State.User me, String id) throws Call.Fail {
        State.Application a = state.applications.get(FamilyApi.parse(id));
        if (a == null || !applications(me).contains(a)) throw new Call.Fail("Application not found");
        return a;
    }

    /** One application to a family the user manages, which is then read. */
    private Object getApplyHouseMemberInfo(Call c) throws Call.Fail {
        State.User me = c.me();
        State.Application a = application(me, c.str("id"));
        Map<String, Object> m = applicationView(a);
        a.read = true;
        return m;
    }

    private Object delApplyHouseMemberInfo(Call c) throws Call.Fail {
        State.User me = c.me();
        application(me, c.str("id")).deletedFor.add(me.id);
        return "";
    }
}
