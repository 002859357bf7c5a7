/*
 * Holds app configuration, five link strings plus an optional AppUpdate, and carries them between
 * Android components as a Parcelable. writeToParcel writes the five strings and then the nested
 * AppUpdate. Both the Parcel constructor and readFromParcel read them back in that same order.
 * Android rebuilds an instance through CREATOR, and toString prints every field for logging.
 */
package com.rallelin.SmartHome.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AppConfigData implements Parcelable {
    @Override
    public String toString() {
        return "AppConfigData{" +
                "service_center_url='" + service_center_url + '\'' +
                ", about_url='" + about_url + '\'' +
                ", help_url='" + help_url + '\'' +
                ", agreement_url='" + agreement_url + '\'' +
                ", privacy_url='" + privacy_url + '\'' +
                ", app_update=" + app_update +
                '}';
    }

    private String service_center_url;
    private String about_url;
    private String help_url;
    private String agreement_url;
    private String privacy_url;
    private AppUpdate app_update;

    public AppConfigData() {
    }

    public String getAbout_url() {
        return about_url;
    }

    public String getAgreement_url() {
        return agreement_url;
    }

    public AppUpdate getApp_update() {
        return app_update;
    }

    public String getHelp_url() {
        return help_url;
    }

    public String getPrivacy_url() {
        return privacy_url;
    }

    public String getService_center_url() {
        return service_center_url;
    }


    /**
     * Refills an existing instance from a parcel, using the same read order as the Parcel
     * constructor. Any change to writeToParcel must be mirrored here and in the constructor, or
     * fields shift into each other's slots.
     */
    public void readFromParcel(Parcel source) {
        this.service_center_url = source.readString();
        this.about_url = source.readString();
        this.help_url = source.readString();
        this.agreement_url = source.readString();
        this.privacy_url = source.readString();
        // The AppUpdate class loader is passed so the nested Parcelable can be found when
        // unparcelling. A null app_update written by writeParcelable reads back as null.
        this.app_update = source.readParcelable(AppUpdate.class.getClassLoader());
    }

    public void setAbout_url(String about_url) {
        this.about_url = about_url;
    }

    public void setAgreement_url(String agreement_url) {
        this.agreement_url = agreement_url;
    }

    public void setApp_update(AppUpdate app_update) {
        this.app_update = app_update;
    }

    public void setHelp_url(String help_url) {
        this.help_url = help_url;
    }

    public void setPrivacy_url(String privacy_url) {
        this.privacy_url = privacy_url;
    }

    public void setService_center_url(String service_center_url) {
        this.service_center_url = service_center_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format: the link strings come first and app_update last, with
     * flags passed on to the nested object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.service_center_url);
        dest.writeString(this.about_url);
        dest.writeString(this.help_url);
        dest.writeString(this.agreement_url);
        dest.writeString(this.privacy_url);
        dest.writeParcelable(this.app_update, flags);
    }

    protected AppConfigData(Parcel in) {
        this.service_center_url = in.readString();
        this.about_url = in.readString();
        this.help_url = in.readString();
        this.agreement_url = in.readString();
        this.privacy_url = in.readString();
        this.app_update = in.readParcelable(AppUpdate.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR field by name to build instances and arrays from
     * a parcel.
     */
    public static final Creator<AppConfigData> CREATOR = new Creator<AppConfigData>() {
        @Override
        public AppConfigData createFromParcel(Parcel source) {
            return new AppConfigData(source);
        }

        @Override
        public AppConfigData[] newArray(int size) {
            return new AppConfigData[size];
        }
    };
}
