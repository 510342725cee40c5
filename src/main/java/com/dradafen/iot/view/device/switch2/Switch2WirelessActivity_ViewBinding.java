/*
 * Connects Switch2WirelessActivity's warning text, two hint texts, left and right tap areas and
 * settings icon to views in its layout. The two tap areas and the settings icon get debouncing
 * listeners that call into the activity. unbind nulls the six fields and detaches the three
 * listeners, and it throws if it is called a second time.
 */
package com.dradafen.iot.view.device.switch2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class Switch2WirelessActivity_ViewBinding implements Unbinder {
  private Switch2WirelessActivity target;

  /**
   * These fields keep the three clickable views so unbind can remove their listeners.
   */
  private View view2131298217;

  private View view2131297834;

  private View view2131297875;

  public Switch2WirelessActivity_ViewBinding(Switch2WirelessActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public Switch2WirelessActivity_ViewBinding(final Switch2WirelessActivity target, View source) {
    this.target = target;

    View view;
    // Display-only views are bound by type and get no listener.
    target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
    target.mItemHintLeft = Utils.findRequiredViewAsType(source, R.id.item_hint_left, "field 'mItemHintLeft'", TextView.class);
    // Throws if rl_left is absent, and castView throws if it is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    view2131297834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mItemHintRight = Utils.findRequiredViewAsType(source, R.id.item_hint_right, "field 'mItemHintRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onViewClicked'");
    target.mRlRight = Utils.castView(view, R.id.rl_right, "field 'mRlRight'", RelativeLayout.class);
    view2131297875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_setting, "field 'mTbSetting', method 'onViewClicked', and method 'onViewClicked'");
    target.mTbSetting = Utils.castView(view, R.id.tb_setting, "field 'mTbSetting'", ImageView.class);
    view2131298217 = view;
    // A settings tap runs onViewClicked with the view first, then the no-argument onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    Switch2WirelessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of clearing views twice.
    this.target = null;

    target.mTvWarn = null;
    target.mItemHintLeft = null;
    target.mRlLeft = null;
    target.mItemHintRight = null;
    target.mRlRight = null;
    target.mTbSetting = null;

    // The listeners capture the activity, so removing them releases it from the views.
    view2131297834.setOnClickListener(null);
    view2131297834 = null;
    view2131297875.setOnClickListener(null);
    view2131297875 = null;
    view2131298217.setOnClickListener(null);
    view2131298217 = null;
  }
}
