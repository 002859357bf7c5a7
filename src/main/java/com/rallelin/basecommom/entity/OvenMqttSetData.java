/*
 * Wraps a command sent to an oven, generic in the payload type T held by cmd_data. Besides the
 * payload it carries device, token, message and mode identifiers. os and mobile_id are prefilled
 * when an instance is created, and every field has a plain getter and setter.
 */
package com.rallelin.basecommom.entity;

import com.rallelin.basecommom.utils.IMEIUtil;

/**
 * 描述: 所有要下发烤箱的数据都用这个封装，这是泛型
 **/
public class OvenMqttSetData<T> {

    private String os = "android";

    private String device_id;

    /**
     * Filled from IMEIUtil.getAndroidId() each time an instance is created. setMobile_id can
     * replace it.
     */
    private String mobile_id = IMEIUtil.getAndroidId();

    private String data_type;

    private T cmd_data;

    private String token;

    private String id;

    private String device_mode;

    public T getCmd_data() {
        return cmd_data;
    }

    public String getData_type() {
        return data_type;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_mode() {
        return device_mode;
    }

    public String getId() {
        return id;
    }

    public String getMobile_id() {
        return mobile_id;
    }

    public String getOs() {
        return os;
    }

    public String getToken() {
        return token;
    }

    public void setCmd_data(T cmd_data) {
        this.cmd_data = cmd_data;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_mode(String device_mode) {
        this.device_mode = device_mode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile_id(String mobile_id) {
        this.mobile_id = mobile_id;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
