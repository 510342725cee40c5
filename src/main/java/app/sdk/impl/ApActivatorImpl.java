/*
 * Adapts the IApActivator interface onto a single ApActivator instance. createActivator builds
 * that instance from the parameters and listener. startActivate checks its preconditions, wires
 * three UDP observers to the task, and then launches the router-info worker and the countdown
 * timer. stopActivate hands off to the task's own stop method. createActivator must be called
 * first, because both other methods dereference the task field.
 */
package app.sdk.impl;

import android.os.Handler;
import android.os.Looper;

import app.activate.UdpSYSetRouterInfoTask;
import app.activate.ap.ApActivator;
import app.activate.ap.ScanInfoUDPReceiverObserver;
import app.activate.ap.SetPwdResultObserver;
import app.activate.ap.SetRouterInfoResultObserver;
import app.udp.UdpManager;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.ap.IApActivateListener;
import com.dradafen.sdk.activate.ap.IApActivator;

public class ApActivatorImpl implements IApActivator {
    /**
     * Set only by createActivator and null until then, so startActivate and stopActivate throw
     * NullPointerException if called before it.
     */
    public ApActivator task;

    public ApActivatorImpl() {
    }

    @Override
    public void startActivate() {
        ApActivator task = this.task;
        if (task.activateListener == null) {
            throw new IllegalStateException("SYApConfigTask \u6ca1\u6709\u8bbe\u7f6e\u56de\u8c03\uff0c\u65e0\u6cd5\u8fd0\u884c");
        }
        // The Handler given to the worker below is built without a looper argument, so it binds to
        // the calling thread's looper; this check makes that looper the main one.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("SYApConfigTask \u4efb\u52a1\u9700\u8981\u4e3b\u7ebf\u7a0b\u542f\u52a8");
        }
        if (task.activeFlag.get()) {
            throw new IllegalStateException("SYApConfigTask \u4efb\u52a1\u5df2\u7ecf\u542f\u52a8\u8fc7\uff0c\u4e0d\u80fd\u91cd\u65b0\u542f\u52a8");
        }
        // activeFlag is never reset here, so a task runs only once. Call createActivator again for
        // a new run.
        task.activeFlag.set(true);
        // The three observers are built around the same task and registered with the shared
        // UdpManager before the worker starts, so they are in place when the worker begins
        // sending.
        task.scanCallback = new ScanInfoUDPReceiverObserver(task);
        task.pwdCallback = new SetPwdResultObserver(task);
        task.routerInfoCallback = new SetRouterInfoResultObserver(task);
        UdpManager.getInstance().addObserver(task.pwdCallback);
        UdpManager.getInstance().addObserver(task.scanCallback);
        UdpManager.getInstance().addObserver(task.routerInfoCallback);
        task.handlerThread = new UdpSYSetRouterInfoTask(task.wifiSsid, task.wifiPwd, new Handler());
        task.handlerThread.start();
        // The countdown timer is started last, after the observers are registered and the worker
        // is running.
        task.countDownTimer.start();
    }

    @Override
    public void createActivator(ActivateParameters parameters, IApActivateListener apActivateListener) {
        task = new ApActivator(parameters, apActivateListener);
    }

    @Override
    public void stopActivate() {
        task.stop();
    }
}
