/*
 * Sends one command as UDP broadcast to port 13860, repeatCount times with 100 ms between packets,
 * so a repeatCount of 3 takes about 300 ms and zero or less sends nothing.
 */
package app.device.command;

import app.udp.UdpClient;

public class UdpBroadcastTask implements Runnable {
    public final int repeatCount;
    public final String cmd;

    public UdpBroadcastTask(SendManager sendManager, int repeatCount, String cmd) {
        this.repeatCount = repeatCount;
        this.cmd = cmd;
    }

    @Override
    public void run() {
        UdpClient client = new UdpClient(0);
        for (int i = repeatCount; i > 0; i--) {
            client.send(13860, app.cmd.packet.UdpConstants.BROADCAST_ADDRESS, cmd.getBytes(), cmd.getBytes().length);
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
