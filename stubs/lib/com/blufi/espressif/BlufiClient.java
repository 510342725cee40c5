// Stand-in for the EspBlufi client: a GATT connection to the device's BluFi service. Frames are
// written whole to the write characteristic, one at a time: [0x01, opMode, ssidLength, ssid...,
// password (UTF-8)...] for configure and [0x02, data...] for custom data. The device answers on the
// notify characteristic with [0x01, status] for configure and [0x02, data...] for custom data.
// No key exchange or encryption.
package com.blufi.espressif;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import app.ble.connect.BleConnector;

import com.blufi.espressif.params.BlufiConfigureParams;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;
import java.util.UUID;

public class BlufiClient implements BleConnector {
    public static final UUID SERVICE_UUID = UUID.fromString("0000b1f0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000b1f1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000b1f2-0000-1000-8000-00805f9b34fb");
    public static final byte FRAME_CONFIGURE = 0x01;
    public static final byte FRAME_CUSTOM = 0x02;

    private final Context context;
    private final BluetoothDevice device;
    private BluetoothGattCallback gattCallback;
    private BlufiCallback blufiCallback;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private final Queue<byte[]> frames = new ArrayDeque<>();
    private boolean writing;
    private int mtu = 20;

    public BlufiClient(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    public void setGattCallback(BluetoothGattCallback callback) {
        this.gattCallback = callback;
    }

    public void setBlufiCallback(BlufiCallback callback) {
        this.blufiCallback = callback;
    }

    @Override
    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public int getMtu() {
        return mtu;
    }

    public void connect() {
        gatt = device.connectGatt(context, false, new ClientGattCallback());
    }

    public synchronized void close() {
        frames.clear();
        writing = false;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    public void configure(BlufiConfigureParams params) {
        byte[] ssid = params.getStaSSIDBytes() == null ? new byte[0] : params.getStaSSIDBytes();
        byte[] password = params.getStaPassword() == null ? new byte[0] : params.getStaPassword().getBytes(StandardCharsets.UTF_8);
        // This stub packs op mode, SSID and password into one frame; the EspBlufi client sends
        // each of them as a separate BluFi data frame with its own type and sequence number.
        byte[] frame = new byte[3 + ssid.length + password.length];
        frame[0] = FRAME_CONFIGURE;
        frame[1] = (byte) params.getOpMode();
        frame[2] = (byte) ssid.length;
        System.arraycopy(ssid, 0, frame, 3, ssid.length);
        System.arraycopy(password, 0, frame, 3 + ssid.length, password.length);
        write(frame);
    }

    public void postCustomData(byte[] data) {
        byte[] frame = new byte[data.length + 1];
        frame[0] = FRAME_CUSTOM;
        System.arraycopy(data, 0, frame, 1, data.length);
        write(frame);
    }

    private synchronized void write(byte[] frame) {
        frames.add(frame);
        if (!writing) {
            writeNext();
        }
    }

    private synchronized void writeNext() {
        byte[] frame = frames.poll();
        writing = frame != null;
        if (frame == null || gatt == null || writeCharacteristic == null) {
            writing = false;
            return;
        }
        writeCharacteristic.setValue(frame);
        if (!gatt.writeCharacteristic(writeCharacteristic)) {
            writing = false;
        }
    }

    private class ClientGattCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (gattCallback != null) {
                gattCallback.onConnectionStateChange(g, status, newState);
            }
            if (blufiCallback != null) {
                blufiCallback.onStateChanged(BlufiClient.this, newState);
            }
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (gattCallback != null) {
                gattCallback.onServicesDiscovered(g, status);
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            BluetoothGattService service = g.getService(SERVICE_UUID);
            writeCharacteristic = service == null ? null : service.getCharacteristic(WRITE_UUID);
            notifyCharacteristic = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
            if (notifyCharacteristic != null) {
                g.setCharacteristicNotification(notifyCharacteristic, true);
            }
            if (blufiCallback != null) {
                blufiCallback.onServicesFound(BlufiClient.this, g, service, writeCharacteristic, notifyCharacteristic);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Here the stored size is only kept and returned and never splits a frame; the
                // EspBlufi client cuts each outgoing frame into packets no longer than its set
                // length limit.
                mtu = newMtu - 3;
            }
            if (gattCallback != null) {
                gattCallback.onMtuChanged(g, newMtu, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (gattCallback != null) {
                gattCallback.onCharacteristicWrite(g, characteristic, status);
            }
            writeNext();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            if (gattCallback != null) {
                gattCallback.onCharacteristicChanged(g, characteristic);
            }
            byte[] value = characteristic.getValue();
            if (blufiCallback == null || !NOTIFY_UUID.equals(characteristic.getUuid()) || value == null || value.length == 0) {
                return;
            }
            if (value[0] == FRAME_CONFIGURE) {
                blufiCallback.onConfigureResult(BlufiClient.this, value.length > 1 ? value[1] : -1);
            } else if (value[0] == FRAME_CUSTOM) {
                blufiCallback.onReceive(BlufiClient.this, 0, Arrays.copyOfRange(value, 1, value.length));
            }
        }
    }
}
