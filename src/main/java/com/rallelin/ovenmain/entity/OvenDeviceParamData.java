/*
 * Holds one parameter entry for a device (id, name, icons, text and a nested ParamData) and lets
 * it cross Android component boundaries as a Parcelable. writeToParcel, the Parcel constructor and
 * readFromParcel must handle the same fields in the same order. sort is kept only in memory and is
 * never parcelled, so it comes back as 0 after a round trip.
 */
package com.rallelin.ovenmain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.rallelin.basecommom.entity.ParamData;

public class OvenDeviceParamData implements Parcelable {

    /**
     * OvenParamFragment matches this against the function_id of stored OvenParam rows when
     * deciding which rows to keep, delete or update.
     */
    private int id;
    private String name;
    private String icon;
    private String icon_sel;
    private String content;
    private int sort;
    private ParamData paramData;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon_sel() {
        return icon_sel;
    }

    public void setIcon_sel(String icon_sel) {
        this.icon_sel = icon_sel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ParamData getParamData() {
        return paramData;
    }

    public void setParamData(ParamData paramData) {
        this.paramData = paramData;
    }

    @Override
    public String toString() {
        return "OvenDeviceParamData{" +
                "id='" + id + "'" +
                "name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", icon_sel='" + icon_sel + '\'' +
                ", content='" + content + '\'' +
                ", paramData=" + paramData +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.icon_sel);
        dest.writeString(this.content);
        // The nested object is written through its own Parcelable logic; both readers pass
        // ParamData's class loader so it can be rebuilt on the other side.
        dest.writeParcelable(this.paramData, flags);
    }

    /**
     * Refills this existing instance in the order writeToParcel wrote; the Creator path builds a
     * new object instead.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.name = source.readString();
        this.icon = source.readString();
        this.icon_sel = source.readString();
        this.content = source.readString();
        this.paramData = source.readParcelable(ParamData.class.getClassLoader());
    }

    public OvenDeviceParamData() {
    }

    protected OvenDeviceParamData(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.icon = in.readString();
        this.icon_sel = in.readString();
        this.content = in.readString();
        this.paramData = in.readParcelable(ParamData.class.getClassLoader());
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<OvenDeviceParamData> CREATOR = new Parcelable.Creator<OvenDeviceParamData>() {
        @Override
        public OvenDeviceParamData createFromParcel(Parcel source) {
            return new OvenDeviceParamData(source);
        }

        @Override
        public OvenDeviceParamData[] newArray(int size) {
            return new OvenDeviceParamData[size];
        }
    };
}
