/*
 * Gson fills the fields from JSON, mapping screen_name, bind_phone, bind_weixin and set_pwd
 * through annotations, while the full constructor lets app code build a user with all seven values
 * directly. There are no setters, so a changed user means a new object. Parcelable support lets a
 * User travel in Intents and inside a Reply's parcel.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Signed-in user or any other user the server returns (author, sender, owner).
 */
public class User implements Parcelable {
    private String id;
    @SerializedName("screen_name")
    private String screenName;
    private String avatar;
    private String phone;
    @SerializedName("bind_phone")
    private boolean bindPhone;
    @SerializedName("bind_weixin")
    private boolean bindWeixin;
    @SerializedName("set_pwd")
    private boolean setPwd;

    /**
     * No-arg constructor for Gson; values missing from the JSON stay null for strings and false
     * for flags.
     */
    public User() {
    }

    /**
     * The four strings come first and the three flags after; swapping two arguments of the same
     * type still compiles, so the order must be kept by hand.
     */
    public User(String id, String screenName, String avatar, String phone, boolean bindPhone,
                boolean bindWeixin, boolean setPwd) {
        this.id = id;
        this.screenName = screenName;
        this.avatar = avatar;
        this.phone = phone;
        this.bindPhone = bindPhone;
        this.bindWeixin = bindWeixin;
        this.setPwd = setPwd;
    }

    public String getId() {
        return id;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public boolean isBindWeixin() {
        return bindWeixin;
    }

    public boolean isSetPwd() {
        return setPwd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four strings are written first, then the three flags; the Parcel constructor below
        // reads them in this exact order.
        dest.writeString(this.id);
        dest.writeString(this.screenName);
        dest.writeString(this.avatar);
        dest.writeString(this.phone);
        // Each flag takes one byte, 1 for true and 0 for false, and any nonzero byte reads back as
        // true.
        dest.writeByte(this.bindPhone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.bindWeixin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.setPwd ? (byte) 1 : (byte) 0);
    }

    /**
     * Protected, so outside code builds a User from a Parcel through CREATOR.
     */
    protected User(Parcel in) {
        this.id = in.readString();
        this.screenName = in.readString();
        this.avatar = in.readString();
        this.phone = in.readString();
        this.bindPhone = in.readByte() != 0;
        this.bindWeixin = in.readByte() != 0;
        this.setPwd = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR by name, including when a Reply reads its nested users.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
