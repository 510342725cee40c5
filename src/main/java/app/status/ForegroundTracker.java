/*
 * Lazily created singleton holding the app's foreground flag and started-activity count. Both
 * fields are updated by the ActivityLifecycleListener2 that the constructor registers on the
 * application. foreground starts as true.
 */
package app.status;

import android.app.Application;

import com.dradafen.smart.common.LogUtil;

public class ForegroundTracker {

    public static ForegroundTracker instance;
    public boolean foreground;
    public int startedCount;

    public ForegroundTracker(Application application) {
        this.foreground = true;
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener2(this));
    }

    public static ForegroundTracker getInstance(Application application) {
        // The application argument matters only on the first call; every later call returns the
        // existing tracker.
        if (instance == null) {
            synchronized (ForegroundTracker.class) {
                LogUtil.d("CustomLifecycleCallback","outInstance==null");
                if (instance == null) {
                    instance = new ForegroundTracker(application);
                }
            }
        }
        return instance;
    }

    public boolean isForeground() {
        LogUtil.d("CustomLifecycleCallback","isForeground = "+foreground+this);
        return foreground;
    }

}
