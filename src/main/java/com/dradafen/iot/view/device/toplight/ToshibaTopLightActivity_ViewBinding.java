/*
 * Connects a ToshibaTopLightActivity to its layout views by required id lookups that fill the
 * activity's fields. Six clickable views are routed to the one onViewClicked handler: the on/off,
 * mode and timer items, two text views for main and night light, and the settings button. Each of
 * these is remembered so unbind can remove its listener after clearing all activity fields. Every
 * lookup throws if its view is missing or mistyped, so the layout must contain all of them even if
 * some are hidden at run time.
 */
package com.dradafen.iot.view.device.toplight;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.BrightnessSeekBar;
import com.dradafen.iot.ui.CCTSeekBar;
import com.dradafen.iot.ui.item.ImpStateItem;

public class ToshibaTopLightActivity_ViewBinding implements Unbinder {
  /**
   * This is the bound activity, and it becomes null once unbind runs. A second unbind detects that
   * and throws.
   */
  private ToshibaTopLightActivity target;

  /**
   * These six fields exist only so unbind can detach the click listeners. They are not exposed to
   * the activity.
   */
  private View view2131296832;

  private View view2131296830;

  private View view2131296840;

  private View view2131298493;

  private View view2131298496;

  private View view2131298217;

  public ToshibaTopLightActivity_ViewBinding(ToshibaTopLightActivity target) {
    // This form uses the window's decor view as the root, so the activity's content view must be
    // set before it is called.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each failed lookup throws IllegalStateException with the quoted field description, so a
   * binding error points at the exact field or method.
   */
  public ToshibaTopLightActivity_ViewBinding(final ToshibaTopLightActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    // The brightness slider is cast to BrightnessSeekBar, so the layout must declare that custom
    // class or a subclass under this id.
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", BrightnessSeekBar.class);
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
    target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
    view2131296832 = view;
    // Debounced clicks mean a second tap is ignored until the main thread re-enables clicks after
    // the first. Every clickable view here ends in the same handler, distinguished only by its
    // View argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'mImpMode' and method 'onViewClicked'");
    target.mImpMode = Utils.castView(view, R.id.imp_mode, "field 'mImpMode'", ImpStateItem.class);
    view2131296830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'mImpTimer' and method 'onViewClicked'");
    target.mImpTimer = Utils.castView(view, R.id.imp_timer, "field 'mImpTimer'", ImpStateItem.class);
    view2131296840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'mTvBrightness'", TextView.class);
    target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
    target.mTvOffState = Utils.findRequiredViewAsType(source, R.id.tv_off_state, "field 'mTvOffState'", TextView.class);
    target.mRlOffState = Utils.findRequiredViewAsType(source, R.id.rl_off_state, "field 'mRlOffState'", RelativeLayout.class);
    // The main-light and night-light labels are plain TextViews that also take clicks. They are
    // both fields and listener targets, so they are kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_light_main, "field 'mTvLightMain' and method 'onViewClicked'");
    target.mTvLightMain = Utils.castView(view, R.id.tv_light_main, "field 'mTvLightMain'", TextView.class);
    view2131298493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_light_night, "field 'mTvLightNight' and method 'onViewClicked'");
    target.mTvLightNight = Utils.castView(view, R.id.tv_light_night, "field 'mTvLightNight'", TextView.class);
    view2131298496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Although this id begins with rl, the view is cast to LinearLayout. Any other view type under
    // this id makes the cast throw.
    target.mRlToggleLight = Utils.findRequiredViewAsType(source, R.id.rl_toggle_light, "field 'mRlToggleLight'", LinearLayout.class);
    target.mSbCct = Utils.findRequiredViewAsType(source, R.id.sb_cct, "field 'mSbCct'", CCTSeekBar.class);
    target.mRlDeviceOffline = Utils.findRequiredViewAsType(source, R.id.rl_device_offline, "field 'mRlDeviceOffline'", RelativeLayout.class);
    target.mTvCct = Utils.findRequiredViewAsType(source, R.id.tv_cct, "field 'mTvCct'", TextView.class);
    target.mTvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'mTvLight'", TextView.class);
    // The gear container is likewise cast to LinearLayout. The two text views after it hold the
    // gear value and its description.
    target.mllGear = Utils.findRequiredViewAsType(source, R.id.rl_gear, "field 'mllGear'", LinearLayout.class);
    target.mTvGear = Utils.findRequiredViewAsType(source, R.id.tv_gear, "field 'mTvGear'", TextView.class);
    target.mTvGearDesp = Utils.findRequiredViewAsType(source, R.id.tv_gear_desp, "field 'mTvGearDesp'", TextView.class);
    // Settings has no field on the activity, and only its click listener is wired.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    view2131298217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ToshibaTopLightActivity target = this.target;
    // The first unbind clears this.target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty activity fields are reset to null. Activity code reading them after unbind sees
    // null.
    target.tbTitle = null;
    target.llBg = null;
    target.mSbBrightness = null;
    target.mImpOnoff = null;
    target.mImpMode = null;
    target.mImpTimer = null;
    target.mTvBrightness = null;
    target.mRlLightState = null;
    target.mTvOffState = null;
    target.mRlOffState = null;
    target.mTvLightMain = null;
    target.mTvLightNight = null;
    target.mRlToggleLight = null;
    target.mSbCct = null;
    target.mRlDeviceOffline = null;
    target.mTvCct = null;
    target.mTvLight = null;
    target.mllGear = null;
    target.mTvGear = null;
    target.mTvGearDesp = null;

    // Listeners are removed because each anonymous listener captures the activity. Leaving them
    // would keep the activity reachable from these views.
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
    view2131296830.setOnClickListener(null);
    view2131296830 = null;
    view2131296840.setOnClickListener(null);
    view2131296840 = null;
    view2131298493.setOnClickListener(null);
    view2131298493 = null;
    view2131298496.setOnClickListener(null);
    view2131298496 = null;
    view2131298217.setOnClickListener(null);
    view2131298217 = null;
  }
}
