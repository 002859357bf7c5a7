/*
 * Describes an available app update (version code and name, title, content, download link, mode)
 * and passes it through Parcels, including nested inside AppConfigData. writeToParcel and both
 * read paths use one fixed field order, so all three must change together.
 */
package com.rallelin.SmartHome.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class  AppUpdate implements Parcelable {
    /**
     * A boxed Integer rather than an int, so an absent version code can stay null.
     */
    private Integer version_code;
    private String version;
    private String title;
    private String content;
    private String download_url;
    private String mode;

    public AppUpdate() {
    }

    public String getContent() {
        return content;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getMode() {
        return mode;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    public Integer getVersion_code() {
        return version_code;
    }

    public void readFromParcel(Parcel source) {
        // readValue pairs with writeValue in writeToParcel; it restores the boxed Integer and
        // returns null when null was written.
        this.version_code = (Integer) source.readValue(Integer.class.getClassLoader());
        this.version = source.readString();
        this.title = source.readString();
        this.content = source.readString();
        this.download_url = source.readString();
        this.mode = source.readString();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersion_code(Integer version_code) {
        this.version_code = version_code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the Integer because writeInt would unbox it and fail on null. The
        // five strings follow in the order both readers expect.
        dest.writeValue(this.version_code);
        dest.writeString(this.version);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.download_url);
        dest.writeString(this.mode);
    }

    /**
     * Uses the same read sequence as readFromParcel; CREATOR calls this to build a fresh instance.
     */
    protected AppUpdate(Parcel in) {
        this.version_code = (Integer) in.readValue(Integer.class.getClassLoader());
        this.version = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.download_url = in.readString();
        this.mode = in.readString();
    }

    /**
     * Required by Android to recreate AppUpdate objects and arrays from a parcel.
     */
    public static final Creator<AppUpdate> CREATOR = new Creator<AppUpdate>() {
        @Override
        public AppUpdate createFromParcel(Parcel source) {
            return new AppUpdate(source);
        }

        @Override
        public AppUpdate[] newArray(int size) {
            return new AppUpdate[size];
        }
    };
}
