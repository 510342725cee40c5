/*
 * Connects RouterConnectedDeviceDetailsActivity to its layout. The constructor looks up eleven
 * views by id and stores each one in a field of the activity. Four of them (the rename,
 * speed-limit and children-connect setting items and the delete button) also get click listeners,
 * and each listener passes the clicked view to target.onViewClicked(View), so that method must
 * tell the four apart by the view it receives. unbind() can run only once: it nulls the activity
 * fields, then detaches the four listeners and drops the views this class keeps.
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

public class RouterConnectedDeviceDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), and a null value here is how a second unbind() call is detected.
     */
    private RouterConnectedDeviceDetailsActivity target;
    /**
     * Clickable views are also held here because unbind() nulls the activity's fields before it
     * removes the listeners, so it needs its own reference to each view.
     */
    private View view7f090758;
    private View view7f090754;
    private View view7f090736;
    private View view7f0900ad;

    /**
     * Looks views up under the activity's window decor view, so setContentView must already have
     * run or every required lookup throws.
     */
    public RouterConnectedDeviceDetailsActivity_ViewBinding(RouterConnectedDeviceDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RouterConnectedDeviceDetailsActivity_ViewBinding(final RouterConnectedDeviceDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is
        // not a TextView, and the quoted description is used in that message.
        target.mTvDownloadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_download_speed, "field 'mTvDownloadSpeed'", TextView.class);
        target.mTvUploadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_upload_speed, "field 'mTvUploadSpeed'", TextView.class);
        // Clickable items are found untyped first, so the same view can be cast into the field and
        // also given a listener.
        view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'mSsiUpdateName' and method 'onViewClicked'");
        target.mSsiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'mSsiUpdateName'", DeviceSettingItem.class);
        view7f090758 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run a posted
        // reset, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Allow-connect is stored as a field only, and no listener is set on it here.
        target.mSsiAllowConnect = Utils.findRequiredViewAsType(source, R.id.ssi_allow_connect, "field 'mSsiAllowConnect'", DeviceSettingItem.class);
        view = Utils.findRequiredView(source, R.id.ssi_speed_limit, "field 'mSsiSpeedLimit' and method 'onViewClicked'");
        target.mSsiSpeedLimit = Utils.castView(view, R.id.ssi_speed_limit, "field 'mSsiSpeedLimit'", DeviceSettingItem.class);
        view7f090754 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_children_connect, "field 'mSsiChildrenConnect' and method 'onViewClicked'");
        target.mSsiChildrenConnect = Utils.castView(view, R.id.ssi_children_connect, "field 'mSsiChildrenConnect'", DeviceSettingItem.class);
        view7f090736 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Delete is cast to Button, unlike the DeviceSettingItem rows, so a layout that uses
        // another type at this id makes the constructor throw.
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
        target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
        view7f0900ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvAccessType = Utils.findRequiredViewAsType(source, R.id.tv_access_type, "field 'mTvAccessType'", TextView.class);
        target.mTvMacAddress = Utils.findRequiredViewAsType(source, R.id.tv_mac_address, "field 'mTvMacAddress'", TextView.class);
        target.mTvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'mTvOnline'", TextView.class);
        target.mTvIpAddress = Utils.findRequiredViewAsType(source, R.id.tv_ip_address, "field 'mTvIpAddress'", TextView.class);
    }

    @Override
    public void unbind() {
        RouterConnectedDeviceDetailsActivity target = this.target;
        // A second call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDownloadSpeed = null;
        target.mTvUploadSpeed = null;
        target.mSsiUpdateName = null;
        target.mSsiAllowConnect = null;
        target.mSsiSpeedLimit = null;
        target.mSsiChildrenConnect = null;
        target.mBtnDelete = null;
        target.mTvAccessType = null;
        target.mTvMacAddress = null;
        target.mTvOnline = null;
        target.mTvIpAddress = null;

        // Each anonymous listener captures target, so removing the listeners stops the views from
        // keeping the activity reachable through this binding.
        view7f090758.setOnClickListener(null);
        view7f090758 = null;
        view7f090754.setOnClickListener(null);
        view7f090754 = null;
        view7f090736.setOnClickListener(null);
        view7f090736 = null;
        view7f0900ad.setOnClickListener(null);
        view7f0900ad = null;
    }
}
