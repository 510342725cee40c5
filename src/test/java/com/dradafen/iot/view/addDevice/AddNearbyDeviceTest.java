package com.dradafen.iot.view.addDevice;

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
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A device found on the add screen's Nearby tab: a mesh bulb advertising nearby. */
@RunWith(RobolectricTestRunner.class)
public class AddNearbyDeviceTest {
    @BeforeClass
    public static void startServers() throws Exception {
        FromStart.startServers();
    }

    @AfterClass
    public static void stopServers() {
        FromStart.stopServers();
    }

    @Test
    public void aBulbFoundNearbyIsAddedAndShowsAsACard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        adapter.enable();
        String mac = "A4:C1:38:00:00:81";
        FromStart.iotCloud.meshDevice(mac, 7081, AddBleDeviceTest.BULB);
        MainActivity main = FromStart.signIn();
        AddWifiDeviceTest.tap(main.findViewById(R.id.iv_add));
        AddDeviceNewActivity add = FromStart.next(main, AddDeviceNewActivity.class);
        AddWifiDeviceTest.tap(FromStart.withText(add.getWindow().getDecorView(), add.getString(R.string.nearby_device_page_title)));
        FromStart.until(() -> shadowOf(adapter).getLeScanCallbacks().isEmpty() ? null : adapter);
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(adapter.getRemoteDevice(mac), -50, AddBleDeviceTest.advertisement(7081));
        }
        AddWifiDeviceTest.tap(FromStart.withText(add.getWindow().getDecorView(), "Mesh bulb"));
        AddBleDeviceActivity ble = FromStart.next(add, AddBleDeviceActivity.class);
        AddWifiDeviceTest.tap(ble.findViewById(R.id.si_direct));
        AddMeshBleConfigActivity config = FromStart.next(ble, AddMeshBleConfigActivity.class);
        Thread.sleep(1000);
        shadowOf(adapter.getRemoteDevice(mac)).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        FromStart.withText(config.getWindow().getDecorView(), config.getString(R.string.add_device_config_complete));
        synchronized (FromStart.iotCloud) {
            FromStart.iotCloud.devices.stream().filter(d -> d.get("deviceId").getAsInt() == 7081).findFirst().get();
        }
        config.onBackPressed();
        FromStart.withText(main.getWindow().getDecorView(), "Mesh bulb");
    }
}
