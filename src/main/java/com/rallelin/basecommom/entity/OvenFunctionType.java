/*
 * Holds one function-type record: its own function_id, the parent_id it sits under, the device it
 * belongs to, a sort order, a name and an icon. OvenFunctionTypeDao builds it through the
 * seven-argument constructor or through the setters. It implements Parcelable so it can be put
 * into an Intent or Bundle. The parcel carries id, parent_id, function_id and name in that
 * sequence; writeToParcel writes them, and both the Parcel constructor and readFromParcel read
 * them back in the same sequence.
 */
package com.rallelin.basecommom.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OvenFunctionType implements Parcelable {
    private Long id;
    /** 上一级ID */
    private int parent_id;
    /** 设备的ID */
    private int device_id;
    /** 自身的功能ID */
    private int function_id;
    /** 排序 */
    private int sort;
    /** 功能名称 */
    private String name;
    /** 功能图标 */
    private String icon;

    public OvenFunctionType() {
    }

    protected OvenFunctionType(Parcel in) {
        // Reads must follow writeToParcel's order exactly. A reordering here would shift every
        // later value into the wrong field.
        id = (Long) in.readValue(Long.class.getClassLoader());
        parent_id = in.readInt();
        function_id = in.readInt();
        name = in.readString();
    }

    /**
     * The argument order matches OvenFunctionTypeDao.readEntity, which passes the columns id,
     * parent_id, device_id, function_id, sort, name and icon in this sequence.
     */
    public OvenFunctionType(Long id, int parent_id, int device_id, int function_id, int sort, String name, String icon) {
        this.id = id;
        this.parent_id = parent_id;
        this.device_id = device_id;
        this.function_id = function_id;
        this.sort = sort;
        this.name = name;
        this.icon = icon;
    }

    public int getDevice_id() {
        return device_id;
    }

    public int getFunction_id() {
        return function_id;
    }

    public String getIcon() {
        return icon;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getParent_id() {
        return parent_id;
    }

    public int getSort() {
        return sort;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public void setFunction_id(int function_id) {
        this.function_id = function_id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        return "OvenFunctionType{" +
                "id=" + id +
                ", parent_id=" + parent_id +
                ", function_id=" + function_id +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue accepts a null Long, so an entity without a key survives the round trip with
        // id still null.
        dest.writeValue(id);
        dest.writeInt(parent_id);
        dest.writeInt(function_id);
        dest.writeString(name);
    }

    /**
     * Repeats the Parcel constructor's reads to fill an existing instance. Both must stay in the
     * same order as writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.id = (Long) source.readValue(Long.class.getClassLoader());
        this.parent_id = source.readInt();
        this.function_id = source.readInt();
        this.name = source.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances, and createFromParcel delegates to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<OvenFunctionType> CREATOR = new Parcelable.Creator<OvenFunctionType>() {
        @Override
        public OvenFunctionType createFromParcel(Parcel source) {
            return new OvenFunctionType(source);
        }

        @Override
        public OvenFunctionType[] newArray(int size) {
            return new OvenFunctionType[size];
        }
    };
}
