package com.rallelin.ovenmain.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One function of an oven model in the device detail (OvenDevicesData.cmd), with its
 * sub-functions.
 */
public class OvenDevicesCmdBean implements Serializable {
    /**
     * There are no setters, so these fields keep their defaults (0 or null) unless something sets
     * them by reflection, as a JSON parser does.
     */
    private int id;
    private String name;
    private String icon;
    private int sort;
    private List<OvenDevicesSubBean> sub;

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

    public List<OvenDevicesSubBean> getSub() {
        return sub;
    }
}
