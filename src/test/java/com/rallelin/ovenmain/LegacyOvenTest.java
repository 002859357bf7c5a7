/*
 * Covers the oven screens that only ARouter routes open: the legacy oven and steam oven homes, the
 * food and preset pages, the parameter settings, the heat countdown and the function fragment.
 * connected() boots, signs in and connects MQTT. device() then binds a device, records it through
 * the home presenter, subscribes to its topic and makes it the current device; open() and
 * Host.next pick up the started screen. Lists are laid out by item() before rows are read or
 * tapped, and picker dialogs are set and submitted with the main looper idled so that the screen
 * updates before the asserts.
 */
package com.rallelin.ovenmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.rallelin.SmartHome.mvp.presenter.FragmentHomePresenter;
import com.rallelin.basecommom.BaseApplication;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.basecommom.view.ScrollIntView;
import com.rallelin.basecommom.view.WorkTimeChooseView;
import com.rallelin.basecommom.view.loopview.LoopView;
import com.rallelin.ovenmain.activity.FoodActivity;
import com.rallelin.ovenmain.activity.FunctionActivity;
import com.rallelin.ovenmain.activity.HeatActivity;
import com.rallelin.ovenmain.activity.ParamSetActivity;
import com.rallelin.ovenmain.activity.PreHeatActivity;
import com.rallelin.ovenmain.activity.ReservationActivity;
import com.rallelin.ovenmain.activity.WorkActivity;
import com.rallelin.ovenmain.entity.OvenParamData;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/** The oven screens that only their routes open: the legacy homes and the preset pages. */
@RunWith(AppRunner.class)
public class LegacyOvenTest {
    /**
     * Set by connected() and used by device() to bind the new serial to that account.
     */
    private String account;

    @Test
    public void ovenHomeShowsFunctionsAsTabsAndStartsTheChosenParameters() {
        BaseApplication app = connected();
        String sn = device(1);
        Activity home = open("/oven/activity/OvenHomeActivity", "1", sn);
        Host.waitFor("the first function's parameters", () -> "Bake".equals(text(home, R.id.param_set_name)));
        assertTrue(Host.texts(home.findViewById(R.id.oven_home_root_stl)).containsAll(List.of("Functions", "Recipes")));
        // Functions are shown as tabs in this order, with "Common" last; the first tab's
        // parameters (Bake, 180℃, 00:30) fill the settings.
        assertEquals(List.of("Bake", "Grill", "Fan Bake", "Defrost", "Common"), Host.texts(home.findViewById(R.id.oven_home_stl_tablayout)));
        assertEquals("180℃", text(home, R.id.param_set_temp));
        assertEquals("00:30", text(home, R.id.param_set_stime));
        assertTrue(Host.texts(home.findViewById(R.id.oven_reheat_rl)).contains("Preheat"));

        // Switching the root tab to "Recipes" replaces the function tabs with recipe groups.
        click(home.findViewById(R.id.oven_home_root_stl), "Recipes");
        assertEquals(List.of("Bread", "Meat"), Host.texts(home.findViewById(R.id.oven_home_stl_tablayout)));
        click(home.findViewById(R.id.oven_home_stl_tablayout), "Meat");
        Host.waitFor("the meat page's parameters", () -> "Roast Chicken".equals(text(home, R.id.param_set_name)));
        assertEquals("200℃", text(home, R.id.param_set_temp));
        assertEquals("01:00", text(home, R.id.param_set_stime));

        // The tick is delivered before starting because the screens show the end time from it.
        minuteTick(app);
        home.findViewById(R.id.oven_home_start).performClick();
        Host.waitFor("the next screen", home::isFinishing);
        assertEquals(PreHeatActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The start reaches the oven with the recipe's name, 200℃ and 3600 seconds (01:00), and
        // the app moves on to the preheat screen.
        Host.awaitState(sn, "cookType", 2);
        Map<String, Object> oven = StandIns.devices.state(sn);
        assertEquals(true, oven.get("start"));
        assertEquals(200, oven.get("cook_temp"));
        assertEquals(3600, oven.get("cook_time"));
        assertEquals("Roast Chicken", oven.get("cook_name"));
    }

    @Test
    public void steamOvenHomeStartsItsSteamModeAtTheChosenLevelAfterTheWaterHint() {
        BaseApplication app = connected();
        String sn = device(6);
        Activity home = open("/oven/activity/SteamOvenHomeActivity", "6", sn);
        Host.waitFor("the first function's parameters", () -> "Steam".equals(text(home, R.id.param_set_name)));
        assertEquals(List.of("Steam", "Bake", "Steam Bake", "Descale"), Host.texts(home.findViewById(R.id.oven_home_stl_tablayout)));
        assertEquals("Low", text(home, R.id.oven_home_humidity_l_tv));

        home.findViewById(R.id.oven_home_humidity_rl).performClick();
        Dialog level = ShadowDialog.getLatestDialog();
        ((ScrollIntView) level.findViewById(R.id.dl_siv)).setValue(2);
        level.findViewById(R.id.btn_submit).performClick();
        assertEquals("Medium", text(home, R.id.oven_home_humidity_l_tv));

        minuteTick(app);
        // the screen's opening query has reached the oven and been answered: nothing else is on its way
        Host.waitFor("the oven's state", () -> DatabaseManager.getInstance(app).findOvenTask(sn) != null);
        // The count is taken after the oven's state is stored, so an equal count after the tap
        // proves the hint comes before any command.
        int sent = StandIns.devices.commandCount(sn);
        home.findViewById(R.id.oven_home_start).performClick();
        AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(hint.getWindow().getDecorView()).contains("Please fill the water tank"));
        assertEquals(sent, StandIns.devices.commandCount(sn));
        hint.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor("the next screen", home::isFinishing);
        assertEquals(WorkActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Host.awaitState(sn, "cookType", 1);
        Map<String, Object> oven = StandIns.devices.state(sn);
        // Steam's mode and 100℃ are what the oven receives once the hint is accepted.
        assertEquals("0F", oven.get("cookMode"));
        assertEquals(100, oven.get("cook_temp"));
    }

    @Test
    public void foodPagesLeadThroughMeatToTheFunctionPageAndItsSettings() {
        Application app = Host.boot();
        ARouter.getInstance().build("/oven/activity/FoodActivity").withBoolean("isFood", true).navigation();
        Activity food = Host.next(app);
        assertEquals("Food", text(food, R.id.base_title_tv));
        assertEquals(List.of("Cake", "Biscuits", "Dessert", "Pizza", "Bread", "Meat", "Seafood", "Vegetables",
                "Dried fruit", "Reheat"), names(food.findViewById(R.id.list_rv)));
        // Index 5 of the food list is "Meat" (Cake is 0); on the meat page index 1 is "Beef".
        item(food.findViewById(R.id.list_rv), 5).performClick();
        Activity meat = Host.next(app);
        assertEquals("Meat", text(meat, R.id.base_title_tv));
        assertEquals(List.of("Pork", "Beef", "Lamb", "Game", "Poultry"), names(meat.findViewById(R.id.list_rv)));
        item(meat.findViewById(R.id.list_rv), 1).performClick();
        Activity beef = Host.next(app);
        assertTrue(beef instanceof FunctionActivity);
        assertEquals("Beef", text(beef, R.id.base_title_tv));
        assertEquals("Beef tenderloin", names(beef.findViewById(R.id.list_rv)).get(0));
        item(beef.findViewById(R.id.list_rv), 0).performClick();
        Activity set = Host.next(app);
        assertTrue(set instanceof ParamSetActivity);
        assertEquals("Beef tenderloin", text(set, R.id.param_set_name));
        assertEquals("200℃", text(set, R.id.param_set_temp));
        // The preset's settings open with its own name, 200℃ and 00:50.
        assertEquals("00:50", text(set, R.id.param_set_stime));
    }

    @Test
    public void eachFoodTitleListsItsOwnPresets() {
        Application app = Host.boot();
        // Each row pairs a title with the name of the first preset its page must list; the title
        // also serves as the failure message.
        Object[][] table = {
                {R.string.txt_function, R.string.txt_dljr}, {R.string.txt_cake, R.string.txt_qfhmdg},
                {R.string.txt_biscuits, R.string.txt_scdhxbg}, {R.string.txt_dessert, R.string.txt_dhs},
                {R.string.txt_pizza, R.string.txt_hdxxpkps}, {R.string.txt_bread, R.string.txt_pgts},
                {R.string.txt_seafood, R.string.txt_gy}, {R.string.txt_vegetables, R.string.txt_mzkrs},
                {R.string.txt_dried_fruit, R.string.txt_pg}, {R.string.txt_reheat, R.string.txt_mlsxb},
                {R.string.txt_pork, R.string.txt_zljr}, {R.string.txt_beef, R.string.txt_Beef_tenderloin},
                {R.string.txt_Lamb, R.string.txt_Lamb_Tenderloin}, {R.string.txt_Game, R.string.txt_ltr},
                {R.string.txt_poultry, R.string.txt_chicken},
        };
        for (Object[] row : table) {
            FunctionActivity.openFunctionPage(app.getString((int) row[0]));
            Activity page = Host.next(app);
            assertEquals(app.getString((int) row[0]), app.getString((int) row[1]), names(page.findViewById(R.id.list_rv)).get(0));
        }
    }

    @Test
    public void paramSettingsStartAHeatThatCountsDownAndPausesForChanges() {
        Application app = Host.boot();
        // The first preset on the functions page, changed to 200℃ and 10 minutes before it is
        // submitted.
        Activity set = paramSet(app, R.string.txt_function, 0);
        String name = text(set, R.id.param_set_name);
        set.findViewById(R.id.param_set_temp).performClick();
        pickTemp(200);
        set.findViewById(R.id.param_set_stime).performClick();
        pickTime(10 * 60);
        assertEquals("00:10", text(set, R.id.param_set_stime));
        submit(set);

        Activity heat = Host.next(app);
        assertTrue(heat instanceof HeatActivity);
        assertEquals(name, text(heat, R.id.heat_typeName));
        assertEquals("200℃", text(heat, R.id.heat_temp_tv));
        assertEquals("00:10", text(heat, R.id.heat_time_tv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // 3.5 seconds of main-looper time gives three one-second ticks: 00:10:00 becomes 00:09:57.
        assertEquals("00:09:57", text(heat, R.id.heat_has_time));

        heat.findViewById(R.id.heat_centerLay).performClick();
        assertEquals(View.VISIBLE, heat.findViewById(R.id.heat_centerLay_stop).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // While paused the count stays at 00:09:57 however long the looper runs.
        assertEquals("paused", "00:09:57", text(heat, R.id.heat_has_time));
        heat.findViewById(R.id.heat_time_tv).performClick();
        pickTime(20 * 60);
        // Going from 10 to 20 minutes adds the 10 extra minutes to the 9:57 left, giving 19:57.
        assertEquals("the longer time adds to what is left", "00:19:57", text(heat, R.id.heat_has_time));
        heat.findViewById(R.id.heat_centerLay_stop).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // After resuming, 2.5 seconds gives two ticks (19:57 to 19:55), and the cook time can no
        // longer be changed.
        assertEquals("00:19:55", text(heat, R.id.heat_has_time));
        assertFalse(heat.findViewById(R.id.heat_time_tv).isEnabled());
    }

    @Test
    public void paramSettingsBookALaterEndAndKeepPreheatForHotSettings() {
        Application app = Host.boot();
        Activity set = paramSet(app, R.string.txt_beef, 0);
        Switch preheat = set.findViewById(R.id.param_set_reheat);
        // The beef preset starts with preheat on, and 130℃ keeps the switch usable, so submitting
        // leads to the preheat screen.
        assertTrue(preheat.isChecked());
        set.findViewById(R.id.param_set_temp).performClick();
        pickTemp(130);
        assertTrue(preheat.isEnabled());
        submit(set);
        assertEquals(PreHeatActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Activity cool = paramSet(app, R.string.txt_dried_fruit, 0);
        Switch off = cool.findViewById(R.id.param_set_reheat);
        cool.findViewById(R.id.param_set_temp).performClick();
        pickTemp(100);
        // At 100℃ the dried-fruit preset's preheat switch is disabled and turned off.
        assertFalse(off.isEnabled());
        assertFalse(off.isChecked());

        // an end two hours after the cook would end: the start waits two hours
        Calendar now = Calendar.getInstance();
        // 50 minutes, the beef tenderloin preset's cook time; the earlier beef settings screen is
        // used again for the booking.
        int cook = 50 * 60;
        int end = ((now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) * 60 + cook + 2 * 3600) % 86400;
        set.findViewById(R.id.param_set_etime).performClick();
        pickTime(end);
        submit(set);
        Intent booked = shadowOf(app).getNextStartedActivity();
        assertEquals(ReservationActivity.class.getName(), booked.getComponent().getClassName());
        int wait = booked.getIntExtra("preTime", 0);
        // The end is rounded down to the minute, so the wait lies between 7140 and 7200 seconds.
        assertTrue(String.valueOf(wait), wait > 2 * 3600 - 60 && wait <= 2 * 3600);
        // The start is the end minus the cook, taken modulo 86400 twice so that it stays positive:
        // an end of 1200 with a cook of 3000 gives -1800, i.e. 84600 (23:30).
        assertEquals(((end - cook) % 86400 + 86400) % 86400, booked.getIntExtra("startTime", 0) % 86400);
        assertEquals("Beef tenderloin", ((OvenParamData) booked.getParcelableExtra("data")).getName());
    }

    @Test
    public void theFunctionFragmentByRouteListsFunctionsFoodsOrSpecialFunctions() {
        Application app = Host.boot();
        // A bare FragmentActivity hosts each fragment that the route returns, replacing the
        // previous one in the content view.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment functions = show(host, R.string.txt_function);
        assertEquals("Convection", names(functions.getView().findViewById(R.id.list_rv)).get(0));
        item(functions.getView().findViewById(R.id.list_rv), 0).performClick();
        assertEquals(ParamSetActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Fragment foods = show(host, R.string.txt_food);
        item(foods.getView().findViewById(R.id.list_rv), 5).performClick();
        Intent meat = shadowOf(app).getNextStartedActivity();
        assertEquals(FoodActivity.class.getName(), meat.getComponent().getClassName());
        // Meat (index 5) opens the food activity with isFood false, i.e. the meat sub-list rather
        // than the food list.
        assertFalse(meat.getBooleanExtra("isFood", true));
        item(foods.getView().findViewById(R.id.list_rv), 0).performClick();
        assertEquals("Cake", shadowOf(app).getNextStartedActivity().getStringExtra("title"));

        Fragment special = show(host, R.string.txt_sfunction);
        assertEquals("Defrost", names(special.getView().findViewById(R.id.list_rv)).get(0));
        item(special.getView().findViewById(R.id.list_rv), 0).performClick();
        Intent thaw = shadowOf(app).getNextStartedActivity();
        assertEquals("Defrost", ((OvenParamData) thaw.getParcelableExtra("data")).getName());
    }

    @Test
    public void ovenHomeRefusesAnOpenDoorOrChildLockAndOffersWhatWasStartedUnderCommon() {
        BaseApplication app = connected();
        String sn = device(1);
        // The door is open before the home screen asks the oven, so its first report already
        // carries the open door.
        StandIns.devices.setDoor(sn, true);
        Activity home = open("/oven/activity/OvenHomeActivity", "1", sn);
        DatabaseManager db = DatabaseManager.getInstance(app);
        Host.waitFor("the door", () -> db.findOvenTask(sn).getDoor_status() != 0 && "Bake".equals(text(home, R.id.param_set_name)));
        int sent = StandIns.devices.commandCount(sn);
        home.findViewById(R.id.oven_home_start).performClick();
        assertEquals("Please close the oven door", ShadowToast.getTextOfLatestToast());
        StandIns.devices.setDoor(sn, false);
        // cmd_id 4 set to true at the panel turns on the child lock, as the wait on getChild_lock
        // below shows.
        StandIns.devices.press(sn, "{\"cmdList\":[{\"cmd_id\":4,\"value\":true}]}");
        Host.waitFor("the lock", () -> db.findOvenTask(sn).getChild_lock());
        home.findViewById(R.id.oven_home_start).performClick();
        assertEquals("Please turn off the child lock first", ShadowToast.getTextOfLatestToast());
        // Neither refusal sent a command to the oven.
        assertEquals(sent, StandIns.devices.commandCount(sn));

        StandIns.devices.press(sn, "{\"cmdList\":[{\"cmd_id\":4,\"value\":false}]}");
        Host.waitFor("the unlock", () -> !db.findOvenTask(sn).getChild_lock());
        click(home.findViewById(R.id.oven_home_stl_tablayout), "Grill");
        Host.waitFor("grill", () -> "Grill".equals(text(home, R.id.param_set_name)));
        minuteTick(app);
        home.findViewById(R.id.oven_home_start).performClick();
        Host.waitFor("the next screen", home::isFinishing);
        StandIns.devices.press(sn, "{\"cmdList\":[{\"cmd_id\":1,\"value\":false}]}");
        Host.waitFor("the stop", () -> !db.findOvenTask(sn).getStart());

        Activity again = open("/oven/activity/OvenHomeActivity", "1", sn);
        Host.waitFor("the first page", () -> "Bake".equals(text(again, R.id.param_set_name)));
        click(again.findViewById(R.id.oven_home_stl_tablayout), "Common");
        // After a Grill run the "Common" tab offers Grill with the settings it ran with, 220℃ and
        // 00:20.
        Host.waitFor("the common grill", () -> "Grill".equals(text(again, R.id.param_set_name)));
        assertEquals("220℃", text(again, R.id.param_set_temp));
        assertEquals("00:20", text(again, R.id.param_set_stime));
    }

    @Test
    public void aVirtualOvenHomeOpensTheCookingScreenItselfWithTheSettings() {
        Application app = Host.boot();
        Host.signIn();
        // The virtual home gets no serial or account device, and starts cooking screens itself
        // instead of sending commands.
        ARouter.getInstance().build("/oven/activity/OvenHomeActivity").withString("device_id", "1")
                .withBoolean("is_virtual", true).navigation();
        Activity home = Host.next(app);
        Host.waitFor("the first function's parameters", () -> "Bake".equals(text(home, R.id.param_set_name)));
        // The first toggle leaves preheat off, so start opens the work screen; the second turns it
        // on again, and the preheat screen opens instead.
        home.findViewById(R.id.param_set_reheat).performClick();
        home.findViewById(R.id.oven_home_start).performClick();
        Intent work = shadowOf(app).getNextStartedActivity();
        assertEquals(WorkActivity.class.getName(), work.getComponent().getClassName());
        assertTrue(work.getBooleanExtra("is_virtual", false));
        com.rallelin.basecommom.entity.ParamData bake = work.getParcelableExtra("oven_param");
        // The work screen gets the first function's defaults, 180℃ and 1800 seconds.
        assertEquals(180, bake.getDef_temp());
        assertEquals(1800, bake.getDef_time());

        // with preheat on the virtual preheat screen opens, and no silent oven closes it
        home.findViewById(R.id.param_set_reheat).performClick();
        home.findViewById(R.id.oven_home_start).performClick();
        Intent preheatIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(PreHeatActivity.class.getName(), preheatIntent.getComponent().getClassName());
        PreHeatActivity preheat = Robolectric.buildActivity(PreHeatActivity.class, preheatIntent).setup().get();
        // Ten seconds of main-looper time pass with no oven reporting, and the virtual preheat
        // screen stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(preheat.isFinishing());
    }

    // --- helpers ---

    private BaseApplication connected() {
        BaseApplication app = (BaseApplication) Host.boot();
        account = Host.signIn();
        Host.connectMqtt(app);
        return app;
    }

    /**
     * A device of this type bound to the user's home and recorded as Home records it, its topic
     * subscribed and made the current device as a home row does.
     */
    private String device(int type) {
        String sn = "LO" + UUID.randomUUID().toString().substring(0, 8);
        StandIns.backend.addDevice(sn, type, "");
        StandIns.backend.bindDevice(account, sn, null);
        StandIns.devices.add(sn, type);
        // Home sync runs through a presenter built on a bare activity, recording the device as the
        // home list would.
        Host.syncHome(new FragmentHomePresenter(Robolectric.buildActivity(ComponentActivity.class).create().get(), null));
        ((BaseApplication) RuntimeEnvironment.getApplication()).subscribe(sn, 1);
        // Sets the static current serial, as tapping a home row does, so that commands go to this
        // device.
        MqttCmdUtils.device_sn = sn;
        return sn;
    }

    private static Activity open(String route, String type, String sn) {
        // The device type goes as the device_id string, e.g. "1" for the oven home and "6" for the
        // steam oven.
        ARouter.getInstance().build(route).withString("device_id", type).withString("device_sn", sn).navigation();
        return Host.next(RuntimeEnvironment.getApplication());
    }

    /** The settings page of the preset at this index of the list the title names. */
    private static Activity paramSet(Application app, int title, int index) {
        FunctionActivity.openFunctionPage(app.getString(title));
        Activity page = Host.next(app);
        item(page.findViewById(R.id.list_rv), index).performClick();
        return Host.next(app);
    }

    /** The minute's tick, delivered (the screens show the end time from it). */
    private static void minuteTick(android.content.Context context) {
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Idles the main looper so that receivers have handled the tick before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Submits the settings as the user would, the end time as the minute's tick left it. */
    private static void submit(Activity set) {
        minuteTick(set);
        set.findViewById(R.id.btn_submit).performClick();
    }

    private static Fragment show(FragmentActivity host, int title) {
        Fragment f = (Fragment) ARouter.getInstance().build("/oven/fragment/OvenFunctionFragment")
                .withString("title", host.getString(title)).navigation();
        assertNotNull(f);
        // commitNow attaches the fragment at once; the idle then lets its list load before rows
        // are read.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, f).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return f;
    }

    private static void pickTemp(int temp) {
        Dialog d = ShadowDialog.getLatestDialog();
        LoopView wheel = d.findViewById(R.id.dl_loopview);
        // The wheel is given a range and the wanted temperature, and the value is then submitted
        // as the user would.
        wheel.setRange(0, 300, 5, temp);
        d.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickTime(int seconds) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((WorkTimeChooseView) d.findViewById(R.id.dl_loopview)).setTime(seconds);
        d.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row at this index of the list, laid out. */
    private static View item(RecyclerView list, int index) {
        // Scrolls to the row and lays the list out 4000 pixels tall so that the row's holder
        // exists.
        list.scrollToPosition(index);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row's item_name text, read after item() has laid that row out.
            out.add(((TextView) item(list, i).findViewById(R.id.item_name)).getText().toString());
        }
        return out;
    }

    /** Clicks the view under root that shows this text. */
    private static void click(View root, String text) {
        View v = find(root, text);
        // The failure lists every text under root so that a missing label is easy to read.
        if (v == null) throw new AssertionError("no " + text + " in " + Host.texts(root));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search: returns the first TextView whose text matches exactly, or null when none
     * does.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
