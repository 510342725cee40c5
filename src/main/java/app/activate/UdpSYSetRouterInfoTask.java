/*
 * Sends the router SSID and password to the AP address on port 13859 every 500 ms for about 5 s,
 * on its own HandlerThread. onLooperPrepared posts a UdpSYSetRouterInfoStopper for timeoutMs later
 * and builds the packet once. It then resends the packet through UdpManager's listener until the
 * stopper clears running, and logs an error instead on passes where the listener is null.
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
 * 设置路由信息
 */

public class UdpSYSetRouterInfoTask extends HandlerThread {

    /**
     * At 500 ms per send this allows about ten sends before the stopper runs.
     */
    public int timeoutMs = 5000;

    public int intervalMs = 500;
    public int port = 13859;
    public String routerIp = UdpConstants.AP_ADDRESS;
    public AtomicBoolean running = new AtomicBoolean(false);

    public Handler handler;

    public String ssid;
    public String password;

    public UdpSYSetRouterInfoTask(String ssid, String password, Handler handler) {
        super("UdpSYSetRouterInfoTask");
        this.handler = handler;

        this.ssid = ssid;
        this.password = password;
    }

    @Override
    public void onLooperPrepared() {
        LogUtil.d("UdpSYSetRouterInfoTask", "UdpSYSetRouterInfoTask--开始");

        running.set(true);
        // The stopper runs on the supplied handler's thread, since this looper stays occupied by
        // the loop below until running is cleared.
        handler.postDelayed(new UdpSYSetRouterInfoStopper(this), timeoutMs);

        byte[] packet = UdpConstants.buildRouterBody(ssid, password);

        while (running.get()) {

            BroadcastListener listener = UdpManager.getInstance().listener;
            if (listener != null) {
                listener.send(port, routerIp, packet, packet.length);
                LogUtil.d("UdpSYSetRouterInfoTask", "UdpSYSetRouterInfoTask--send");
            } else {

                //socket已经为空
                LogUtil.e("UdpSYSetRouterInfoTask", "WARN UdpSYSetRouterInfoTask 发送数据时，socket为空");

            }
            try {
                sleep(intervalMs);
            } catch (InterruptedException e) {
            }
        }
        LogUtil.d("UdpSYSetRouterInfoTask", "UdpSYSetRouterInfoTask--结束");
    }


}
