/*
 * Holds one stored recording for a device: an optional Long key, the serial, the recorded data as
 * a string and the time it was added, plus a toString that prints all four fields.
 */
package com.rallelin.basecommom.entity;

public class OvenCollect {
    private Long id;
    private String device_sn;
    private String data;           // 录制数据
    /**
     * A primitive long, so it stays 0 rather than null when no time has been set.
     */
    private long addTime = 0;       // 添加时间

    public OvenCollect(Long id, String device_sn, String data, long addTime) {
        this.id = id;
        this.device_sn = device_sn;
        this.data = data;
        this.addTime = addTime;
    }

    public OvenCollect() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDevice_sn() {
        return this.device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getAddTime() {
        return this.addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    /**
     * Strings are quoted, so a null field prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "OvenCollect{" +
                "id=" + id +
                ", device_sn='" + device_sn + '\'' +
                ", data='" + data + '\'' +
                ", addTime=" + addTime +
                '}';
    }
}
