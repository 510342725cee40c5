/*
 * Checks that a light's custom colours, saved through updateDeviceAttrs with type 1, reach both
 * the SDK's cached device and the cloud. The light is added to the stub cloud and cached by
 * loading the home list, and two colours are saved. One colour is then overwritten, the cached
 * properties are emptied and the home list is reloaded, to see the merged set come back.
 */
package com.dradafen.sdk;

import static org.junit.Assert.assertEquals;

import com.dradafen.sdk.SdkHarness.Result;
import com.dradafen.smart.manager.model.UserModel;

import app.cmd.packet.DeviceDataManager;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.iotcloud.IotCloud;

/**
 * A light's custom colours are saved as the device's properties in the cloud: the cached device
 * takes them at once, and they come back with the home's device list.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomColorTest {

    @Test
    public void customColoursAreKeptAsDeviceProperties() {
        SdkHarness.init();
        UserModel user = SdkHarness.signUpAndIn("pw");
        IotCloud cloud = SdkHarness.cloud();
        int did = cloud.addDevice(user.getUserId(), cloud.accounts.get(user.getCellIphone()).currentHome,
                "00010104000101", "Strip", "AA:BB:CC:DD:EE:02");
        // The raw cast lets a Result of Object serve as the home-list callback. Loading the homes
        // is what puts the device into DeviceDataManager, which the next line polls.
        SYSdk.getHomeInstance().getHomeList((Result) new Result<Object>());
        SdkHarness.waitFor(() -> DeviceDataManager.getInstance().getDeviceById(did) != null, 5000);

        Map<String, String> colors = new LinkedHashMap<>();
        colors.put("color1", "#ff0000");
        colors.put("color2", "#00ff00");
        Result<Object> saved = new Result<>();
        SYSdk.getDeviceInstance().updateDeviceAttrs(did, 1, colors, saved);
        saved.value();
        assertEquals("#ff0000", SYSdk.getCacheInstance().getDeviceForId(did).getDeviceProperty().get("color1"));

        Result<Object> more = new Result<>();
        // Only color2 is sent. The later check that color1 still reads #ff0000 shows that the
        // stored keys are merged, not replaced.
        SYSdk.getDeviceInstance().updateDeviceAttrs(did, 1, java.util.Collections.singletonMap("color2", "#0000ff"), more);
        more.value();
        // Emptying the cached properties ensures that the values checked next come from the reload
        // and not from the earlier saves.
        DeviceDataManager.getInstance().getDeviceById(did).setDeviceProperty(new LinkedHashMap<String, String>());
        Result<Object> homes = new Result<>();
        SYSdk.getHomeInstance().getHomeList((Result) homes);
        homes.value();
        // Polls for up to five seconds until the reload has refilled the cached properties.
        SdkHarness.waitFor(() -> !DeviceDataManager.getInstance().getDeviceById(did).getDeviceProperty().isEmpty(), 5000);
        Map<String, String> kept = SYSdk.getCacheInstance().getDeviceForId(did).getDeviceProperty();
        assertEquals("#ff0000", kept.get("color1"));
        assertEquals("#0000ff", kept.get("color2"));
    }
}
