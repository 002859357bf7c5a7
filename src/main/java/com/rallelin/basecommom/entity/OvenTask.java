/*
 * Mutable holder for a cooking appliance's task state, keyed by a nullable Long id and a device
 * serial string. Callers fill it either through the all-argument constructor or field by field
 * with setters, then read it back through getters or dump it with toString. No method checks,
 * converts or derives a value: each setter stores its argument as given and each getter returns
 * the stored field.
 */
package com.rallelin.basecommom.entity;

/**
 * 蒸烤箱实体
 */
public class OvenTask {
    /**
     * Null until a caller sets it; the wrapper type keeps an unset key distinct from 0.
     */
    private Long id;
    private String device_sn;
    /**
     * After the no-arg constructor every boolean is false, every number 0, and id and every String
     * null.
     */
    private boolean start;
    private boolean pause;
    private boolean light;
    private boolean child_lock;//童锁
    private boolean isProbe;
    private boolean isUnitC;
    private int cookType;
    private String cookMode;
    private int order_time;//预约时长
    /**
     * The only long among the numeric fields, so it alone holds values above Integer.MAX_VALUE
     * (2147483647).
     */
    private long last_time;
    private int current_temp;
    private int cook_time;//烹饪时长
    private int cook_temp;
    private int probe_temp;
    private int function_id;
    private int start_time;
    private int end_time;
    private int total_time;
    private int door_status;
    private int water_tank_status;
    private int water_tank_level;
    private int mmol;
    private int work_total_time;
    private String cook_name;
    private String extras;
    private int alarm;//报警码

    public OvenTask() {
    }

    /**
     * Arguments are assigned positionally in field declaration order, ending with alarm. Many
     * neighbouring parameters are int, so swapping two of them, such as cook_time and cook_temp,
     * still compiles but stores each value in the other's field.
     */
    public OvenTask(Long id, String device_sn, boolean start, boolean pause,
                    boolean light, boolean child_lock, boolean isProbe,
                    boolean isUnitC, int cookType, String cookMode,
                    int order_time, long last_time, int current_temp,
                    int cook_time, int cook_temp, int probe_temp, int function_id,
                    int start_time, int end_time, int total_time, int door_status,
                    int water_tank_status, int water_tank_level, int mmol,
                    int work_total_time, String cook_name, String extras,int alarm) {
        // Each argument is stored as given, with no range checks; null strings stay null.
        this.id = id;
        this.device_sn = device_sn;
        this.start = start;
        this.pause = pause;
        this.light = light;
        this.child_lock = child_lock;
        this.isProbe = isProbe;
        this.isUnitC = isUnitC;
        this.cookType = cookType;
        this.cookMode = cookMode;
        this.order_time = order_time;
        this.last_time = last_time;
        this.current_temp = current_temp;
        this.cook_time = cook_time;
        this.cook_temp = cook_temp;
        this.probe_temp = probe_temp;
        this.function_id = function_id;
        this.start_time = start_time;
        this.end_time = end_time;
        this.total_time = total_time;
        this.door_status = door_status;
        this.water_tank_status = water_tank_status;
        this.water_tank_level = water_tank_level;
        this.mmol = mmol;
        this.work_total_time = work_total_time;
        this.cook_name = cook_name;
        this.extras = extras;
        this.alarm = alarm;
    }


    /**
     * Returns the alarm code set by the constructor or setAlarm, or 0 if neither set it.
     */
    public int getAlarm() {
        return alarm;
    }

    /**
     * Boolean state is read through get-prefixed accessors: getChild_lock, getLight, getStart,
     * getPause, getIsProbe and getIsUnitC.
     */
    public boolean getChild_lock() {
        return this.child_lock;
    }

    public String getCookMode() {
        return this.cookMode;
    }

    public int getCookType() {
        return this.cookType;
    }

    public String getCook_name() {
        return this.cook_name;
    }

    public int getCook_temp() {
        return this.cook_temp;
    }

    public int getCook_time() {
        return this.cook_time;
    }

    public int getCurrent_temp() {
        return this.current_temp;
    }

    public String getDevice_sn() {
        return this.device_sn;
    }

    public int getDoor_status() {
        return this.door_status;
    }

    public int getEnd_time() {
        return this.end_time;
    }

    public String getExtras() {
        return this.extras;
    }

    public int getFunction_id() {
        return this.function_id;
    }

    /**
     * May return null when no id was supplied.
     */
    public Long getId() {
        return this.id;
    }

    public boolean getIsProbe() {
        return this.isProbe;
    }

    public boolean getIsUnitC() {
        return this.isUnitC;
    }

    /**
     * Returned as long; narrowing it to int drops the high bits of values above Integer.MAX_VALUE.
     */
    public long getLast_time() {
        return this.last_time;
    }

    public boolean getLight() {
        return this.light;
    }

    public int getMmol() {
        return this.mmol;
    }

    public int getOrder_time() {
        return this.order_time;
    }

    public boolean getPause() {
        return this.pause;
    }

    public int getProbe_temp() {
        return this.probe_temp;
    }

    public boolean getStart() {
        return this.start;
    }

    public int getStart_time() {
        return this.start_time;
    }

    public int getTotal_time() {
        return this.total_time;
    }

    public int getWater_tank_level() {
        return this.water_tank_level;
    }

    public int getWater_tank_status() {
        return this.water_tank_status;
    }

    public int getWork_total_time() {
        return this.work_total_time;
    }

    /**
     * Setters store their argument without checks, so negative numbers and null strings are
     * accepted and returned unchanged by the getters.
     */
    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public void setChild_lock(boolean child_lock) {
        this.child_lock = child_lock;
    }

    public void setCookMode(String cookMode) {
        this.cookMode = cookMode;
    }

    public void setCookType(int cookType) {
        this.cookType = cookType;
    }

    public void setCook_name(String cook_name) {
        this.cook_name = cook_name;
    }

    public void setCook_temp(int cook_temp) {
        this.cook_temp = cook_temp;
    }

    public void setCook_time(int cook_time) {
        this.cook_time = cook_time;
    }

    public void setCurrent_temp(int current_temp) {
        this.current_temp = current_temp;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setDoor_status(int door_status) {
        this.door_status = door_status;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setFunction_id(int function_id) {
        this.function_id = function_id;
    }

    /**
     * Passing null puts the object back in the keyless state a fresh instance starts in.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setIsProbe(boolean isProbe) {
        this.isProbe = isProbe;
    }

    public void setIsUnitC(boolean isUnitC) {
        this.isUnitC = isUnitC;
    }

    public void setLast_time(long last_time) {
        this.last_time = last_time;
    }

    public void setLight(boolean light) {
        this.light = light;
    }

    public void setMmol(int mmol) {
        this.mmol = mmol;
    }

    public void setOrder_time(int order_time) {
        this.order_time = order_time;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public void setProbe_temp(int probe_temp) {
        this.probe_temp = probe_temp;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }

    public void setWater_tank_level(int water_tank_level) {
        this.water_tank_level = water_tank_level;
    }

    public void setWater_tank_status(int water_tank_status) {
        this.water_tank_status = water_tank_status;
    }

    public void setWork_total_time(int work_total_time) {
        this.work_total_time = work_total_time;
    }

    @Override
    public String toString() {
        // Builds a one-line dump with string fields in single quotes; a null string prints as
        // 'null', the same as a string whose text is null.
        return "OvenTask{" +
                "id=" + id +
                ", device_sn='" + device_sn + '\'' +
                ", start=" + start +
                ", pause=" + pause +
                ", light=" + light +
                ", child_lock=" + child_lock +
                ", isProbe=" + isProbe +
                ", isUnitC=" + isUnitC +
                ", cookType=" + cookType +
                ", cookMode='" + cookMode + '\'' +
                ", order_time=" + order_time +
                ", last_time=" + last_time +
                ", current_temp=" + current_temp +
                ", cook_time=" + cook_time +
                ", cook_temp=" + cook_temp +
                ", probe_temp=" + probe_temp +
                ", function_id=" + function_id +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", total_time=" + total_time +
                ", door_status=" + door_status +
                ", water_tank_status=" + water_tank_status +
                ", water_tank_level=" + water_tank_level +
                ", mmol=" + mmol +
                ", work_total_time=" + work_total_time +
                ", cook_name='" + cook_name + '\'' +
                ", extras='" + extras + '\'' +
                '}';
    }
}
