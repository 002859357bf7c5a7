/*
 * A serializable holder for a sub-function's id, name, icon and sort order, exposed through
 * getters only, so its values can only come from deserialization.
 */
package com.rallelin.ovenmain.entity;

import java.io.Serializable;

/**
 * A sub-function of an oven function (OvenDevicesCmdBean.sub).
 */
public class OvenDevicesSubBean implements Serializable {
    private int id;
    private String name;
    private String icon;
    private int sort;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getSort() {
        return sort;
    }
}
