/*
 * Drives the message centre, its three lists and their detail screens under Robolectric. Each test
 * first seeds StandIns.backend with accounts, families, devices and notices, then builds
 * activities and acts through their views. Results are checked on screen and against the backend
 * itself through Host.post calls such as getNotifyIndex and getApplyHouseMemberList. The helpers
 * share one pattern: settle advances the main looper in 100 ms steps while a condition is checked,
 * rows counts adapter data, and row scrolls to a position and returns its laid-out view or null.
 * Together they make every screen check wait until loads and animations have finished.
 */
package com.rallelin.SmartHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.JsonObject;
import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.rallelin.SmartHome.activity.DeviceNotifyListActivity;
import com.rallelin.SmartHome.activity.InviteMemberInfoActivity;
import com.rallelin.SmartHome.activity.MainActivity;
import com.rallelin.SmartHome.activity.MsgActivity;
import com.rallelin.SmartHome.activity.MsgInfoActivity;
import com.rallelin.SmartHome.activity.MsgListActivity;
import com.rallelin.basecommom.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.StandIns;

@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MessageTest {

    /**
     * The signed-in account owns an oven in its own family and joins a second account's family,
     * which owns a stove, so the centre sees both devices' notices. A third account then applies
     * to the signed-in account's family, which gives the single pending application the apply
     * badge counts.
     */
    @Test
    public void theMessageCentreShowsUnreadCountsAndTheDeviceNotificationsOfTheChosenFamily() {
        Application app = Host.boot();
        String me = Host.signIn();
        String other = StandIns.newAccount();
        String otherToken = StandIns.backend.addAccount(other, Host.PASSWORD);
        // join leaves the signed-in account a member of the other family and returns that family's
        // id, used just below to bind the stove inside it.
        String otherHouse = join(me, other, otherToken);
        String oven = "OV" + me, stove = "ST" + me;
        StandIns.backend.addDevice(oven, 1, null);
        StandIns.backend.bindDevice(me, oven, null);
        StandIns.backend.addDevice(stove, 8, null);
        StandIns.backend.bindDevice(other, stove, Integer.parseInt(otherHouse));
        StandIns.backend.addDeviceNotice(oven, "Cooking finished");
        StandIns.backend.addDeviceNotice(stove, "Burner 2 left on");
        StandIns.backend.addSystemNotice("Welcome", "<p>Welcome</p>");
        apply(me, StandIns.backend.addAccount(StandIns.newAccount(), Host.PASSWORD));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitFor("the home screen", () -> main.findViewById(R.id.msgIcon) != null);
        main.findViewById(R.id.msgIcon).performClick();
        MsgActivity centre = (MsgActivity) Host.next(app);
        // The expected system count is taken from getNotifyIndex rather than fixed, because the
        // screen must show whatever the backend reports for this account.
        String system = unread(token()).get("system_notify_not_read_num").getAsString();
        Host.waitFor("two device rows", () -> rows(centre, R.id.device_list) == 2);
        Host.waitFor("the unread counts", () -> system.equals(((TextView) centre.findViewById(R.id.system_notify_count)).getText().toString()));

        assertEquals("1", ((TextView) centre.findViewById(R.id.apply_notify_count)).getText().toString());
        assertTrue(centre.findViewById(R.id.apply_notify_badge).isShown());
        // With no family chosen, the selector shows the unlimit label and both families' device
        // notices are listed.
        assertEquals(app.getString(R.string.unlimit), ((TextView) centre.findViewById(R.id.family_selector)).getText().toString());
        List<String> texts = Host.texts(centre.findViewById(R.id.device_list));
        assertTrue(texts.toString(), texts.contains("Cooking finished") && texts.contains("Burner 2 left on"));

        centre.findViewById(R.id.family_selector).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        RecyclerView families = popup.getContentView().findViewById(R.id.rv_family);
        // Three rows: the unlimit entry first, then one per family. The test expects position 2 to
        // be the joined family, so choosing it narrows the list to the stove's notice alone.
        Host.waitFor("the family list", () -> families.getChildCount() == 3);
        assertEquals(app.getString(R.string.unlimit), Host.texts(families).get(0));
        families.findViewHolderForAdapterPosition(2).itemView.performClick();
        Host.waitFor("the other family's notifications", () -> rows(centre, R.id.device_list) == 1);
        assertTrue(Host.texts(centre.findViewById(R.id.device_list)).contains("Burner 2 left on"));
    }

    /**
     * The module is registered with an empty serial and bound by its address alone; the address
     * ends in the account's last four characters, so each account gets its own.
     */
    @Test
    public void aModulesHistoryListsWhatItReportedGroupedByDay() {
        Application app = Host.boot();
        String me = Host.signIn();
        String hood = "a0b0c0d0" + me.substring(me.length() - 4);
        StandIns.backend.addDevice("", 4, hood);
        StandIns.backend.bindDevice(me, hood, null);
        StandIns.devices.add(hood, 4);
        // With real time off, the reports below take the device clock that tick advances; the
        // finally turns real time back on even if a step throws, so later tests are unaffected.
        StandIns.devices.setRealTime(false);
        try {
            StandIns.devices.setCleanReminder(hood, true);
            StandIns.devices.setCleanReminder(hood, false);
            // The tick between the second and third reports is what splits the reports into two
            // groups, matching the two rows waited for below.
            StandIns.devices.tick(86400);
            StandIns.devices.setCleanReminder(hood, true);
        } finally {
            StandIns.devices.setRealTime(true);
        }

        MsgActivity centre = Robolectric.buildActivity(MsgActivity.class).setup().get();
        Host.waitFor("the hood's row", () -> rows(centre, R.id.device_list) == 1);
        list(centre, R.id.device_list).findViewHolderForAdapterPosition(0).itemView.performClick();
        DeviceNotifyListActivity history = (DeviceNotifyListActivity) Host.next(app);
        Host.waitFor("the hood's two notifications", () -> rows(history, R.id.notify_list) == 2);

        // Row 0 is the later group: the last assertion needs its first text to sort after row 1's.
        // The later group's second text is its single filter reminder, while the earlier group's
        // row holds three texts.
        List<String> day2 = Host.texts(row(history, R.id.notify_list, 0));
        List<String> day1 = Host.texts(row(history, R.id.notify_list, 1));
        assertEquals("The filter needs cleaning", day2.get(1));
        assertEquals(3, day1.size());
        assertTrue(day2.get(0) + " after " + day1.get(0), day2.get(0).compareTo(day1.get(0)) > 0);
    }

    /**
     * Twelve device notices against a first page of ten give two pages; both the message list and
     * the per-device history must load the remaining two and then report no more.
     */
    @Test
    public void theListsLoadMorePagesUntilTheLast() {
        Host.boot();
        String me = Host.signIn();
        String oven = "OV" + me;
        StandIns.backend.addDevice(oven, 1, null);
        StandIns.backend.bindDevice(me, oven, null);
        for (int i = 1; i <= 12; i++) StandIns.backend.addDeviceNotice(oven, "Notice " + i);

        MsgListActivity messages = openList("device_msg");
        assertPages(messages, R.id.recycler_view, R.id.refreshLayout);
        // Row 11, the last of twelve, holds Notice 1, the first one added, so the list runs newest
        // first. The message row shows the notice as its third text, the history row as its first.
        assertEquals("Notice 1", Host.texts(row(messages, R.id.recycler_view, 11)).get(2));

        DeviceNotifyListActivity history = Robolectric.buildActivity(DeviceNotifyListActivity.class,
                new Intent().putExtra("device_sn", oven).putExtra("title", "Oven")).setup().get();
        assertPages(history, R.id.notify_list, R.id.swip);
        assertEquals("Notice 1", Host.texts(row(history, R.id.notify_list, 11)).get(0));
    }

    /**
     * Each kind is marked read by a different step: device messages by being listed, a system
     * message by opening its detail, an application by opening it.
     */
    @Test
    public void systemAndDeviceMessagesAreUnreadUntilShownApplicationsUntilOpened() {
        Application app = Host.boot();
        String me = Host.signIn();
        String oven = "OV" + me;
        StandIns.backend.addDevice(oven, 1, null);
        StandIns.backend.bindDevice(me, oven, null);
        StandIns.backend.addDeviceNotice(oven, "Cooking finished");
        StandIns.backend.addSystemNotice("Notice for " + me, "<p>Read me</p>");
        String applicant = StandIns.newAccount();
        apply(me, StandIns.backend.addAccount(applicant, Host.PASSWORD));
        // The counts before any screen is opened: one device notice and one application. The
        // system count is only compared relative to this value at the end.
        JsonObject before = unread(token());
        assertEquals(1, before.get("device_notify_not_read_num").getAsInt());
        assertEquals(1, before.get("apply_notify_not_read_num").getAsInt());

        MsgListActivity devices = openList("device_msg");
        assertEquals(app.getString(R.string.label_device_messages), ((TextView) devices.findViewById(R.id.toolbar_title)).getText().toString());
        // The point marks an unread row. It is still shown on the first load, and after a refresh
        // it is gone, because listing the device messages marked them read.
        assertTrue(row(devices, R.id.recycler_view, 0).findViewById(R.id.point).isShown());
        devices.onRefresh(refresh(devices, R.id.refreshLayout));
        Host.waitFor("the list again", () -> rows(devices, R.id.recycler_view) == 1);
        assertFalse(row(devices, R.id.recycler_view, 0).findViewById(R.id.point).isShown());

        MsgListActivity system = openList("sys_msg");
        assertTrue(row(system, R.id.recycler_view, 0).findViewById(R.id.point).isShown());
        // Opening the detail marks the system message read; the settle below waits for the list
        // row to be redrawn without its point.
        row(system, R.id.recycler_view, 0).performClick();
        MsgInfoActivity info = (MsgInfoActivity) Host.next(app);
        Host.waitFor("the message", () -> ((TextView) info.findViewById(R.id.msg_title)).getText().length() > 0);
        Host.waitFor("the row redrawn", () -> !row(system, R.id.recycler_view, 0).findViewById(R.id.point).isShown());

        MsgListActivity applications = openList("invite_msg");
        assertTrue(row(applications, R.id.recycler_view, 0).findViewById(R.id.point).isShown());
        // Opening the application screen is what clears the apply count checked below.
        row(applications, R.id.recycler_view, 0).performClick();
        InviteMemberInfoActivity application = (InviteMemberInfoActivity) Host.next(app);
        Host.waitFor("the application", () -> ((TextView) application.findViewById(R.id.txt_name)).getText().length() > 0);

        JsonObject after = unread(token());
        assertEquals(0, after.get("device_notify_not_read_num").getAsInt());
        assertEquals(0, after.get("apply_notify_not_read_num").getAsInt());
        // Only the one system message that was opened stops counting, so the count falls by
        // exactly one.
        assertEquals(before.get("system_notify_not_read_num").getAsInt() - 1, after.get("system_notify_not_read_num").getAsInt());
    }

    /**
     * The system row shows the content as plain text; deleting needs a confirm; a pending
     * application can be agreed to from its row and then deleted as well.
     */
    @Test
    public void theListsShowEachKindDeleteAfterAConfirmAndAgreeFromTheRow() {
        Host.boot();
        String me = Host.signIn();
        StandIns.backend.addSystemNotice("Maintenance for " + me, "<p>Tonight at <b>2:00</b></p>");

        MsgListActivity system = openList("sys_msg");
        List<String> first = Host.texts(row(system, R.id.recycler_view, 0));
        assertEquals("Maintenance for " + me, first.get(0));
        // The row's third text is the content with its tags dropped; trim allows for whitespace
        // around it.
        assertEquals("Tonight at 2:00", first.get(2).trim());
        // Cancelling leaves the row in place; confirming deletes it, and the settle waits for the
        // refresh to end with the title gone.
        confirmDelete(system, false);
        assertEquals("Maintenance for " + me, Host.texts(row(system, R.id.recycler_view, 0)).get(0));
        confirmDelete(system, true);
        settle("the list reloaded without it", () -> refresh(system, R.id.refreshLayout).getState() == RefreshState.None
                && !Host.texts(list(system, R.id.recycler_view)).contains("Maintenance for " + me));

        String applicant = StandIns.newAccount();
        apply(me, StandIns.backend.addAccount(applicant, Host.PASSWORD));
        MsgListActivity applications = openList("invite_msg");
        // While the application is pending, the row's status button reads the agree label.
        View agree = row(applications, R.id.recycler_view, 0).findViewById(R.id.message_list_item_status_btn);
        assertEquals(app().getString(R.string.inbox_agree), ((TextView) agree).getText().toString());
        // The tap on the view with id delete_item is what accepts here: the settle waits for the
        // accepted label on the single row, and the backend then lists the applicant as a member.
        row(applications, R.id.recycler_view, 0).findViewById(R.id.delete_item).performClick();
        settle("the application accepted", () -> {
            View accepted = row(applications, R.id.recycler_view, 0);
            // accepted is checked for null because row returns null until that position is laid
            // out.
            return refresh(applications, R.id.refreshLayout).getState() == RefreshState.None && rows(applications, R.id.recycler_view) == 1
                    && accepted != null && Host.texts(accepted).contains(app().getString(R.string.invite_accept));
        });
        assertTrue(members(me).contains(applicant));
        // A decided application can still be removed with the long-press confirm, which leaves
        // zero rows.
        confirmDelete(applications, true);
        settle("the application gone", () -> refresh(applications, R.id.refreshLayout).getState() == RefreshState.None
                && rows(applications, R.id.recycler_view) == 0);
    }

    /**
     * The detail must repeat the list row's time text and pass the content to the WebView as
     * unchanged HTML through loadDataWithBaseURL.
     */
    @Test
    public void aSystemMessageShowsItsTitleTimeAndContent() {
        Application app = Host.boot();
        String me = Host.signIn();
        StandIns.backend.addSystemNotice("New recipes for " + me, "<p>Try the <b>pizza</b> programme</p>");
        MsgListActivity system = openList("sys_msg");
        String time = Host.texts(row(system, R.id.recycler_view, 0)).get(1);
        row(system, R.id.recycler_view, 0).performClick();
        MsgInfoActivity info = (MsgInfoActivity) Host.next(app);
        Host.waitFor("the message", () -> ((TextView) info.findViewById(R.id.msg_title)).getText().length() > 0);

        assertEquals("New recipes for " + me, ((TextView) info.findViewById(R.id.msg_title)).getText().toString());
        assertEquals(time, ((TextView) info.findViewById(R.id.msg_date)).getText().toString());
        assertEquals("<p>Try the <b>pizza</b> programme</p>",
                shadowOf((WebView) info.findViewById(R.id.msg_webview)).getLastLoadDataWithBaseURL().data);
    }

    /**
     * Applications run newest first: position 0 is the later applicant, who is rejected, and
     * position 1 the earlier one, who is accepted.
     */
    @Test
    public void aManagerAcceptsOneApplicationAndRejectsAnother() {
        Application app = Host.boot();
        String me = Host.signIn();
        String accepted = StandIns.newAccount(), rejected = StandIns.newAccount();
        apply(me, StandIns.backend.addAccount(accepted, Host.PASSWORD));
        apply(me, StandIns.backend.addAccount(rejected, Host.PASSWORD));
        MsgListActivity applications = openList("invite_msg");

        InviteMemberInfoActivity second = openApplication(applications, 0);
        assertEquals(rejected, ((TextView) second.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(rejected, ((TextView) second.findViewById(R.id.txt_contact_info)).getText().toString());
        assertTrue(((TextView) second.findViewById(R.id.txt_invite_content)).getText().toString().contains("My Home"));
        second.findViewById(R.id.txt_reject).performClick();
        Host.waitFor("the screen to close", second::isFinishing);
        // A decision closes the detail screen with RESULT_OK, which the list uses to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());

        InviteMemberInfoActivity first = openApplication(applications, 1);
        first.findViewById(R.id.txt_accept).performClick();
        Host.waitFor("the screen to close", first::isFinishing);
        // The accept result is handed to the list by hand, as Android would on finish; the reload
        // it starts shows both decisions.
        shadowOf(applications).receiveResult(first.getIntent(), Activity.RESULT_OK, null);

        assertTrue(members(me).contains(accepted));
        assertFalse(members(me).contains(rejected));
        settle("the list reloaded", () -> refresh(applications, R.id.refreshLayout).getState() == RefreshState.None
                && rows(applications, R.id.recycler_view) == 2
                && Host.texts(row(applications, R.id.recycler_view, 0)).contains(app.getString(R.string.invite_refuse)));
        // Row 1's fourth text is the status label for the accepted application.
        assertEquals(app.getString(R.string.invite_accept), Host.texts(row(applications, R.id.recycler_view, 1)).get(3));
        InviteMemberInfoActivity decided = openApplication(applications, 1);
        // Once decided, the button bar is hidden and the status reads agreed.
        assertFalse(decided.findViewById(R.id.ll_button).isShown());
        assertEquals(app.getString(R.string.apply_agreed), ((TextView) decided.findViewById(R.id.txt_status)).getText().toString());
    }

    /**
     * Each item is made stale through the backend first, and then the app acts on it.
     */
    @Test
    public void aMessageGoneOrAnApplicationDecidedElsewhereShowsTheBackendsAnswer() {
        Host.boot();
        String me = Host.signIn();
        int gone = StandIns.backend.addSystemNotice("Gone", "<p>Gone</p>");
        // The notice is deleted with the signed-in token before its detail opens, so the load
        // fails with the backend's message and the title stays empty.
        Host.post("member/delSystemNotifyInfo", token(), "{\"id\":\"" + gone + "\"}");
        MsgInfoActivity info = Robolectric.buildActivity(MsgInfoActivity.class, new Intent().putExtra("msg_id", String.valueOf(gone))).setup().get();
        Host.waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Message not found", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) info.findViewById(R.id.msg_title)).getText().toString());

        apply(me, StandIns.backend.addAccount(StandIns.newAccount(), Host.PASSWORD));
        MsgListActivity applications = openList("invite_msg");
        // The application's id comes from page 1 of the manager's list; status -1 decides it
        // before the row's button is tapped.
        String id = Host.post("member/getApplyHouseMemberList", token(), "{\"page\":1}").getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        Host.post("member/checkMemberApplyHouse", token(), "{\"id\":\"" + id + "\",\"status\":\"-1\"}");
        row(applications, R.id.recycler_view, 0).findViewById(R.id.delete_item).performClick();
        Host.waitFor("the answer", () -> "This application has already been handled".equals(ShadowToast.getTextOfLatestToast()));
        // The tap in the app must not overwrite the earlier decision: the status is still -1
        // afterwards.
        assertEquals("-1", Host.post("member/getApplyHouseMemberList", token(), "{\"page\":1}").getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("status").getAsString());
    }

    /**
     * The ARouter path must resolve to a Fragment. It is attached to a bare FragmentActivity with
     * commitNow so its view exists at once, and the looper is idled before the click.
     */
    @Test
    public void theMessageTabRouteGivesAFragmentWhoseRowsOpenTheLists() {
        Application app = Host.boot();
        Host.signIn();
        Fragment tab = (Fragment) ARouter.getInstance().build("/main/smart_home/FragmentMsg").navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        tab.getView().findViewById(R.id.msg_invite_rl).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MsgListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("invite_msg", opened.getStringExtra("msg_type"));
    }

    // ------------------------------------------------------------------ helpers

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static MsgListActivity openList(String type) {
        MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class, new Intent().putExtra("msg_type", type)).setup().get();
        // Returns only once the list has data, row 0 is laid out and the refresh layout is idle,
        // so callers can read rows at once; a list that stays empty leaves this wait unmet.
        settle("the " + type + " list", () -> rows(list, R.id.recycler_view) > 0 && row(list, R.id.recycler_view, 0) != null
                && refresh(list, R.id.refreshLayout).getState() == RefreshState.None);
        return list;
    }

    private static InviteMemberInfoActivity openApplication(MsgListActivity list, int position) {
        row(list, R.id.recycler_view, position).performClick();
        InviteMemberInfoActivity info = (InviteMemberInfoActivity) Host.next(app());
        Host.waitFor("the application", () -> ((TextView) info.findViewById(R.id.txt_name)).getText().length() > 0);
        return info;
    }

    /** Long-presses the first row and answers the confirm dialog. */
    private static void confirmDelete(MsgListActivity list, boolean confirm) {
        row(list, R.id.recycler_view, 0).performLongClick();
        // The latest dialog is the confirm that the long press just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(confirm ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        settle("the dialog closed", () -> !dialog.isShowing());
    }

    /** Ten rows, then twelve after loading more, then no more to load. */
    private static void assertPages(Activity activity, int list, int refresh) {
        // With twelve items: ten rows first, one load-more to reach twelve, a second load-more
        // that adds nothing, and after that autoLoadMore returns false because no more data
        // remains.
        settle("the first page", () -> rows(activity, list) == 10 && refresh(activity, refresh).getState() == RefreshState.None);
        assertTrue(refresh(activity, refresh).autoLoadMore());
        settle("the second page", () -> rows(activity, list) == 12 && refresh(activity, refresh).getState() == RefreshState.None);
        assertTrue(refresh(activity, refresh).autoLoadMore());
        settle("the end", () -> refresh(activity, refresh).getState() == RefreshState.None);
        assertFalse(refresh(activity, refresh).autoLoadMore());
        assertEquals(12, rows(activity, list));
    }

    /** Runs the main looper, its clock moving on (animations, delayed posts), until the condition holds. */
    private static void settle(String what, java.util.function.BooleanSupplier condition) {
        Host.waitFor(what, () -> {
            // Each check first moves the looper clock on by 100 ms, so animations and delayed
            // posts can run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static SmartRefreshLayout refresh(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The rows of the list's data (not its empty view). */
    private static int rows(Activity activity, int list) {
        RecyclerView rv = list(activity, list);
        // Before an adapter is set this gives -1, so a wait for 0 rows cannot pass before loading;
        // after that it is the size of the BaseQuickAdapter data.
        return rv.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** The row at this position, scrolled to and laid out. */
    private static View row(Activity activity, int list, int position) {
        RecyclerView rv = list(activity, list);
        // Scrolling and then idling lets the holder be bound; a position that is still not laid
        // out gives null.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    @SuppressWarnings("unchecked")
    private static List<String> members(String account) {
        // The member names of the account's first family, as StandIns.backend describes it.
        return (List<String>) ((List<Map<String, Object>>) StandIns.backend.describe(account).get("houses")).get(0).get("members");
    }

    /** The account with this token applies to the first family of the given account; returns the family's id. */
    private static String apply(String account, String token) {
        @SuppressWarnings("unchecked")
        Map<String, Object> house = ((List<Map<String, Object>>) StandIns.backend.describe(account).get("houses")).get(0);
        // The token belongs to the applicant, while the invite code is that of the named account's
        // first family.
        Host.post("member/applyHouseMember", token, "{\"invite_code\":\"" + house.get("invite_code") + "\"}");
        return String.valueOf(house.get("id"));
    }

    private static String token() {
        // The same stored token that MqttCmdUtils puts into every command.
        return (String) SPUtils.get("token", "");
    }

    /** The signed-in account applies to the other account's first family, which accepts; returns its id. */
    private static String join(String me, String other, String otherToken) {
        // The signed-in token applies to the other account's first family. The other account then
        // accepts the first entry on its page 1 with status "1", which the caller expects to be
        // this application.
        String house = apply(other, token());
        String id = Host.post("member/getApplyHouseMemberList", otherToken, "{\"page\":1}").getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        Host.post("member/checkMemberApplyHouse", otherToken, "{\"id\":\"" + id + "\",\"status\":\"1\"}");
        return house;
    }

    private static JsonObject unread(String token) {
        // The data object holds the unread counts under keys such as device_notify_not_read_num.
        return Host.post("member/getNotifyIndex", token, "{}").getAsJsonObject("data");
    }
}
