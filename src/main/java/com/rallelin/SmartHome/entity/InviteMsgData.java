package com.rallelin.SmartHome.entity;

/**
 * A message row: a family join application (member, house, status, apply_time), a system notice
 * (msg_id, title, content) or a device notice.
 */
public class InviteMsgData {

	private String id;
	private String msg_id;
	private String title;
	private String content;
	private String addtime;
	private String apply_time;
	private String status;
	private String is_read;
	/**
	 * member and house are nested objects; on rows of other kinds they may be null.
	 */
	private FamilyMember member;
	private FamilyData house;

	public String getId() {
		return id;
	}

	public String getMsg_id() {
		return msg_id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getApply_time() {
		return apply_time;
	}

	public String getStatus() {
		return status;
	}

	public String getIs_read() {
		return is_read;
	}

	/**
	 * The only setter, so a row can be marked read locally without reloading the list.
	 */
	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}

	public FamilyMember getMember() {
		return member;
	}

	public FamilyData getHouse() {
		return house;
	}
}
