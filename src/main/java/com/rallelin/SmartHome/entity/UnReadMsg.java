/*
 * Holds three nullable unread-notification counts and adds them up. Each getter turns a null count
 * into 0, so callers and getMsgCount never unbox a null.
 */
package com.rallelin.SmartHome.entity;

public class UnReadMsg {

    private Integer apply_notify_not_read_num;
    private Integer device_notify_not_read_num;
    private Integer system_notify_not_read_num;

    public Integer getApply_notify_not_read_num() {
        return apply_notify_not_read_num==null?0:apply_notify_not_read_num;
    }

    public Integer getDevice_notify_not_read_num() {
        return device_notify_not_read_num==null?0:device_notify_not_read_num;
    }

    /**
     * Sums through the getters rather than the fields, so an unset count adds 0. For example,
     * apply 2, system null and device 3 give 5.
     */
    public int getMsgCount(){
        return getApply_notify_not_read_num() +getSystem_notify_not_read_num()+getDevice_notify_not_read_num();
    }

    public Integer getSystem_notify_not_read_num() {
        return system_notify_not_read_num==null?0:system_notify_not_read_num;
    }

    /**
     * Setters store the value as given, null included. The null-to-zero mapping happens only when
     * the value is read.
     */
    public void setApply_notify_not_read_num(Integer apply_notify_not_read_num) {
        this.apply_notify_not_read_num = apply_notify_not_read_num;
    }

    public void setDevice_notify_not_read_num(Integer device_notify_not_read_num) {
        this.device_notify_not_read_num = device_notify_not_read_num;
    }

    public void setSystem_notify_not_read_num(Integer system_notify_not_read_num) {
        this.system_notify_not_read_num = system_notify_not_read_num;
    }
}
