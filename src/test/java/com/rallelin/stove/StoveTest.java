/*
 * Robolectric tests that drive the gas stove's home and settings screens through real taps and
 * check the results in both the screen and the StandIns backend and device state. Each test
 * registers a fresh serial with stove(), binds it to a signed-in account with bind(), and opens it
 * with open(), which starts MainActivity and clicks the stove's row. Host.boot and the sign-in
 * must come before bind, and bind before open, so the home list already holds the stove when
 * MainActivity loads. Burner rows are read through row() and rowTexts(), and the device's view of
 * a burner through burner(). Dialogs are found with ShadowDialog's latest dialog, and "nothing
 * opened" is shown by comparing that dialog before and after a tap.
 */
package com.rallelin.stove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.rallelin.SmartHome.activity.DeviceNotifyListActivity;
import com.rallelin.SmartHome.activity.MainActivity;
import com.rallelin.basecommom.BaseApplication;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.DeviceStatusData;
import com.rallelin.basecommom.utils.SPUtils;
import com.rallelin.basecommom.view.seekbar.TickSeekBar;
import com.rallelin.stove.activity.StoveHomeActivity;
import com.rallelin.stove.activity.StoveSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.StandIns;

@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class StoveTest {
    /**
     * Counter shared by every test in the class; stove() bumps it before each use, so the first
     * serial starts "ST1X".
     */
    private static int serials;

    /** A new stove's serial, served by the device stand-in. */
    private static String stove() {
        // The counter plus System.nanoTime keeps serials distinct across tests in one JVM, for
        // example "ST1X" followed by the current nanosecond reading.
        String sn = "ST" + (++serials) + "X" + System.nanoTime();
        // Type code 8 here must match the code bind() gives the backend, or the device and the
        // backend would describe different appliances.
        StandIns.devices.add(sn, 8);
        return sn;
    }

    /** The account's stove, on line, as the backend lists it. */
    private static void bind(String account, String sn, Integer house) {
        // The backend must list the serial before bindDevice can attach it to the account.
        StandIns.backend.addDevice(sn, 8, null);
        // A null house binds without a house id; settingsLeaveRenameAndUnbindToTheManager passes a
        // real house id instead.
        StandIns.backend.bindDevice(account, sn, house);
    }

    /**
     * The stove's home screen opened from its row on the home tab (the only row), as the user
     * opens it: subscribed to device/<sn>, and its query answered.
     */
    private static StoveHomeActivity open(String sn) {
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs create, start and resume, so the home list begins loading at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(com.rallelin.SmartHome.R.id.recyclerView);
        // The stove sits at adapter position 1, so at least two items are needed before position 1
        // can be clicked.
        Host.waitFor("the stove's row", () -> list.getAdapter().getItemCount() > 1);
        // Opening before MQTT connects would leave the stove screen without its device/<sn>
        // subscription, so the query reply awaited below would never arrive.
        Host.waitFor("MQTT", ((BaseApplication) app)::isMqttConnected);
        // RecyclerView binds view holders only during layout; without this,
        // findViewHolderForAdapterPosition returns null.
        layout(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Host.next hands back the activity started by the click, cast to the stove screen.
        StoveHomeActivity home = (StoveHomeActivity) Host.next(app);
        // Both conditions are needed: a command count above zero shows the query went out, and
        // non-empty text shows the reply was drawn.
        Host.waitFor("the query reply", () -> StandIns.devices.commandCount(sn) > 0 && !texts(home).isEmpty());
        return home;
    }

    /**
     * Fixed order: boot, sign in, bind without a house, then open.
     */
    private static StoveHomeActivity signInAndOpen(String sn) {
        Host.boot();
        bind(Host.signIn(), sn, null);
        return open(sn);
    }

    private static void layout(View v) {
        // Exact 1080 by 1920 specs give every row room, so all five burner rows get holders.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    private static List<String> texts(Activity a) {
        // android.R.id.content is the activity's content root, so the collected texts leave out
        // the window decor.
        return Host.texts(a.findViewById(android.R.id.content));
    }

    /** The row of burner n (1..5), laid out. */
    private static View row(StoveHomeActivity home, int n) {
        RecyclerView list = home.findViewById(R.id.stove_list_rv);
        layout(list);
        // Burners are numbered from 1 and adapter positions from 0, so burner 1 is position 0 and
        // burner 5 is position 4.
        return list.findViewHolderForAdapterPosition(n - 1).itemView;
    }

    private static List<String> rowTexts(StoveHomeActivity home, int n) {
        return Host.texts(row(home, n));
    }

    /** Burner n's state at the stove: start (level) and delay_time. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> burner(String sn, int n) {
        // The device state keeps burners in a "stoves" list in burner order, indexed the same n -
        // 1 way as row().
        return ((List<Map<String, Object>>) StandIns.devices.state(sn).get("stoves")).get(n - 1);
    }

    private static Dialog dialog() {
        // This is the most recent dialog from any activity, so callers compare it before and after
        // a tap to prove nothing opened.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void eachBurnerShowsItsStateAndALitBurnersLevelChangesOrItGoesOut() {
        String sn = stove();
        // lit at the stove itself: the app can't light a burner
        StandIns.devices.lightBurner(sn, 2, 5);
        StoveHomeActivity home = signInAndOpen(sn);
        // The reply reaches the screen asynchronously, so the test waits rather than reading the
        // row at once.
        Host.waitFor("burner 2 lit", () -> rowTexts(home, 2).contains("On, fire level 5"));
        assertEquals(List.of("Burner 1", "Off"), rowTexts(home, 1));
        assertEquals(List.of("Burner 5", "Off"), rowTexts(home, 5));
        assertTrue(texts(home).contains("Gas Stove"));

        row(home, 2).findViewById(R.id.item_stove_status).performClick();
        Dialog fire = dialog();
        assertEquals("Fire level", ((TextView) fire.findViewById(R.id.dl_title_tv)).getText().toString());
        TickSeekBar level = fire.findViewById(R.id.dl_fire_seekbar);
        // The dialog opens on the burner's current level, 5 as lit above.
        assertEquals(5, level.getProgress());
        level.setProgress(7);
        fire.findViewById(R.id.dl_confirm).performClick();
        // Confirming dismisses the dialog straight away, before the device answers.
        assertFalse(fire.isShowing());
        // The device stores the level under "start", as an Integer, so equals(7) compares boxed
        // values.
        Host.waitFor("level 7 at the stove", () -> burner(sn, 2).get("start").equals(7));
        Host.waitFor("level 7 on screen", () -> rowTexts(home, 2).contains("On, fire level 7"));

        row(home, 2).findViewById(R.id.item_stove_stop).performClick();
        Dialog off = dialog();
        ((TickSeekBar) off.findViewById(R.id.dl_fire_seekbar)).setProgress(0);
        off.findViewById(R.id.dl_confirm).performClick();
        Host.waitFor("burner 2 out at the stove", () -> burner(sn, 2).get("start").equals(0));
        Host.waitFor("burner 2 off on screen", () -> rowTexts(home, 2).equals(List.of("Burner 2", "Off")));
        // An unlit burner has no stop control, so the stop button is hidden once the row reads
        // Off.
        assertEquals(View.GONE, row(home, 2).findViewById(R.id.item_stove_stop).getVisibility());
    }

    @Test
    public void aLitBurnersShutdownTimerCountsDownAtTheStoveAndPutsItOut() {
        String sn = stove();
        StandIns.devices.lightBurner(sn, 3, 4);
        StoveHomeActivity home = signInAndOpen(sn);
        Host.waitFor("burner 3 lit", () -> rowTexts(home, 3).contains("On, fire level 4"));
        // A lit burner's row offers the shutdown timer.
        assertTrue(rowTexts(home, 3).contains("Turn off after"));

        row(home, 3).findViewById(R.id.item_stove_timer_rl).performClick();
        Dialog timer = dialog();
        assertTrue(Host.texts(timer.getWindow().getDecorView()).contains("Turn off after"));
        ((WheelView) timer.findViewById(com.rallelin.basecommom.R.id.wheel_hour)).setCurrentItem(1);
        ((WheelView) timer.findViewById(com.rallelin.basecommom.R.id.wheel_minute)).setCurrentItem(30);
        timer.findViewById(com.rallelin.basecommom.R.id.dl_confirm).performClick();
        Host.waitFor("the timer at the stove", () -> (Integer) burner(sn, 3).get("delay_time") > 0);
        // The device holds delay_time in seconds; it may already be below 5400 if the countdown
        // has begun, but never above it.
        assertTrue((Integer) burner(sn, 3).get("delay_time") <= 90 * 60);
        // The pattern accepts 90:00 or any of 89:00 to 89:59, so the check holds whether or not
        // the first minute has passed yet.
        Host.waitFor("the countdown", () -> rowTexts(home, 3).stream().anyMatch(t -> t.matches("(90:00|89:[0-5][0-9])")));

        // Advancing the device clock by the full 5400 seconds runs the timer out, and the device
        // itself sets the burner's level to 0.
        StandIns.devices.tick(90 * 60);
        Host.waitFor("burner 3 out when the timer ran out", () -> rowTexts(home, 3).equals(List.of("Burner 3", "Off")));
        assertEquals(0, burner(sn, 3).get("start"));
    }

    @Test
    public void settingsRenameSwitchPushAndTheLockShowTheLogAndUnbind() {
        String sn = stove();
        Application app = Host.boot();
        String account = Host.signIn();
        bind(account, sn, null);
        // The notice is stored before the stove is opened so that it is already in the log
        // screen's list.
        StandIns.backend.addDeviceNotice(sn, "Burner 2 left on");
        StoveHomeActivity home = open(sn);
        // The title bar's right icon opens the stove's settings.
        home.findViewById(R.id.base_title_right_iv).performClick();
        StoveSettingActivity settings = (StoveSettingActivity) Host.next(app);
        assertTrue(texts(settings).contains("Gas Stove"));

        settings.findViewById(R.id.oven_set_name_rl).performClick();
        Dialog rename = dialog();
        EditText name = rename.findViewById(R.id.dl_input_et);
        assertEquals("Gas Stove", name.getText().toString());
        name.setText("Island hob");
        rename.findViewById(R.id.db_confirm).performClick();
        Host.waitFor("the new name", () -> texts(settings).contains("Island hob"));
        // The backend's description lists each device as its serial followed by its name, so this
        // checks the rename reached the server.
        assertTrue(StandIns.backend.describe(account).toString().contains(sn + " Island hob"));
        // The rename is also written to the local database record found by serial.
        assertEquals("Island hob", DatabaseManager.getInstance(app).findDeviceSNId(sn).getName());

        settings.findViewById(R.id.oven_set_push_sw).performClick();
        // The description gains allow_notify=0 once the push switch is turned off.
        Host.waitFor("push off", () -> StandIns.backend.describe(account).toString().contains(sn + " Island hob allow_notify=0"));
        Host.waitFor("saved", () -> "Saved".equals(ShadowToast.getTextOfLatestToast()));

        // the child lock follows what the stove reports
        settings.findViewById(R.id.oven_set_child_sw).performClick();
        // The device's child_lock flag changes first; the switch only follows the stove's report.
        Host.waitFor("locked at the stove", () -> Boolean.TRUE.equals(StandIns.devices.state(sn).get("child_lock")));
        // The switch keeps its state in its view tag, 1 for locked, set once the report arrives.
        Host.waitFor("the lock shown", () -> Integer.valueOf(1).equals(settings.findViewById(R.id.oven_set_child_sw).getTag()));

        settings.findViewById(R.id.oven_set_log_rl).performClick();
        DeviceNotifyListActivity log = (DeviceNotifyListActivity) Host.next(app);
        Host.waitFor("the stove's messages", () -> texts(log).contains("Burner 2 left on"));

        settings.findViewById(R.id.oven_set_remove_device).performClick();
        // Unbinding only goes ahead after the confirmation dialog.
        dialog().findViewById(R.id.db_confirm).performClick();
        Host.waitFor("unbound", settings::isFinishing);
        assertEquals("Device removed", ShadowToast.getTextOfLatestToast());
        assertFalse(StandIns.backend.describe(account).toString().contains(sn));
        // Unbinding finishes the settings and starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyALitBurnerOfAnOnLineStoveTakesCommandsAndOnlyChangesAreSent() {
        String sn = stove();
        StandIns.devices.lightBurner(sn, 1, 3);
        StoveHomeActivity home = signInAndOpen(sn);
        Host.waitFor("burner 1 lit", () -> rowTexts(home, 1).contains("On, fire level 3"));
        // Baseline command count taken after the query, so later checks count only what the steps
        // below send.
        int sent = StandIns.devices.commandCount(sn);

        Dialog before = dialog();
        row(home, 4).findViewById(R.id.item_stove_status).performClick();
        // Burner 4 is unlit, so tapping its status leaves the latest dialog the same object.
        assertSame("an unlit burner offers nothing", before, dialog());

        // confirming the level it has sends nothing
        row(home, 1).findViewById(R.id.item_stove_status).performClick();
        // Confirming the unchanged level 3 must not send a command.
        dialog().findViewById(R.id.dl_confirm).performClick();
        // a timer of no time is refused
        row(home, 1).findViewById(R.id.item_stove_timer_rl).performClick();
        // The timer wheels are left at their start, giving no time at all.
        dialog().findViewById(com.rallelin.basecommom.R.id.dl_confirm).performClick();
        assertEquals("Please choose a time", ShadowToast.getTextOfLatestToast());
        // a change after them is the next message the stove gets
        row(home, 1).findViewById(R.id.item_stove_status).performClick();
        ((TickSeekBar) dialog().findViewById(R.id.dl_fire_seekbar)).setProgress(6);
        // dialog() returns the same open dialog as on the line before.
        dialog().findViewById(R.id.dl_confirm).performClick();
        Host.waitFor("level 6 at the stove", () -> burner(sn, 1).get("start").equals(6));
        // Exactly one new command proves the unchanged level and the empty timer sent nothing.
        assertEquals(sent + 1, StandIns.devices.commandCount(sn));

        // another appliance going off line leaves this stove's banner alone
        String hood = "HD" + sn;
        StandIns.devices.add(hood, 4);
        // Host.receive collects the device_sn of each status broadcast, so the test can tell when
        // the hood's change has arrived.
        List<String> reported = Host.receive(home, "com.rallelin.ovenmain.device_status_update",
                i -> i.<DeviceStatusData>getParcelableExtra("device_data").getDevice_sn());
        StandIns.devices.setOnline(hood, false);
        // Waiting for the hood's broadcast makes sure the banner check below runs after the status
        // was handled, not before.
        Host.waitFor("the hood's status", () -> reported.contains(hood));
        assertEquals(View.GONE, home.findViewById(R.id.device_off_rl).getVisibility());

        // this stove reported off line: the banner, and its burners read as out
        StandIns.devices.setOnline(sn, false);
        Host.waitFor("the offline banner", () -> home.findViewById(R.id.device_off_rl).getVisibility() == View.VISIBLE);
        Host.waitFor("burner 1 reset", () -> rowTexts(home, 1).equals(List.of("Burner 1", "Off")));
        // The burner reset also reaches the local database's stored stove task: the first head's
        // start is 0.
        assertEquals(0, DatabaseManager.getInstance(home).findStoveTask(sn).getStoveHeads().get(0).getStart());
    }

    @Test
    public void settingsLeaveRenameAndUnbindToTheManager() {
        String sn = stove();
        Host.boot();
        // The stove belongs to a separate owner account in the owner's house.
        String owner = StandIns.newAccount();
        StandIns.backend.addAccount(owner, Host.PASSWORD);
        int house = StandIns.backend.addHouse(owner, "Owner's Flat");
        bind(owner, sn, house);
        String member = Host.signIn();
        // The signed-in account joins that house as a member through the owner's invite code.
        StandIns.backend.joinHouse(member, Host.inviteCode(owner, house));
        // family_id selects the owner's house, so the home list shows the owner's stove to the
        // member.
        SPUtils.put("family_id", String.valueOf(house));
        StoveHomeActivity home = open(sn);
        home.findViewById(R.id.base_title_right_iv).performClick();
        StoveSettingActivity settings = (StoveSettingActivity) Host.next(home.getApplication());
        // Latest dialog before the taps, to prove the remove tap opens no new one.
        Dialog before = dialog();
        settings.findViewById(R.id.oven_set_name_rl).performClick();
        assertEquals("Only the family manager can do this", ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.oven_set_remove_device).performClick();
        assertSame("no dialog for a member", before, dialog());
        // The name is still the default, so the member's rename was never sent.
        assertTrue(StandIns.backend.describe(owner).toString().contains(sn + " Gas Stove"));
    }

    @Test
    public void aRenameNeedsANameAndServerRefusalsAreShown() {
        String sn = stove();
        Host.boot();
        String account = Host.signIn();
        bind(account, sn, null);
        StoveHomeActivity home = open(sn);
        home.findViewById(R.id.base_title_right_iv).performClick();
        StoveSettingActivity settings = (StoveSettingActivity) Host.next(home.getApplication());

        settings.findViewById(R.id.oven_set_name_rl).performClick();
        Dialog rename = dialog();
        ((EditText) rename.findViewById(R.id.dl_input_et)).setText("");
        rename.findViewById(R.id.db_confirm).performClick();
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        assertTrue("the dialog stays for a name", rename.isShowing());

        // the stove went to another family while the screen was open
        String other = StandIns.newAccount();
        StandIns.backend.addAccount(other, Host.PASSWORD);
        // Rebinding the stove to another account makes the backend refuse the rename and the
        // unbind that follow.
        StandIns.backend.bindDevice(other, sn, null);
        ((EditText) rename.findViewById(R.id.dl_input_et)).setText("Island hob");
        rename.findViewById(R.id.db_confirm).performClick();
        Host.waitFor("the refusal", () -> "Device not found".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(settings).contains("Gas Stove"));
        // After the refusal both the screen and the local database keep the old name.
        assertEquals("Gas Stove", DatabaseManager.getInstance(settings).findDeviceSNId(sn).getName());
        // Both refusals show the same text, so the toast is cleared here to make sure the wait
        // below sees the unbind's toast and not the rename's.
        ShadowToast.reset();
        settings.findViewById(R.id.oven_set_remove_device).performClick();
        dialog().findViewById(R.id.db_confirm).performClick();
        // The confirmation dialog closes even though the unbind is refused.
        Host.waitFor("the refused unbind", () -> "Device not found".equals(ShadowToast.getTextOfLatestToast()) && !dialog().isShowing());
        assertFalse(settings.isFinishing());
        // A refused unbind neither finishes the settings nor starts another screen.
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity());
    }
}
