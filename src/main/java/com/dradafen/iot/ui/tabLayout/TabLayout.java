package com.dradafen.iot.ui.tabLayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The tabs over a pager (rooms, add-device ways); setBan(true) stops the tabs from being switched
 * while devices are being edited.
 */
public class TabLayout extends android.support.design.widget.TabLayout {
    private boolean mBan;

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * autoRefresh: follow changes of the pager's adapter (its page titles).
     */
    public void setupWithViewPager(ViewPager viewPager, boolean autoRefresh) {
        super.setupWithViewPager(viewPager, autoRefresh);
    }

    public void setBan(boolean ban) {
        mBan = ban;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mBan || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mBan || super.onTouchEvent(ev);
    }
}
