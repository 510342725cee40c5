/*
 * Adds a camera by its QR code: the camera is put into EZOpenSDK's device list and the phone onto
 * a router, then the test signs in, picks Camera from the catalogue and passes the recovery
 * screen. It hands the scanner a decoded Result instead of a camera frame, fills in the router
 * password and follows the prompt and config screens. It ends by checking that the camera got the
 * router's SSID, that the cloud holds it under the expected product id and that the home tab shows
 * its card.
 */
package com.dradafen.iot.view.addDevice;

import static org.junit.Assert.assertEquals;

import com.dradafen.iot.FromStart;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.config.AddCameraDeviceConfigActivity;
import com.dradafen.iot.view.addDevice.config.AddCameraDevicePromptActivity;
import com.dradafen.iot.view.addDevice.config.AddMusicDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.type.ScanQRCodeActivity2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing1.Result;
import com.videogo.openapi.EZOpenSDK;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Devices added by their QR code: a camera from the catalogue (EZVIZ's Wi-Fi by sound, then the IoT cloud). */
@RunWith(RobolectricTestRunner.class)
public class AddByQrCodeTest {
    @BeforeClass
    public static void startServers() throws Exception {
        FromStart.startServers();
    }

    @AfterClass
    public static void stopServers() {
        FromStart.stopServers();
    }

    @Test
    public void aCameraFromTheCatalogueJoinsTheRouterAndTheCloudAndShowsAsACard() throws Exception {
        // a camera, powered on and waiting for Wi-Fi, with its serial and code on its label
        EZOpenSDK.getInstance().putDevice("C12345678", "ABCDEF", 1);
        // The router name set here is the SSID later asserted on the camera.
        AddWifiDeviceTest.onRouter("home-router");
        MainActivity main = FromStart.signIn();
        AddWifiDeviceTest.tap(main.findViewById(R.id.iv_add));
        AddDeviceNewActivity add = FromStart.next(main, AddDeviceNewActivity.class);
        FromStart.withText(add.getWindow().getDecorView(), "All products").performClick();
        // the first tap signs in to the camera cloud, the second goes on
        AddWifiDeviceTest.tap(FromStart.withText(add.getWindow().getDecorView(), "Camera"));
        AddWifiDeviceTest.tap(FromStart.withText(add.getWindow().getDecorView(), "Camera"));
        AddMusicDeviceRecoveryActivity recovery = FromStart.next(add, AddMusicDeviceRecoveryActivity.class);
        AddWifiDeviceTest.tap(recovery.findViewById(R.id.bt_ok));
        // The scanner screen is fed no camera image; the decode below supplies the label's text,
        // whose second and third lines repeat the serial and code given to putDevice.
        ScanQRCodeActivity2 scan = FromStart.next(recovery, ScanQRCodeActivity2.class);
        // the scanner decodes the label
        scan.dealDecode(new Result("ys7.example\nC12345678\nABCDEF\nCS-C6", BarcodeFormat.QR_CODE), null, 1f);
        AddWifiDeviceRouterActivity router = FromStart.next(scan, AddWifiDeviceRouterActivity.class);
        ((SuperEditText) router.findViewById(R.id.set_pwd)).setEditText("router-pw");
        AddWifiDeviceTest.tap(router.findViewById(R.id.bt_ok));
        AddCameraDevicePromptActivity prompt = FromStart.next(router, AddCameraDevicePromptActivity.class);
        // The prompt must show this exact text before its button is tapped.
        FromStart.withText(prompt.getWindow().getDecorView(), "Power on the Camera and hold its button for 5 seconds, until its light blinks fast.");
        AddWifiDeviceTest.tap(prompt.findViewById(R.id.bt_ok));
        AddCameraDeviceConfigActivity config = FromStart.next(prompt, AddCameraDeviceConfigActivity.class);
        FromStart.withText(config.getWindow().getDecorView(), config.getString(R.string.add_device_config_complete));
        // By the end of the config screen the camera has joined the router named earlier.
        assertEquals("home-router", EZOpenSDK.getInstance().getCamera("C12345678").ssid);
        synchronized (FromStart.iotCloud) {
            // The cloud's entry is found by a deviceAddress equal to the serial; get() throws if
            // none exists, which fails the test.
            assertEquals("00010107000101", FromStart.iotCloud.devices.stream()
                    .filter(d -> "C12345678".equals(d.get("deviceAddress").getAsString())).findFirst().get().get("productId").getAsString());
        }
        config.onBackPressed();
        // back on the home tab, the same MainActivity (single task) shows the camera
        FromStart.withText(main.getWindow().getDecorView(), "Camera");
    }
}
