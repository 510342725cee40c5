/*
 * Connects the recovery screen to its layout. It looks up the five view fields by id in the given
 * root (the window decor view by default) and fails on a missing or wrongly typed view. It also
 * attaches debouncing click listeners, so bt_ok calls onViewClicked() and tb_menu calls
 * onViewClicked(View). unbind clears those fields and listeners and may run only once.
 */
package com.dradafen.iot.view.addDevice.config;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AddWifiDeviceRecoveryActivity_ViewBinding implements Unbinder {
  private AddWifiDeviceRecoveryActivity target;

  private View viewBtOk;

  /**
   * tb_menu is held only here, not on the activity, so that unbind can detach its listener.
   */
  private View viewTbMenu;

  public AddWifiDeviceRecoveryActivity_ViewBinding(AddWifiDeviceRecoveryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddWifiDeviceRecoveryActivity_ViewBinding(final AddWifiDeviceRecoveryActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mTvGuide'", TextView.class);
    target.mTvShowHelp = Utils.findRequiredViewAsType(source, R.id.tv_show_help, "field 'mTvShowHelp'", TextView.class);
    target.mItem1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'mItem1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'mBtOk' and method 'onViewClicked'");
    target.mBtOk = Utils.castView(view, R.id.bt_ok, "field 'mBtOk'", Button.class);
    viewBtOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRlVewContainer = Utils.findRequiredViewAsType(source, R.id.rl_vew_container, "field 'mRlVewContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    viewTbMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddWifiDeviceRecoveryActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGuide = null;
    target.mTvShowHelp = null;
    target.mItem1 = null;
    target.mBtOk = null;
    target.mRlVewContainer = null;

    // Removing the listeners drops the anonymous classes that capture the activity.
    viewBtOk.setOnClickListener(null);
    viewBtOk = null;
    viewTbMenu.setOnClickListener(null);
    viewTbMenu = null;
  }
}
