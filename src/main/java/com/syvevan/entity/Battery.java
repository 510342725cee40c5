/*
 * Parcelable wrapper around a single integer level. writeToParcel writes the level as one int and
 * the Parcel constructor reads it back. There is no setter, so a Battery made with the no-argument
 * constructor reports level 0.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Battery implements Parcelable {
    private int level;

    public int getLevel() {
        return level;
    }

    public Battery() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.level);
    }

    protected Battery(Parcel in) {
        this.level = in.readInt();
    }

    public static final Creator<Battery> CREATOR = new Creator<Battery>() {
        @Override
        public Battery createFromParcel(Parcel source) {
            return new Battery(source);
        }

        @Override
        public Battery[] newArray(int size) {
            return new Battery[size];
        }
    };
}
