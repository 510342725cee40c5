/*
 * Connects SocketActivity's fields to the views in its layout and routes clicks on six views to
 * onViewClicked. The constructor finds each required view by id, casts it to the field's type and
 * assigns it. Each clickable view gets a DebouncingOnClickListener that forwards to
 * target.onViewClicked and is kept in a field here, so unbind can detach it later. unbind nulls
 * the activity's fields and removes the listeners. A second call throws IllegalStateException.
 */
package com.dradafen.iot.view.device.socket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.AlertBar;
import com.dradafen.iot.ui.item.SocketInfoItem;

public class SocketActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private SocketActivity target;

  /**
   * Kept only so unbind can remove the listeners; tb_setting and tb_share have no field in the
   * activity.
   */
  private View ivOnoffView;
  private View ivGuardView;
  private View ivTimeView;
  private View ivTimerView;
  private View tbSettingView;
  private View tbShareView;

  public SocketActivity_ViewBinding(SocketActivity activity) {
    // The window's decor view is the root, so every id inside the activity's content can be found.
    this(activity, activity.getWindow().getDecorView());
  }

  public SocketActivity_ViewBinding(final SocketActivity target, View source) {
    this.target = target;

    View view;
    target.llSocket = Utils.findRequiredViewAsType(source, R.id.ll_socket, "field 'llSocket'", LinearLayout.class);
    target.llSocketInfo = Utils.findRequiredViewAsType(source, R.id.ll_socket_info, "field 'llSocketInfo'", LinearLayout.class);
    target.ivSocketIcon = Utils.findRequiredViewAsType(source, R.id.iv_socket_icon, "field 'ivSocketIcon'", ImageView.class);
    // A view that is both a field and a click target is found once and then cast. The description
    // string names both so that a missing or wrongly typed view reports which binding failed.
    view = Utils.findRequiredView(source, R.id.iv_onoff, "field 'ivOnoff' and method 'onViewClicked'");
    target.ivOnoff = Utils.castView(view, R.id.iv_onoff, "field 'ivOnoff'", ImageView.class);
    ivOnoffView = view;
    // ButterKnife's debouncing listener ignores clicks that come in rapid succession. This applies
    // before the activity's own ButtonFastUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_guard, "field 'ivGuard' and method 'onViewClicked'");
    target.ivGuard = Utils.castView(view, R.id.iv_guard, "field 'ivGuard'", ImageView.class);
    ivGuardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_time, "field 'ivTime' and method 'onViewClicked'");
    target.ivTime = Utils.castView(view, R.id.iv_time, "field 'ivTime'", ImageView.class);
    ivTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_timer, "field 'ivTimer' and method 'onViewClicked'");
    target.ivTimer = Utils.castView(view, R.id.iv_timer, "field 'ivTimer'", ImageView.class);
    ivTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.siiPower = Utils.findRequiredViewAsType(source, R.id.sii_power, "field 'siiPower'", SocketInfoItem.class);
    target.siiUse = Utils.findRequiredViewAsType(source, R.id.sii_use, "field 'siiUse'", SocketInfoItem.class);
    target.siiVoltage = Utils.findRequiredViewAsType(source, R.id.sii_voltage, "field 'siiVoltage'", SocketInfoItem.class);
    target.siiAmpere = Utils.findRequiredViewAsType(source, R.id.sii_ampere, "field 'siiAmpere'", SocketInfoItem.class);
    target.siiElectricity = Utils.findRequiredViewAsType(source, R.id.sii_electricity, "field 'siiElectricity'", SocketInfoItem.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.abAlert = Utils.findRequiredViewAsType(source, R.id.ab_alert, "field 'abAlert'", AlertBar.class);
    // Click-only binding: the view is found and given a listener but stored in no activity field.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    tbSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
    tbShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SocketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so a repeated unbind hits the check above.
    this.target = null;

    target.llSocket = null;
    target.llSocketInfo = null;
    target.ivSocketIcon = null;
    target.ivOnoff = null;
    target.ivGuard = null;
    target.ivTime = null;
    target.ivTimer = null;
    target.tvState = null;
    target.siiPower = null;
    target.siiUse = null;
    target.siiVoltage = null;
    target.siiAmpere = null;
    target.siiElectricity = null;
    target.tbTitle = null;
    target.abAlert = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable after unbind.
    ivOnoffView.setOnClickListener(null);
    ivOnoffView = null;
    ivGuardView.setOnClickListener(null);
    ivGuardView = null;
    ivTimeView.setOnClickListener(null);
    ivTimeView = null;
    ivTimerView.setOnClickListener(null);
    ivTimerView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
    tbShareView.setOnClickListener(null);
    tbShareView = null;
  }
}
