/*
 * Connects SwitchActivity's annotated fields to views found under a root view and routes clicks on
 * the key row and the settings button to onViewClicked. The one-argument constructor uses the
 * activity window's decor view as that root. Each lookup is required and fails with the quoted
 * description if the id is absent, so the layout must hold every id used here. unbind clears the
 * fields and listeners and can run only once.
 */
package com.dradafen.iot.view.device.swtich;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SwitchActivity_ViewBinding implements Unbinder {
  private SwitchActivity target;

  private View view2131297834;

  private View view2131298217;

  public SwitchActivity_ViewBinding(SwitchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchActivity_ViewBinding(final SwitchActivity target, View source) {
    this.target = target;

    View view;
    target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
    target.mItemHintLeft = Utils.findRequiredViewAsType(source, R.id.item_hint_left, "field 'mItemHintLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    view2131297834 = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession before forwarding the
    // click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tb_setting has no field in the activity, so only the view reference is kept for removing its
    // listener in unbind.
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
    SwitchActivity target = this.target;
    // A second unbind throws here, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWarn = null;
    target.mItemHintLeft = null;
    target.mRlLeft = null;

    view2131297834.setOnClickListener(null);
    view2131297834 = null;
    view2131298217.setOnClickListener(null);
    view2131298217 = null;
  }
}
