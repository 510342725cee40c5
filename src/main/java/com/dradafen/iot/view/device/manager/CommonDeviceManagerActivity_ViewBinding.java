/*
 * Wires a CommonDeviceManagerActivity to its layout using ButterKnife. The constructor binds the
 * menu, hint, device-type, room and line-light text views and the device ViewPager into the
 * activity's fields. The menu, type and room views share one debouncing listener path to
 * onViewClicked, which must tell them apart by view id. unbind may run once; it nulls the fields
 * and removes the three listeners.
 */
package com.dradafen.iot.view.device.manager;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class CommonDeviceManagerActivity_ViewBinding implements Unbinder {
  private CommonDeviceManagerActivity target;

  /**
   * These raw views exist only so unbind can remove the listeners after the activity's fields are
   * cleared.
   */
  private View tbMenuView;
  private View tvDeviceTypeView;
  private View tvDeviceRoomView;

  public CommonDeviceManagerActivity_ViewBinding(CommonDeviceManagerActivity target) {
    // The activity's content view must be set before this constructor runs, since the lookups
    // start at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CommonDeviceManagerActivity_ViewBinding(final CommonDeviceManagerActivity target,
      View source) {
    this.target = target;

    View view;
    // Each clickable view is found once and then cast for its field, so the same object gets both
    // the field and the listener; a missing id or a view that is not a TextView throws.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onViewClicked'");
    target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_device_type, "field 'tvDeviceType' and method 'onViewClicked'");
    target.tvDeviceType = Utils.castView(view, R.id.tv_device_type, "field 'tvDeviceType'", TextView.class);
    tvDeviceTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_room, "field 'tvDeviceRoom' and method 'onViewClicked'");
    target.tvDeviceRoom = Utils.castView(view, R.id.tv_device_room, "field 'tvDeviceRoom'", TextView.class);
    tvDeviceRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLineLight = Utils.findRequiredViewAsType(source, R.id.tv_line_light, "field 'tvLineLight'", TextView.class);
    // vpDevice is only bound here; no listener or adapter is attached.
    target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CommonDeviceManagerActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbMenu = null;
    target.tvHint = null;
    target.tvDeviceType = null;
    target.tvDeviceRoom = null;
    target.tvLineLight = null;
    target.vpDevice = null;

    // Clearing each listener removes its reference to the activity before the stored view is
    // dropped.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
    tvDeviceTypeView.setOnClickListener(null);
    tvDeviceTypeView = null;
    tvDeviceRoomView.setOnClickListener(null);
    tvDeviceRoomView = null;
  }
}
