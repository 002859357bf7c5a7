/*
 * Holds a single device_notify setting as a String, with a getter and setter.
 */
package com.rallelin.SmartHome.entity;

public class AppSetConfig {
    public String getDevice_notify() {
        return device_notify;
    }

    public void setDevice_notify(String device_notify) {
        this.device_notify = device_notify;
    }

    private String device_notify;

}
