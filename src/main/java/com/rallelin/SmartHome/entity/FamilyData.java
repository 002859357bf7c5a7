/*
 * Summary record for one family in a list: id, name, location, manager flag, device and member
 * counts and an add time, all kept as Strings.
 */
package com.rallelin.SmartHome.entity;

import android.text.TextUtils;

public class FamilyData{

	private String id;
	private String name;
	private String location;
	private String is_manager;
	private String devices_count;
	private String members_count;
	private String addtime;


	public String getAddtime() {
		return addtime;
	}

	public String getDevices_count() {
		return devices_count;
	}

	/**
	 * Returns "" instead of null when id is null or empty, so callers can pass it on without a
	 * null check. The other getters return null when unset.
	 */
	public String getId() {
		return TextUtils.isEmpty(id) ? "" : id;
	}

	public String getIs_manager() {
		return is_manager;
	}

	public String getLocation() {
		return location;
	}

	public String getMembers_count() {
		return members_count;
	}

	public String getName() {
		return name;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setDevices_count(String devices_count) {
		this.devices_count = devices_count;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_manager(String is_manager) {
		this.is_manager = is_manager;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setMembers_count(String members_count) {
		this.members_count = members_count;
	}

	public void setName(String name) {
		this.name = name;
	}
}
