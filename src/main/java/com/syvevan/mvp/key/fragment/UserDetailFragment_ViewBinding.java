/*
 * Connects UserDetailFragment's annotated fields to views found by id in a given layout, and
 * routes the freeze and remove buttons to the fragment's click methods. The constructor does all
 * lookups at once and fails if a required view is missing or has the wrong type. The two views
 * with listeners are kept so that unbind can detach them. unbind nulls every bound field and may
 * run only once.
 */
package com.syvevan.mvp.key.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class UserDetailFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that null is the marker for cleared bindings.
   */
  private UserDetailFragment target;

  /**
   * Freeze button, kept only so unbind can remove its listener.
   */
  private View view2131298438;

  /**
   * Remove button. It is bound to no field and is kept only to detach its listener.
   */
  private View view2131298598;

  public UserDetailFragment_ViewBinding(final UserDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mUserAvatar'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mUserPhone'", TextView.class);
    target.mSenderTag = Utils.findRequiredViewAsType(source, R.id.tv_sender_tag, "field 'mSenderTag'", TextView.class);
    target.mSender = Utils.findRequiredViewAsType(source, R.id.tv_sender, "field 'mSender'", TextView.class);
    target.mRoleView = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'mRoleView'", TextView.class);
    target.mValid = Utils.findRequiredViewAsType(source, R.id.tv_valid, "field 'mValid'", TextView.class);
    target.mOperateBar = Utils.findRequiredViewAsType(source, R.id.rl_operate_bar, "field 'mOperateBar'", RelativeLayout.class);
    // One lookup serves both the field and the click handler, and the description names both for
    // error messages.
    view = Utils.findRequiredView(source, R.id.tv_freeze_account, "field 'mFreezeAccount' and method 'freezeAccount'");
    target.mFreezeAccount = Utils.castView(view, R.id.tv_freeze_account, "field 'mFreezeAccount'", TextView.class);
    view2131298438 = view;
    // The debouncing listener drops rapid repeat taps before calling freezeAccount.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.freezeAccount();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_remove_key, "method 'removeKey'");
    view2131298598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeKey();
      }
    });
  }

  @Override
  public void unbind() {
    UserDetailFragment target = this.target;
    // A second unbind fails here rather than dereferencing views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserAvatar = null;
    target.mUserName = null;
    target.mUserPhone = null;
    target.mSenderTag = null;
    target.mSender = null;
    target.mRoleView = null;
    target.mValid = null;
    target.mOperateBar = null;
    target.mFreezeAccount = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Detaching the listeners stops the views from holding the fragment after unbinding.
    view2131298438.setOnClickListener(null);
    view2131298438 = null;
    view2131298598.setOnClickListener(null);
    view2131298598 = null;
  }
}
