/*
 * Extends the scanned advertising device with product fields parsed from the scan record, and
 * carries them through a Parcel. The scanning constructor first looks for a custom data block via
 * MeshRecordParse. If that block is found, it reads sn, pid, did and attribute from fixed offsets;
 * otherwise it checks the company ID to tell the Alibaba layout from generic SIG mesh data. The
 * Parcel constructor and writeToParcel must keep the same field order after the superclass data.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.telink.sig.mesh.ble.AdvertisingDevice;

/**
 * 蓝牙扫描解析后的设备对象
 */
public class SigMeshDevice extends AdvertisingDevice {

    /**
     * 是否是阿里蓝牙产品
     */
    public boolean isAliProduct;

    /**
     * pid
     */
    public String pid;
    /**
     * did
     */
    public int did;
    /**
     * sn(mac)
     */
    public String sn;

    /**
     * 广播数据类型,见DATA_TYPE_*
     */
    public int deviceType;
    public static final int CONFIG_STATE_PROVISONEND = 1;
    public static final int CONFIG_STATE_BIND = 2;
    public static final int CONFIG_STATE_UNBIND = 0;

    //阿里数据
    public static final int DATA_TYPE_ALI = 2;
    //sy数据
    public static final int DATA_TYPE_SY = 3;
    //sig mesh数据
    public static final int DATA_TYPE_SIGMESH = 1;
    //其他
    public static final int DATA_TYPE_OTHER = 0;

    /**
     * Read only from the custom data block; it stays 0 for the other layouts.
     */
    public int attribute;

    /**
     * Reads fields in exactly the order writeToParcel writes them; isAliProduct travels as an int,
     * 1 for true.
     */
    public SigMeshDevice(Parcel in) {
        super(in);
        pid = in.readString();
        did = in.readInt();
        isAliProduct = in.readInt() == 1;
        sn = in.readString();
        deviceType = in.readInt();
        attribute = in.readInt();
    }

    /**
     * Required by Parcelable so the framework can rebuild instances through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<SigMeshDevice> CREATOR = new Parcelable.Creator<SigMeshDevice>() {
        @Override
        public SigMeshDevice createFromParcel(Parcel in) {
            return new SigMeshDevice(in);
        }

        @Override
        public SigMeshDevice[] newArray(int size) {
            return new SigMeshDevice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(pid);
        dest.writeInt(did);
        dest.writeInt(isAliProduct ? 1 : 0);
        dest.writeString(sn);
        dest.writeInt(deviceType);
        dest.writeInt(attribute);
    }

    /**
     * With a null scanRecord only the superclass fields are set, and deviceType stays 0, which is
     * DATA_TYPE_OTHER.
     */
    public SigMeshDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        super(device, rssi, scanRecord);
        if (scanRecord == null) {
            return;
        }
        try {
            // Set before parsing, so if getSyDataIndex throws, the device keeps this type; the
            // else branch overwrites it.
            this.deviceType = DATA_TYPE_SY;
            int index = MeshRecordParse.getSyDataIndex(scanRecord);
            // Offsets add up from the block start i: sn at i+4, pid at i+11, did at i+18 and
            // attribute at i+22.
            if (index != -1) {
                //跳过数据头
                index += 4;
                sn = MeshRecordParse.parseSyDataMac(scanRecord, index);
                System.out.println("sy data sn = " + sn);
                //取pid的起始字节
                index = index + 7;
                pid = MeshRecordParse.parseSyDataPid(scanRecord, index);
                System.out.println("sy data pid = " + pid);
                //取did的起始字节
                index = index + 7;
                did = MeshRecordParse.parseSyDataDid(scanRecord, index);
                System.out.println("sy data did = " + did);

                //属性
                index = index + 4;
                attribute = MeshRecordParse.parseSyDatAttribute(scanRecord, index);
                System.out.println("sy data attribute = " + attribute);

            } else {
                //默认 可能是ali的产品
                isAliProduct = MeshRecordParse.parseCid(scanRecord) == ScanParameter.CID_ALIBABA;
                // In this branch sn is the Bluetooth MAC address rather than a parsed value.
                sn = device.getAddress();
                if (isAliProduct) {
                    deviceType = DATA_TYPE_ALI;
                    // The Ali product ID is numeric and is stored as its decimal string; did is
                    // left at 0.
                    pid = MeshRecordParse.parseAliProductId(scanRecord) + "";
                } else {
                    deviceType = DATA_TYPE_SIGMESH;
                    pid = MeshRecordParse.parsePid(scanRecord);
                    did = MeshRecordParse.parseDid(scanRecord);
                }
            }

        } catch (Exception e) {
            // A parse failure is swallowed, keeping whatever fields were set before it.
            e.printStackTrace();
        }
    }


}
