/*
 * A ViewPager with one switch, mCanScroll (true at first), that turns off both touch interception
 * and swiping while leaving the pages themselves usable.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager whose swiping can be turned off (while devices are being edited).
 */
public class ScrollViewpager extends ViewPager {
    private boolean mCanScroll = true;

    public ScrollViewpager(Context context) {
        super(context);
    }

    public ScrollViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When false, the pager never intercepts, so child views still get their touches while the
        // pager itself cannot be swiped.
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mCanScroll && super.onTouchEvent(ev);
    }
}
