package com.rallelin.SmartHome.entity;

/**
 * A product the user can bind, as listed by app/getAllDevices; conntect_type names the pairing
 * method.
 */
public class BindDeviceData {

	private String name;
	private String thumb;
	private String thumb_dark;
	private String config_guide_url;
	/**
	 * There are no setters. Fields are filled by name from the reply, so names must keep its
	 * spelling.
	 */
	private String conntect_type;

	public String getName() {
		return name;
	}

	public String getThumb() {
		return thumb;
	}

	public String getThumb_dark() {
		return thumb_dark;
	}

	public String getConfig_guide_url() {
		return config_guide_url;
	}

	public String getConntect_type() {
		return conntect_type;
	}
}
