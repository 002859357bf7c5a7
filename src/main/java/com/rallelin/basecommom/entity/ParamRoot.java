/*
 * Builds the common envelope of a request: device and app details, an id and a timestamp captured
 * when the object is created, plus a token, an action name and a free-form data map. Every
 * envelope field except data gets a value at construction, so a caller normally sets only token,
 * action and data. The setters can override any captured value, and toString prints all fields in
 * one line.
 */
package com.rallelin.basecommom.entity;

import android.os.Build;

import com.rallelin.basecommom.utils.DateUtils;
import com.rallelin.basecommom.utils.Utils;

import java.util.Map;

public class ParamRoot {

    /**
     * Taken once per instance from DateUtils.getReqId(), so reusing one ParamRoot for several
     * requests repeats the same id.
     */
    private String req_id = DateUtils.getReqId();
    private String source = "android";
    private String appver = Utils.getVersionName();
    /**
     * Joins the two Build constants with one space, giving "BRAND MODEL" for the running device.
     */
    private String brand = Build.BRAND + " "+ Build.MODEL;
    private String sysver = Build.VERSION.RELEASE;
    private String model ="android";
    /**
     * Whole seconds since the epoch, captured at construction: integer division drops the
     * milliseconds, so 12,345 ms becomes "12". It is not refreshed later unless setTs is called.
     */
    private String ts = String.valueOf(System.currentTimeMillis() / 1000);
    /**
     * token and action start as empty strings, while data stays null until setData is called.
     */
    private String token ="";
    private String action ="";
    private Map<String,Object> data;

    public String getAction() {
        return action;
    }

    public String getAppver() {
        return appver;
    }

    public String getBrand() {
        return brand;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public String getModel() {
        return model;
    }

    public String getReq_id() {
        return req_id;
    }

    public String getSource() {
        return source;
    }

    public String getSysver() {
        return sysver;
    }

    public String getToken() {
        return token;
    }

    public String getTs() {
        return ts;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setReq_id(String req_id) {
        this.req_id = req_id;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSysver(String sysver) {
        this.sysver = sysver;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    /**
     * Lists every field in declaration order; data is printed through the map's own toString and
     * shows as "null" when it was never set.
     */
    @Override
    public String toString() {
        return "ParamRoot{" +
                "req_id='" + req_id + '\''+
                ",source='" + source + '\'' +
                ", appver='" + appver + '\'' +
                ", brand='" + brand + '\'' +
                ", sysver='" + sysver + '\'' +
                ", model='" + model + '\'' +
                ", ts='" + ts + '\'' +
                ", token='" + token + '\'' +
                ", action='" + action + '\'' +
                ", data=" + data +
                '}';
    }
}
