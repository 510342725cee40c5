/*
 * Posted as a delayed Runnable, it ends a UdpSYSetPasswordTask by calling that task's stopTask.
 */
package app.activate;

/**
 * 关闭UdpSYSetPasswordTask任务
 */

public class UdpSYSetPasswordStopper implements Runnable {

    public final UdpSYSetPasswordTask task;

    public UdpSYSetPasswordStopper(UdpSYSetPasswordTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.stopTask();
    }
}
