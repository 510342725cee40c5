/*
 * Holds the add-device state and carries it between pages as a Parcelable. The fields that the
 * first page decides (pid, aliPidList, add type, wireless, QR info) can only be set through
 * Builder. Later pages fill the gateway, router, hotspot, serial and device-type fields with
 * public setters. The Parcel constructor and writeToParcel must list every field in the same
 * order, with matching read and write calls.
 */
package com.dradafen.iot.view.addDevice.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradafen.iot.manager.scan.GTScanResult;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.telink.sig.mesh.ble.AdvertisingDevice;

/**
 * What the add-device pages hand on to each other (extra "AddDeviceParams"): the product (pid,
 * pid list), how the device was found (by hand, nearby scan, QR code), its radio, the scan hit or
 * QR data, and what the flow has gathered on the way (the gateway chosen, the router's Wi-Fi, the
 * device's hotspot, a camera's serial and code).
 */
public class AddDeviceParams implements Parcelable {
    /**
     * Values for addDeviceType; an unset type reads 0, which matches none of them.
     */
    public static final int ADD_DEVICE_TYPE_MENUAL = 1;
    public static final int ADD_DEVICE_TYPE_SCAN = 2;
    public static final int ADD_DEVICE_TYPE_QRCODE = 3;
    public static final int ADD_WIFI_DEVICE_TYPE_MENUAL_AP = 4;

    private String pid;
    private String pidList;
    private String aliPidList;
    private int addDeviceType;
    private int addDeviceWireless;
    private QRInfo qrInfo;
    private GTScanResult gtScanResult;
    private AdvertisingDevice advertisingDevice;
    /**
     * 0 means no gateway; isGatewayConfigBleDevice relies on that.
     */
    private int selectGatewayId;
    private String routerSSID;
    private String routerPassword;
    private String deviceAPSSID;
    private String serialNoStr;
    private String serialVeryCodeStr;
    private String deviceType;

    public AddDeviceParams() {
    }

    protected AddDeviceParams(Parcel in) {
        pid = in.readString();
        pidList = in.readString();
        aliPidList = in.readString();
        addDeviceType = in.readInt();
        addDeviceWireless = in.readInt();
        // QRInfo and GTScanResult go through Java serialization, so they must stay Serializable; a
        // null written here reads back as null.
        qrInfo = (QRInfo) in.readSerializable();
        gtScanResult = (GTScanResult) in.readSerializable();
        // The AdvertisingDevice class loader is passed so that readParcelable can find the class
        // that was written.
        advertisingDevice = in.readParcelable(AdvertisingDevice.class.getClassLoader());
        selectGatewayId = in.readInt();
        routerSSID = in.readString();
        routerPassword = in.readString();
        deviceAPSSID = in.readString();
        serialNoStr = in.readString();
        serialVeryCodeStr = in.readString();
        deviceType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly; a field added to one but not
        // the other shifts every later read.
        dest.writeString(pid);
        dest.writeString(pidList);
        dest.writeString(aliPidList);
        dest.writeInt(addDeviceType);
        dest.writeInt(addDeviceWireless);
        dest.writeSerializable(qrInfo);
        dest.writeSerializable(gtScanResult);
        dest.writeParcelable(advertisingDevice, flags);
        dest.writeInt(selectGatewayId);
        dest.writeString(routerSSID);
        dest.writeString(routerPassword);
        dest.writeString(deviceAPSSID);
        dest.writeString(serialNoStr);
        dest.writeString(serialVeryCodeStr);
        dest.writeString(deviceType);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so this returns 0.
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild the object from an intent extra.
     */
    public static final Creator<AddDeviceParams> CREATOR = new Creator<AddDeviceParams>() {
        @Override
        public AddDeviceParams createFromParcel(Parcel in) {
            return new AddDeviceParams(in);
        }

        @Override
        public AddDeviceParams[] newArray(int size) {
            return new AddDeviceParams[size];
        }
    };

    public String getPid() {
        return pid;
    }

    public String getPidList() {
        return pidList;
    }

    public void setPidList(String pidList) {
        this.pidList = pidList;
    }

    public String getAliPidList() {
        return aliPidList;
    }

    public int getAddDeviceType() {
        return addDeviceType;
    }

    public int getAddDeviceWireless() {
        return addDeviceWireless;
    }

    public QRInfo getQRInfo() {
        return qrInfo;
    }

    public GTScanResult getGtScanResult() {
        return gtScanResult;
    }

    public void setGtScanResult(GTScanResult gtScanResult) {
        this.gtScanResult = gtScanResult;
    }

    /**
     * The mesh device found by the scan, to be provisioned.
     */
    public AdvertisingDevice getAdvertisingDevice() {
        return advertisingDevice;
    }

    public void setAdvertisingDevice(AdvertisingDevice advertisingDevice) {
        this.advertisingDevice = advertisingDevice;
    }

    public int getSelectGatewayId() {
        return selectGatewayId;
    }

    public void setSelectGatewayId(int selectGatewayId) {
        this.selectGatewayId = selectGatewayId;
    }

    /**
     * Whether a BLE device is being added through a gateway.
     */
    public boolean isGatewayConfigBleDevice() {
        // Any non-zero id counts, negative ones included.
        return selectGatewayId != 0;
    }

    public String getRouterSSID() {
        return routerSSID;
    }

    public void setRouterSSID(String routerSSID) {
        this.routerSSID = routerSSID;
    }

    public String getRouterPassword() {
        return routerPassword;
    }

    public void setRouterPassword(String routerPassword) {
        this.routerPassword = routerPassword;
    }

    public String getDeviceAPSSID() {
        return deviceAPSSID;
    }

    public void setDeviceAPSSID(String deviceAPSSID) {
        this.deviceAPSSID = deviceAPSSID;
    }

    public String getSerialNoStr() {
        return serialNoStr;
    }

    public void setSerialNoStr(String serialNoStr) {
        this.serialNoStr = serialNoStr;
    }

    public String getSerialVeryCodeStr() {
        return serialVeryCodeStr;
    }

    public void setSerialVeryCodeStr(String serialVeryCodeStr) {
        this.serialVeryCodeStr = serialVeryCodeStr;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public String toString() {
        // Only the type, pid and gateway fields appear, so the router password and the other
        // values stay out of any text built from this.
        return "AddDeviceParams{pid='" + pid + "', pidList='" + pidList + "', addDeviceType=" + addDeviceType
                + ", addDeviceWireless=" + addDeviceWireless + ", selectGatewayId=" + selectGatewayId + '}';
    }

    /**
     * Builds a single instance: create returns the same object each time, so setters called after
     * create still change it.
     */
    public static class Builder {
        private final AddDeviceParams params = new AddDeviceParams();

        public Builder setPid(String pid) {
            params.pid = pid;
            return this;
        }

        public Builder setPidList(String pidList) {
            params.pidList = pidList;
            return this;
        }

        public Builder setAliPidList(String aliPidList) {
            params.aliPidList = aliPidList;
            return this;
        }

        public Builder setAddDeviceType(int addDeviceType) {
            params.addDeviceType = addDeviceType;
            return this;
        }

        public Builder setAddDeviceWireless(int addDeviceWireless) {
            params.addDeviceWireless = addDeviceWireless;
            return this;
        }

        public Builder setQRInfo(QRInfo qrInfo) {
            params.qrInfo = qrInfo;
            return this;
        }

        /**
         * Also keeps the scan hit's mesh device, which travels as a Parcelable of its own.
         */
        public Builder setGtScanResult(GTScanResult gtScanResult) {
            params.gtScanResult = gtScanResult;
            // A later setAdvertisingDevice call replaces the derived device, while an earlier one
            // is overwritten here; a null scan result clears both fields.
            params.advertisingDevice = gtScanResult == null ? null : gtScanResult.getSigMeshDevice();
            return this;
        }

        public Builder setAdvertisingDevice(AdvertisingDevice advertisingDevice) {
            params.advertisingDevice = advertisingDevice;
            return this;
        }

        public AddDeviceParams create() {
            return params;
        }
    }
}
