/*
 * Describes one function entry (ids, temperature, time, preheat flag, level, name, icons and
 * detail text) that is stored as a greenDAO entity in the table popular_function and can also
 * travel between Android components as a Parcelable. greenDAO uses the annotations here to map the
 * fields, keep the hand-written members and treat id as an auto-incremented key. The Parcel code
 * writes the fields in one fixed order and reads them back in that same order. Boxed Long fields
 * go through writeValue and readValue so that null values survive the trip.
 */
package com.rallelin.basecommom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Transient;

/**
 * Maps this class to the database table named popular_function.
 */
@Entity(nameInDb = "popular_function")
public class PopularFunction implements Parcelable {


    /**
     * Marked transient so greenDAO does not map it as a column; Android uses it to rebuild
     * instances from a Parcel through the protected constructor.
     */
    @Transient
    public static final Parcelable.Creator<PopularFunction> CREATOR = new Parcelable.Creator<PopularFunction>() {
        @Override
        public PopularFunction createFromParcel(Parcel source) {
            return new PopularFunction(source);
        }

        @Override
        public PopularFunction[] newArray(int size) {
            return new PopularFunction[size];
        }
    };

    /**
     * A boxed Long so that a null id lets the database assign the next value on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private int  parent_id;
    private int service_id;
    private int function_id;
    private int temp;
    private int tempF;
    private int time;
    private boolean isPreheat;
    /**
     * start_time and create_time are boxed and may be null; that is why the Parcel code handles
     * them with writeValue and readValue instead of writeLong.
     */
    private Long start_time;
    private String device_id;
    private Long create_time;
    private String def_level;
    private String name;
    private String icon;
    private String icon_sel;
    private String content;  //描述详情内容


    /**
     * Assigns each argument straight to the field of the same name, with parameters in declaration
     * order; nothing is checked or defaulted, so nulls pass through unchanged.
     */
    public PopularFunction(Long id, int parent_id, int service_id, int function_id, int temp, int tempF, int time, boolean isPreheat, Long start_time, String device_id, Long create_time, String def_level, String name, String icon, String  icon_sel, String content) {
        this.id = id;
        this.parent_id = parent_id;
        this.service_id = service_id;
        this.function_id = function_id;
        this.temp = temp;
        this.tempF = tempF;
        this.time = time;
        this.isPreheat = isPreheat;
        this.start_time = start_time;
        this.device_id = device_id;
        this.create_time = create_time;
        this.def_level = def_level;
        this.name = name;
        this.icon = icon;
        this.icon_sel = icon_sel;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public String getDef_level() {
        return def_level;
    }

    public String getDevice_id() {
        return device_id;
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

    /**
     * Named with a get prefix, not is, to match the field name isPreheat.
     */
    public boolean getIsPreheat() {
        return isPreheat;
    }

    public String getName() {
        return name;
    }

    public int getParent_id() {
        return parent_id;
    }

    public int getService_id() {
        return service_id;
    }

    public Long getStart_time() {
        return start_time;
    }

    public int getTemp() {
        return temp;
    }

    public int getTempF() {
        return tempF;
    }

    public int getTime() {
        return time;
    }

    @Keep
    public void readFromParcel(Parcel in) {
        // readValue returns an Object, which the cast turns back into a Long; a null written by
        // writeValue comes back as null.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.parent_id = in.readInt();
        this.service_id = in.readInt();
        this.function_id = in.readInt();
        this.temp = in.readInt();
        this.tempF = in.readInt();
        this.time = in.readInt();
        // The boolean travels as one byte, so any nonzero byte reads as true.
        this.isPreheat = in.readByte() != 0;
        this.start_time = (Long) in.readValue(Long.class.getClassLoader());
        this.device_id = in.readString();
        this.create_time = (Long) in.readValue(Long.class.getClassLoader());
        this.def_level = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.icon_sel = in.readString();
        this.content = in.readString();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public void setDef_level(String def_level) {
        this.def_level = def_level;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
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

    public void setIsPreheat(boolean isPreheat) {
        this.isPreheat = isPreheat;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public void setStart_time(Long start_time) {
        this.start_time = start_time;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public void setTempF(int tempF) {
        this.tempF = tempF;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Prints every field, with strings in quotes and the Long fields shown as "null" when unset.
     */
    @Override
    public String toString() {
        return "PopularFunction{" +
                "id=" + id +
                ", parent_id=" + parent_id +
                ", service_id=" + service_id +
                ", function_id=" + function_id +
                ", temp=" + temp +
                ", tempF=" + tempF +
                ", time=" + time +
                ", isPreheat=" + isPreheat +
                ", start_time=" + start_time +
                ", device_id='" + device_id + '\'' +
                ", create_time=" + create_time +
                ", def_level='" + def_level + '\'' +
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

    /**
     * This write order is the Parcel layout that both the Parcel constructor and readFromParcel
     * rely on; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeInt(this.parent_id);
        dest.writeInt(this.service_id);
        dest.writeInt(this.function_id);
        dest.writeInt(this.temp);
        dest.writeInt(this.tempF);
        dest.writeInt(this.time);
        // Parcel has no direct boolean write here, so true is stored as 1 and false as 0.
        dest.writeByte(this.isPreheat ? (byte) 1 : (byte) 0);
        dest.writeValue(this.start_time);
        dest.writeString(this.device_id);
        dest.writeValue(this.create_time);
        dest.writeString(this.def_level);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.icon_sel);
        dest.writeString(this.content);
    }

    /**
     * Kept no-arg constructor for instances that are filled later through the setters.
     */
    @Keep
    public PopularFunction() {
    }

    /**
     * Called by CREATOR. It duplicates readFromParcel, so any change to the field order must be
     * made here, in readFromParcel and in writeToParcel together.
     */
    @Keep
    protected PopularFunction(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.parent_id = in.readInt();
        this.service_id = in.readInt();
        this.function_id = in.readInt();
        this.temp = in.readInt();
        this.tempF = in.readInt();
        this.time = in.readInt();
        this.isPreheat = in.readByte() != 0;
        this.start_time = (Long) in.readValue(Long.class.getClassLoader());
        this.device_id = in.readString();
        this.create_time = (Long) in.readValue(Long.class.getClassLoader());
        this.def_level = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.icon_sel = in.readString();
        this.content = in.readString();
    }

}
