/*
 * Assigns the eight views of the BLE update page (note icon, texts, state image, update button,
 * progress bar) to the activity's fields, from its window or from a given view, and nulls them on
 * unbind.
 */
package com.dradafen.iot.view.device.upgrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Only fields are bound, with no click listeners, so unbind has nothing to detach.
 */
public class BleDeviceUpdateActivity_ViewBinding implements Unbinder {
  private BleDeviceUpdateActivity target;

  @UiThread
  public BleDeviceUpdateActivity_ViewBinding(BleDeviceUpdateActivity target) {
    // The source defaults to the decor view, so the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BleDeviceUpdateActivity_ViewBinding(BleDeviceUpdateActivity target, View source) {
    this.target = target;

    // This is a required lookup: a missing id or a view of another type throws at bind time, and
    // the message names the field.
    target.ivNote = Utils.findRequiredViewAsType(source, R.id.iv_note, "field 'ivNote'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.sdvState = Utils.findRequiredViewAsType(source, R.id.sdv_state, "field 'sdvState'", ImageView.class);
    target.btUpdate = Utils.findRequiredViewAsType(source, R.id.bt_update, "field 'btUpdate'", Button.class);
    target.progress_bar_h = Utils.findRequiredViewAsType(source, R.id.progress_bar_h, "field 'progress_bar_h'", ProgressBar.class);
    target.bt_middle_text = Utils.findRequiredViewAsType(source, R.id.bt_middle_text, "field 'bt_middle_text'", TextView.class);
    target.is_updating_text = Utils.findRequiredViewAsType(source, R.id.is_updating_text, "field 'is_updating_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BleDeviceUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails at the guard above instead of
    // nulling the fields twice.
    this.target = null;

    // The fields are nulled so that the activity holds no views after unbinding.
    target.ivNote = null;
    target.tvContent = null;
    target.tvVersion = null;
    target.sdvState = null;
    target.btUpdate = null;
    target.progress_bar_h = null;
    target.bt_middle_text = null;
    target.is_updating_text = null;
  }
}
