/*
 * Describes one cooking function for the UI: its type and name, settings such as temperature,
 * time, preheat and probe, the allowed ranges, and both drawable-resource and file-path images.
 * Almost every value is a String, flags and ranges included, so callers have to parse them; only
 * the two image resource ids are ints. It is Parcelable so OvenFunctionFragment can pass a chosen
 * item to the parameter-setting screen through ARouter. writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.rallelin.ovenmain.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OvenParamData implements Parcelable {

    private String function_type;
    private String name;
    private String start_time; // 开始时间
    private String end_time;// 结束时间
    private String s_temp; // 温度
    private String s_time; // 时间
    private String is_preheat; // 预热
    /**
     * A range held as a single string; the format is left to whoever writes and reads it.
     */
    private String temp_fw; // 温度范围
    private String time_fw; // 时间范围
    private String detail; // 详情介绍
    private String mode; // 模式
    private String tz_temp;// 探头温度
    private String is_probe;// 是否可以插探头
    /**
     * An Android resource id; it stays 0 after the no-arg constructor, and 0 is never a valid
     * resource id.
     */
    private int res_img;// 图片
    private int sl_res_img;// 选中图片
    private String path_img;// 功能的图片路径

    public String getFunction_type() {
        return function_type;
    }

    public void setFunction_type(String function_type) {
        this.function_type = function_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getS_temp() {
        return s_temp;
    }

    public void setS_temp(String s_temp) {
        this.s_temp = s_temp;
    }

    public String getS_time() {
        return s_time;
    }

    public void setS_time(String s_time) {
        this.s_time = s_time;
    }

    public String getIs_preheat() {
        return is_preheat;
    }

    public void setIs_preheat(String is_preheat) {
        this.is_preheat = is_preheat;
    }

    public String getTemp_fw() {
        return temp_fw;
    }

    public void setTemp_fw(String temp_fw) {
        this.temp_fw = temp_fw;
    }

    public String getTime_fw() {
        return time_fw;
    }

    public void setTime_fw(String time_fw) {
        this.time_fw = time_fw;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getTz_temp() {
        return tz_temp;
    }

    public void setTz_temp(String tz_temp) {
        this.tz_temp = tz_temp;
    }

    public String getIs_probe() {
        return is_probe;
    }

    public void setIs_probe(String is_probe) {
        this.is_probe = is_probe;
    }

    public int getRes_img() {
        return res_img;
    }

    public void setRes_img(int res_img) {
        this.res_img = res_img;
    }

    public int getSl_res_img() {
        return sl_res_img;
    }

    public void setSl_res_img(int sl_res_img) {
        this.sl_res_img = sl_res_img;
    }

    public String getPath_img() {
        return path_img;
    }

    public void setPath_img(String path_img) {
        this.path_img = path_img;
    }

    /**
     * Leaves every String null and both image ids 0 until the setters run.
     */
    public OvenParamData() {
    }

    /**
     * No file descriptors are parcelled, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes sixteen values in declaration order: thirteen strings, then two ints, then path_img.
     * writeString accepts null, so fields that were never set come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.function_type);
        dest.writeString(this.name);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.s_temp);
        dest.writeString(this.s_time);
        dest.writeString(this.is_preheat);
        dest.writeString(this.temp_fw);
        dest.writeString(this.time_fw);
        dest.writeString(this.detail);
        dest.writeString(this.mode);
        dest.writeString(this.tz_temp);
        dest.writeString(this.is_probe);
        dest.writeInt(this.res_img);
        dest.writeInt(this.sl_res_img);
        dest.writeString(this.path_img);
    }

    /**
     * Must read in exactly the writeToParcel order. Adding a field to only one of the two methods
     * shifts every later read; for example, an extra string written before res_img would make
     * readInt consume string data.
     */
    protected OvenParamData(Parcel in) {
        this.function_type = in.readString();
        this.name = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.s_temp = in.readString();
        this.s_time = in.readString();
        this.is_preheat = in.readString();
        this.temp_fw = in.readString();
        this.time_fw = in.readString();
        this.detail = in.readString();
        this.mode = in.readString();
        this.tz_temp = in.readString();
        this.is_probe = in.readString();
        this.res_img = in.readInt();
        this.sl_res_img = in.readInt();
        this.path_img = in.readString();
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor; newArray gives a null-filled
     * array.
     */
    public static final Creator<OvenParamData> CREATOR = new Creator<OvenParamData>() {
        @Override
        public OvenParamData createFromParcel(Parcel source) {
            return new OvenParamData(source);
        }

        @Override
        public OvenParamData[] newArray(int size) {
            return new OvenParamData[size];
        }
    };
}
