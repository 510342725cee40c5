/*
 * Connects SettingActivity to its layout with ButterKnife, on top of the base settings binding.
 * The constructor finds nine views by id and assigns them to the activity's package-visible
 * fields. Five clickable items are wired to onViewClicked or onPanel8keyViewClicked through
 * debounced listeners. Those five views are also kept here so that unbind can remove their
 * listeners, null the activity's fields and then let the base binding release its own.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class SettingActivity_ViewBinding extends BaseSettingActivity_ViewBinding {
  private SettingActivity target;
  private View ssiPeriodTimeView;
  private View ssiProtectEyeView;
  private View ssi8keyLightnessView;
  private View ssi8keyIndicatorLightView;
  private View ssi8keyMotorView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be inflated, or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // Items without a click handler are found and cast in one call; the quoted field name appears
    // only in the error raised when the id is missing or the view has another type.
    target.mSsiMotorReversal = Utils.findRequiredViewAsType(source, R.id.ssi_motor_reversal, "field 'mSsiMotorReversal'", DeviceSettingItem.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ssi_period_time, "field 'mSsiPeriodTime' and method 'onViewClicked'");
    target.mSsiPeriodTime = Utils.castView(view, R.id.ssi_period_time, "field 'mSsiPeriodTime'", DeviceSettingItem.class);
    ssiPeriodTimeView = view;
    // The listener drops rapid repeat taps; both the period-time and protect-eye items go to
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSsiMemory = Utils.findRequiredViewAsType(source, R.id.ssi_memory, "field 'mSsiMemory'", DeviceSettingItem.class);
    view = Utils.findRequiredView(source, R.id.ssi_protect_eye, "field 'mSsiProtectEye' and method 'onViewClicked'");
    target.mSsiProtectEye = Utils.castView(view, R.id.ssi_protect_eye, "field 'mSsiProtectEye'", DeviceSettingItem.class);
    ssiProtectEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDebugPage = Utils.findRequiredViewAsType(source, R.id.tv_debug_page, "field 'mTvDebugPage'", TextView.class);
    // The three panel items go to onPanel8keyViewClicked instead, which also switches on the view
    // id.
    view = Utils.findRequiredView(source, R.id.ssi_8key_lightness, "field 'mSsi8keyLightness' and method 'onPanel8keyViewClicked'");
    target.mSsi8keyLightness = Utils.castView(view, R.id.ssi_8key_lightness, "field 'mSsi8keyLightness'", DeviceSettingItem.class);
    ssi8keyLightnessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPanel8keyViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_8key_indicator_light, "field 'mSsi8keyIndicatorLight' and method 'onPanel8keyViewClicked'");
    target.mSsi8keyIndicatorLight = Utils.castView(view, R.id.ssi_8key_indicator_light, "field 'mSsi8keyIndicatorLight'", DeviceSettingItem.class);
    ssi8keyIndicatorLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPanel8keyViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_8key_motor, "field 'mSsi8keyMotor' and method 'onPanel8keyViewClicked'");
    target.mSsi8keyMotor = Utils.castView(view, R.id.ssi_8key_motor, "field 'mSsi8keyMotor'", DeviceSettingItem.class);
    ssi8keyMotorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPanel8keyViewClicked(p0);
      }
    });
    target.mPanel8keyMargin = Utils.findRequiredViewAsType(source, R.id.panel_8key_margin, "field 'mPanel8keyMargin'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws rather than detaching twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSsiMotorReversal = null;
    target.mSsiPeriodTime = null;
    target.mSsiMemory = null;
    target.mSsiProtectEye = null;
    target.mTvDebugPage = null;
    target.mSsi8keyLightness = null;
    target.mSsi8keyIndicatorLight = null;
    target.mSsi8keyMotor = null;
    target.mPanel8keyMargin = null;

    // Removing these listeners releases their references to the activity, whose fields were nulled
    // above.
    ssiPeriodTimeView.setOnClickListener(null);
    ssiPeriodTimeView = null;
    ssiProtectEyeView.setOnClickListener(null);
    ssiProtectEyeView = null;
    ssi8keyLightnessView.setOnClickListener(null);
    ssi8keyLightnessView = null;
    ssi8keyIndicatorLightView.setOnClickListener(null);
    ssi8keyIndicatorLightView = null;
    ssi8keyMotorView.setOnClickListener(null);
    ssi8keyMotorView = null;

    super.unbind();
  }
}
