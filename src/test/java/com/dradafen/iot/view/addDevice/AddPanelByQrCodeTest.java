/*
 * Signs in, grants the camera permission, opens the scanner from the add screen and feeds it a
 * decoded QR result through dealDecode, with no camera frame. It then checks three effects: the
 * next started activity names MainActivity, the cloud holds a record whose deviceAddress and
 * productId are the SN and PID values of the code, and the home tab shows the panel by name.
 */
package com.dradafen.iot.view.addDevice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import com.dradafen.iot.FromStart;
import com.dradafen.iot.R;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.type.ScanQRCodeActivity2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing1.Result;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A panel added by the QR code on it, from the add screen's scan button, back to the same home tab. */
@RunWith(RobolectricTestRunner.class)
public class AddPanelByQrCodeTest {
    @BeforeClass
    public static void startServers() throws Exception {
        FromStart.startServers();
    }

    @AfterClass
    public static void stopServers() {
        FromStart.stopServers();
    }

    @Test
    public void aPanelsCodeBindsItAndTheHomeTabShowsIt() throws Exception {
        // Granted up front so the scanner page opens with the camera permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = FromStart.signIn();
        AddWifiDeviceTest.tap(main.findViewById(R.id.iv_add));
        AddDeviceNewActivity add = FromStart.next(main, AddDeviceNewActivity.class);
        AddWifiDeviceTest.tap(add.findViewById(R.id.tb_scan));
        ScanQRCodeActivity2 scan = FromStart.next(add, ScanQRCodeActivity2.class);
        // Hands a QR_CODE result straight to the decode handler; the cloud record checked below
        // must carry the PID and SN from this text.
        scan.dealDecode(new Result("https://qr.example/d?PID=0001070D000101&SN=SN00071&P=pw71&T=tk71", BarcodeFormat.QR_CODE), null, 1f);
        // back home: the MainActivity already there (single task), not a new one over it
        Intent home = FromStart.until(() -> shadowOf(scan).getNextStartedActivity());
        // Only the component is checked; the home tab is then read from the existing main
        // instance, not from a new one.
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Reads under the iotCloud lock; get() fails the test when no record has deviceAddress
        // SN00071.
        synchronized (FromStart.iotCloud) {
            assertEquals("0001070D000101", FromStart.iotCloud.devices.stream()
                    .filter(d -> "SN00071".equals(d.get("deviceAddress").getAsString())).findFirst().get().get("productId").getAsString());
        }
        FromStart.withText(main.getWindow().getDecorView(), "Music panel");
    }
}
