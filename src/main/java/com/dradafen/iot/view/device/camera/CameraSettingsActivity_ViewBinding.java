/*
 * Finds each view of CameraSettingsActivity by id, stores it in the activity's fields and attaches
 * debounced click listeners. Those listeners call onViewClicked(View), onViewClicked2(View) or the
 * no-argument onViewClicked(). The six clickable views are also kept in this object's own fields
 * so unbind can detach their listeners. unbind clears every reference and can run only once.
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

public class CameraSettingsActivity_ViewBinding implements Unbinder {
  private CameraSettingsActivity target;

  /**
   * Holds the clickable name row so unbind can remove its listener; the five fields below do the
   * same for their views.
   */
  private View view2131298136;

  private View view2131298129;

  private View view2131298405;

  private View view2131298106;

  private View view2131298111;

  private View view2131298109;

  public CameraSettingsActivity_ViewBinding(CameraSettingsActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set, as
    // initView does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public CameraSettingsActivity_ViewBinding(final CameraSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field in that error.
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'mSsiUpdateName' and method 'onViewClicked'");
    target.mSsiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'mSsiUpdateName'", DeviceSettingItem.class);
    view2131298136 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap cannot start the same action
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_room, "field 'mSsiRoom' and method 'onViewClicked'");
    target.mSsiRoom = Utils.castView(view, R.id.ssi_room, "field 'mSsiRoom'", DeviceSettingItem.class);
    view2131298129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_delete, "field 'mTvDeviceDelete' and method 'onViewClicked'");
    target.mTvDeviceDelete = Utils.castView(view, R.id.tv_device_delete, "field 'mTvDeviceDelete'", Button.class);
    view2131298405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The MAC row gets no click listener, so it has no stored view field.
    target.mSsiMac = Utils.findRequiredViewAsType(source, R.id.ssi_mac, "field 'mSsiMac'", DeviceSettingItem.class);
    view = Utils.findRequiredView(source, R.id.ssi_device_alarm, "field 'mSsiDeviceAlarm' and method 'onViewClicked2'");
    target.mSsiDeviceAlarm = Utils.castView(view, R.id.ssi_device_alarm, "field 'mSsiDeviceAlarm'", DeviceSettingItem.class);
    view2131298106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_device_senior, "field 'mSsiDeviceSenior' and method 'onViewClicked2'");
    target.mSsiDeviceSenior = Utils.castView(view, R.id.ssi_device_senior, "field 'mSsiDeviceSenior'", DeviceSettingItem.class);
    view2131298111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    // The info row calls the no-argument overload, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.ssi_device_info, "field 'mSsiDeviceInfo' and method 'onViewClicked'");
    target.mSsiDeviceInfo = Utils.castView(view, R.id.ssi_device_info, "field 'mSsiDeviceInfo'", DeviceSettingItem.class);
    view2131298109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CameraSettingsActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mSsiUpdateName = null;
    target.mSsiRoom = null;
    target.mTvDeviceDelete = null;
    target.mSsiMac = null;
    target.mSsiDeviceAlarm = null;
    target.mSsiDeviceSenior = null;
    target.mSsiDeviceInfo = null;

    // Detaching listeners stops these views from keeping the activity reachable through the
    // anonymous listeners.
    view2131298136.setOnClickListener(null);
    view2131298136 = null;
    view2131298129.setOnClickListener(null);
    view2131298129 = null;
    view2131298405.setOnClickListener(null);
    view2131298405 = null;
    view2131298106.setOnClickListener(null);
    view2131298106 = null;
    view2131298111.setOnClickListener(null);
    view2131298111 = null;
    view2131298109.setOnClickListener(null);
    view2131298109 = null;
  }
}
