/*
 * Parcelable pair of an id and a name, both strings with getters only. writeToParcel sends id then
 * name and the Parcel constructor reads them in that order; a string that was null when written is
 * read back as null.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Corp implements Parcelable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Corp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    protected Corp(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Creator<Corp> CREATOR = new Creator<Corp>() {
        @Override
        public Corp createFromParcel(Parcel source) {
            return new Corp(source);
        }

        @Override
        public Corp[] newArray(int size) {
            return new Corp[size];
        }
    };
}
