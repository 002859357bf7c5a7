package com.rallelin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rallelin.SmartHome.entity.FamilyData;
import com.rallelin.SmartHome.entity.FamilyInfo;
import com.rallelin.SmartHome.mvp.presenter.FragmentHomePresenter;
import com.rallelin.basecommom.BaseApplication;
import com.rallelin.basecommom.entity.FamilyDevice;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.SmartHome.entity.AppConfigData;
import com.rallelin.basecommom.mqtt.MQTTService;
import com.rallelin.basecommom.utils.SPUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.BooleanSupplier;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

import rxhttp.RxHttp;

import standin.StandIns;

/**
 * The host's part that Android does and Robolectric leaves to the test: a device id, the services
 * the app binds (created when bound), the network-available broadcast, and running the main looper
 * while replies arrive from the stand-ins.
 */
public final class Host {
    /** This run's device id (each run has its own: the MQTT client id and user topic follow it). */
    public static String androidId;
    /** The password of the accounts signIn makes. */
    public static final String PASSWORD = "abc12345";

    private Host() {
    }

    public static Application boot() {
        Application app = RuntimeEnvironment.getApplication();
        // Each boot draws a new id, so the MQTT client id and user topic of one run never meet
        // another's.
        androidId = StandIns.newAndroidId();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        ShadowApplication shadowApp = shadowOf(app);
        // Robolectric creates no service for bindService. Both services are created here, and
        // binding returns their binders.
        serve(shadowApp, new Intent(app, MQTTService.class), MQTTService.class);
        serve(shadowApp, new Intent().setClassName(app, MqttService.class.getName()), MqttService.class);
        // Sticky, so receivers registered afterwards, including the manifest ones below, still get
        // it when their filter matches.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        registerManifestReceivers(app);
        routeFrom(app);
        return app;
    }

    private static void serve(ShadowApplication shadowApp, Intent intent, Class<? extends Service> type) {
        ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create();
        // paho's controller is kept so that end() can close its connections.
        if (type == MqttService.class) {
            mqttService = controller;
        }
        Service service = controller.get();
        // From now on, binding this intent returns this already created service's binder.
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(service, type), service.onBind(intent));
    }

    /**
     * Runs the main looper until the condition holds (replies come back on other threads), and
     * delivers the wall-clock alarms that come due meanwhile (paho's MQTT keep-alive pings).
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is on the wall clock. The condition is checked after each idle pass and
        // before the deadline, so a condition met on the last pass still passes.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            fireDueAlarms();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void fireDueAlarms() {
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Only wall-clock alarms compare with currentTimeMillis; elapsed-realtime ones count
            // on another clock and are left alone.
            boolean wallClock = alarm.getType() == AlarmManager.RTC_WAKEUP || alarm.getType() == AlarmManager.RTC;
            if (wallClock && alarm.getTriggerAtMs() <= System.currentTimeMillis()) {
                alarms.fireAlarm(alarm);
            }
        }
        // Runs now whatever the fired alarms posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A new account on the backend, signed in as the app leaves it after log-in (token, is_login,
     * the privacy consent and the app config stored); returns the account.
     */
    public static String signIn() {
        String account = StandIns.newAccount();
        // The backend's token for the new account is what requests carry from here on.
        SPUtils.put("token", StandIns.backend.addAccount(account, PASSWORD));
        SPUtils.put("is_login", true);
        SPUtils.put("user_privacy", true);
        SPUtils.put("app_config", new Gson().fromJson(StandIns.backend.appConfig(), AppConfigData.class));
        return account;
    }

    /**
     * Answers the permission request the activity made last as its user allowing it in the system
     * dialog; false when there is none pending.
     */
    public static boolean grantRequestedPermissions(Activity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || java.util.Arrays.stream(request.requestedPermissions).allMatch(p ->
                activity.checkSelfPermission(p) == android.content.pm.PackageManager.PERMISSION_GRANTED)) {
            return false;
        }
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // All zeros, which is PERMISSION_GRANTED, so every permission reads as allowed.
        int[] results = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /** The activity the app started last, created and resumed as Android would. */
    public static Activity next(Application app) {
        // Each call takes the next started intent off the queue.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started");
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, postCreate, resume and visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view is skipped along with all its children.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            } else if (((TextView) v).getHint() != null) {
                out.add("[hint] " + ((TextView) v).getHint());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /**
     * Registers the receivers the manifest declares, with its intent filters, as Android does on
     * install (Robolectric leaves them out with binary resources).
     */
    public static void registerManifestReceivers(Application app) {
        try {
            android.content.pm.PackageManager pm = app.getPackageManager();
            for (android.content.pm.ActivityInfo r : pm.getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_RECEIVERS).receivers) {
                // Each receiver class needs a no-arg constructor. One instance is registered once
                // per filter.
                android.content.BroadcastReceiver receiver = (android.content.BroadcastReceiver) Class.forName(r.name).getDeclaredConstructor().newInstance();
                for (android.content.IntentFilter filter : shadowOf(pm).getIntentFiltersForReceiver(new ComponentName(app, r.name))) {
                    app.registerReceiver(receiver, filter);
                }
            }
        } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ARouter keeps the Application it was first initialised with (a static, once per JVM): this
     * run's Application is the one a navigation without a context starts activities from.
     */
    public static void routeFrom(Application app) {
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Binds the app's MQTT as MainActivity does and waits till it is connected. */
    public static void connectMqtt(BaseApplication app) {
        app.bindMqtt();
        waitFor("the MQTT connection", app::isMqttConnected);
    }

    /**
     * The signed-in user's first home as Home reads it (member/getMemberHouses, then
     * member/getHouseInfo), its devices recorded through this presenter; returns them.
     */
    public static List<FamilyDevice> syncHome(FragmentHomePresenter home) {
        // Only the first house is used; an account with no house fails at houses.get(0).
        List<?> houses = RxHttp.postForm("member/getMemberHouses")
                .add("data", GsonUtils.objectToJson(ApiConstants.getCommParam()))
                .asResponseList(FamilyData.class).blockingFirst();
        Map<String, Object> param = ApiConstants.getCommParam();
        // The house request's data is {"id": <first house's id>}.
        param.put("data", Map.of("id", ((FamilyData) houses.get(0)).getId()));
        FamilyInfo info = RxHttp.postForm("member/getHouseInfo").add("data", GsonUtils.objectToJson(param))
                .asResponse(FamilyInfo.class).blockingFirst();
        home.syncDevices(info.getDevices());
        return info.getDevices();
    }

    /** What the broadcasts of this action carry from now on, read from each as it comes. */
    public static <T> List<T> receive(Context app, String action, Function<Intent, T> read) {
        List<T> got = new ArrayList<>();
        // The receiver stays registered for the rest of the run. The list grows only while the
        // main looper runs.
        ContextCompat.registerReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(read.apply(intent));
            }
        }, new IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED);
        return got;
    }

    /** A call to the backend as the app makes it, with this token; fails unless it succeeds. */
    public static JsonObject post(String path, String token, String data) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(StandIns.backend.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The token and data go in as raw text: data must already be JSON, and a quote inside
            // the token would break it.
            String json = "{\"token\":\"" + token + "\",\"data\":" + data + "}";
            try (OutputStream out = c.getOutputStream()) {
                // One form field "data", URL-encoded as UTF-8, as the app sends it.
                out.write(("data=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            JsonObject answer = new Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            // A reply whose status is not true fails the test with the whole reply.
            assertTrue(path + ": " + answer, answer.get("status").getAsBoolean());
            return answer;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The invite code of the account's family with this id, as the backend keeps it. */
    @SuppressWarnings("unchecked")
    public static String inviteCode(String account, int house) {
        for (Map<String, Object> h : (List<Map<String, Object>>) StandIns.backend.describe(account).get("houses")) {
            // house is boxed to Integer, so this matches only ids the backend keeps as Integer; a
            // Long or Double never equals it.
            if (h.get("id").equals(house)) {
                return (String) h.get("invite_code");
            }
        }
        throw new AssertionError("no family " + house);
    }

    /** Waits till the appliance holds this value (the app's own command comes back to it first, and the screens follow that). */
    public static void awaitState(String sn, String field, Object value) {
        // equals must see the same type the appliance state holds, e.g. an Integer 1 never equals
        // a Long 1.
        waitFor(sn + " " + field + "=" + value, () -> value.equals(StandIns.devices.state(sn).get(field)));
    }

    /** paho's MQTT service of this run, ended with it. */
    private static ServiceController<? extends Service> mqttService;

    /**
     * Ends this run's MQTT connection as its process would (AppRunner calls it after each test), so
     * no thread of this run reaches a later one.
     */
    public static void end() {
        // Requests end even when no MQTT service was served.
        endRequests();
        ServiceController<? extends Service> controller = mqttService;
        // Cleared first, so a second end() does nothing.
        mqttService = null;
        if (controller == null) {
            return;
        }
        try {
            // the process ends: its connections close at once, whatever they had in flight
            for (Object connection : ((Map<?, ?>) field(controller.get(), "connections")).values()) {
                org.eclipse.paho.client.mqttv3.MqttAsyncClient mqtt = (org.eclipse.paho.client.mqttv3.MqttAsyncClient) field(connection, "myClient");
                if (mqtt == null) {
                    continue;
                }
                // The reconnect cycle stops before the disconnect, so no timer opens a new
                // connection afterwards.
                if (field(mqtt, "reconnectTimer") != null) { // reconnecting: it stops
                    java.lang.reflect.Method stopReconnecting = mqtt.getClass().getDeclaredMethod("stopReconnectCycle");
                    stopReconnecting.setAccessible(true);
                    stopReconnecting.invoke(mqtt);
                }
                if (mqtt.isConnected()) {
                    // No quiesce time and 1000 ms for the disconnect to finish.
                    mqtt.disconnectForcibly(0, 1000);
                }
            }
            controller.get().onDestroy(); // not controller.destroy(): that runs first what the test left queued
            // a connection still opening reports late: its local broadcasts reach no receiver of a later run
            LocalBroadcastManager local = LocalBroadcastManager.getInstance(controller.get());
            Map<?, ?> receivers = (Map<?, ?>) field(local, "mReceivers");
            // This is the lock LocalBroadcastManager holds over these collections.
            synchronized (receivers) {
                receivers.clear();
                ((Map<?, ?>) field(local, "mActions")).clear();
                ((List<?>) field(local, "mPendingBroadcasts")).clear();
            }
        } catch (ReflectiveOperationException | org.eclipse.paho.client.mqttv3.MqttException | RuntimeException e) {
            // Only printed, so cleanup never fails a test that already passed.
            System.out.println("[host] after the test: " + e);
        }
    }

    /**
     * This run's requests end with it: work not yet started is dropped, calls under way are
     * cancelled, and their threads are done before the next run begins.
     */
    private static void endRequests() {
        // Stops the schedulers, so queued work is dropped; start() below gives the next run fresh
        // ones.
        io.reactivex.schedulers.Schedulers.shutdown();
        try {
            java.lang.reflect.Field client = rxhttp.RxHttp.class.getDeclaredField("okHttpClient");
            client.setAccessible(true);
            // The field is still null when RxHttp never made a request.
            if (client.get(null) != null) {
                ((okhttp3.OkHttpClient) client.get(null)).dispatcher().cancelAll();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // One 5 s budget shared by all the joins. Math.max keeps each wait at least 1 ms, because
        // join(0) would wait forever.
        long end = System.currentTimeMillis() + 5000;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().matches("Rx(CachedThreadScheduler|ComputationThreadPool|SingleScheduler|NewThreadScheduler)-.*")) {
                try {
                    thread.join(Math.max(1, end - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and the other threads are still joined.
                    Thread.currentThread().interrupt();
                }
            }
        }
        io.reactivex.schedulers.Schedulers.start();
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // Only fields declared on the runtime class itself are found, never a superclass's.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
