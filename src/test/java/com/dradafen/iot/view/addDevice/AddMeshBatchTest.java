/*
 * Adds two mesh bulbs in one batch: with BLE on and both bulbs known to the cloud, the test walks
 * to the direct scan screen, opens the batch screen from its menu and plays each bulb through
 * advertiseAndConnect in turn. The second bulb is advertised only once a new scan callback is
 * registered after the first. The test ends on the home tab listing a Mesh bulb card.
 */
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
import com.dradafen.iot.view.addDevice.mesh.BatchAddMeshBleConfigActivity;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A batch of mesh bulbs: each one found is provisioned, then the batch looks for the next. */
@RunWith(RobolectricTestRunner.class)
public class AddMeshBatchTest {
    @BeforeClass
    public static void startServers() throws Exception {
        FromStart.startServers();
    }

    @AfterClass
    public static void stopServers() {
        FromStart.stopServers();
    }

    /**
     * Runs one bulb through the batch: waits for a scan callback, advertises did from mac to every
     * callback, reports the GATT connection as up and waits until the cloud holds device did; the
     * idle steps between let posted work run.
     */
    static void advertiseAndConnect(BluetoothAdapter adapter, String mac, int did) throws InterruptedException {
        // the batch's next scan starts a moment after the last bulb
        idle();
        // null keeps waiting while no LE scan callback is registered.
        FromStart.until(() -> shadowOf(adapter).getLeScanCallbacks().isEmpty() ? null : adapter);
        // A copy of the callbacks is walked, so a callback that stops the scan may leave the list
        // meanwhile.
        for (BluetoothAdapter.LeScanCallback callback : new java.util.ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(adapter.getRemoteDevice(mac), -50, AddBleDeviceTest.advertisement(did));
        }
        // the bulb comes up on the connection the app opens to provision it
        idle();
        shadowOf(adapter.getRemoteDevice(mac)).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        FromStart.until(() -> {
            synchronized (FromStart.iotCloud) {
                return FromStart.iotCloud.devices.stream().filter(d -> d.get("deviceId").getAsInt() == did).findFirst().orElse(null);
            }
        });
    }

    /**
     * Ten rounds each advance the main looper by 300 ms and sleep 100 ms of real time, 3 s of
     * looper time and about 1 s of wall time in all, so background threads can progress between
     * looper steps.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(100);
        }
    }

    @Test
    public void twoBulbsAreAddedInOneBatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        adapter.enable();
        FromStart.iotCloud.meshDevice("A4:C1:38:00:00:91", 7091, AddBleDeviceTest.BULB);
        FromStart.iotCloud.meshDevice("A4:C1:38:00:00:92", 7092, AddBleDeviceTest.BULB);
        MainActivity main = FromStart.signIn();
        AddWifiDeviceTest.tap(main.findViewById(R.id.iv_add));
        AddDeviceNewActivity add = FromStart.next(main, AddDeviceNewActivity.class);
        FromStart.withText(add.getWindow().getDecorView(), "All products").performClick();
        AddWifiDeviceTest.tap(FromStart.withText(add.getWindow().getDecorView(), "Mesh bulb"));
        AddBleDeviceActivity ble = FromStart.next(add, AddBleDeviceActivity.class);
        AddWifiDeviceTest.tap(ble.findViewById(R.id.si_direct));
        ScanMeshDeviceActivity scan = FromStart.next(ble, ScanMeshDeviceActivity.class);
        // The scan screen's menu button opens the batch screen.
        AddWifiDeviceTest.tap(scan.findViewById(R.id.tb_menu));
        BatchAddMeshBleConfigActivity batch = FromStart.next(scan, BatchAddMeshBleConfigActivity.class);
        advertiseAndConnect(adapter, "A4:C1:38:00:00:91", 7091);
        // The second call starts with idle, giving the batch time to start its next scan after the
        // first bulb.
        advertiseAndConnect(adapter, "A4:C1:38:00:00:92", 7092);
        batch.onBackPressed();
        FromStart.withText(main.getWindow().getDecorView(), "Mesh bulb");
    }
}
