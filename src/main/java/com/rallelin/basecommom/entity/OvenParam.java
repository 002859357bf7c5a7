/*
 * Holds one parameter entry: parent and function ids, a preheat flag, a name, normal and selected
 * icons, content text and a sort value. It implements Parcelable so instances can travel in an
 * Intent or Bundle. writeToParcel fixes the field order, which the Parcel constructor and
 * readFromParcel both read back.
 */
package com.rallelin.basecommom.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OvenParam implements Parcelable {

    private Long id;
    private int sort;
    private int parent_id;
    private int function_id;
    private boolean isPreheat;
    private String name;
    private String icon;
    private String icon_sel;
    private String content;

    public OvenParam() {
    }

    /**
     * Reads in exactly writeToParcel's order. Inserting or moving a read would shift every later
     * value; for example, name would receive icon.
     */
    protected OvenParam(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        parent_id = in.readInt();
        function_id = in.readInt();
        // Any non-zero byte reads as true.
        isPreheat = in.readByte() != 0;
        name = in.readString();
        icon = in.readString();
        icon_sel = in.readString();
        content = in.readString();
    }

    /**
     * The argument order differs from the field declarations: sort comes last, after content, so
     * callers must pass it in that position.
     */
    public OvenParam(Long id, int parent_id, int function_id, boolean isPreheat, String name, String icon, String icon_sel, String content, int sort) {
        this.id = id;
        this.parent_id = parent_id;
        this.function_id = function_id;
        this.isPreheat = isPreheat;
        this.name = name;
        this.icon = icon;
        this.icon_sel = icon_sel;
        this.content = content;
        this.sort = sort;
    }

    public String getContent() {
        return content;
    }

    public int getFunction_id() {
        return function_id;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_sel() {
        return icon_sel;
    }

    public Long getId() {
        return id;
    }

    public boolean getIsPreheat() {
        return isPreheat;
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setFunction_id(int function_id) {
        this.function_id = function_id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIcon_sel(String icon_sel) {
        this.icon_sel = icon_sel;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsPreheat(boolean preheat) {
        isPreheat = preheat;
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
        return "OvenParam{" +
                "id=" + id +
                ", sort=" + sort +
                ", parent_id=" + parent_id +
                ", function_id=" + function_id +
                ", isPreheat=" + isPreheat +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", icon_sel='" + icon_sel + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue handles a null Long, so an unsaved entry keeps id as null after the round
        // trip.
        dest.writeValue(id);
        dest.writeInt(parent_id);
        dest.writeInt(function_id);
        // Example: isPreheat true is written as byte 1 and turned back into true by readByte() !=
        // 0, while false goes out as 0 and returns false.
        dest.writeByte((byte) (isPreheat ? 1 : 0));
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(icon_sel);
        dest.writeString(content);
    }

    /**
     * Fills an existing instance with the same reads as the Parcel constructor. Keep both aligned
     * with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.id = (Long) source.readValue(Long.class.getClassLoader());
        this.parent_id = source.readInt();
        this.function_id = source.readInt();
        this.isPreheat = source.readByte() != 0;
        this.name = source.readString();
        this.icon = source.readString();
        this.icon_sel = source.readString();
        this.content = source.readString();
    }

    /**
     * Android calls CREATOR to rebuild instances. newArray supplies a typed array when an array of
     * OvenParam is unparcelled.
     */
    public static final Creator<OvenParam> CREATOR = new Creator<OvenParam>() {
        @Override
        public OvenParam createFromParcel(Parcel source) {
            return new OvenParam(source);
        }

        @Override
        public OvenParam[] newArray(int size) {
            return new OvenParam[size];
        }
    };
}
