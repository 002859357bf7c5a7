/*
 * Describes a device model: its identity, brand and model strings, image links, three link-mode
 * values kept as raw strings, and its list of commands. It implements Serializable so it can be
 * stored or placed in a Bundle. Java serialization then also needs every element type in cmd to be
 * serializable, or writing an instance with a non-empty list throws NotSerializableException.
 */
package com.rallelin.ovenmain.entity;

import java.io.Serializable;
import java.util.List;

public class OvenDevicesData implements Serializable {

    /**
     * Kept as a String, unlike the int ids used by the parameter classes.
     */
    private String id;
    private String name;
    private String app_ui_type;
    private String brand;
    private String model;
    private String image;
    private String thumb;
    private String link_mode_bluetooth;
    private String link_mode_wifi;
    private String link_mode_zigbee;

    /**
     * Null until set; getCmd returns this same list object, so changes made through it change this
     * instance.
     */
    private List<OvenDevicesCmdBean> cmd;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApp_ui_type() {
        return app_ui_type;
    }

    public void setApp_ui_type(String app_ui_type) {
        this.app_ui_type = app_ui_type;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getLink_mode_bluetooth() {
        return link_mode_bluetooth;
    }

    public void setLink_mode_bluetooth(String link_mode_bluetooth) {
        this.link_mode_bluetooth = link_mode_bluetooth;
    }

    public String getLink_mode_wifi() {
        return link_mode_wifi;
    }

    public void setLink_mode_wifi(String link_mode_wifi) {
        this.link_mode_wifi = link_mode_wifi;
    }

    public String getLink_mode_zigbee() {
        return link_mode_zigbee;
    }

    public void setLink_mode_zigbee(String link_mode_zigbee) {
        this.link_mode_zigbee = link_mode_zigbee;
    }

    public List<OvenDevicesCmdBean> getCmd() {
        return cmd;
    }

    public void setCmd(List<OvenDevicesCmdBean> cmd) {
        this.cmd = cmd;
    }


}
