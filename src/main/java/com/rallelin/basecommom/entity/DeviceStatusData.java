/*
 * Carries a device serial plus online and working flags, all kept as strings, between Android
 * components through Parcelable. writeToParcel writes the three strings in a fixed order, and both
 * the Parcel constructor used by CREATOR and readFromParcel read them back in that same order.
 * Adding or reordering a field means changing all three together.
 */
package com.rallelin.basecommom.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备状态数据实体类
 */
public class DeviceStatusData implements Parcelable{

    private String device_sn;
    private String is_online;
    private String is_working;

    public DeviceStatusData() {
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    public String getIs_working() {
        return is_working;
    }

    public void setIs_working(String is_working) {
        this.is_working = is_working;
    }

    @Override
    public String toString() {
        return "DeviceStatusData{" +
                "device_sn='" + device_sn + '\'' +
                ", is_online='" + is_online + '\'' +
                ", is_working='" + is_working + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
 
    /**
     * Parcel data is positional, with no field names, so any order mismatch with the readers
     * silently puts values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.device_sn);
        dest.writeString(this.is_online);
        dest.writeString(this.is_working);
    }

    /**
     * Refills this existing object from a parcel instead of creating a new one.
     */
    public void readFromParcel(Parcel source) {
        this.device_sn = source.readString();
        this.is_online = source.readString();
        this.is_working = source.readString();
    }

    protected DeviceStatusData(Parcel in) {
        this.device_sn = in.readString();
        this.is_online = in.readString();
        this.is_working = in.readString();
    }

    /**
     * Android looks up this public static field to rebuild DeviceStatusData objects from a parcel;
     * newArray only allocates a typed array of the given size.
     */
    public static final Parcelable.Creator<DeviceStatusData> CREATOR = new Parcelable.Creator<DeviceStatusData>() {
        @Override
        public DeviceStatusData createFromParcel(Parcel source) {
            return new DeviceStatusData(source);
        }

        @Override
        public DeviceStatusData[] newArray(int size) {
            return new DeviceStatusData[size];
        }
    };
}
