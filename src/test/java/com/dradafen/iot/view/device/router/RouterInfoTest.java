/*
 * Checks RouterInfo's static helpers directly, without opening a page. wifiSettings either returns
 * the settings map to save or returns null and shows a toast giving the reason. clients and client
 * read connected devices from a JSON list stored under the CLIENTS attribute, and speedText
 * formats a rate.
 */
package com.dradafen.iot.view.device.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.dradafen.iot.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * The router pages' rules: the Wi-Fi that is saved (one name copies to both bands, a band that is
 * off is not checked, a short password or an empty name is refused with the reason) and the
 * connected devices read from the router's report.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterInfoTest {
    private Application app;

    @Before
    public void setUp() {
        // The plain Robolectric application is enough here, because no SDK or stub cloud is
        // involved.
        app = RuntimeEnvironment.getApplication();
        com.hjq.toast.ToastUtils.init(app);
        com.blankj.utilcode.util.Utils.init(app);
    }

    @Test
    public void wifiSettings() {
        // With the first flag true and no second-band values, the 5G entries repeat the first name
        // and password and both bands are enabled with "1".
        Map<String, String> one = RouterInfo.wifiSettings(true, "Home", "12345678", false, null, null, false);
        assertEquals("Home", one.get(RouterInfo.WIFI_5G_SSID));
        assertEquals("12345678", one.get(RouterInfo.WIFI_5G_PWD));
        assertEquals("1", one.get(RouterInfo.WIFI_24_ENABLE));
        assertEquals("1", one.get(RouterInfo.WIFI_5G_ENABLE));

        // With the first flag false and empty second-band values, the 5G band is saved as off
        // ("0").
        Map<String, String> only24 = RouterInfo.wifiSettings(false, "Home", "12345678", true, "", "", false);
        assertEquals("0", only24.get(RouterInfo.WIFI_5G_ENABLE));

        ShadowToast.reset();
        // A 7-character second-band password is refused and the toast shows the under-8 message.
        // The reset before it ensures the latest toast comes from this call.
        assertNull(RouterInfo.wifiSettings(false, "Home", "12345678", true, "Fast", "1234567", true));
        assertEquals(app.getString(R.string.add_wifi_device2_pwd_less_8), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A name of only spaces counts as empty.
        assertNull(RouterInfo.wifiSettings(true, "  ", "12345678", true, null, null, true));
        assertEquals(app.getString(R.string.global_enter_name_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectedDevices() {
        Map<String, String> attrs = new HashMap<>();
        // Attributes without a CLIENTS entry give an empty list.
        assertEquals(0, RouterInfo.clients(attrs).size());
        attrs.put(RouterInfo.CLIENTS, "[{\"mac\":\"AA:BB:CC:00:00:01\",\"name\":\"Phone\",\"online\":1,"
                + "\"time_limits\":[{\"start\":\"21:00\",\"end\":\"06:30\",\"repeat\":\"1111100\"}]},"
                + "{\"mac\":\"AA:BB:CC:00:00:02\",\"name\":\"TV\",\"type\":0}]");
        // The lower-case MAC finds the entry stored in upper case.
        RouterInfo.Client phone = RouterInfo.client(attrs, "aa:bb:cc:00:00:01");
        assertEquals("Phone", phone.name);
        assertEquals("21:00", phone.time_limits.get(0).start);
        // The TV entry has no allow field in the report, yet it reads allow as 1.
        assertEquals(1, RouterInfo.client(attrs, "AA:BB:CC:00:00:02").allow);
        assertNull(RouterInfo.client(attrs, "AA:BB:CC:00:00:03"));
        // 1023 stays in KB/s, while 1536 is 1.5 × 1024 and is shown as 1.5MB/s.
        assertEquals("1023KB/s", RouterInfo.speedText(1023));
        assertEquals("1.5MB/s", RouterInfo.speedText(1536));
    }
}
