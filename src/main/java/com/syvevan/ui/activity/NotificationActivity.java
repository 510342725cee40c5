/*
 * Switches between a notification list and a notification details fragment in one container
 * through setTabSelection. That method hides every existing fragment, then shows or adds the
 * requested one and sets the title. Fragments are tagged with their class names, so onCreate can
 * find them after recreation and restore currentFragment. onBackPressed returns to the list before
 * finishing.
 */
package com.syvevan.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.NotificationDetailsFragment;
import com.syvevan.ui.fragment.NotificationFragment;

public class NotificationActivity extends BaseTitleActivity {

    public static final int NOTIFICATION_FRAGMENT = 0;
    public static final int NOTIFICATION_DETAILS_FRAGMENT = 1;

    // Fragments
    private Fragment mNotificationFragment;
    private Fragment mNotificationDetailsFragment;

    /**
     * Index of the fragment now shown. setTabSelection compares it with the requested index to
     * pick the animation before overwriting it.
     */
    private int currentFragment = NOTIFICATION_FRAGMENT;
    /**
     * Cleared by the first setTabSelection call of each instance, so only that call, including the
     * one that restores state after recreation, runs without animation.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            mNotificationFragment = mFragmentManager.findFragmentByTag(NotificationFragment.class.getName());
            mNotificationDetailsFragment = mFragmentManager.findFragmentByTag(NotificationDetailsFragment.class.getName());
            // Only a restored details fragment that is not hidden means the user left off there.
            // Otherwise the default list index stays.
            if (mNotificationDetailsFragment != null && !mNotificationDetailsFragment.isHidden()) {
                currentFragment = NOTIFICATION_DETAILS_FRAGMENT;
            }
        }

        setTabSelection(currentFragment);
    }

    public void setTabSelection(int index) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        if (isFirst) {
            isFirst = !isFirst;
        } else {
            // Example: currentFragment 1 and index 0 gives the slide-in-from-left used for going
            // back. currentFragment 0 with index 0, or any move to index 1, gives the
            // slide-in-from-right.
            if (index == NOTIFICATION_FRAGMENT && currentFragment != NOTIFICATION_FRAGMENT) {
                transaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_from_right);
            } else {
                transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left);
            }
        }

        // Hiding both first leaves only the requested fragment visible, whatever was shown before.
        // Fragments not yet created are skipped.
        hideFragments(transaction);

        switch (index) {
            case NOTIFICATION_FRAGMENT:
                setTitle("通知");
                currentFragment = NOTIFICATION_FRAGMENT;
                // Each fragment is added once, on its first selection. After that it is only shown
                // again, so its state survives switching.
                if (mNotificationFragment == null) {
                    mNotificationFragment = NotificationFragment.newInstance();
                    transaction.add(R.id.fragment_container, mNotificationFragment, NotificationFragment.class.getName());
                } else {
                    transaction.show(mNotificationFragment);
                }
                break;
            case NOTIFICATION_DETAILS_FRAGMENT:
                setTitle("通知详情");
                currentFragment = NOTIFICATION_DETAILS_FRAGMENT;
                if (mNotificationDetailsFragment == null) {
                    mNotificationDetailsFragment = NotificationDetailsFragment.newInstance();
                    transaction.add(R.id.fragment_container, mNotificationDetailsFragment, NotificationDetailsFragment.class.getName());
                } else {
                    transaction.show(mNotificationDetailsFragment);
                }
                break;
        }

        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (mNotificationFragment != null) {
            transaction.hide(mNotificationFragment);
        }

        if (mNotificationDetailsFragment != null) {
            transaction.hide(mNotificationDetailsFragment);
        }
    }


    @Override
    public void onBackPressed() {
        if (currentFragment != NOTIFICATION_FRAGMENT) {
            setTabSelection(NOTIFICATION_FRAGMENT);
        } else {
            super.onBackPressed();
        }
    }

}
