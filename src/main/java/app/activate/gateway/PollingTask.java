/*
 * Resends one payload to a gateway through SendManager every 5 seconds, up to maxCount times, on
 * whatever thread runs it. cancel() ends the loop by moving the shared count past its limit.
 */
package app.activate.gateway;

import app.device.command.SendManager;

public class PollingTask implements Runnable {

    public volatile int count = 0;
    public int maxCount = 12;
    public int gatewayId;
    public String payload;

    public PollingTask(int gatewayId, String payload) {
        this.gatewayId = gatewayId;
        this.payload = payload;
    }
    // pushes count past maxCount so that run() stops sending
    public void cancel() {
        count = maxCount + 1;
    }

    @Override
    public void run() {
        for (count = 0; count < maxCount; count++) {
            try {
                // An interrupt does not end the loop: the stack trace is printed and the count
                // check below still runs.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();

            }
            // Checked again after the sleep so that a cancel() made during it skips the send.
            // count becomes 13, nothing is sent, and the increment to 14 ends the loop.
            if (count < maxCount) {
                SendManager.getInstance().sendStringCmd(gatewayId, payload, null);
            }
        }
    }
}
