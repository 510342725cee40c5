/*
 * Binds the two setting rows of AddBleDeviceActivity by id, stores them in the activity's fields,
 * and attaches debouncing click listeners that forward to onViewClicked. unbind reverses this by
 * clearing the fields and removing the listeners.
 */
package com.dradafen.iot.view.addDevice.config;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.SettingItem;

public class AddBleDeviceActivity_ViewBinding implements Unbinder {
  private AddBleDeviceActivity target;

  private View viewSiDirect;

  private View viewSiGateway;

  public AddBleDeviceActivity_ViewBinding(AddBleDeviceActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddBleDeviceActivity_ViewBinding(final AddBleDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.si_direct, "field 'mSiDirect' and method 'onViewClicked'");
    target.mSiDirect = Utils.castView(view, R.id.si_direct, "field 'mSiDirect'", SettingItem.class);
    // The view is kept apart from the target field so unbind can still remove its listener after
    // the field is nulled.
    viewSiDirect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_gateway, "field 'mSiGateway' and method 'onViewClicked'");
    target.mSiGateway = Utils.castView(view, R.id.si_gateway, "field 'mSiGateway'", SettingItem.class);
    viewSiGateway = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddBleDeviceActivity target = this.target;
    // A second unbind throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSiDirect = null;
    target.mSiGateway = null;

    viewSiDirect.setOnClickListener(null);
    viewSiDirect = null;
    viewSiGateway.setOnClickListener(null);
    viewSiGateway = null;
  }
}
