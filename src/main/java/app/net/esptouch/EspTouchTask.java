/*
 * Holds the router's SSID, BSSID and password as bytes, with the run's timing, its results and the
 * UDP sender that broadcasts the codes. finish and interrupt end the run and close the socket, and
 * getResultList always returns at least one result.
 */
package app.net.esptouch;

import android.content.Context;

import app.net.EspTouchResult;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * The state of one EspTouch run and the socket that sends its codes; each code is a packet whose
 * length carries the value.
 */
public class EspTouchTask {

    public final byte[] ssid;
    public final byte[] bssid;
    public final byte[] password;
    public final boolean ssidHidden;
    public final EspTouchParams params;
    public final Context context;
    public final UdpSender udpClient = new UdpSender();
    public final List<EspTouchResult> results = new ArrayList<>();
    /**
     * Volatile so other threads see a stop or interrupt without taking the lock.
     */
    public volatile boolean executed;
    public volatile boolean stopRequested;
    public volatile boolean interrupted;

    public EspTouchTask(String ssid, String bssid, String password, EspTouchParams params, Context context) {
        // getBytes uses the platform default charset; a null ssid throws NullPointerException,
        // while a null password becomes an empty array.
        this.ssid = ssid.getBytes();
        this.bssid = parseBssid(bssid);
        this.password = password == null ? new byte[0] : password.getBytes();
        this.ssidHidden = false;
        this.params = params;
        this.context = context;
    }

    /**
     * The six bytes of "aa:bb:cc:dd:ee:ff"; parts that are not hex, as in the "NULL" of an unknown
     * BSSID, count as 0.
     */
    static byte[] parseBssid(String bssid) {
        // "aa:bb:cc:dd:ee:ff" gives 0xaa through 0xff. With fewer than six parts the rest stay 0,
        // parts past the sixth are ignored, and a value above ff keeps only its low byte.
        String[] parts = bssid.split(":");
        byte[] bytes = new byte[6];
        for (int i = 0; i < parts.length && i < bytes.length; i++) {
            try {
                bytes[i] = (byte) Integer.parseInt(parts[i], 16);
            } catch (NumberFormatException e) {
                bytes[i] = 0;
            }
        }
        return bytes;
    }

    /**
     * Ends the run; a device that did not answer leaves one failed result.
     */
    public synchronized void finish() {
        stopRequested = true;
        // finish and getResultList share this lock, so the failed placeholder is added at most
        // once however they interleave.
        if (results.isEmpty()) {
            results.add(new EspTouchResult(false, null, null));
        }
        udpClient.close();
    }

    public synchronized List<EspTouchResult> getResultList() {
        if (results.isEmpty()) {
            results.add(new EspTouchResult(false, null, null));
        }
        return results;
    }

    public void interrupt() {
        // Set before finish, so a reader seeing the stop can tell an interrupt from a normal end.
        interrupted = true;
        finish();
    }

    public static class UdpSender {
        public DatagramSocket socket;

        public void sendData(byte[][] data, String host, int port, long interval) {
            sendData(data, 0, data.length, host, port, interval);
        }

        public void sendData(byte[][] data, int offset, int count, String host, int port, long interval) {
            try {
                // Created on first send with broadcast enabled, as sending to the LAN broadcast
                // address requires.
                if (socket == null) {
                    socket = new DatagramSocket();
                    socket.setBroadcast(true);
                }
                InetAddress address = InetAddress.getByName(host);
                // Bounded by both count and data.length: offset 3 and count 10 over five packets
                // sends indices 3 and 4. The sleep follows every packet, including the last.
                for (int i = offset; i < offset + count && i < data.length; i++) {
                    socket.send(new DatagramPacket(data[i], data[i].length, address, port));
                    Thread.sleep(interval);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        public void close() {
            if (socket != null) {
                socket.close();
            }
        }
    }
}
