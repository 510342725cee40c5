/*
 * Binds `ScanDeviceFragment`'s views by id into its package-private fields and routes clicks on
 * the scan button to `scanDevice`, passing the clicked view cast to `TextView`. `unbind` clears
 * those fields and the listener, and works only once.
 */
package com.syvevan.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.syvevan.widget.ScanView;

public class ScanDeviceFragment_ViewBinding implements Unbinder {
    private ScanDeviceFragment target;

    private View scanLockView;

    public ScanDeviceFragment_ViewBinding(final ScanDeviceFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_add_key, "field 'mRecyclerView'", RecyclerView.class);
        target.mScanView = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'mScanView'", ScanView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_scan_lock, "field 'mScanLock' and method 'scanDevice'");
        target.mScanLock = Utils.castView(view, R.id.tv_scan_lock, "field 'mScanLock'", TextView.class);
        scanLockView = view;
        // A debouncing listener lets rapid repeat taps through only once, so `scanDevice` does not
        // toggle twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.scanDevice(Utils.castParam(clickedView, "doClick", 0, "scanDevice", 0, TextView.class));
            }
        });
    }

    @Override
    public void unbind() {
        ScanDeviceFragment target = this.target;
        // A second `unbind` throws because `target` was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
        target.mScanView = null;
        target.mScanLock = null;

        scanLockView.setOnClickListener(null);
        scanLockView = null;
    }
}
