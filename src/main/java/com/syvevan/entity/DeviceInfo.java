/*
 * Describes a device with an id, a name, an int type, a company name and a nested block of
 * scan-key rules, and can be passed through a Parcel. The nested GetKeyByScan holds whether
 * getting a key by scan is allowed, whether a request is needed and which request fields apply; it
 * is itself Parcelable, so DeviceInfo writes it as one nested object. Write and read order must
 * match on both levels.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceInfo implements Parcelable {
    private String id;
    private String name;
    /**
     * Plain int type with no named values in this class.
     */
    private int type;
    @SerializedName("corp_name")
    private String corpName;
    @SerializedName("get_key_by_scan")
    private GetKeyByScan getKeyByScan;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getCorpName() {
        return corpName;
    }

    public GetKeyByScan getGetKeyByScan() {
        return getKeyByScan;
    }

    /**
     * Nested block read from the JSON key get_key_by_scan; it writes its two booleans as single
     * bytes, then its string list, and reads them back in that order.
     */
    public static class GetKeyByScan implements Parcelable {
        private boolean allowed;
        @SerializedName("request_needed")
        private boolean requestNeeded;
        @SerializedName("request_fields")
        private List<String> requestFields;

        public boolean isAllowed() {
            return allowed;
        }

        public boolean isRequestNeeded() {
            return requestNeeded;
        }

        public List<String> getRequestFields() {
            return requestFields;
        }

        public GetKeyByScan() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.allowed ? (byte) 1 : (byte) 0);
            dest.writeByte(this.requestNeeded ? (byte) 1 : (byte) 0);
            // A null field list is written as a marker and comes back null, not as an empty list.
            dest.writeStringList(this.requestFields);
        }

        protected GetKeyByScan(Parcel in) {
            this.allowed = in.readByte() != 0;
            this.requestNeeded = in.readByte() != 0;
            this.requestFields = in.createStringArrayList();
        }

        public static final Creator<GetKeyByScan> CREATOR = new Creator<GetKeyByScan>() {
            @Override
            public GetKeyByScan createFromParcel(Parcel source) {
                return new GetKeyByScan(source);
            }

            @Override
            public GetKeyByScan[] newArray(int size) {
                return new GetKeyByScan[size];
            }
        };
    }

    public DeviceInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeString(this.corpName);
        // Written through its own writeToParcel; a null getKeyByScan is written as null and read
        // back as null.
        dest.writeParcelable(this.getKeyByScan, flags);
    }

    protected DeviceInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
        this.corpName = in.readString();
        // Passing GetKeyByScan's class loader lets the Parcel find the nested class when
        // rebuilding it.
        this.getKeyByScan = in.readParcelable(GetKeyByScan.class.getClassLoader());
    }

    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel source) {
            return new DeviceInfo(source);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
}
