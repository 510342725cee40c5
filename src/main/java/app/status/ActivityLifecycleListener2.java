/*
 * Tracks foreground changes for the shared ForegroundTracker by counting started activities, and
 * posts an EventMessage with code 60000 whose foreground field carries the new state;
 * AppStatusMonitor.onEvent consumes it. Entering the foreground is detected on a resume while the
 * tracker's flag is false, and leaving it when the started count drops to zero on a stop.
 */
package app.status;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dradafen.smart.common.LogUtil;

import org.greenrobot.eventbus.EventBus;

import app.device.command.event.EventMessage;

public class ActivityLifecycleListener2 implements Application.ActivityLifecycleCallbacks {

    public final ForegroundTracker tracker;
    public ActivityLifecycleListener2(ForegroundTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtil.d("CustomLifecycleCallback","onActivityStarted"+this);
        // Incremented here and decremented in onActivityStopped without locking; this relies on
        // lifecycle callbacks arriving on the main thread.
        tracker.startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // ForegroundTracker starts with foreground true, so resumes after startup post nothing;
        // only a resume after the count has reached zero posts true.
        if (!tracker.foreground) {
            tracker.foreground = true;
            LogUtil.d("CustomLifecycleCallback","APP进入前台"+this);
            EventMessage message = new EventMessage(60000);
            message.foreground = true;
            EventBus.getDefault().post(message);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtil.v("CustomLifecycleCallback", "onActivityPaused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtil.d("CustomLifecycleCallback","onActivityStopped"+this);
        tracker.startedCount--;
        // Example: two started activities give a count of 2; stopping one leaves 1 and posts
        // nothing, and stopping the second reaches 0 and posts foreground false.
        if (tracker.startedCount == 0) {
            LogUtil.d("CustomLifecycleCallback","APP退出前台"+this);
            System.currentTimeMillis();
            tracker.foreground = false;
            EventMessage message = new EventMessage(60000);
            message.foreground = false;
            EventBus.getDefault().post(message);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
