/*
 * Parcelable holder for three strings, mapped from the JSON keys user_pwd and aes_key plus
 * authority, exposed only through getters. writeToParcel writes them in the order userPwd, aesKey,
 * authority and the Parcel constructor reads them in that order, so the two must change together.
 * There are no setters, so an instance made with the no-argument constructor holds three nulls.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Core implements Parcelable {
    @SerializedName("user_pwd")
    private String userPwd;
    @SerializedName("aes_key")
    private String aesKey;
    private String authority;

    public String getUserPwd() {
        return userPwd;
    }

    public String getAesKey() {
        return aesKey;
    }

    public String getAuthority() {
        return authority;
    }

    public Core() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userPwd);
        dest.writeString(this.aesKey);
        dest.writeString(this.authority);
    }

    protected Core(Parcel in) {
        this.userPwd = in.readString();
        this.aesKey = in.readString();
        this.authority = in.readString();
    }

    public static final Creator<Core> CREATOR = new Creator<Core>() {
        @Override
        public Core createFromParcel(Parcel source) {
            return new Core(source);
        }

        @Override
        public Core[] newArray(int size) {
            return new Core[size];
        }
    };
}
