/*
 * An Android bound service that keeps one Paho MQTT client connected to a broker and forwards
 * incoming payloads to a registered callback. It subscribes to a per-device "user/" topic and to
 * one switchable "device/" topic. When a connectivity broadcast reports a network, a ten-second
 * watchdog starts on a main-looper Handler. Message 1 pings the broker host while isConnect is
 * false, and a successful ping posts message 2, which creates or reconnects the client. isConnect
 * is set by the connect listener and the MQTT callbacks and read by the handler, while the static
 * oldTopic remembers the last requested device topic for resubscription.
 */
package com.rallelin.basecommom.mqtt;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.rallelin.basecommom.R;
import com.rallelin.basecommom.BaseApplication;
import com.rallelin.basecommom.toast.ToastUtils;
import com.rallelin.basecommom.utils.IMEIUtil;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MQTTService extends Service {
    public final static String TAG = MQTTService.class.getSimpleName();
    /**
     * Set true by a connect success or connectComplete and false by a connect failure or
     * connectionLost; the watchdog keeps pinging and reconnecting only while it is false.
     */
    public boolean isConnect;
    /**
     * The ping task in flight, if any; it is cancelled before a new one starts, so at most one is
     * tracked.
     */
    private NetPing netPing;
    /**
     * Broker URI with protocol and port; init uses it as the server URI, and the watchdog pings
     * only its host part.
     */
    private String host = System.getProperty("smarthome.mqtt", "tcp://mqtt.vendor.example:9501");
    private String userName = "admin";
    private String passWord = "YOUR_MQTT_PASSWORD";
    /**
     * Built from the Android ID, so it stays the same on one device; it is also embedded in the
     * will payload.
     */
    private String clientId = "android_" + IMEIUtil.getAndroidId();
    private static String myTopic = "device/";
    /**
     * Static, so it outlives the service instance; it holds the device topic suffix without the
     * "device/" prefix.
     */
    public static String oldTopic = "";
    private ConnectionChangeReceiver changeReceiver;
    private MqttAndroidClient client;
    private MqttConnectOptions conOpt;


    /**
     * Receives every arrived message; messages that arrive while it is null are only logged.
     */
    private IGetMessageCallBack IGetMessageCallBack;

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(getClass().getName(), "onBind");
        // Each bind gets a new binder, but every binder's getService returns this same service
        // instance.
        return new CustomBinder();
    }

    public class CustomBinder extends Binder {
        public MQTTService getService() {
            return MQTTService.this;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        L.i("Tag", "-------------mqtt服务创建-------------->");
        // 注册网络连接状态监听
        changeReceiver = new ConnectionChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // No client is created here; init runs later from this receiver or from handler message 2.
        registerReceiver(changeReceiver, intentFilter);

    }


    @Override
    public void onDestroy() {
        L.e("tag", "------------MQTT销毁服务--------1------>");
        if (changeReceiver != null){
            unregisterReceiver(changeReceiver);
        }
        // The teardown order is disconnect, unregister the Paho resources, then close, after which
        // client is nulled.
        try {
            if (client != null){
                client.disconnect();
                client.unregisterResources();
                client.close();
                Thread.sleep(50);
                client = null;
            }
        } catch (MqttException | InterruptedException e) {
            e.printStackTrace();
        }
        stopSelf();
        super.onDestroy();
    }

    /**
     * 网络状态监听
     */
    class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only when an available active network exists; client creation happens only on
            // the first such event, and later events just restart the watchdog.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                    // Passing null clears every pending message and posted runnable, including
                    // message 2 and any delayed subscribe retry, before the watchdog restarts ten
                    // seconds later.
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(1, 10 * 1000);
                    Log.i(TAG, "-------网络变化---------------------mqtt连接情况---->" + isConnect);
                    if (client == null) {
                        init();
                    }
                }
            }
        }
    }

    /**
     * Message 1 is the reachability watchdog, and message 2 is a connect attempt posted after a
     * successful ping.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (!isConnect) {
                    Log.i(TAG, "---------MyMqttService---ping网络---->");
                    // Clearing the queue before reposting leaves exactly one pending watchdog
                    // message.
                    handler.removeCallbacksAndMessages(null);
                    if (netPing != null && !netPing.isCancelled()) {
                        netPing.cancel(true);
                    }
                    netPing = new NetPing();
                    netPing.execute(java.net.URI.create(host).getHost());
                    // 设置延迟消息，10秒后执行
                    handler.sendEmptyMessageDelayed(1, 10 * 1000);
                }
            } else if (msg.what == 2) {
                if (!isConnect) {
                    if (client == null) {
                        init();
                    } else {
                        doClientConnection();
                    }
                }
                // Drops any duplicate connect requests that queued up while this one ran.
                handler.removeMessages(2);
            }

        }
    };

    /**
     * Ping runs on a background thread, and onPostExecute returns the status to the main thread.
     */
    private class NetPing extends AsyncTask<String, Handler, Integer> {
        @Override
        protected Integer doInBackground(final String... params) {

            return Ping(params[0]);
        }

        @Override
        protected void onPostExecute(Integer pingResult) {
            super.onPostExecute(pingResult);
            Log.i(TAG, "---isConnect-->" + isConnect + "-------------pingResult--->" + pingResult);
            // 根据返回的状态码判断是否能ping通
            if (pingResult == 0) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Runs the system ping command and blocks until it exits, then reads its standard output only
     * for logging; returns the exit status, or -1 on an IO error or interruption.
     */
    public int Ping(String str) {
        Process process;
        try {
            Log.i(TAG, "--1111----------ping网络---->" + str);
            // -c 3 表示发送3个数据包，-w 300 为超时时限
            process = Runtime.getRuntime().exec("ping -c 3 -w 300 " + str);
            // 获取 命令返回值表示创建连接的结果
            int status = process.waitFor();
            InputStream input = process.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }
            // 输出命令详细运行结果
            Log.i(TAG, status + "<---status----------ping网络---->" + buffer.toString());
            return status;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return -1;
    }

    @SuppressLint("WrongConstant")
    private boolean isConnectIsNormal() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService("connectivity");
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
     * Listener for client.connect. On success it sets the flag, broadcasts the connect action and
     * subscribes the user topic.
     */
    private IMqttActionListener iMqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            isConnect = true;
            Log.i(TAG, "连接成功 ");
            Intent intent = new Intent("com.rallelin.ovenmain.mqtt_connect");
            sendBroadcast(intent);
            submitUserTops();
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable e) {
            //连接失败
            isConnect = false;
            // The iMqttToken may be null here, because init reports a will-setup failure through
            // this method with a null token.
            Log.e(TAG, "-------mqtt和服务器连接失败----->");
            e.printStackTrace();
        }
    };

    /**
     * The extended callback adds connectComplete, which fires for the first connect and for each
     * automatic reconnect.
     */
    private MqttCallback mqttCallback = new MqttCallbackExtended() {

        // 丢失了对服务器的连接
        @Override
        public void connectionLost(Throwable cause) {
            // Only the flag is cleared here; the automatic reconnect set in init, or the watchdog
            // after a connectivity broadcast, restores the link.
            isConnect = false;
            Log.i(TAG, "------------------连接已断开，请重连----1------>");
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            try {
                if (token != null) {
                    L.i(TAG, "-------发送成功-------deliveryComplete---------->"
                            + token.getMessage().toString());
                }
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void messageArrived(String topic, MqttMessage mqttMessage) {
            // The payload is decoded with the platform default charset.
            String message = new String(mqttMessage.getPayload());
            L.i("tag", topic + "-------mqtt接收消息---->" + message);
            if (MQTTService.this.IGetMessageCallBack != null) {
                MQTTService.this.IGetMessageCallBack.setMessage(topic, message);
            }
        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            // On a first connect, both this and the connect listener's onSuccess request the
            // user-topic subscription.
            isConnect = true;
            submitUserTops();
            L.i("tag", "-------连接完成----connectComplete-----reconnect->" + reconnect + "------serverURI-->" + serverURI);
            // With a clean session the broker drops subscriptions, so after an automatic reconnect
            // the stored device topic is subscribed again at QoS 1; since it equals oldTopic, no
            // unsubscribe happens first.
            if (reconnect) {
                if (!TextUtils.isEmpty(oldTopic)) {
                    subscribe(oldTopic, 1);
                }

            }
        }
    };

    /**
     * Builds a fresh client and its options, then starts connecting; callers reach it only when
     * client is null.
     */
    private void init() {
        Log.i("tag", "------------------MQTT服务-----------------------------------");
        // 服务器地址（协议+地址+端口号）
        String uri = host;
        client = new MqttAndroidClient(this, uri, clientId);
        // 设置MQTT监听并且接受消息
        client.setCallback(mqttCallback);
        conOpt = new MqttConnectOptions();
        conOpt.setUserName(userName);
        conOpt.setPassword(passWord.toCharArray());
        // 自动重连，清除会话
        conOpt.setAutomaticReconnect(true);
        // A clean session is why connectComplete must resubscribe oldTopic after a reconnect.
        conOpt.setCleanSession(true);
        // 设置超时时间，单位：秒
        conOpt.setConnectionTimeout(10);
        // 心跳包发送间隔，单位：秒
        conOpt.setKeepAliveInterval(10);

        // Will message the broker publishes if this client drops without disconnecting: topic
        // "device/" plus the Android ID, JSON holding the client id, QoS 0, not retained.
        String message = "{\"terminal_uid\":\"" + clientId + "\"}";
        String topic = myTopic;
        Integer qos = 0;
        Boolean retained = false;
        try {
            conOpt.setWill(topic + IMEIUtil.getAndroidId(), message.getBytes(), qos, retained);
        } catch (Exception e) {
            Log.i(TAG, "Exception Occured", e);
            // A setWill failure goes through the shared failure path and returns without
            // connecting.
            iMqttActionListener.onFailure(null, e);
            return;
        }
        L.e("tag", "------------initMQTT--doClientConnection--->");
        doClientConnection();
    }

    public void doClientConnection() {

        // Silently does nothing when there is no client, it is already connected, or there is no
        // network; the watchdog then retries while isConnect is false.
        if (client != null && !client.isConnected() && isConnectIsNormal()) {
            try {
                L.e("tag", "-----------mqtt开始连接--------doClientConnection--------->");
                // The call is asynchronous, and its outcome arrives through iMqttActionListener.
                client.connect(conOpt, null, iMqttActionListener);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发布消息
     *
     * @param topic   主题
     * @param message 消息
     */
    public boolean publish(String topic, String message) {

        // Topics starting with "user/" are sent unchanged, and any other topic gets a "device/"
        // prefix, so "abc" goes to "device/abc". QoS is 0, not retained, and true only means the
        // client accepted the publish.
        if (!Utils.isConnected()) {
            ToastUtils.showShort(BaseApplication.instance.getString(R.string.txt_net_not_conn));
            return false;
        }
        Integer qos = 0;
        Boolean retained = false;
        try {
            if (client != null && client.isConnected()) {
                if (topic.startsWith("user/")) {
                    client.publish(topic, message.getBytes(), qos.intValue(), retained.booleanValue());
                } else {
                    client.publish("device/" + topic, message.getBytes(), qos.intValue(), retained.booleanValue());
                }
                return true;
            } else {
                ToastUtils.showShort("发送失败，mqtt连接失败");
                return false;
            }
        } catch (MqttException e) {
            e.printStackTrace();
            ToastUtils.showShort("发送失败，mqtt连接异常");
            return false;
        }
    }

    /**
     * Replaces any previous callback; passing null stops forwarding.
     */
    public void setIGetMessageCallBack(com.rallelin.basecommom.mqtt.IGetMessageCallBack IGetMessageCallBack) {
        this.IGetMessageCallBack = IGetMessageCallBack;
    }

    /**
     * 订阅用户私有主题
     */
    public void submitUserTops() {
        // Subscribes "user/" plus the Android ID at QoS 0, and does nothing when not connected.
        int qos = 0;
        try {
            if (client != null && client.isConnected()) {
                client.subscribe("user/" + IMEIUtil.getAndroidId(), qos, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        L.i("tag", "---------1111------------订阅成功--tops--->user/" + IMEIUtil.getAndroidId());

                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        L.i("tag", "------订阅失败----------------------------------------->");
                    }
                });
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }


    /**
     * Topics are used exactly as given, with no "device/" prefix, and oldTopic is left unchanged.
     */
    public void subscribe(String[] topic, int[] qos) {
        if (client != null && client.isConnected()) {
            try {
                L.e("tag", "----------订阅内容----------->" + topic.toString());
                client.subscribe(topic, qos);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    public void unSubscribe() {
        // client must be non-null here, and only MqttException is caught; oldTopic keeps its value
        // after unsubscribing.
        try {
            L.i("tag", "------取消订阅----->" + oldTopic);
            IMqttToken token = client.unsubscribe("device/" + oldTopic);
            if (token != null) {
                L.i("tag", "----11--取消订阅后获取所有订阅内容---->" + Arrays.toString(token.getTopics()));
            }

        } catch (MqttException e) {
            e.printStackTrace();
            L.i("tag", "------取消订阅---error-->" + e.getMessage());
        }
    }

    /**
     * 订阅某个主题
     *
     * @param tops
     */
    public void subscribe(final String tops, int fosc) {

        // When connected, it unsubscribes the previous device topic if it differs, subscribes
        // "device/" plus tops, and records tops. For example, oldTopic "A" with tops "B"
        // unsubscribes device/A, subscribes device/B and leaves oldTopic as "B".
        if (client != null && client.isConnected()) {
            try {
                if (!TextUtils.isEmpty(oldTopic) && !tops.equals(oldTopic)) {
                    L.i("tag", "----------取消订阅主题----------->" + oldTopic);
                    client.unsubscribe("device/" + oldTopic);
                }
                L.i("tag", oldTopic + "------setTopics----订阅内容----------->" + tops);
                client.subscribe("device/" + tops, fosc, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        L.i("tag", "------订阅成功--tops--->" + tops);
                        Intent intent = new Intent("com.rallelin.smart_home.mqtt_subscribe");
                        intent.putExtra("device_sn", tops);
                        // Listeners learn which device topic is active from the device_sn extra.
                        BaseApplication.instance.sendBroadcast(intent);
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        L.i("tag", "------订阅失败----->");
                        // A failed subscribe retries every ten seconds, but a connectivity
                        // broadcast or watchdog round clearing the handler cancels a pending
                        // retry.
                        handler.postDelayed(() -> subscribe(tops, fosc), 10 * 1000);
                    }
                });
                // oldTopic is recorded before the broker acknowledges, so a reconnect resubscribes
                // it even if this attempt is still pending.
                oldTopic = tops;
            } catch (MqttException e) {
                e.printStackTrace();
            }
        } else {
            // 设置mqtt订阅主题
            oldTopic = tops;
        }
    }

}
