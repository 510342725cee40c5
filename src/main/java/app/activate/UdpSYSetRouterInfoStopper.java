/*
 * Stops a UdpSYSetRouterInfoTask with the same steps as UdpSYSetPasswordTask.stopTask: clear
 * running, interrupt the sleep, quit the looper, then drop every pending post on its handler.
 */
package app.activate;

/**
 * 关闭 UdpSYSetRouterInfoTask 任务
 */

public class UdpSYSetRouterInfoStopper implements Runnable {

    public final UdpSYSetRouterInfoTask task;

    public UdpSYSetRouterInfoStopper(UdpSYSetRouterInfoTask task) {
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
