/*
 * Binds the MCU, BLE and Wi-Fi containers of DeviceUpdateActivity2 to its fields and releases them
 * on unbind; unbinding twice throws.
 */
package com.dradafen.iot.view.device.upgrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Only fields are bound, with no click listeners, so unbind has nothing to detach.
 */
public class DeviceUpdateActivity2_ViewBinding implements Unbinder {
  private DeviceUpdateActivity2 target;

  @UiThread
  public DeviceUpdateActivity2_ViewBinding(DeviceUpdateActivity2 target) {
    // The window's decor view is the default root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceUpdateActivity2_ViewBinding(DeviceUpdateActivity2 target, View source) {
    this.target = target;

    // Throws if the id is absent or is not a LinearLayout, so a layout that lacks any one of the
    // three rows fails here.
    target.mLlMcu = Utils.findRequiredViewAsType(source, R.id.ll_mcu, "field 'mLlMcu'", LinearLayout.class);
    target.mLlBle = Utils.findRequiredViewAsType(source, R.id.ll_ble, "field 'mLlBle'", LinearLayout.class);
    target.mLlWifi = Utils.findRequiredViewAsType(source, R.id.ll_wifi, "field 'mLlWifi'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceUpdateActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlMcu = null;
    target.mLlBle = null;
    target.mLlWifi = null;
  }
}
