// Stands in for JPush's cn.jpush.android.service.JPushMessageReceiver (not served): turns the
// broadcasts of the push-service stand-in (JPushInterface) or of a run into the callbacks below. A
// broadcast has the action JPushInterface.ACTION_RECEIVE_MESSAGE and names its callback in the extra
// JPushInterface.EXTRA_EVENT:
//   "register"               onRegister(EXTRA_REGISTRATION_ID)
//   "connected"              onConnected(EXTRA_CONNECTION_CHANGE)
//   "message"                onMessage(CustomMessage from EXTRA_MSG_ID, EXTRA_TITLE, EXTRA_MESSAGE, EXTRA_EXTRA)
//   "notification_arrived"   onNotifyMessageArrived(NotificationMessage from EXTRA_MSG_ID, EXTRA_NOTIFICATION_ID,
//   "notification_opened"    onNotifyMessageOpened   EXTRA_NOTIFICATION_TITLE, EXTRA_ALERT (the content) and
//   "notification_dismissed" onNotifyMessageDismiss  EXTRA_EXTRA (the notification's JSON extras))
//   "multi_action_clicked"   onMultiActionClicked(the intent itself)
//   "command"                onCommandResult(CmdMessage from "cmd", "errorCode", "msg")
//   "alias", "tag", "check_tag", "mobile_number"
//                            onAliasOperatorResult, onTagOperatorResult, onCheckTagOperatorResult,
//                            onMobileNumberOperatorResult(JPushMessage from "sequence", "errorCode", "alias",
//                            "mobileNumber")
//   "notification_settings"  onNotificationSettingsCheck("isOn", "source")
// While push is stopped (JPushInterface.stopPush) messages and notifications are not delivered.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String event = intent.getStringExtra(JPushInterface.EXTRA_EVENT);
        if (event == null) {
            return;
        }
        switch (event) {
            case "register":
                onRegister(context, intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
                break;
            case "connected":
                onConnected(context, intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false));
                break;
            case "message":
                if (!JPushInterface.isPushStopped(context)) {
                    CustomMessage message = new CustomMessage();
                    message.messageId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
                    message.title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
                    message.message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
                    message.extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
                    onMessage(context, message);
                }
                break;
            case "notification_arrived":
                if (!JPushInterface.isPushStopped(context)) {
                    onNotifyMessageArrived(context, notification(intent));
                }
                break;
            case "notification_opened":
                if (!JPushInterface.isPushStopped(context)) {
                    onNotifyMessageOpened(context, notification(intent));
                }
                break;
            case "notification_dismissed":
                if (!JPushInterface.isPushStopped(context)) {
                    onNotifyMessageDismiss(context, notification(intent));
                }
                break;
            case "multi_action_clicked":
                onMultiActionClicked(context, intent);
                break;
            case "command":
                CmdMessage cmd = new CmdMessage();
                cmd.cmd = intent.getIntExtra("cmd", 0);
                cmd.errorCode = intent.getIntExtra("errorCode", 0);
                cmd.msg = intent.getStringExtra("msg");
                onCommandResult(context, cmd);
                break;
            case "alias":
                onAliasOperatorResult(context, operation(intent));
                break;
            case "tag":
                onTagOperatorResult(context, operation(intent));
                break;
            case "check_tag":
                onCheckTagOperatorResult(context, operation(intent));
                break;
            case "mobile_number":
                onMobileNumberOperatorResult(context, operation(intent));
                break;
            case "notification_settings":
                onNotificationSettingsCheck(context, intent.getBooleanExtra("isOn", false), intent.getIntExtra("source", 0));
                break;
            default:
                break;
        }
    }

    private static NotificationMessage notification(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
        message.notificationId = intent.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0);
        message.notificationTitle = intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        message.notificationContent = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
        message.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        return message;
    }

    private static JPushMessage operation(Intent intent) {
        JPushMessage message = new JPushMessage();
        message.sequence = intent.getIntExtra("sequence", 0);
        message.errorCode = intent.getIntExtra("errorCode", 0);
        message.alias = intent.getStringExtra("alias");
        message.mobileNumber = intent.getStringExtra("mobileNumber");
        return message;
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }
}
