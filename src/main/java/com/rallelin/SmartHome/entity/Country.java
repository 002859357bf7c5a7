/*
 * Holds one country or region entry: simplified and traditional Chinese names, English name,
 * pinyin, region code and a locale string. Instances sort by pinyin through compareTo. They travel
 * between components as a Parcelable whose write and read order is sc, code, pinyin, en, locale,
 * tc.
 */
package com.rallelin.SmartHome.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Country implements Comparable<Country>, Parcelable {
    //简体中文名
    private String sc;
    //region_code
    private String code;
    //拼音
    private String pinyin;
    //en名
    private String en;
    //string resource locale
    private String locale;
    //繁体中文名
    private String tc;


    public Country() {

    }


    public String getCode() {
        return code;
    }

    public String getEn() {
        return en;
    }

    public String getLocale() {
        return locale;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getSc() {
        return sc;
    }

    public String getTc() {
        return tc;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    @Override
    public String toString() {
        return "Country{" +
                "sc='" + sc + '\'' +
                ", code='" + code + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", en='" + en + '\'' +
                ", locale='" + locale + '\'' +
                ", tc='" + tc + '\'' +
                '}';
    }

    /**
     * Orders by plain String.compareTo on pinyin, so the comparison is case sensitive and goes
     * character by character. For example, "aodaliya" sorts before "baxi" because 'a' < 'b'. Both
     * countries need a non-null pinyin, otherwise a NullPointerException is thrown.
     */
    @Override
    public int compareTo(Country country) {
        return pinyin.compareTo(country.getPinyin());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sc);
        dest.writeString(this.code);
        dest.writeString(this.pinyin);
        dest.writeString(this.en);
        dest.writeString(this.locale);
        dest.writeString(this.tc);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side swaps
     * values between fields.
     */
    protected Country(Parcel in) {
        this.sc = in.readString();
        this.code = in.readString();
        this.pinyin = in.readString();
        this.en = in.readString();
        this.locale = in.readString();
        this.tc = in.readString();
    }

    /**
     * Used by Android to rebuild Country instances and arrays from a parcel.
     */
    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel source) {
            return new Country(source);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };


}
