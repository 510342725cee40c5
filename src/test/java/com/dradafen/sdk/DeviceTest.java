/*
 * Tests live traffic between the SDK and a simulated LAN device that connects to the stub cloud's
 * MQTT broker. Each test first calls deviceInHome, which signs up a user, adds a socket to the
 * cloud and connects the simulated device. It then loads the home list, registers Listener and
 * waits for both the cached device and the SDK's MQTT link. Listener records in informed each
 * device id that sends a status report. The tests cover a pushed state report, a control command
 * followed by countdown and firmware-version calls, and a gateway that activates a BLE child;
 * tearDown closes the simulated device.
 */
package com.dradafen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dradafen.sdk.SdkHarness.Result;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IGatewayActivateListener;
import com.dradafen.sdk.device.CmdParameter;
import com.dradafen.sdk.device.OnDeviceStatusListener;
import com.dradafen.smart.manager.model.CountDownModel;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.UserModel;
import com.google.gson.JsonObject;

import app.cmd.packet.DeviceDataManager;
import app.device.command.SendManager;
import app.sdk.SdkCore;
import app.sdk.impl.SimpleResultHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.iotcloud.IotCloud;
import stub.iotcloud.LanDevice;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    static final String SOCKET = "00010101000101";
    /**
     * Set by deviceInHome and closed in tearDown. It stays null in a test that never reaches
     * deviceInHome.
     */
    LanDevice device;
    /**
     * Copy-on-write, so that the test thread can poll it while listener callbacks add to it.
     */
    final List<Integer> informed = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        SdkHarness.init();
    }

    @After
    public void tearDown() {
        // The null check covers a test that failed before deviceInHome connected the device.
        if (device != null) {
            device.close();
        }
    }

    /**
     * Must run after SdkHarness.init. It returns the socket's id only once the device is cached
     * and the SDK reports MQTT as connected.
     */
    int deviceInHome() throws Exception {
        UserModel user = SdkHarness.signUpAndIn("pw");
        IotCloud cloud = SdkHarness.cloud();
        int did = cloud.addDevice(user.getUserId(), cloud.accounts.get(user.getCellIphone()).currentHome, SOCKET, "Socket", "AA:BB:CC:DD:EE:01");
        // The simulated device uses the MAC without colons and reports firmware 1.0.0, which the
        // version check reads back later.
        device = new LanDevice(did, SOCKET, "AABBCCDDEE01", "1.0.0").connectMqtt("tcp://127.0.0.1:" + cloud.mqttPort);
        Result<Object> homes = new Result<>();
        SYSdk.getHomeInstance().getHomeList((Result) homes);
        homes.value();
        SdkHarness.waitFor(() -> DeviceDataManager.getInstance().getDeviceById(did) != null, 5000);
        SYSdk.getDeviceInstance().registerDeviceStatusListener(new Listener());
        // Waits up to 15 seconds for the SDK's MQTT link, so that the tests send and expect
        // messages only once the link is up.
        SdkHarness.waitFor(() -> SYSdk.getResourceManager().getMqttIsConnect(), 15000);
        return did;
    }

    @Test
    public void deviceListWithLiveState() throws Exception {
        int did = deviceInHome();
        DeviceModel model = DeviceDataManager.getInstance().getDeviceById(did);
        assertEquals(SOCKET, model.getProductId());

        // Changes only the device's own state. The app learns of it through the reports sent
        // below.
        device.attrs.put("onOff", "1");
        // the device reports again until the app's subscription is in place
        long[] last = {0};
        SdkHarness.waitFor(() -> {
            // last[0] starts at 0, so the first report goes out at once and later ones at most
            // every 500 ms, for up to 10 seconds. Reports go to the topic "u/" followed by the
            // user id.
            if (System.currentTimeMillis() - last[0] > 500) {
                last[0] = System.currentTimeMillis();
                device.inform("u/" + SdkCore.getInstance().getUserId());
            }
            return informed.contains(did);
        }, 10000);
        assertEquals("1", DeviceDataManager.getInstance().getDeviceById(did).getDeviceAttrs().get("onOff"));
    }

    @Test
    public void controlCountdownAndVersionOverMqtt() throws Exception {
        int did = deviceInHome();
        LinkedHashMap<String, String> on = new LinkedHashMap<>();
        on.put("onOff", "1");
        Result<Object> sent = new Result<>();
        // The command targets the socket's id and carries the single pair onOff=1.
        CmdParameter parameter = new CmdParameter.Builder().setDestId(did).setFilter(true).setCmdMap(on).create();
        SendManager.getInstance().sendByParameter(parameter, new SimpleResultHandler(null, sent));
        sent.value();
        // The simulated device applied the command, as its own attrs show.
        assertEquals("1", device.attrs.get("onOff"));
        // The device's report of its new state must then reach the listener and update the cached
        // attrs.
        SdkHarness.waitFor(() -> informed.contains(did), 10000);
        assertEquals("1", DeviceDataManager.getInstance().getDeviceById(did).getDeviceAttrs().get("onOff"));

        // the SDK drops a second command to the same device within its send interval
        Thread.sleep(400);
        LinkedHashMap<String, String> off = new LinkedHashMap<>();
        off.put("onOff", "0");
        Result<CountDownModel> set = new Result<>();
        // The countdown is 90 minutes, and its command switches the socket off.
        SYSdk.getTimerManager().setCountDown(did, 90, off, set);
        set.value();
        Result<CountDownModel> query = new Result<>();
        SYSdk.getTimerManager().getCountDownByDeviceId(did, query);
        CountDownModel countDown = query.value();
        assertNotNull(countDown);
        long left = countDown.getTargetTime() - System.currentTimeMillis();
        // targetTime is an absolute time in milliseconds. With 90 minutes set, the time left must
        // fall between 5,340,000 and 5,400,000 ms, so for example 5,399,000 passes.
        assertTrue("about 90 minutes left: " + left, left > 89 * 60000L && left <= 90 * 60000L);
        // A further pause, so that the stop is not sent within the send interval of the previous
        // command.
        Thread.sleep(400);
        Result<Object> stop = new Result<>();
        SYSdk.getTimerManager().stopCountDown(did, stop);
        stop.value();
        Result<CountDownModel> none = new Result<>();
        SYSdk.getTimerManager().getCountDownByDeviceId(did, none);
        // Once stopped, the query must end in an error rather than a countdown.
        none.error();

        Thread.sleep(400);
        Result<String> mcu = new Result<>();
        SYSdk.getDeviceInstance().getMcuVersion(did, mcu);
        // Matches the firmware version that deviceInHome gave the simulated device.
        assertEquals("1.0.0", mcu.value());
    }

    @Test
    public void gatewayAddsABleDevice() throws Exception {
        int gateway = deviceInHome();
        JsonObject child = new JsonObject();
        // Describes the BLE child that the simulated gateway offers during activation: its id,
        // local id, MAC and pid.
        child.addProperty("did", "7001");
        child.addProperty("localId", "2");
        child.addProperty("mac", "A4:C1:38:00:00:02");
        child.addProperty("pid", "00010204000401");
        device.bleChild = child;
        List<String> events = new CopyOnWriteArrayList<>();
        DeviceModel[] found = new DeviceModel[1];
        ActivateParameters parameters = new ActivateParameters().setActivateGatewayId(gateway)
                .setActivateProductList("00010204000401").setActivateTimeOut(30000);
        // Activation runs through the gateway's id and accepts only the listed product. The
        // listener records steps and failures as strings.
        SYSdk.getSigGatewayInstance().startActivateV3(parameters, new IGatewayActivateListener() {
            public void onSuccess(int step, DeviceModel deviceModel) {
                events.add("step " + step);
                if (deviceModel != null) {
                    found[0] = deviceModel;
                }
            }
            public void onFailed(int errorCode, String errorMsg, Object data) {
                events.add("failed " + errorCode);
            }
            public void onProgress(int progress) {
            }
        });
        try {
            // Stops waiting at step 6 or at the first failure, whichever comes first, within 20
            // seconds.
            SdkHarness.waitFor(() -> events.contains("step 6") || events.stream().anyMatch(e -> e.startsWith("failed")), 20000);
            assertTrue(events.toString(), events.contains("step 6"));
            // The simulated gateway must have been sent a key for the child.
            assertNotNull(device.bleChildKey);
            assertEquals(gateway, found[0].getMainDeviceId());
            // The cloud must hold device 7001 with the gateway as its main device.
            assertTrue(SdkHarness.cloud().devices.stream().anyMatch(d -> d.get("deviceId").getAsInt() == 7001
                    && d.get("mainDeviceId").getAsInt() == gateway));
        } finally {
            // Runs in finally, so activation is stopped even when an assertion fails.
            SYSdk.getSigGatewayInstance().stopActivate();
        }
    }

    /**
     * Only status reports matter to these tests, so every other callback is left empty.
     */
    class Listener implements OnDeviceStatusListener {
        public void onDeviceAdded(int modelId, String modelName) {}
        public void onDeviceRemoved(int modelId, String modelName) {}
        public void onDeviceInfoChanged(int modelId, String modelName) {}
        public void onDeviceStatusInform(int modelId) {
            informed.add(modelId);
        }
        public void onDeviceListStatusChanged() {}
        public void onDeviceLogin(int modelId) {}
        public void onDeviceOffline(int modelId) {}
        public void onDeviceListRemoved(List<Integer> list, String homeName) {}
        public void onDeviceUpdateSuccess(int deviceId, int type) {}
        public void onDeviceUpdateRunning(int deviceId, int type) {}
        public void onDeviceUpdateFail(int deviceId, int type) {}
    }
}
