/*
 * Pairs simulated LAN devices with the signed-in user through the SDK's Wi-Fi, EspTouch,
 * scanned-code and access-point flows, and checks both the device's state and the stub cloud's
 * device list. The listener records each callback as a string in events and keeps the reported
 * device in added. The test polls these with SdkHarness.waitFor while the pairing work runs on
 * other threads. tearDown stops the Wi-Fi activator only if one was started, and closes the device
 * if one exists. Failure events end most waits early, so the assertions that follow can print the
 * recorded events.
 */
package com.dradafen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dradafen.sdk.SdkHarness.Result;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.ap.IApActivateListener;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.UserModel;
import com.google.gson.JsonObject;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.activate.DeviceActivator;
import com.dradafen.smart.activate.DeviceConfigError;
import app.cmd.packet.DeviceDataManager;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import stub.iotcloud.IotCloud;
import stub.iotcloud.LanDevice;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

    /**
     * The simulated device for the running test; it stays null in the scanned-code test, which
     * tearDown allows for.
     */
    LanDevice device;
    UserModel user;
    /**
     * Written from callback threads while the test thread streams it, hence a copy-on-write list.
     */
    final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * A one-element array so the anonymous listener can store the device it is given.
     */
    final DeviceModel[] added = new DeviceModel[1];
    /**
     * Set once the Wi-Fi activator is started, so tearDown stops only what was started.
     */
    boolean wifiPairing;

    @Before
    public void setUp() {
        SdkHarness.init();
        user = SdkHarness.signUpAndIn("pw");
    }

    @After
    public void tearDown() {
        if (wifiPairing) {
            SYSdk.getDeviceActivatorInstance().stopActivate();
        }
        if (device != null) {
            device.close();
        }
    }

    IActivateListener listener() {
        return new IActivateListener() {
            @Override
            public void onSuccess(int step, DeviceModel deviceModel) {
                // Every step is logged, but only a non-null device model replaces the stored one.
                events.add("step " + step);
                if (deviceModel != null) {
                    added[0] = deviceModel;
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                events.add("failed " + errorCode);
            }

            @Override
            public void onProgress(int progress) {
            }
        };
    }

    void pair(String pid, ActivateParameters parameters) throws Exception {
        // The device id is 4242 plus the nanosecond clock modulo 1000, so it varies between runs;
        // the device answers UDP on port 13859.
        device = new LanDevice(4242 + (int) (System.nanoTime() % 1000), pid, "AABBCCDD0042", "1.0.0").listenUdp(13859);
        // Uses MODE_TWO with EspTouch turned off, a fixed router and a 20 second timeout; the
        // activator is created before it is started.
        parameters.setActivateType(DeviceActivator.MODE_TWO).setActivateProductList(pid)
                .setActivateESPTouchEnable(false).setActivateWifiSsid("home-router").setActivateWifiPwd("router-pw")
                .setActivateTimeOut(20000);
        SYSdk.getDeviceActivatorInstance().createActivator(parameters, listener());
        // Set before starting, so tearDown still stops the activator if startActivate throws.
        wifiPairing = true;
        SYSdk.getDeviceActivatorInstance().startActivate();
    }

    @Test
    public void wifiPairingBindsTheDeviceAndAddsItToTheCloud() throws Exception {
        pair("00010101000101", new ActivateParameters());
        // Ends on the first failure event, or once the listener holds a device and the cloud lists
        // one with this device's id.
        SdkHarness.waitFor(() -> events.stream().anyMatch(e -> e.startsWith("failed")) || (added[0] != null
                && SdkHarness.cloud().devices.stream().anyMatch(d -> d.get("deviceId").getAsInt() == device.deviceId)), 20000);
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.startsWith("failed")));
        // the device now belongs to this user and knows the broker and its key
        assertEquals(String.valueOf(user.getUserId()), device.ownerId);
        assertNotNull(device.key);
        JsonObject mqtt = device.mqttInfo;
        assertEquals(IotCloud.HOST, mqtt.get("addr").getAsString());
        // The broker user name is d/ followed by the device id.
        assertEquals("d/" + device.deviceId, mqtt.get("username").getAsString());
        // The local device list fills in later, so it is awaited before its product id is read.
        SdkHarness.waitFor(() -> DeviceDataManager.getInstance().getDeviceById(device.deviceId) != null, 5000);
        assertEquals("00010101000101", DeviceDataManager.getInstance().getDeviceById(device.deviceId).getProductId());
    }

    @Test
    public void espTouchCarriesTheRouterPasswordToTheDevice() throws Exception {
        // Uses a fixed id and listens both for UDP and for EspTouch on port 7001; EspTouch is left
        // at the parameters' default rather than turned off.
        device = new LanDevice(4343, "00010101000101", "AABBCCDD0043", "1.0.0").listenUdp(13859).listenEspTouch(7001);
        ActivateParameters parameters = new ActivateParameters().setActivateType(DeviceActivator.MODE_TWO)
                .setActivateProductList("00010101000101").setActivateWifiSsid("home-router").setActivateWifiPwd("router-pw")
                .setActivateTimeOut(20000);
        SYSdk.getDeviceActivatorInstance().createActivator(parameters, listener());
        wifiPairing = true;
        SYSdk.getDeviceActivatorInstance().startActivate();
        // the device joins the router, and answers, only once EspTouch has told it the password
        SdkHarness.waitFor(() -> "router-pw".equals(device.espTouchPassword(4)), 15000);
        SdkHarness.waitFor(() -> added[0] != null || events.stream().anyMatch(e -> e.startsWith("failed")), 20000);
        assertEquals(String.valueOf(user.getUserId()), device.ownerId);
    }

    @Test
    public void anotherBrandsDeviceIsRefused() throws Exception {
        // Only brand 0001 is allowed; the refusal must come as ERROR_200, and the device must
        // never receive a key.
        pair("00020101000101", new ActivateParameters().setActivateBrandList(Arrays.asList("0001")));
        SdkHarness.waitFor(() -> !events.isEmpty() && events.stream().anyMatch(e -> e.startsWith("failed")), 20000);
        assertTrue(events.toString(), events.contains("failed " + DeviceConfigError.ERROR_200.getErrorCode()));
        assertEquals(null, device.key);
    }

    @Test
    public void scannedCodeBindsADevice() {
        String code = "https://qr.example/d?PID=0001070D000101&SN=SN00042&P=pw42&T=tk42";
        Result<Object> bound = new Result<>();
        SYSdk.getAuthDeviceInstance().addAuthDevice(code, bound);
        bound.value();
        // The cloud's device id is found by the serial number carried in the scanned code.
        int did = SdkHarness.cloud().devices.stream().filter(d -> "SN00042".equals(d.get("deviceAddress").getAsString()))
                .findFirst().get().get("deviceId").getAsInt();
        SdkHarness.waitFor(() -> DeviceDataManager.getInstance().getDeviceById(did) != null, 5000);
        Result<Object> twice = new Result<>();
        SYSdk.getAuthDeviceInstance().addAuthDevice(code, twice);
        // Scanning the same code again fails with 10021.
        assertEquals("10021", twice.error());
        Result<Object> partial = new Result<>();
        SYSdk.getAuthDeviceInstance().addAuthDevice("https://qr.example/d?PID=0001070D000101", partial);
        // A code that carries only the product id fails with 101.
        assertEquals("101", partial.error());
    }

    @Test
    public void apPairingGivesTheDeviceTheRouterThenBindsIt() throws Exception {
        device = new LanDevice(5151, "00010101000101", "AABBCCDD0051", "1.0.0")
                .listenUdp(13859).listenUdp(System.getProperty("sdk.ap.address"), 13859);
        String apSsid = "NVC_01_0001_00_0051_0101ff_00";
        ActivateParameters parameters = new ActivateParameters().setActivateDeviceSsid(apSsid)
                .setActivateWifiSsid("home-router").setActivateWifiPwd("router-pw").setActivateTimeOut(30000);
        // The AP listener keeps its own event list and also logs a Wi-Fi connect failure together
        // with the SSID.
        final List<String> ap = new CopyOnWriteArrayList<>();
        SYSdk.getApActivatorInstance().createActivator(parameters, new IApActivateListener() {
            public void onSuccess(int step, DeviceModel deviceModel) {
                ap.add("step " + step);
            }
            public void onFailed(int errorCode, String errorMsg) {
                ap.add("failed " + errorCode);
            }
            public void onProgress(int progress) {
            }
            public void onConnectWifiFailure(String ssid) {
                ap.add("wifi " + ssid);
            }
        });
        try {
            SYSdk.getApActivatorInstance().startActivate();
            // through its access point, the device is told the router
            SdkHarness.waitFor(() -> device.routerSsid != null, 10000);
            assertEquals("home-router", device.routerSsid);
            // the phone is back on the router
            Application app = RuntimeEnvironment.getApplication();
            WifiInfo wifi = ShadowWifiInfo.newInstance();
            // Android reports SSIDs wrapped in double quotes, so the SSID is set that way.
            shadowOf(wifi).setSSID("\"home-router\"");
            Intent connected = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
                    .putExtra(WifiManager.EXTRA_WIFI_INFO, wifi);
            // The broadcast is resent on every poll, so a receiver registered after the first send
            // still sees the phone back on the router; the wait ends when the device has a key or
            // a failure is logged.
            SdkHarness.waitFor(() -> {
                app.sendBroadcast(connected);
                return device.key != null || ap.stream().anyMatch(e -> e.startsWith("failed"));
            }, 15000);
            SdkHarness.waitFor(() -> {
                // Reads the device list while holding the cloud object's monitor, so the read does
                // not interleave with other code that locks the same object.
                synchronized (SdkHarness.cloud()) {
                    // 5151 is the id this device was created with.
                    return SdkHarness.cloud().devices.stream().anyMatch(d -> d.get("deviceId").getAsInt() == 5151)
                            || ap.stream().anyMatch(e -> e.startsWith("failed"));
                }
            }, 15000);
            assertTrue(ap.toString(), ap.stream().noneMatch(e -> e.startsWith("failed")));
            assertEquals(String.valueOf(user.getUserId()), device.ownerId);
        } finally {
            // Stopped in finally, so a failing assertion still ends the AP activation.
            SYSdk.getApActivatorInstance().stopActivate();
        }
    }
}
