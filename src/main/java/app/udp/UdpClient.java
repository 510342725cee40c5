/*
 * Wraps one broadcast-enabled UDP socket for sending datagrams. It binds the socket at
 * construction. send resolves the target host on each call and writes the first length bytes of
 * data. Failures are logged rather than thrown.
 */
package app.udp;

import com.dradafen.smart.common.LogUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicBoolean;

public class UdpClient {

    public final String TAG = UdpClient.class.getSimpleName();

    public  DatagramSocket socket;
    public  DatagramPacket sendPacket;

    public UdpClient(int port){
        try {
            // Port 0 lets the system pick a free local port.
            if (port == 0){
                socket = new DatagramSocket();
            }else {
                socket = new DatagramSocket(port);
            }
            // Broadcast must be enabled for sends to a broadcast address to be allowed.
            socket.setBroadcast(true);
            final AtomicBoolean initSuccess = new AtomicBoolean(false);

        } catch (SocketException e) {
            // On failure socket stays null, and every later send does nothing.
            LogUtil.tagLog(LogUtil.FLAG_UDP,TAG ,"UdpClient create() error");
            e.printStackTrace();
        }

    }



    public  void send(int port, String ip, byte[] data, int length){
        try {
            LogUtil.tagLog(LogUtil.FLAG_UDP , TAG,"send() called with: port = [" + port + "], ip = [" + ip + "], length = [" + length + "]");
            InetAddress inetAddress = InetAddress.getByName(ip);
            sendPacket = new DatagramPacket(data, length, inetAddress, port);
            // A null or closed socket skips the send without logging.
            if(socket!=null&& !socket.isClosed()){
                socket.send(sendPacket);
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
