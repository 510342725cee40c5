/*
 * Broadcasts a device discovery packet every 500 ms for about two seconds on its own
 * HandlerThread. When the looper is ready it sets running, posts a UdpInfoStopper on the supplied
 * handler for 2000 ms later, and builds one discover packet. The loop resends that packet through
 * UdpManager's listener until the stopper clears running, and logs a warning on passes where the
 * listener is null.
 */
package app.activate;

import android.os.Handler;
import android.os.HandlerThread;

import com.dradafen.smart.common.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;


import app.cmd.packet.UdpConstants;
import app.udp.BroadcastListener;
import app.udp.UdpManager;

/**
 * 查询设备的信息
 */

public class UdpInfoTask extends HandlerThread {

    public AtomicBoolean running = new AtomicBoolean(false);
    public Handler handler;
    public String targetIp = UdpConstants.BROADCAST_ADDRESS;

    public UdpInfoTask(Handler handler) {
        super("UdpInfoTask");
        LogUtil.tagLog(LogUtil.FLAG_UDP, "UdpInfoTask", "UdpInfoTask() called with:  setIdIp = [" + targetIp + "], handler = [" + handler + "]");
        this.handler = handler;
    }

    @Override
    public void onLooperPrepared() {
        LogUtil.tagLog(LogUtil.FLAG_UDP, "UdpInfoTask", "UdpInfoTask--开始");

        running.set(true);
        // The stopper runs on the supplied handler's thread, because onLooperPrepared keeps this
        // looper busy until the loop ends; about four sends fit in the 2000 ms.
        handler.postDelayed(new UdpInfoStopper(this), 2000);


        byte[] discoverBody = UdpConstants.buildDiscoverBody("all", null).getBytes();
        byte[] discoverPacket = UdpConstants.buildPacket(UdpConstants.TYPE_DISCOVER, 1, discoverBody);
        while (running.get()) {

            BroadcastListener listener = UdpManager.getInstance().listener;
            if (listener != null) {
                // 发送组播的discover值
                listener.send(13859, targetIp, discoverPacket, discoverPacket.length);
            } else {
                LogUtil.tagLog(LogUtil.FLAG_UDP, "UdpInfoTask", "WARN UdpInfoTask 发送数据时，socket为空");
            }
            try {
                sleep(500);
            } catch (InterruptedException e) {
            }
        }
        LogUtil.tagLog(LogUtil.FLAG_UDP, "UdpInfoTask", "UdpInfoTask--结束");
    }

    /**
     * Returns the live flag itself, so callers see later changes and can also set it.
     */
    public AtomicBoolean isRunning() {
        return running;
    }
}
