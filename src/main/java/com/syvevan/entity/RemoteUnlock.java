/*
 * Remote unlock record: the Lock concerned, a visitor string, and two long values for call and
 * expiry time. It is Parcelable, and its parcel form nests the full Lock parcel. Lock's own write
 * and read pair handles that part, and the four fields here keep one order.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RemoteUnlock implements Parcelable {
    private Lock lock;
    private String visitor;
    @SerializedName("call_at")
    private long callAt;
    @SerializedName("expire_time")
    private long expireTime;

    public Lock getLock() {
        return lock;
    }

    public String getVisitor() {
        return visitor;
    }

    public long getCallAt() {
        return callAt;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public RemoteUnlock() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores Lock's class name and then Lock.writeToParcel's output; the read
        // below uses Lock's class loader to find its CREATOR.
        dest.writeParcelable(this.lock, flags);
        dest.writeString(this.visitor);
        dest.writeLong(this.callAt);
        dest.writeLong(this.expireTime);
    }

    protected RemoteUnlock(Parcel in) {
        this.lock = in.readParcelable(Lock.class.getClassLoader());
        this.visitor = in.readString();
        // callAt is read before expireTime, matching the write. Both are longs, so swapping them
        // would go unnoticed and exchange the two times.
        this.callAt = in.readLong();
        this.expireTime = in.readLong();
    }

    public static final Creator<RemoteUnlock> CREATOR = new Creator<RemoteUnlock>() {
        @Override
        public RemoteUnlock createFromParcel(Parcel source) {
            return new RemoteUnlock(source);
        }

        @Override
        public RemoteUnlock[] newArray(int size) {
            return new RemoteUnlock[size];
        }
    };
}
