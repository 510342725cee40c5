/*
 * Connects SocketSettingActivity's fields to views in its layout and routes clicks on five views
 * to its onViewClicked. The constructor finds each required view by id and casts it to the field's
 * type. Each clickable view gets a DebouncingOnClickListener that forwards the clicked view, and
 * its reference is kept here for unbind. unbind nulls the activity's fields, detaches every
 * listener, and throws IllegalStateException if called again.
 */
package com.dradafen.iot.view.device.socket;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class SocketSettingActivity_ViewBinding implements Unbinder {
  private SocketSettingActivity target;

  /**
   * References kept only so unbind can remove the listeners, including tv_device_delete and
   * tb_menu, which have no activity field.
   */
  private View ssiUpdateIconView;
  private View ssiUpdateNameView;
  private View ssiUpdateDeviceView;
  private View tvDeviceDeleteView;
  private View tbMenuView;

  public SocketSettingActivity_ViewBinding(SocketSettingActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public SocketSettingActivity_ViewBinding(final SocketSettingActivity target, View source) {
    this.target = target;

    View view;
    // Both the field and the click handler use this one view. A missing view or a wrong type
    // throws, with a message naming both.
    view = Utils.findRequiredView(source, R.id.ssi_update_icon, "field 'ssiUpdateIcon' and method 'onViewClicked'");
    target.ssiUpdateIcon = Utils.castView(view, R.id.ssi_update_icon, "field 'ssiUpdateIcon'", DeviceSettingItem.class);
    ssiUpdateIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'ssiUpdateName' and method 'onViewClicked'");
    target.ssiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'ssiUpdateName'", DeviceSettingItem.class);
    ssiUpdateNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cbUpdate is bound without a listener, so its own clicks do not reach onViewClicked.
    target.cbUpdate = Utils.findRequiredViewAsType(source, R.id.cb_update, "field 'cbUpdate'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ssi_update_device, "field 'ssiUpdateDevice' and method 'onViewClicked'");
    target.ssiUpdateDevice = Utils.castView(view, R.id.ssi_update_device, "field 'ssiUpdateDevice'", DeviceSettingItem.class);
    ssiUpdateDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    // Click-only bindings: these views get a listener but are stored in no activity field.
    view = Utils.findRequiredView(source, R.id.tv_device_delete, "method 'onViewClicked'");
    tvDeviceDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SocketSettingActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssiUpdateIcon = null;
    target.ssiUpdateName = null;
    target.cbUpdate = null;
    target.ssiUpdateDevice = null;
    target.tbTitle = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity reachable.
    ssiUpdateIconView.setOnClickListener(null);
    ssiUpdateIconView = null;
    ssiUpdateNameView.setOnClickListener(null);
    ssiUpdateNameView = null;
    ssiUpdateDeviceView.setOnClickListener(null);
    ssiUpdateDeviceView = null;
    tvDeviceDeleteView.setOnClickListener(null);
    tvDeviceDeleteView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
