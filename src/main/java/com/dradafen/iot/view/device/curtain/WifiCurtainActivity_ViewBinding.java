/*
 * Looks up the curtain screen's views in the activity's view tree, stores them in the activity's
 * fields, and sends clicks on the clock icon and the settings item to the activity's
 * onViewClicked. The constructor does all of this, and unbind undoes it. Any missing view ends
 * construction with an exception that names the field. The activity must call unbind once, when it
 * is torn down.
 */
package com.dradafen.iot.view.device.curtain;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class WifiCurtainActivity_ViewBinding implements Unbinder {
  private WifiCurtainActivity target;

  private View ivClockView;

  private View tbSettingView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set on the
   * activity; otherwise the required lookups fail.
   */
  public WifiCurtainActivity_ViewBinding(WifiCurtainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WifiCurtainActivity_ViewBinding(final WifiCurtainActivity target, View source) {
    this.target = target;

    View view;
    // llBg needs no cast because it is used as a plain View.
    target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.impOpen = Utils.findRequiredViewAsType(source, R.id.imp_open, "field 'impOpen'", ImpStateItem.class);
    target.impClose = Utils.findRequiredViewAsType(source, R.id.imp_close, "field 'impClose'", ImpStateItem.class);
    target.impStop = Utils.findRequiredViewAsType(source, R.id.imp_stop, "field 'impStop'", ImpStateItem.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // The clock view is looked up once and used twice: cast for the field, and kept in ivClockView
    // so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.iv_clock, "field 'ivClock' and method 'onViewClicked'");
    target.ivClock = Utils.castView(view, R.id.iv_clock, "field 'ivClock'", ImageView.class);
    ivClockView = view;
    // Both listeners in this class call the same onViewClicked with the clicked view, so that
    // method must tell iv_clock from tb_setting by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvWindows = Utils.findRequiredViewAsType(source, R.id.iv_windows, "field 'mIvWindows'", ImageView.class);
    target.mLeftCurtain = Utils.findRequiredViewAsType(source, R.id.left_curtain, "field 'mLeftCurtain'", ImageView.class);
    target.mRightCurtain = Utils.findRequiredViewAsType(source, R.id.right_curtain, "field 'mRightCurtain'", ImageView.class);
    target.mLeftSeekbar = Utils.findRequiredViewAsType(source, R.id.left_seekbar, "field 'mLeftSeekbar'", SeekBar.class);
    target.mRightSeekbar = Utils.findRequiredViewAsType(source, R.id.right_seekbar, "field 'mRightSeekbar'", SeekBar.class);
    // The settings item has no field on the activity. It is stored only so its listener can be
    // cleared.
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
    WifiCurtainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a second unbind hits the null check above and
    // throws.
    this.target = null;

    target.llBg = null;
    target.tbTitle = null;
    target.impOpen = null;
    target.impClose = null;
    target.impStop = null;
    target.tvNum = null;
    target.tvHint = null;
    target.ivClock = null;
    target.mIvWindows = null;
    target.mLeftCurtain = null;
    target.mRightCurtain = null;
    target.mLeftSeekbar = null;
    target.mRightSeekbar = null;

    // Removing the listeners stops the views from keeping the finished activity reachable through
    // the anonymous listeners.
    ivClockView.setOnClickListener(null);
    ivClockView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
