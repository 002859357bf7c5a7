// Stands in for JPush's cn.jpush.android.api.JPushInterface (not served). There is no push server:
// init registers this install with a registration id made here once and kept in the shared preferences
// "jpush_stand_in" (with the stop state and the silence time), and tells the app's receiver, as the push
// service would, by the broadcast ACTION_RECEIVE_MESSAGE with EXTRA_EVENT "register" and then
// "connected". What a run wants delivered it sends to the app's JPushMessageReceiver the same way (see
// that class for the events and extras).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

    /** The action of every broadcast to the app's receiver. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    /** Which callback of JPushMessageReceiver the broadcast is for (the EVENT_* values there). */
    public static final String EXTRA_EVENT = "cn.jpush.android.EVENT";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_STOPPED = "stopped";
    private static final String KEY_SILENCE = "silence_time";
    private static final String TAG = "JPush";

    private static volatile boolean debugMode;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        String registrationId = prefs.getString(KEY_REGISTRATION_ID, null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
        }
        if (debugMode) {
            Log.d(TAG, "registered, id " + registrationId);
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        app.sendBroadcast(event(app, "register").putExtra(EXTRA_REGISTRATION_ID, registrationId));
        app.sendBroadcast(event(app, "connected").putExtra(EXTRA_CONNECTION_CHANGE, true));
    }

    /** The id init gave this install, or "" before it registered. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static void stopPush(Context context) {
        // Only stores a flag, which JPushMessageReceiver checks before handing on messages and
        // notifications; JPush's own stopPush stops the push service itself.
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    /** Keeps the daily span in which notifications would come without sound (all four 0: none); out-of-range values are ignored. */
    public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        if (startHour < 0 || startHour > 23 || endHour < 0 || endHour > 23
                || startMinute < 0 || startMinute > 59 || endMinute < 0 || endMinute > 59) {
            Log.w(TAG, "invalid silence time " + startHour + ":" + startMinute + "-" + endHour + ":" + endMinute);
            return;
        }
        // Only stored: nothing in this stub reads it, so no notification is ever silenced, unlike
        // JPush, which applies the span to its notifications.
        prefs(context).edit()
                .putString(KEY_SILENCE, String.format("%02d:%02d-%02d:%02d", startHour, startMinute, endHour, endMinute))
                .apply();
    }

    private static Intent event(Context context, String event) {
        return new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName()).putExtra(EXTRA_EVENT, event);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
