/*
 * Robolectric tests of the oven screens: booking a delayed start, the legacy order screen, recipe
 * and favourite dialogs, the popular strip, settings and permissions, and how the screens react to
 * child lock, door and a silent oven. seed adds and binds an oven with a fresh serial in
 * StandIns.backend and StandIns.devices, and openRow opens MainActivity, waits for the oven's row
 * and MQTT, and taps the row. Actions made at the oven are simulated with press, which sends
 * cmd_id and value pairs, and with tick, which moves the device's clock on; the screens change
 * only through the device's reports. Dialogs are taken as the latest shown, and started activities
 * through the shadow application's queue.
 */
package com.rallelin.ovenmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.rallelin.SmartHome.activity.MainActivity;
import com.rallelin.basecommom.BaseApplication;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.OvenParamDao;
import com.rallelin.basecommom.entity.PopularFunction;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.SPUtils;
import com.rallelin.basecommom.view.WorkTimeChooseView;
import com.rallelin.ovenmain.activity.OvenMainActivity;
import com.rallelin.ovenmain.activity.OvenOrderActivity;
import com.rallelin.ovenmain.activity.OvenSettingActivity;
import com.rallelin.ovenmain.activity.ReservationActivity;
import com.rallelin.ovenmain.activity.WorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;
import standin.StandIns;

@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class OvenMoreTest {
    /**
     * Static counter shared by all tests of the class, so every seeded serial differs even for the
     * same account.
     */
    private static int serials;
    /**
     * app, account and sn are set by seed; press, state and deviceOnBackend all need it to have
     * run.
     */
    private Application app;
    private String account;
    private String sn;

    /** A bound oven of this type served by the device stand-in, opened from its home row. */
    private OvenMainActivity open(int type) {
        seed(type, true);
        return openRow();
    }

    /**
     * Signs in, and binds a new oven of this type served by the device stand-in into the signed-in
     * account's family, or (manager false) into another account's family the signed-in one joined.
     */
    @SuppressWarnings("unchecked")
    private void seed(int type, boolean manager) {
        app = Host.boot();
        account = Host.signIn();
        String owner = account;
        // With manager false the oven belongs to a separate owner account; the signed-in account
        // joins the owner's first house by invite code, and family_id is saved so the app shows
        // that family.
        if (!manager) {
            owner = StandIns.newAccount();
            StandIns.backend.addAccount(owner, Host.PASSWORD);
        }
        // Joins the type, the counter and the account from its eighth character, e.g. type 1 on
        // the third seed gives a serial starting "OM1X3"; an account shorter than seven characters
        // makes substring throw.
        sn = "OM" + type + "X" + (++serials) + account.substring(7);
        StandIns.backend.addDevice(sn, type, null);
        StandIns.backend.bindDevice(owner, sn, null);
        StandIns.devices.add(sn, type);
        if (!manager) {
            Map<String, Object> family = ((List<Map<String, Object>>) StandIns.backend.describe(owner).get("houses")).get(0);
            StandIns.backend.joinHouse(account, (String) family.get("invite_code"));
            SPUtils.put("family_id", String.valueOf(family.get("id")));
        }
    }

    /** The home screen, and the oven's row tapped. */
    private OvenMainActivity openRow() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(com.rallelin.SmartHome.R.id.recyclerView);
        // The oven row is tapped at adapter position 1, so at least two items are waited for.
        Host.waitFor("the oven row", () -> list.getAdapter().getItemCount() > 1);
        // The oven screen must open with MQTT connected, or it would miss the device's reports.
        Host.waitFor("MQTT", ((BaseApplication) app)::isMqttConnected);
        // Laid out first so a view holder exists for position 1 when it is looked up.
        laidOut(list).findViewHolderForAdapterPosition(1).itemView.performClick();
        return (OvenMainActivity) Host.next(app);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Measures and lays out the list at an exact 1080 by 4000 so it creates child views for
        // its rows; only rows within those 4000 pixels get a view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The row of a list (laid out) that shows this text. */
    static View item(RecyclerView list, String text) {
        laidOut(list);
        // Checks laid-out children only and matches any text inside a row; a miss fails with every
        // text in the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no " + text + " in " + Host.texts(list));
    }

    static android.app.Dialog dialog() {
        // The most recently shown dialog, so callers take it straight after the click that opens
        // it.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Commands given at the oven itself, as cmd id and value pairs. */
    private void press(Object... idValue) {
        // idValue alternates an Integer id and any value; an odd count throws
        // ArrayIndexOutOfBoundsException and a non-Integer id a ClassCastException.
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (int i = 0; i < idValue.length; i += 2) {
            com.google.gson.JsonObject c = new com.google.gson.JsonObject();
            c.addProperty("cmd_id", (Integer) idValue[i]);
            // Gson turns each value into JSON, so a Boolean becomes true or false and a String a
            // quoted string.
            c.add("value", new com.google.gson.Gson().toJsonTree(idValue[i + 1]));
            list.add(c);
        }
        com.google.gson.JsonObject m = new com.google.gson.JsonObject();
        m.add("cmdList", list);
        // The device receives {"cmdList":[{"cmd_id":..,"value":..},..]} as if its own buttons were
        // pressed.
        StandIns.devices.press(sn, m.toString());
    }

    /** A delayed start booked at the oven as the app books one: the function at 180 for 30 min, in an hour. */
    private void book(int id, String name, String preheat) {
        String extras = "{\"id\":" + id + ",\"name\":\"" + name + "\",\"mode\":\"01\",\"is_preheat\":\"" + preheat
                + "\",\"def_temp\":180,\"minTemp\":50,\"maxTemp\":250,\"minTime\":1,\"maxTime\":240}";
        // Ids 11, 12 and 8 carry the 1800 s, 180 and 3600 s of the description; id 41 is true only
        // when preheat is "Y", and the list ends with id 1 set to true.
        press(6, 3, 11, 1800, 12, 180, 14, id, 20, name, 15, extras, 8, 3600, 41, "Y".equals(preheat), 1, true);
    }

    private Map<String, Object> state() {
        return StandIns.devices.state(sn);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String hm(int seconds) {
        // Turns seconds of the day into HH:MM, wrapping past midnight: 45000 gives "12:30", 90000
        // gives "01:00".
        return String.format("%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60);
    }

    private Activity redirected(String what) {
        // peekNextStartedActivity leaves the start queued, so Host.next still receives it after
        // the wait.
        Host.waitFor(what, () -> shadowOf(app).peekNextStartedActivity() != null);
        return Host.next(app);
    }

    private static List<String> texts(Dialog d) {
        return Host.texts(d.getWindow().getDecorView());
    }

    @Test
    public void aDelayedStartCountsDownItsStartCanBeMovedAndItCanBeCancelled() {
        open(1);
        book(1, "Bake", "Y");
        ReservationActivity booked = (ReservationActivity) redirected("the reservation screen");
        Host.waitFor("the booking shown", () -> text(booked, R.id.oven_param_name_tv).equals("Bake"));
        // The oven's start is seconds of the day; the end shown is 1800 s later.
        int start = ((Number) state().get("start_time")).intValue();
        assertEquals(hm(start), text(booked, R.id.oven_param_start_time_tv));
        assertEquals(hm(start + 1800), text(booked, R.id.oven_param_end_time_tv));
        assertEquals("180℃", text(booked, R.id.oven_param_temp_tv));
        assertEquals(View.VISIBLE, booked.findViewById(R.id.oven_param_preheat_rl).getVisibility());
        // 600 of the booking's 3600 seconds pass at the device; the screen's countdown must then
        // read 00:49.
        StandIns.devices.tick(600);
        Host.waitFor("the countdown", () -> text(booked, R.id.order_oven_time_tv).equals("00:49"));

        // the start moved two hours on: the oven books it, the screen follows
        int later = (start / 60 * 60 + 7200) % 86400;
        booked.findViewById(R.id.oven_param_start_time_rl).performClick();
        Dialog chooser = dialog();
        ((WorkTimeChooseView) chooser.findViewById(R.id.dl_loopview)).setTime(later);
        chooser.findViewById(R.id.dl_confirm).performClick();
        Host.waitFor("the new start", () -> text(booked, R.id.oven_param_start_time_tv).equals(hm(later)));
        // The screen alone changing is not enough; the oven must hold the new start too.
        Host.waitFor("the oven's new start", () -> ((Number) state().get("start_time")).intValue() == later);
        assertEquals(hm(later + 1800), text(booked, R.id.oven_param_end_time_tv));

        // Cancelling takes a confirmation; the screen then finishes and the oven stops.
        booked.findViewById(R.id.oven_param_start).performClick();
        dialog().findViewById(R.id.db_confirm).performClick();
        Host.waitFor("the screen closed", booked::isFinishing);
        Host.awaitState(sn, "start", false);
    }

    @Test
    public void eachBookingShowsItsOwnFunctionAndAtItsStartTheOvenWorks() {
        open(1);
        book(1, "Bake", "Y");
        ReservationActivity first = (ReservationActivity) redirected("the reservation screen");
        Host.waitFor("the first booking", () -> text(first, R.id.oven_param_name_tv).equals("Bake"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.oven_param_preheat_rl).getVisibility());
        // Ending the first booking at the oven closes its screen.
        press(1, false);
        Host.waitFor("the first booking ended", first::isFinishing);

        book(2, "Grill", "N");
        ReservationActivity second = Robolectric.buildActivity(ReservationActivity.class).setup().get();
        // The directly built screen receives the oven's current state only once it is published
        // again.
        StandIns.devices.publishState(sn);
        Host.waitFor("the second booking, without preheat", () -> text(second, R.id.oven_param_name_tv).equals("Grill")
                && second.findViewById(R.id.oven_param_preheat_rl).getVisibility() == View.GONE);
        // Reaching the start time at the oven must open the work screen and finish the reservation
        // screen.
        StandIns.devices.tick(3600);
        assertEquals(WorkActivity.class, redirected("the work screen").getClass());
        assertTrue(second.isFinishing());
    }

    @Test
    public void theLegacyOrderScreenFollowsTheBookingSendsANewStartAsADelayAndCancels() {
        open(1);
        book(1, "Bake", "N");
        // The redirect is closed so only the legacy OvenOrderActivity follows the booking.
        redirected("the reservation screen").finish();
        OvenOrderActivity order = Robolectric.buildActivity(OvenOrderActivity.class).setup().get();
        // Setting up the order screen queues OvenSettingActivity; getNextStartedActivity removes
        // it from the queue, so later calls do not get it.
        assertEquals(OvenSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        StandIns.devices.tick(60);
        Host.waitFor("the booking shown", () -> text(order, R.id.order_set_temp).equals("180℃"));
        int start = ((Number) state().get("start_time")).intValue();
        assertEquals(hm(start), text(order, R.id.order_start_time));
        assertEquals(hm(start + 1800), text(order, R.id.order_set_etime));
        // The booking's 1800 s shown as its duration.
        assertEquals("00:30", text(order, R.id.order_set_stime));
        Host.waitFor("the countdown", () -> {
            int left = ((Number) state().get("last_time")).intValue();
            // The remaining time of the device, shown as 00:MM:SS, e.g. 1745 s gives "00:29:05".
            return String.format("00:%02d:%02d", left / 60, left % 60).equals(text(order, R.id.oven_content_tv));
        });
        assertEquals("Bake-Delayed start", text(order, R.id.base_title_tv));
        order.findViewById(R.id.oven_heat_child_lock).performClick();
        // With the child lock on, the start time cannot be changed and only a toast answers.
        Host.waitFor("the lock on", () -> order.findViewById(R.id.oven_heat_child_lock).isSelected());
        order.findViewById(R.id.oven_order_startTime_rl).performClick();
        assertEquals(order.getString(R.string.txt_ple_close_child_lock), ShadowToast.getTextOfLatestToast());
        // The oven itself takes the lock off; the screen follows its report.
        press(4, false);
        Host.waitFor("the lock off", () -> !order.findViewById(R.id.oven_heat_child_lock).isSelected());

        int later = (start / 60 * 60 + 7200) % 86400;
        order.findViewById(R.id.oven_order_startTime_rl).performClick();
        Dialog chooser = dialog();
        ((WorkTimeChooseView) chooser.findViewById(R.id.dl_loopview)).setTime(later);
        // Counted before submitting, so the wait sees only the command this click sends.
        int count = StandIns.devices.commandCount(sn);
        chooser.findViewById(R.id.btn_submit).performClick();
        Host.waitFor("the new start sent", () -> StandIns.devices.commandCount(sn) > count);
        // order_time here is the delay from now to the chosen clock (whole minutes)
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Seconds from the current hour and minute to the chosen clock, kept in 0 to 86399: at
        // 23:00 a choice of 3600 gives (3600 - 82800) % 86400 + 86400 = 7200.
        int delay = ((later - (now.get(java.util.Calendar.HOUR_OF_DAY) * 3600 + now.get(java.util.Calendar.MINUTE) * 60)) % 86400 + 86400) % 86400;
        // On failure the message is the last command the device got.
        assertTrue(StandIns.devices.lastCommand(sn), StandIns.devices.lastCommand(sn).contains("{\"cmd_id\":8,\"data_type\":1,\"value\":" + delay + "}"));

        order.findViewById(R.id.order_cancel_btn).performClick();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor("the screen closed", order::isFinishing);
        Host.awaitState(sn, "start", false);
    }

    @Test
    public void aRecipeIsChosenFromItsGroupAndOpensTheParameterScreen() {
        OvenMainActivity main = open(1);
        Host.waitFor("the functions", () -> Host.texts(main.getWindow().getDecorView()).contains("Bake"));
        main.findViewById(R.id.oven_look_recipe).performClick();
        Dialog recipes = dialog();
        assertEquals("Recipes", text(recipes, R.id.dl_title_tv));
        // Checks the Bread group is listed; item throws if it is not.
        item(recipes.findViewById(R.id.dl_list_rv), "Bread");
        item(recipes.findViewById(R.id.dl_list_rv), "Meat").performClick();
        Host.waitFor("the meat recipes", () -> texts(dialog()).contains("Roast Chicken"));
        Dialog params = dialog();
        assertEquals("Meat", text(params, R.id.dl_title_tv));
        params.findViewById(R.id.dl_confirm).performClick();
        // Confirming before a recipe is picked only shows a toast and leaves the dialog open.
        assertEquals(main.getString(R.string.txt_ple_choose_function), ShadowToast.getTextOfLatestToast());
        item(params.findViewById(R.id.dl_list_rv), "Roast Chicken").performClick();
        params.findViewById(R.id.dl_confirm).performClick();
        // Confirming a recipe closes both the group dialog and the recipe dialog.
        assertFalse(recipes.isShowing());
        assertFalse(params.isShowing());

        // Peeked, not taken, so Host.next below still opens the same screen.
        Intent open = shadowOf(app).peekNextStartedActivity();
        assertTrue(open.getBooleanExtra("oven_is_recipe", false));
        Activity param = Host.next(app);
        assertTrue(Host.texts(param.getWindow().getDecorView()).containsAll(List.of("Roast Chicken", "200℃", "01:00")));
        // the recipe's parameters are kept for the next time
        assertEquals(1, DatabaseManager.getInstance(app).getOvenParamDao().queryBuilder()
                .where(OvenParamDao.Properties.Parent_id.eq(112)).list().size());
    }

    @Test
    public void withSeveralRecipeBooksOneIsChosenFirst() {
        OvenMainActivity main = open(6);
        Host.waitFor("the functions", () -> Host.texts(main.getWindow().getDecorView()).contains("Steam"));
        main.findViewById(R.id.oven_look_recipe).performClick();
        Dialog books = dialog();
        item(books.findViewById(R.id.dl_list_rv), "Recipes");
        // Confirming this dialog with nothing picked closes it, unlike the recipe dialog.
        books.findViewById(R.id.dl_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(books.isShowing());
        main.findViewById(R.id.oven_look_recipe).performClick();
        Dialog again = dialog();
        item(again.findViewById(R.id.dl_list_rv), "Desserts").performClick();
        again.findViewById(R.id.dl_confirm).performClick();
        Dialog recipes = dialog();
        assertEquals("Desserts", text(recipes, R.id.dl_title_tv));
        // The Desserts book holds a single group, Cakes.
        assertEquals(1, recipes.<RecyclerView>findViewById(R.id.dl_list_rv).getAdapter().getItemCount());
        item(recipes.findViewById(R.id.dl_list_rv), "Cakes");
    }

    @Test
    public void theSavedSetsComeFromTheServerAreKeptAndOneOpensTheParameterScreen() {
        OvenMainActivity main = open(6);
        Host.waitFor("the functions", () -> Host.texts(main.getWindow().getDecorView()).contains("Favourites"));
        RecyclerView grid = main.findViewById(R.id.function_list_rv);
        item(grid, "Favourites").performClick();
        // With no saved sets on the server a toast says so and the oven's stored data is the empty
        // string.
        Host.waitFor("no saved sets", () -> main.getString(R.string.txt_oven_device_not_collect_data).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", DatabaseManager.getInstance(app).findOvenCollect(sn).getData());

        StandIns.backend.addFunCollect(sn, 6111);
        StandIns.backend.addFunCollect(sn, 6031);
        item(grid, "Favourites").performClick();
        // After two sets are added on the server, both appear and their data is kept in the
        // database.
        Host.waitFor("the saved sets", () -> texts(dialog()).containsAll(List.of("Steamed Fish", "Steam Bake")));
        assertTrue(DatabaseManager.getInstance(app).findOvenCollect(sn).getData().contains("Steamed Fish"));
        Dialog sets = dialog();
        item(sets.findViewById(R.id.dl_list_rv), "Steam Bake").performClick();
        sets.findViewById(R.id.dl_confirm).performClick();

        Intent open = shadowOf(app).peekNextStartedActivity();
        // The parameter screen is opened flagged as a saved set.
        assertTrue(open.getBooleanExtra("oven_is_collect", false));
        Activity param = Host.next(app);
        assertTrue(Host.texts(param.getWindow().getDecorView()).containsAll(List.of("Steam Bake", "160℃")));
    }

    @Test
    public void aStartedFunctionLeadsThePopularStripWhichKeepsTheEightNewest() {
        OvenMainActivity main = open(1);
        DatabaseManager db = DatabaseManager.getInstance(app);
        // Eight older entries with start times 1000 to 8000 fill the strip beforehand.
        for (int i = 1; i <= 8; i++) {
            PopularFunction old = new PopularFunction();
            old.setDevice_id("1");
            old.setName("Old" + i);
            old.setStart_time(1000L * i);
            old.setContent("{\"id\":1,\"name\":\"Old\",\"def_temp\":180,\"minTemp\":50,\"maxTemp\":250,\"def_time\":30,\"minTime\":1,\"maxTime\":240}");
            db.savePopularFunction(old);
        }
        Host.waitFor("the functions", () -> Host.texts(main.getWindow().getDecorView()).contains("Defrost"));
        item(main.findViewById(R.id.function_list_rv), "Defrost").performClick();
        Host.waitFor("the defrost parameters", () -> texts(dialog()).contains("Defrost") && dialog().findViewById(R.id.dl_confirm) != null);
        Dialog params = dialog();
        item(params.findViewById(R.id.dl_list_rv), "Defrost").performClick();
        params.findViewById(R.id.dl_confirm).performClick();
        Activity param = Host.next(app);
        param.findViewById(R.id.oven_param_start).performClick();
        Host.waitFor("the oven working", () -> Boolean.TRUE.equals(state().get("start")));

        OvenMainActivity again = Robolectric.buildActivity(OvenMainActivity.class, main.getIntent()).setup().get();
        RecyclerView strip = again.findViewById(R.id.popular_list_rv);
        assertEquals(8, strip.getAdapter().getItemCount());
        // Newest start first: the started Defrost leads, Old8 to Old2 follow, and Old1, the
        // oldest, is dropped, leaving eight rows in the database too.
        assertEquals(List.of("Defrost", "Old8", "Old7", "Old6", "Old5", "Old4", "Old3", "Old2"), Host.texts(laidOut(strip)));
        assertEquals(8, db.queryPopularFunctions("1").size());
        item(strip, "Defrost").performClick();
        Intent open = shadowOf(app).peekNextStartedActivity();
        assertTrue(open.getBooleanExtra("oven_is_popular", false));
        Activity popular = Host.next(app);
        assertTrue(Host.texts(popular.getWindow().getDecorView()).containsAll(List.of("Defrost", "40℃")));
    }

    @SuppressWarnings("unchecked")
    private String deviceOnBackend() {
        for (Map<String, Object> h : (List<Map<String, Object>>) StandIns.backend.describe(account).get("houses")) {
            for (String d : (List<String>) h.get("devices")) {
                // Backend entries read "serial name allow_notify=N"; matching on the serial plus a
                // space keeps a longer serial with the same start from matching, and null means
                // the oven is not bound.
                if (d.startsWith(sn + " ")) return d;
            }
        }
        return null;
    }

    @Test
    public void settingsRenameSwitchPushesShowTheLogChangeTheUnitAndRemoveTheOven() {
        OvenMainActivity main = open(1);
        // A notice is added first so the oven's log has an entry to show.
        StandIns.backend.addDeviceNotice(sn, "Cooking finished");
        main.findViewById(R.id.base_title_right_iv).performClick();
        // The intent is kept so the settings result can be handed back to the main screen below.
        Intent forResult = shadowOf(main).getNextStartedActivityForResult().intent;
        OvenSettingActivity settings = (OvenSettingActivity) Host.next(app);
        assertEquals("Smart Oven", text(settings, R.id.oven_set_name_tv));

        settings.findViewById(R.id.oven_set_name_rl).performClick();
        Dialog rename = dialog();
        ((EditText) rename.findViewById(R.id.dl_input_et)).setText("Kitchen Oven");
        rename.findViewById(R.id.db_confirm).performClick();
        Host.waitFor("the new name", () -> text(settings, R.id.oven_set_name_tv).equals("Kitchen Oven"));
        assertEquals(sn + " Kitchen Oven allow_notify=1", deviceOnBackend());
        // A rename answers with result code 1000; passing it to the main screen updates its title.
        assertEquals(1000, shadowOf(settings).getResultCode());
        shadowOf(main).receiveResult(forResult, 1000, null);
        assertEquals("Kitchen Oven", text(main, R.id.base_title_tv));

        settings.findViewById(R.id.oven_set_push_sw).performClick();
        // The push switch turns allow_notify to 0 on the backend.
        Host.waitFor("pushes off", () -> deviceOnBackend().endsWith("allow_notify=0"));

        settings.findViewById(R.id.oven_set_log_rl).performClick();
        Activity log = Host.next(app);
        Host.waitFor("the oven's log", () -> Host.texts(log.getWindow().getDecorView()).contains("Cooking finished"));

        settings.findViewById(R.id.oven_set_temp_unit_rl).performClick();
        Dialog unit = dialog();
        unit.findViewById(R.id.dl_fahrenheit).performClick();
        unit.findViewById(R.id.dl_confirm).performClick();
        Host.waitFor("Fahrenheit", () -> text(settings, R.id.oven_set_temp_unit_tv).equals(settings.getString(R.string.txt_oven_fahrenheit)));
        // Choosing Fahrenheit must reach the oven as isUnitC false.
        Host.awaitState(sn, "isUnitC", false);

        settings.findViewById(R.id.oven_set_remove_device).performClick();
        dialog().findViewById(R.id.db_confirm).performClick();
        Host.waitFor("the oven removed", settings::isFinishing);
        // Removing the oven unbinds it on the backend, deletes its row, refreshes home and returns
        // to MainActivity.
        assertNull(deviceOnBackend());
        assertNull(DatabaseManager.getInstance(app).findOvenTask(sn));
        assertEquals(settings.getString(R.string.txt_unbind_device_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(b -> "com.rallelin.ovenmain.home_refresh".equals(b.getAction())));
        assertEquals(com.rallelin.SmartHome.activity.MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyTheManagerRenamesOrRemovesPushesFollowTheAppSwitchAndTheUnitWaitsForTheOvenToStop() {
        seed(1, false);
        Map<String, Object> param = ApiConstants.getCommParam();
        param.put("data", Map.of("app_set_device_notify", "0"));
        // The member's own push setting is turned off before the oven is opened.
        RxHttp.postForm("member/modifyMemberInfo").add("data", GsonUtils.objectToJson(param)).asResponse(String.class).blockingFirst();
        OvenMainActivity main = openRow();
        main.findViewById(R.id.base_title_right_iv).performClick();
        OvenSettingActivity settings = (OvenSettingActivity) Host.next(app);
        String refused = settings.getString(R.string.txt_not_permission);
        // Counted so the checks below can show that no dialog was opened.
        int dialogs = ShadowDialog.getShownDialogs().size();

        settings.findViewById(R.id.oven_set_name_rl).performClick();
        // Renaming and removing are refused to a member who is not the manager.
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.oven_set_remove_device).performClick();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        settings.findViewById(R.id.oven_set_push_sw).performClick();
        assertEquals(settings.getString(R.string.txt_oven_app_set_enabled), ShadowToast.getTextOfLatestToast());
        // The push switch is refused with a toast and the backend keeps allow_notify=1.
        assertEquals(sn + " Smart Oven allow_notify=1", deviceOnBackend());

        // A cook started at the oven; while it works the unit cannot be changed and isUnitC stays
        // true.
        press(6, 1, 11, 1800, 12, 180, 1, true);
        Host.waitFor("the oven working", () -> DatabaseManager.getInstance(app).findOvenTask(sn).getStart());
        settings.findViewById(R.id.oven_set_temp_unit_rl).performClick();
        assertEquals(settings.getString(R.string.txt_oven_not_modify_temp_unit), ShadowToast.getTextOfLatestToast());
        assertEquals(true, state().get("isUnitC"));
    }

    @Test
    public void theLockTheDoorAndASilentOvenAreSaidOnTheReservationSettingsAndWorkScreens() {
        open(1);
        book(1, "Bake", "N");
        ReservationActivity booked = (ReservationActivity) redirected("the reservation screen");
        Host.waitFor("the booking shown", () -> text(booked, R.id.oven_param_name_tv).equals("Bake"));
        press(4, true);
        // The lock is set at the oven, and the row follows its report.
        Host.waitFor("the lock on", () -> DatabaseManager.getInstance(app).findOvenTask(sn).getChild_lock());
        int dialogs = ShadowDialog.getShownDialogs().size();
        booked.findViewById(R.id.oven_param_start_time_rl).performClick();
        assertEquals(booked.getString(R.string.txt_ple_close_child_lock), ShadowToast.getTextOfLatestToast());
        // The refused start-time click opens no dialog.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // the settings show the lock, and take it off
        booked.findViewById(R.id.base_title_right_iv).performClick();
        OvenSettingActivity settings = (OvenSettingActivity) Host.next(app);
        View lock = settings.findViewById(R.id.oven_set_child_sw);
        // The lock switch keeps its state in its tag, 1 for on and 0 for off.
        assertEquals(1, lock.getTag());
        lock.performClick();
        Host.waitFor("the lock off", () -> Integer.valueOf(0).equals(lock.getTag()));
        Host.awaitState(sn, "child_lock", false);
        settings.finish();

        // the oven falls silent: after 5 s the screen asks, 3 s later it gives up
        StandIns.devices.setOnline(sn, false);
        int sent = StandIns.devices.commandCount(sn);
        // 6 s of silence passes the 5 s after which the screen sends a query.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Host.waitFor("the query", () -> StandIns.devices.commandCount(sn) > sent);
        // 4 s more passes the 3 s it waits for an answer; the screen closes with a toast and the
        // row's cook type is reset to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(booked.isFinishing());
        assertEquals(booked.getString(R.string.txt_device_disconnected), ShadowToast.getTextOfLatestToast());
        assertEquals(0, DatabaseManager.getInstance(app).findOvenTask(sn).getCookType());

        // back on line, at its start: an open door keeps the cook paused
        StandIns.devices.setOnline(sn, true);
        // Back online and moved on to the booked start, the oven starts its cook.
        StandIns.devices.tick(3600);
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
        TextView button = work.findViewById(R.id.oven_param_start);
        StandIns.devices.setDoor(sn, true);
        // With the door open the work screen shows its start label while the cook is paused.
        Host.waitFor("paused by the door", () -> button.getText().toString().equals(work.getString(R.string.txt_start_up)));
        button.performClick();
        // Starting with the door open only shows a toast, and the oven stays paused.
        assertEquals(work.getString(R.string.txt_ple_close_door), ShadowToast.getTextOfLatestToast());
        assertEquals(true, state().get("pause"));
        StandIns.devices.setDoor(sn, false);
        Host.waitFor("the door shut", () -> DatabaseManager.getInstance(app).findOvenTask(sn).getDoor_status() == 0);
        button.performClick();
        // With the door shut, the same button resumes the cook and shows its pause label.
        Host.waitFor("working again", () -> button.getText().toString().equals(work.getString(R.string.txt_pause)));
    }
}
