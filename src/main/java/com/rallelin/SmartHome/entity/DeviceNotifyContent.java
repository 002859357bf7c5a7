package com.rallelin.SmartHome.entity;

/**
 * One notification of a device's history; tagData is the group header the list shows when it
 * changes.
 */
public class DeviceNotifyContent {

	/**
	 * Filled by name from the reply; a missing key leaves its field null.
	 */
	private String content;
	private String time;
	private String tagData;

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public String getTagData() {
		return tagData;
	}
}
