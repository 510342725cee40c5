/*
 * Builds a lock description from one BLE ScanResult and carries it between Android components as a
 * Parcelable. newInstance first takes the address, RSSI and BluetoothDevice from the result, then
 * reads the manufacturer block only when it is present and at least 10 bytes long. Otherwise the
 * parsed fields keep their defaults. The Parcel constructor and writeToParcel must read and write
 * the same fields in the same order, nested DeviceFeatures included, because a Parcel carries no
 * field names.
 */
package com.brarolia.library.module;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * A lock found by the BLE scan. The advertisement carries one manufacturer-specific data block
 * (company id {@link #MANUFACTURER_ID}) laid out as:
 * <pre>
 * 0 brand, 1 version, 2 flags (bit0 setting mode, bit1 triggered, bit2 business lock,
 * bit3 needs time setting), 3 features (bit0 password, bit1 NFC, bit2 gateway),
 * 4 password version, 5 NFC version, 6 gateway version, 7-8 device random,
 * 9 protocol version, 10.. cipher id (hex)
 * </pre>
 */
public class Device implements Parcelable {
    public static final int MANUFACTURER_ID = 0x0A5E;

    /**
     * The platform device handle, used for connecting. It is written through writeParcelable, so
     * it travels with its own Parcelable data.
     */
    private BluetoothDevice bluetoothDevice;
    private String lockMac;
    /**
     * Parsed fields start as empty strings, not null, so a device whose advertisement is missing
     * or short still returns non-null strings from its getters.
     */
    private String lockBrand = "";
    private String lockVersion = "";
    private String protocolVersion = "";
    private String cipherId = "";
    private int rssi;
    /**
     * Kept as 0 or 1 rather than a boolean, because newInstance masks out a single bit. The same
     * holds for needSettingTime.
     */
    private int settingMode;
    private boolean triggered;
    private boolean businessLock;
    private int needSettingTime;
    /**
     * Defaults to two zero bytes. newInstance replaces it with advertisement bytes 7 and 8 only
     * when the block is long enough.
     */
    private byte[] random = new byte[2];
    private DeviceFeatures deviceFeatures = new DeviceFeatures();

    public static Device newInstance(ScanResult result) {
        Device device = new Device();
        device.bluetoothDevice = result.getDevice();
        device.lockMac = result.getDevice().getAddress();
        device.rssi = result.getRssi();
        ScanRecord record = result.getScanRecord();
        // Each step checks for null because a scan result may carry no ScanRecord, and a record
        // may carry no manufacturer data for this company id.
        SparseArray<byte[]> data = record == null ? null : record.getManufacturerSpecificData();
        byte[] adv = data == null ? null : data.get(MANUFACTURER_ID);
        // Ten bytes cover the fixed fields at indexes 0 to 9. A shorter or missing block returns a
        // device that has only its MAC, RSSI and handle set.
        if (adv == null || adv.length < 10) {
            return device;
        }
        // The mask turns the signed Java byte into 0 to 255. For example, the byte 0xC8 becomes
        // "200" instead of "-56".
        device.lockBrand = String.valueOf(adv[0] & 0xff);
        device.lockVersion = String.valueOf(adv[1] & 0xff);
        // Flag bits, for example adv[2] = 0x0B (binary 1011): settingMode 1, triggered true,
        // businessLock false and needSettingTime 1.
        device.settingMode = adv[2] & 0x01;
        device.triggered = (adv[2] & 0x02) != 0;
        device.businessLock = (adv[2] & 0x04) != 0;
        // The shift sign-extends a negative byte, but the final mask keeps only the original bit
        // 3, so the result is always 0 or 1.
        device.needSettingTime = (adv[2] >> 3) & 0x01;
        device.deviceFeatures.hasPsdFunction = (adv[3] & 0x01) != 0;
        device.deviceFeatures.hasNfcFunction = (adv[3] & 0x02) != 0;
        device.deviceFeatures.hasGatewayFunction = (adv[3] & 0x04) != 0;
        device.deviceFeatures.psdVersion = adv[4] & 0xff;
        device.deviceFeatures.nfcVersion = adv[5] & 0xff;
        device.deviceFeatures.gatewayVersion = adv[6] & 0xff;
        // A fresh two-byte array is built, so the device does not share storage with the scan
        // record's array.
        device.random = new byte[]{adv[7], adv[8]};
        device.protocolVersion = String.valueOf(adv[9] & 0xff);
        StringBuilder cipher = new StringBuilder();
        // Every byte from index 10 to the end becomes two uppercase hex digits. For example,
        // {0x1A, 0x05} gives "1A05", and a block of exactly 10 bytes gives "".
        for (int i = 10; i < adv.length; i++) {
            cipher.append(String.format("%02X", adv[i]));
        }
        device.cipherId = cipher.toString();
        return device;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public String getLockMac() {
        return lockMac;
    }

    public String getLockBrand() {
        return lockBrand;
    }

    public String getLockVersion() {
        return lockVersion;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public String getCipherId() {
        return cipherId;
    }

    public int getRssi() {
        return rssi;
    }

    public int isSettingMode() {
        return settingMode;
    }

    public boolean isTriggered() {
        return triggered;
    }

    public boolean isBusinessLock() {
        return businessLock;
    }

    public int isNeedSettingTime() {
        return needSettingTime;
    }

    /**
     * Returns the stored array itself, so a caller that changes it changes this device.
     */
    public byte[] getRandom() {
        return random;
    }

    public DeviceFeatures getDeviceFeatures() {
        return deviceFeatures;
    }

    /** What the lock can take besides the phone: keyboard passwords, NFC cards, a gateway. */
    public static class DeviceFeatures {
        public boolean hasPsdFunction;
        public int psdVersion;
        public boolean hasNfcFunction;
        public int nfcVersion;
        public boolean hasGatewayFunction;
        public int gatewayVersion;
    }

    public Device() {
    }

    /**
     * Reads the same fields in exactly the order writeToParcel writes them. Booleans arrive as
     * ints, where 1 is true and anything else is false.
     */
    protected Device(Parcel in) {
        bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        lockMac = in.readString();
        lockBrand = in.readString();
        lockVersion = in.readString();
        protocolVersion = in.readString();
        cipherId = in.readString();
        rssi = in.readInt();
        settingMode = in.readInt();
        triggered = in.readInt() == 1;
        businessLock = in.readInt() == 1;
        needSettingTime = in.readInt();
        // Pairs with writeByteArray. If random was null on the writing side, this gives null.
        random = in.createByteArray();
        deviceFeatures.hasPsdFunction = in.readInt() == 1;
        deviceFeatures.psdVersion = in.readInt();
        deviceFeatures.hasNfcFunction = in.readInt() == 1;
        deviceFeatures.nfcVersion = in.readInt();
        deviceFeatures.hasGatewayFunction = in.readInt() == 1;
        deviceFeatures.gatewayVersion = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bluetoothDevice, flags);
        dest.writeString(lockMac);
        dest.writeString(lockBrand);
        dest.writeString(lockVersion);
        dest.writeString(protocolVersion);
        dest.writeString(cipherId);
        dest.writeInt(rssi);
        dest.writeInt(settingMode);
        dest.writeInt(triggered ? 1 : 0);
        dest.writeInt(businessLock ? 1 : 0);
        dest.writeInt(needSettingTime);
        dest.writeByteArray(random);
        dest.writeInt(deviceFeatures.hasPsdFunction ? 1 : 0);
        dest.writeInt(deviceFeatures.psdVersion);
        dest.writeInt(deviceFeatures.hasNfcFunction ? 1 : 0);
        dest.writeInt(deviceFeatures.nfcVersion);
        dest.writeInt(deviceFeatures.hasGatewayFunction ? 1 : 0);
        dest.writeInt(deviceFeatures.gatewayVersion);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Android needs this static Creator to rebuild a Device from a Parcel. It delegates to the
     * Parcel constructor.
     */
    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
