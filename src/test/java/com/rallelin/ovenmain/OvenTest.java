/*
 * Drives the oven screens of the app end to end under Robolectric. Each test signs in, registers a
 * new oven with StandIns.backend and StandIns.devices, subscribes to it and opens its main screen
 * the way the home list does. It then clicks through function dialogs, parameter screens and the
 * preheat, work and reservation screens. Results are checked on view texts and states, on the
 * state, command count and last command StandIns.devices records for the serial number, and on
 * rows in DatabaseManager. Only next() creates the oven screens, always from the intent the app
 * started last, and idleFor moves main-looper time wherever the app's timers matter.
 */
package com.rallelin.ovenmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.rallelin.SmartHome.mvp.presenter.FragmentHomePresenter;
import com.rallelin.basecommom.BaseApplication;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.FamilyDevice;
import com.rallelin.basecommom.entity.OvenParam;
import com.rallelin.basecommom.entity.OvenParamDao;
import com.rallelin.basecommom.entity.PopularFunction;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.basecommom.utils.DateUtils;
import com.rallelin.basecommom.view.ScrollIntView;
import com.rallelin.basecommom.view.WorkTimeChooseView;
import com.rallelin.basecommom.view.loopview.LoopView;
import com.rallelin.ovenmain.activity.OvenFunctionParamActivity;
import com.rallelin.ovenmain.activity.OvenMainActivity;
import com.rallelin.ovenmain.activity.PreHeatActivity;
import com.rallelin.ovenmain.activity.ReservationActivity;
import com.rallelin.ovenmain.activity.WorkActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/**
 * Every test starts from openMain, which fills app, device and sn, so no test depends on another's
 * fields. The qualifier fixes the screen size for all tests.
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class OvenTest {
    /**
     * Set by openMain on each boot; next() reads started intents from its shadow.
     */
    private BaseApplication app;
    /**
     * The home row of the oven under test, kept so reopenedAfter can open the main screen again
     * from the same row.
     */
    private FamilyDevice device;
    /**
     * Serial number of the oven under test, fresh per test so StandIns.devices state and stored
     * tasks of other tests never match it.
     */
    private String sn;
    /**
     * Controllers of every screen built by next(), in build order, kept so finished ones can be
     * driven to destroyed before the next screen is built.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Test
    public void theMainScreenShowsTheFunctionsTheirParamsTheLightAndTheOfflineBanner() {
        OvenMainActivity main = openMain(1);
        RecyclerView grid = main.findViewById(R.id.function_list_rv);
        // Five tiles: the four function names plus the collection tile checked below.
        Host.waitFor("the function grid", () -> grid.getAdapter().getItemCount() == 5);
        assertTrue(texts(grid).containsAll(List.of("Bake", "Grill", "Fan Bake", "Defrost", main.getString(R.string.txt_oven_collection))));
        // These two counts pin how many function and function-type rows the grid load stored for
        // this oven type.
        assertEquals(2, DatabaseManager.getInstance(app).queryOvenFunctions(1).size());
        assertEquals(4, DatabaseManager.getInstance(app).queryOvenFunctionTypes(3, 1).size());

        item(grid, 1).performClick();
        // Grill is the second tile; its dialog lists a single param, so exactly one row should
        // come back.
        Host.waitFor("the params of Grill", () -> dialogList() != null && dialogList().getAdapter().getItemCount() == 1);
        Dialog params = ShadowDialog.getLatestDialog();
        // The Grill dialog's params are stored under parent id 102, as the name check on the first
        // row shows.
        List<OvenParam> saved = DatabaseManager.getInstance(app).getOvenParamDao().queryBuilder()
                .where(OvenParamDao.Properties.Parent_id.eq(102)).list();
        assertEquals("Grill", saved.get(0).getName());
        params.findViewById(R.id.dl_confirm).performClick();
        // Confirming with nothing chosen is refused with a toast and opens nothing.
        assertEquals(main.getString(R.string.txt_ple_choose_function), ShadowToast.getTextOfLatestToast());
        item(dialogList(), 0).performClick();
        params.findViewById(R.id.dl_confirm).performClick();
        // Popping the intent here means the param screen is never built; only its class and the
        // parcelled OvenParam are checked.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(OvenFunctionParamActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Grill", ((OvenParam) open.getParcelableExtra("oven_param")).getName());
        // the server's ids changed since (as many params, other ids): the stored row goes
        OvenParam stale = saved.get(0);
        int served = stale.getFunction_id();
        // Shifting the stored id by 1000 makes the row disagree with what the server serves, while
        // the param count stays the same.
        stale.setFunction_id(served + 1000);
        DatabaseManager.getInstance(app).getOvenParamDao().update(stale);
        item(grid, 1).performClick();
        // Opening Grill again must bring back a row with the served id.
        Host.waitFor("the served Grill", () -> DatabaseManager.getInstance(app).getOvenParamDao().queryBuilder()
                .where(OvenParamDao.Properties.Function_id.eq(served)).count() == 1);
        // Only one row under parent 102 may remain, so the stale row is replaced rather than kept
        // next to the new one.
        assertEquals(1, DatabaseManager.getInstance(app).getOvenParamDao().queryBuilder()
                .where(OvenParamDao.Properties.Parent_id.eq(102)).count());

        View light = main.findViewById(R.id.bottom_light_iv);
        light.performClick();
        Host.waitFor("the light on", light::isSelected);
        // The click must reach the oven too, not only select the view.
        Host.awaitState(sn, "light", true);

        View offline = main.findViewById(R.id.device_off_rl);
        // The banner is hidden while the oven is on line.
        assertEquals(View.GONE, offline.getVisibility());
        StandIns.devices.setAndroidId(Host.androidId);
        StandIns.devices.setOnline(sn, false);
        Host.waitFor("the offline banner", () -> offline.getVisibility() == View.VISIBLE);
    }

    @Test
    public void chosenParamsStartAPreheatThatTheScreenFollowsToThePreheatScreen() {
        OvenMainActivity main = openMain(1);
        OvenFunctionParamActivity param = openParams(main, 0, "Bake");
        // Bake opens with its defaults of 180 degrees and thirty minutes.
        assertEquals("180\u2103", text(param, R.id.oven_param_temp_tv));
        assertEquals("00:30", text(param, R.id.oven_param_cook_time_tv));

        param.findViewById(R.id.oven_param_temp_rl).performClick();
        // Four notches up at five degrees a notch: 180 + 4 * 5 = 200.
        turn(inDialog(R.id.dl_loopview), 4);
        confirm();
        assertEquals("200\u2103", text(param, R.id.oven_param_temp_tv));
        param.findViewById(R.id.oven_param_cook_time_rl).performClick();
        ((WorkTimeChooseView) inDialog(R.id.dl_loopview)).setTime(45 * 60);
        confirm();
        assertEquals("00:45", text(param, R.id.oven_param_cook_time_tv));

        param.findViewById(R.id.oven_param_start).performClick();
        // Bake has preheat on by default, so starting asks first with the preheat tip.
        assertEquals(param.getString(R.string.txt_tips_preheat), tip());
        agree();
        Host.waitFor("the preheat screen", param::isFinishing);
        // Starting also closes the main screen underneath.
        assertTrue(main.isFinishing());
        assertEquals(PreHeatActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // cookType 2 is the stage that opens PreHeatActivity, as the stage table of the redirect
        // test shows.
        Host.awaitState(sn, "cookType", 2);
        Map<String, Object> oven = StandIns.devices.state(sn);
        assertEquals(200, oven.get("cook_temp"));
        // The oven gets the edited values, 200 degrees and 2700 seconds, not the defaults.
        assertEquals(45 * 60, oven.get("cook_time"));
        List<PopularFunction> popular = DatabaseManager.getInstance(app).queryPopularFunctions("1");
        // The function just started comes first in the popular list of type "1".
        assertEquals("Bake", popular.get(0).getName());
    }

    @Test
    public void thePreheatScreenFollowsTheOvenTakesPauseTemperatureAndLightAndEnds() {
        PreHeatActivity preheat = (PreHeatActivity) start(openMain(1), 0, "Bake");
        // The oven temperature field stays empty until the first report arrives, so later checks
        // wait for it.
        Host.waitFor("the oven's temperature", () -> !text(preheat, R.id.preheat_oven_temp_tv).isEmpty());
        assertEquals("180\u2103", text(preheat, R.id.oven_param_temp_tv));
        assertEquals("Bake", text(preheat, R.id.oven_param_name_tv));
        assertEquals("00:30", text(preheat, R.id.oven_param_cook_time_tv));

        TextView pause = preheat.findViewById(R.id.oven_param_start);
        assertEquals(preheat.getString(R.string.txt_pause), pause.getText().toString());
        pause.performClick();
        // After a pause the same button reads as start.
        Host.waitFor("paused", () -> pause.getText().toString().equals(preheat.getString(R.string.txt_start)));
        StandIns.devices.setDoor(sn, true);
        // The door state reaches the stored task, 1 for open, before the click, so the check runs
        // against the reported door.
        Host.waitFor("the door open", () -> DatabaseManager.getInstance(app).findOvenTask(sn).getDoor_status() == 1);
        pause.performClick();
        // Resuming with the door open is refused with a toast, and the button stays on start.
        assertEquals(preheat.getString(R.string.txt_ple_close_door), ShadowToast.getTextOfLatestToast());
        StandIns.devices.setDoor(sn, false);
        Host.waitFor("the door closed", () -> DatabaseManager.getInstance(app).findOvenTask(sn).getDoor_status() == 0);
        pause.performClick();
        Host.waitFor("running again", () -> pause.getText().toString().equals(preheat.getString(R.string.txt_pause)));

        preheat.findViewById(R.id.oven_param_temp_rl).performClick();
        // Two notches at five degrees: 180 + 10 = 190, which must reach the oven as cook_temp.
        turn(inDialog(R.id.dl_loopview), 2);
        confirm();
        Host.waitFor("the new target", () -> text(preheat, R.id.oven_param_temp_tv).equals("190\u2103"));
        Host.awaitState(sn, "cook_temp", 190);
        View light = preheat.findViewById(R.id.bottom_light_iv);
        light.performClick();
        Host.waitFor("the light on", light::isSelected);

        // The back control is found by its label text rather than an id.
        click(preheat, preheat.getString(R.string.label_back));
        agree();
        Host.waitFor("the screen closed", preheat::isFinishing);
        // Confirming the leave tip stops the oven as well as closing the screen.
        Host.awaitState(sn, "start", false);
    }

    @Test
    public void aSilentOvenIsQueriedKeptWhenItAnswersElseGivenUpAndTheTargetReachedMovesToWork() {
        PreHeatActivity preheat = (PreHeatActivity) start(openMain(1), 0, "Bake");
        // silence waits a second so reports already on their way land before looper time is moved.
        silence();
        int sent = StandIns.devices.commandCount(sn);
        // Seven seconds of main-looper time with no reports must make the app send a query to the
        // oven.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Host.waitFor("the query", () -> StandIns.devices.commandCount(sn) > sent);
        // The query command is matched as the exact JSON fragment the app sends.
        assertTrue(StandIns.devices.lastCommand(sn).contains("{\"cmd_id\":16,\"data_type\":2,\"value\":\"1\"}"));
        // back on line within the three seconds: its reports keep the screen
        StandIns.devices.setOnline(sn, true);
        // The duration text is taken before the oven comes back, so any new report shows up as a
        // change.
        String shown = text(preheat, R.id.preheat_oven_duration_tv);
        Host.waitFor("a report", () -> !text(preheat, R.id.preheat_oven_duration_tv).equals(shown));
        // Three more seconds bring the silent time to ten, when an oven that did not answer is
        // given up; here it answered, so the screen stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(preheat.isFinishing());

        // from 25 to 180 C at the oven's 2 degrees a second (the clock of every appliance moves)
        StandIns.devices.tick(90);
        Host.waitFor("the preheat over", preheat::isFinishing);
        // Reaching the target closes preheat and opens the work screen, stored as cookType 1.
        WorkActivity work = (WorkActivity) next();
        assertEquals(1, DatabaseManager.getInstance(app).findOvenTask(sn).getCookType());
        silence();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // Seven silent seconds only send the query; the screen has to stay.
        assertFalse(work.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // At ten silent seconds without an answer the work screen closes with the disconnected
        // toast and the stored task is reset to cookType 0.
        assertTrue(work.isFinishing());
        assertEquals(work.getString(R.string.txt_device_disconnected), ShadowToast.getTextOfLatestToast());
        assertEquals(0, DatabaseManager.getInstance(app).findOvenTask(sn).getCookType());
    }

    @Test
    public void theWorkScreenCountsDownTakesChangesWhilePausedAndEndsWithTheOverDialog() {
        // Defrost at grid position 3 has no preheat, so starting goes straight to the work screen.
        WorkActivity work = (WorkActivity) start(openMain(1), 3, "Defrost");
        assertEquals("Defrost", text(work, R.id.oven_param_name_tv));
        assertEquals("40\u2103", text(work, R.id.oven_param_temp_tv));
        assertEquals("01:00", text(work, R.id.oven_param_cook_time_tv));
        // One minute of cook time shows 00:59 after the first second counts down.
        Host.waitFor("the countdown", () -> text(work, R.id.heat_oven_time_tv).equals("00:59"));
        View temp = work.findViewById(R.id.oven_param_temp_rl);
        // The temperature row is locked while the oven runs and unlocked only while paused.
        assertFalse(temp.isEnabled());

        TextView pause = work.findViewById(R.id.oven_param_start);
        pause.performClick();
        // On this screen the paused button reads as start_up, not the start text of the preheat
        // screen.
        Host.waitFor("paused", () -> pause.getText().toString().equals(work.getString(R.string.txt_start_up)));
        assertTrue(temp.isEnabled());
        temp.performClick();
        // Two notches at five degrees: 40 + 10 = 50.
        turn(inDialog(R.id.dl_loopview), 2);
        confirm();
        Host.waitFor("the new temperature", () -> text(work, R.id.oven_param_temp_tv).equals("50\u2103"));
        work.findViewById(R.id.oven_param_cook_time_rl).performClick();
        ((WorkTimeChooseView) inDialog(R.id.dl_loopview)).setTime(30 * 60);
        confirm();
        // the remaining time as the oven reports it
        Host.waitFor("the new time", () -> text(work, R.id.oven_param_cook_time_tv).equals("00:30")
                && text(work, R.id.heat_oven_time_tv).equals("00:30"));
        // Resuming after the edits brings the button back to pause.
        pause.performClick();
        Host.waitFor("running", () -> pause.getText().toString().equals(work.getString(R.string.txt_pause)));
        View light = work.findViewById(R.id.bottom_light_iv);
        light.performClick();
        Host.waitFor("the light on", light::isSelected);

        click(work, work.getString(R.string.label_back));
        agree();
        // Leaving stops the oven and shows the over dialog, recognised by its title view.
        Host.waitFor("the over dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dl_title) != null);
        Host.awaitState(sn, "start", false);
        // The work screen stays under the over dialog until it is confirmed.
        assertFalse(work.isFinishing());
        agree();
        assertTrue(work.isFinishing());
    }

    @Test
    public void theMainScreenOpensTheScreenOfTheStageTheOvenReports() {
        OvenMainActivity main = openMain(1);
        // Each pair is a stage value the oven reports and the screen the main screen must open for
        // it.
        String[][] stages = {
                {"3", ReservationActivity.class.getName()},
                {"2", PreHeatActivity.class.getName()},
                {"1", WorkActivity.class.getName()},
        };
        // Each pass ends on a freshly opened main screen, which the next pass uses.
        for (String[] stage : stages) {
            // Looked up again each pass because main is a new activity after reopenedAfter.
            View light = main.findViewById(R.id.bottom_light_iv);
            // a light switched at the panel of an idle oven leaves the screen in place
            StandIns.devices.press(sn, "{\"cmdList\":[{\"cmd_id\":3,\"value\":true}]}");
            // The panel's light report must select the view without moving the main screen.
            Host.waitFor("the light", light::isSelected);
            StandIns.devices.press(sn, "{\"cmdList\":[{\"cmd_id\":3,\"value\":false}]}");
            Host.waitFor("the light off", () -> !light.isSelected());
            assertFalse(main.isFinishing());
            // Only the reservation stage gets 600 for cmd_id 8; the other stages get 0.
            main = reopenedAfter(main, "{\"cmdList\":[{\"cmd_id\":6,\"value\":" + stage[0] + "},"
                    + "{\"cmd_id\":8,\"value\":" + ("3".equals(stage[0]) ? 600 : 0) + "},{\"cmd_id\":11,\"value\":1200},"
                    + "{\"cmd_id\":12,\"value\":180},{\"cmd_id\":1,\"value\":true}]}", stage[1]);
        }
    }

    @Test
    public void aSteamOvensStartChecksTheProbeTheTankAndDescalingAndSendsTheLevelsModeCode() {
        // Type 6 serves the steam functions used below, such as Descale and Steam.
        OvenMainActivity main = openMain(6);
        OvenFunctionParamActivity descale = openParams(main, 3, "Descale");
        // Descale has no temperature row.
        assertEquals(View.GONE, descale.findViewById(R.id.oven_param_temp_rl).getVisibility());
        descale.findViewById(R.id.oven_param_start).performClick();
        // Starting Descale asks for descaling liquid first; cancelling the tip and going back
        // leaves the oven untouched.
        assertEquals(descale.getString(R.string.txt_oven_ple_add_descaling_liquid), tip());
        ShadowDialog.getLatestDialog().cancel();
        descale.onBackPressed();

        OvenFunctionParamActivity param = openParams(main, 0, "Steam");
        // Steam opens at the low level.
        assertEquals(param.getString(R.string.txt_steam_oven_low), text(param, R.id.oven_param_humidity_tv));
        param.findViewById(R.id.oven_param_humidity_rl).performClick();
        ((ScrollIntView) inDialog(R.id.dl_time_siv)).setValue(2);
        confirm();
        assertEquals(param.getString(R.string.txt_steam_oven_centre), text(param, R.id.oven_param_humidity_tv));

        // The count taken here is checked after the refused starts and the tank tip, so none of
        // them may send a command.
        int sent = StandIns.devices.commandCount(sn);
        View offline = param.findViewById(R.id.device_off_rl);
        StandIns.devices.setAndroidId(Host.androidId);
        StandIns.devices.setOnline(sn, false);
        Host.waitFor("the offline banner", () -> offline.getVisibility() == View.VISIBLE);
        param.findViewById(R.id.oven_param_start).performClick();
        // An offline start is refused with a toast and no tip.
        assertEquals(param.getString(R.string.txt_device_offline), ShadowToast.getTextOfLatestToast());
        StandIns.devices.setOnline(sn, true);
        Host.waitFor("on line", () -> offline.getVisibility() == View.GONE);

        StandIns.devices.setProbe(sn, true);
        Host.waitFor("the probe", () -> DatabaseManager.getInstance(app).findOvenTask(sn).getIsProbe());
        param.findViewById(R.id.oven_param_start).performClick();
        // A steam start with the probe in is refused with a toast.
        assertEquals(param.getString(R.string.txt_not_suppert_probe), ShadowToast.getTextOfLatestToast());
        StandIns.devices.setProbe(sn, false);
        Host.waitFor("the probe out", () -> !DatabaseManager.getInstance(app).findOvenTask(sn).getIsProbe());

        param.findViewById(R.id.oven_param_start).performClick();
        // The water tank tip comes before any command is sent.
        assertEquals(param.getString(R.string.txt_ple_fill_tank_with_water), tip());
        assertEquals(sent, StandIns.devices.commandCount(sn));
        agree();
        Host.waitFor("the work screen", param::isFinishing);
        assertEquals(WorkActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Steam has no preheat stage, so the oven goes straight to cookType 1 and the work screen.
        Host.awaitState(sn, "cookType", 1);
        // the medium level of the steam function (id 12)
        assertEquals("0F", StandIns.devices.state(sn).get("cookMode"));
    }

    @Test
    public void inFahrenheitPreheatFollowsTheConvertedTemperatureAndAnEndTimeBooksADelayedStart() {
        OvenMainActivity main = openMain(1);
        // The panel command with false switches the stored task to Fahrenheit, as the wait on
        // getIsUnitC shows.
        StandIns.devices.press(sn, "{\"cmdList\":[{\"cmd_id\":5,\"value\":false}]}");
        Host.waitFor("the unit", () -> !DatabaseManager.getInstance(app).findOvenTask(sn).getIsUnitC());
        OvenFunctionParamActivity param = openParams(main, 0, "Bake");
        // 180 C * 9 / 5 + 32 = 356 F, so the Bake default is shown converted.
        assertEquals("356\u2109", text(param, R.id.oven_param_temp_tv));
        ImageView preheat = param.findViewById(R.id.oven_function_preheat_sw_iv);
        // At 356 F the preheat switch is on.
        assertEquals(R.drawable.ic_sw_open, shadowOf(preheat.getDrawable()).getCreatedFromResId());

        // 227 F is below 110 C: preheat goes off and can't be switched on
        param.findViewById(R.id.oven_param_temp_rl).performClick();
        // the wheel steps by 5 from the lowest, 122 F: 357 is nearest to 356, 26 steps down
        turn(inDialog(R.id.dl_loopview), -26);
        confirm();
        assertEquals("227\u2109", text(param, R.id.oven_param_temp_tv));
        // 227 F is (227 - 32) * 5 / 9 = 108.3 C, under 110 C, so preheat is shown off.
        assertEquals(R.mipmap.ic_oven_close, shadowOf(preheat.getDrawable()).getCreatedFromResId());
        preheat.performClick();
        // A click on the switch leaves it off at this temperature.
        assertEquals(R.mipmap.ic_oven_close, shadowOf(preheat.getDrawable()).getCreatedFromResId());
        param.findViewById(R.id.oven_param_temp_rl).performClick();
        // One notch up reaches 232 F, (232 - 32) * 5 / 9 = 111.1 C, so preheat can be switched on
        // again.
        turn(inDialog(R.id.dl_loopview), 1);
        confirm();
        preheat.performClick();
        assertEquals(R.drawable.ic_sw_open, shadowOf(preheat.getDrawable()).getCreatedFromResId());

        // to end two hours after a cook started now would end
        Calendar now = Calendar.getInstance();
        // Minutes of the day for now plus the 30-minute cook plus 120, wrapped past midnight, in
        // seconds: at 14:10, (840 + 10 + 150) % 1440 = 1000 minutes, 60000 seconds, shown as
        // 16:40; at 23:00, (1380 + 150) % 1440 = 90 gives 01:30.
        int end = ((now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 30 + 120) % 1440) * 60;
        param.findViewById(R.id.oven_param_end_time_rl).performClick();
        ((WorkTimeChooseView) inDialog(R.id.dl_loopview)).setTime(end);
        confirm();
        assertEquals(DateUtils.getFormatTimeStr(end), text(param, R.id.oven_param_end_time_tv));
        // a chosen end time stays as the minutes pass
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DateUtils.getFormatTimeStr(end), text(param, R.id.oven_param_end_time_tv));
        param.findViewById(R.id.oven_param_start).performClick();
        agree();
        Host.waitFor("the reservation screen", param::isFinishing);
        assertEquals(ReservationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A chosen end time books the start, stage 3, which opens ReservationActivity.
        Host.awaitState(sn, "cookType", 3);
        Map<String, Object> oven = StandIns.devices.state(sn);
        // The oven gets 232 in Fahrenheit.
        assertEquals(232, oven.get("cook_temp"));
        assertEquals(30 * 60, oven.get("cook_time"));
        // end is counted in whole minutes while now has seconds and time passes during the test,
        // so the delay must fall in (7080, 7200] seconds.
        int delay = (Integer) oven.get("total_time");
        assertTrue("delay " + delay, delay > 2 * 3600 - 120 && delay <= 2 * 3600);
        // The reservation command is matched as its exact JSON fragment.
        assertTrue(StandIns.devices.lastCommand(sn).contains("{\"cmd_id\":41,\"data_type\":0,\"value\":true}"));
    }

    @Test
    public void withTheProbeInTheTimeRowSetsItsTargetAndWorkFollowsTheProbe() {
        OvenMainActivity main = openMain(1);
        StandIns.devices.setProbe(sn, true);
        Host.waitFor("the probe", () -> DatabaseManager.getInstance(app).findOvenTask(sn).getIsProbe());
        // a function without the probe keeps its cook time, and is refused while the probe is in
        OvenFunctionParamActivity grill = openParams(main, 1, "Grill");
        // Grill keeps its 00:20 cook time with the probe in.
        assertEquals("00:20", text(grill, R.id.oven_param_cook_time_tv));
        int sent = StandIns.devices.commandCount(sn);
        grill.findViewById(R.id.oven_param_start).performClick();
        agree();
        // Grill is refused with the probe in even after its tip is confirmed.
        assertEquals(grill.getString(R.string.txt_not_suppert_probe), ShadowToast.getTextOfLatestToast());
        StandIns.devices.setProbe(sn, false);
        Host.waitFor("the probe out", () -> !DatabaseManager.getInstance(app).findOvenTask(sn).getIsProbe());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:20", text(grill, R.id.oven_param_cook_time_tv));
        // The refused start sent nothing, and pulling the probe out kept Grill's time.
        assertEquals(sent, StandIns.devices.commandCount(sn));
        grill.onBackPressed();

        StandIns.devices.setProbe(sn, true);
        Host.waitFor("the probe", () -> DatabaseManager.getInstance(app).findOvenTask(sn).getIsProbe());
        OvenFunctionParamActivity param = openParams(main, 0, "Bake");
        // With the probe in, Bake's time row turns into the probe target row, 60 degrees by
        // default.
        assertEquals(param.getString(R.string.txt_probe_temp), text(param, R.id.oven_cook_time));
        assertEquals("60\u2103", text(param, R.id.oven_param_cook_time_tv));
        param.findViewById(R.id.oven_param_cook_time_rl).performClick();
        // Two notches at five degrees: 60 + 10 = 70.
        turn(inDialog(R.id.dl_loopview), 2);
        confirm();
        assertEquals("70\u2103", text(param, R.id.oven_param_cook_time_tv));

        param.findViewById(R.id.oven_param_start).performClick();
        agree();
        Host.waitFor("the redirect", param::isFinishing);
        WorkActivity work = (WorkActivity) next();
        // The work screen's big field shows the probe reading as digits in place of a countdown.
        Host.waitFor("the probe's reading", () -> text(work, R.id.heat_oven_time_tv).matches("\\d+"));
        assertEquals(work.getString(R.string.txt_oven_actual_temp), text(work, R.id.heat_oven_reservation_tv));
        assertEquals("70\u2103", text(work, R.id.oven_param_probe_tv));
        // A probe cook has no cook time row.
        assertEquals(View.GONE, work.findViewById(R.id.oven_param_cook_time_rl).getVisibility());
        Map<String, Object> oven = StandIns.devices.state(sn);
        assertEquals(1, oven.get("cookType"));
        assertEquals(70, oven.get("probe_temp"));
    }

    // ---- helpers ----

    /** An oven of this type served by the stand-ins, bound to a new account, opened as its home row opens it. */
    private OvenMainActivity openMain(int type) {
        // A fresh boot per test, so app and the device lists start empty.
        app = (BaseApplication) Host.boot();
        String account = Host.signIn();
        // "OV", the type and the first eight characters of a random UUID, e.g. "OV1Xa1b2c3d4", so
        // serials never repeat between tests.
        sn = "OV" + type + "X" + UUID.randomUUID().toString().substring(0, 8);
        // The oven is registered, bound to the signed-in account and made live in StandIns.devices
        // before MQTT connects.
        StandIns.backend.addDevice(sn, type, null);
        StandIns.backend.bindDevice(account, sn, null);
        StandIns.devices.add(sn, type);
        Host.connectMqtt(app);
        // the rows Home keeps of the family's devices
        FragmentHomePresenter home = new FragmentHomePresenter(Robolectric.buildActivity(ComponentActivity.class).create().get(), null);
        // get() fails the test with NoSuchElementException if the synced rows lack this serial.
        device = Host.syncHome(home).stream().filter(d -> sn.equals(d.getDevice_sn())).findFirst().get();
        // as the home row: subscribe device/<sn>, then open the screen
        List<String> subscribed = Host.receive(app, "com.rallelin.smart_home.mqtt_subscribe", i -> i.getStringExtra("device_sn"));
        app.subscribe(sn, 1);
        Host.waitFor("the subscription", () -> subscribed.contains(sn));
        home.openDeviceActivity(device, DatabaseManager.getInstance(app).findOvenTask(sn));
        // Opening the screen makes this oven the target of MqttCmdUtils commands.
        assertEquals(sn, MqttCmdUtils.device_sn);
        return (OvenMainActivity) next();
    }

    /** The param screen of the function at this grid position, chosen in its dialog. */
    private OvenFunctionParamActivity openParams(OvenMainActivity main, int position, String name) {
        RecyclerView grid = main.findViewById(R.id.function_list_rv);
        // The grid fills asynchronously, so the wait covers the tile at this position.
        Host.waitFor("the function grid", () -> grid.getAdapter().getItemCount() > position);
        item(grid, position).performClick();
        // Items are picked by name, not position, so a change in the dialog's order does not pick
        // a wrong param.
        Host.waitFor("the params", () -> dialogList() != null && texts(dialogList()).contains(name));
        RecyclerView list = dialogList();
        item(list, texts(list).indexOf(name)).performClick();
        confirm();
        return (OvenFunctionParamActivity) next();
    }

    /** Starts the function at this grid position with its defaults, confirming the tips; the screen the status opens. */
    private Activity start(OvenMainActivity main, int position, String name) {
        OvenFunctionParamActivity param = openParams(main, position, name);
        param.findViewById(R.id.oven_param_start).performClick();
        // Tips come one after another and their number depends on the function, so each showing
        // dialog with the tip confirm is agreed until none is left.
        while (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.db_confirm) != null) {
            agree();
        }
        // The param screen closes once the status redirects.
        Host.waitFor("the redirect", param::isFinishing);
        return next();
    }

    /** Stops the oven, gives these commands at its panel, and reopens the main screen after the one they open. */
    private OvenMainActivity reopenedAfter(OvenMainActivity main, String commands, String opened) {
        StandIns.devices.press(sn, commands);
        // Aliases main for the wait lambda.
        OvenMainActivity shown = main;
        Host.waitFor("the redirect", shown::isFinishing);
        // Popping the stage screen's intent here keeps it from being built, so the next() below
        // gets the main screen.
        assertEquals(opened, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The stop command's effect is awaited on the stored task so the main screen reopens with
        // an idle oven.
        StandIns.devices.press(sn, "{\"cmdList\":[{\"cmd_id\":1,\"value\":false}]}");
        Host.waitFor("the oven stopped", () -> !DatabaseManager.getInstance(app).findOvenTask(sn).getStart());
        // A new presenter opens the main screen from the same home row, as a tap on it would.
        new FragmentHomePresenter(Robolectric.buildActivity(ComponentActivity.class).create().get(), null)
                .openDeviceActivity(device, DatabaseManager.getInstance(app).findOvenTask(sn));
        return (OvenMainActivity) next();
    }

    /** The oven goes off line; the reports it sent before reach the app. */
    private void silence() {
        StandIns.devices.setOnline(sn, false);
        // Waits a second on the wall clock so reports sent before going offline reach the app
        // first.
        long drained = System.currentTimeMillis() + 1000;
        Host.waitFor("the reports on their way", () -> System.currentTimeMillis() > drained);
    }

    private static <T extends View> T inDialog(int id) {
        // Needs a dialog to exist; with none, ShadowDialog.getLatestDialog gives nothing to
        // search.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** The chooser's confirm. */
    private static void confirm() {
        // Choosers (lists, wheels, time and scroll pickers) use dl_confirm, not the tips'
        // db_confirm.
        inDialog(R.id.dl_confirm).performClick();
    }

    /** The tip's confirm. */
    private static void agree() {
        inDialog(R.id.db_confirm).performClick();
    }

    /** The text of the tip dialog shown. */
    private static String tip() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails if the tip dialog was already closed.
        assertTrue(d.isShowing());
        return ((TextView) d.findViewById(R.id.dl_content)).getText().toString();
    }

    /** Clicks the shown view with this text. */
    private static void click(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        // The text is the assertion message, so a failure names the missing label.
        assertNotNull(text, v);
        v.performClick();
    }

    private static View find(View v, String text) {
        // Depth-first: the first shown TextView whose text matches exactly wins, children before
        // later siblings.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        // The id must be a TextView in this activity, or the cast fails.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Drags the wheel up by this many numbers, slowly (no fling), and lets it settle. */
    private static void turn(LoopView wheel, int notches) {
        // One notch is taken as 44 dp in pixels; at density 2 that is 88 pixels, so four notches
        // move the finger to y = 400 - 352 = 48.
        float step = 44 * wheel.getResources().getDisplayMetrics().density;
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        // A full second between down and move, and another before up, keep the speed too low for a
        // fling, so the wheel moves only by the drag; negative notches drag down.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, 400 - step * notches, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, 400 - step * notches, 0));
        // Half a second of looper time lets the wheel snap to the nearest number before confirm
        // reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The screen the app started last, created as Android would; the screens that finished are ended first. */
    private Activity next() {
        // Screens that called finish are driven to destroyed first, so their receivers and timers
        // no longer act on the oven.
        for (ActivityController<? extends Activity> c : screens) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        // Pops the intent the app started last; one already popped by the test is not built.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("an activity started", intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the screen through create, start and resume, so its views are ready
            // for checks.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            screens.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> texts(View v) {
        if (v instanceof RecyclerView) {
            // Views are read only from bound items, so the list is laid out first.
            layOut((RecyclerView) v);
        }
        return Host.texts(v);
    }

    private static void layOut(RecyclerView list) {
        // A 1080 by 1920 exact layout binds the items that fit; items beyond that height have no
        // view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static View item(RecyclerView list, int position) {
        layOut(list);
        // Fails with a NullPointerException when the position is not bound after layout.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list of the dialog shown last, or null. */
    private static RecyclerView dialogList() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed or cancelled dialog counts as none, so waits on the list run until a new one
        // shows.
        return d == null || !d.isShowing() ? null : d.findViewById(R.id.dl_list_rv);
    }
}
