/*
 * Binds RouterDeviceTimeLimitListActivity to its layout. The empty-state layout and the time
 * RecyclerView go into activity fields, and the tb_share view only gets a debounced click listener
 * that calls the no-argument target.onViewClicked(). unbind() nulls the two fields, removes that
 * listener and may run only once.
 */
package com.dradafen.iot.view.device.router;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class RouterDeviceTimeLimitListActivity_ViewBinding implements Unbinder {
    private RouterDeviceTimeLimitListActivity target;
    private View view7f0907aa;

    public RouterDeviceTimeLimitListActivity_ViewBinding(RouterDeviceTimeLimitListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RouterDeviceTimeLimitListActivity_ViewBinding(final RouterDeviceTimeLimitListActivity target, View source) {
        this.target = target;

        View view;
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
        // tb_share has no matching field on the activity, so only view7f0907aa keeps it, letting
        // unbind() detach the listener.
        view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
        view7f0907aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        RouterDeviceTimeLimitListActivity target = this.target;
        // Throws on a second call because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llEmpty = null;
        target.rvTime = null;

        view7f0907aa.setOnClickListener(null);
        view7f0907aa = null;
    }
}
