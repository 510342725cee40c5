/*
 * Wires a BaseSettingActivity to its layout. The constructor looks up each view by id in a root
 * view and stores the ones the activity needs into its fields. It gives the tappable rows
 * debounced click listeners that all forward to target.onViewClickedParent, so that method has to
 * tell rows apart by view id. The binder keeps its own references to the clicked views so that
 * unbind can later null the activity's fields, detach every listener and drop those references.
 * Binding happens once, in a constructor, and unbind may then be called only once.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class BaseSettingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind; a null value is what marks the binding as already released.
     */
    private BaseSettingActivity target;

    /**
     * Each view that gets a click listener is kept here so unbind can remove that listener. This
     * covers the help row too, which has no field on the activity.
     */
    private View ssiUpdateNameView;
    private View ssiRoomView;
    private View ssiUpdateDeviceView;
    private View ssiMacView;
    private View tvDeviceDeleteView;
    private View ssiCommonDeviceView;
    private View ssiDeviceTimezoneView;
    private View ssiDeviceBindView;
    private View ssiShareDeviceView;
    private View ssiAddGroupView;
    private View ssiCommonQuestionView;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * window. The activity's content view must already be set, otherwise the required lookups
     * fail.
     */
    public BaseSettingActivity_ViewBinding(BaseSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseSettingActivity_ViewBinding(final BaseSettingActivity target, View source) {
        this.target = target;

        // Reused scratch variable: each click binding looks the view up once, casts it into the
        // activity field, remembers it locally and then attaches the listener.
        View view;
        // findRequiredView throws IllegalStateException when the id is missing, and the quoted
        // description names the field and method in that message. castView throws likewise when
        // the view is not of the requested class.
        view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'ssiUpdateName' and method 'onViewClickedParent'");
        target.ssiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'ssiUpdateName'", DeviceSettingItem.class);
        ssiUpdateNameView = view;
        // The debouncing listener drops a click that follows too quickly after an accepted one, so
        // a fast double tap on a row does not reach onViewClickedParent twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_room, "field 'ssiRoom' and method 'onViewClickedParent'");
        target.ssiRoom = Utils.castView(view, R.id.ssi_room, "field 'ssiRoom'", DeviceSettingItem.class);
        ssiRoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_update_device, "field 'ssiUpdateDevice' and method 'onViewClickedParent'");
        target.ssiUpdateDevice = Utils.castView(view, R.id.ssi_update_device, "field 'ssiUpdateDevice'", DeviceSettingItem.class);
        ssiUpdateDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_mac, "field 'ssiMac' and method 'onViewClickedParent'");
        target.ssiMac = Utils.castView(view, R.id.ssi_mac, "field 'ssiMac'", DeviceSettingItem.class);
        ssiMacView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        // The version row is display-only: it is bound straight to its field with a type check and
        // gets no listener or stored reference.
        target.ssiSystemVersion = Utils.findRequiredViewAsType(source, R.id.ssi_system_version, "field 'ssiSystemVersion'", DeviceSettingItem.class);
        // The delete control is a Button rather than a DeviceSettingItem, yet it forwards to the
        // same handler as the rows.
        view = Utils.findRequiredView(source, R.id.tv_device_delete, "field 'tvDeviceDelete' and method 'onViewClickedParent'");
        target.tvDeviceDelete = Utils.castView(view, R.id.tv_device_delete, "field 'tvDeviceDelete'", Button.class);
        tvDeviceDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        // The title, setting-title and margin text views are display-only and are bound without
        // listeners.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.tvDeviceSettingTitle = Utils.findRequiredViewAsType(source, R.id.tv_device_setting_title, "field 'tvDeviceSettingTitle'", TextView.class);
        target.tvCommonDeviceMargin = Utils.findRequiredViewAsType(source, R.id.common_device_margin, "field 'tvCommonDeviceMargin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ssi_common_device, "field 'ssiCommonDevice' and method 'onViewClickedParent'");
        target.ssiCommonDevice = Utils.castView(view, R.id.ssi_common_device, "field 'ssiCommonDevice'", DeviceSettingItem.class);
        ssiCommonDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_device_timezone, "field 'ssiDeviceTimezone' and method 'onViewClickedParent'");
        target.ssiDeviceTimezone = Utils.castView(view, R.id.ssi_device_timezone, "field 'ssiDeviceTimezone'", DeviceSettingItem.class);
        ssiDeviceTimezoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_device_bind, "field 'ssiDeviceBind' and method 'onViewClickedParent'");
        target.ssiDeviceBind = Utils.castView(view, R.id.ssi_device_bind, "field 'ssiDeviceBind'", DeviceSettingItem.class);
        ssiDeviceBindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_share_device, "field 'ssiShareDevice' and method 'onViewClickedParent'");
        target.ssiShareDevice = Utils.castView(view, R.id.ssi_share_device, "field 'ssiShareDevice'", DeviceSettingItem.class);
        ssiShareDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_add_group, "field 'ssiAddGroup' and method 'onViewClickedParent'");
        target.ssiAddGroup = Utils.castView(view, R.id.ssi_add_group, "field 'ssiAddGroup'", DeviceSettingItem.class);
        ssiAddGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        // The help row is bound for clicks only. No activity field receives it, so unbind releases
        // it solely through ssiCommonQuestionView.
        view = Utils.findRequiredView(source, R.id.ssi_common_question, "method 'onViewClickedParent'");
        ssiCommonQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local before clearing the field makes a second unbind throw, instead
        // of nulling fields on an activity that has already been released.
        BaseSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every activity field set by the constructor is nulled, including the display-only text
        // views and the version row.
        target.ssiUpdateName = null;
        target.ssiRoom = null;
        target.ssiUpdateDevice = null;
        target.ssiMac = null;
        target.ssiSystemVersion = null;
        target.tvDeviceDelete = null;
        target.tbTitle = null;
        target.tvDeviceSettingTitle = null;
        target.tvCommonDeviceMargin = null;
        target.ssiCommonDevice = null;
        target.ssiDeviceTimezone = null;
        target.ssiDeviceBind = null;
        target.ssiShareDevice = null;
        target.ssiAddGroup = null;

        // Each anonymous listener holds the activity, so removing it from its view breaks the
        // reference from the view tree back to the target.
        ssiUpdateNameView.setOnClickListener(null);
        ssiUpdateNameView = null;
        ssiRoomView.setOnClickListener(null);
        ssiRoomView = null;
        ssiUpdateDeviceView.setOnClickListener(null);
        ssiUpdateDeviceView = null;
        ssiMacView.setOnClickListener(null);
        ssiMacView = null;
        tvDeviceDeleteView.setOnClickListener(null);
        tvDeviceDeleteView = null;
        ssiCommonDeviceView.setOnClickListener(null);
        ssiCommonDeviceView = null;
        ssiDeviceTimezoneView.setOnClickListener(null);
        ssiDeviceTimezoneView = null;
        ssiDeviceBindView.setOnClickListener(null);
        ssiDeviceBindView = null;
        ssiShareDeviceView.setOnClickListener(null);
        ssiShareDeviceView = null;
        ssiAddGroupView.setOnClickListener(null);
        ssiAddGroupView = null;
        ssiCommonQuestionView.setOnClickListener(null);
        ssiCommonQuestionView = null;
    }
}
