/*
 * Full detail record for one family: the summary fields also found in FamilyData, plus an invite
 * link and code, and the lists of members and devices. The counts are separate Strings and are not
 * derived from the lists, so nothing here keeps devices_count equal to the size of devices.
 */
package com.rallelin.SmartHome.entity;

import com.rallelin.basecommom.entity.FamilyDevice;

import java.util.List;

/**
 * @Des 家庭详情ENTITY类
 */
public class FamilyInfo {

	private String id;
	private String name;
	private String location;
	/**
	 * The invite link and code are kept as given; nothing here builds or checks them.
	 */
	private String invite_url;
	private String invite_code;
	private String addtime;
	private String is_manager;
	private String devices_count;
	private String members_count;
	/**
	 * Both lists are returned as stored, with no copy and no empty default. Callers must handle
	 * null, and they share any change made to a list.
	 */
	private List<FamilyMember> members;
	private List<FamilyDevice> devices;

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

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

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getInvite_url() {
		return invite_url;
	}

	public void setInvite_url(String invite_url) {
		this.invite_url = invite_url;
	}

	public String getInvite_code() {
		return invite_code;
	}

	public void setInvite_code(String invite_code) {
		this.invite_code = invite_code;
	}

	public List<FamilyMember> getMembers() {return members;}

	public void setMembers(List<FamilyMember> members) {
		this.members = members;
	}

	public String getIs_manager() {
		return is_manager;
	}

	public void setIs_manager(String is_manager) {
		this.is_manager = is_manager;
	}

	public String getDevices_count() {
		return devices_count;
	}

	public void setDevices_count(String devices_count) {
		this.devices_count = devices_count;
	}

	public String getMembers_count() {
		return members_count;
	}

	public void setMembers_count(String members_count) {
		this.members_count = members_count;
	}

public List<FamilyDevice> getDevices() {
		return devices;
	}

	public void setDevices(List<FamilyDevice> devices) {
		this.devices = devices;
	}
}
