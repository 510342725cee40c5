// Stand-in for the Telink SIG mesh SDK OTA progress record.
package com.telink.sig.mesh.model;

import java.io.Serializable;

public class OtaDeviceInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String macAddress;
    public int progress;
}
