// Stand-in for the Telink SIG mesh SDK scan parameters.
package com.telink.sig.mesh.light;

public class ScanParameters {
    public boolean provisioned;
    public boolean single;
    public long scanTimeout = 10 * 1000;
    public String[] includeMacs;

    /**
     * provisioned selects nodes advertising the proxy service instead of unprovisioned ones;
     * single stops at the first device found.
     */
    public static ScanParameters getDefault(boolean provisioned, boolean single) {
        ScanParameters parameters = new ScanParameters();
        parameters.provisioned = provisioned;
        parameters.single = single;
        return parameters;
    }

    public void setScanTimeout(long scanTimeout) {
        this.scanTimeout = scanTimeout;
    }

    public void setIncludeMacs(String[] includeMacs) {
        this.includeMacs = includeMacs;
    }
}
