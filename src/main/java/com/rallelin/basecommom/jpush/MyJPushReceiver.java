/*
 * Receives JPush SDK callbacks for this app. Most callbacks only pass through to the superclass or
 * hand a text line to L. onMessage and onRegister re-send events as broadcasts with fixed action
 * strings. onMultiActionClicked tells notification buttons apart by an extra value, and
 * onNotifyMessageOpened parses the notification's JSON extras and opens a page through ARouter. No
 * state is shared between callbacks apart from the TAG string.
 */
package com.rallelin.basecommom.jpush;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.basecommom.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJPushReceiver extends JPushMessageReceiver {
    static String TAG = "Jpush";

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        L.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        L.e(TAG, "[onConnected] " + b);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        L.e(TAG, "[onMessage] " + customMessage);

        // Listeners must register for this exact action string; the custom message body travels in
        // the "msg" extra.
        Intent msgIntent = new Intent("com.jiguang.demo.message");
        msgIntent.putExtra("msg", customMessage.message);
        context.sendBroadcast(msgIntent);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        L.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The pressed button is identified by the value stored under this extras key, which must
        // match the key string the SDK uses exactly.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        L.e("tag", "------------------扩展内容-->" + nActionExtra);
        // With no value there is nothing to match, so the method returns before the comparisons.
        if (nActionExtra == null) {
            L.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // Only "my_extra1", "my_extra2" and "my_extra3" are recognised; any other value reaches
        // the final branch.
        if (nActionExtra.equals("my_extra1")) {
            L.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            L.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            L.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            L.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        L.e(TAG, "通知设置---------》[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }

    @Override
    public void onRegister(Context context, String s) {
        L.e(TAG, "[onRegister] " + s);
        // The broadcast carries no extras, so receivers learn only that registration happened; the
        // registration id s appears only in the text passed to L.
        Intent msgIntent = new Intent("com.jiguang.demo.register");
        context.sendBroadcast(msgIntent);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    /**
     * 接收到推送下来的通知信息
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        L.e(TAG, "[onNotifyMessageArrived] 接收到消息 " + notificationMessage);
    }

    /**
     * 用户点击了通知，按扩展字段中的 page 跳转到对应页面
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        L.e(TAG, "[onNotifyMessageOpened] 打开自定义的Activity--" + message);
        String notificationExtras = message.notificationExtras;
        L.e("tag", "-----------扩展字段--->" + notificationExtras);
        try {
            // Malformed JSON or a missing "page" or id key throws JSONException. The catch below
            // handles it, and no page is opened.
            JSONObject jsonObject = new JSONObject(notificationExtras);
            String msg_type = jsonObject.getString("page");
            L.e("tag", "-----------扩展字段--msg_type->" + msg_type);
            // For example, extras {"page":"system_notify_list","msg_id":"12"} open MsgInfoActivity
            // with msg_id "12". A page value matching none of the three branches opens nothing.
            if (msg_type.equals("system_notify_list")) {
                String msg_id = jsonObject.getString("msg_id");
                // FLAG_ACTIVITY_NEW_TASK is needed because Android requires it to start an
                // activity from a non-activity context such as a receiver; FLAG_ACTIVITY_CLEAR_TOP
                // brings an existing instance forward instead of stacking a copy.
                ARouter.getInstance().build("/main/smart_home/MsgInfoActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .withString("msg_id", msg_id).navigation();
            } else if (msg_type.equals("invite_list")) {
                // Reads the "id" key but passes it under the "msg_id" extra, so the target page
                // reads it by that name.
                String id = jsonObject.getString("id");
                ARouter.getInstance().build("/main/smart_home/InviteMemberInfoActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .withString("msg_id", id).navigation();
            } else if (msg_type.equals("device_notify_list")) {
                // Passes the fixed value "device_msg" rather than anything taken from the
                // notification's extras.
                ARouter.getInstance().build("/main/smart_home/MsgActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .withString("msg_type", "device_msg").navigation();
            }
        } catch (JSONException e) {
            // The exception is only printed, so the notification opens nothing.
            e.printStackTrace();
        }
    }

    /**
     * 通知被删除
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        // Only handed to L; dismissing a notification changes no state here.
        L.e(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

}
