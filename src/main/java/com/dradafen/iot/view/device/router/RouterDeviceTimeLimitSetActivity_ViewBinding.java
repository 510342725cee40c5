/*
 * Binds RouterDeviceTimeLimitSetActivity to its layout. Two RecyclerViews, a repeat row and its
 * content text go into activity fields. The tb_menu view gets a debounced listener that calls
 * target.onViewClicked() with no argument. unbind() clears the fields and the listener once, and a
 * second call throws.
 */
package com.dradafen.iot.view.device.router;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class RouterDeviceTimeLimitSetActivity_ViewBinding implements Unbinder {
    private RouterDeviceTimeLimitSetActivity target;
    private View view7f0907a7;

    /**
     * Uses the window decor view, so setContentView must already have run.
     */
    public RouterDeviceTimeLimitSetActivity_ViewBinding(RouterDeviceTimeLimitSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RouterDeviceTimeLimitSetActivity_ViewBinding(final RouterDeviceTimeLimitSetActivity target, View source) {
        this.target = target;

        View view;
        target.mItemRepeat = Utils.findRequiredViewAsType(source, R.id.item_repeat, "field 'mItemRepeat'", RelativeLayout.class);
        target.mRvRepeat = Utils.findRequiredViewAsType(source, R.id.rv_repeat, "field 'mRvRepeat'", RecyclerView.class);
        target.mItemRepeatContent = Utils.findRequiredViewAsType(source, R.id.item_repeat_content, "field 'mItemRepeatContent'", TextView.class);
        target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
        // tb_menu is looked up without a field, but the lookup still throws if the layout has no
        // view with that id.
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        view7f0907a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        RouterDeviceTimeLimitSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemRepeat = null;
        target.mRvRepeat = null;
        target.mItemRepeatContent = null;
        target.rvSetting = null;

        // Detaching the listener drops the reference to the activity that the view held through
        // the captured target.
        view7f0907a7.setOnClickListener(null);
        view7f0907a7 = null;
    }
}
