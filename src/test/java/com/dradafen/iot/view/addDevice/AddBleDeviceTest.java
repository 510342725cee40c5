package com.dradafen.iot.view.addDevice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import com.dradafen.iot.FromStart;
import com.dradafen.iot.R;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BLE mesh devices added from the home tab: a bulb of the catalogue, provisioned directly. */
@RunWith(RobolectricTestRunner.class)
public class AddBleDeviceTest {
    static final String BULB = "00010204000401";

    @BeforeClass
    public static void startServers() throws Exception {
        FromStart.startServers();
    }

    @AfterClass
    public static void stopServers() {
        FromStart.stopServers();
    }

    /** An unprovisioned node's advertisement: the provisioning service, company 0x0161, the bulb's pid and its device id. */
    static byte[] advertisement(int did) {
        byte[] r = new byte[62];
        byte[] head = {2, 0x01, 0x06, 3, 0x03, 0x27, 0x18, 21, 0x16, 0x27, 0x18, 0x61, 0x01};
        System.arraycopy(head, 0, r, 0, head.length);
        r[29] = 32;
        r[30] = (byte) 0xFF;
        byte[] tail = {0x01, 0x00, 0x04, 0x04, 0x00, 0x01, (byte) did, (byte) (did >> 8), (byte) (did >> 16), (byte) (did >> 24)};
        System.arraycopy(tail, 0, r, 50, tail.length);
        return r;
    }

    @Test
    public void aMeshBulbOfTheCatalogueIsProvisionedDirectlyAndShowsAsACard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        adapter.enable();
        String mac = "A4:C1:38:00:00:52";
        FromStart.iotCloud.meshDevice(mac, 7052, BULB);
        MainActivity main = FromStart.signIn();
        AddWifiDeviceTest.tap(main.findViewById(R.id.iv_add));
        AddDeviceNewActivity add = FromStart.next(main, AddDeviceNewActivity.class);
        FromStart.withText(add.getWindow().getDecorView(), "All products").performClick();
        AddWifiDeviceTest.tap(FromStart.withText(add.getWindow().getDecorView(), "Mesh bulb"));
        AddBleDeviceActivity ble = FromStart.next(add, AddBleDeviceActivity.class);
        AddWifiDeviceTest.tap(ble.findViewById(R.id.si_direct));
        ScanMeshDeviceActivity scan = FromStart.next(ble, ScanMeshDeviceActivity.class);
        // the bulb advertises
        FromStart.until(() -> shadowOf(adapter).getLeScanCallbacks().isEmpty() ? null : adapter);
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(adapter.getRemoteDevice(mac), -50, advertisement(7052));
        }
        AddWifiDeviceTest.tap(FromStart.withText(scan.getWindow().getDecorView(), BULB));
        AddMeshBleConfigActivity config = FromStart.next(scan, AddMeshBleConfigActivity.class);
        // the bulb comes up on the connection the app opens to provision it
        Thread.sleep(1000);
        shadowOf(adapter.getRemoteDevice(mac)).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        FromStart.until(() -> {
            synchronized (FromStart.iotCloud) {
                return FromStart.iotCloud.devices.stream().filter(d -> d.get("deviceId").getAsInt() == 7052).findFirst().orElse(null);
            }
        });
        FromStart.withText(config.getWindow().getDecorView(), config.getString(R.string.add_device_config_complete));
        config.onBackPressed();
        FromStart.withText(main.getWindow().getDecorView(), "Mesh bulb");
    }
}
