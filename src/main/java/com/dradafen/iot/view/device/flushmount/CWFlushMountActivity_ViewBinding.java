/*
 * Binds CWFlushMountActivity to its layout through the Butter Knife library. The constructor looks
 * up each required view by resource id, stores it in a field of the activity and attaches
 * debounced click listeners. Six of those listeners forward to onViewClicked and one forwards to
 * tvLightMainButtonClick. Every view that gets a listener is also kept in a field of this binder,
 * so unbind can detach the listener later. unbind nulls all twenty-four activity fields it set and
 * removes the seven listeners, and it may run only once per binder.
 */
package com.dradafen.iot.view.device.flushmount;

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

public class CWFlushMountActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already cleared.
   */
  private CWFlushMountActivity target;

  /**
   * These fields are kept so unbind can remove the click listeners, including the one on
   * tb_setting, which has no activity field to reach it through.
   */
  private View impOnoffView;
  private View impModeView;
  private View impTimerView;
  private View tvLightMainView;
  private View tvLightNightView;
  private View tvLightMainButtonView;
  private View tbSettingView;


  public CWFlushMountActivity_ViewBinding(CWFlushMountActivity target) {
    // This constructor searches from the window's decor view, so the activity's content view must
    // already be set; otherwise each lookup fails and throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws IllegalStateException naming the field when the id is absent under
   * source, and castView throws when the view has another type. A failure partway through leaves
   * the earlier fields assigned and their listeners attached.
   */
  public CWFlushMountActivity_ViewBinding(final CWFlushMountActivity target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    // llBg is assigned as a plain View with no cast, so any view type under ll_bg is accepted.
    target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", BrightnessSeekBar.class);
    target.mSbBrightnessNight = Utils.findRequiredViewAsType(source, R.id.sb_brightness_night, "field 'mSbBrightnessNight'", BrightnessSeekBar.class);
    // This variable is reused for each view that gets a listener, and its value is copied into the
    // matching binder field before it is replaced.
    View view;
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
    target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
    impOnoffView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // through a runnable posted to the view. Until that runnable runs, a second tap on any bound
    // view is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One onViewClicked receives clicks from six different views here, so the clicked view
        // passed in is all it has to tell them apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'mImpMode' and method 'onViewClicked'");
    target.mImpMode = Utils.castView(view, R.id.imp_mode, "field 'mImpMode'", ImpStateItem.class);
    impModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'mImpTimer' and method 'onViewClicked'");
    target.mImpTimer = Utils.castView(view, R.id.imp_timer, "field 'mImpTimer'", ImpStateItem.class);
    impTimerView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_light_main, "field 'mTvLightMain' and method 'onViewClicked'");
    target.mTvLightMain = Utils.castView(view, R.id.tv_light_main, "field 'mTvLightMain'", TextView.class);
    tvLightMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_light_night, "field 'mTvLightNight' and method 'onViewClicked'");
    target.mTvLightNight = Utils.castView(view, R.id.tv_light_night, "field 'mTvLightNight'", TextView.class);
    tvLightNightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlToggleLight = Utils.findRequiredViewAsType(source, R.id.rl_toggle_light, "field 'mRlToggleLight'", LinearLayout.class);
    target.mSbCct = Utils.findRequiredViewAsType(source, R.id.sb_cct, "field 'mSbCct'", CCTSeekBar.class);
    target.mTvCct = Utils.findRequiredViewAsType(source, R.id.tv_cct, "field 'mTvCct'", TextView.class);
    target.mTvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'mTvLight'", TextView.class);
    target.tv_light_main1 = Utils.findRequiredViewAsType(source, R.id.tv_light_main1, "field 'tv_light_main1'", TextView.class);
    target.light_brightness = Utils.findRequiredViewAsType(source, R.id.light_brightness, "field 'light_brightness'", BrightnessSeekBar.class);
    target.rl_toggle_light1 = Utils.findRequiredViewAsType(source, R.id.rl_toggle_light1, "field 'rl_toggle_light1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_light_main_button, "field 'tv_light_main_button' and method 'tvLightMainButtonClick'");
    target.tv_light_main_button = Utils.castView(view, R.id.tv_light_main_button, "field 'tv_light_main_button'", TextView.class);
    tvLightMainButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView for the parameter of tvLightMainButtonClick
        // and throws IllegalStateException naming both methods if the view has another type. The
        // view is the one already cast above, so the cast matches.
        target.tvLightMainButtonClick(Utils.castParam(p0, "doClick", 0, "tvLightMainButtonClick", 0, TextView.class));
      }
    });
    target.mRlDeviceOffline = Utils.findRequiredViewAsType(source, R.id.rl_device_offline, "field 'mRlDeviceOffline'", RelativeLayout.class);
    target.ll_mode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'll_mode'", LinearLayout.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    // tb_setting gets only a listener and no activity field, so this view is held solely in
    // tbSettingView until unbind.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    tbSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CWFlushMountActivity target = this.target;
    // A second call to unbind throws here, because the first call cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These lines drop the activity's references to the view hierarchy, so after unbind the
    // activity must not read these fields.
    target.tbTitle = null;
    target.llBg = null;
    target.mSbBrightness = null;
    target.mSbBrightnessNight = null;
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
    target.mTvCct = null;
    target.mTvLight = null;
    target.tv_light_main1 = null;
    target.light_brightness = null;
    target.rl_toggle_light1 = null;
    target.tv_light_main_button = null;
    target.mRlDeviceOffline = null;
    target.ll_mode = null;
    target.rl_bottom = null;

    // The anonymous listeners hold the target captured by the constructor, not this.target, so
    // clearing this.target alone would not release it. Removing each listener breaks that link.
    impOnoffView.setOnClickListener(null);
    impOnoffView = null;
    impModeView.setOnClickListener(null);
    impModeView = null;
    impTimerView.setOnClickListener(null);
    impTimerView = null;
    tvLightMainView.setOnClickListener(null);
    tvLightMainView = null;
    tvLightNightView.setOnClickListener(null);
    tvLightNightView = null;
    tvLightMainButtonView.setOnClickListener(null);
    tvLightMainButtonView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
