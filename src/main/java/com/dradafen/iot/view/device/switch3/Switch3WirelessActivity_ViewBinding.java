/*
 * Connects Switch3WirelessActivity's fields to views under a root view and routes their clicks.
 * The three key areas rl_left, rl_right and rl_middle call onViewClicked with the clicked view,
 * while the settings button calls onSettingViewClicked with no argument. The warning and the three
 * hint text views are only looked up and cast. unbind clears these fields, removes the four
 * listeners and can run once.
 */
package com.dradafen.iot.view.device.switch3;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class Switch3WirelessActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private Switch3WirelessActivity target;

  private View viewRlLeft;

  private View viewRlRight;

  private View viewRlMiddle;

  private View viewTbSetting;

  public Switch3WirelessActivity_ViewBinding(Switch3WirelessActivity target) {
    // Binding to an activity searches its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public Switch3WirelessActivity_ViewBinding(final Switch3WirelessActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws during binding, and the string names the field in
    // the error message.
    target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
    target.mItemHintLeft = Utils.findRequiredViewAsType(source, R.id.item_hint_left, "field 'mItemHintLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    viewRlLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mItemHintRight = Utils.findRequiredViewAsType(source, R.id.item_hint_right, "field 'mItemHintRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onViewClicked'");
    target.mRlRight = Utils.castView(view, R.id.rl_right, "field 'mRlRight'", RelativeLayout.class);
    viewRlRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mItemHintMiddle = Utils.findRequiredViewAsType(source, R.id.item_hint_middle, "field 'mItemHintMiddle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_middle, "field 'mRlMiddle' and method 'onViewClicked'");
    target.mRlMiddle = Utils.castView(view, R.id.rl_middle, "field 'mRlMiddle'", RelativeLayout.class);
    viewRlMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the key areas, settings goes to a separate handler that takes no view, and tb_setting
    // has no activity field.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onSettingViewClicked'");
    viewTbSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    Switch3WirelessActivity target = this.target;
    // A second call throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWarn = null;
    target.mItemHintLeft = null;
    target.mRlLeft = null;
    target.mItemHintRight = null;
    target.mRlRight = null;
    target.mItemHintMiddle = null;
    target.mRlMiddle = null;

    // Listeners are removed through the kept views because the activity's fields were nulled
    // above, and tb_setting never had an activity field.
    viewRlLeft.setOnClickListener(null);
    viewRlLeft = null;
    viewRlRight.setOnClickListener(null);
    viewRlRight = null;
    viewRlMiddle.setOnClickListener(null);
    viewRlMiddle = null;
    viewTbSetting.setOnClickListener(null);
    viewTbSetting = null;
  }
}
