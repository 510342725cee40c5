package com.dradafen.iot;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dradafen.iot.event.EventAppForeground;
import com.syvevan.utils.MyActivityManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Follows the app's activities: which one is on top (kept by MyActivityManager, which the Eden
 * side's ActivityLifecycleListener fills) and when the app comes to the foreground or leaves it,
 * which it posts as EventAppForeground 1 (foreground) or 0 (background).
 */
public class AppLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    private static AppLifecycleCallback instance;
    private static int startedCount;

    public static synchronized AppLifecycleCallback getInstance(Application application) {
        if (instance == null) {
            instance = new AppLifecycleCallback();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public Activity getCurrentActivity() {
        return MyActivityManager.getCurrentActivity();
    }

    /**
     * True while at least one of the app's activities is started.
     */
    public static boolean isAppForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            EventBus.getDefault().post(new EventAppForeground(1));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            EventBus.getDefault().post(new EventAppForeground(0));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
