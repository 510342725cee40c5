/*
 * Wires the check dialog's eleven view fields and connects its two clickable views to goSet and
 * close, and clears all of these in unbind. The constructor must run after the dialog has its
 * content view, because every lookup is required and throws when an id is missing.
 */
package com.syvevan.widget;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class CheckDialog_ViewBinding implements Unbinder {
  private CheckDialog target;

  private View tvGoSetView;
  private View ivCloseDialogView;

  public CheckDialog_ViewBinding(CheckDialog target) {
    // The decor view is the root searched for every id below.
    this(target, target.getWindow().getDecorView());
  }

  public CheckDialog_ViewBinding(final CheckDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the view's class, so a layout that changes check_view or
    // any status view to another type fails here instead of at first use.
    target.mCheckView = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'mCheckView'", CheckView.class);
    target.mCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_check_status, "field 'mCheckStatus'", TextView.class);
    target.mBluetoothChecking = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth_checking, "field 'mBluetoothChecking'", TextView.class);
    target.mBluetoothStatus = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth_status, "field 'mBluetoothStatus'", ImageView.class);
    target.mBluetoothSuggest = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth_suggest, "field 'mBluetoothSuggest'", TextView.class);
    target.mLocationChecking = Utils.findRequiredViewAsType(source, R.id.tv_location_checking, "field 'mLocationChecking'", TextView.class);
    target.mLocationStatus = Utils.findRequiredViewAsType(source, R.id.iv_location_status, "field 'mLocationStatus'", ImageView.class);
    target.mLocationSuggest = Utils.findRequiredViewAsType(source, R.id.tv_location_suggest, "field 'mLocationSuggest'", TextView.class);
    target.mNetworkChecking = Utils.findRequiredViewAsType(source, R.id.tv_network_checking, "field 'mNetworkChecking'", TextView.class);
    target.mNetworkStatus = Utils.findRequiredViewAsType(source, R.id.iv_network_status, "field 'mNetworkStatus'", ImageView.class);
    target.mNetworkSuggest = Utils.findRequiredViewAsType(source, R.id.tv_network_suggest, "field 'mNetworkSuggest'", TextView.class);
    // The clickable views are not stored in the dialog, so they are kept here for unbind to detach
    // their listeners.
    view = Utils.findRequiredView(source, R.id.tv_go_set, "method 'goSet'");
    tvGoSetView = view;
    // The debouncing listener drops further taps until a posted runnable re-enables clicks, so a
    // double tap calls goSet once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'close'");
    ivCloseDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first so this.target can be cleared before the fields are
    // nulled; a second call then finds null and throws.
    CheckDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the dialog's references to its layout views.
    target.mCheckView = null;
    target.mCheckStatus = null;
    target.mBluetoothChecking = null;
    target.mBluetoothStatus = null;
    target.mBluetoothSuggest = null;
    target.mLocationChecking = null;
    target.mLocationStatus = null;
    target.mLocationSuggest = null;
    target.mNetworkChecking = null;
    target.mNetworkStatus = null;
    target.mNetworkSuggest = null;

    tvGoSetView.setOnClickListener(null);
    tvGoSetView = null;
    ivCloseDialogView.setOnClickListener(null);
    ivCloseDialogView = null;
  }
}
