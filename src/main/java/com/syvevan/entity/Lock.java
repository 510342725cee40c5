/*
 * Read-only description of a lock as delivered in JSON: scalar settings, five nested objects and a
 * gateway-binding flag. It can also be passed between Android components as a Parcel. Fields have
 * no setters, so they are filled either by reflection from the JSON keys (using the
 * @SerializedName names where given) or by the Parcel constructor. A Parcel carries no field
 * names, so writeToParcel and Lock(Parcel) must list the fields in the same order with matching
 * types. CREATOR is the entry Android uses to rebuild an instance.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Lock implements Parcelable {
    private String id;
    private String name;
    private String model;
    private int type;
    @SerializedName("mac_address")
    private String macAddress;
    @SerializedName("room_id")
    private int roomId;
    @SerializedName("protocol_version")
    private String protocolVersion;
    @SerializedName("cipher_id")
    private String cipherId;
    @SerializedName("lock_bolt_timeout")
    private int lockBoltTimeout;
    private Battery battery;
    private Corp corp;
    private Features features;
    @SerializedName("bind_by")
    private User bindBy;
    private Gateway gateway;
    @SerializedName("bind_gateway")
    private boolean bindGateway;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public int getType() {
        return type;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public String getCipherId() {
        return cipherId;
    }

    public int getLockBoltTimeout() {
        return lockBoltTimeout;
    }

    public Battery getBattery() {
        return battery;
    }

    public Corp getCorp() {
        return corp;
    }

    public Features getFeatures() {
        return features;
    }

    public User getBindBy() {
        return bindBy;
    }

    public Gateway getGateway() {
        return gateway;
    }

    public boolean isBindGateway() {
        return bindGateway;
    }

    /**
     * Leaves every field null, 0 or false; a JSON reader that creates the object through this
     * constructor fills the fields afterwards.
     */
    public Lock() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write below must be matched by a read of the same type at the same position in
        // Lock(Parcel). A new field has to be added to both methods at the same place, or every
        // later value is misread.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.model);
        dest.writeInt(this.type);
        dest.writeString(this.macAddress);
        dest.writeInt(this.roomId);
        dest.writeString(this.protocolVersion);
        dest.writeString(this.cipherId);
        dest.writeInt(this.lockBoltTimeout);
        // Each nested object must itself be Parcelable. writeParcelable also records its class
        // name, so a null value comes back as null.
        dest.writeParcelable(this.battery, flags);
        dest.writeParcelable(this.corp, flags);
        dest.writeParcelable(this.features, flags);
        dest.writeParcelable(this.bindBy, flags);
        dest.writeParcelable(this.gateway, flags);
        // The boolean is stored as one byte: 1 for true, 0 for false.
        dest.writeByte(this.bindGateway ? (byte) 1 : (byte) 0);
    }

    protected Lock(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.model = in.readString();
        this.type = in.readInt();
        this.macAddress = in.readString();
        this.roomId = in.readInt();
        this.protocolVersion = in.readString();
        this.cipherId = in.readString();
        this.lockBoltTimeout = in.readInt();
        // The class loader lets the Parcel find the nested type's CREATOR by the class name
        // written alongside it.
        this.battery = in.readParcelable(Battery.class.getClassLoader());
        this.corp = in.readParcelable(Corp.class.getClassLoader());
        this.features = in.readParcelable(Features.class.getClassLoader());
        this.bindBy = in.readParcelable(User.class.getClassLoader());
        this.gateway = in.readParcelable(Gateway.class.getClassLoader());
        // Any nonzero byte reads back as true, mirroring the 1 or 0 written above.
        this.bindGateway = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field by name to recreate Lock instances and arrays from
     * a Parcel.
     */
    public static final Creator<Lock> CREATOR = new Creator<Lock>() {
        @Override
        public Lock createFromParcel(Parcel source) {
            return new Lock(source);
        }

        @Override
        public Lock[] newArray(int size) {
            return new Lock[size];
        }
    };
}
