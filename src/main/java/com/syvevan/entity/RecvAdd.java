/*
 * Receiving-address record, read from JSON and parcelable so it can be handed between Android
 * components. Seven strings come before the default flag, and writeToParcel and RecvAdd(Parcel)
 * must keep that exact order; a missing or extra string would shift every later value.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RecvAdd implements Parcelable {
    private String id;
    private String receiver;
    private String cellphone;
    private String province;
    private String city;
    private String district;
    private String address;
    @SerializedName("is_default")
    private boolean isDefault;

    public String getId() {
        return id;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Reads the is_default flag; the getter drops the usual get prefix and is named like the
     * field.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public RecvAdd() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.receiver);
        dest.writeString(this.cellphone);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.address);
        // The default flag is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
    }

    /**
     * Restores the seven strings in write order. All are strings, so a swapped pair such as city
     * and district would pass silently. The last byte reads as true for any nonzero value.
     */
    protected RecvAdd(Parcel in) {
        this.id = in.readString();
        this.receiver = in.readString();
        this.cellphone = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.address = in.readString();
        this.isDefault = in.readByte() != 0;
    }

    public static final Creator<RecvAdd> CREATOR = new Creator<RecvAdd>() {
        @Override
        public RecvAdd createFromParcel(Parcel source) {
            return new RecvAdd(source);
        }

        @Override
        public RecvAdd[] newArray(int size) {
            return new RecvAdd[size];
        }
    };
}
