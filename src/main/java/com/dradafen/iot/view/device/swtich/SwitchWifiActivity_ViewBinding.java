/*
 * Binds SwitchWifiActivity's ten annotated fields to views under a root view, casting the three
 * action items to ImpStateItem. Clicks on those items and on the settings button are sent to
 * onViewClicked. The one-argument constructor uses the window decor view as the root, so the
 * content view must already be set, as initView does before binding. Every lookup is required and
 * fails with the quoted field description when the view is absent. unbind nulls each field,
 * detaches the four listeners in the order they were attached and refuses a second call.
 */
package com.dradafen.iot.view.device.swtich;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class SwitchWifiActivity_ViewBinding implements Unbinder {
  private SwitchWifiActivity target;

  private View view2131296832;

  private View view2131296824;

  private View view2131296840;

  private View view2131298217;

  public SwitchWifiActivity_ViewBinding(SwitchWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The root must contain the inflated layout; the decor-view constructor covers the activity
   * case.
   */
  public SwitchWifiActivity_ViewBinding(final SwitchWifiActivity target, View source) {
    this.target = target;

    View view;
    // Clickable items are looked up untyped first so the same reference can be stored for unbind
    // and then cast into the field.
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
    target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpStateItem.class);
    view2131296832 = view;
    // DebouncingOnClickListener drops taps that come in quick succession; onViewClicked's own 300
    // ms check on the power item is a second, separate guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field impTime is bound to the view with id imp_clock, the item whose click opens
    // ClockActivity.
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'");
    target.impTime = Utils.castView(view, R.id.imp_clock, "field 'impTime'", ImpStateItem.class);
    view2131296824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
    target.impTimer = Utils.castView(view, R.id.imp_timer, "field 'impTimer'", ImpStateItem.class);
    view2131296840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The display-only views below are cast directly with findRequiredViewAsType and get no
    // listener, so unbind only nulls them.
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    // tb_setting has no field in the activity; only its view reference is kept, so its listener
    // can be removed in unbind.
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
    SwitchWifiActivity target = this.target;
    // Guards against a double unbind: target is cleared right after this check, so a second call
    // sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.impOnoff = null;
    target.impTime = null;
    target.impTimer = null;
    target.llBg = null;
    target.tbTitle = null;
    target.tvState = null;
    target.tvHint = null;
    target.mIvIcon = null;
    target.mIvCircle = null;
    target.mTvCountdown = null;

    // Removing listeners stops late clicks from reaching onViewClicked on an activity whose view
    // fields are already null.
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
    view2131296824.setOnClickListener(null);
    view2131296824 = null;
    view2131296840.setOnClickListener(null);
    view2131296840 = null;
    view2131298217.setOnClickListener(null);
    view2131298217 = null;
  }
}
