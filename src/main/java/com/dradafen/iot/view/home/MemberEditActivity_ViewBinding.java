/*
 * ButterKnife binding for MemberEditActivity: it looks up the toolbar menu, the name and account
 * items, the admin switch and its row, and the delete button under a root view and assigns them to
 * the activity's fields. unbind sets those six fields back to null.
 */
package com.dradafen.iot.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dradafen.iot.ui.item.DeviceSettingItem;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Only fields are bound, with no click listeners, so unbind has nothing to detach.
 */
public class MemberEditActivity_ViewBinding implements Unbinder {
  private MemberEditActivity target;

  @UiThread
  public MemberEditActivity_ViewBinding(MemberEditActivity target) {
    // With no root given, lookups run under the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberEditActivity_ViewBinding(MemberEditActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout and the
    // fields must agree.
    target.mTbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    target.mSsiName = Utils.findRequiredViewAsType(source, R.id.ssi_name, "field 'mSsiName'", DeviceSettingItem.class);
    target.mSsiAccount = Utils.findRequiredViewAsType(source, R.id.ssi_account, "field 'mSsiAccount'", DeviceSettingItem.class);
    target.mIvAdmin = Utils.findRequiredViewAsType(source, R.id.iv_admin, "field 'mIvAdmin'", ImageView.class);
    target.mRlAdmin = Utils.findRequiredViewAsType(source, R.id.rl_admin, "field 'mRlAdmin'", RelativeLayout.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberEditActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbMenu = null;
    target.mSsiName = null;
    target.mSsiAccount = null;
    target.mIvAdmin = null;
    target.mRlAdmin = null;
    target.mBtnDelete = null;
  }
}
