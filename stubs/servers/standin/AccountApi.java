// Stand-in for the app's backend (test side, not shipped): account endpoints, verification codes,
// log-in tokens and the profile (smarthome-jobs.md 2.3 "Account").
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;

final class AccountApi {
    private static final long CODE_LIFETIME = 10 * 60;
    private final Backend backend;
    private final State state;

    AccountApi(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
    }

    void register(Map<String, Call.Endpoint> routes) {
        routes.put("member/sendVerifCode", this::sendVerifCode);
        routes.put("member/register", this::registerAccount);
        routes.put("member/login", this::login);
        routes.put("member/findpw", this::findpw);
        routes.put("member/getMemberInfo", this::getMemberInfo);
        routes.put("member/modifyMemberInfo", this::modifyMemberInfo);
        routes.put("member/modifyAccount", this::modifyAccount);
        routes.put("member/deleteAccount", this::deleteAccount);
    }

    private static String account(Call c) throws Call.Fail {
        String a = c.need("account", "Enter your phone number or e-mail address");
        if (!a.matches("\\+?\\d{6,15}") && !a.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Call.Fail("Enter a valid phone number or e-mail address");
        }
        return a;
    }

    private static String password(Call c) throws Call.Fail {
        String p = c.need("password", "Enter a password");
        if (p.length() < 6) throw new Call.Fail("The password must have at least 6 characters");
        return p;
    }

    /** Checks and uses up the code last sent to this account. */
    private void useCode(String account, Call c) throws Call.Fail {
        String given = c.need("vcode", "Enter the verification code");
        State.Code code = state.codes.get(account.toLowerCase());
        if (code == null || code.expires < State.now() || !code.value.equals(given)) {
            throw new Call.Fail("Wrong or expired verification code");
        }
        state.codes.remove(account.toLowerCase());
    }

    private Object sendVerifCode(Call c) throws Call.Fail {
        String account = account(c);
        if ("1".equals(c.str("check_account")) && state.userByAccount(account) == null) {
            throw new Call.Fail("This account is not registered");
        }
        State.Code code = new State.Code();
        code.value = State.random("0123456789", 6);
        code.expires = State.now() + CODE_LIFETIME;
        state.codes.put(account.toLowerCase(), code);
        state.lastCodes.put(account.toLowerCase(), code.value);
        System.out.println("[standin] verification code for " + account + ": " + code.value);
        return "";
    }

    private Map<String, Object> signIn(State.User u, Call c) {
        String token = State.random("abcdefghijklmnopqrstuvwxyz0123456789", 32);
        state.tokens.put(token, u.id);
        u.lastLoginTime = State.now();
        u.lastLoginDevice = (c.commonStr("brand") + " " + c.commonStr("model")).trim();
        if (!c.deviceId.isEmpty()) u.androidId = c.deviceId;
        if (!c.str("jpush_register_id").isEmpty()) u.pushId = c.str("jpush_register_id");
        if (!c.language.isEmpty()) u.lang = c.language;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("token", token);
        return result;
    }

    private Object registerAccount(Call c) throws Call.Fail {
        String account = account(c);
        if (state.userByAccount(account) != null) throw new Call.Fail("This account is already registered");
        useCode(account, c);
        State.User u = new State.User();
        u.id = state.newId();
        if (State.isEmail(account)) u.email = account;
        else u.mobile = account;
        u.password = password(c);
        if (!c.str("country").isEmpty()) u.country = c.str("country");
        u.addtime = State.now();
        state.users.put(u.id, u);
        state.homes(u);
        return signIn(u, c);
    }

    private Object login(Call c) throws Call.Fail {
        String account = c.need("account", "Enter your phone number or e-mail address");
        State.User u = state.userByAccount(account);
        if (u == null) throw new Call.Fail("This account is not registered");
        if (!u.password.equals(c.str("password"))) throw new Call.Fail("Wrong password");
        return signIn(u, c);
    }

    private Object findpw(Call c) throws Call.Fail {
        String account = account(c);
        State.User u = state.userByAccount(account);
        if (u == null) throw new Call.Fail("This account is not registered");
        String password = password(c);
        useCode(account, c);
        u.password = password;
        return "";
    }

    private Object getMemberInfo(Call c) throws Call.Fail {
        State.User u = c.me();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("country", u.country);
        m.put("mobile", u.mobile);
        m.put("email", u.email);
        m.put("avatar", u.avatar);
        m.put("nickname", u.nickname);
        m.put("signature", u.signature);
        m.put("sex", u.sex);
        m.put("birthday", u.birthday);
        m.put("addtime", u.addtime);
        m.put("last_login_time", u.lastLoginTime);
        m.put("app_set_lang", u.lang);
        m.put("last_login_device", u.lastLoginDevice);
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("device_notify", u.deviceNotify);
        m.put("app_set_config", config);
        int devices = 0;
        for (State.House h : state.homes(u)) devices += state.devicesIn(h).size();
        m.put("device_number", devices);
        m.put("house_number", state.homes(u).size());
        return m;
    }

    private Object modifyMemberInfo(Call c) throws Call.Fail {
        State.User u = c.me();
        boolean changed = false;
        Form.Upload avatar = c.files.get("avatar");
        if (avatar != null) {
            if (avatar.bytes.length == 0) throw new Call.Fail("The picture is empty");
            u.avatar = backend.storeFile(avatar);
            changed = true;
        }
        if (c.in.has("nickname")) {
            u.nickname = c.need("nickname", "Enter a nickname");
            changed = true;
        }
        if (c.in.has("signature")) {
            u.signature = c.str("signature");
            changed = true;
        }
        if (c.in.has("sex")) {
            String sex = c.str("sex");
            if (!sex.equals("0") && !sex.equals("1")) throw new Call.Fail("Unknown sex");
            u.sex = Integer.parseInt(sex);
            changed = true;
        }
        if (c.in.has("birthday")) {
            String birthday = c.str("birthday");
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setLenient(false);
            try {
                if (f.parse(birthday).getTime() > System.currentTimeMillis()) throw new Call.Fail("The birthday is in the future");
            } catch (ParseException e) {
                throw new Call.Fail("The birthday must be a date like 1990-01-31");
            }
            u.birthday = birthday;
            changed = true;
        }
        if (c.in.has("app_set_device_notify")) {
            String v = c.str("app_set_device_notify");
            if (!v.equals("0") && !v.equals("1")) throw new Call.Fail("Unknown setting");
            u.deviceNotify = v;
            changed = true;
        }
        if (!changed) throw new Call.Fail("Nothing to change");
        return "";
    }

    private Object modifyAccount(Call c) throws Call.Fail {
        State.User u = c.me();
        String account = account(c);
        State.User other = state.userByAccount(account);
        if (other != null) {
            throw new Call.Fail(other == u ? "This is already your account" : "This account is already registered");
        }
        useCode(account, c);
        // the token the check of the current number gave (member/login), not only the session's
        if (!Integer.valueOf(u.id).equals(state.tokens.get(c.str("token")))) {
            throw new Call.Fail("Verify your current number first");
        }
        if (State.isEmail(account)) u.email = account;
        else u.mobile = account;
        return "";
    }

    private Object deleteAccount(Call c) throws Call.Fail {
        State.User u = c.me();
        for (State.House h : state.housesOf(u)) state.leaveHouse(h, u.id);
        state.applications.values().removeIf(a -> a.userId == u.id);
        state.tokens.values().removeIf(id -> id == u.id);
        state.users.remove(u.id);
        return "";
    }
}
