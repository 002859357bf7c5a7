// Stand-in for the app's backend (test side, not shipped): families (houses), their members, invite
// codes and join applications (smarthome-jobs.md 2.3 "Houses").
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FamilyApi {
    private final Backend backend;
    private final State state;

    FamilyApi(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
    }

    void register(Map<String, Call.Endpoint> routes) {
        routes.put("member/getMemberHouses", this::getMemberHouses);
        routes.put("member/getHouseInfo", this::getHouseInfo);
        routes.put("member/createHouse", this::createHouse);
        routes.put("member/modifyHouseInfo", this::modifyHouseInfo);
        routes.put("member/delHouseInfo", this::delHouseInfo);
        routes.put("member/applyHouseMember", this::applyHouseMember);
        routes.put("member/checkMemberApplyHouse", this::checkMemberApplyHouse);
        routes.put("member/delHouseMember", this::delHouseMember);
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static void manager(State.House h, State.User u, String what) throws Call.Fail {
        if (!Boolean.TRUE.equals(h.members.get(u.id))) throw new Call.Fail("Only the family manager can " + what);
    }

    /** FamilyData: one row of the family list. */
    private Map<String, Object> familyData(State.House h, State.User me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(h.id));
        m.put("name", h.name);
        m.put("location", h.location);
        m.put("is_manager", flag(Boolean.TRUE.equals(h.members.get(me.id))));
        m.put("devices_count", String.valueOf(state.devicesIn(h).size()));
        m.put("members_count", String.valueOf(h.members.size()));
        m.put("addtime", State.date(h.addtime, "yyyy-MM-dd HH:mm"));
        return m;
    }

    /** The person fields shared by FamilyMember and InviteMsgData.member. */
    static Map<String, Object> person(State.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(u.id));
        m.put("avatar", u.avatar);
        m.put("nickname", u.nickname);
        m.put("mobile", u.mobile);
        m.put("email", u.email);
        m.put("sex", String.valueOf(u.sex));
        return m;
    }

    private Object getMemberHouses(Call c) throws Call.Fail {
        State.User me = c.me();
        List<Object> list = new ArrayList<>();
        for (State.House h : state.homes(me)) list.add(familyData(h, me));
        return list;
    }

    private Object getHouseInfo(Call c) throws Call.Fail {
        State.User me = c.me();
        State.House h = c.house(c.str("id"));
        Map<String, Object> m = familyData(h, me);
        m.put("invite_code", h.inviteCode);
        m.put("invite_url", backend.baseUrl() + "house/invite.html?code=" + h.inviteCode);
        List<Object> members = new ArrayList<>();
        h.members.forEach((id, isManager) -> {
            Map<String, Object> p = person(state.users.get(id));
            p.put("is_manager", flag(isManager));
            p.put("is_self", flag(id == me.id));
            members.add(p);
        });
        m.put("members", members);
        List<Object> devices = new ArrayList<>();
        for (State.Device d : state.devicesIn(h)) devices.add(DeviceApi.familyDevice(backend, d, me));
        m.put("devices", devices);
        return m;
    }

    private Object createHouse(Call c) throws Call.Fail {
        State.User me = c.me();
        String name = c.need("name", "Enter the family name");
        String location = c.need("location", "Enter the family location");
        return String.valueOf(state.createHouse(me, name, location).id);
    }

    private Object modifyHouseInfo(Call c) throws Call.Fail {
        State.User me = c.me();
        State.House h = c.house(c.str("id"));
        manager(h, me, "change the family");
        if (c.in.has("name")) h.name = c.need("name", "Enter the family name");
        else if (c.in.has("location")) h.location = c.need("location", "Enter the family location");
        else throw new Call.Fail("Nothing to change");
        return "";
    }

    private Object delHouseInfo(Call c) throws Call.Fail {
        State.User me = c.me();
        State.House h = c.house(c.str("id"));
        manager(h, me, "delete the family");
        state.deleteHouse(h);
        return "";
    }

    private Object applyHouseMember(Call c) throws Call.Fail {
        State.User me = c.me();
        State.House h = state.houseByCode(c.need("invite_code", "Enter the invite code"));
        if (h == null) throw new Call.Fail("Invalid invite code");
        if (h.members.containsKey(me.id)) throw new Call.Fail("You are already a member of this family");
        for (State.Application a : state.applications.values()) {
            if (a.houseId == h.id && a.userId == me.id && "0".equals(a.status)) {
                throw new Call.Fail("Your application is waiting for the manager");
            }
        }
        State.Application a = new State.Application();
        a.id = state.newId();
        a.houseId = h.id;
        a.userId = me.id;
        a.time = State.now();
        state.applications.put(a.id, a);
        String who = me.nickname.isEmpty() ? me.account() : me.nickname;
        h.members.forEach((id, isManager) -> {
            if (isManager) {
                state.push(state.users.get(id), "Family application", who + " asks to join " + h.name,
                        "{\"page\":\"invite_list\",\"id\":\"" + a.id + "\"}");
            }
        });
        return "";
    }

    private Object checkMemberApplyHouse(Call c) throws Call.Fail {
        State.User me = c.me();
        State.Application a = state.applications.get(parse(c.str("id")));
        State.House h = a == null ? null : state.houses.get(a.houseId);
        if (h == null || !h.members.containsKey(me.id)) throw new Call.Fail("Application not found");
        manager(h, me, "review applications");
        String status = c.str("status");
        if (!status.equals("1") && !status.equals("-1")) throw new Call.Fail("Unknown decision");
        if (!"0".equals(a.status)) throw new Call.Fail("This application has already been handled");
        a.status = status;
        a.read = true;
        State.User applicant = state.users.get(a.userId);
        if (status.equals("1") && applicant != null) h.members.putIfAbsent(applicant.id, false);
        return "";
    }

    private Object delHouseMember(Call c) throws Call.Fail {
        State.User me = c.me();
        State.House h = c.house(c.str("id"));
        int memberId = parse(c.str("member_id"));
        if (!h.members.containsKey(memberId)) throw new Call.Fail("Member not found");
        if (memberId != me.id) {
            manager(h, me, "remove members");
            if (h.members.get(memberId)) throw new Call.Fail("A manager cannot be removed");
        }
        state.leaveHouse(h, memberId);
        return "";
    }

    static int parse(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
