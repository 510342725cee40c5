package app.ble.connect;

import com.blufi.espressif.BlufiCallback;

/**
 * What a BLE connection reports to the code that drives it: scan results, the found service,
 * state changes and received data.
 */
public abstract class BleConnectCallback extends BlufiCallback {
}
