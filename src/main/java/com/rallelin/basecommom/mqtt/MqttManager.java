/*
 * Wraps one Paho MqttAndroidClient that connects the app to a broker, publishes messages under the
 * device/ topic prefix and turns incoming messages into updates of a locally stored oven task.
 * getInstance creates the manager once, and its constructor builds the client and connection
 * options without connecting. connect must then succeed before publish or subscribe can reach the
 * broker. Each arriving JSON message is parsed into a list of commands, applied one by one to the
 * OvenTask found by device serial number and written through DatabaseManager, after which an
 * EventBus string event is posted. close tears the client down and clears the singleton, so the
 * next getInstance starts over.
 */
package com.rallelin.basecommom.mqtt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.rallelin.basecommom.BaseApplication;
import com.rallelin.basecommom.R;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.toast.ToastUtils;
import com.rallelin.basecommom.entity.OvenTask;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.IMEIUtil;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.Utils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * mqtt封装管理类
 */
public class MqttManager {
    public final static String TAG = "MqttManager";

    /**
     * Shared instance. close sets it back to null, so getInstance afterwards builds a new manager
     * and client.
     */
    private static MqttManager mInstance;
    private DatabaseManager dbManager;
    /**
     * Created once in init and used by every connect, publish and subscribe call. After close it
     * is null, and the subscribe and unsubscribe wrappers then only log the resulting exception.
     */
    private MqttAndroidClient client;
    private MqttConnectOptions conOpt;

    /**
     * Broker URI and credentials are read only in init, so changing these fields after
     * construction has no effect on the existing client.
     */
    private String host = "tcp://mqtt.broker.example:9501";
    private String userName = "YOUR_MQTT_USERNAME";
    private String passWord = "YOUR_MQTT_PASSWORD";
    /**
     * Prefix put in front of every topic passed to publish. The subscribe methods do not use it,
     * and subscribe(String, int) has a parameter of the same name that hides this field.
     */
    private String myTopic = "device/";
    /**
     * Last topic subscribed through subscribe(String, int). It stays empty until the first
     * successful call and is used to drop that subscription when a different topic is requested.
     */
    private String old = "";
    /**
     * Built from the Android ID, so the client id is fixed per device rather than per launch.
     */
    private String clientId = "android_" + IMEIUtil.getAndroidId();

    /**
     * Lazy singleton with a double-checked lock on the class. The first caller pays for init,
     * which creates the client but does not connect it.
     */
    public static MqttManager getInstance() {
        if (mInstance == null) {
            synchronized (MqttManager.class) {
                if (mInstance == null) {
                    mInstance = new MqttManager();
                }
            }
        }
        return mInstance;
    }

    private MqttManager() {
        init();
    }

    private void init() {
        // The client gets the application context from BaseApplication. Its callback is set here,
        // before any connect call, so it is in place for the first message.
        dbManager = DatabaseManager.getInstance(BaseApplication.getContext());
        // 创建MqttAndroidClient
        client = new MqttAndroidClient(BaseApplication.getContext(), host, clientId);
        // 设置回调
        client.setCallback(mqttCallback);
        // These options are stored and handed to client.connect on every connect call. With clean
        // session set to true, MQTT keeps no subscriptions across connections, so topics have to
        // be subscribed again after a fresh session.
        conOpt = new MqttConnectOptions();
        conOpt.setUserName(userName);
        conOpt.setPassword(passWord.toCharArray());

        // 设置是否清空session,这里如果设置为false表示服务器会保留客户端的连接记录，如果设置为true表示每次连接到服务器都以一个新的身份连接
        conOpt.setCleanSession(true);
        // 设置连接超时时间
        conOpt.setConnectionTimeout(10);
        // 设置是否自动重连
        conOpt.setAutomaticReconnect(true);
        // 设置心跳间隔
        conOpt.setKeepAliveInterval(10);
    }

    /**
     * Receives all client events. Message arrival drives the database updates, connectionLost is
     * empty, and reconnection relies on setAutomaticReconnect(true) from init.
     */
    private MqttCallback mqttCallback = new MqttCallbackExtended() {
        @Override
        public void connectionLost(Throwable cause) {
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            // getMessage on a delivery token is declared to throw MqttException. A failure here
            // only prints the stack trace.
            try {
                Log.i(TAG, "------------------deliveryComplete---------->" + token.getMessage().toString());
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

        /**
         * 收到消息后按指令更新本地的烤箱任务
         */
        @Override
        public void messageArrived(String topic, MqttMessage message) {
            // The payload bytes are decoded with the platform default charset before JSON parsing.
            String msg = new String(message.getPayload());
            String log = topic + ";qos:" + message.getQos() + ";retained:" + message.isRetained() + ";payload:"
                    + msg;
            Log.i(TAG, log);
            // 更新数据库
            MqttRootData mqttRootData = GsonUtils.jsonToObject(msg, new TypeToken<MqttRootData>() {
            }.getType());
            // A null parse result or a message without cmdList ends handling here, with no
            // database write and no event.
            if (mqttRootData != null && mqttRootData.getCmdList() != null) {
                List<MqttData> cmds = mqttRootData.getCmdList();
                // Commands apply only to a task already stored for the message's device_sn. An
                // unknown device returns before the loop, so no row is created and no update event
                // is posted.
                OvenTask ovenTask = dbManager.findOvenTask(mqttRootData.getDevice_sn());
                if (ovenTask == null) {
                    return;
                }
                // Commands are applied in list order to the same ovenTask object. Each branch that
                // changes it writes the whole record, so a message with several commands can cause
                // several database updates. A null entry, or a value whose type does not fit its
                // cmd_id, is skipped without affecting the other commands.
                for (MqttData mqttData : cmds) {
                    if (mqttData == null) {
                        continue;
                    }
                    Object value = mqttData.getValue();
                    // Start, pause, light, child lock and unit commands compare with the stored
                    // value and write only on a real change, so repeating the current state causes
                    // no database update.
                    if (mqttData.getCmd_id() == MqttCmdId.start_id) {
                        if (!(value instanceof Boolean)) {
                            continue;
                        }
                        boolean started = (Boolean) value;
                        if (started != ovenTask.getStart()) {
                            ovenTask.setStart(started);
                            // Stopping a cook clears the cooking fields to zero or an empty
                            // string. For example, a task with cook_temp 200 and a cook_name ends
                            // with cook_temp 0 and an empty cook_name. cookMode, probe, light,
                            // child lock, unit and door status keep their values.
                            if (!started) {
                                ovenTask.setPause(false);
                                ovenTask.setCookType(0);
                                ovenTask.setOrder_time(0);
                                ovenTask.setLast_time(0);
                                ovenTask.setCurrent_temp(0);
                                ovenTask.setCook_time(0);
                                ovenTask.setCook_temp(0);
                                ovenTask.setFunction_id(0);
                                ovenTask.setStart_time(0);
                                ovenTask.setEnd_time(0);
                                ovenTask.setTotal_time(0);
                                ovenTask.setCook_name("");
                                ovenTask.setExtras("");
                            }
                            dbManager.updateOvenTask(ovenTask);
                        }
                    } else if (mqttData.getCmd_id() == MqttCmdId.pause_id) {
                        if (!(value instanceof Boolean)) {
                            continue;
                        }
                        boolean pause = (Boolean) value;
                        if (pause != ovenTask.getPause()) {
                            ovenTask.setPause(pause);
                            dbManager.updateOvenTask(ovenTask);
                        }
                    } else if (mqttData.getCmd_id() == MqttCmdId.light_id) {
                        if (!(value instanceof Boolean)) {
                            continue;
                        }
                        boolean light = (Boolean) value;
                        if (light != ovenTask.getLight()) {
                            ovenTask.setLight(light);
                            dbManager.updateOvenTask(ovenTask);
                        }
                    } else if (mqttData.getCmd_id() == MqttCmdId.child_lock_id) {
                        if (!(value instanceof Boolean)) {
                            continue;
                        }
                        boolean child_lock = (Boolean) value;
                        if (child_lock != ovenTask.getChild_lock()) {
                            ovenTask.setChild_lock(child_lock);
                            dbManager.updateOvenTask(ovenTask);
                        }
                    } else if (mqttData.getCmd_id() == MqttCmdId.unitC_id) {
                        if (!(value instanceof Boolean)) {
                            continue;
                        }
                        boolean unitC = (Boolean) value;
                        if (unitC != ovenTask.getIsUnitC()) {
                            ovenTask.setIsUnitC(unitC);
                            dbManager.updateOvenTask(ovenTask);
                        }
                    } else if (mqttData.getCmd_id() == MqttCmdId.cookType_id) {
                        if (!(value instanceof Number)) {
                            continue;
                        }
                        // Numeric values are narrowed with intValue, so a number arriving as 180.0
                        // or 180.7 is stored as 180. Unlike the boolean branches, the numeric
                        // branches write even when the value is unchanged.
                        int cookType = ((Number) value).intValue();
                        ovenTask.setCookType(cookType);
                        dbManager.updateOvenTask(ovenTask);
                    } else if (mqttData.getCmd_id() == MqttCmdId.cookMode_id) {
                        // String commands accept null as well as a String, so a null value clears
                        // the stored cookMode. Any other type is skipped.
                        if (value != null && !(value instanceof String)) {
                            continue;
                        }
                        String cookMode = (String) value;
                        ovenTask.setCookMode(cookMode);
                        dbManager.updateOvenTask(ovenTask);
                    } else if (mqttData.getCmd_id() == MqttCmdId.order_time_id) {
                        if (!(value instanceof Number)) {
                            continue;
                        }
                        int order_time = ((Number) value).intValue();
                        ovenTask.setOrder_time(order_time);
                        dbManager.updateOvenTask(ovenTask);
                    } else if (mqttData.getCmd_id() == MqttCmdId.last_time_id) {
                        if (!(value instanceof Number)) {
                            continue;
                        }
                        int last_time = ((Number) value).intValue();
                        ovenTask.setLast_time(last_time);
                        dbManager.updateOvenTask(ovenTask);
                    } else if (mqttData.getCmd_id() == MqttCmdId.current_temp_id) {
                        if (!(value instanceof Number)) {
                            continue;
                        }
                        int current_temp = ((Number) value).intValue();
                        ovenTask.setCurrent_temp(current_temp);
                        dbManager.updateOvenTask(ovenTask);
                    } else if (mqttData.getCmd_id() == MqttCmdId.cook_time_id) {
                        if (!(value instanceof Number)) {
                            continue;
                        }
                        int cook_time = ((Number) value).intValue();
                        ovenTask.setCook_time(cook_time);
                        dbManager.updateOvenTask(ovenTask);
                    } else if (mqttData.getCmd_id() == MqttCmdId.cook_temp_id) {
                        if (!(value instanceof Number)) {
                            continue;
                        }
                        int cook_temp = ((Number) value).intValue();
                        ovenTask.setCook_temp(cook_temp);
                        dbManager.updateOvenTask(ovenTask);
                    } else if (mqttData.getCmd_id() == MqttCmdId.probe_id) {
                        if (!(value instanceof Boolean)) {
                            continue;
                        }
                        // Unlike the other boolean commands, probe is written without comparing it
                        // with the stored value.
                        boolean probe = (Boolean) value;
                        ovenTask.setIsProbe(probe);
                        dbManager.updateOvenTask(ovenTask);
                    } else if (mqttData.getCmd_id() == MqttCmdId.function_id) {
                        if (!(value instanceof Number)) {
                            continue;
                        }
                        int function_id = ((Number) value).intValue();
                        ovenTask.setFunction_id(function_id);
                        dbManager.updateOvenTask(ovenTask);
                    } else if (mqttData.getCmd_id() == MqttCmdId.extras_id) {
                        if (value != null && !(value instanceof String)) {
                            continue;
                        }
                        String extras = (String) value;
                        ovenTask.setExtras(extras);
                        dbManager.updateOvenTask(ovenTask);
                    } else if (mqttData.getCmd_id() == MqttCmdId.query_id) {
                        if (value != null && !(value instanceof String)) {
                            continue;
                        }
                        // For query, the value is itself a JSON string of a whole OvenTask. If it
                        // parses, it replaces the stored row and takes the existing id, so the
                        // update targets the same record.
                        String jsonTask = (String) value;
                        OvenTask task = GsonUtils.jsonToObject(jsonTask, new TypeToken<OvenTask>() {
                        }.getType());
                        if (task != null) {
                            task.setId(ovenTask.getId());
                            dbManager.updateOvenTask(task);
                        }
                    } else if (mqttData.getCmd_id() == MqttCmdId.start_time_id) {
                        if (!(value instanceof Number)) {
                            continue;
                        }
                        int start_time = ((Number) value).intValue();
                        ovenTask.setStart_time(start_time);
                        dbManager.updateOvenTask(ovenTask);
                    } else if (mqttData.getCmd_id() == MqttCmdId.end_time_id) {
                        if (!(value instanceof Number)) {
                            continue;
                        }
                        int end_time = ((Number) value).intValue();
                        ovenTask.setEnd_time(end_time);
                        dbManager.updateOvenTask(ovenTask);
                    } else if (mqttData.getCmd_id() == MqttCmdId.total_time_id) {
                        if (!(value instanceof Number)) {
                            continue;
                        }
                        int total_time = ((Number) value).intValue();
                        ovenTask.setTotal_time(total_time);
                        dbManager.updateOvenTask(ovenTask);
                    } else if (mqttData.getCmd_id() == MqttCmdId.cook_name_id) {
                        if (value != null && !(value instanceof String)) {
                            continue;
                        }
                        String cook_name = (String) value;
                        ovenTask.setCook_name(cook_name);
                        dbManager.updateOvenTask(ovenTask);
                    } else if (mqttData.getCmd_id() == MqttCmdId.door_id) {
                        if (!(value instanceof Number)) {
                            continue;
                        }
                        int door = ((Number) value).intValue();
                        // Door status is an integer, but like the boolean commands it is written
                        // only when it differs from the stored value.
                        if (door != ovenTask.getDoor_status()) {
                            ovenTask.setDoor_status(door);
                            dbManager.updateOvenTask(ovenTask);
                        }
                    }
                }
                // 发送更新事件
                EventBus.getDefault().post("com.rallelin.ovenmain.eventbus.oven_update");
                // The EventBus string event just above is posted whether or not any command
                // changed the task. The task is then read again from the database, so this log
                // shows the stored state after all updates.
                L.e("tag", "----更新后---手机本地状态---->" + dbManager.findOvenTask(mqttRootData.getDevice_sn()).toString());
            }
        }

        // The client calls this after the first connect and after each automatic reconnect, and
        // reconnect tells which case it is. Here it only logs the result.
        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            //服务器连接完成回调
            L.e("tag", reconnect + "--------连接完成----connectComplete----------------serverURI-->" + serverURI);
            if (reconnect) {
                if (!TextUtils.isEmpty(old)) {

                }
            }
        }
    };

    /**
     * 关闭MQTT
     */
    public void close() {
        // Teardown runs in order: disconnect, then unregisterResources to release the client's
        // Android service resources, then close. If any step throws, the remaining steps and the
        // nulling of client and mInstance are skipped, and only the exception is logged.
        try {
            client.disconnect();
            client.unregisterResources();
            client.close();
            // Clearing both fields makes the next getInstance create a fresh manager, which runs
            // init again.
            client = null;
            mInstance = null;
            L.e("tag", "----------mqtt--close------------>");
        } catch (Exception e) {
            L.e(TAG, e.toString());
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // Unlike close, this keeps the client and the singleton, so connect can be called again
        // later with the same options.
        try {
            client.disconnect();
            L.e("tag", "----------mqtt--disconnect------------>");
        } catch (Exception e) {
            L.e(TAG, e.toString());
        }
    }

    /**
     * 连接MQTT
     */
    public void connect() {
        // Two early returns guard the asynchronous connect: no active available network, or a
        // client that already reports it is connected. The outcome arrives later through
        // iMqttActionListener, so returning from connect does not mean the connection is up.
        if (!isConnectIsNormal()) {
            return;
        }
        if (isConnected()) {
            return;
        }
        try {
            client.connect(conOpt, null, iMqttActionListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the result of the client.connect call made in connect. Both outcomes only log, so
     * callers that need the state must check isConnected.
     */
    private IMqttActionListener iMqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            Log.i(TAG, "连接成功 ");
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable thr) {
            Log.e(TAG, "-------mqtt和服务器连接失败----->");
            thr.printStackTrace();
        }
    };

    /**
     * MQTT是否连接成功
     * 
     * @return
     */
    public boolean isConnected() {
        // Returns false both when close has removed the client and when the client throws while
        // being asked, so callers never see an exception.
        if (client == null) {
            return false;
        } else {
            try {
                return client.isConnected();
            } catch (Exception e) {
                L.e(TAG, e.toString());
            }
        }
        return false;
    }

    /**
     * Checks only that the system reports an active network that is available. It does not test
     * whether the broker host can be reached.
     */
    private boolean isConnectIsNormal() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) BaseApplication.getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            String name = info.getTypeName();
            Log.i(TAG, "MQTT当前网络名称：" + name);
            return true;
        } else {
            Log.i(TAG, "MQTT 没有可用网络");
            return false;
        }
    }

    /**
     * 发布到 device/ 前缀的主题，qos为1，非持久化
     */
    public void publish(String msg, String pushMsg) {
        // Utils.isConnected is checked first and shows a localized toast when it fails. The MQTT
        // connection is checked separately below, and each failure path ends in its own toast
        // rather than an exception.
        if (!Utils.isConnected()) {
            ToastUtils.showShort(BaseApplication.instance.getString(R.string.txt_net_not_conn));
            return;
        }
        // msg is a topic suffix, not the payload: with myTopic "device/" and msg "abc", the
        // message goes to "device/abc". The payload is pushMsg encoded with the platform default
        // charset, sent at QoS 1 and not retained, so the broker does not keep it for later
        // subscribers.
        String topic = msg;
        int qos = 1;
        boolean retained = false;
        try {
            if (client != null && client.isConnected()) {
                Log.e("tag", "-------111111---------发送消息---------------topic=" + topic + "--------------->" + pushMsg);
                client.publish(myTopic + topic, pushMsg.getBytes(), qos, retained);
            } else {
                ToastUtils.showShort("发送失败，mqtt连接失败");
            }
        } catch (MqttException e) {
            e.printStackTrace();
            ToastUtils.showShort("发送失败，mqtt连接异常");
        }
    }

    /**
     * 订阅主题，并取消订阅之前订阅的其他主题
     *
     * @param myTopic
     */
    public void subscribe(String myTopic, int qos) {
        try {
            // Switching topics unsubscribes the previous one first. For example, with old set to
            // "device/a", subscribe("device/b", 1) unsubscribes device/a, subscribes device/b and
            // sets old to device/b. Subscribing to device/a again would instead just resubscribe
            // without unsubscribing anything.
            if (!TextUtils.isEmpty(old)) {
                if (!myTopic.equals(old)) {
                    client.unsubscribe(old);
                }
            }
            L.i(TAG, "----------订阅主题-------->execute subscribe -- topic = " + myTopic + "qos = " + qos);
            client.subscribe(myTopic, qos);
            // old is updated only after subscribe returns without throwing, so after a failure the
            // previous topic is still the one recorded.
            old = myTopic;
        } catch (Exception e) {
            L.e(TAG, e.toString());
        }
    }

    /**
     * This overload and the remaining subscribe and unsubscribe overloads pass straight through to
     * the client and leave old untouched. Topics handled through them are therefore never
     * unsubscribed by subscribe(String, int), and any exception, including one from a null client
     * after close, is only logged.
     */
    public void subscribe(String[] topic, int[] qos) {
        try {
            L.i(TAG, "execute subscribe -- qos = " + qos.toString());
            client.subscribe(topic, qos);
        } catch (Exception e) {
            L.e(TAG, e.toString());
        }
    }

    public void unsubscribe(String topic) {
        try {
            L.i(TAG, "execute unsubscribe -- topic = " + topic);
            client.unsubscribe(topic);
        } catch (Exception e) {
            L.e(TAG, e.toString());
        }
    }

    public void unsubscribe(String[] topic) {
        try {
            client.unsubscribe(topic);
        } catch (Exception e) {
            L.e(TAG, e.toString());
        }
    }

    /**
     * The callback overloads report the broker's acknowledgement asynchronously to callback
     * together with userContext. Only errors thrown while issuing the request are logged here.
     */
    public void unsubscribe(String topic, Object userContext, IMqttActionListener callback) {
        try {
            client.unsubscribe(topic, userContext, callback);
        } catch (Exception e) {
            L.e(TAG, e.toString());
        }
    }

    public void unsubscribe(String[] topic, Object userContext, IMqttActionListener callback) {
        try {
            client.unsubscribe(topic, userContext, callback);
        } catch (Exception e) {
            L.e(TAG, e.toString());
        }
    }

    /**
     * Asynchronous form of subscribe with a callback. Unlike subscribe(String, int), it neither
     * unsubscribes the previous topic nor records old.
     */
    public void subscribe(String topic, int qos, Object userContext, IMqttActionListener callback) {
        try {
            L.i(TAG, "execute subscribe -- topic = " + topic + "qos = " + qos);
            client.subscribe(topic, qos, userContext, callback);
        } catch (Exception e) {
            L.e(TAG, e.toString());
        }
    }

    public void subscribe(String[] topic, int[] qos, Object userContext, IMqttActionListener callback) {
        try {
            client.subscribe(topic, qos, userContext, callback);
        } catch (Exception e) {
            L.e(TAG, e.toString());
        }
    }
}
