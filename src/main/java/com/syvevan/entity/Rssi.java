/*
 * Four integers, character, normal, quick and safe, that Gson fills from same-named JSON keys and
 * that pass between components as a Parcelable.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Rssi implements Parcelable {
    private int character;
    private int normal;
    private int quick;
    private int safe;

    public int getCharacter() {
        return character;
    }

    public int getNormal() {
        return normal;
    }

    public int getQuick() {
        return quick;
    }

    public int getSafe() {
        return safe;
    }

    public Rssi() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four ints are written in this order and read back in the same order by the Parcel
        // constructor; swapping lines on only one side would silently swap values.
        dest.writeInt(this.character);
        dest.writeInt(this.normal);
        dest.writeInt(this.quick);
        dest.writeInt(this.safe);
    }

    protected Rssi(Parcel in) {
        this.character = in.readInt();
        this.normal = in.readInt();
        this.quick = in.readInt();
        this.safe = in.readInt();
    }

    /**
     * The static CREATOR is what Android uses to rebuild Rssi objects from a Parcel.
     */
    public static final Creator<Rssi> CREATOR = new Creator<Rssi>() {
        @Override
        public Rssi createFromParcel(Parcel source) {
            return new Rssi(source);
        }

        @Override
        public Rssi[] newArray(int size) {
            return new Rssi[size];
        }
    };
}
