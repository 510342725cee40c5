/*
 * Wires a DoorLookActivity to its layout using ButterKnife. The constructor fills the activity's
 * toolbar, battery, icon, hint, state, countdown and background fields by resource id. It routes
 * clicks on the settings button through a debouncing listener to onViewClicked. unbind may run
 * once; it clears those fields and detaches that listener.
 */
package com.dradafen.iot.view.device.lock;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class DoorLookActivity_ViewBinding implements Unbinder {
  private DoorLookActivity target;

  /**
   * Held separately so unbind can still detach the listener after the activity's tbSetting field
   * has been set to null.
   */
  private View tbSettingView;

  public DoorLookActivity_ViewBinding(DoorLookActivity target) {
    // Uses the decor view as the lookup root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DoorLookActivity_ViewBinding(final DoorLookActivity target, View source) {
    this.target = target;

    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    View view;
    // The settings view is needed twice: as a plain View for the listener and, through castView,
    // as an ImageView for the field. The message names both uses for the error thrown if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.tb_setting, "field 'tbSetting' and method 'onViewClicked'");
    target.tbSetting = Utils.castView(view, R.id.tb_setting, "field 'tbSetting'", ImageView.class);
    tbSettingView = view;
    // The settings button is the only clickable view bound here, which matches onViewClicked
    // handling only tb_setting.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    target.tbShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbShare'", ImageView.class);
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
    target.rlIcon = Utils.findRequiredViewAsType(source, R.id.rl_icon, "field 'rlIcon'", RelativeLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.rlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'rlState'", RelativeLayout.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DoorLookActivity target = this.target;
    // Throws on a repeat call, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.tbSetting = null;
    target.tbMenu = null;
    target.tbShare = null;
    target.ivBattery = null;
    target.ivIcon = null;
    target.ivCircle = null;
    target.rlIcon = null;
    target.tvHint = null;
    target.tvState = null;
    target.rlState = null;
    target.tvCountdown = null;
    target.llBg = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
