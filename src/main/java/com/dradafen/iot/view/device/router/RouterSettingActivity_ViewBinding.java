/*
 * Binds RouterSettingActivity to its layout. The title TextView is stored as a field, and six
 * setting views (rename, room, device bind, reboot, reset password and the delete Button) are each
 * stored and given a debounced listener. All six listeners call the same
 * target.onViewClicked(View) with the clicked view, so that method has to branch on the view to
 * pick the action. unbind() nulls the seven fields first, then removes the six listeners from the
 * views kept in this class, and throws if called a second time.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class RouterSettingActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind() has run, which marks the binding as already cleared.
     */
    private RouterSettingActivity target;
    /**
     * Each clickable view is also held here because unbind() nulls the activity field before it
     * removes the listener.
     */
    private View view7f090758;
    private View view7f090751;
    private View view7f09073c;
    private View view7f09074f;
    private View view7f090750;
    private View view7f090865;

    /**
     * Binds against the window decor view, so the layout must be set before this runs.
     */
    public RouterSettingActivity_ViewBinding(RouterSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RouterSettingActivity_ViewBinding(final RouterSettingActivity target, View source) {
        this.target = target;

        View view;
        // Required: a missing tb_title, or a view there that is not a TextView, makes the
        // constructor throw.
        target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'mSsiUpdateName' and method 'onViewClicked'");
        target.mSsiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'mSsiUpdateName'", DeviceSettingItem.class);
        view7f090758 = view;
        // Repeated taps are ignored until the main thread runs the debounce reset, so a double tap
        // yields one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_room, "field 'mSsiRoom' and method 'onViewClicked'");
        target.mSsiRoom = Utils.castView(view, R.id.ssi_room, "field 'mSsiRoom'", DeviceSettingItem.class);
        view7f090751 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_device_bind, "field 'mSsiDeviceBind' and method 'onViewClicked'");
        target.mSsiDeviceBind = Utils.castView(view, R.id.ssi_device_bind, "field 'mSsiDeviceBind'", DeviceSettingItem.class);
        view7f09073c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_reboot, "field 'mSsiReboot' and method 'onViewClicked'");
        target.mSsiReboot = Utils.castView(view, R.id.ssi_reboot, "field 'mSsiReboot'", DeviceSettingItem.class);
        view7f09074f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_reset_pwd, "field 'mSsiResetPwd' and method 'onViewClicked'");
        target.mSsiResetPwd = Utils.castView(view, R.id.ssi_reset_pwd, "field 'mSsiResetPwd'", DeviceSettingItem.class);
        view7f090750 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Delete is declared as a Button, unlike the DeviceSettingItem rows above, so the cast
        // fails if the layout uses another type.
        view = Utils.findRequiredView(source, R.id.tv_device_delete, "field 'mTvDeviceDelete' and method 'onViewClicked'");
        target.mTvDeviceDelete = Utils.castView(view, R.id.tv_device_delete, "field 'mTvDeviceDelete'", Button.class);
        view7f090865 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RouterSettingActivity target = this.target;
        // A second call finds target null and throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbTitle = null;
        target.mSsiUpdateName = null;
        target.mSsiRoom = null;
        target.mSsiDeviceBind = null;
        target.mSsiReboot = null;
        target.mSsiResetPwd = null;
        target.mTvDeviceDelete = null;

        // Each listener captures target, so removing them stops the views from keeping the
        // activity reachable.
        view7f090758.setOnClickListener(null);
        view7f090758 = null;
        view7f090751.setOnClickListener(null);
        view7f090751 = null;
        view7f09073c.setOnClickListener(null);
        view7f09073c = null;
        view7f09074f.setOnClickListener(null);
        view7f09074f = null;
        view7f090750.setOnClickListener(null);
        view7f090750 = null;
        view7f090865.setOnClickListener(null);
        view7f090865 = null;
    }
}
