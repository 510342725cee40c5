/*
 * Sends a signed set-password packet to one device address every 500 ms for up to 20 s. The
 * constructor fixes a 16-character random key and a millisecond timestamp, and writes an MQTT
 * username and signature into the given MqttInfo. onLooperPrepared builds the packet once from
 * those values and the SDK user id, posts a UdpSYSetPasswordStopper for timeoutMs later, and
 * resends until stopTask clears running.
 */
package app.activate;

import android.os.Handler;
import android.os.HandlerThread;

import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.common.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import app.cmd.packet.UdpConstants;
import app.net.body.RequestBodyUtil;
import app.sdk.SdkCore;
import app.udp.BroadcastListener;
import app.udp.UdpManager;

/**
 * 生成签名信息，发给设备
 */

public class UdpSYSetPasswordTask extends HandlerThread {

    public int timeoutMs = 20000;

    public int intervalMs = 500;
    public int port = 13859;
    public String targetIp = UdpConstants.BROADCAST_ADDRESS;
    public AtomicBoolean running = new AtomicBoolean(false);

    public Handler handler;

    public String timestamp;

    public String timezone;
    public String deviceId;

    public String randomKey;

    public MqttInfo mqttInfo;

    public UdpSYSetPasswordTask(String deviceId, String ipAddr, Handler handler, String timezone, MqttInfo mqttInfo) {
        super("UdpSYSetPasswordTask");
        LogUtil.d("UdpSYSetPasswordTask", "UdpSYSetPasswordTask() called with: deviceId = [" + deviceId + "], setIdIp = [" + ipAddr + "], handler = [" + handler + "], timezone = [" + timezone + "], mqttInfo = [" + mqttInfo + "]");

        // The given address replaces the broadcast default, so this task sends only to that
        // device.
        this.targetIp = ipAddr;
        this.handler = handler;
        this.deviceId = deviceId;
        this.randomKey = RequestBodyUtil.randomString(16);
        this.timezone = timezone;
        this.mqttInfo = mqttInfo;

        //获取时间戳
        timestamp = System.currentTimeMillis() + "";
        // The MqttInfo passed in is changed in place; the signature is built from the same
        // timestamp that getTimestamp returns.
        this.mqttInfo.setUsername("d/" + deviceId);
        this.mqttInfo.setPassword(RequestBodyUtil.buildSignature(deviceId, timestamp, "SIGN_KEY_PLACEHOLDER"));
    }

    @Override
    public void onLooperPrepared() {
        LogUtil.i("UdpSYSetPasswordTask", "UdpSYSetPasswordTask--开始");

        running.set(true);
        handler.postDelayed(new UdpSYSetPasswordStopper(this), timeoutMs);

        // Every backslash is stripped from the body text before it is encoded with the platform
        // default charset.
        byte[] setPasswordBody = UdpConstants.buildSetPasswordBody(deviceId, SdkCore.getInstance().getUserId() + "", randomKey, timezone, mqttInfo).replace("\\", "").getBytes();

        //发送签名信息
        byte[] bytes = UdpConstants.buildPacket(UdpConstants.TYPE_SET_PWD, 0x02, setPasswordBody);

        while (running.get()) {

            BroadcastListener listener = UdpManager.getInstance().listener;
            if (listener != null) {
                listener.send(port, targetIp, bytes, bytes.length);
            } else {

                LogUtil.e("UdpSYSetPasswordTask", "WARN UdpSYSetPasswordTask 发送数据时，socket为空");

            }
            try {
                sleep(intervalMs);
            } catch (InterruptedException e) {
            }
        }
        LogUtil.i("UdpSYSetPasswordTask", "UdpSYSetPasswordTask--结束");
    }

    /**
     * Clears running before interrupting so the woken sleep ends the loop;
     * removeCallbacksAndMessages drops every pending post on the supplied handler, including this
     * task's stopper.
     */
    public void stopTask() {
        running.set(false);
        interrupt();
        quit();
        handler.removeCallbacksAndMessages(null);
    }

    public String getRandomKey() {
        return randomKey;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
