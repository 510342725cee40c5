// Stand-in for the Telink SIG mesh SDK native library: holds the cloud-confirm switch and helper.
package com.telink.sig.mesh.lib;

public class MeshLib {
    private byte gattProCloudEn;
    private VendorHelper vendorHelper;

    public void setGattProCloudEn(byte enable) {
        this.gattProCloudEn = enable;
    }

    public boolean isGattProCloudEn() {
        return gattProCloudEn == 1;
    }

    public void setVendorHelper(VendorHelper vendorHelper) {
        this.vendorHelper = vendorHelper;
    }

    public VendorHelper getVendorHelper() {
        return vendorHelper;
    }

    /**
     * Called during provisioning when cloud confirmation is on.
     */
    public interface VendorHelper {
        int cloudDevConfirmCheck(byte[] keyConfirm, byte[] prvKeyPeerConfirm, byte[] peerConfirm);

        int setProvCloudConfirm(byte[] outConfirm, byte[] keyConfirmConst, byte[] randomDevProv);

        int setProvCloudParams(byte[] buff, byte[] buff2);

        void gattProvisionNetInfoCallback();
    }
}
