package app.net;

/**
 * The outcome of an EspTouch run: whether a device answered, and its BSSID and address.
 */
public class EspTouchResult {

    public final boolean suc;
    public final String bssid;
    public final String address;

    public EspTouchResult(boolean suc, String bssid, String address) {
        this.suc = suc;
        this.bssid = bssid;
        this.address = address;
    }
}
