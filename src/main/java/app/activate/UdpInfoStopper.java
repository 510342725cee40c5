/*
 * Stops a UdpInfoTask. running is cleared before the interrupt so the woken loop exits, then the
 * looper quits and the handler's queue is emptied.
 */
package app.activate;

/**
 * 关闭 UdpInfoTask 任务
 */

public class UdpInfoStopper implements Runnable {

    public final UdpInfoTask task;

    public UdpInfoStopper(UdpInfoTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.running.set(false);
        task.interrupt();
        task.quit();
        task.handler.removeCallbacksAndMessages(null);
    }
}
