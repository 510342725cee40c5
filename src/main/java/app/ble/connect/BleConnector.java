package app.ble.connect;

/**
 * A GATT connection to one BLE device, as the connect callbacks see it.
 */
public interface BleConnector {

    /**
     * The largest payload of one write.
     */
    void setMtu(int mtu);
}
