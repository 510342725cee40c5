package com.dradafen.iot.view.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.dradafen.iot.FromStart;
import com.dradafen.iot.R;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.socket.SocketActivity;
import com.dradafen.iot.view.fragment.HomeFragment;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stub.iotcloud.IotCloud;
import stub.iotcloud.LanDevice;

/** A page per kind of device opens from its card on the home tab, and its command reaches the device. */
@RunWith(RobolectricTestRunner.class)
public class DevicePagesTest {
    static LanDevice socket;

    @BeforeClass
    public static void startServers() throws Exception {
        FromStart.startServers();
        IotCloud cloud = FromStart.iotCloud;
        IotCloud.Account account = cloud.accounts.get(FromStart.PHONE);
        socket = live(cloud, account, "00020101000101", "Socket", "AABBCC000101");
    }

    static LanDevice live(IotCloud cloud, IotCloud.Account account, String pid, String name, String mac) throws Exception {
        int did = cloud.addDevice(account.userId, account.currentHome, pid, name, mac);
        return new LanDevice(did, pid, mac, "1.0.0").connectMqtt(cloud.mqttUrl());
    }

    @AfterClass
    public static void stopServers() {
        socket.close();
        FromStart.stopServers();
    }

    /** Taps the card with the name on the home tab; gives the page it opens. */
    static <T extends Activity> T open(MainActivity main, String name, Class<T> page) {
        View home = FromStart.fragment(main, HomeFragment.class).getView();
        View card = FromStart.withText(home, name);
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        card.performClick();
        return FromStart.next(main, page);
    }

    /** Taps the view as a user does, a moment after the page has shown (the SDK drops a command to a device within 300 ms of the last). */
    static void tap(View view) {
        long at = System.currentTimeMillis() + 400;
        FromStart.until(() -> System.currentTimeMillis() > at ? true : null);
        assertTrue(view.performClick());
    }

    @Test
    public void eachKindOfPageCommandsItsDevice() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        MainActivity main = FromStart.signIn();
        SocketActivity socketPage = open(main, "Socket", SocketActivity.class);
        tap(socketPage.findViewById(R.id.iv_onoff));
        try {
            FromStart.until(() -> "1".equals(socket.attrs.get("status")) ? true : null);
        } finally {
            System.out.println("RECEIVED " + socket.received + " " + socket.attrs);
            FromStart.print(socketPage.getWindow().getDecorView(), "");
        }
    }
}
