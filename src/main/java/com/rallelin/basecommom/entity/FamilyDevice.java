/*
 * Carries one device's id, name, brand, model, thumbnails, serial, category, component_mac, pid
 * and several string-valued flags between Android components through Parcelable. writeToParcel
 * writes the sixteen fields in declaration order, and both the Parcel constructor used by CREATOR
 * and readFromParcel read them back in exactly that order. parent_id is the only boxed number, so
 * it alone goes through writeValue and readValue. Every other field is a String handled by
 * writeString and readString, which both carry null.
 */
package com.rallelin.basecommom.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FamilyDevice implements Parcelable{
     private String id;
     /**
      * A boxed Integer, so it may be null; that is why it is parcelled with writeValue rather than
      * writeInt.
      */
     private Integer parent_id;
     private String name;
     private String brand;
     private String model;
     private String thumb;
     private String device_sn;
     private String category_name;
     /**
      * These status fields are kept as Strings, not booleans, so their values pass through
      * parcelling exactly as set.
      */
     private String is_online;
     private String is_working;
     private String allow_notify;
     private String global_allow_notify;
     private String is_house_admin;
     private String component_mac;
     /**
      * Unlike the int pid in DeviceSNId, this pid is a String and may be null.
      */
     private String pid;
     private String thumb_dark;

    public FamilyDevice() {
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

    public String getIs_house_admin() {
        return is_house_admin;
    }

    public void setIs_house_admin(String is_house_admin) {
        this.is_house_admin = is_house_admin;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getComponent_mac() {
        return component_mac;
    }

    public void setComponent_mac(String component_mac) {
        this.component_mac = component_mac;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
    public String getIs_working() {
        return is_working;
    }

    public void setIs_working(String is_working) {
        this.is_working = is_working;
    }

    public String getThumb_dark() {
        return thumb_dark;
    }

    public void setThumb_dark(String thumb_dark) {
        this.thumb_dark = thumb_dark;
    }

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

  public Integer getParent_id() {
        return parent_id;
    }

    public void setParent_id(Integer parent_id) {
        this.parent_id = parent_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }
 
    /**
     * Parcel data is positional, so the order here must match both readers field for field; one
     * missed or swapped line shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // writeValue stores a type tag before the value, including a tag for null, so the readers
        // must use readValue, not readInt.
        dest.writeValue(this.parent_id);
        dest.writeString(this.name);
        dest.writeString(this.brand);
        dest.writeString(this.model);
        dest.writeString(this.thumb);
        dest.writeString(this.device_sn);
        dest.writeString(this.category_name);
        dest.writeString(this.is_online);
        dest.writeString(this.is_working);
        dest.writeString(this.allow_notify);
        dest.writeString(this.global_allow_notify);
        dest.writeString(this.is_house_admin);
        dest.writeString(this.component_mac);
        dest.writeString(this.pid);
        dest.writeString(this.thumb_dark);
    }

    /**
     * Refills this existing object in place, repeating the Parcel constructor's read order
     * exactly.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        // The Integer class loader is passed to readValue and the result is cast back to Integer;
        // a null written by writeToParcel comes back as null.
        this.parent_id = (Integer) source.readValue(Integer.class.getClassLoader());
        this.name = source.readString();
        this.brand = source.readString();
        this.model = source.readString();
        this.thumb = source.readString();
        this.device_sn = source.readString();
        this.category_name = source.readString();
        this.is_online = source.readString();
        this.is_working = source.readString();
        this.allow_notify = source.readString();
        this.global_allow_notify = source.readString();
        this.is_house_admin = source.readString();
        this.component_mac = source.readString();
        this.pid = source.readString();
        this.thumb_dark = source.readString();
    }

    /**
     * Used by CREATOR to build a new instance from a parcel.
     */
    protected FamilyDevice(Parcel in) {
        this.id = in.readString();
        this.parent_id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.brand = in.readString();
        this.model = in.readString();
        this.thumb = in.readString();
        this.device_sn = in.readString();
        this.category_name = in.readString();
        this.is_online = in.readString();
        this.is_working = in.readString();
        this.allow_notify = in.readString();
        this.global_allow_notify = in.readString();
        this.is_house_admin = in.readString();
        this.component_mac = in.readString();
        this.pid = in.readString();
        this.thumb_dark = in.readString();
    }

    /**
     * Android requires this public static CREATOR field to unparcel FamilyDevice objects; newArray
     * only allocates a typed array of the given size.
     */
    public static final Parcelable.Creator<FamilyDevice> CREATOR = new Parcelable.Creator<FamilyDevice>() {
        @Override
        public FamilyDevice createFromParcel(Parcel source) {
            return new FamilyDevice(source);
        }

        @Override
        public FamilyDevice[] newArray(int size) {
            return new FamilyDevice[size];
        }
    };
}
