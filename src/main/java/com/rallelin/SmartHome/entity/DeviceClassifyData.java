/*
 * Plain holder for one device classification entry: identity, images, UI type, connection type,
 * setup-guide link and one String value per link mode. Implementing Serializable lets an instance
 * go into a Bundle or Intent extra through putSerializable; this works because every field is a
 * String. There is no validation and there are no defaults, so unset fields stay null.
 */
package com.rallelin.SmartHome.entity;

import java.io.Serializable;

public class DeviceClassifyData implements Serializable {

	private String id;
	private String brand;
	private String name;
	private String thumb;
	private String model;
	private String image;
	private String thumb_dark;
	private String app_ui_type;
	/**
	 * Spelled conntect_type in the field and accessor names alike.
	 */
	private String conntect_type;
	/**
	 * The guide link is stored as given; nothing here checks that it is a well-formed URL.
	 */
	private String config_guide_url;

	/*
        配网方式
        link_mode_bluetooth:蓝牙模式
        link_mode_wifi:wifi模式
        link_mode_zigbee:zigbee模式
    */
	private String link_mode_bluetooth;
	/**
	 * As with the bluetooth field, each link mode is text, not a boolean, so checks compare
	 * strings.
	 */
	private String link_mode_wifi;
	private String link_mode_zigbee;


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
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

	public String getThumb_dark() {
		return thumb_dark;
	}

	public void setThumb_dark(String thumb_dark) {
		this.thumb_dark = thumb_dark;
	}

	public String getApp_ui_type() {
		return app_ui_type;
	}

	public void setApp_ui_type(String app_ui_type) {
		this.app_ui_type = app_ui_type;
	}

	public String getConntect_type() {
		return conntect_type;
	}

	public void setConntect_type(String conntect_type) {
		this.conntect_type = conntect_type;
	}

	public String getConfig_guide_url() {
		return config_guide_url;
	}

	public void setConfig_guide_url(String config_guide_url) {
		this.config_guide_url = config_guide_url;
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
}
