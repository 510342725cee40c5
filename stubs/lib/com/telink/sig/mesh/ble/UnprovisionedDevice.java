// Stand-in for the Telink SIG mesh SDK unprovisioned device: a scan result and its new address.
package com.telink.sig.mesh.ble;

public class UnprovisionedDevice {
    public final AdvertisingDevice advertisingDevice;
    public final int unicastAddress;

    public UnprovisionedDevice(AdvertisingDevice advertisingDevice, int unicastAddress) {
        this.advertisingDevice = advertisingDevice;
        this.unicastAddress = unicastAddress;
    }
}
