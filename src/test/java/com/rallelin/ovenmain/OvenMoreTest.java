package com.rallelin.ovenmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.StandIns;

@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class OvenMoreTest {
    private static int serials;
    private Application app;
    private String account;
    private String sn;

    /** A bound oven of this type served by the device stand-in, opened from its home row. */
    private OvenMainActivity open(int type) {
        app = Host.boot();
        account = Host.signIn();
        sn = "OM" + type + "X" + (++serials) + account.substring(7);
        StandIns.backend.addDevice(sn, type, null);
        StandIns.backend.bindDevice(account, sn, null);
        StandIns.backend.setDeviceStatus(sn, true, false);
        StandIns.devices.add(sn, type);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(com.rallelin.SmartHome.R.id.recyclerView);
        Host.waitFor("the oven row", () -> list.getAdapter().getItemCount() > 1);
        Host.waitFor("MQTT", ((BaseApplication) app)::isMqttConnected);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        return (OvenMainActivity) Host.next(app);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The row of a list (laid out) that shows this text. */
    static View item(RecyclerView list, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no " + text + " in " + Host.texts(list));
    }

    static android.app.Dialog dialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    private static List<String> texts(Dialog d) {
        return Host.texts(d.getWindow().getDecorView());
    }

    @Test
    public void aRecipeIsChosenFromItsGroupAndOpensTheParameterScreen() {
        OvenMainActivity main = open(1);
        Host.waitFor("the functions", () -> Host.texts(main.getWindow().getDecorView()).contains("Bake"));
        main.findViewById(R.id.oven_look_recipe).performClick();
        Dialog recipes = dialog();
        assertEquals("Recipes", text(recipes, R.id.dl_title_tv));
        item(recipes.findViewById(R.id.dl_list_rv), "Bread");
        item(recipes.findViewById(R.id.dl_list_rv), "Meat").performClick();
        Host.waitFor("the meat recipes", () -> texts(dialog()).contains("Roast Chicken"));
        Dialog params = dialog();
        assertEquals("Meat", text(params, R.id.dl_title_tv));
        params.findViewById(R.id.dl_confirm).performClick();
        assertEquals(main.getString(R.string.txt_ple_choose_function), ShadowToast.getTextOfLatestToast());
        item(params.findViewById(R.id.dl_list_rv), "Roast Chicken").performClick();
        params.findViewById(R.id.dl_confirm).performClick();
        assertFalse(recipes.isShowing());
        assertFalse(params.isShowing());

        Intent open = shadowOf(app).peekNextStartedActivity();
        assertTrue(open.getBooleanExtra("oven_is_recipe", false));
        Activity param = Host.next(app);
        assertTrue(Host.texts(param.getWindow().getDecorView()).containsAll(List.of("Roast Chicken", "200℃", "01:00")));
        // the recipe's parameters are kept for the next time
        assertEquals(1, DatabaseManager.getInstance(app).getOvenParamDao().queryBuilder()
                .where(OvenParamDao.Properties.Parent_id.eq(112)).list().size());
    }

    @Test
    public void theSavedSetsComeFromTheServerAreKeptAndOneOpensTheParameterScreen() {
        OvenMainActivity main = open(6);
        Host.waitFor("the functions", () -> Host.texts(main.getWindow().getDecorView()).contains("Favourites"));
        RecyclerView grid = main.findViewById(R.id.function_list_rv);
        item(grid, "Favourites").performClick();
        Host.waitFor("no saved sets", () -> main.getString(R.string.txt_oven_device_not_collect_data).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", DatabaseManager.getInstance(app).findOvenCollect(sn).getData());

        StandIns.backend.addFunCollect(sn, 6111);
        StandIns.backend.addFunCollect(sn, 6031);
        item(grid, "Favourites").performClick();
        Host.waitFor("the saved sets", () -> texts(dialog()).containsAll(List.of("Steamed Fish", "Steam Bake")));
        assertTrue(DatabaseManager.getInstance(app).findOvenCollect(sn).getData().contains("Steamed Fish"));
        Dialog sets = dialog();
        item(sets.findViewById(R.id.dl_list_rv), "Steam Bake").performClick();
        sets.findViewById(R.id.dl_confirm).performClick();

        Intent open = shadowOf(app).peekNextStartedActivity();
        assertTrue(open.getBooleanExtra("oven_is_collect", false));
        Activity param = Host.next(app);
        assertTrue(Host.texts(param.getWindow().getDecorView()).containsAll(List.of("Steam Bake", "160℃")));
    }

    @Test
    public void aStartedFunctionLeadsThePopularStripWhichKeepsTheEightNewest() {
        OvenMainActivity main = open(1);
        DatabaseManager db = DatabaseManager.getInstance(app);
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
                if (d.startsWith(sn + " ")) return d;
            }
        }
        return null;
    }

    @Test
    public void settingsRenameSwitchPushesShowTheLogChangeTheUnitAndRemoveTheOven() {
        OvenMainActivity main = open(1);
        StandIns.backend.addDeviceNotice(sn, "Cooking finished");
        main.findViewById(R.id.base_title_right_iv).performClick();
        Intent forResult = shadowOf(main).getNextStartedActivityForResult().intent;
        OvenSettingActivity settings = (OvenSettingActivity) Host.next(app);
        assertEquals("Smart Oven", text(settings, R.id.oven_set_name_tv));

        settings.findViewById(R.id.oven_set_name_rl).performClick();
        Dialog rename = dialog();
        ((EditText) rename.findViewById(R.id.dl_input_et)).setText("Kitchen Oven");
        rename.findViewById(R.id.db_confirm).performClick();
        Host.waitFor("the new name", () -> text(settings, R.id.oven_set_name_tv).equals("Kitchen Oven"));
        assertEquals(sn + " Kitchen Oven allow_notify=1", deviceOnBackend());
        assertEquals(1000, shadowOf(settings).getResultCode());
        shadowOf(main).receiveResult(forResult, 1000, null);
        assertEquals("Kitchen Oven", text(main, R.id.base_title_tv));

        settings.findViewById(R.id.oven_set_push_sw).performClick();
        Host.waitFor("pushes off", () -> deviceOnBackend().endsWith("allow_notify=0"));

        settings.findViewById(R.id.oven_set_log_rl).performClick();
        Activity log = Host.next(app);
        Host.waitFor("the oven's log", () -> Host.texts(log.getWindow().getDecorView()).contains("Cooking finished"));

        settings.findViewById(R.id.oven_set_temp_unit_rl).performClick();
        Dialog unit = dialog();
        unit.findViewById(R.id.dl_fahrenheit).performClick();
        unit.findViewById(R.id.dl_confirm).performClick();
        Host.waitFor("Fahrenheit", () -> text(settings, R.id.oven_set_temp_unit_tv).equals(settings.getString(R.string.txt_oven_fahrenheit)));
        assertEquals(false, state().get("isUnitC"));

        settings.findViewById(R.id.oven_set_remove_device).performClick();
        dialog().findViewById(R.id.db_confirm).performClick();
        Host.waitFor("the oven removed", settings::isFinishing);
        assertNull(deviceOnBackend());
        assertNull(DatabaseManager.getInstance(app).findOvenTask(sn));
        assertEquals(settings.getString(R.string.txt_unbind_device_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(b -> "com.rallelin.ovenmain.home_refresh".equals(b.getAction())));
        assertEquals(com.rallelin.SmartHome.activity.MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
