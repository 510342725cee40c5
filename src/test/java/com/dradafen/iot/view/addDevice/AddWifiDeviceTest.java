/*
 * Pairs two Wi-Fi devices through the app's UI, each answered by a LanDevice listening on local
 * UDP ports. The socket goes through the catalogue, the router password, the recovery guide and
 * the config page, and counts as paired once its ownerId changes. The light takes the same path
 * but switches to the access-point pages, and onRouter changes the phone's network around a
 * simulated trip to settings. Both devices use UDP port 13859, so the light waits for the socket
 * to release it. The static onRouter, tap and cloudDevice helpers are shared with the other add
 * tests in this package.
 */
package com.dradafen.iot.view.addDevice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.dradafen.iot.FromStart;
import com.dradafen.iot.R;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.socket.SocketActivity;
import com.dradafen.iot.view.addDevice.ap.APConfigActivity;
import com.dradafen.iot.view.addDevice.ap.AddApDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.ap.ConnectDeviceAPActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceConfigActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.ui.SuperEditText;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import stub.iotcloud.LanDevice;

/** Wi-Fi devices added from the home tab: from the catalogue by EspTouch, and by the device's access point. */
@RunWith(RobolectricTestRunner.class)
public class AddWifiDeviceTest {
    /**
     * Both properties are set before the servers start; the tests also read sdk.ap.address back to
     * bind the light's access-point listener.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        // the LAN broadcasts and the device's access point are on this machine
        System.setProperty("sdk.lan.broadcast", "127.0.0.1");
        System.setProperty("sdk.ap.address", "127.0.0.2");
        FromStart.startServers();
    }

    @AfterClass
    public static void stopServers() {
        FromStart.stopServers();
    }

    /**
     * Fakes the phone's Wi-Fi connection by enabling Wi-Fi and installing a fresh WifiInfo named
     * after the given SSID, which replaces the earlier one; each call is therefore a switch to
     * another network.
     */
    static void onRouter(String ssid) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // WifiInfo gives it quoted, as Android does
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** Taps the view where the user sees it (the view, or the row that holds it), a second after the last tap. */
    static void tap(View view) throws InterruptedException {
        // the app drops a second tap within a second (by the wall clock)
        Thread.sleep(1000);
        // Climbs one parent at a time to the first clickable view, the way a tap on a label
        // reaches its row; the given view must be clickable itself or have a clickable ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void catalogueDevicesPairByEspTouchAndByTheirAccessPointAndShowAsCards() throws Exception {
        // The socket has device id 5151, answers LAN UDP on port 13859 and listens on 7001 for
        // pairing; both ports stay bound until close() in the finally block.
        LanDevice socket = new LanDevice(5151, "00010101000101", "AABBCCDD0051", "1.0.0").listenUdp(13859).listenEspTouch(7001);
        onRouter("home-router");
        MainActivity main = FromStart.signIn();
        try {
            tap(main.findViewById(R.id.iv_add));
            AddDeviceNewActivity add = FromStart.next(main, AddDeviceNewActivity.class);
            // A plain performClick, without tap's one-second pause.
            FromStart.withText(add.getWindow().getDecorView(), "All products").performClick();
            tap(FromStart.withText(add.getWindow().getDecorView(), "Smart socket"));
            AddWifiDeviceRouterActivity router = FromStart.next(add, AddWifiDeviceRouterActivity.class);
            ((SuperEditText) router.findViewById(R.id.set_pwd)).setEditText("router-pw");
            tap(router.findViewById(R.id.bt_ok));
            AddWifiDeviceRecoveryActivity recovery = FromStart.next(router, AddWifiDeviceRecoveryActivity.class);
            // its guide: the step, and its picture from the cloud
            FromStart.withText(recovery.getWindow().getDecorView(), "Power on the Smart socket and hold its button for 5 seconds, until its light blinks fast.");
            ImageView picture = recovery.findViewById(R.id.item_1);
            // The guide picture arrives later; getDrawable gives null until it is set, and
            // FromStart.until waits for a non-null value.
            FromStart.until(picture::getDrawable);
            tap(recovery.findViewById(R.id.bt_ok));
            AddWifiDeviceConfigActivity config = FromStart.next(recovery, AddWifiDeviceConfigActivity.class);
            // Pairing is complete when the socket's ownerId is no longer "0"; the lambda gives
            // null until then.
            FromStart.until(() -> socket.ownerId.equals("0") ? null : socket);
            FromStart.withText(config.getWindow().getDecorView(), config.getString(R.string.add_device_config_complete));
            config.onBackPressed();
            // Both values come from the cloud's own record for device 5151, not from the app.
            assertEquals("00010101000101", cloudDevice(5151).get("productId").getAsString());
            assertEquals("Smart socket", cloudDevice(5151).get("remarks").getAsString());
            // its page bears its name
            tap(FromStart.withText(main.getWindow().getDecorView(), "Smart socket"));
            SocketActivity page = FromStart.next(main, SocketActivity.class);
            assertEquals("Smart socket", ((TextView) page.findViewById(R.id.tb_title)).getText().toString());
            page.finish();
        } finally {
            socket.close();
        }

        // a second device, a ceiling light, by its access point (the compatibility mode)
        LanDevice light = new LanDevice(6161, "00010104000101", "AABBCCDD0061", "1.0.0")
                .listenUdp(System.getProperty("sdk.ap.address"), 13859);
        // the socket's port is free once its receiving thread has seen the close
        FromStart.until(() -> {
            // Each attempt binds 13859 again; an IOException means the socket still holds the
            // port, and returning null makes until retry.
            try {
                return light.listenUdp(13859);
            } catch (IOException inUse) {
                return null;
            }
        });
        try {
            tap(main.findViewById(R.id.iv_add));
            AddDeviceNewActivity add = FromStart.next(main, AddDeviceNewActivity.class);
            FromStart.withText(add.getWindow().getDecorView(), "All products").performClick();
            tap(FromStart.withText(add.getWindow().getDecorView(), "Ceiling light"));
            AddWifiDeviceRouterActivity router = FromStart.next(add, AddWifiDeviceRouterActivity.class);
            ((SuperEditText) router.findViewById(R.id.set_pwd)).setEditText("router-pw");
            tap(router.findViewById(R.id.bt_ok));
            AddWifiDeviceRecoveryActivity recovery = FromStart.next(router, AddWifiDeviceRecoveryActivity.class);
            // The recovery page's menu button leads to the access-point recovery page instead of
            // the config page.
            tap(recovery.findViewById(R.id.tb_menu));
            AddApDeviceRecoveryActivity apRecovery = FromStart.next(recovery, AddApDeviceRecoveryActivity.class);
            FromStart.withText(apRecovery.getWindow().getDecorView(), "Hold the button of the Ceiling light for 10 seconds, until its light blinks slowly.");
            tap(apRecovery.findViewById(R.id.bt_ok));
            Intent toConnect = FromStart.until(() -> shadowOf(apRecovery).getNextStartedActivity());
            ActivityController<ConnectDeviceAPActivity> connect = Robolectric.buildActivity(ConnectDeviceAPActivity.class, toConnect).setup();
            // the user joins the device's hotspot in the settings and comes back
            tap(connect.get().findViewById(R.id.bt_connect_ap));
            connect.pause().stop();
            onRouter("SYKJ_04_0001_00_0061_0101ff_00");
            connect.restart().resume();
            APConfigActivity config = FromStart.next(connect.get(), APConfigActivity.class);
            // Waits for the light to receive a router SSID, then checks that it is the network the
            // phone was on before the hotspot switch.
            FromStart.until(() -> light.routerSsid);
            assertEquals("home-router", light.routerSsid);
            // the phone is back on the router
            onRouter("home-router");
            // Read after the switch back, so the broadcast below names home-router as the current
            // connection.
            WifiInfo wifi = ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            Intent connected = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
                    .putExtra(WifiManager.EXTRA_WIFI_INFO, wifi);
            // Resends the connected broadcast and advances the main looper until the light has an
            // owner or 60 s of wall time pass; the completion text that follows is the real check.
            long end = System.currentTimeMillis() + 60000;
            while (light.ownerId.equals("0") && System.currentTimeMillis() < end) {
                RuntimeEnvironment.getApplication().sendBroadcast(connected);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(100);
            }
            FromStart.withText(config.getWindow().getDecorView(), config.getString(R.string.add_device_config_complete));
            config.onBackPressed();
            FromStart.withText(main.getWindow().getDecorView(), "Ceiling light");
            assertEquals("00010104000101", cloudDevice(6161).get("productId").getAsString());
        } finally {
            light.close();
        }
    }

    /**
     * Looks up the cloud's record by device id under the iotCloud lock; get() throws
     * NoSuchElementException when no record has that id, which fails the caller.
     */
    static JsonObject cloudDevice(int did) {
        synchronized (FromStart.iotCloud) {
            return FromStart.iotCloud.devices.stream().filter(d -> d.get("deviceId").getAsInt() == did).findFirst().get();
        }
    }
}
