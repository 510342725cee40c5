/*
 * Connects the camera alarm settings activity's title and three setting rows to its fields, and
 * routes clicks on those rows to onViewClicked(View). Each row is found once, cast to
 * DeviceSettingItem, stored for unbind, and given a debounced listener that passes the clicked
 * view, so the activity can tell the rows apart by id. unbind clears the four fields, then removes
 * the three listeners, and may succeed only once.
 */
package com.dradafen.iot.view.device.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class CameraAlarmSettingsActivity_ViewBinding implements Unbinder {
  private CameraAlarmSettingsActivity target;

  private View ssiDeviceAlarmView;
  private View ssiDeviceAlarmSoundView;
  private View ssiDeviceSeniorView;

  @UiThread
  public CameraAlarmSettingsActivity_ViewBinding(CameraAlarmSettingsActivity target) {
    // Binding from the decor view lets the lookups reach any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraAlarmSettingsActivity_ViewBinding(final CameraAlarmSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    // A single lookup serves both the field and the click listener. castView throws if the row
    // isn't a DeviceSettingItem.
    view = Utils.findRequiredView(source, R.id.ssi_device_alarm, "field 'mSsiDeviceAlarm' and method 'onViewClicked'");
    target.mSsiDeviceAlarm = Utils.castView(view, R.id.ssi_device_alarm, "field 'mSsiDeviceAlarm'", DeviceSettingItem.class);
    // Kept so unbind can remove this row's listener after the activity's field is cleared.
    ssiDeviceAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets onViewClicked switch on the row's id. A row with no case there ignores
        // the click.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_device_alarm_sound, "field 'mSsiDeviceAlarmSound' and method 'onViewClicked'");
    target.mSsiDeviceAlarmSound = Utils.castView(view, R.id.ssi_device_alarm_sound, "field 'mSsiDeviceAlarmSound'", DeviceSettingItem.class);
    ssiDeviceAlarmSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_device_senior, "field 'mSsiDeviceSenior' and method 'onViewClicked'");
    target.mSsiDeviceSenior = Utils.castView(view, R.id.ssi_device_senior, "field 'mSsiDeviceSenior'", DeviceSettingItem.class);
    ssiDeviceSeniorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraAlarmSettingsActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mSsiDeviceAlarm = null;
    target.mSsiDeviceAlarmSound = null;
    target.mSsiDeviceSenior = null;

    // The listeners hold the activity as their target, so removing them releases the activity from
    // these views.
    ssiDeviceAlarmView.setOnClickListener(null);
    ssiDeviceAlarmView = null;
    ssiDeviceAlarmSoundView.setOnClickListener(null);
    ssiDeviceAlarmSoundView = null;
    ssiDeviceSeniorView.setOnClickListener(null);
    ssiDeviceSeniorView = null;
  }
}
