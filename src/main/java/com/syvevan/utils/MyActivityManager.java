/*
 * Keeps a static list of weak references to activities, guarded by synchronized methods.
 * addActivity appends to it, removeActivity prunes it, getCurrentActivity scans from the end for
 * the newest activity still alive, and getActivitySize counts the live entries. Weak references
 * let a finished activity be collected even if removeActivity is never called for it.
 */
package com.syvevan.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The activities of the app in creation order, kept by ActivityLifecycleListener; the current one
 * is the last created that is not destroyed yet.
 */
public class MyActivityManager {

    private static final List<WeakReference<Activity>> sActivities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        sActivities.add(new WeakReference<>(activity));
    }

    public static synchronized void removeActivity(Activity activity) {
        // Walks backward so that remove(i) does not shift the entries still to be visited, and
        // drops cleared references on the way.
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            Activity item = sActivities.get(i).get();
            if (item == null || item == activity) {
                sActivities.remove(i);
            }
        }
    }

    public static synchronized Activity getCurrentActivity() {
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            Activity activity = sActivities.get(i).get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    public static synchronized int getActivitySize() {
        int size = 0;
        for (WeakReference<Activity> reference : sActivities) {
            if (reference.get() != null) {
                size++;
            }
        }
        return size;
    }
}
