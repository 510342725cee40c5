package com.dradafen.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.blufi.espressif.BlufiClient;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BleActivationTest {

    static final String SOCKET = "00010101000101";

    /**
     * An advertisement with the maker's block (0x1d, 0xFF, "SY"): MAC, pid (trait, maker, product,
     * subcode, version), device id and attribute.
     */
    static byte[] advertisement(int did) {
        byte[] r = new byte[62];
        byte[] head = {2, 0x01, 0x06, 0x1d, (byte) 0xFF, 'S', 'Y',
                0x56, 0x34, 0x12, 0x38, (byte) 0xC1, (byte) 0xA4, 0,
                0x01, 0x00, 0x01, 0x01, 0x01, 0x00, 0x01,
                (byte) did, (byte) (did >> 8), (byte) (did >> 16), (byte) (did >> 24), 0, 0, 0, 1};
        System.arraycopy(head, 0, r, 0, head.length);
        return r;
    }

    @Test
    public void bluFiGivesTheDeviceTheRouterAndBrokerThenAddsIt() {
        Application app = SdkHarness.init();
        UserModel user = SdkHarness.signUpAndIn("pw");
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        int did = 8042;
        BluetoothDevice device = adapter.getRemoteDevice("A4:C1:38:12:34:56");
        SigMeshDevice found = new SigMeshDevice(device, -50, advertisement(did));
        assertEquals(SOCKET, found.pid);

        List<String> events = new CopyOnWriteArrayList<>();
        final DeviceModel[] added = new DeviceModel[1];
        ActivateParameters parameters = new ActivateParameters().setActivateWifiSsid("home-router")
                .setActivateWifiPwd("router-pw").setActivateTimeOut(60000);
        SYSdk.getBleDeviceInstance().createActivator(found, parameters, new IActivateListener() {
            public void onSuccess(int step, DeviceModel deviceModel) {
                events.add("step " + step);
                if (deviceModel != null) {
                    added[0] = deviceModel;
                }
            }
            public void onFailed(int errorCode, String errorMsg) {
                events.add("failed " + errorCode);
            }
            public void onProgress(int progress) {
            }
        });
        try {
            SYSdk.getBleDeviceInstance().startActivate();
            // the device: its BluFi service, then the connection coming up
            assertEquals(1, shadowOf(device).getBluetoothGatts().size());
            BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
            BluetoothGattService service = new BluetoothGattService(BlufiClient.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            // every frame the app writes, in order
            List<byte[]> frames = new CopyOnWriteArrayList<>();
            BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(BlufiClient.WRITE_UUID,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
                @Override
                public boolean setValue(byte[] value) {
                    frames.add(value);
                    return super.setValue(value);
                }
            };
            BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(BlufiClient.NOTIFY_UUID,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            service.addCharacteristic(write);
            service.addCharacteristic(notify);
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            SdkHarness.waitFor(() -> !frames.isEmpty(), 5000);

            // station mode, the router's name and password
            byte[] wifi = frames.get(0);
            byte[] ssid = "home-router".getBytes(StandardCharsets.UTF_8);
            assertEquals(1, wifi[0]);
            assertEquals(1, wifi[1]);
            assertEquals(ssid.length, wifi[2]);
            assertArrayEquals(ssid, Arrays.copyOfRange(wifi, 3, 3 + ssid.length));
            assertEquals("router-pw", new String(wifi, 3 + ssid.length, wifi.length - 3 - ssid.length, StandardCharsets.UTF_8));
            notify.setValue(new byte[]{1, 0});
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);

            // having joined the router, it is told its id, owner, key and broker
            SdkHarness.waitFor(() -> frames.size() > 1, 5000);
            assertEquals(2, frames.size());
            byte[] custom = frames.get(1);
            assertEquals(2, custom[0]);
            JsonObject info = JsonParser.parseString(new String(custom, 1, custom.length - 1, StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(String.valueOf(did), info.get("deviceId").getAsString());
            assertEquals(String.valueOf(user.getUserId()), info.get("userId").getAsString());
            assertEquals("d/" + did, info.getAsJsonObject("mqttInfo").get("username").getAsString());
            notify.setValue(("\u0002{\"errorCode\":\"0\",\"token\":\"tk1,tk2,tk3\"}").getBytes(StandardCharsets.UTF_8));
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);

            SdkHarness.waitFor(() -> events.stream().anyMatch(e -> e.startsWith("failed"))
                    || SdkHarness.cloud().devices.stream().anyMatch(d -> d.get("deviceId").getAsInt() == did), 15000);
            assertTrue(events.toString(), events.stream().noneMatch(e -> e.startsWith("failed")));
            JsonObject d = SdkHarness.cloud().devices.stream().filter(o -> o.get("deviceId").getAsInt() == did).findFirst().get();
            assertEquals(SOCKET, d.get("productId").getAsString());
            assertEquals("A4C138123456", d.get("deviceAddress").getAsString());
            assertEquals(user.getUserId(), d.get("userId").getAsInt());
        } finally {
            SYSdk.getBleDeviceInstance().stopActivate();
        }
    }
}
