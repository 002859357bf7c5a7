/*
 * Android Application subclass that, at process start, publishes itself and its context through
 * static fields. It then initialises MMKV storage, the logger and the database singleton, and
 * applies the saved day/night setting. It also owns an optional bound connection to MQTTService:
 * bindMqtt creates it, and subscribe and isMqttConnected pass calls to it. Until bindMqtt has run,
 * or after unbindMqtt, subscribe does nothing and isMqttConnected reports false. Device parameter
 * data is held only in memory here and is set and read by other callers.
 */
package com.rallelin.basecommom;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;

import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.DeviceParamData;
import com.rallelin.basecommom.mqtt.MQTTService;
import com.rallelin.basecommom.mqtt.MyServiceConnection;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.SPUtils;
import com.tencent.mmkv.MMKV;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class BaseApplication extends Application {
    /**
     * Assigned in onCreate, so getContext returns null if it is called before the application
     * object has been created.
     */
    private static Context appContext;
    public static BaseApplication instance;
    /**
     * Null until bindMqtt runs and again after unbindMqtt, which is why subscribe and
     * isMqttConnected check it first.
     */
    MyServiceConnection mqttConnection;
    private DeviceParamData deviceParamData;//烤箱设备数据

    public static Context getContext() {
        return BaseApplication.appContext;
    }
    public void bindMqtt(){
        L.e("tag","---------------bindMqtt--订阅-------------------->");
        mqttConnection = new MyServiceConnection();
        // BIND_AUTO_CREATE starts MQTTService if it is not running; the connection receives the
        // binder later, through the ServiceConnection callback, not during this call.
        bindService(new Intent(this, MQTTService.class) ,mqttConnection, BIND_AUTO_CREATE);
    }

    public DeviceParamData getDeviceParamData() {
        return deviceParamData;
    }

    /**
     * 生成烤箱设置id并保存
     */
    public String generateOvenSetId() {
        // Math.random() lies in [0,1), so multiplying by 900, adding 100 and truncating gives
        // 100..999. The result is added to the millisecond clock, not appended to it: a clock of
        // 5000 and an mt of 123 yield "5123".
        int mt = (int) (100 + Math.random() * (999 - 100 + 1));
        String ovenSetId = String.valueOf(System.currentTimeMillis() + mt);
        SPUtils.put("oven_set_id", ovenSetId);
        return ovenSetId;
    }
    public boolean isMqttConnected(){
        if (mqttConnection==null){
            return false;
        }
        return mqttConnection.isMqttIsConnect();
    }
    public void setDeviceParamData(DeviceParamData deviceParamData) {
        this.deviceParamData = deviceParamData;
    }

    public void applyNightMode() {
        String colorModel = (String) SPUtils.get("color_mode", "default");
        int defaultNightMode = AppCompatDelegate.getDefaultNightMode();
        L.e("tag", "------------------1-------------当前模式---->" + defaultNightMode+"-------->"+colorModel);
        // "default" switches to following the system only when a mode has already been set; if the
        // mode is still unspecified, it is left as is. Any value other than these three changes
        // nothing.
        if ("default".equals(colorModel) && defaultNightMode != AppCompatDelegate.MODE_NIGHT_UNSPECIFIED) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }else if ("day".equals(colorModel)){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }else if ("night".equals(colorModel)){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        L.e("tag", "------------------2-------------当前模式---->" + AppCompatDelegate.getDefaultNightMode());
    }
    public void subscribe(String topic,int qos){
        if (mqttConnection== null){
            return;
        }
        mqttConnection.subscribe(topic, qos);
    }

    public void unbindMqtt(){
        L.e("tag","---------------bindMqtt--取消订阅-------------------->");
        if (mqttConnection==null){
            return;
        }
        // mqttConnection is cleared, so a second call does nothing.
        unbindService(mqttConnection);
        mqttConnection = null;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        // Static fields are set first so that getContext and instance already work while the later
        // initialisation steps run.
        BaseApplication.appContext = this;
        BaseApplication.instance = this;
        String mmkv_root = MMKV.initialize(this);
        System.out.println("mmkv root: " + mmkv_root);
        Logger.addLogAdapter(new AndroidLogAdapter());
        // Creating the singleton here opens the database at startup, so any schema upgrade in
        // DatabaseHelper runs during onCreate.
        DatabaseManager.getInstance(this);
        applyNightMode();
    }

}
