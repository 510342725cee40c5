/*
 * Broadcasts provisioning packets for a chosen config mode on its own HandlerThread. After a fixed
 * 6 s wait it builds either one SSID packet or one QR packet per pid entry. It then resends them
 * to port 13859 at the broadcast address while running is true, and the loop stops only when
 * another thread clears running.
 */
package app.activate;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.cmd.packet.UdpConstants;
import app.udp.BroadcastListener;
import app.udp.UdpManager;

public class UdpSYConfigTask extends HandlerThread {
    /**
     * Delay before the NoopRunnable posted on the handler runs; that runnable's run body is empty.
     */
    public int timeoutMs = 90000;

    /**
     * Added to 100 ms per packet for each sleep in the send loop.
     */
    public int intervalMs = 500;
    public int port = 13859;
    public String targetIp = UdpConstants.BROADCAST_ADDRESS;
    public AtomicBoolean running = new AtomicBoolean(false);
    public int mConfigType;
    public String ssid;
    public Handler handler;
    public String pidList;

    public UdpSYConfigTask(String ssid, Handler handler, int type, String pidList) {
        super("UdpSYConfigTask");
        LogUtil.d("UdpSYConfigTask", "UdpSYConfigTask() called with: ssid = [" + ssid + "], handler = [" + handler + "], type = [" + type + "], pidList = [" + pidList + "]");
        this.mConfigType = type;
        this.ssid = ssid;
        this.handler = handler;
        this.pidList = pidList;
    }


    @Override
    public void onLooperPrepared() {
        LogUtil.i("UdpSYConfigTask", "UdpSYConfigTask--开始 设备的 ssid=[" + ssid + "]");

        running.set(true);
        handler.postDelayed(new NoopRunnable(this), timeoutMs);
        try {
            // Sending starts only after this 6000 ms sleep; an interrupt here is logged and cuts
            // the wait short.
            sleep(6000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        List<byte[]> packets = new ArrayList<>();
        // MODE_ONE sends the SSID when one is given and falls back to the pid list; MODE_TWO to
        // MODE_FOUR always use the pid list. Any other type leaves packets empty, so the loop just
        // sleeps intervalMs per pass.
        if (mConfigType == DeviceActivator.MODE_ONE) {
            if (ssid != null && !TextUtils.isEmpty(ssid)) {
                byte[] packet = UdpConstants.buildSsidPacket(ssid);
                packets.add(packet);
            } else {
                fillPidPackets(packets);
            }
        } else if (mConfigType == DeviceActivator.MODE_THREE
                || mConfigType == DeviceActivator.MODE_TWO
                || mConfigType == DeviceActivator.MODE_FOUR) {
            fillPidPackets(packets);
        } else {
            LogUtil.e("UdpSYConfigTask", "mConfigType=[" + mConfigType + "] 不符合要求");
        }
        while (running.get()) {

            BroadcastListener listener = UdpManager.getInstance().listener;
            if (listener != null) {
                // With two packets each sleep is 2*100+500 = 700 ms, once after each send and once
                // more per pass.
                for (int index = 0; index < packets.size(); index++) {
                    listener.send(port, targetIp, packets.get(index), packets.get(index).length);

                    try {
                        sleep(packets.size() * 100 + intervalMs);
                    } catch (InterruptedException e) {
                    }
                }

            }
            try {
                sleep(packets.size() * 100 + intervalMs);
            } catch (InterruptedException e) {
            }
        }
        LogUtil.i("UdpSYConfigTask", "UdpSYConfigTask--结束");
    }

    /**
     * pidList和扫描二维码时二维码的值是一样的
     */
    public final void fillPidPackets(List<byte[]> packets) {
        // An empty or null pid list throws IllegalArgumentException, which propagates out of
        // onLooperPrepared before the send loop starts.
        if (TextUtils.isEmpty(pidList)) {
            throw new IllegalArgumentException("手动配网、或ap配网 pidList不能为空");
        }
        // Entries are parsed in order, one packet each; split drops trailing empty entries, so
        // "a,b," yields two packets.
        String[] tempPid = pidList.split(",");
        for (int index = 0; index < tempPid.length; index++) {
            QRInfo qrInfo = QRInfo.toQRInfo(tempPid[index]);
            byte[] scanBody = UdpConstants.buildQrPacket(qrInfo);
            packets.add(scanBody);
        }

    }

}
