/*
 * Connects FanSettingActivity to its layout with ButterKnife. The constructor finds four
 * DeviceSettingItem views by id and stores them in the activity's fields. Clicks on three of them
 * go to onViewClicked2 through debounced listeners. Those three views are also kept here so that
 * unbind can remove their listeners and null the activity's fields before passing control to the
 * base binding.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class FanSettingActivity_ViewBinding extends BaseSettingActivity_ViewBinding {
  private FanSettingActivity target;
  private View ssiAntiTheftTimeView;
  private View ssiAntiTheftOpenTimeView;
  private View ssiClearErrorCodeView;

  public FanSettingActivity_ViewBinding(FanSettingActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be inflated, or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public FanSettingActivity_ViewBinding(FanSettingActivity target, View source) {
    // The base binding fills the shared settings fields first; this class then adds only the
    // fan-specific ones.
    super(target, source);

    this.target = target;

    target.mSsiAntiTheft = Utils.findRequiredViewAsType(source, R.id.ssi_anti_theft, "field 'mSsiAntiTheft'", DeviceSettingItem.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ssi_anti_theft_time, "field 'mSsiAntiTheftTime' and method 'onViewClicked2'");
    target.mSsiAntiTheftTime = Utils.castView(view, R.id.ssi_anti_theft_time, "field 'mSsiAntiTheftTime'", DeviceSettingItem.class);
    // Kept only so unbind can remove this listener later.
    ssiAntiTheftTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_anti_theft_open_time, "field 'mSsiAntiTheftOpenTime' and method 'onViewClicked2'");
    target.mSsiAntiTheftOpenTime = Utils.castView(view, R.id.ssi_anti_theft_open_time, "field 'mSsiAntiTheftOpenTime'", DeviceSettingItem.class);
    ssiAntiTheftOpenTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_clear_error_code, "field 'mSsiClearErrorCode' and method 'onViewClicked2'");
    target.mSsiClearErrorCode = Utils.castView(view, R.id.ssi_clear_error_code, "field 'mSsiClearErrorCode'", DeviceSettingItem.class);
    ssiClearErrorCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FanSettingActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSsiAntiTheft = null;
    target.mSsiAntiTheftTime = null;
    target.mSsiAntiTheftOpenTime = null;
    target.mSsiClearErrorCode = null;

    ssiAntiTheftTimeView.setOnClickListener(null);
    ssiAntiTheftTimeView = null;
    ssiAntiTheftOpenTimeView.setOnClickListener(null);
    ssiAntiTheftOpenTimeView = null;
    ssiClearErrorCodeView.setOnClickListener(null);
    ssiClearErrorCodeView = null;

    super.unbind();
  }
}
