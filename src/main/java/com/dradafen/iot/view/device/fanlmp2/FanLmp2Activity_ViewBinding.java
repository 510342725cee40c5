/*
 * Connects FanLmp2Activity to its layout by finding each required view in the source view, storing
 * it in the matching field of the target, and sending clicks from eight views to
 * target.onViewClicked. The constructor does all the lookups in one pass, and unbind later undoes
 * them. The clickable views are also kept in this object's own fields so that unbind can detach
 * their listeners. A binding can be cleared only once, because unbind nulls the target and a
 * second call finds it gone.
 */
package com.dradafen.iot.view.device.fanlmp2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

/**
 * Holds the bound activity until unbind runs. Each View field holds one clickable view so that its
 * listener can be removed later.
 */
public class FanLmp2Activity_ViewBinding implements Unbinder {
  private FanLmp2Activity target;

  private View view2131297027;

  private View view2131298437;

  private View view2131298603;

  private View view2131296832;

  private View view2131296836;

  private View view2131296830;

  private View view2131296840;

  private View view2131298217;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this constructor runs.
   */
  public FanLmp2Activity_ViewBinding(FanLmp2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The ButterKnife Utils lookups fail with an exception if a required id is missing from source
   * or has the wrong type. The quoted text names the field or method in that message.
   */
  public FanLmp2Activity_ViewBinding(final FanLmp2Activity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.mTvGear = Utils.findRequiredViewAsType(source, R.id.tv_gear, "field 'mTvGear'", TextView.class);
    target.mTvGearDesp = Utils.findRequiredViewAsType(source, R.id.tv_gear_desp, "field 'mTvGearDesp'", TextView.class);
    target.mIvOffState = Utils.findRequiredViewAsType(source, R.id.iv_off_state, "field 'mIvOffState'", ImageView.class);
    target.mTvOffState = Utils.findRequiredViewAsType(source, R.id.tv_off_state, "field 'mTvOffState'", TextView.class);
    target.mRlOfflineState = Utils.findRequiredViewAsType(source, R.id.rl_offline_state, "field 'mRlOfflineState'", RelativeLayout.class);
    target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
    // Clickable views are found untyped first, so the same object can be cast into the typed field
    // and also kept as a plain View for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_fan_onoff, "field 'mIvFanOnoff' and method 'onViewClicked'");
    target.mIvFanOnoff = Utils.castView(view, R.id.iv_fan_onoff, "field 'mIvFanOnoff'", ImageView.class);
    view2131297027 = view;
    // Each listener captures the final target parameter. The debouncing base class drops a click
    // that arrives while an earlier one is still being handled, then forwards the clicked view so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlFan = Utils.findRequiredViewAsType(source, R.id.rl_fan, "field 'mRlFan'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forward, "field 'mTvForward' and method 'onViewClicked'");
    target.mTvForward = Utils.castView(view, R.id.tv_forward, "field 'mTvForward'", TextView.class);
    view2131298437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reverse, "field 'mTvReverse' and method 'onViewClicked'");
    target.mTvReverse = Utils.castView(view, R.id.tv_reverse, "field 'mTvReverse'", TextView.class);
    view2131298603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlReverse = Utils.findRequiredViewAsType(source, R.id.rl_reverse, "field 'mRlReverse'", RelativeLayout.class);
    // The layout id rl_gear is bound as a LinearLayout into mllGear, so the cast fails if that
    // layout element is any other type.
    target.mllGear = Utils.findRequiredViewAsType(source, R.id.rl_gear, "field 'mllGear'", LinearLayout.class);
    target.mRlDeviceOffline = Utils.findRequiredViewAsType(source, R.id.rl_device_offline, "field 'mRlDeviceOffline'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
    target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
    view2131296832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view with id imp_rest is stored in the field mImpLight, so code that uses mImpLight acts
    // on that view.
    view = Utils.findRequiredView(source, R.id.imp_rest, "field 'mImpLight' and method 'onViewClicked'");
    target.mImpLight = Utils.castView(view, R.id.imp_rest, "field 'mImpLight'", ImpStateItem.class);
    view2131296836 = view;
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
    target.mLlMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'mLlMode'", LinearLayout.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    target.mTvFanOff = Utils.findRequiredViewAsType(source, R.id.tv_fan_off, "field 'mTvFanOff'", TextView.class);
    target.mTvFan = Utils.findRequiredViewAsType(source, R.id.tv_fan, "field 'mTvFan'", TextView.class);
    target.mTvErrorState = Utils.findRequiredViewAsType(source, R.id.tv_error_state, "field 'mTvErrorState'", TextView.class);
    target.mRlErrorState = Utils.findRequiredViewAsType(source, R.id.rl_error_state, "field 'mRlErrorState'", RelativeLayout.class);
    target.mTvErrorContent = Utils.findRequiredViewAsType(source, R.id.tv_error_content, "field 'mTvErrorContent'", TextView.class);
    target.mRlDeviceError = Utils.findRequiredViewAsType(source, R.id.rl_device_error, "field 'mRlDeviceError'", RelativeLayout.class);
    // The settings view gets only a click listener and no field on the target, so it is reachable
    // afterwards only through the field below.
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
    // Copies the target to a local variable before clearing the field, so the body can still reach
    // it while a repeat call sees null.
    FanLmp2Activity target = this.target;
    // A second unbind on the same object fails here instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer refers to views that may outlive it.
    target.tbTitle = null;
    target.llBg = null;
    target.mTvGear = null;
    target.mTvGearDesp = null;
    target.mIvOffState = null;
    target.mTvOffState = null;
    target.mRlOfflineState = null;
    target.mRlLightState = null;
    target.mIvFanOnoff = null;
    target.mRlFan = null;
    target.mTvForward = null;
    target.mTvReverse = null;
    target.mRlReverse = null;
    target.mllGear = null;
    target.mRlDeviceOffline = null;
    target.mImpOnoff = null;
    target.mImpLight = null;
    target.mImpMode = null;
    target.mImpTimer = null;
    target.mLlMode = null;
    target.mRlBottom = null;
    target.mTvFanOff = null;
    target.mTvFan = null;
    target.mTvErrorState = null;
    target.mRlErrorState = null;
    target.mTvErrorContent = null;
    target.mRlDeviceError = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // target. Nulling the field afterwards lets the views be released too.
    view2131297027.setOnClickListener(null);
    view2131297027 = null;
    view2131298437.setOnClickListener(null);
    view2131298437 = null;
    view2131298603.setOnClickListener(null);
    view2131298603 = null;
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
    view2131296836.setOnClickListener(null);
    view2131296836 = null;
    view2131296830.setOnClickListener(null);
    view2131296830 = null;
    view2131296840.setOnClickListener(null);
    view2131296840 = null;
    view2131298217.setOnClickListener(null);
    view2131298217 = null;
  }
}
