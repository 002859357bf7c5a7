/*
 * Holds the parameter set for one function (temperature and time ranges, defaults, yes/no flags,
 * level and detail text) and carries it between Android components as a Parcelable. Values come in
 * either through the setters on an instance from the no-arg constructor, or from a Parcel through
 * CREATOR, the protected Parcel constructor or readFromParcel. writeToParcel fixes the field
 * order, and both read paths must follow it exactly. The getters for the Fahrenheit-suffixed
 * values derive a value from the matching non-F field whenever the stored F value is 0.
 */
package com.rallelin.basecommom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.rallelin.basecommom.utils.TempUtils;

public class ParamData implements Parcelable {

    /**
     * The F-suffixed ints beside def_temp, maxTemp and minTemp are kept separately; 0 in any of
     * them means "not given", and the matching getter then computes the value instead.
     */
    private int id;
    private int function_type;
    private String name;
    private int def_temp;
    private int def_tempF;
    private int tz_temp;
    private int maxTemp;
    private int minTemp;
    private int maxTempF;
    private int minTempF;
    private int minTime;
    private int maxTime;
    private int def_time;
    /**
     * The flag strings start as "N" only for instances from the no-arg constructor; the Parcel
     * constructor and readFromParcel replace them with whatever was written, which can be null if
     * null was written.
     */
    private String is_support_probe = "N";
    private String is_preheat = "N";
    private String is_hide_preheat = "N";
    private String mode;
    private int sTime;
    private int eTime;
    private int totalTime;
    private String isShowLevel = "N";
    private String is_probe = "N";
    /**
     * def_level, detail and end_time start empty rather than null, but name and mode start null,
     * so callers reading those two from an unfilled instance must allow for null.
     */
    private String def_level = "";
    private String detail = "";
    private String end_time = "";


    /**
     * Builds an instance with the field defaults above, to be filled through the setters.
     */
    public ParamData() {
    }


    public String getDef_level() {
        return def_level;
    }

    public int getDef_temp() {
        return def_temp;
    }

    public int getDef_tempF() {
        // A stored 0 is treated as unset: with def_tempF 0 and def_temp 180 this returns
        // TempUtils.CToF(180), while def_tempF 356 is returned unchanged whatever def_temp holds.
        return def_tempF == 0 ? TempUtils.CToF(def_temp) : def_tempF;
    }

    public int getDef_time() {
        return def_time;
    }

    public String getDetail() {
        return detail;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getFunction_type() {
        return function_type;
    }

    public int getId() {
        return id;
    }

    public String getIsShowLevel() {
        return isShowLevel;
    }

    public String getIs_hide_preheat() {
        return is_hide_preheat;
    }

    public String getIs_preheat() {
        return is_preheat;
    }

    public String getIs_probe() {
        return is_probe;
    }

    public String getIs_support_probe() {
        return is_support_probe;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public int getMaxTempF() {
        // Same rule as getDef_tempF: maxTempF 0 falls back to TempUtils.CToF(maxTemp), any other
        // value is returned as stored.
        return maxTempF == 0 ? TempUtils.CToF(maxTemp) : maxTempF;
    }

    public int getMaxTime() {
        return maxTime;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public int getMinTempF() {
        // Same rule again: minTempF 0 yields TempUtils.CToF(minTemp), otherwise minTempF itself.
        return minTempF == 0 ? TempUtils.CToF(minTemp) : minTempF;
    }

    public int getMinTime() {
        return minTime;
    }

    public String getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getTz_temp() {
        return tz_temp;
    }

    public int geteTime() {
        return eTime;
    }

    public int getsTime() {
        return sTime;
    }


    /**
     * Refills an existing instance from a Parcel, overwriting every field including the "N" and
     * empty-string defaults. The reads must match writeToParcel in order and type (int or String);
     * a single swap shifts every later field and corrupts the rest of the read.
     */
    public void readFromParcel(Parcel in) {
        this.id = in.readInt();
        this.function_type = in.readInt();
        this.name = in.readString();
        this.def_temp = in.readInt();
        this.def_tempF = in.readInt();
        this.tz_temp = in.readInt();
        this.maxTemp = in.readInt();
        this.minTemp = in.readInt();
        this.maxTempF = in.readInt();
        this.minTempF = in.readInt();
        this.minTime = in.readInt();
        this.maxTime = in.readInt();
        this.def_time = in.readInt();
        // From here the sequence alternates between groups of strings and groups of ints, exactly
        // as writeToParcel emits them.
        this.is_support_probe = in.readString();
        this.is_preheat = in.readString();
        this.is_hide_preheat = in.readString();
        this.mode = in.readString();
        this.sTime = in.readInt();
        this.eTime = in.readInt();
        this.totalTime = in.readInt();
        this.isShowLevel = in.readString();
        this.is_probe = in.readString();
        this.def_level = in.readString();
        this.detail = in.readString();
        this.end_time = in.readString();
    }

    public void setDef_level(String def_level) {
        this.def_level = def_level;
    }


    public void setDef_temp(int def_temp) {
        this.def_temp = def_temp;
    }

    public void setDef_tempF(int def_tempF) {
        // Passing 0 turns the derived Fahrenheit value back on in getDef_tempF; the same holds for
        // setMaxTempF and setMinTempF.
        this.def_tempF = def_tempF;
    }

    public void setDef_time(int def_time) {
        this.def_time = def_time;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFunction_type(int function_type) {
        this.function_type = function_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsShowLevel(String isShowLevel) {
        this.isShowLevel = isShowLevel;
    }

    public void setIs_hide_preheat(String is_hide_preheat) {
        this.is_hide_preheat = is_hide_preheat;
    }

    public void setIs_preheat(String is_preheat) {
        this.is_preheat = is_preheat;
    }

    public void setIs_probe(String is_probe) {
        this.is_probe = is_probe;
    }

    public void setIs_support_probe(String is_support_probe) {
        this.is_support_probe = is_support_probe;
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setMaxTempF(int maxTempF) {
        this.maxTempF = maxTempF;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }

    public void setMinTempF(int minTempF) {
        this.minTempF = minTempF;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setTz_temp(int tz_temp) {
        this.tz_temp = tz_temp;
    }

    public void seteTime(int eTime) {
        this.eTime = eTime;
    }

    public void setsTime(int sTime) {
        this.sTime = sTime;
    }

    /**
     * Prints the raw stored F fields rather than the getter results, so an unset def_tempF shows
     * as 0 here even though getDef_tempF returns a converted value.
     */
    @Override
    public String toString() {
        return "ParamData{" +
                "id=" + id +
                ", function_type=" + function_type +
                ", name='" + name + '\'' +
                ", def_temp=" + def_temp +
                ", def_tempF=" + def_tempF +
                ", tz_temp=" + tz_temp +
                ", maxTemp=" + maxTemp +
                ", minTemp=" + minTemp +
                ", maxTempF=" + maxTempF +
                ", minTempF=" + minTempF +
                ", minTime=" + minTime +
                ", maxTime=" + maxTime +
                ", def_time=" + def_time +
                ", is_support_probe='" + is_support_probe + '\'' +
                ", is_preheat='" + is_preheat + '\'' +
                ", is_hide_preheat='" + is_hide_preheat + '\'' +
                ", mode='" + mode + '\'' +
                ", sTime=" + sTime +
                ", eTime=" + eTime +
                ", totalTime=" + totalTime +
                ", isShowLevel='" + isShowLevel + '\'' +
                ", is_probe='" + is_probe + '\'' +
                ", def_level='" + def_level + '\'' +
                ", detail='" + detail + '\'' +
                ", end_time='" + end_time + '\'' +
                '}';
    }


    /**
     * The write order defines the Parcel layout for all 25 fields, and the Parcel constructor and
     * readFromParcel must mirror it. flags is not used. The raw F values are written, so a 0
     * survives the round trip and the receiving side derives it again.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.function_type);
        dest.writeString(this.name);
        dest.writeInt(this.def_temp);
        dest.writeInt(this.def_tempF);
        dest.writeInt(this.tz_temp);
        dest.writeInt(this.maxTemp);
        dest.writeInt(this.minTemp);
        dest.writeInt(this.maxTempF);
        dest.writeInt(this.minTempF);
        dest.writeInt(this.minTime);
        dest.writeInt(this.maxTime);
        dest.writeInt(this.def_time);
        dest.writeString(this.is_support_probe);
        dest.writeString(this.is_preheat);
        dest.writeString(this.is_hide_preheat);
        dest.writeString(this.mode);
        dest.writeInt(this.sTime);
        dest.writeInt(this.eTime);
        dest.writeInt(this.totalTime);
        dest.writeString(this.isShowLevel);
        dest.writeString(this.is_probe);
        dest.writeString(this.def_level);
        dest.writeString(this.detail);
        dest.writeString(this.end_time);
    }


    /**
     * Used by CREATOR to rebuild an instance. Its body repeats readFromParcel line for line, so a
     * field added or moved must be changed here, in readFromParcel and in writeToParcel together.
     */
    protected ParamData(Parcel in) {
        this.id = in.readInt();
        this.function_type = in.readInt();
        this.name = in.readString();
        this.def_temp = in.readInt();
        this.def_tempF = in.readInt();
        this.tz_temp = in.readInt();
        this.maxTemp = in.readInt();
        this.minTemp = in.readInt();
        this.maxTempF = in.readInt();
        this.minTempF = in.readInt();
        this.minTime = in.readInt();
        this.maxTime = in.readInt();
        this.def_time = in.readInt();
        this.is_support_probe = in.readString();
        this.is_preheat = in.readString();
        this.is_hide_preheat = in.readString();
        this.mode = in.readString();
        this.sTime = in.readInt();
        this.eTime = in.readInt();
        this.totalTime = in.readInt();
        this.isShowLevel = in.readString();
        this.is_probe = in.readString();
        this.def_level = in.readString();
        this.detail = in.readString();
        this.end_time = in.readString();
    }

    /**
     * 0 reports that the parcelled content holds no file descriptors; all fields are plain ints
     * and strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to unparcel ParamData; createFromParcel hands the
     * Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<ParamData> CREATOR = new Parcelable.Creator<ParamData>() {
        @Override
        public ParamData createFromParcel(Parcel source) {
            return new ParamData(source);
        }

        @Override
        public ParamData[] newArray(int size) {
            return new ParamData[size];
        }
    };
}
