/*
 * Binds the views of a device-scan fragment's layout into the fragment's fields and attaches a
 * debounced click handler to the manual-add text view. unbind undoes both. The constructor looks
 * up each view by id, requires it to exist and casts it to the field's type. unbind may run only
 * once; a second call throws.
 */
package com.dradafen.iot.view.addDevice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ScanDeviceFragment_ViewBinding implements Unbinder {
    private ScanDeviceFragment target;

    private View tvAddManualView;

    @UiThread
    public ScanDeviceFragment_ViewBinding(ScanDeviceFragment target, View source) {
        this.target = target;

        target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
        target.mIvScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_add_manual, "field 'mTvAddManual' and method 'onViewClicked'");
        target.mTvAddManual = Utils.castView(view, R.id.tv_add_manual, "field 'mTvAddManual'", TextView.class);
        // The view is kept in its own field so unbind can still detach the listener after the
        // fragment's field has been nulled.
        tvAddManualView = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before calling the
        // fragment's onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
                target.mRlDeviceContainer = Utils.findRequiredViewAsType(source, R.id.rl_device_container, "field 'mRlDeviceContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanDeviceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this.target before anything else makes any later unbind fail at the check above
        // instead of touching the fragment again.
        this.target = null;

        target.rvDevice = null;
        target.mIvScan = null;
        target.mTvState = null;
        target.mTvAddManual = null;
        target.mRlDeviceContainer = null;

        // The listener is removed through the stored reference, so the view no longer holds the
        // anonymous listener and, through it, the fragment.
        tvAddManualView.setOnClickListener(null);
        tvAddManualView = null;
    }
}
