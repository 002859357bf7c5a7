/*
 * Robolectric tests of the range hood screens for device types 4, 9 and 11, driven through taps
 * and checked against both the screen and the hood's state in StandIns.devices. Each test calls
 * open() first, which signs in, creates and binds a hood, optionally sets its starting state with
 * commands sent at the hood, and opens its screen from the home list. open() stores app, account
 * and sn in fields, and state(), the settings checks and the hood helpers all read them, so
 * nothing else works before open() runs. A typical step taps a row with tap(), changes a control,
 * calls confirm(), then waits for the screen text and the device state. Wheels are driven with
 * synthetic touch events in turn().
 */
package com.rallelin.ventilator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.rallelin.SmartHome.activity.MainActivity;
import com.rallelin.basecommom.BaseApplication;
import com.rallelin.basecommom.view.loopview.LoopView;
import com.rallelin.basecommom.view.seekbar.TickSeekBar;
import com.rallelin.ventilator.adapter.HookParamAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import standin.StandIns;

@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class HoodTest {
    /**
     * Static counter, so hood serials never repeat within one run.
     */
    private static int serials;
    /**
     * Set by open() and read by the settings tests to pick up activities and intents started
     * later.
     */
    private Application app;
    private String account;
    /**
     * The hood's serial, set by open() and used by state() and every device call.
     */
    private String sn;

    /**
     * A hood of this type, bound to a new account and on line, first set at the hood itself
     * (commands in the app's cmdList shape, or null); its screen opened from its home row.
     */
    private Activity open(int type, String atTheHood) {
        app = Host.boot();
        account = Host.signIn();
        // The serial joins the type, the counter and the account from its eighth character on; for
        // the first hood of type 4 it begins "HOOD4X1".
        sn = "HOOD" + type + "X" + (++serials) + account.substring(7);
        // The backend must know the device before bindDevice can attach it, and the device
        // registry must know it before commands reach it.
        StandIns.backend.addDevice(sn, type, null);
        StandIns.backend.bindDevice(account, sn, null);
        StandIns.devices.add(sn, type);
        if (atTheHood != null) {
            // The comma-joined commands are wrapped in a cmdList array, for example
            // {"cmdList":[{"cmd_id":33,"value":3}]} for a single command.
            StandIns.devices.press(sn, "{\"cmdList\":[" + atTheHood + "]}");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(com.rallelin.SmartHome.R.id.recyclerView);
        // Exactly two items: the hood is the only device, and it sits at position 1.
        Host.waitFor("the hood's row", () -> list.getAdapter().getItemCount() == 2);
        Host.waitFor("MQTT", () -> ((BaseApplication) app).isMqttConnected());
        item(list, 1).performClick();
        Activity screen = Host.next(app);
        // The screen queries the hood on opening; counting at least one command means the query
        // has gone out.
        Host.waitFor("the screen's query", () -> StandIns.devices.commandCount(sn) > 0);
        return screen;
    }

    private static String cmd(int id, Object value) {
        // The value is joined in raw, so a number gives {"cmd_id":3,"value":2}, and a String would
        // end up unquoted.
        return "{\"cmd_id\":" + id + ",\"value\":" + value + "}";
    }

    /** The laid-out row of a list at this adapter position. */
    private static View item(RecyclerView list, int position) {
        // Holders exist only after layout, so the list is measured and laid out at 1080 by 1920
        // before the lookup.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a row of the screen and returns the dialog it opened. */
    private static Dialog tap(Activity screen, int row) {
        // Comparing with the dialog seen before the tap rejects a stale dialog left over from an
        // earlier step.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(row).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("a dialog opened", d != null && d != before && d.isShowing());
        return d;
    }

    private static void confirm(Dialog d) {
        d.findViewById(R.id.dl_confirm).performClick();
        // Idling the main looper for 300 ms lets posted work from the confirm run before the test
        // reads the screen or counts commands.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void slide(Dialog d, int seekBar, int value) {
        ((TickSeekBar) d.findViewById(seekBar)).setProgress(value);
    }

    private Object state(String key) {
        // Reads one key of the hood's current state, for the hood open() created.
        return StandIns.devices.state(sn).get(key);
    }

    private void waitFor(String what, Activity screen, int id, String shown) {
        // The label names the expected text so a failed wait shows what was awaited.
        Host.waitFor(what + " shown as " + shown, () -> shown.equals(text(screen, id)));
    }

    /** Turns a wheel by whole items (up: positive), slowly, and lets it settle. */
    private static void turn(LoopView wheel, int items) {
        // One item is taken as 44 dp of movement, scaled by density; at density 2 that is 88 px.
        float step = wheel.getResources().getDisplayMetrics().density * 44;
        long t = SystemClock.uptimeMillis();
        float y = 500;
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= items; i++) {
            // Each move is 1000 ms after the last, so the drag is slow; three items at density 2
            // end at y = 500 - 264 = 236.
            wheel.onTouchEvent(MotionEvent.obtain(t, t + i * 1000L, MotionEvent.ACTION_MOVE, 100, y - i * step, 0));
        }
        wheel.onTouchEvent(MotionEvent.obtain(t, t + (items + 1) * 1000L, MotionEvent.ACTION_UP, 100, y - items * step, 0));
        // One second of idling lets the wheel snap to the nearest item before its content is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theRangeHoodShowsWhatItReportsAndBlanksOffline() {
        Activity screen = open(4, cmd(33, 3) + "," + cmd(3, 2) + "," + cmd(35, 1) + "," + cmd(34, 2));
        // The reminder is raised after the commands so it arrives as its own report.
        StandIns.devices.setCleanReminder(sn, true);
        waitFor("the fan", screen, R.id.hook_fan_tv, "Level 3");
        Host.waitFor("the clean reminder", () -> screen.findViewById(R.id.hook_clean_tips_body).getVisibility() == View.VISIBLE);
        assertEquals("Level 2", text(screen, R.id.hook_light_tv));
        assertEquals("On", text(screen, R.id.hook_sfunction_tv));
        // Either 04 or 05 minutes is accepted because the running delay may already have counted
        // down across a minute.
        assertTrue(text(screen, R.id.hook_delay_tv), text(screen, R.id.hook_delay_tv).matches("0[45]:\\d\\d min"));
        assertTrue(Host.texts(screen.getWindow().getDecorView()).containsAll(List.of("Fan", "Light", "Delayed off", "Holiday mode")));

        StandIns.devices.setOnline(sn, false);
        Host.waitFor("the offline banner", () -> screen.findViewById(R.id.device_off_rl).getVisibility() == View.VISIBLE);
        for (int id : new int[]{R.id.hook_fan_tv, R.id.hook_light_tv, R.id.hook_delay_tv, R.id.hook_sfunction_tv}) {
            // Off line, each value row reads Off whatever the hood last reported.
            assertEquals("Off", text(screen, id));
        }
        assertEquals(View.GONE, screen.findViewById(R.id.hook_clean_tips_body).getVisibility());
    }

    @Test
    public void quickFryAndVentilationSetTheFan() {
        Activity screen = open(4, null);
        Dialog fan = tap(screen, R.id.hook_fan_rl);
        fan.findViewById(R.id.dl_quick_fry).performClick();
        confirm(fan);
        waitFor("quick fry", screen, R.id.hook_fan_tv, "Quick fry");
        // Quick fry shows as text on screen but reaches the hood as fan_level 5.
        Host.awaitState(sn, "fan_level", 5);

        fan = tap(screen, R.id.hook_fan_rl);
        fan.findViewById(R.id.dl_huanqi).performClick();
        confirm(fan);
        waitFor("ventilation", screen, R.id.hook_fan_tv, "Ventilation");
        Host.awaitState(sn, "mode", 2);
        // The holiday row reads Off because ventilation runs as mode 2, while holiday mode is mode
        // 1, as holidayModeIsSwitchedOn checks.
        assertEquals("Off", text(screen, R.id.hook_sfunction_tv));
    }

    @Test
    public void theLightIsDimmed() {
        Activity screen = open(4, null);
        Dialog light = tap(screen, R.id.hook_light_rl);
        slide(light, R.id.dl_light_seekbar, 4);
        confirm(light);
        waitFor("the light", screen, R.id.hook_light_tv, "Level 4");
        Host.awaitState(sn, "light_brightness", 4);
        // The light row stays enabled after a change, so it can be tapped again.
        assertTrue(screen.findViewById(R.id.hook_light_rl).isEnabled());
    }

    @Test
    public void aDelayedShutdownIsPickedFromTheListAndSwitchesTheHoodOff() {
        // the fan on 2 and a 3-minute delay running
        Activity screen = open(4, cmd(33, 2) + "," + cmd(34, 1));
        Host.waitFor("the running delay", () -> text(screen, R.id.hook_delay_tv).matches("0[23]:\\d\\d min"));
        Dialog delay = tap(screen, R.id.hook_delay_rl);
        RecyclerView options = delay.findViewById(R.id.dl_list_rv);
        // Position 1 is preselected, matching the 3-minute delay the hood is running.
        assertEquals("the running choice preselected", 1, ((HookParamAdapter) options.getAdapter()).getSelectedPosition());
        assertEquals("15 min", ((TextView) item(options, 4).findViewById(R.id.item_param_name)).getText().toString());
        item(options, 4).performClick();
        confirm(delay);
        // The hood stores delay_shutdown as the option's list position, so choosing "15 min" at
        // position 4 stores 4.
        Host.waitFor("15 minutes", () -> Integer.valueOf(4).equals(state("delay_shutdown")));
        // Changing the delay must not touch the fan level set at the hood.
        assertEquals("the fan as it was", 2, state("fan_level"));
        // 14 or 15 minutes is accepted, since the countdown may have ticked once already.
        Host.waitFor("the countdown", () -> text(screen, R.id.hook_delay_tv).matches("1[45]:\\d\\d min"));

        // Advancing the hood's clock by 900 seconds, the full 15 minutes, lets the delay switch
        // the hood off.
        StandIns.devices.tick(15 * 60);
        waitFor("the fan off", screen, R.id.hook_fan_tv, "Off");
        assertEquals("Off", text(screen, R.id.hook_delay_tv));
    }

    @Test
    public void holidayModeIsSwitchedOn() {
        Activity screen = open(4, null);
        Dialog holiday = tap(screen, R.id.hook_sfunction_rl);
        holiday.findViewById(R.id.item_open_root).performClick();
        confirm(holiday);
        waitFor("holiday mode", screen, R.id.hook_sfunction_tv, "On");
        Host.awaitState(sn, "mode", 1);
    }

    @Test
    public void theFilterReminderIsClearedOrPutOff() {
        Activity screen = open(4, null);
        View card = screen.findViewById(R.id.hook_clean_tips_body);
        StandIns.devices.setCleanReminder(sn, true);
        Host.waitFor("the reminder", () -> card.getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.hook_clean_btn).performClick();
        Host.waitFor("the reminder cleared", () -> card.getVisibility() == View.GONE);
        // Clearing the reminder sends clean_status 0 to the hood.
        Host.awaitState(sn, "clean_status", 0);

        StandIns.devices.setCleanReminder(sn, true);
        Host.waitFor("the reminder again", () -> card.getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.hook_next_remind).performClick();
        // "Next remind" hides the card at once and sends nothing; the hood still reports
        // clean_status 1.
        assertEquals(View.GONE, card.getVisibility());
        StandIns.devices.press(sn, "{\"cmdList\":[" + cmd(3, 1) + "]}");
        waitFor("a later report", screen, R.id.hook_light_tv, "Level 1");
        // A later report with the reminder still set does not bring the card back while this
        // screen stays open.
        assertEquals("put off for this visit", View.GONE, card.getVisibility());
        assertEquals(1, state("clean_status"));
    }

    @Test
    public void theSlidingHoodSetsFanLightAndColour() {
        Activity screen = open(9, null);
        Dialog fan = tap(screen, R.id.hook_fan_rl);
        slide(fan, R.id.dl_fan_seekbar, 7);
        confirm(fan);
        waitFor("the fan", screen, R.id.hook_fan_tv, "Level 7");

        Dialog light = tap(screen, R.id.hook_light_rl);
        light.findViewById(R.id.dl_warm).performClick();
        // Picking a colour while the lamp is dark raises the brightness to 1.
        assertEquals("a colour lights the lamp", 1, ((TickSeekBar) light.findViewById(R.id.dl_light_seekbar)).getProgress());
        slide(light, R.id.dl_light_seekbar, 6);
        confirm(light);
        waitFor("the light", screen, R.id.hook_light_tv, "Warm white Level 6");
        assertEquals("Warm white", text(screen, R.id.hook_light_color_tv));

        Dialog colour = tap(screen, R.id.hook_light_color_rl);
        RecyclerView options = colour.findViewById(R.id.dl_list_rv);
        // Warm white sits at position 3 in the colour list and is preselected.
        assertEquals(3, ((HookParamAdapter) options.getAdapter()).getSelectedPosition());
        item(options, 2).performClick();
        confirm(colour);
        waitFor("the colour", screen, R.id.hook_light_color_tv, "Cool white");
        // The hood's light_color takes the picked list position, 2 for Cool white.
        Host.awaitState(sn, "light_color", 2);
        // Changing the colour keeps the brightness at 6.
        Host.awaitState(sn, "light_brightness", 6);
    }

    @Test
    public void theSlidingHoodsDelayIsTurnedOnTheWheel() {
        Activity screen = open(9, cmd(33, 4));
        Dialog delay = tap(screen, R.id.hook_delay_rl);
        LoopView wheel = delay.findViewById(R.id.dl_hook_loopview);
        // The wheel opens at "0" when no delay is running.
        assertEquals("0", wheel.getContent());
        turn(wheel, 3);
        // Each item is 5 minutes, so three items read "15".
        assertEquals("15", wheel.getContent());
        confirm(delay);
        Host.waitFor("three 5-minute steps", () -> Integer.valueOf(3).equals(state("delay_shutdown")));
        // This screen type shows the countdown without the " min" suffix.
        Host.waitFor("the countdown", () -> text(screen, R.id.hook_delay_tv).matches("1[45]:\\d\\d"));

        int sent = StandIns.devices.commandCount(sn);
        delay = tap(screen, R.id.hook_delay_rl);
        wheel = delay.findViewById(R.id.dl_hook_loopview);
        // The wheel reopens on the delay the hood is running.
        assertEquals("the wheel opens on the running delay", "15", wheel.getContent());
        confirm(delay);
        // A further 500 ms of idling gives any send time to happen before the count is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("an unchanged delay is not sent", sent, StandIns.devices.commandCount(sn));
    }

    @Test
    public void theAcSlidingHoodSetsItsFanAndSwitchesItsLight() {
        Activity screen = open(11, null);
        Dialog fan = tap(screen, R.id.hook_fan_rl);
        slide(fan, R.id.dl_fan_seekbar, 9);
        confirm(fan);
        // The slider is set to 9, but this type's fan tops out and reads "Level 4".
        waitFor("the fan at its top", screen, R.id.hook_fan_tv, "Level 4");

        ImageView lightSwitch = screen.findViewById(R.id.hook_light_sw);
        lightSwitch.performClick();
        Host.waitFor("the light on", () -> Integer.valueOf(1).equals(state("light_brightness")));
        // The next tap toggles what the screen knows, so it waits for the report to reach it.
        Host.waitFor("the switch on", () -> shadowOf(lightSwitch.getDrawable()).getCreatedFromResId() == R.drawable.ic_sw_open);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        lightSwitch.performClick();
        Host.waitFor("the light off", () -> Integer.valueOf(0).equals(state("light_brightness")));
    }

    @Test
    public void theHoodIsLockedFromItsSettings() {
        Activity screen = open(4, null);
        screen.findViewById(R.id.base_title_right_iv).performClick();
        Activity settings = Host.next(app);
        // The class is checked by name, so the ventilator settings screen is the one opened.
        assertEquals("com.rallelin.ventilator.activity.VentilatorSettingActivity", settings.getClass().getName());
        // Type 4 hoods show the child lock row; the type 9 test expects it hidden.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ventilation_child_lock_rl).getVisibility());
        settings.findViewById(R.id.oven_set_child_sw).performClick();
        Host.waitFor("the lock", () -> Boolean.TRUE.equals(state("child_lock")));
        // As on the stove, the switch's tag turns to 1 only after the hood reports the lock.
        Host.waitFor("the switch following it", () -> Integer.valueOf(1).equals(settings.findViewById(R.id.oven_set_child_sw).getTag()));
    }

    @Test
    public void theHoodIsRenamedMutedAndRemovedFromItsSettings() {
        Activity screen = open(9, null);
        screen.findViewById(R.id.base_title_right_iv).performClick();
        Activity settings = Host.next(app);
        assertEquals("the child lock is the simple hood's", View.GONE, settings.findViewById(R.id.ventilation_child_lock_rl).getVisibility());

        settings.findViewById(R.id.oven_set_name_rl).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.dl_input_et)).setText("Kitchen hood");
        rename.findViewById(R.id.db_confirm).performClick();
        waitFor("the new name", settings, R.id.oven_set_name_tv, "Kitchen hood");
        // A renamed hood keeps notifications allowed, shown as allow_notify=1.
        assertTrue(String.valueOf(StandIns.backend.describe(account)).contains(sn + " Kitchen hood allow_notify=1"));

        settings.findViewById(R.id.oven_set_push_sw).performClick();
        Host.waitFor("pushes off", () -> String.valueOf(StandIns.backend.describe(account)).contains(sn + " Kitchen hood allow_notify=0"));

        settings.findViewById(R.id.oven_set_log_rl).performClick();
        Intent log = shadowOf(app).getNextStartedActivity();
        assertEquals("com.rallelin.SmartHome.activity.DeviceNotifyListActivity", log.getComponent().getClassName());
        // The log screen is told which device through the device_sn extra.
        assertEquals(sn, log.getStringExtra("device_sn"));

        settings.findViewById(R.id.oven_set_remove_device).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.db_confirm).performClick();
        Host.waitFor("the settings closed", settings::isFinishing);
        assertFalse(String.valueOf(StandIns.backend.describe(account)).contains(sn));
        // Removing the hood finishes the settings and starts MainActivity.
        assertEquals("com.rallelin.SmartHome.activity.MainActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fanAndLightRules() {
        // ventilation running
        Activity screen = open(4, cmd(35, 2));
        waitFor("ventilation", screen, R.id.hook_fan_tv, "Ventilation");

        // in ventilation, holiday "off" keeps ventilation: nothing is sent
        int sent = StandIns.devices.commandCount(sn);
        Dialog holiday = tap(screen, R.id.hook_sfunction_rl);
        // Ventilation counts as holiday mode being off, so the dialog opens with "close" selected.
        assertTrue(holiday.findViewById(R.id.item_close_root).isSelected());
        confirm(holiday);
        // Confirming that unchanged choice sends nothing and leaves ventilation running.
        assertEquals(sent, StandIns.devices.commandCount(sn));

        // the fan dialog opens on ventilation; a level above 1 leaves it and goes out as a fan level
        Dialog fan = tap(screen, R.id.hook_fan_rl);
        assertTrue(fan.findViewById(R.id.dl_huanqi).isSelected());
        slide(fan, R.id.dl_fan_seekbar, 3);
        // Moving the fan above 1 clears the ventilation choice in the dialog itself.
        assertFalse(fan.findViewById(R.id.dl_huanqi).isSelected());
        confirm(fan);
        waitFor("level 3", screen, R.id.hook_fan_tv, "Level 3");
        // The new fan level ends ventilation at the hood, so mode returns to 0.
        Host.awaitState(sn, "mode", 0);

        // an unchanged level is not sent
        sent = StandIns.devices.commandCount(sn);
        confirm(tap(screen, R.id.hook_fan_rl));
        confirm(tap(screen, R.id.hook_light_rl));
        // Neither dialog's unchanged value adds a command.
        assertEquals(sent, StandIns.devices.commandCount(sn));

        // quick fry tapped again clears the fan
        fan = tap(screen, R.id.hook_fan_rl);
        fan.findViewById(R.id.dl_quick_fry).performClick();
        assertTrue(fan.findViewById(R.id.dl_quick_fry).isSelected());
        fan.findViewById(R.id.dl_quick_fry).performClick();
        // A second tap on quick fry deselects it and drops the slider to 0, which switches the fan
        // off.
        assertEquals(0, ((TickSeekBar) fan.findViewById(R.id.dl_fan_seekbar)).getProgress());
        confirm(fan);
        waitFor("the fan off", screen, R.id.hook_fan_tv, "Off");

        // offline, every control answers with a toast and opens nothing
        StandIns.devices.setOnline(sn, false);
        Host.waitFor("the offline banner", () -> screen.findViewById(R.id.device_off_rl).getVisibility() == View.VISIBLE);
        Dialog last = ShadowDialog.getLatestDialog();
        for (int row : new int[]{R.id.hook_fan_rl, R.id.hook_light_rl, R.id.hook_delay_rl, R.id.hook_sfunction_rl}) {
            // Toasts are cleared before each tap, so each row is shown to raise its own toast.
            ShadowToast.reset();
            screen.findViewById(row).performClick();
            assertEquals("The device is offline", ShadowToast.getTextOfLatestToast());
        }
        // None of the four taps opened a dialog, so the latest dialog is the same object.
        assertTrue(last == ShadowDialog.getLatestDialog());
    }

    @Test
    public void slidingLightRules() {
        // warm white at 5
        Activity screen = open(9, cmd(37, 3) + "," + cmd(3, 5));
        waitFor("the light", screen, R.id.hook_light_tv, "Warm white Level 5");

        // brightness 0 clears the colour: the lamp and its colour read off
        Dialog light = tap(screen, R.id.hook_light_rl);
        // The dialog opens with warm white selected, matching the hood's report.
        assertTrue(light.findViewById(R.id.dl_warm).isSelected());
        slide(light, R.id.dl_light_seekbar, 0);
        // Sliding to 0 also clears the colour choice, so the screen shows both the light and its
        // colour as Off.
        assertFalse(light.findViewById(R.id.dl_warm).isSelected());
        confirm(light);
        waitFor("the light off", screen, R.id.hook_light_tv, "Off");
        waitFor("its colour off", screen, R.id.hook_light_color_tv, "Off");

        // a colour picked from the list lights a dark lamp
        Dialog colour = tap(screen, R.id.hook_light_color_rl);
        // Position 1 is Neutral white; picking it while the lamp is dark lights it at level 1.
        item(colour.findViewById(R.id.dl_list_rv), 1).performClick();
        confirm(colour);
        waitFor("the light on", screen, R.id.hook_light_tv, "Neutral white Level 1");
    }
}
