/*
 * Repeatedly broadcasts one QR-derived UDP packet per comma-separated entry of a pid list, on its
 * own HandlerThread. The constructor builds the packet list once. onLooperPrepared then loops
 * while running is true, sending each packet to port 13859 through the shared UdpManager listener.
 * The loop has no timeout of its own and ends only when another thread clears running.
 */
package app.activate;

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

/**
 * 查询设备的信息
 */

public class UdpCheckTask extends HandlerThread {

    public AtomicBoolean running = new AtomicBoolean(false);
    public String targetIp = UdpConstants.BROADCAST_ADDRESS;

    public List<byte[]> packets = new ArrayList<>();


    public UdpCheckTask( String pidList) {
        super("UdpCheckTask");
        // An empty or null list is logged and leaves packets empty, so the send loop only sleeps
        // 500 ms per pass.
        if (TextUtils.isEmpty(pidList)) {
            LogUtil.tagLog(LogUtil.FLAG_UDP, "UdpCheckTask", "UdpCheckTask--mPidList为空");
            return;
        }

        String[] tempPid = pidList.split(",");
        packets.clear();
        for (int index = 0; index < tempPid.length; index++) {
            QRInfo qrInfo = QRInfo.toQRInfo(tempPid[index]);
            byte[] scanBody = UdpConstants.buildQrPacket(qrInfo);
            packets.add(scanBody);
        }
        LogUtil.tagLog(LogUtil.FLAG_UDP, "UdpCheckTask", "UdpCheckTask() called with:  setIdIp = [" + targetIp + "]");

    }

    @Override
    public void onLooperPrepared() {
        LogUtil.tagLog(LogUtil.FLAG_UDP, "UdpCheckTask", "UdpCheckTask--开始");

        running.set(true);
        // Each send and each pass are followed by a sleep of size*100+500 ms. With three packets
        // that is 800 ms after each send plus 800 ms more, 3200 ms per pass.
        while (running.get()) {

            BroadcastListener listener = UdpManager.getInstance().listener;
            if (listener != null) {
                for (int index = 0; index < packets.size(); index++) {


                    if (running.get()) {                        //断开时不进行发送

                        listener.send(13859, targetIp, packets.get(index), packets.get(index).length);
                    }

                    try {

                        sleep(packets.size() * 100 + 500);
                    } catch (InterruptedException e) {
                    }
                }

            }

            // Interrupts are swallowed, so one only cuts the current sleep short; the loop then
            // checks running again.
            try {

                sleep(packets.size() * 100 + 500);
            } catch (InterruptedException e) {
            }
        }

        LogUtil.tagLog(LogUtil.FLAG_UDP, "UdpCheckTask", "UdpCheckTask--结束");

    }


}
