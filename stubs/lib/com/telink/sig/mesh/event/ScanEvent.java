// Stand-in for the Telink SIG mesh SDK scan event.
package com.telink.sig.mesh.event;

import com.telink.sig.mesh.ble.AdvertisingDevice;

public class ScanEvent extends Event<String> {
    public AdvertisingDevice advertisingDevice;

    public ScanEvent(Object sender, String type) {
        super(sender, type);
    }

    public ScanEvent(Object sender, String type, AdvertisingDevice advertisingDevice) {
        super(sender, type);
        this.advertisingDevice = advertisingDevice;
    }
}
