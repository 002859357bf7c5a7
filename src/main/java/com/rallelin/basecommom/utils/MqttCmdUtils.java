/*
 * Turns app actions into MQTT command messages. Every device command goes through publish, which
 * fills one root envelope with the target serial, the stored token and, when the local database
 * knows that serial, its type and model, then hands the JSON to publishRaw. The user-device list
 * skips the envelope and goes straight to publishRaw on the user/ topic. Two static fields are
 * shared state: device_sn picks the target for sendCmd and every ventilator command, and
 * myMqttService must be set before anything can go out.
 */
package com.rallelin.basecommom.utils;

import android.text.TextUtils;
import android.util.Log;

import com.rallelin.basecommom.BaseApplication;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.DeviceSNId;
import com.rallelin.basecommom.entity.FamilyDevice;
import com.rallelin.basecommom.entity.ParamData;
import com.rallelin.basecommom.mqtt.CmdDataType;
import com.rallelin.basecommom.mqtt.MQTTService;
import com.rallelin.basecommom.mqtt.MqttCmdId;
import com.rallelin.basecommom.mqtt.MqttData;
import com.rallelin.basecommom.mqtt.MqttRootData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the app's commands to the current device: each call wraps its MqttData in one
 * MqttRootData and publishes it as JSON on device/&lt;device_sn&gt; through the bound MQTTService,
 * with the device's type id and model code as the app stored them (DEVICE_SNID) and the user's token.
 */
public class MqttCmdUtils {

    private static final String TAG = "MqttCmdUtils";

    /** Serial (or component MAC) of the device the open screen controls; screens set it. */
    public static String device_sn = "";

    /** Set by MyServiceConnection once MQTTService is bound. */
    public static MQTTService myMqttService;

    /** Sends the given commands, in order, in one message to the current device. */
    public static void sendCmd(MqttData... cmds) {
        // The target is whatever device_sn holds at the moment of the call, so a command goes to
        // the device that a screen set last.
        publish(device_sn, cmds);
    }

    /** Asks the device sn for a full state snapshot (query "1"). */
    public static void queryHandle(String sn) {
        publish(sn, new MqttData(MqttCmdId.query_id, CmdDataType.Str, "1"));
    }

    /**
     * Starts cooking now: type 1 works at once, type 2 preheats first. time in seconds.
     * flag 0: standard ovens, which also get the whole ParamData in extras; flag 1: AQK ovens,
     * which name the function by id only (their extras carry the device's memory list).
     */
    public static void sendCookCmd(int type, int time, int temp, ParamData param, int flag) {
        // cookParams returns a growable ArrayList, so start_id can be appended and is always the
        // last entry in cmdList, after every setting it starts.
        List<MqttData> cmds = cookParams(type, time, temp, param, flag);
        cmds.add(new MqttData(MqttCmdId.start_id, CmdDataType.Bool, true));
        sendCmd(cmds.toArray(new MqttData[0]));
    }

    /**
     * Books a delayed start (cookType 3): orderTime as the caller computed it, sent as order_time;
     * preheat tells the device whether to preheat when the start time comes.
     */
    public static void sendOrderCmd(int orderTime, int time, int temp, ParamData param, int flag) {
        List<MqttData> cmds = cookParams(CmdDataType.cook_type_order, time, temp, param, flag);
        cmds.add(new MqttData(MqttCmdId.order_time_id, CmdDataType.Int, orderTime));
        // Preheat is true only when is_preheat is exactly "Y"; null or any other value sends
        // false.
        cmds.add(new MqttData(MqttCmdId.preheat_id, CmdDataType.Bool, "Y".equals(param.getIs_preheat())));
        cmds.add(new MqttData(MqttCmdId.start_id, CmdDataType.Bool, true));
        sendCmd(cmds.toArray(new MqttData[0]));
    }

    /** Starts cooking with the probe: as sendCookCmd, plus the probe's target temperature. */
    public static void sendProbeCookCmd(int type, int time, int temp, int probeTemp, ParamData param, int flag) {
        List<MqttData> cmds = cookParams(type, time, temp, param, flag);
        cmds.add(new MqttData(MqttCmdId.probe_temp_id, CmdDataType.Int, probeTemp));
        cmds.add(new MqttData(MqttCmdId.start_id, CmdDataType.Bool, true));
        sendCmd(cmds.toArray(new MqttData[0]));
    }

    /**
     * Tells the platform which devices this phone shows, so that their online and working states
     * come on the phone's user/ topic. Each device is named by its serial, or by its component MAC
     * when it has no serial.
     */
    public static void sendUserDevice(List<FamilyDevice> devices) {
        List<String> sns = new ArrayList<>();
        for (FamilyDevice device : devices) {
            // TextUtils.isEmpty treats null and "" alike, so a device whose serial is null or
            // empty is listed by its component MAC instead.
            sns.add(TextUtils.isEmpty(device.getDevice_sn()) ? device.getComponent_mac() : device.getDevice_sn());
        }
        // A LinkedHashMap keeps terminal_uid ahead of devices in the JSON, in insertion order.
        Map<String, Object> message = new LinkedHashMap<>();
        // The terminal id and the topic both end in the Android id, so the message goes to the
        // same user/ topic that terminal_uid names.
        message.put("terminal_uid", "android_" + IMEIUtil.getAndroidId());
        message.put("devices", sns);
        publishRaw("user/" + IMEIUtil.getAndroidId(), GsonUtils.objectToJson(message));
    }

    public static void sendVentilatorFanCmd(int fanLevel) {
        sendCmd(new MqttData(MqttCmdId.fan_id, CmdDataType.Int, fanLevel));
    }

    public static void sendVentilatorLightCmd(int brightness) {
        sendCmd(new MqttData(MqttCmdId.light_id, CmdDataType.Int, brightness));
    }

    public static void sendVentilatorLightColorCmd(int color) {
        sendCmd(new MqttData(MqttCmdId.light_color_id, CmdDataType.Int, color));
    }

    /** Delayed shutdown, as the list index or the 5-minute steps the hood's dialog gives. */
    public static void sendVentilatorDaleyCmd(int delay) {
        sendCmd(new MqttData(MqttCmdId.delay_shutdown_id, CmdDataType.Int, delay));
    }

    /** 0 off, 1 holiday, 2 ventilation. */
    public static void sendVentilatorModeCmd(int mode) {
        sendCmd(new MqttData(MqttCmdId.mode_id, CmdDataType.Int, mode));
    }

    /** Sets the filter-cleaning state (0 clears the reminder). */
    public static void sendVentilatorCleanCmd(int status) {
        sendCmd(new MqttData(MqttCmdId.clean_status_id, CmdDataType.Int, status));
    }

    /** The cook settings shared by the start, order and probe commands; start is added last. */
    private static List<MqttData> cookParams(int cookType, int time, int temp, ParamData param, int flag) {
        List<MqttData> cmds = new ArrayList<>();
        cmds.add(new MqttData(MqttCmdId.cookType_id, CmdDataType.Int, cookType));
        cmds.add(new MqttData(MqttCmdId.cook_time_id, CmdDataType.Int, time));
        cmds.add(new MqttData(MqttCmdId.cook_temp_id, CmdDataType.Int, temp));
        // The function id is always sent, while mode and name are added only when non-null, so a
        // ParamData without them omits those entries instead of sending nulls.
        cmds.add(new MqttData(MqttCmdId.function_id, CmdDataType.Int, param.getId()));
        if (param.getMode() != null) {
            cmds.add(new MqttData(MqttCmdId.cookMode_id, CmdDataType.Str, param.getMode()));
        }
        if (param.getName() != null) {
            cmds.add(new MqttData(MqttCmdId.cook_name_id, CmdDataType.Str, param.getName()));
        }
        // Any flag other than 0, such as 1, adds no extras entry here.
        if (flag == 0) {
            cmds.add(new MqttData(MqttCmdId.extras_id, CmdDataType.Str, GsonUtils.objectToJson(param)));
        }
        return cmds;
    }

    private static void publish(String sn, MqttData... cmds) {
        MqttRootData root = new MqttRootData();
        root.setDevice_sn(sn);
        // The token is read from SPUtils on every publish, so a command sent before sign-in
        // carries the default "".
        root.setToken((String) SPUtils.get("token", ""));
        // When the database has no entry for this serial, device_type and device_mode are left
        // unset on the envelope.
        DeviceSNId device = DatabaseManager.getInstance(BaseApplication.getContext()).findDeviceSNId(sn);
        if (device != null) {
            root.setDevice_type(device.getPid());
            root.setDevice_mode(device.getMode());
        }
        // The commands keep the order in which the caller passed them.
        root.setCmdList(cmds);
        // MQTTService.publish puts a topic that is not user/... under device/.
        publishRaw(sn, GsonUtils.objectToJson(root));
    }

    private static void publishRaw(String topic, String json) {
        // With no bound service the message is logged and dropped, never queued for later.
        if (myMqttService == null) {
            Log.e(TAG, "MQTT service not bound, not sent to " + topic);
            return;
        }
        Log.i(TAG, "publish " + topic);
        myMqttService.publish(topic, json);
    }
}
