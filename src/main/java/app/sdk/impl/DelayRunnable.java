/*
 * Restarts MQTT handling: it destroys the current MqttManager instance, blocks the running thread
 * for two seconds, then asks for the instance again.
 */
package app.sdk.impl;

import app.mqtt.MqttManager;

public class DelayRunnable implements Runnable {
    public DelayRunnable(ResourceImpl gw) {
    }

    @Override
    public void run() {
        // 销毁后延时重新获取实例
        MqttManager.getInstance().destroy();
        // If the thread is interrupted, the pause ends early and getInstance still runs.
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        MqttManager.getInstance();
    }
}
