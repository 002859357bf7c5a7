/*
 * Holds one family member as strings and can be written to and rebuilt from a Parcel.
 * writeToParcel and the Parcel constructor handle the same eight fields in the same order; adding
 * or reordering a field means changing both alike, or values are read into the wrong fields.
 */
package com.rallelin.SmartHome.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member of a family; flags and sex are strings as received ("1" manager / self, sex "0" male).
 * Parcelable so member lists and single members can travel in intents.
 */
public class FamilyMember implements Parcelable {

	private String id;
	private String avatar;
	private String nickname;
	private String mobile;
	private String email;
	private String sex;
	private String is_manager;
	private String is_self;

	/**
	 * Leaves every field null; values come from parsing or from a Parcel.
	 */
	public FamilyMember() {
	}

	protected FamilyMember(Parcel in) {
		id = in.readString();
		avatar = in.readString();
		nickname = in.readString();
		mobile = in.readString();
		email = in.readString();
		sex = in.readString();
		is_manager = in.readString();
		is_self = in.readString();
	}

	/**
	 * Android looks up this static CREATOR to rebuild members; newArray supplies typed arrays for
	 * parcelled lists.
	 */
	public static final Creator<FamilyMember> CREATOR = new Creator<FamilyMember>() {
		@Override
		public FamilyMember createFromParcel(Parcel in) {
			return new FamilyMember(in);
		}

		@Override
		public FamilyMember[] newArray(int size) {
			return new FamilyMember[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(avatar);
		dest.writeString(nickname);
		dest.writeString(mobile);
		dest.writeString(email);
		dest.writeString(sex);
		dest.writeString(is_manager);
		dest.writeString(is_self);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	public String getId() {
		return id;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public String getMobile() {
		return mobile;
	}

	public String getEmail() {
		return email;
	}

	public String getSex() {
		return sex;
	}

	public String getIs_manager() {
		return is_manager;
	}

	public String getIs_self() {
		return is_self;
	}
}
