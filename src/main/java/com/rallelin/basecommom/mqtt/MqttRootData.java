/*
 * Holds a device's type, model, sn and token plus an ordered list of MqttData commands, forming
 * the root of an MQTT message.
 */
package com.rallelin.basecommom.mqtt;

import java.util.ArrayList;
import java.util.List;

/**
 * mqtt 消息根数据
 */
public class MqttRootData {

    /**
     * 设备类型
     */
    private int device_type;
    /**
     * 设备型号
     */
    private String device_mode;
    /**
     * 设备sn
     */
    private String device_sn;

    private String token;

    /**
     * Starts empty and is never reassigned, so commands accumulate across setCmdList calls.
     */
    private List<MqttData> cmdList = new ArrayList<>();

    public List<MqttData> getCmdList() {
        // Returns the live list, so callers' changes alter this message's commands.
        return cmdList;
    }

    public String getDevice_mode() {
        return device_mode;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public int getDevice_type() {
        return device_type;
    }

    public String getToken() {
        return token;
    }

    /**
     * Appends each argument in order instead of replacing the list; calling with no arguments
     * leaves it unchanged.
     */
    public void setCmdList(MqttData... mqttData) {
        if (cmdList != null) {
            for (int i = 0; i < mqttData.length; i++) {
                cmdList.add(mqttData[i]);
            }
        }
    }

    public void setDevice_mode(String device_mode) {
        this.device_mode = device_mode;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
