/*
 * Plain in-memory record of a cooking setting: a name, temperature, time and function id, plus an
 * associated OvenParam. It is neither Parcelable nor Serializable, so it cannot be put into an
 * Intent or Bundle as it stands.
 */
package com.rallelin.ovenmain.entity;

import com.rallelin.basecommom.entity.OvenParam;

public class OvenMemoryData {

    private String name;
    /**
     * Plain int with no range check; each caller decides what units the value has.
     */
    private int cook_temp;
    private int cook_time;
    private int function_id;
    private OvenParam ovenParam;

    public OvenParam getOvenParam() {
        return ovenParam;
    }

    public void setOvenParam(OvenParam ovenParam) {
        this.ovenParam = ovenParam;
    }

    public int getFunction_id() {
        return function_id;
    }

    public void setFunction_id(int function_id) {
        this.function_id = function_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCook_temp() {
        return cook_temp;
    }

    public void setCook_temp(int cook_temp) {
        this.cook_temp = cook_temp;
    }

    public int getCook_time() {
        return cook_time;
    }

    public void setCook_time(int cook_time) {
        this.cook_time = cook_time;
    }
}
