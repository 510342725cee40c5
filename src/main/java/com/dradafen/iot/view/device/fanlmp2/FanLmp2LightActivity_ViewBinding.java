/*
 * Connects FanLmp2LightActivity to its layout by finding the title, background, light panels and
 * both seek bars, and sends clicks from the light switch and the settings view to
 * target.onViewClicked. unbind clears those fields, detaches both listeners, and fails if called a
 * second time.
 */
package com.dradafen.iot.view.device.fanlmp2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class FanLmp2LightActivity_ViewBinding implements Unbinder {
  private FanLmp2LightActivity target;

  private View view2131297044;

  private View view2131298217;

  public FanLmp2LightActivity_ViewBinding(FanLmp2LightActivity target) {
    // Searches from the window's decor view, which needs setContentView to have run, as initView
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public FanLmp2LightActivity_ViewBinding(final FanLmp2LightActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
    // The switch view is kept untyped for listener removal and also cast to ImageView for the
    // field.
    view = Utils.findRequiredView(source, R.id.iv_light_onoff, "field 'mIvLightOnoff' and method 'onViewClicked'");
    target.mIvLightOnoff = Utils.castView(view, R.id.iv_light_onoff, "field 'mIvLightOnoff'", ImageView.class);
    view2131297044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'mRlLight'", RelativeLayout.class);
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", SeekBar.class);
    target.mSbCct = Utils.findRequiredViewAsType(source, R.id.sb_cct, "field 'mSbCct'", SeekBar.class);
    // The settings view gets only a listener and no target field, so FanLmp2LightActivity reaches
    // it only through the view id in onViewClicked.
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
    FanLmp2LightActivity target = this.target;
    // A second unbind fails here, because the line below has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.llBg = null;
    target.mRlLightState = null;
    target.mIvLightOnoff = null;
    target.mRlLight = null;
    target.mSbBrightness = null;
    target.mSbCct = null;

    // Removing the listeners drops their captured reference to the activity before the view fields
    // are nulled.
    view2131297044.setOnClickListener(null);
    view2131297044 = null;
    view2131298217.setOnClickListener(null);
    view2131298217 = null;
  }
}
