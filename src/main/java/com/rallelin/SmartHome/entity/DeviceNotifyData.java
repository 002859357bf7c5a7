/*
 * Read-only record of one device notice: every field is a String with only a getter and there is
 * no constructor, so values arrive only through code that writes the fields directly.
 */
package com.rallelin.SmartHome.entity;

/**
 * Latest notification of one device in a family, as listed in the message centre.
 */
public class DeviceNotifyData {

	private String name;
	private String time;
	private String house_name;
	private String content;
	private String thumb;
	private String thumb_dark;
	private String device_sn;
	private String component_mac;

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getHouse_name() {
		return house_name;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Two image addresses are kept; the caller chooses which one to show.
	 */
	public String getThumb() {
		return thumb;
	}

	public String getThumb_dark() {
		return thumb_dark;
	}

	public String getDevice_sn() {
		return device_sn;
	}

	public String getComponent_mac() {
		return component_mac;
	}
}
