/*
 * Groups feature descriptions: three Property entries named password, nfc and gateway, a LockInfo
 * block from lock_info and an XgQrCode block from xg_qr_code, all Parcelable so the whole tree can
 * pass through a Parcel. Features writes its five nested objects in a fixed order and the Parcel
 * constructor reads them back in the same order, each with the class loader of its own type. Each
 * nested class repeats that pattern, writing and reading its own fields in matching order.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Features implements Parcelable {
    /**
     * password, nfc and gateway share the Property type, so each is an availability flag plus an
     * int version.
     */
    private Property password;
    private Property nfc;
    private Property gateway;
    @SerializedName("lock_info")
    private LockInfo lockInfo;
    @SerializedName("xg_qr_code")
    private XgQrCode xgQrCode;

    public Property getPassword() {
        return password;
    }

    public Property getNfc() {
        return nfc;
    }

    public Property getGateway() {
        return gateway;
    }

    public LockInfo getLockInfo() {
        return lockInfo;
    }

    public XgQrCode getXgQrCode() {
        return xgQrCode;
    }

    /**
     * Reusable flag-and-version pair; the boolean goes out as one byte, 1 or 0, and comes back
     * true for any nonzero byte, followed by the int version.
     */
    public static class Property implements Parcelable {
        private boolean available;
        private int version;

        public boolean isAvailable() {
            return available;
        }

        public int getVersion() {
            return version;
        }

        public Property() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.available ? (byte) 1 : (byte) 0);
            dest.writeInt(this.version);
        }

        protected Property(Parcel in) {
            this.available = in.readByte() != 0;
            this.version = in.readInt();
        }

        public static final Creator<Property> CREATOR = new Creator<Property>() {
            @Override
            public Property createFromParcel(Parcel source) {
                return new Property(source);
            }

            @Override
            public Property[] newArray(int size) {
                return new Property[size];
            }
        };
    }

    /**
     * Block of a device model, an int function and hardware and software version strings, sent
     * through a Parcel as string, int, string, string.
     */
    public static class LockInfo implements Parcelable {
        @SerializedName("device_model")
        private String deviceModel;
        private int function;
        @SerializedName("hardware_version")
        private String hardwareVersion;
        @SerializedName("software_version")
        private String softwareVersion;

        public String getDeviceModel() {
            return deviceModel;
        }

        public int getFunction() {
            return function;
        }

        public String getHardwareVersion() {
            return hardwareVersion;
        }

        public String getSoftwareVersion() {
            return softwareVersion;
        }

        public LockInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.deviceModel);
            // function travels between the strings; moving its write or read on one side only
            // would misalign every later field.
            dest.writeInt(this.function);
            dest.writeString(this.hardwareVersion);
            dest.writeString(this.softwareVersion);
        }

        protected LockInfo(Parcel in) {
            this.deviceModel = in.readString();
            this.function = in.readInt();
            this.hardwareVersion = in.readString();
            this.softwareVersion = in.readString();
        }

        public static final Creator<LockInfo> CREATOR = new Creator<LockInfo>() {
            @Override
            public LockInfo createFromParcel(Parcel source) {
                return new LockInfo(source);
            }

            @Override
            public LockInfo[] newArray(int size) {
                return new LockInfo[size];
            }
        };
    }

    /**
     * Availability flag plus a code string; the flag goes out as one byte before the string.
     */
    public static class XgQrCode implements Parcelable {
        private boolean available;
        private String code;

        public boolean isAvailable() {
            return available;
        }

        public String getCode() {
            return code;
        }

        public XgQrCode() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.available ? (byte) 1 : (byte) 0);
            dest.writeString(this.code);
        }

        protected XgQrCode(Parcel in) {
            this.available = in.readByte() != 0;
            this.code = in.readString();
        }

        public static final Creator<XgQrCode> CREATOR = new Creator<XgQrCode>() {
            @Override
            public XgQrCode createFromParcel(Parcel source) {
                return new XgQrCode(source);
            }

            @Override
            public XgQrCode[] newArray(int size) {
                return new XgQrCode[size];
            }
        };
    }

    public Features() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null nested object is written as null and readParcelable returns null for it, so
        // absent blocks survive the round trip as null.
        dest.writeParcelable(this.password, flags);
        dest.writeParcelable(this.nfc, flags);
        dest.writeParcelable(this.gateway, flags);
        dest.writeParcelable(this.lockInfo, flags);
        dest.writeParcelable(this.xgQrCode, flags);
    }

    protected Features(Parcel in) {
        // password, nfc and gateway are read with the same loader in the order they were written;
        // since all three are Property, swapping two of these lines would exchange their values
        // without any error.
        this.password = in.readParcelable(Property.class.getClassLoader());
        this.nfc = in.readParcelable(Property.class.getClassLoader());
        this.gateway = in.readParcelable(Property.class.getClassLoader());
        this.lockInfo = in.readParcelable(LockInfo.class.getClassLoader());
        this.xgQrCode = in.readParcelable(XgQrCode.class.getClassLoader());
    }

    public static final Creator<Features> CREATOR = new Creator<Features>() {
        @Override
        public Features createFromParcel(Parcel source) {
            return new Features(source);
        }

        @Override
        public Features[] newArray(int size) {
            return new Features[size];
        }
    };
}
