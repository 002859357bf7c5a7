/*
 * Robolectric tests of the app's JPush handling: registration waits for the "user_privacy"
 * preference, a tapped notification opens the page its push names, and a custom message is
 * broadcast on. Each step calls MyApplication.initJPush or sends a JPush receive-message intent,
 * then idles the main looper so the posted work and receivers run before anything is checked.
 * Pushes are read back from StandIns.backend by registration id and replayed to the app through
 * tap and event. The id sent at login must be the one the backend later pushes to, or lastPushTo
 * finds nothing.
 */
package com.rallelin.basecommom.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.rallelin.SmartHome.MyApplication;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.activity.InviteMemberInfoActivity;
import com.rallelin.SmartHome.activity.MsgActivity;
import com.rallelin.SmartHome.activity.MsgInfoActivity;
import com.rallelin.basecommom.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import standin.State;
import standin.StandIns;

@RunWith(AppRunner.class)
public class PushTest {

    @Test
    public void pushRegistersOnlyAfterConsent() {
        Application app = Host.boot();
        ((MyApplication) app).initJPush();
        // Runs the work initJPush posted to the main looper, so the checks below see its result.
        shadowOf(Looper.getMainLooper()).idle();
        // Without consent the registration id is the empty string and no register broadcast has
        // gone out.
        assertEquals("", JPushInterface.getRegistrationID(app));
        assertFalse(sent(app, "com.jiguang.demo.register"));

        // With the consent flag set, a second initJPush call must now register and announce it.
        SPUtils.put("user_privacy", true);
        ((MyApplication) app).initJPush();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(JPushInterface.getRegistrationID(app).isEmpty());
        assertTrue(sent(app, "com.jiguang.demo.register"));
    }

    @Test
    public void aTappedPushOpensThePageItNamesAndAMessageIsPassedOn() {
        Application app = Host.boot();
        String me = Host.signIn();
        ((MyApplication) app).initJPush();
        shadowOf(Looper.getMainLooper()).idle();
        String id = JPushInterface.getRegistrationID(app);
        // Sends this install's registration id to the backend, so the pushes below carry it and
        // lastPushTo can match them.
        login(me, id);

        StandIns.backend.addSystemNotice("Pushed to " + me, "<p>Hello</p>");
        // A system notice pushed to this account must open MsgInfoActivity, whose title fills in
        // once the message loads.
        tap(app, lastPushTo(id));
        MsgInfoActivity info = (MsgInfoActivity) Host.next(app);
        Host.waitFor("the message", () -> ((TextView) info.findViewById(R.id.msg_title)).getText().length() > 0);
        assertEquals("Pushed to " + me, ((TextView) info.findViewById(R.id.msg_title)).getText().toString());

        String applicant = StandIns.newAccount();
        String applicantToken = StandIns.backend.addAccount(applicant, Host.PASSWORD);
        // Another account applies to join the signed-in account's first house with its invite
        // code; the push this causes must open InviteMemberInfoActivity showing the applicant.
        Host.post("member/applyHouseMember", applicantToken, "{\"invite_code\":\"" + house(me).get("invite_code") + "\"}");
        tap(app, lastPushTo(id));
        InviteMemberInfoActivity application = (InviteMemberInfoActivity) Host.next(app);
        Host.waitFor("the application", () -> ((TextView) application.findViewById(R.id.txt_name)).getText().length() > 0);
        assertEquals(applicant, ((TextView) application.findViewById(R.id.txt_name)).getText().toString());

        String oven = "OV" + me;
        // A device notice from a newly bound oven opens the MsgActivity list rather than a detail
        // page.
        StandIns.backend.addDevice(oven, 1, null);
        StandIns.backend.bindDevice(me, oven, null);
        StandIns.backend.addDeviceNotice(oven, "Cooking finished");
        tap(app, lastPushTo(id));
        assertTrue(Host.next(app) instanceof MsgActivity);

        // A "message" event, unlike a notification, must come back as a com.jiguang.demo.message
        // broadcast carrying the text in "msg".
        app.sendBroadcast(event(app, "message").putExtra(JPushInterface.EXTRA_MESSAGE, "Preheated"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent passedOn = last(app, "com.jiguang.demo.message");
        assertEquals("Preheated", passedOn.getStringExtra("msg"));
    }

    // ------------------------------------------------------------------ helpers

    /** What the push service does when its user taps the notification of this push. */
    private static void tap(Application app, State.Push push) {
        // Carries the push's title, content and extras under the JPush keys a real
        // notification-opened event uses, then idles so the receiver runs and queues the page it
        // starts.
        app.sendBroadcast(event(app, "notification_opened")
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, push.title)
                .putExtra(JPushInterface.EXTRA_ALERT, push.content)
                .putExtra(JPushInterface.EXTRA_EXTRA, push.extras));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent event(Application app, String event) {
        // setPackage keeps the broadcast to this app's receivers; the event name travels in
        // EXTRA_EVENT.
        return new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EVENT, event);
    }

    private static State.Push lastPushTo(String registrationId) {
        List<State.Push> pushes = StandIns.backend.pushes();
        // Scans newest first, so when several pushes went to one id the latest wins; none at all
        // fails the test with an AssertionError.
        for (int i = pushes.size() - 1; i >= 0; i--) {
            if (pushes.get(i).registrationId.equals(registrationId)) return pushes.get(i);
        }
        throw new AssertionError("no push to " + registrationId);
    }

    private static boolean sent(Application app, String action) {
        return last(app, action) != null;
    }

    private static Intent last(Application app, String action) {
        // Scans the shadow application's recorded broadcasts from the end and returns the newest
        // with this action, or null; sent is true exactly when this finds one.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) return sent.get(i);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> house(String account) {
        // Takes the first entry of the account's "houses" list; an account with no house makes
        // get(0) throw IndexOutOfBoundsException.
        return ((List<Map<String, Object>>) StandIns.backend.describe(account).get("houses")).get(0);
    }

    /** Logs in as LoginPresenter does, which tells the backend this install's registration id. */
    private static void login(String account, String registrationId) {
        // Posted with an empty token, as a login is made before any token exists; the JSON is
        // built by joining strings.
        Host.post("member/login", "", "{\"account\":\"" + account + "\",\"password\":\"" + Host.PASSWORD
                + "\",\"jpush_register_id\":\"" + registrationId + "\"}");
    }
}
