/*
 * Carries one device's identifiers, name, notification and admin values as strings, plus two
 * boolean flags, and can travel between Android components as a Parcelable. writeToParcel writes
 * the seven strings and then the two flags as bytes. The Parcel constructor used by CREATOR and
 * readFromParcel read them back in that same order, so all three must change together. Otherwise
 * objects are plain mutable holders, built through one of two constructors and edited through
 * setters.
 */
package com.rallelin.basecommom.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceParamData implements Parcelable {

    /**
     * Values are stored exactly as passed, with no parsing or checks; any may be null, and null
     * survives a round trip through a Parcel.
     */
    private String device_id;
    private String model;
    private String device_sn;
    private String device_name;
    private String allow_notify;

    private String global_allow_notify;
    private String is_house_admin;

    public boolean isMac() {
        return isMac;
    }

    /**
     * Set only through the constructors and setMac.
     */
    private boolean isMac;

    public boolean isOnLine() {
        return isOnLine;
    }

    public void setOnLine(boolean onLine) {
        isOnLine = onLine;
    }

    /**
     * Stays false when the eight-argument constructor is used; only the nine-argument constructor,
     * setOnLine or unparcelling set it otherwise.
     */
    private boolean isOnLine;
    /**
     * Android looks up this static CREATOR field to rebuild objects from a Parcel;
     * createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<DeviceParamData> CREATOR = new Parcelable.Creator<DeviceParamData>() {
        @Override
        public DeviceParamData createFromParcel(Parcel source) {
            return new DeviceParamData(source);
        }

        @Override
        public DeviceParamData[] newArray(int size) {
            return new DeviceParamData[size];
        }
    };

    /**
     * Leaves isOnLine at false; use the other constructor or setOnLine for a device that is
     * online.
     */
    public DeviceParamData(String device_id, String model, String device_sn, String device_name, String allow_notify, String global_allow_notify, String is_house_admin,boolean isMac) {
        this.device_id = device_id;
        this.model = model;
        this.device_sn = device_sn;
        this.device_name = device_name;
        this.allow_notify = allow_notify;
        this.global_allow_notify = global_allow_notify;
        this.is_house_admin = is_house_admin;
        this.isMac = isMac;
    }

    public DeviceParamData(String device_id, String model, String device_sn, String device_name, String allow_notify, String global_allow_notify, String is_house_admin, boolean isMac, boolean isOnLine) {
        this.device_id = device_id;
        this.model = model;
        this.device_sn = device_sn;
        this.device_name = device_name;
        this.allow_notify = allow_notify;
        this.global_allow_notify = global_allow_notify;
        this.is_house_admin = is_house_admin;
        this.isMac = isMac;
        this.isOnLine = isOnLine;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getIs_house_admin() {
        return is_house_admin;
    }

    public void setIs_house_admin(String is_house_admin) {
        this.is_house_admin = is_house_admin;
    }

    public String getAllow_notify() {
        return allow_notify;
    }

    public void setAllow_notify(String allow_notify) {
        this.allow_notify = allow_notify;
    }

    public String getGlobal_allow_notify() {
        return global_allow_notify;
    }

    public void setGlobal_allow_notify(String global_allow_notify) {
        this.global_allow_notify = global_allow_notify;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getModel() {
        return model;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setMac(boolean mac) {
        isMac = mac;
    }

    @Override
    public String toString() {
        return "DeviceParamData{" +
                "device_id='" + device_id + '\'' +
                ", model='" + model + '\'' +
                ", device_sn='" + device_sn + '\'' +
                ", device_name='" + device_name + '\'' +
                ", allow_notify='" + allow_notify + '\'' +
                ", global_allow_notify='" + global_allow_notify + '\'' +
                ", is_house_admin='" + is_house_admin + '\'' +
                ", isMac=" + isMac +
                ", isOnLine=" + isOnLine +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, which matches a payload of only
        // strings and bytes.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: device_id, model, device_sn, device_name,
        // allow_notify, global_allow_notify, is_house_admin, then isMac and isOnLine.
        dest.writeString(this.device_id);
        dest.writeString(this.model);
        dest.writeString(this.device_sn);
        dest.writeString(this.device_name);
        dest.writeString(this.allow_notify);
        dest.writeString(this.global_allow_notify);
        dest.writeString(this.is_house_admin);
        // Each boolean goes out as one byte, 1 for true and 0 for false; for example isMac true
        // and isOnLine false give the bytes 1 then 0.
        dest.writeByte(this.isMac ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOnLine ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Since every string is read
     * the same way, reading out of order would silently shift values between fields.
     */
    protected DeviceParamData(Parcel in) {
        this.device_id = in.readString();
        this.model = in.readString();
        this.device_sn = in.readString();
        this.device_name = in.readString();
        this.allow_notify = in.readString();
        this.global_allow_notify = in.readString();
        this.is_house_admin = in.readString();
        // Any non-zero byte counts as true, so only 0 reads back as false.
        this.isMac = in.readByte() != 0;
        this.isOnLine = in.readByte() != 0;
    }

    /**
     * Overwrites every field of this existing object, in the same order as the Parcel constructor;
     * the two must be kept identical.
     */
    public void readFromParcel(Parcel in) {
        this.device_id = in.readString();
        this.model = in.readString();
        this.device_sn = in.readString();
        this.device_name = in.readString();
        this.allow_notify = in.readString();
        this.global_allow_notify = in.readString();
        this.is_house_admin = in.readString();
        this.isMac = in.readByte() != 0;
        this.isOnLine = in.readByte() != 0;
    }
}
