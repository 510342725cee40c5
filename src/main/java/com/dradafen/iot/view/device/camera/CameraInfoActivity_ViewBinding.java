/*
 * Wires CameraInfoActivity's title text and five clickable views from an inflated layout into the
 * activity's fields, and sends every click on the five to the activity's onViewClicked(View). The
 * constructor does all lookups and listener setup at once. unbind reverses it, clearing the fields
 * and detaching each listener through the view references kept here. The constructor must run
 * before unbind, and unbind may run only once.
 */
package com.dradafen.iot.view.device.camera;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class CameraInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private CameraInfoActivity target;

    private View view7f090105;
    private View view7f090108;
    private View view7f090107;
    private View view7f090101;
    private View view7f090106;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set when this runs.
     */
    public CameraInfoActivity_ViewBinding(CameraInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CameraInfoActivity_ViewBinding(final CameraInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
        // findRequiredView throws if the id is absent from the layout, naming this description in
        // the message, so a layout missing any of these ids fails here rather than later with a
        // null field.
        view = Utils.findRequiredView(source, R.id.ssi_model, "field 'mSsiModel' and method 'onViewClicked'");
        target.mSsiModel = Utils.castView(view, R.id.ssi_model, "field 'mSsiModel'", DeviceSettingItem.class);
        // Kept so unbind can remove the listener, whose closure holds the activity.
        view7f090105 = view;
        // The debouncing listener lets one tap through and drops repeats until the main loop runs
        // again, so a fast double tap gives one onViewClicked call; the clicked view is passed on
        // so one handler serves all five.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_serial, "field 'mSsiSerial' and method 'onViewClicked'");
        target.mSsiSerial = Utils.castView(view, R.id.ssi_serial, "field 'mSsiSerial'", DeviceSettingItem.class);
        view7f090108 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_device_version, "field 'mSsiDeviceVersion' and method 'onViewClicked'");
        target.mSsiDeviceVersion = Utils.castView(view, R.id.ssi_device_version, "field 'mSsiDeviceVersion'", DeviceSettingItem.class);
        view7f090107 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_format, "field 'mBtnFormat' and method 'onViewClicked'");
        target.mBtnFormat = Utils.castView(view, R.id.btn_format, "field 'mBtnFormat'", Button.class);
        view7f090101 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_device_sd, "field 'mSsiDeviceSd' and method 'onViewClicked'");
        target.mSsiDeviceSd = Utils.castView(view, R.id.ssi_device_sd, "field 'mSsiDeviceSd'", DeviceSettingItem.class);
        view7f090106 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CameraInfoActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbTitle = null;
        target.mSsiModel = null;
        target.mSsiSerial = null;
        target.mSsiDeviceVersion = null;

        target.mBtnFormat = null;
        target.mSsiDeviceSd = null;

        // Removing each listener drops the closure's reference to the activity, so the view
        // hierarchy no longer holds it after unbind.
        view7f090105.setOnClickListener(null);
        view7f090105 = null;
        view7f090108.setOnClickListener(null);
        view7f090108 = null;
        view7f090107.setOnClickListener(null);
        view7f090107 = null;
        view7f090101.setOnClickListener(null);
        view7f090101 = null;
        view7f090106.setOnClickListener(null);
        view7f090106 = null;
    }
}
