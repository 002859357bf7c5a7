package com.rallelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.rallelin.SmartHome.entity.AppConfigData;
import com.rallelin.basecommom.mqtt.MQTTService;
import com.rallelin.basecommom.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

import standin.StandIns;

/**
 * The host's part that Android does and Robolectric leaves to the test: a device id, the services
 * the app binds (created when bound), the network-available broadcast, and running the main looper
 * while replies arrive from the stand-ins.
 */
public final class Host {
    public static final String ANDROID_ID = "a1b2c3d4e5f60718";
    /** The password of the accounts signIn makes. */
    public static final String PASSWORD = "abc12345";

    private Host() {
    }

    public static Application boot() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        ShadowApplication shadowApp = shadowOf(app);
        serve(shadowApp, new Intent(app, MQTTService.class), MQTTService.class);
        serve(shadowApp, new Intent().setClassName(app, MqttService.class.getName()), MqttService.class);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return app;
    }

    private static void serve(ShadowApplication shadowApp, Intent intent, Class<? extends Service> type) {
        org.robolectric.android.controller.ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create();
        served.add(controller);
        Service service = controller.get();
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(service, type), service.onBind(intent));
    }

    /** Runs the main looper until the condition holds (replies come back on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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

    /**
     * A new account on the backend, signed in as the app leaves it after log-in (token, is_login,
     * the privacy consent and the app config stored); returns the account.
     */
    public static String signIn() {
        String account = StandIns.newAccount();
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
        int[] results = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /** The activity the app started last, created and resumed as Android would. */
    public static Activity next(Application app) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started");
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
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

    private static final List<org.robolectric.android.controller.ServiceController<? extends Service>> served = new ArrayList<>();

    /**
     * Ends the services boot made (AppRunner calls it after each test): their MQTT client leaves the
     * broker, where the next run's client (with the same client id) would be pushed off by its
     * reconnects.
     */
    public static void stopServices() {
        for (org.robolectric.android.controller.ServiceController<? extends Service> controller : served) {
            controller.destroy();
        }
        served.clear();
    }
}
