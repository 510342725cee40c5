/*
 * Handles raw GATT callbacks for BLE provisioning. A failed connection, service discovery or
 * characteristic write closes the GATT and asks the owner to reconnect, and every MTU result leads
 * to sending the Wi-Fi parameters.
 */
package app.activate.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

public class BleGattCallback extends BluetoothGattCallback {
    public final BleDeviceActivator owner;

    public BleGattCallback(BleDeviceActivator owner) {
        this.owner = owner;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Success needs GATT_SUCCESS and a state other than disconnected, so status 0 with
        // STATE_DISCONNECTED still closes and retries.
        boolean success = true;
        //断开连接后，重试
        if (status != BluetoothGatt.GATT_SUCCESS) {
            success = false;
        } else {
            success = (newState != BluetoothProfile.STATE_DISCONNECTED);
        }
        if (!success) {
            gatt.close();
            owner.retryConnect();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        boolean success = true;
        if (status != BluetoothGatt.GATT_SUCCESS) {
            success = false;
        }

        // Discovery failures disconnect before closing, while the connection-state path only
        // closes.
        if (!success) {
            gatt.disconnect();
            gatt.close();
            owner.retryConnect();
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        // A failed negotiation falls back to 20-byte payloads, but the parameters are sent either
        // way.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            owner.bleConnector.setMtu(20);
        }
        owner.sendWifiParams();
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Successful writes are ignored here; only a failed write resets the connection.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            gatt.disconnect();
            gatt.close();
            owner.retryConnect();
        }
    }

}
