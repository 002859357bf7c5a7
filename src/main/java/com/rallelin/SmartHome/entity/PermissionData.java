package com.rallelin.SmartHome.entity;

/**
 * One row of the permission explanation: what is asked for and why.
 */
public class PermissionData {

	private String title;
	private String content;

	/**
	 * Built locally rather than parsed; both values are display text.
	 */
	public PermissionData(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
