/*
 * assistActivity attaches a global-layout listener to the first child of the activity's content
 * frame, and the instance lives on only through that listener. On each layout, resize compares the
 * bottom of the visible window frame with its last value. When that value has changed, resize sets
 * the child's height to that bottom if the gap to the root height is more than a quarter of it,
 * and sets it back to MATCH_PARENT otherwise.
 */
package com.syvevan.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Full-screen (translucent status bar) activities are not resized when the soft keyboard opens;
 * this shrinks the content to the visible area instead.
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private final View mChild;
    private final FrameLayout.LayoutParams mParams;
    private int mPreviousHeight;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // Must be called after setContentView; before that the content frame has no child.
        mChild = content.getChildAt(0);
        mParams = (FrameLayout.LayoutParams) mChild.getLayoutParams();
        mChild.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect r = new Rect();
        mChild.getWindowVisibleDisplayFrame(r);
        int usable = r.bottom;
        // mPreviousHeight starts at 0, so the first layout always runs the check; after that only
        // changes do, which keeps requestLayout from looping.
        if (usable != mPreviousHeight) {
            int full = mChild.getRootView().getHeight();
            int keyboard = full - usable;
            // Example: with a root of 2000 px and a visible bottom of 1200, the gap of 800 is more
            // than 500, so the height becomes 1200; with a bottom of 1950, the gap of 50 counts as
            // no keyboard and MATCH_PARENT returns.
            mParams.height = keyboard > full / 4 ? usable : FrameLayout.LayoutParams.MATCH_PARENT;
            mChild.requestLayout();
            mPreviousHeight = usable;
        }
    }
}
