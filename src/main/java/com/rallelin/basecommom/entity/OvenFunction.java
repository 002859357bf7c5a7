/*
 * Holds one oven function row as plain data: a nullable Long id, the integer function, device and
 * sort values, and the name and icon strings. It has an empty and a full constructor, a getter and
 * setter for each field, and toString.
 */
package com.rallelin.basecommom.entity;

/**
 * One top-level function of an oven type, stored in OVEN_FUNCTION by OvenFunctionDao.
 */
public class OvenFunction {
    /**
     * The id is boxed so that it can be null, unlike the int fields, which default to 0.
     */
    private Long id;
    /** 功能ID */
    private int function_id;
    /** 设备的ID */
    private int device_id;
    /** 排序 */
    private int sort;
    /** 功能名称 */
    private String name;
    /** 功能图标 */
    private String icon;

    /**
     * Leaves id, name and icon null and every int at 0.
     */
    public OvenFunction() {
    }

    /**
     * Parameter order matches the column order the DAO reads: id, function_id, device_id, sort,
     * name, icon.
     */
    public OvenFunction(Long id, int function_id, int device_id, int sort, String name, String icon) {
        this.id = id;
        this.function_id = function_id;
        this.device_id = device_id;
        this.sort = sort;
        this.name = name;
        this.icon = icon;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getFunction_id() {
        return function_id;
    }

    public void setFunction_id(int function_id) {
        this.function_id = function_id;
    }

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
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

    @Override
    public String toString() {
        // Lists every field, with the strings in single quotes; a null name prints as name='null'.
        return "OvenFunction{" +
                "id=" + id +
                ", function_id=" + function_id +
                ", device_id=" + device_id +
                ", sort=" + sort +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
}
