/*
 * Holds a gateway's id, name, MAC address from mac_address, setup time from setup_at as a string
 * and an int status, with getters only, and can be passed through a Parcel. writeToParcel sends
 * the four strings and then the status, and the Parcel constructor reads them back in that order.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Gateway implements Parcelable {
    private String id;
    private String name;
    @SerializedName("mac_address")
    private String macAddress;
    @SerializedName("setup_at")
    private String setupAt;
    /**
     * Int status with no named values in this class; defaults to 0.
     */
    private int status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getSetupAt() {
        return setupAt;
    }

    public int getStatus() {
        return status;
    }

    public Gateway() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.macAddress);
        dest.writeString(this.setupAt);
        dest.writeInt(this.status);
    }

    protected Gateway(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.macAddress = in.readString();
        this.setupAt = in.readString();
        // status is the last value written, so it must stay the last value read; reading it
        // earlier would take bytes meant for a string.
        this.status = in.readInt();
    }

    public static final Creator<Gateway> CREATOR = new Creator<Gateway>() {
        @Override
        public Gateway createFromParcel(Parcel source) {
            return new Gateway(source);
        }

        @Override
        public Gateway[] newArray(int size) {
            return new Gateway[size];
        }
    };
}
