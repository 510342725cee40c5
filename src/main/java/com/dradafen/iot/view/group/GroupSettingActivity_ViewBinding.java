/*
 * Connects a GroupSettingActivity's views to its fields and click handler, and later removes those
 * connections. The rename row, the device-count row and the delete button each get a debouncing
 * listener that forwards to target.onViewClicked, whose switch matches these three ids. Those
 * views are also kept here so unbind can detach them. The title view is only stored in a field.
 */
package com.dradafen.iot.view.group;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class GroupSettingActivity_ViewBinding implements Unbinder {
  private GroupSettingActivity target;

  private View view2131298136;

  private View view2131298114;

  private View view2131296429;

  /**
   * The decor view is the search root, so this must run after the activity has set its layout, as
   * initView does before ButterKnife.bind.
   */
  public GroupSettingActivity_ViewBinding(GroupSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupSettingActivity_ViewBinding(final GroupSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'mSsiUpdateName' and method 'onViewClicked'");
    target.mSsiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'mSsiUpdateName'", DeviceSettingItem.class);
    // Kept so unbind can still reach the view after the activity field is nulled.
    view2131298136 = view;
    // Rapid repeat taps are dropped by the debouncing listener, so a double tap opens one rename
    // dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_devices, "field 'mSsiDevices' and method 'onViewClicked'");
    target.mSsiDevices = Utils.castView(view, R.id.ssi_devices, "field 'mSsiDevices'", DeviceSettingItem.class);
    view2131298114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    view2131296429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is attached to the title here; GroupSettingActivity sets its own in
    // initListener, and unbind nulls the field without removing that one.
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupSettingActivity target = this.target;
    // After the first call target is null, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSsiUpdateName = null;
    target.mSsiDevices = null;
    target.mBtnDelete = null;
    target.mTbTitle = null;

    view2131298136.setOnClickListener(null);
    view2131298136 = null;
    view2131298114.setOnClickListener(null);
    view2131298114 = null;
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
  }
}
