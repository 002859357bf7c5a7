/*
 * Describes one oven cooking function: id, function type, name, temperature and time limits with
 * defaults, Fahrenheit variants, a tz_temp value, a mode string and three flags that default to
 * "N". The two argument constructors fill the nine core values, and the longer one also sets the
 * probe flag. Every other field keeps its default until a setter is called.
 */
package com.rallelin.SmartHome.entity;

public class OvenDataParam {
    private int id;
    private int function_type;
    private String name;
    private int def_temp;//mrwd
    private int maxTemp;//zdwd
    private int minTemp;//zxwd
    private int minTime;
    private int maxTime;
    private int def_time;

    public int getDef_temp() {
        return def_temp;
    }

    public int getDef_tempF() {
        return def_tempF;
    }

    public int getDef_time() {
        return def_time;
    }

    public int getFunction_type() {
        return function_type;
    }

    public int getId() {
        return id;
    }

    public String getIs_hide_preheat() {
        return is_hide_preheat;
    }

    public String getIs_preheat() {
        return is_preheat;
    }

    public String getIs_support_probe() {
        return is_support_probe;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public int getMaxTempF() {
        return maxTempF;
    }

    public int getMaxTime() {
        return maxTime;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public int getMinTempF() {
        return minTempF;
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

    public int getTz_temp() {
        return tz_temp;
    }

    public void setDef_temp(int def_temp) {
        this.def_temp = def_temp;
    }

    public void setDef_tempF(int def_tempF) {
        this.def_tempF = def_tempF;
    }

    public void setDef_time(int def_time) {
        this.def_time = def_time;
    }

    public void setFunction_type(int function_type) {
        this.function_type = function_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_hide_preheat(String is_hide_preheat) {
        this.is_hide_preheat = is_hide_preheat;
    }

    public void setIs_preheat(String is_preheat) {
        this.is_preheat = is_preheat;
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

    public void setTz_temp(int tz_temp) {
        this.tz_temp = tz_temp;
    }

    /**
     * The F variants and tz_temp are set only through setters; no constructor touches them, so
     * they stay 0 until set.
     */
    private int def_tempF;//mrwdF
    private int minTempF;//zxwdF
    private int maxTempF;//zdwdF


    private int tz_temp;//tzwd

    /**
     * Defaults to an empty string rather than null, so getMode returns null only after
     * setMode(null).
     */
    private String mode = "";

    /**
     * Argument order is easy to mix up: temperatures go default, max, min, while times go min,
     * max, default. For example, new OvenDataParam(1, 2, "x", 180, 230, 50, 1, 120, 30) gives
     * def_temp 180, maxTemp 230, minTemp 50, minTime 1, maxTime 120 and def_time 30.
     */
    public OvenDataParam(int id, int function_type, String name, int def_temp, int maxTemp, int minTemp, int minTime, int maxTime, int def_time) {
        this.id = id;
        this.function_type = function_type;
        this.name = name;
        this.def_temp = def_temp;
        this.maxTemp = maxTemp;
        this.minTemp = minTemp;
        this.minTime = minTime;
        this.maxTime = maxTime;
        this.def_time = def_time;
    }

    /**
     * Works like the nine-argument form, plus the probe flag. Field initializers run before this
     * body, even though the declaration appears later in the class. So is_support_probe first
     * becomes "N" and is then overwritten with the argument.
     */
    public OvenDataParam(int id, int function_type, String name, int def_temp, int maxTemp, int minTemp, int minTime, int maxTime, int def_time, String is_support_probe) {
        this.id = id;
        this.function_type = function_type;
        this.name = name;
        this.def_temp = def_temp;
        this.maxTemp = maxTemp;
        this.minTemp = minTemp;
        this.minTime = minTime;
        this.maxTime = maxTime;
        this.def_time = def_time;
        this.is_support_probe = is_support_probe;
    }

    //是否支持探针功能
    private String is_support_probe = "N";

    /**
     * Leaves all ints at 0, the three flags at "N", mode at "" and name null.
     */
    public OvenDataParam() {
    }

    //是否支持预热
    private String is_preheat = "N";
    /**
     * Like the other two flags, this is a String set to "N" by default; nothing here limits which
     * values the setters accept.
     */
    private String is_hide_preheat = "N";
}
