/*
 * Counts started activities, skipping any class named OnePixelActivity, to tell foreground from
 * background, and starts or stops BLE scanning from that count. Each counted start or stop changes
 * a static counter and posts a BackgroundEvent over EventBus. A start with a logged-in user and
 * the screen on begins scanning through the EdenApi taken from the application and cancels a
 * running countdown. When the last counted activity stops and the keyguard is not restricting
 * input, scanning stops through the same cached EdenApi.
 */
package com.syvevan.listener;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.brarolia.library.EdenApi;
import com.syvevan.ZkApp;
import com.syvevan.event.BackgroundEvent;
import com.syvevan.utils.CountDownTimerUtils;
import com.syvevan.utils.MyActivityManager;

import org.greenrobot.eventbus.EventBus;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    /**
     * Cached from the application on each counted start and reused on stop, so it stays null until
     * at least one counted start has run.
     */
    private EdenApi mEdenApi;

    /**
     * Reads the static counter, so the answer covers the whole process whichever instance changed
     * it; after two starts and one stop the count is 1 and this returns true.
     */
    public static boolean isAppForeground() {
        return activityCount > 0;
    }

    //记录处于前台的Acitivty有几个
    private static int activityCount = 0;

    //生命周期回调：对应Activity的onCreate()方法
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        MyActivityManager.addActivity(activity);
    }

    //生命周期回调：对应Activity的onStart()方法
    @Override
    public void onActivityStarted(Activity activity) {
        // Skipping this class by simple name on both start and stop keeps the counter balanced
        // while leaving it out of the foreground decision.
        if ("OnePixelActivity".equals(activity.getClass().getSimpleName()))
            return;
        activityCount++;
        Log.i("ZeroKeyBLE", "ActivityLifecycleListener - onActivityStarted: " + activity.getClass().getSimpleName() + "-" + activityCount);
        //如果activityCount=1，则说明程序是从后台到前台
        EventBus.getDefault().post(new BackgroundEvent(!ActivityLifecycleListener.isAppForeground()));
        mEdenApi = ((ZkApp) (activity.getApplicationContext())).getEdenApi();
        // Scanning starts only with a non-empty user id and the screen on; otherwise any running
        // countdown is left alone too.
        if (!TextUtils.isEmpty(ZkApp.sUserId)) {
            boolean screenOn = ((PowerManager) activity.getApplicationContext().getSystemService(activity.getApplicationContext().POWER_SERVICE)).isScreenOn();
            if (mEdenApi != null && screenOn) {
                mEdenApi.startScanDevice();
                Log.i("ZeroKeyBLE", "ActivityLifecycleListener - onActivityStarted: startScan");
                if (CountDownTimerUtils.getInstance().isCountDownTimer)
                    CountDownTimerUtils.getInstance().cancel();
            }
        }
    }

    //生命周期回调：对应Activity的onResume()方法
    @Override
    public void onActivityResumed(Activity activity) {

    }

    //生命周期回调：对应Activity的onPause()方法
    @Override
    public void onActivityPaused(Activity activity) {

    }

    //生命周期回调：对应Activity的onStop()方法
    @Override
    public void onActivityStopped(Activity activity) {
        if ("OnePixelActivity".equals(activity.getClass().getSimpleName()))
            return;
        activityCount--;
        Log.i("ZeroKeyBLE", "ActivityLifecycleListener - onActivityStopped: " + activity.getClass().getSimpleName() + "-" + activityCount);
        //如果activityCount=0，则说明程序是从前台进入后台了
        EventBus.getDefault().post(new BackgroundEvent(!ActivityLifecycleListener.isAppForeground()));
        if (activityCount == 0) {
            // If the device is locked when the last activity stops, the keyguard check leaves
            // scanning running.
            KeyguardManager mKeyguardManager = (KeyguardManager) activity.getSystemService(activity.KEYGUARD_SERVICE);
            boolean screen = !mKeyguardManager.inKeyguardRestrictedInputMode();
            if (mEdenApi != null && screen) {
                mEdenApi.stopScanDevice();
                Log.i("ZeroKeyBLE", "ActivityLifecycleListener - onActivityStopped: stopScan");
            }
        }
    }

    //生命周期回调：对应Activity的onSaveInstanceState()方法
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        MyActivityManager.removeActivity(activity);
    }
}
