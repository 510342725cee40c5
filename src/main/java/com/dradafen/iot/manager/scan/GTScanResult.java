package com.dradafen.iot.manager.scan;

import android.net.wifi.ScanResult;

import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

/**
 * A device found nearby, as the add-device page lists it: the SDK's scan hit plus the mesh
 * device to provision, its product and its place in the list (sortNum, then signal). A device is
 * told apart by getScanResultUniqueFlag: its mesh did, or for a Wi-Fi hotspot the short MAC in
 * its name. The mesh device is not serialised (AddDeviceParams carries it as a Parcelable).
 */
public class GTScanResult extends com.dradafen.smart.manager.device.scan.GTScanResult implements Comparable<GTScanResult> {
    private transient SigMeshDevice sigMeshDevice;
    private ProductItemBean productItemBean;
    private int sortNum;

    public GTScanResult(ScanResult scanResult) {
        super(scanResult);
    }

    public GTScanResult(String macAddress, String pid, int did) {
        super(macAddress, pid, did);
    }

    public GTScanResult(GTScanResult other) {
        this.wirelessType = other.wirelessType;
        this.macAddress = other.macAddress;
        this.ssid = other.ssid;
        this.level = other.level;
        this.did = other.did;
        this.pid = other.pid;
        this.sigMeshDevice = other.sigMeshDevice;
        this.productItemBean = other.productItemBean;
        this.sortNum = other.sortNum;
    }

    public SigMeshDevice getSigMeshDevice() {
        return sigMeshDevice;
    }

    public void setSigMeshDevice(SigMeshDevice sigMeshDevice) {
        this.sigMeshDevice = sigMeshDevice;
    }

    public ProductItemBean getProductItemBean() {
        return productItemBean;
    }

    public void setProductItemBean(ProductItemBean productItemBean) {
        this.productItemBean = productItemBean;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getScanResultUniqueFlag() {
        if (ssid == null) return String.valueOf(did);
        return getShortMacAddress().toUpperCase();
    }

    @Override
    public int compareTo(GTScanResult o) {
        if (sortNum != o.sortNum) return sortNum < o.sortNum ? -1 : 1;
        return Integer.compare(o.level, level);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GTScanResult)) return false;
        return getScanResultUniqueFlag().equals(((GTScanResult) o).getScanResultUniqueFlag());
    }

    @Override
    public int hashCode() {
        return getScanResultUniqueFlag().hashCode();
    }
}
