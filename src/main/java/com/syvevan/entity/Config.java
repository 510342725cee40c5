/*
 * Carries feature settings parsed by Gson: the allowed unlock modes, password, NFC and gateway
 * properties, and an Rssi value. It is passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, because a
 * parcel stores values by position only.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Config implements Parcelable {

    /**
     * Gson maps the JSON key unlock_mode_allowed onto this field. The other fields are matched by
     * their own names.
     */
    @SerializedName("unlock_mode_allowed")
    private int[] unlockModeAllowed;
    private Features.Property password;
    private Features.Property nfc;
    private Features.Property gateway;
    private Rssi rssi;

    public int[] getUnlockModeAllowed() {
        return unlockModeAllowed;
    }

    public void setUnlockModeAllowed(int[] unlockModeAllowed) {
        this.unlockModeAllowed = unlockModeAllowed;
    }

    public Features.Property getPassword() {
        return password;
    }

    public void setPassword(Features.Property password) {
        this.password = password;
    }

    public Features.Property getNfc() {
        return nfc;
    }

    public void setNfc(Features.Property nfc) {
        this.nfc = nfc;
    }

    public Features.Property getGateway() {
        return gateway;
    }

    public void setGateway(Features.Property gateway) {
        this.gateway = gateway;
    }

    public Rssi getRssi() {
        return rssi;
    }

    public void setRssi(Rssi rssi) {
        this.rssi = rssi;
    }

    public Config() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order int array, password, nfc, gateway, rssi. The Parcel constructor
        // reads them back in exactly this sequence, so any added field must be written and read at
        // the same position.
        dest.writeIntArray(this.unlockModeAllowed);
        dest.writeParcelable(this.password, flags);
        dest.writeParcelable(this.nfc, flags);
        dest.writeParcelable(this.gateway, flags);
        dest.writeParcelable(this.rssi, flags);
    }

    protected Config(Parcel in) {
        this.unlockModeAllowed = in.createIntArray();
        // Each nested object is read with its own class's loader so the parcel can rebuild the
        // Features.Property and Rssi instances.
        this.password = in.readParcelable(Features.Property.class.getClassLoader());
        this.nfc = in.readParcelable(Features.Property.class.getClassLoader());
        this.gateway = in.readParcelable(Features.Property.class.getClassLoader());
        this.rssi = in.readParcelable(Rssi.class.getClassLoader());
    }

    /**
     * Parcelable requires this field. Android calls createFromParcel to rebuild a Config and
     * newArray to make typed arrays.
     */
    public static final Parcelable.Creator<Config> CREATOR = new Parcelable.Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel source) {
            return new Config(source);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };
}
