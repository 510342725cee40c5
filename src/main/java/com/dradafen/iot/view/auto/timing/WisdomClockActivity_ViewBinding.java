/*
 * Connects a WisdomClockActivity to its layout for Butter Knife. The constructor fills the
 * empty-state LinearLayout and the timing RecyclerView fields and sends debounced taps on the
 * toolbar share view to onViewClicked. unbind reverses all of this and may be called only once.
 */
package com.dradafen.iot.view.auto.timing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class WisdomClockActivity_ViewBinding implements Unbinder {
    private WisdomClockActivity target;

    private View tbShareView;

    @UiThread
    public WisdomClockActivity_ViewBinding(WisdomClockActivity target) {
        // Searches from the window's decor view, so it works only after the activity has set its
        // content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WisdomClockActivity_ViewBinding(final WisdomClockActivity target, View source) {
        this.target = target;

        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
        tbShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WisdomClockActivity target = this.target;
        // A null target means the bindings were already cleared, and a repeat call fails here
        // instead of touching null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llEmpty = null;
        target.rvTime = null;

        // Detaching the click listener before dropping tbShareView stops the view from calling
        // into the activity after unbind.
        tbShareView.setOnClickListener(null);
        tbShareView = null;
    }
}
