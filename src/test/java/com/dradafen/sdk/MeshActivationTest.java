/*
 * Drives the SDK's SIG mesh scan and activation through Robolectric's Bluetooth shadows. The test
 * hands a built advertisement to every LE scan callback the SDK registered, then simulates the
 * GATT connection that the activation opens, while the IotCloud server answers the node's cloud
 * requests. Callbacks record into events and finished, which the test polls with
 * SdkHarness.waitFor. activate must run before connect, because connect waits for a progress event
 * of the attempt before it reports the link up, and tearDown stops any activation left running.
 */
package com.dradafen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshActivateParameter;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.iotcloud.IotCloud;

@RunWith(RobolectricTestRunner.class)
public class MeshActivationTest {

    static final String BULB = "00010204000401";

    /**
     * An unprovisioned node's advertisement, 62 bytes: flags, the provisioning service UUID, its
     * service data (company 0x0161 in the device UUID) and the maker's data, which ends with the
     * pid (trait, schema, subcode, version) and the device id.
     */
    static byte[] advertisement(int did) {
        byte[] r = new byte[62];
        byte[] head = {2, 0x01, 0x06, 3, 0x03, 0x27, 0x18, 21, 0x16, 0x27, 0x18, 0x61, 0x01};
        System.arraycopy(head, 0, r, 0, head.length);
        // Length byte: 32 bytes, from index 30 through 61, reach the end of the 62-byte array.
        r[29] = 32;
        r[30] = (byte) 0xFF;
        // The device id is written low byte first: 7042 is 0x1B82, so it goes in as 0x82, 0x1B,
        // 0x00, 0x00.
        byte[] tail = {0x01, 0x00, 0x04, 0x04, 0x00, 0x01, (byte) did, (byte) (did >> 8), (byte) (did >> 16), (byte) (did >> 24)};
        // The 10 tail bytes fill indexes 50 to 59, which leaves the last two zero.
        System.arraycopy(tail, 0, r, 50, tail.length);
        return r;
    }

    Application app;
    UserModel user;
    BluetoothAdapter adapter;
    /**
     * A copy-on-write list, so the test thread can read or print it while SDK callbacks append to
     * it.
     */
    final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * A one-element array lets the anonymous callback set the result; it stays null until onFinish
     * runs, and the waits poll for that.
     */
    final List<SigMeshDevice>[] finished = new List[1];

    @Before
    public void setUp() {
        // App.initSYSDK has started the mesh part
        app = SdkHarness.init();
        user = SdkHarness.signUpAndIn("pw");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    @After
    public void tearDown() {
        // Stops any activation still running, because the SDK's singletons outlive the test.
        SYSdk.getSigMeshInstance().stopMeshActivate();
    }

    /** As AddMeshBleConfigActivity adds one node that was found. */
    void activate(SigMeshDevice node) {
        MeshActivateParameter parameter = new MeshActivateParameter().setActivateCloudEnable(false).setActivateTimeout(60000);
        // Passes a fresh SigMeshDevice built from the node's device, signal and scan record, not
        // the found object itself.
        SYSdk.getSigMeshInstance().startMeshActivate(Arrays.asList(new SigMeshDevice(node.device, node.rssi, node.scanRecord)),
                parameter, new MeshActivateCallBack() {
                    public void onFinish(List<SigMeshDevice> list) {
                        finished[0] = list;
                    }
                    public void onFail(int code) {
                        events.add("failed " + code);
                    }
                    public void onProgress(int sum, int index, int state) {
                        // Each progress state is kept in arrival order; the tests compare the
                        // whole sequence.
                        events.add("state " + state);
                    }
                });
    }

    /** The node comes up on the connection the app opened to provision it. */
    void connect(String mac, int attempt) {
        // Waits until at least attempt progress events have arrived, so the connection is reported
        // up only after this attempt has started.
        SdkHarness.waitFor(() -> events.size() >= attempt, 10000);
        // The shadow device reports to the GATT connection the SDK opened to this address that it
        // succeeded.
        shadowOf(adapter.getRemoteDevice(mac)).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void meshBulbIsScannedProvisionedBoundAndAddedToTheCloud() {
        IotCloud cloud = SdkHarness.cloud();
        String mac = "A4:C1:38:00:00:42";
        int did = 7042;
        // Registers the node's address, id and pid with the cloud so it can answer for this node;
        // the second test leaves this step out.
        cloud.meshDevice(mac, did, BULB);

        // as ScanMeshDeviceActivity looks for the product's nodes
        List<SigMeshDevice> found = new CopyOnWriteArrayList<>();
        ScanParameter scan = new ScanParameter();
        scan.setScanBrandList(Collections.singletonList("0001"));
        // 353 equals 0x0161, the company carried in the advertisement's service data.
        scan.setScanIncludeCid(353);
        scan.setScanIncludePid(new String[]{BULB});
        scan.setScanTime(30 * 1000L);
        SYSdk.getSigMeshInstance().startScan(scan, new MeshDeviceScanCallBack() {
            public void onFind(SigMeshDevice device) {
                found.add(device);
            }
            public void onFinish(List<SigMeshDevice> list) {
            }
            public void onFail(int code) {
                events.add("scan failed " + code);
            }
        });
        // Waits until the scan has registered an LE callback or reported a failure.
        SdkHarness.waitFor(() -> !events.isEmpty() || !shadowOf(adapter).getLeScanCallbacks().isEmpty(), 5000);
        assertEquals(Collections.emptyList(), events);
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            // Every registered callback gets the same advertisement at -50 dBm, as one real scan
            // result would arrive.
            callback.onLeScan(adapter.getRemoteDevice(mac), -50, advertisement(did));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one find shows that the brand, company and pid filters all accepted the
        // advertisement.
        assertEquals(1, found.size());
        assertEquals(BULB, found.get(0).pid);
        SYSdk.getSigMeshInstance().stopScan();

        // the app asks the cloud for the node's auth data, provisions it over GATT, binds the app
        // key and registers it
        activate(found.get(0));
        connect(mac, 1);
        SdkHarness.waitFor(() -> finished[0] != null || events.stream().anyMatch(e -> e.startsWith("failed")), 15000);
        // One connection is enough: the four states arrive in order and nothing fails.
        assertEquals("[state 0, state 1, state 2, state 3]", events.toString());
        assertEquals(3, finished[0].get(0).isBindState);
        assertEquals(did, finished[0].get(0).did);

        JsonObject added = cloud.devices.stream().filter(d -> d.get("deviceId").getAsInt() == did).findFirst().orElse(null);
        assertTrue("not in the cloud", added != null);
        assertEquals("A4C138000042", added.get("deviceAddress").getAsString());
        assertEquals(BULB, added.get("productId").getAsString());
        assertEquals(user.getUserId(), added.get("userId").getAsInt());
        assertEquals(2, added.get("locaDid").getAsInt());
    }

    @Test
    public void aNodeTheCloudDoesNotKnowGetsNoAddressAndIsNotAdded() {
        String mac = "A4:C1:38:00:00:43";
        // The cloud has no record for this address, so the run cannot get the node's auth data.
        activate(new SigMeshDevice(adapter.getRemoteDevice(mac), -50, advertisement(7043)));
        // provisioning fails, is tried once more, then the run ends with the node unbound
        connect(mac, 1);
        // The retry opens a new connection, which is reported up after its own progress event.
        connect(mac, 2);
        SdkHarness.waitFor(() -> finished[0] != null, 10000);
        assertEquals("[state 0, state 0]", events.toString());
        assertEquals(0, finished[0].get(0).isBindState);
        assertTrue(SdkHarness.cloud().devices.stream().noneMatch(d -> d.get("deviceId").getAsInt() == 7043));
    }

    @Test
    public void aScanAskedForWhileOneRunsIsToldItFailed() {
        // as ScanDeviceFragment looks for nodes nearby, then ScanMeshDeviceActivity for the bulbs
        ScanParameter scan = new ScanParameter();
        scan.setScanBrandList(Collections.singletonList("0001"));
        scan.setScanTime(30 * 1000L);
        SYSdk.getSigMeshInstance().startScan(scan, new MeshDeviceScanCallBack() {
            public void onFind(SigMeshDevice device) {
            }
            public void onFinish(List<SigMeshDevice> list) {
            }
            public void onFail(int code) {
                events.add("first failed " + code);
            }
        });
        // The first scan must be running before the second one is asked for.
        SdkHarness.waitFor(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty(), 5000);
        SYSdk.getSigMeshInstance().startScan(scan, new MeshDeviceScanCallBack() {
            public void onFind(SigMeshDevice device) {
            }
            public void onFinish(List<SigMeshDevice> list) {
            }
            public void onFail(int code) {
                events.add("second failed " + code);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Only the second scan fails, with code 101; the first keeps running until stopScan.
        assertEquals("[second failed 101]", events.toString());
        SYSdk.getSigMeshInstance().stopScan();
    }
}
