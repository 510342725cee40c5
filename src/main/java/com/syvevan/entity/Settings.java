/*
 * Unlock preferences read from snake_case JSON by Gson: three on/off switches, the current unlock
 * mode and the list of modes the server allows. Every field except the allowed list has a setter,
 * so a screen can change values on this object and send it on as a Parcelable.
 * getUnlockModeAllowed returns the stored array itself.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Settings implements Parcelable {
    @SerializedName("unlock_notification")
    private boolean unlockNotification;
    @SerializedName("unlock_sound")
    private boolean unlockSound;
    @SerializedName("connect_sound")
    private boolean connectSound;
    @SerializedName("unlock_mode")
    private int unlockMode;
    /**
     * Nothing here checks that unlockMode is one of these values, and the array is null when the
     * JSON lacks the key.
     */
    @SerializedName("unlock_mode_allowed")
    private int[] unlockModeAllowed;

    public boolean getUnlockNotification() {
        return unlockNotification;
    }

    public void setUnlockNotification(boolean unlockNotification) {
        this.unlockNotification = unlockNotification;
    }

    public boolean getUnlockSound() {
        return unlockSound;
    }

    public void setUnlockSound(boolean unlockSound) {
        this.unlockSound = unlockSound;
    }

    public boolean getConnectSound() {
        return connectSound;
    }

    public void setConnectSound(boolean connectSound) {
        this.connectSound = connectSound;
    }

    public int getUnlockMode() {
        return unlockMode;
    }

    public void setUnlockMode(int unlockMode) {
        this.unlockMode = unlockMode;
    }

    public int[] getUnlockModeAllowed() {
        return unlockModeAllowed;
    }

    public Settings() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three flags go out as single bytes, then the mode, then the array; the Parcel
        // constructor reads them back in exactly this order.
        dest.writeByte(this.unlockNotification ? (byte) 1 : (byte) 0);
        dest.writeByte(this.unlockSound ? (byte) 1 : (byte) 0);
        dest.writeByte(this.connectSound ? (byte) 1 : (byte) 0);
        dest.writeInt(this.unlockMode);
        // writeIntArray writes the length before the elements and -1 for a null array, which
        // createIntArray turns back into null, so a missing list survives the round trip.
        dest.writeIntArray(this.unlockModeAllowed);
    }

    protected Settings(Parcel in) {
        this.unlockNotification = in.readByte() != 0;
        this.unlockSound = in.readByte() != 0;
        this.connectSound = in.readByte() != 0;
        this.unlockMode = in.readInt();
        this.unlockModeAllowed = in.createIntArray();
    }

    /**
     * Android finds this static CREATOR by name to rebuild Settings from a Parcel.
     */
    public static final Creator<Settings> CREATOR = new Creator<Settings>() {
        @Override
        public Settings createFromParcel(Parcel source) {
            return new Settings(source);
        }

        @Override
        public Settings[] newArray(int size) {
            return new Settings[size];
        }
    };
}
