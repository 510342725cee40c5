/*
 * Connects the router-entry screen to its layout. It finds bt_ok, cb_rememb, set_pwd and set_wifi
 * by id in the given root (the window decor view by default) and fails on a missing or wrongly
 * typed view. Debouncing click listeners make bt_ok call onViewClicked and
 * tv_wifi_distinguish_hint call onViewClicked2. unbind nulls the four fields, detaches both
 * listeners and throws if called a second time.
 */
package com.dradafen.iot.view.addDevice.config;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperEditText;

public class AddWifiDeviceRouterActivity_ViewBinding implements Unbinder {
  private AddWifiDeviceRouterActivity target;

  private View viewBtOk;

  /**
   * The hint view is held only here, because the activity has no field for it, so that unbind can
   * remove its listener.
   */
  private View viewWifiDistinguishHint;

  public AddWifiDeviceRouterActivity_ViewBinding(AddWifiDeviceRouterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddWifiDeviceRouterActivity_ViewBinding(final AddWifiDeviceRouterActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onViewClicked'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    viewBtOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.cbRememb = Utils.findRequiredViewAsType(source, R.id.cb_rememb, "field 'cbRememb'", CheckBox.class);
    target.setPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'setPwd'", SuperEditText.class);
    target.setWifi = Utils.findRequiredViewAsType(source, R.id.set_wifi, "field 'setWifi'", SuperEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_wifi_distinguish_hint, "method 'onViewClicked2'");
    viewWifiDistinguishHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2();
      }
    });
  }

  @Override
  public void unbind() {
    AddWifiDeviceRouterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btOk = null;
    target.cbRememb = null;
    target.setPwd = null;
    target.setWifi = null;

    // Removing the listeners drops the anonymous classes that capture the activity.
    viewBtOk.setOnClickListener(null);
    viewBtOk = null;
    viewWifiDistinguishHint.setOnClickListener(null);
    viewWifiDistinguishHint = null;
  }
}
