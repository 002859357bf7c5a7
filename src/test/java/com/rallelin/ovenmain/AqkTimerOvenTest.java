/*
 * Drives the app's screens under Robolectric for AQK ovens (types 12 to 17, here 12 and 16) and
 * the timer oven (type 10), starting from a signed-in account's home list. home() binds the device
 * through StandIns.backend, opens MainActivity and waits for the row and MQTT. open() taps the
 * row, and next() turns each started intent into a new activity controller pushed onto screens,
 * pausing and stopping the one below as a phone would. press() plays commands entered at the
 * appliance's own panel. sends() captures the command batch the app sends for one action, so each
 * test can check both the JSON the appliance received and the state StandIns.devices ends up in.
 */
package com.rallelin.ovenmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.rallelin.SmartHome.activity.MainActivity;
import com.rallelin.basecommom.BaseApplication;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.OvenParamDao;
import com.rallelin.basecommom.view.WorkTimeChooseView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/** The AQK ovens (types 12-17) and the timer oven (type 10), from their home rows on. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class AqkTimerOvenTest {
    /**
     * The counter plus System.nanoTime() make each serial unique within a run and across runs,
     * e.g. "AQK1X" followed by the nanosecond clock.
     */
    private static int serials;
    /** The screens of this run, the front one last. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * Set by home() and read later by the settings test to check the backend's record of the
     * account.
     */
    private String account;

    private static String serial(String kind) {
        return kind + (++serials) + "X" + System.nanoTime();
    }

    /** The home list of a new account with this appliance (bound, on line, served), MQTT connected. */
    private MainActivity home(Application app, int type, String sn) {
        account = Host.signIn();
        StandIns.backend.addDevice(sn, type, null);
        StandIns.backend.bindDevice(account, sn, null);
        screens.add(Robolectric.buildActivity(MainActivity.class).setup());
        MainActivity main = (MainActivity) screens.get(0).get();
        RecyclerView list = main.findViewById(com.rallelin.SmartHome.R.id.recyclerView);
        // The device row sits at adapter position 1, so more than one item means it has arrived;
        // open() taps that position.
        Host.waitFor("the device row", () -> list.getAdapter().getItemCount() > 1);
        // Later steps send commands and receive reports over MQTT, so they must wait until the app
        // is connected.
        Host.waitFor("MQTT", () -> ((BaseApplication) app).isMqttConnected());
        return main;
    }

    /** Taps the appliance's row as the user does; the screen it opens. */
    private Activity open(Application app, MainActivity main) {
        RecyclerView list = main.findViewById(com.rallelin.SmartHome.R.id.recyclerView);
        // findViewHolderForAdapterPosition finds only rows that have been laid out, hence the
        // layout pass before the tap.
        layout(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        return next(app);
    }

    /** The screen the app started last, in front of the one shown till now (which pauses and stops, as on a phone). */
    @SuppressWarnings("unchecked")
    private Activity next(Application app) {
        // getNextStartedActivity consumes the intent, so each started screen is taken once;
        // started() only peeks at it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue("a screen started", intent != null);
        screens.get(screens.size() - 1).pause().stop();
        try {
            // The class is named in the intent's component, and building with that same intent
            // hands its extras to the new screen; setup() takes it through create, start and
            // resume.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            screens.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return screens.get(screens.size() - 1).get();
    }

    private static String started(Application app) {
        Intent intent = shadowOf(app).peekNextStartedActivity();
        // Strips only the ovenmain.activity package, so oven screens compare by simple name
        // ("WorkActivity") and others keep their full name, as MainActivity does in the unbind
        // test.
        return intent == null ? null : intent.getComponent().getClassName().replace("com.rallelin.ovenmain.activity.", "");
    }

    private static void layout(View v) {
        // Measures and lays out the view at exactly 1080 by 1920 pixels so that list rows get
        // created.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    private static List<String> texts(Activity a) {
        return Host.texts(a.getWindow().getDecorView());
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives an empty list when no dialog has been shown or the latest one is dismissed, which
        // lets waits and asserts treat a closed dialog as empty.
        return dialog == null || !dialog.isShowing() ? List.of() : Host.texts(dialog.getWindow().getDecorView());
    }

    /** The rows of the list dialog shown last. */
    private static List<String> rows() {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.dl_list_rv);
        layout(list);
        return Host.texts(list);
    }

    /** Picks the row that starts with this text in the list dialog shown last, and confirms. */
    private static void pick(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.dl_list_rv);
        layout(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Matching is by prefix on any text in the row, and the first matching row wins:
            // "Bake" picks the Bake row but not "Fan Bake".
            if (Host.texts(row).stream().anyMatch(t -> t.startsWith(text))) {
                row.performClick();
                dialog.findViewById(R.id.dl_confirm).performClick();
                return;
            }
        }
        // The failure lists every row text so that a missing option is easy to read.
        throw new AssertionError("no " + text + " in " + Host.texts(list));
    }

    /** Opens the time picker behind this row, turns it to these seconds and confirms. */
    private static void pickTime(Activity a, int row, int seconds) {
        a.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WorkTimeChooseView) dialog.findViewById(R.id.dl_loopview)).setTime(seconds);
        dialog.findViewById(R.id.dl_confirm).performClick();
    }

    /** Commands given at the appliance itself: cmd_id, value pairs. */
    private static void press(String sn, Object... pairs) {
        // Pairs are read two at a time: press(sn, 11, 2400, 1, true) builds
        // {"cmdList":[{"cmd_id":11,"value":2400},{"cmd_id":1,"value":true}]}, with String values
        // wrapped in quotes.
        StringBuilder cmds = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            cmds.append(i == 0 ? "" : ",").append("{\"cmd_id\":").append(pairs[i]).append(",\"value\":")
                    .append(v instanceof String ? "\"" + v + "\"" : v).append('}');
        }
        StandIns.devices.press(sn, "{\"cmdList\":[" + cmds + "]}");
    }

    /** Runs the action and returns the commands the app sent to the appliance for it (cmd_id to value). */
    private static Map<Integer, JsonElement> sends(String sn, Runnable action) {
        // Counts the messages already sent to this serial, so only those sent after the action are
        // inspected.
        int before = StandIns.devices.commandCount(sn);
        action.run();
        Map<Integer, JsonElement> cmds = new java.util.LinkedHashMap<>();
        // the first message after the action that is not a query (the screens' watchdogs query too)
        Host.waitFor("a command to " + sn, () -> {
            List<String> sent = StandIns.devices.commands(sn);
            // Math.min keeps the sublist in range should the recorded list be shorter than the
            // count taken before.
            for (String text : sent.subList(Math.min(before, sent.size()), sent.size())) {
                // The map is cleared for each message, so what is returned is one message's
                // commands, not a merge of several.
                cmds.clear();
                for (JsonElement c : JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("cmdList")) {
                    cmds.put(c.getAsJsonObject().get("cmd_id").getAsInt(), c.getAsJsonObject().get("value"));
                }
                // A message whose only cmd_id is 16 is treated as a query and skipped.
                if (!cmds.keySet().equals(java.util.Set.of(16))) {
                    return true;
                }
            }
            return false;
        });
        return cmds;
    }

    /** A timer oven whose own clock (set at its panel) reads 12:00, so its reservations don't depend on the hour of the run. */
    private static String timerOvenAtNoon() {
        String sn = serial("TMR");
        StandIns.devices.add(sn, 10);
        // 12 * 3600 = 43200 seconds past midnight, i.e. 12:00.
        press(sn, 39, 12 * 3600);
        return sn;
    }

    @Test
    public void anAqkOvenRestoresItsMemoryAndStartsModesWithTheAqkCommand() {
        Application app = Host.boot();
        String sn = serial("AQK");
        StandIns.devices.add(sn, 12);
        // a cook run at the oven itself: the oven keeps it in its memory list (extras)
        press(sn, 11, 2400, 12, 200, 14, 3, 20, "Fan Bake", 1, true);
        press(sn, 1, false);
        MainActivity main = home(app, 12, sn);
        Activity home = open(app, main);
        DatabaseManager db = DatabaseManager.getInstance(home);
        // The home screen stores the oven's memory in the task's extras, and the modes and their
        // parameters come in separately, so both must arrive before the screen can be used.
        Host.waitFor("the memory", () -> db.findOvenTask(sn).getExtras() != null);
        Host.waitFor("the modes", () -> !db.queryOvenFunctions(12).isEmpty() && db.getOvenParamDao().queryBuilder()
                .where(OvenParamDao.Properties.Parent_id.eq(db.queryOvenFunctions(12).get(0).getFunction_id())).count() > 0);
        assertTrue(texts(home).toString(), texts(home).containsAll(List.of("A-Touch Oven", "Popular", "Saved settings")));

        home.findViewById(R.id.oven_look_recipe).performClick();
        pick("Fan Bake");
        Activity param = next(app);
        // "00:40" is the remembered 2400 seconds shown as hours and minutes.
        assertTrue(texts(param).toString(), texts(param).containsAll(List.of("Fan Bake", "200℃", "00:40")));
        Map<Integer, JsonElement> start = sends(sn, () -> param.findViewById(R.id.oven_param_start).performClick());
        assertEquals(1, start.get(6).getAsInt());
        assertEquals(3, start.get(14).getAsInt());
        // Key 15 is absent from the start command: the AQK command names the function by id alone.
        assertFalse("the AQK command names the function by id alone", start.containsKey(15));
        Host.waitFor("the work screen", () -> started(app) != null);
        assertEquals("WorkActivity", started(app));
        // The parameter screen finishes once the work screen is started.
        assertTrue(param.isFinishing());
        Host.awaitState(sn, "cookType", 1);
        Host.awaitState(sn, "cook_time", 2400);

        press(sn, 1, false);
        Host.waitFor("the oven stopped", () -> !db.findOvenTask(sn).getStart());
        // Drops the work screen's intent so that the next open() picks up the newly started home
        // screen instead.
        shadowOf(app).getNextStartedActivity();
        Activity again = open(app, main);
        RecyclerView popular = again.findViewById(R.id.popular_list_rv);
        layout(popular);
        assertEquals("the popular strip has the mode just run", List.of("Fan Bake"), Host.texts(popular));
        popular.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(texts(next(app)).containsAll(List.of("Fan Bake", "200℃")));
        again.findViewById(R.id.aqk_choose_mode_rl).performClick();
        // The mode dialog lists the modes in this order, with Grill set to 220℃ for 20 minutes.
        assertEquals(List.of("Bake", "Grill", "Fan Bake", "Defrost"), rows());
        pick("Grill");
        Activity grill = next(app);
        assertTrue(texts(grill).containsAll(List.of("Grill", "220℃", "00:20")));

        // the oven falls silent before the start reaches it: the wait ends and says so
        StandIns.devices.setOnline(sn, false);
        grill.findViewById(R.id.oven_param_start).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Ten seconds of main-looper time pass with the oven offline, which is enough for the
        // start's waiting dialog to give up and show the offline toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(grill.getString(R.string.txt_check_device_offline), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDoubleKnobOvenHasNoMemoryAndItsScreensFollowTheStageTheOvenReports() {
        Application app = Host.boot();
        String sn = serial("AQK");
        StandIns.devices.add(sn, 16);
        MainActivity main = home(app, 16, sn);
        Activity home = open(app, main);
        DatabaseManager db = DatabaseManager.getInstance(home);
        Host.waitFor("the modes", () -> !db.queryOvenFunctions(16).isEmpty() && db.findOvenTask(sn) != null);
        // No memory button on type 16, which keeps no memory.
        assertEquals(View.GONE, home.findViewById(R.id.oven_look_recipe).getVisibility());

        // started at the oven with preheating: the home screen gives way to the preheat screen
        press(sn, 11, 1800, 12, 200, 14, 1, 41, true, 1, true);
        Host.waitFor("the preheat screen", () -> started(app) != null);
        // The start came from the panel, not the app, yet the home screen still opens the preheat
        // screen and finishes.
        assertEquals("PreHeatActivity", started(app));
        assertTrue(home.isFinishing());

        press(sn, 1, false);
        Host.waitFor("the oven stopped", () -> !db.findOvenTask(sn).getStart());
        // Consumes the preheat screen's intent so that open() gets the home screen.
        shadowOf(app).getNextStartedActivity();
        Activity again = open(app, main);
        again.findViewById(R.id.aqk_choose_mode_rl).performClick();
        Host.waitFor("the modes", () -> !dialogTexts().isEmpty());
        pick("Bake");
        Activity param = next(app);
        // to end two hours after a start now: the AQK command books the delay
        Calendar now = Calendar.getInstance();
        // The end is the current time of day in seconds, rounded down to the minute, plus 1800 and
        // 7200, wrapped at 86400: at 23:00 that is 82800 + 9000 = 91800, i.e. 5400 (01:30).
        int end = ((now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) * 60 + 1800 + 7200) % 86400;
        pickTime(param, R.id.oven_param_end_time_rl, end);
        Map<Integer, JsonElement> order = sends(sn, () -> param.findViewById(R.id.oven_param_start).performClick());
        assertEquals(3, order.get(6).getAsInt());
        // The end drops the current seconds, so the booked delay can fall up to a minute short of
        // 7200.
        assertTrue(order.toString(), Math.abs(order.get(8).getAsInt() - 7200) <= 60);
        assertFalse(order.containsKey(15));
        Host.waitFor("the reservation screen", () -> started(app) != null);
        assertEquals("ReservationActivity", started(app));
        Host.awaitState(sn, "cookType", 3);
    }

    @Test
    public void aTimerOvenCooksForTheSetTimeIsPausedChangedAndStoppedAndBooksAnEnd() {
        Application app = Host.boot();
        String sn = timerOvenAtNoon();
        MainActivity main = home(app, 10, sn);
        Activity set = open(app, main);
        assertTrue(texts(set).toString(), texts(set).containsAll(List.of("Timer Oven", "00:30")));
        pickTime(set, R.id.oven_param_cook_time_rl, 3600);
        Map<Integer, JsonElement> start = sends(sn, () -> set.findViewById(R.id.oven_param_start).performClick());
        // The LinkedHashMap keeps the message's order: cook time (11) first, then start (1), and
        // nothing else.
        assertEquals(List.of(11, 1), new ArrayList<>(start.keySet()));
        assertEquals(3600, start.get(11).getAsInt());
        Host.waitFor("the work screen", () -> started(app) != null);
        Activity work = next(app);
        // "01:00" is the 3600 seconds picked, and "Pause" shows that the work screen's button now
        // pauses.
        assertTrue(texts(work).toString(), texts(work).containsAll(List.of("01:00", "Pause")));

        // The same start button pauses on the work screen, after which its label reads "Resume".
        work.findViewById(R.id.oven_param_start).performClick();
        Host.waitFor("paused", () -> texts(work).contains("Resume"));
        Host.awaitState(sn, "pause", true);
        pickTime(work, R.id.oven_param_cook_time_rl, 5400);
        Host.waitFor("the new time", () -> texts(work).contains("01:30"));
        Host.awaitState(sn, "cook_time", 5400);

        ((BaseActivity<?>) work).back(null);
        assertEquals(List.of("Stop cooking?", "Keep cooking", "Stop"), dialogTexts());
        ShadowDialog.getLatestDialog().findViewById(R.id.db_confirm).performClick();
        Host.waitFor("the end dialog", () -> dialogTexts().contains("Cooking finished"));
        Host.awaitState(sn, "start", false);
        ShadowDialog.getLatestDialog().findViewById(R.id.db_confirm).performClick();
        Host.waitFor("the work screen closed", work::isFinishing);

        Activity book = open(app, main);
        // With the oven clock at 12:00, an end of 18:00 means a booking; the start command carries
        // it as key 18.
        pickTime(book, R.id.oven_param_end_time_rl, 18 * 3600);
        assertEquals(18 * 3600, sends(sn, () -> book.findViewById(R.id.oven_param_start).performClick()).get(18).getAsInt());
        Host.waitFor("the reservation screen", () -> started(app) != null);
        Activity reservation = next(app);
        // 17:30 is the 18:00 end minus the default 30-minute cook time shown as "00:30".
        assertTrue(texts(reservation).toString(), texts(reservation).containsAll(List.of("17:30", "00:30", "18:00")));
        pickTime(reservation, R.id.oven_param_end_time_rl, 20 * 3600);
        Host.waitFor("the new end", () -> texts(reservation).contains("20:00"));
        Host.awaitState(sn, "end_time", 20 * 3600);
        // On the reservation screen the start button cancels the booking once the dialog is
        // confirmed, leaving the oven with start false.
        reservation.findViewById(R.id.oven_param_start).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.db_confirm).performClick();
        Host.waitFor("the reservation screen closed", reservation::isFinishing);
        Host.awaitState(sn, "start", false);
    }

    @Test
    public void theTimerOvenSettingsCalibrateItsClockRenameAndUnbindIt() {
        Application app = Host.boot();
        String sn = serial("TMR");
        StandIns.devices.add(sn, 10);
        MainActivity main = home(app, 10, sn);
        Activity set = open(app, main);
        set.findViewById(R.id.base_title_right_iv).performClick();
        Activity settings = next(app);
        DatabaseManager db = DatabaseManager.getInstance(settings);
        // The settings screen is usable only once the oven's timer state has been stored.
        Host.waitFor("the oven's state", () -> db.findOvenTimerTask(sn) != null);
        assertTrue(texts(settings).toString(), texts(settings).containsAll(List.of("Oven settings", "Timer Oven", "Calibrate time")));

        settings.findViewById(R.id.oven_time_xz_rl).performClick();
        Host.waitFor("the server time", () -> dialogTexts().contains("Set the oven clock to the phone time?"));
        Map<Integer, JsonElement> align = sends(sn, () -> ShadowDialog.getLatestDialog().findViewById(R.id.db_confirm).performClick());
        Calendar now = Calendar.getInstance();
        // Seconds since midnight on the phone; the oven's clock command (key 39) must be within 5
        // seconds of it.
        int clock = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) * 60 + now.get(Calendar.SECOND);
        assertTrue(align.toString(), Math.abs(align.get(39).getAsInt() - clock) < 5);
        Host.waitFor("the oven's reply", () -> dialogTexts().contains("Oven clock set"));
        // the app's own command echo can show the dialog before the reply to the screen's query
        // (sent earlier, so without the alignment) reaches the row; the oven's own reply follows it
        Host.waitFor("the aligned time stored and shown", () -> db.findOvenTimerTask(sn).getTime_aligned() > 0
                && texts(settings).stream().anyMatch(t -> t.startsWith("Last set: ")));

        settings.findViewById(R.id.oven_set_name_rl).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dl_input_et)).setText("Bread timer");
        ShadowDialog.getLatestDialog().findViewById(R.id.db_confirm).performClick();
        Host.waitFor("the new name", () -> texts(settings).contains("Bread timer"));
        assertEquals("Bread timer", db.findDeviceSNId(sn).getName());
        // The rename reaches the backend record of the account as well as the local row.
        assertTrue(StandIns.backend.describe(account).toString().contains("Bread timer"));

        settings.findViewById(R.id.oven_set_remove_device).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.db_confirm).performClick();
        Host.waitFor("unbound", settings::isFinishing);
        assertFalse(StandIns.backend.describe(account).toString().contains(sn));
        // Unbinding returns to the home list, which keeps its full class name because started()
        // strips only the oven package.
        assertEquals("com.rallelin.SmartHome.activity.MainActivity", started(app));
    }

    @Test
    public void theTimerOvensEndTimesWrapAtMidnight() {
        Application app = Host.boot();
        String sn = timerOvenAtNoon();
        MainActivity main = home(app, 10, sn);
        Activity set = open(app, main);
        pickTime(set, R.id.oven_param_cook_time_rl, 3600);
        // An end of 00:00 with a one-hour cook: the oven gets 86400, not 0, as the end of the day.
        pickTime(set, R.id.oven_param_end_time_rl, 0);
        assertEquals("00:00 is the end of the day", 86400, sends(sn, () -> set.findViewById(R.id.oven_param_start).performClick()).get(18).getAsInt());
        Host.waitFor("the reservation screen", () -> started(app) != null);
        Activity reservation = next(app);
        // The start shows as 23:00 (24:00 minus 01:00) and the end as "00:00", never as "24:00".
        assertTrue(texts(reservation).toString(), texts(reservation).containsAll(List.of("23:00", "01:00", "00:00")));
        assertFalse(texts(reservation).contains("24:00"));

        // An end of 00:30 is sent as 1800, i.e. past midnight, so the start moves to 23:30 the
        // evening before.
        assertEquals(1800, sends(sn, () -> pickTime(reservation, R.id.oven_param_end_time_rl, 1800)).get(18).getAsInt());
        Host.waitFor("the end past midnight", () -> texts(reservation).contains("00:30"));
        assertTrue("the start is the evening before", texts(reservation).contains("23:30"));
        assertEquals(86400, sends(sn, () -> pickTime(reservation, R.id.oven_param_end_time_rl, 0)).get(18).getAsInt());
    }

    @Test
    public void theTimerOvenRefusesAStartOfflineOrWithoutTimeAndAClockCalibrationWhileItWorks() {
        Application app = Host.boot();
        String sn = timerOvenAtNoon();
        MainActivity main = home(app, 10, sn);
        Activity set = open(app, main);
        // Waits for the opening query first, so that the baseline count taken next covers every
        // message sent so far.
        Host.waitFor("the query of the opened oven", () -> StandIns.devices.commandCount(sn) > 0);
        int sent = StandIns.devices.commandCount(sn);
        // A cook time of 0 is refused with a toast before anything is sent.
        pickTime(set, R.id.oven_param_cook_time_rl, 0);
        set.findViewById(R.id.oven_param_start).performClick();
        assertEquals("Please set the cooking time", ShadowToast.getTextOfLatestToast());

        StandIns.devices.setOnline(sn, false);
        // The offline banner shows that the screen has seen the oven go offline before the second
        // start is tried.
        Host.waitFor("the offline banner", () -> set.findViewById(R.id.device_off_rl).getVisibility() == View.VISIBLE);
        pickTime(set, R.id.oven_param_cook_time_rl, 600);
        set.findViewById(R.id.oven_param_start).performClick();
        assertEquals("The device is offline", ShadowToast.getTextOfLatestToast());
        assertEquals("nothing sent", sent, StandIns.devices.commandCount(sn));

        // booked at the oven itself: its settings are reached from the reservation screen
        StandIns.devices.setOnline(sn, true);
        // A 600-second cook with an end of 18 * 3600 = 64800 (18:00), booked at the panel.
        press(sn, 11, 600, 18, 18 * 3600, 1, true);
        Host.waitFor("the reservation screen", () -> started(app) != null);
        // The reservation screen opened by the panel's booking leads to the settings through its
        // title icon.
        next(app).findViewById(R.id.base_title_right_iv).performClick();
        Activity settings = next(app);
        int before = StandIns.devices.commandCount(sn);
        settings.findViewById(R.id.oven_time_xz_rl).performClick();
        assertEquals("The time cannot be set while the oven is working", ShadowToast.getTextOfLatestToast());
        assertTrue(dialogTexts().isEmpty());
        // The calibration is refused with a toast alone: no dialog opens and no command is sent.
        assertEquals(before, StandIns.devices.commandCount(sn));
    }

    @Test
    public void theTimerWorkScreenGivesUpAnOvenThatFallsSilent() {
        Application app = Host.boot();
        String sn = timerOvenAtNoon();
        MainActivity main = home(app, 10, sn);
        Activity set = open(app, main);
        // Starts with the default cook time, so the work screen opens with the oven running.
        set.findViewById(R.id.oven_param_start).performClick();
        Host.waitFor("the work screen", () -> started(app) != null);
        Activity work = next(app);
        StandIns.devices.setOnline(sn, false);
        // 5 s without a report: the screen asks the oven; 3 s more without an answer: it gives up
        for (int i = 0; i < 12 && !work.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(work.isFinishing());
        assertEquals("The device is disconnected", ShadowToast.getTextOfLatestToast());
    }
}
