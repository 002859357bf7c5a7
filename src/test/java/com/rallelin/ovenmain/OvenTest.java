package com.rallelin.ovenmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.rallelin.SmartHome.entity.FamilyData;
import com.rallelin.SmartHome.entity.FamilyInfo;
import com.rallelin.SmartHome.mvp.presenter.FragmentHomePresenter;
import com.rallelin.basecommom.BaseApplication;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.FamilyDevice;
import com.rallelin.basecommom.entity.PopularFunction;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.basecommom.view.WorkTimeChooseView;
import com.rallelin.basecommom.view.loopview.LoopView;
import com.rallelin.ovenmain.activity.OvenFunctionParamActivity;
import com.rallelin.ovenmain.activity.OvenMainActivity;
import com.rallelin.ovenmain.activity.PreHeatActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rxhttp.RxHttp;
import standin.StandIns;

@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class OvenTest {
    private BaseApplication app;
    private FamilyDevice device;
    private String sn;

    @Test
    public void theMainScreenShowsTheFunctionsTheirParamsTheLightAndTheOfflineBanner() {
        OvenMainActivity main = openMain(1);
        RecyclerView grid = main.findViewById(R.id.function_list_rv);
        Host.waitFor("the function grid", () -> grid.getAdapter().getItemCount() == 5);
        assertTrue(texts(grid).containsAll(List.of("Bake", "Grill", "Fan Bake", "Defrost", main.getString(R.string.txt_oven_collection))));
        assertEquals(2, DatabaseManager.getInstance(app).queryOvenFunctions(1).size());

        item(grid, 1).performClick();
        Host.waitFor("the params of Grill", () -> dialogList() != null && dialogList().getAdapter().getItemCount() == 1);
        Dialog params = ShadowDialog.getLatestDialog();
        params.findViewById(R.id.dl_confirm).performClick();
        assertEquals(main.getString(R.string.txt_ple_choose_function), ShadowToast.getTextOfLatestToast());
        item(dialogList(), 0).performClick();
        params.findViewById(R.id.dl_confirm).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(OvenFunctionParamActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Grill", ((com.rallelin.basecommom.entity.OvenParam) open.getParcelableExtra("oven_param")).getName());

        View light = main.findViewById(R.id.bottom_light_iv);
        light.performClick();
        Host.waitFor("the light on", light::isSelected);
        assertEquals(true, StandIns.devices.state(sn).get("light"));

        View offline = main.findViewById(R.id.device_off_rl);
        assertEquals(View.GONE, offline.getVisibility());
        StandIns.devices.setAndroidId(Host.androidId);
        StandIns.devices.setOnline(sn, false);
        Host.waitFor("the offline banner", () -> offline.getVisibility() == View.VISIBLE);
    }


    @Test
    public void chosenParamsStartAPreheatThatTheScreenFollowsToThePreheatScreen() {
        OvenMainActivity main = openMain(1);
        OvenFunctionParamActivity param = openParams(main, 0, "Bake");
        assertEquals("180\u2103", text(param, R.id.oven_param_temp_tv));
        assertEquals("00:30", text(param, R.id.oven_param_cook_time_tv));

        param.findViewById(R.id.oven_param_temp_rl).performClick();
        turn(ShadowDialog.getLatestDialog().findViewById(R.id.dl_loopview), 4);
        ShadowDialog.getLatestDialog().findViewById(R.id.dl_confirm).performClick();
        assertEquals("200\u2103", text(param, R.id.oven_param_temp_tv));
        param.findViewById(R.id.oven_param_cook_time_rl).performClick();
        ((WorkTimeChooseView) ShadowDialog.getLatestDialog().findViewById(R.id.dl_loopview)).setTime(45 * 60);
        ShadowDialog.getLatestDialog().findViewById(R.id.dl_confirm).performClick();
        assertEquals("00:45", text(param, R.id.oven_param_cook_time_tv));

        param.findViewById(R.id.oven_param_start).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(param.getString(R.string.txt_tips_preheat), ((TextView) tip.findViewById(R.id.dl_content)).getText().toString());
        tip.findViewById(R.id.db_confirm).performClick();
        Host.waitFor("the preheat screen", () -> param.isFinishing());
        assertTrue(main.isFinishing());
        assertEquals(PreHeatActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> oven = StandIns.devices.state(sn);
        assertEquals(2, oven.get("cookType"));
        assertEquals(200, oven.get("cook_temp"));
        assertEquals(45 * 60, oven.get("cook_time"));
        List<PopularFunction> popular = DatabaseManager.getInstance(app).queryPopularFunctions("1");
        assertEquals("Bake", popular.get(0).getName());
    }

    // ---- helpers ----

    /** An oven of this type served by the stand-ins, bound to a new account, opened as its home row opens it. */
    private OvenMainActivity openMain(int type) {
        app = (BaseApplication) Host.boot();
        String account = Host.signIn();
        sn = "OV" + type + "X" + UUID.randomUUID().toString().substring(0, 8);
        StandIns.backend.addDevice(sn, type, null);
        StandIns.backend.bindDevice(account, sn, null);
        StandIns.backend.setDeviceStatus(sn, true, false);
        StandIns.devices.add(sn, type);
        app.bindMqtt();
        Host.waitFor("the MQTT connection", app::isMqttConnected);
        // the rows Home keeps of the family's devices
        List<?> houses = RxHttp.postForm("member/getMemberHouses")
                .add("data", GsonUtils.objectToJson(ApiConstants.getCommParam()))
                .asResponseList(FamilyData.class).blockingFirst();
        Map<String, Object> param = ApiConstants.getCommParam();
        param.put("data", Map.of("id", ((FamilyData) houses.get(0)).getId()));
        FamilyInfo info = RxHttp.postForm("member/getHouseInfo").add("data", GsonUtils.objectToJson(param))
                .asResponse(FamilyInfo.class).blockingFirst();
        FragmentHomePresenter home = new FragmentHomePresenter(Robolectric.buildActivity(ComponentActivity.class).create().get(), null);
        home.syncDevices(info.getDevices());
        device = info.getDevices().stream().filter(d -> sn.equals(d.getDevice_sn())).findFirst().get();
        // as the home row: subscribe device/<sn>, then open the screen
        List<String> subscribed = receive("com.rallelin.smart_home.mqtt_subscribe", i -> i.getStringExtra("device_sn"));
        app.subscribe(sn, 1);
        Host.waitFor("the subscription", () -> subscribed.contains(sn));
        home.openDeviceActivity(device, DatabaseManager.getInstance(app).findOvenTask(sn));
        assertEquals(sn, MqttCmdUtils.device_sn);
        return (OvenMainActivity) Host.next(app);
    }

    /** The param screen of the function at this grid position, chosen in its dialog. */
    private OvenFunctionParamActivity openParams(OvenMainActivity main, int position, String name) {
        RecyclerView grid = main.findViewById(R.id.function_list_rv);
        Host.waitFor("the function grid", () -> grid.getAdapter().getItemCount() > position);
        item(grid, position).performClick();
        Host.waitFor("the params", () -> dialogList() != null && texts(dialogList()).contains(name));
        RecyclerView list = dialogList();
        item(list, texts(list).indexOf(name)).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dl_confirm).performClick();
        return (OvenFunctionParamActivity) Host.next(app);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Drags the wheel up by this many numbers, slowly (no fling), and lets it settle. */
    private static void turn(LoopView wheel, int notches) {
        float step = 44 * wheel.getResources().getDisplayMetrics().density;
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, 400 - step * notches, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, 400 - step * notches, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private <T> List<T> receive(String action, java.util.function.Function<Intent, T> read) {
        List<T> got = new ArrayList<>();
        ContextCompat.registerReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(read.apply(intent));
            }
        }, new IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED);
        return got;
    }

    private static List<String> texts(View v) {
        if (v instanceof RecyclerView) {
            layOut((RecyclerView) v);
        }
        return Host.texts(v);
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static View item(RecyclerView list, int position) {
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list of the dialog shown last, or null. */
    private static RecyclerView dialogList() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : d.findViewById(R.id.dl_list_rv);
    }
}
