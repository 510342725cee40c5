/*
 * Binds ScanQRCodeActivity2's light-switch TextView and wires the light switch, toolbar menu and
 * back views to its onViewClicked through debouncing click listeners. unbind reverses all of this
 * exactly once.
 */
package com.dradafen.iot.view.addDevice.type;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ScanQRCodeActivity2_ViewBinding implements Unbinder {
  private ScanQRCodeActivity2 target;

  private View tvLightSwitchView;
  private View tbMenuView;
  private View tbBackView;

  public ScanQRCodeActivity2_ViewBinding(ScanQRCodeActivity2 target) {
    // Looks up the views from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ScanQRCodeActivity2_ViewBinding(final ScanQRCodeActivity2 target, View source) {
    this.target = target;

    View view;
    // Each required view must exist in the layout, or the lookup throws with the quoted field and
    // method names.
    view = Utils.findRequiredView(source, R.id.tv_light_switch, "field 'mTvLightSwitch' and method 'onViewClicked'");
    target.mTvLightSwitch = Utils.castView(view, R.id.tv_light_switch, "field 'mTvLightSwitch'", TextView.class);
    tvLightSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
    tbBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ScanQRCodeActivity2 target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLightSwitch = null;

    tvLightSwitchView.setOnClickListener(null);
    tvLightSwitchView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
    tbBackView.setOnClickListener(null);
    tbBackView = null;
  }
}
