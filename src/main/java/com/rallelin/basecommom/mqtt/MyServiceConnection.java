/*
 * Connects the app to a bound MQTT service and turns the messages it receives into local database
 * updates and UI notifications. When the service connects, onServiceConnected stores the service,
 * gets the database manager, hands the service to MqttCmdUtils and registers the message callback,
 * so dispatchMessage can only run after that. Messages whose topic starts with "user/" become a
 * device status broadcast inside this app. All other messages are parsed as a command list and
 * routed by device mode to one handler per device kind, which changes the stored task row command
 * by command and then posts an EventBus string event. The subscribe and status helpers do nothing,
 * or return defaults, until the service is connected.
 */
package com.rallelin.basecommom.mqtt;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.rallelin.basecommom.BaseApplication;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.DeviceStatusData;
import com.rallelin.basecommom.entity.OvenTask;
import com.rallelin.basecommom.entity.OvenTimerTask;
import com.rallelin.basecommom.entity.StoveAllData;
import com.rallelin.basecommom.entity.StoveHead;
import com.rallelin.basecommom.entity.StoveHeadData;
import com.rallelin.basecommom.entity.StoveTask;
import com.rallelin.basecommom.entity.VentilatorTask;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Used as the ServiceConnection when binding MQTTService; the binder it receives must be
 * MQTTService.CustomBinder, or the cast in onServiceConnected throws.
 */
public class MyServiceConnection implements ServiceConnection{

    /**
     * Null until onServiceConnected runs, and never cleared afterwards, because
     * onServiceDisconnected only logs.
     */
    private MQTTService mqttService;
    /**
     * Set together with mqttService on connection; every handler reads and writes device rows
     * through it.
     */
    private DatabaseManager dbManager;

    public MyServiceConnection() {
    }

    public MQTTService getMqttService() {
        return mqttService;
    }

    /**
     * Returns the static MQTTService.oldTopic once connected, and an empty string while no service
     * is bound.
     */
    public String getTopic() {
        return mqttService==null?"":MQTTService.oldTopic;
    }

    /**
     * 连接后回调,获取到当前Service
     * @param componentName
     * @param iBinder
     */
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        //获取到service对象
        MQTTService.CustomBinder binder = ((MQTTService.CustomBinder) iBinder);
        // The service must be stored before the callback is registered, because the handlers and
        // the subscribe helpers use these fields.
        mqttService = binder.getService();
        dbManager = DatabaseManager.getInstance(BaseApplication.getContext());
        // Shares the same service instance with MqttCmdUtils, so outgoing commands go through the
        // connection this class receives.
        MqttCmdUtils.myMqttService=mqttService;
        // The callback receives each incoming topic and payload and hands them to dispatchMessage.
        mqttService.setIGetMessageCallBack((topic, message) -> {
            // A value with an unexpected type (for example a String where a boolean is cast) or a
            // missing object ends the whole message here and is logged. Any database writes made
            // before the failure are kept.
            try {
                dispatchMessage(topic,message);
            } catch (ClassCastException | NullPointerException e) {
                L.e("tag","-------------------mqtt消息格式错误---------->"+e);
            }
        });
    }

    /**
     * 分发数据到不同设备
     * @param topic
     * @param message
     */
    private void dispatchMessage(String topic, String message) {
        // Status messages take a separate path: they are parsed as DeviceStatusData and sent as a
        // broadcast rather than written to the database here.
        if(topic.startsWith("user/")){
            /*接收到设备状态变化*/
            DeviceStatusData statusData = (DeviceStatusData) GsonUtils.jsonToObject(message,new TypeToken<DeviceStatusData>(){}.getType());
            // A payload that fails to parse yields null and is dropped without a broadcast.
            if(statusData!=null){
                L.e("tag","--------设备状态变化-------------->"+statusData.toString());
                Intent intent = new Intent("com.rallelin.ovenmain.device_status_update");
                // Setting the package limits delivery to receivers in this app's own package.
                intent.setPackage(BaseApplication.instance.getPackageName());
                intent.putExtra("device_data",statusData);
                BaseApplication.instance.sendBroadcast(intent);
            }
        }else {
            // Any topic not starting with "user/" is expected to carry a device serial, a device
            // type or mode, and a list of commands.
            MqttRootData mqttData = (MqttRootData) GsonUtils.jsonToObject(message, new TypeToken<MqttRootData>() {
            }.getType());
            // Without a command list there is nothing to apply, so the message is ignored.
            if (mqttData != null && mqttData.getCmdList() != null) {
                int device_type = mqttData.getDevice_type();
                String mode = "";
                // For device_type 1 the message carries no usable mode, so the mode comes from the
                // locally stored device with the same serial. A null lookup result would throw
                // NullPointerException here, which the callback catches and logs.
                if(device_type==1){
                    //先到本地找到相关设备然后解析数据
                    mode = dbManager.findDeviceSNId(mqttData.getDevice_sn()).getMode();
                }else {
                    mode = mqttData.getDevice_mode();
                }

                // The mode string chooses the handler. A mode outside these lists matches no
                // branch, so the message is parsed but changes nothing and posts no event.
                if ("a02202".equals(mode) || "a22201".equals(mode) || "a12201".equals(mode)||
                        "a0140e".equals(mode) || "a0140f".equals(mode) || "a0120g".equals(mode)||
                        "a0120h".equals(mode) || "a0160i".equals(mode) || "a0160j".equals(mode)) {
                    //烤箱状态变化
                    setOvenCmdData(mqttData);
                } else if("a32201".equals(mode)||"a31203".equals(mode)||"a31204".equals(mode)){
                    //抽油烟机
                    setVentilatorCmdData(mqttData);
                }else if("a41201".equals(mode)){
                    //灶具状态变化
                    setStoveCmdData(mqttData);
                }else if("a0140d".equals(mode)){
                    //带定时器的烤箱状态变化
                    setOvenTimerCmdData(mqttData);
                }
            }
        }

    }

    /**
     * Applies each command in order to the stored OvenTask for the message's device serial,
     * writing to the database after each accepted change, then posts the oven update event. For
     * example, a list [start=true, cook_temp=200] causes two updateOvenTask calls.
     */
    private void setOvenCmdData(MqttRootData mqttData) {
        /*通知其它Activity或者Fragment或者数据*/
        List<MqttData> cmdList = mqttData.getCmdList();
        //获取到本地的烤箱数据
        OvenTask ovenTask = dbManager.findOvenTask(mqttData.getDevice_sn());
        // A serial with no local oven row is ignored, with no writes and no event.
        if(ovenTask==null)return;
        for (MqttData cmd : cmdList) {
            // Each branch compares the cmd_id with a MqttCmdId constant, and the cast must match
            // the value type the device sends for that id.
            if (cmd.getCmd_id() == MqttCmdId.start_id) {
                boolean start = (boolean) cmd.getValue();
                // Start only changes state when it differs from the stored value, so repeating the
                // same start value does no write and no reset.
                if(start!=ovenTask.getStart()){
                    ovenTask.setStart(start);
                    // Switching off clears the run state: pause, light and child lock become
                    // false, the numeric run fields become 0 and the cook name becomes empty.
                    // Unit, cook mode, extras, probe and water fields keep their values.
                    if(!start){
                        //如果关闭烤箱:开始--->false
                        ovenTask.setPause(false);
                        ovenTask.setLight(false);
                        ovenTask.setChild_lock(false);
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
                        ovenTask.setDoor_status(0);
                    }
                    //通知数据库更新数据
                    dbManager.updateOvenTask(ovenTask);
                }
            }else if(cmd.getCmd_id() == MqttCmdId.pause_id){
                // Pause, light, child lock and unit are boolean flags written only on change. The
                // numeric fields below, up to the door branch, are written on every command even
                // when the value is unchanged.
                boolean pause = (boolean) cmd.getValue();
                if(pause!=ovenTask.getPause()){
                    ovenTask.setPause(pause);
                    //通知数据库更新数据
                    dbManager.updateOvenTask(ovenTask);
                }
            }else if(cmd.getCmd_id() == MqttCmdId.light_id){
                boolean light = (boolean) cmd.getValue();
                if(light!=ovenTask.getLight()){
                    ovenTask.setLight(light);
                    //通知数据库更新数据
                    dbManager.updateOvenTask(ovenTask);
                }
            }else if(cmd.getCmd_id() == MqttCmdId.child_lock_id){
                boolean child_lock = (boolean) cmd.getValue();
                if(child_lock!=ovenTask.getChild_lock()){
                    ovenTask.setChild_lock(child_lock);
                    //通知数据库更新数据
                    dbManager.updateOvenTask(ovenTask);
                }
            }else if(cmd.getCmd_id() == MqttCmdId.unitC_id){
                boolean unitC = (boolean) cmd.getValue();
                if(unitC!=ovenTask.getIsUnitC()){
                    ovenTask.setIsUnitC(unitC);
                    //通知数据库更新数据
                    dbManager.updateOvenTask(ovenTask);
                }
            }else if(cmd.getCmd_id() == MqttCmdId.cookType_id){
                // Numeric values arrive as ints. A non-integer JSON value would fail this cast,
                // depending on how GsonUtils maps numbers.
                int cookType = (int) cmd.getValue();
                ovenTask.setCookType(cookType);
                //通知数据库更新数据
                dbManager.updateOvenTask(ovenTask);
            }else if(cmd.getCmd_id() == MqttCmdId.cookMode_id){
                String cookmode = (String) cmd.getValue();
                ovenTask.setCookMode(cookmode);
                //通知数据库更新数据
                dbManager.updateOvenTask(ovenTask);
            }else if(cmd.getCmd_id() == MqttCmdId.order_time_id){
                int order_time = (int) cmd.getValue();
                ovenTask.setOrder_time(order_time);
                //通知数据库更新数据
                dbManager.updateOvenTask(ovenTask);
            }else if(cmd.getCmd_id() == MqttCmdId.last_time_id){
                // The int value is widened to long for setLast_time. The other timer handler does
                // the same.
                long last_time = (int) cmd.getValue();
                ovenTask.setLast_time(last_time);
                //通知数据库更新数据
                dbManager.updateOvenTask(ovenTask);
            }else if(cmd.getCmd_id() == MqttCmdId.current_temp_id){
                int current_temp = (int) cmd.getValue();
                ovenTask.setCurrent_temp(current_temp);
                //通知数据库更新数据
                dbManager.updateOvenTask(ovenTask);
            }else if(cmd.getCmd_id() == MqttCmdId.cook_time_id){
                int cook_time = (int) cmd.getValue();
                ovenTask.setCook_time(cook_time);
                //通知数据库更新数据
                dbManager.updateOvenTask(ovenTask);
            }else if(cmd.getCmd_id() == MqttCmdId.cook_temp_id){
                int cook_temp = (int) cmd.getValue();
                ovenTask.setCook_temp(cook_temp);
                //通知数据库更新数据
                dbManager.updateOvenTask(ovenTask);
            }else if(cmd.getCmd_id() == MqttCmdId.probe_id){
                boolean isProbe = (boolean) cmd.getValue();
                ovenTask.setIsProbe(isProbe);
                //通知数据库更新数据
                dbManager.updateOvenTask(ovenTask);
            }else if(cmd.getCmd_id() == MqttCmdId.function_id){
                int function_id = (int) cmd.getValue();
                ovenTask.setFunction_id(function_id);
                //通知数据库更新数据
                dbManager.updateOvenTask(ovenTask);
            }else if(cmd.getCmd_id() == MqttCmdId.extras_id){
                String extras = (String) cmd.getValue();
                ovenTask.setExtras(extras);
                //通知数据库更新数据
                dbManager.updateOvenTask(ovenTask);
            }else if(cmd.getCmd_id() == MqttCmdId.query_id){
                //查询当前设置信息
                String queryInfo = (String) cmd.getValue();
                // A value of "1" marks a query request rather than a reply, and the return ends
                // the whole method, so later commands in the list and the EventBus post are
                // skipped.
                if(queryInfo.equals("1")){
                    //查询指令,不再往下执行
                    return;
                }
                // Any other value is a JSON snapshot of the whole oven state. It is parsed into a
                // new OvenTask and given the local row id, so the update replaces the existing row
                // instead of adding a new one.
                OvenTask ovenTask1 = (OvenTask) GsonUtils.jsonToObject(queryInfo,new TypeToken<OvenTask>(){}.getType());
                if(ovenTask1!=null){
                    ovenTask1.setId(ovenTask.getId());
                    //通知数据库更新数据
                    dbManager.updateOvenTask(ovenTask1);
                }
            }else if(cmd.getCmd_id() == MqttCmdId.start_time_id){
                int start_time = (int) cmd.getValue();
                ovenTask.setStart_time(start_time);
                //通知数据库更新数据
                dbManager.updateOvenTask(ovenTask);
            }else if(cmd.getCmd_id() == MqttCmdId.end_time_id){
                int end_time = (int) cmd.getValue();
                ovenTask.setEnd_time(end_time);
                //通知数据库更新数据
                dbManager.updateOvenTask(ovenTask);
            }else if(cmd.getCmd_id() == MqttCmdId.total_time_id){
                int total_time = (int) cmd.getValue();
                ovenTask.setTotal_time(total_time);
                //通知数据库更新数据
                dbManager.updateOvenTask(ovenTask);
            }else if(cmd.getCmd_id() == MqttCmdId.cook_name_id){
                String cook_name = (String) cmd.getValue();
                ovenTask.setCook_name(cook_name);
                //通知数据库更新数据
                dbManager.updateOvenTask(ovenTask);
            }else if(cmd.getCmd_id() == MqttCmdId.door_id){
                // Door, probe temperature, water tank, mmol and alarm are written only when they
                // differ from the stored value, which avoids a database write for repeated status
                // reports.
                int door = (int) cmd.getValue();
                if(door!=ovenTask.getDoor_status()){
                    ovenTask.setDoor_status(door);
                    //通知数据库更新数据
                    dbManager.updateOvenTask(ovenTask);
                }
            }else if(cmd.getCmd_id() == MqttCmdId.probe_temp_id){
                int probe_temp = (int) cmd.getValue();
                if(probe_temp!=ovenTask.getProbe_temp()){
                    ovenTask.setProbe_temp(probe_temp);
                    //通知数据库更新数据
                    dbManager.updateOvenTask(ovenTask);
                }
            }else if(cmd.getCmd_id() == MqttCmdId.water_tank_status_id){
                int water_tank_status = (int) cmd.getValue();
                if(water_tank_status!=ovenTask.getWater_tank_status()){
                    ovenTask.setWater_tank_status(water_tank_status);
                    //通知数据库更新数据
                    dbManager.updateOvenTask(ovenTask);
                }
            }else if(cmd.getCmd_id() == MqttCmdId.water_tank_level_id){
                int water_tank_level = (int) cmd.getValue();
                if(water_tank_level!=ovenTask.getWater_tank_level()){
                    ovenTask.setWater_tank_level(water_tank_level);
                    //通知数据库更新数据
                    dbManager.updateOvenTask(ovenTask);
                }
            }else if(cmd.getCmd_id() == MqttCmdId.water_mmol_id){
                int mmol = (int) cmd.getValue();
                if(mmol!=ovenTask.getMmol()){
                    ovenTask.setMmol(mmol);
                    //通知数据库更新数据
                    dbManager.updateOvenTask(ovenTask);
                }
            }else if(cmd.getCmd_id() == MqttCmdId.alarm_id){
                int alarm = (int) cmd.getValue();
                if(alarm!=ovenTask.getAlarm()){
                    ovenTask.setAlarm(alarm);
                    //通知数据库更新数据
                    dbManager.updateOvenTask(ovenTask);
                }
            }
        }
        //通知界面刷新数据
        EventBus.getDefault().post("com.rallelin.ovenmain.eventbus.oven_update");
        // Reads the row back only to log it. A null result would throw NullPointerException here,
        // after the event has already been posted.
        OvenTask newOven = dbManager.findOvenTask(mqttData.getDevice_sn());
        L.e("tag","----更新后---手机本地状态---->"+newOven.toString());
    }

    /**
     * Same command loop as the oven handler, but for OvenTimerTask rows. It handles fewer command
     * ids and posts the timer oven event.
     */
    private void setOvenTimerCmdData(MqttRootData mqttData) {
        /*通知其它Activity或者Fragment或者数据*/
        List<MqttData> cmdList = mqttData.getCmdList();
        //获取到本地的烤箱数据
        OvenTimerTask ovenTask = dbManager.findOvenTimerTask(mqttData.getDevice_sn());
        if(ovenTask==null)return;
        for (MqttData cmd : cmdList) {
            if (cmd.getCmd_id() == MqttCmdId.start_id) {
                boolean start = (boolean) cmd.getValue();
                if(start!=ovenTask.getStart()){
                    ovenTask.setStart(start);
                    // Switching off resets only pause, cook type and the four time fields; the
                    // other stored fields stay as they are.
                    if(!start){
                        //如果关闭烤箱:开始--->false
                        ovenTask.setPause(false);
                        ovenTask.setCookType(0);
                        ovenTask.setLast_time(0);
                        ovenTask.setCook_time(0);
                        ovenTask.setStart_time(0);
                        ovenTask.setEnd_time(0);
                    }
                    //通知数据库更新数据
                    dbManager.updateOvenTimerTask(ovenTask);
                }
            }else if(cmd.getCmd_id() == MqttCmdId.pause_id){
                boolean pause = (boolean) cmd.getValue();
                if(pause!=ovenTask.getPause()){
                    ovenTask.setPause(pause);
                    //通知数据库更新数据
                    dbManager.updateOvenTimerTask(ovenTask);
                }
            }else if(cmd.getCmd_id() == MqttCmdId.cookType_id){
                int cookType = (int) cmd.getValue();
                ovenTask.setCookType(cookType);
                //通知数据库更新数据
                dbManager.updateOvenTimerTask(ovenTask);
            }else if(cmd.getCmd_id() == MqttCmdId.last_time_id){
                long last_time = (int) cmd.getValue();
                ovenTask.setLast_time(last_time);
                //通知数据库更新数据
                dbManager.updateOvenTimerTask(ovenTask);
            }else if(cmd.getCmd_id() == MqttCmdId.cook_time_id){
                int cook_time = (int) cmd.getValue();
                ovenTask.setCook_time(cook_time);
                //通知数据库更新数据
                dbManager.updateOvenTimerTask(ovenTask);
            }else if(cmd.getCmd_id() == MqttCmdId.start_time_id){
                int start_time = (int) cmd.getValue();
                ovenTask.setStart_time(start_time);
                //通知数据库更新数据
                dbManager.updateOvenTimerTask(ovenTask);
            }else if(cmd.getCmd_id() == MqttCmdId.end_time_id){
                int end_time = (int) cmd.getValue();
                ovenTask.setEnd_time(end_time);
                //通知数据库更新数据
                dbManager.updateOvenTimerTask(ovenTask);
            }else if(cmd.getCmd_id() == MqttCmdId.query_id){
                //查询当前设置信息
                String queryInfo = (String) cmd.getValue();
                // As in the oven handler, a "1" value is a query request and returns before the
                // event is posted.
                if(queryInfo.equals("1")){
                    //查询指令,不再往下执行
                    return;
                }
                // The parsed snapshot takes over the local row id, so updateOvenTimerTask
                // overwrites the existing record.
                OvenTimerTask ovenTask1 = (OvenTimerTask) GsonUtils.jsonToObject(queryInfo,new TypeToken<OvenTimerTask>(){}.getType());
                if(ovenTask1!=null){
                    ovenTask1.setId(ovenTask.getId());
                    //通知数据库更新数据
                    dbManager.updateOvenTimerTask(ovenTask1);
                }
            }else if(cmd.getCmd_id() == MqttCmdId.time_aligned){
                // A positive result records the phone's current time in milliseconds as the
                // alignment time. Zero or negative results leave the stored time unchanged.
                int alignedResult = (int) cmd.getValue();
                if(alignedResult>0){
                    long time = System.currentTimeMillis();
                    ovenTask.setTime_aligned(time);
                    //通知数据库更新数据
                    dbManager.updateOvenTimerTask(ovenTask);
                }
            }
        }
        //通知界面刷新数据
        EventBus.getDefault().post("com.rallelin.ovenmain.eventbus.timer_oven_update");
    }

    /**
     * Updates the stored StoveTask for the device and its StoveHead rows. Child lock, error and
     * query commands take effect at once, while the stove number, start and delay commands are
     * collected during the loop and applied together to one head afterwards.
     */
    private void setStoveCmdData(MqttRootData mqttData) {
        /*其它Activity或者Fragment通知或者数据*/
        List<MqttData> cmdList = mqttData.getCmdList();
        //获取到本地的灶具数据
        StoveTask stoveTask = dbManager.findStoveTask(mqttData.getDevice_sn());
        // An unknown serial means no writes and no stove event.
        if(stoveTask==null)return;
        // -1 means "not sent in this message". For example, [stove_sn=2, start=1] sets head 2's
        // start to 1 and keeps its delay time. A real value of -1 cannot be told apart from a
        // missing one.
        int stove_sn = -1;
        int start = -1;
        int delay_time = -1;
        for (MqttData cmd : cmdList) {
            // Child lock is written only when it changes, while error_notify is written every time
            // it arrives.
            if (cmd.getCmd_id() == MqttCmdId.child_lock_id) {
                boolean child_lock = (boolean) cmd.getValue();
                if(stoveTask.getChild_lock()!=child_lock){
                    stoveTask.setChild_lock(child_lock);
                    dbManager.updateStoveTask(stoveTask);
                }
            }else if(cmd.getCmd_id() == MqttCmdId.error_notify_id){
                String error_notify = (String) cmd.getValue();
                stoveTask.setError_notify(error_notify);
                dbManager.updateStoveTask(stoveTask);
            }else if(cmd.getCmd_id()==MqttCmdId.query_id){
                //查询当前所有灶头信息
                String queryInfo = (String) cmd.getValue();
                // A "1" value is a query request and ends the method, so no head update and no
                // event follow.
                if(queryInfo.equals("1")){
                    //查询指令,不再往下执行
                    return;
                }
                // The reply holds the child lock and a list of heads. Each head is matched by
                // device serial, stove number and the task id, and its start and delay time are
                // overwritten.
                StoveAllData stoveAllData = (StoveAllData) GsonUtils.jsonToObject(queryInfo,new TypeToken<StoveAllData>(){}.getType());
                if(stoveAllData!=null){
                    boolean child_lock = stoveAllData.isChild_lock();
                    if(stoveTask.getChild_lock()!=child_lock){
                        stoveTask.setChild_lock(child_lock);
                        dbManager.updateStoveTask(stoveTask);
                    }
                    List<StoveHeadData> stoves = stoveAllData.getStoves();
                    // The list is dereferenced directly, so a reply without a stoves array throws
                    // NullPointerException, which the callback catches and logs.
                    if(!stoves.isEmpty()){
                        for (StoveHeadData stove : stoves) {
                            StoveHead stoveHead = dbManager.findStoveHead(mqttData.getDevice_sn(), stove.getStove_sn(), stoveTask.getId());
                            if(stoveHead!=null){
                                stoveHead.setStart(stove.getStart());
                                stoveHead.setDelay_time(stove.getDelay_time());
                                dbManager.updateStoveHead(stoveHead);
                            }
                        }
                    }
                }
            }else if(cmd.getCmd_id() == MqttCmdId.stove_sn_id){
                // Stove start is an int here, unlike the boolean start of the ovens, so the same
                // command id carries a different type on each device kind.
                stove_sn = (int) cmd.getValue();
            }else if(cmd.getCmd_id()==MqttCmdId.start_id){
                start = (int) cmd.getValue();
            }else if(cmd.getCmd_id()==MqttCmdId.delay_time_id){
                delay_time = (int) cmd.getValue();
            }
        }
        // Only the head named by stove_sn is changed. Start or delay values sent without a stove
        // number are discarded.
        if(stove_sn!=-1){
            StoveHead stoveHead = dbManager.findStoveHead(mqttData.getDevice_sn(), stove_sn, stoveTask.getId());
            if(stoveHead!=null){
                if(start!=-1){
                    //更新开关值
                    stoveHead.setStart(start);
                }
                if(delay_time!=-1){
                    //更新倒计时
                    stoveHead.setDelay_time(delay_time);
                }
                // The head is saved even when neither start nor delay came in the message.
                dbManager.updateStoveHead(stoveHead);
            }
        }
        EventBus.getDefault().post("com.rallelin.stove.eventbus.stove_update");
    }

    /**
     * Applies each command to the stored VentilatorTask for the serial, writing after each one,
     * then posts the ventilator event and logs the row read back.
     */
    private void setVentilatorCmdData(MqttRootData mqttData) {
        /*其它Activity或者Fragment通知或者数据*/
        List<MqttData> cmdList = mqttData.getCmdList();
        //获取到本地的抽油烟机数据
        VentilatorTask task = dbManager.findVentilatorTask(mqttData.getDevice_sn());
        // No local ventilator row for this serial means the message is ignored.
        if (task == null) return;
        for (MqttData cmd : cmdList) {
            if (cmd.getCmd_id() == MqttCmdId.fan_id) {
                int fan = (int) cmd.getValue();
                task.setFan_level(fan);
                //通知数据库更新数据
                dbManager.updateVentilatorTask(task);
            } else if (cmd.getCmd_id() == MqttCmdId.light_id) {
                // For this device light_id carries an int brightness, not the boolean it carries
                // for ovens.
                int light = (int) cmd.getValue();
                task.setLight_brightness(light);
                //通知数据库更新数据
                dbManager.updateVentilatorTask(task);
            } else if (cmd.getCmd_id() == MqttCmdId.child_lock_id) {
                // Child lock alone is written only on change; the other ventilator fields are
                // written every time they arrive.
                boolean child_lock = (boolean) cmd.getValue();
                if(task.getChild_lock()!=child_lock){
                    task.setChild_lock(child_lock);
                    //通知数据库更新数据
                    dbManager.updateVentilatorTask(task);
                }
            } else if (cmd.getCmd_id() == MqttCmdId.delay_shutdown_id) {
                int delay_shutdown = (int) cmd.getValue();
                task.setDelay_shutdown(delay_shutdown);
                //通知数据库更新数据
                dbManager.updateVentilatorTask(task);
            } else if (cmd.getCmd_id() == MqttCmdId.mode_id) {
                int mode = (int) cmd.getValue();
                task.setMode(mode);
                //通知数据库更新数据
                dbManager.updateVentilatorTask(task);
            } else if (cmd.getCmd_id() == MqttCmdId.query_id) {
                //查询当前设置信息
                String queryInfo = (String) cmd.getValue();
                // "1" is a query request and ends the method before the event is posted.
                if(queryInfo.equals("1")){
                    //查询指令,不再往下执行
                    return;
                }
                // The snapshot keeps the local id, so it replaces the stored ventilator row.
                VentilatorTask task1 = (VentilatorTask) GsonUtils.jsonToObject(queryInfo,new TypeToken<VentilatorTask>(){}.getType());
                if(task1!=null){
                    task1.setId(task.getId());
                    //通知数据库更新数据
                    dbManager.updateVentilatorTask(task1);
                }
            } else if (cmd.getCmd_id() == MqttCmdId.last_time_id) {
                int last_time = (int) cmd.getValue();
                task.setLast_time(last_time);
                //通知数据库更新数据
                dbManager.updateVentilatorTask(task);
            } else if (cmd.getCmd_id() == MqttCmdId.clean_status_id) {
                int clean_status = (int) cmd.getValue();
                task.setClean_status(clean_status);
                //通知数据库更新数据
                dbManager.updateVentilatorTask(task);
            }else if(cmd.getCmd_id()==MqttCmdId.light_color_id){
                int light_color = (int) cmd.getValue();
                task.setLight_color(light_color);
                //通知数据库更新数据
                dbManager.updateVentilatorTask(task);
            }
        }
        //通知界面刷新数据
        EventBus.getDefault().post("com.rallelin.ventilator.eventbus.ventilator_update");
        // Reads the row back only to log it. A null result would throw NullPointerException after
        // the event was posted.
        VentilatorTask newTask = dbManager.findVentilatorTask(mqttData.getDevice_sn());
        L.e("tag","----更新后---手机本地状态---->"+newTask.toString());
    }

    /**
     * Called when the service link is lost. mqttService is left set, so callers keep the old
     * reference and must rely on isConnect for the live state.
     */
    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        L.e("tag","-------------------mqtt服务已断开---------->"+componentName);
    }

    /**
     * Does nothing before the service is bound, so subscriptions requested earlier are not queued.
     */
    public void subscribe(String topic, int qos) {
        if(mqttService == null)return;
        mqttService.subscribe(topic, qos);
    }

    /**
     * Passes the topic and QoS arrays straight to the service. Element i of qoss is the QoS for
     * topics[i].
     */
    public void subscribe(String[] topics, int[] qoss) {
        if(mqttService == null)return;
        mqttService.subscribe(topics, qoss);
    }
    /**
     * Returns false before binding; afterwards it reports the service's own isConnect flag.
     */
    public boolean isMqttIsConnect() {
        return mqttService==null?false:mqttService.isConnect;
    }
}
