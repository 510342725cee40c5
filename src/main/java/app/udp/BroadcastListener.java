/*
 * Runs a UDP receive loop on its own thread. It binds a socket to port 13869 and, whenever binding
 * fails, retries every 4 seconds on a random port. Once bound, receiveLoop blocks on receive,
 * skips datagrams whose source is this device's own Wi-Fi IPv4 address, and passes the rest to the
 * callback. When receive throws an IOException, the socket is closed, and the outer loop binds a
 * fresh one while running stays true. send reuses the listening socket, so it only has an effect
 * while a bound socket exists.
 */
package app.udp;

import android.net.wifi.WifiManager;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.WiFiUtil;

import app.sdk.SdkCore;
import app.util.StringUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class BroadcastListener implements Runnable {

    public final String TAG = BroadcastListener.class.getSimpleName();


    /**
     * Single receive buffer reused for every datagram. The callback gets this whole 1024-byte
     * array, not just the received length, and its contents are overwritten by the next receive.
     */
    public byte[] message = new byte[1024];
    public DatagramPacket packet;
    public DatagramSocket socket;
    public DatagramPacket sendPacket;
    /**
     * Controls the inner receive loop, while running controls the outer bind-and-retry loop.
     */
    public AtomicBoolean receiving = new AtomicBoolean(false);
    public AtomicBoolean running = new AtomicBoolean(false);
    public interface ReceiveCallback {
    }
    public ReceiveCallback callback;


    public BroadcastListener(ReceiveCallback callback) {
        this.callback = callback;
    }

    public int port = 13869;

    @Override
    public void run() {
        // port starts at 13869, so this only triggers if the field was set to 0 before run.
        if (port==0){
            LogUtil.tagLog(LogUtil.FLAG_UDP,TAG,StringUtil.newBuilder("创建广播播监听socket失败 port=[").append(port).append("]").toString());
            return;
        }
        running.set(true);

        while (running.get()) {
            try {
                packet = new DatagramPacket(message, message.length);
                // A new socket is bound on each pass of the outer loop, on the current port value.
                socket = new DatagramSocket(port);
                socket.setReuseAddress(true);
                socket.setBroadcast(true);
                LogUtil.tagLog(LogUtil.FLAG_UDP,TAG,"创建广播播监听socket成功 port=[" + port + "]");

            } catch (SocketException e) {
                LogUtil.tagLog(LogUtil.FLAG_UDP,TAG,StringUtil.newBuilder("创建广播播监听socket失败 port=[").append(port).append("]").toString());
                //socket创建失败
                port = new Random().nextInt(30000) + 3000;

                LogUtil.tagLog(LogUtil.FLAG_UDP,TAG,StringUtil.newBuilder("创建广播播监听socket失败 监听新的 port=[").append(port).append("]").toString());
                try {
                    Thread.sleep(1000 * 4);
                } catch (InterruptedException ee) {
                }
                continue;
            }
            receiving.set(true);
            // receiveLoop only leaves by throwing, so an IOException ends this loop and the socket
            // is then torn down and rebound.
            while (receiving.get()) {
                try {
                    receiveLoop();
                } catch (IOException e) {
                    break;
                }
            }
            receiving.set(false);
            if (socket != null && socket.isConnected()) {
                socket.disconnect();
            }
            if (socket != null && !socket.isClosed()) {
                socket.close();
            }
            socket = null;
        }
    }

    public final void receiveLoop() throws IOException {
        packet = new DatagramPacket(message, message.length);
        while (receiving.get()) {
            socket.receive(packet);
            // Empty datagrams or ones without a source address are ignored.
            if (packet == null || packet.getAddress() == null || packet.getLength() == 0) {
                continue;
            }
            // 这个条件要添加，防止APP自己发广播从而自己也能收到广播，从而给APP发「新设备」状态
            WifiManager wm = WiFiUtil.getInstance(SdkCore.getApplication()).wifiManager;
            int ipAddress = wm.getConnectionInfo().getIpAddress();
            String ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "."
                    + ((ipAddress >> 24) & 0xFF);

            String pip = packet.getAddress().getHostAddress();

            // The callback is cast to UdpManager, so it must be a UdpManager instance.
            if (callback != null && !ip.equals(pip)) {
                ((UdpManager) callback).onReceive(packet.getData(), packet.getAddress().getHostAddress());

            }
            if (packet != null) {
                // receive shrinks the packet length to the last datagram's size; resetting it
                // keeps a later, larger datagram from being cut short.
                packet.setLength(1024);
            }
        }
    }

    /**
     * Sends from the listening socket, so the datagram leaves from the listening port; with no
     * open socket, it is logged and dropped.
     */
    public void send(int port, String ip, byte[] data, int length) {
        try {
            InetAddress inetAddress = InetAddress.getByName(ip);
            sendPacket = new DatagramPacket(data, length, inetAddress, port);
            {
                if (socket != null && !socket.isClosed()) {
                    socket.send(sendPacket);
                } else {
                    LogUtil.tagLog(LogUtil.FLAG_UDP,TAG,"mSocket null");
                    return;
                }
            }

        } catch (SocketException e) {
            e.printStackTrace();
            LogUtil.tagLog(LogUtil.FLAG_UDP,TAG,"sendUdp() error");
        } catch (UnknownHostException e) {
            LogUtil.tagLog(LogUtil.FLAG_UDP,TAG,"sendUdp() error");
            e.printStackTrace();
        } catch (IOException e) {
            LogUtil.tagLog(LogUtil.FLAG_UDP,TAG,"sendUdp() error");
            e.printStackTrace();
        }
    }
}
