/*
 * Binds UserInfoActivity's layout views into its fields and sends clicks on eight of them to
 * onViewClicked; unbind undoes both. The one-argument constructor uses the window's decor view as
 * the root for every lookup. Each view is found with findRequiredView, which throws if the id is
 * not in the layout, and is then cast to its field's type. Each clickable view is also kept in a
 * private field so that unbind can detach its listener. DebouncingOnClickListener suppresses rapid
 * repeat clicks across the bound views.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.RoundImageView;
import com.dradafen.iot.ui.item.SettingItem;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings were already released.
   */
  private UserInfoActivity target;

  /**
   * Held only so that unbind can remove each view's click listener.
   */
  private View ivUserIconClickView;
  private View tvUserIconClickView;
  private View siNameClickView;
  private View siCountClickView;
  private View siChangePwdClickView;
  private View siClearCacheClickView;
  private View btLogoutClickView;
  private View siStopAccountClickView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * mViewTop and mRlTop get no click handler, so no view reference is kept for them.
   */
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mViewTop = Utils.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
    view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'mIvUserIcon' and method 'onViewClicked'");
    target.mIvUserIcon = Utils.castView(view, R.id.iv_user_icon, "field 'mIvUserIcon'", RoundImageView.class);
    ivUserIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_icon, "field 'mTvUserIcon' and method 'onViewClicked'");
    target.mTvUserIcon = Utils.castView(view, R.id.tv_user_icon, "field 'mTvUserIcon'", TextView.class);
    tvUserIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType finds the view and casts it in one call, since this view needs no
    // listener.
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.si_name, "field 'mSiName' and method 'onViewClicked'");
    target.mSiName = Utils.castView(view, R.id.si_name, "field 'mSiName'", SettingItem.class);
    siNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clicks here reach onViewClicked, which has no case for si_count.
    view = Utils.findRequiredView(source, R.id.si_count, "field 'mSiCount' and method 'onViewClicked'");
    target.mSiCount = Utils.castView(view, R.id.si_count, "field 'mSiCount'", SettingItem.class);
    siCountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_change_pwd, "field 'mSiChangePwd' and method 'onViewClicked'");
    target.mSiChangePwd = Utils.castView(view, R.id.si_change_pwd, "field 'mSiChangePwd'", SettingItem.class);
    siChangePwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_clear_cache, "field 'mSiClearCache' and method 'onViewClicked'");
    target.mSiClearCache = Utils.castView(view, R.id.si_clear_cache, "field 'mSiClearCache'", SettingItem.class);
    siClearCacheClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_logout, "field 'mBtLogout' and method 'onViewClicked'");
    target.mBtLogout = Utils.castView(view, R.id.bt_logout, "field 'mBtLogout'", Button.class);
    btLogoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_stop_account, "field 'mSiStopAccount' and method 'onViewClicked'");
    target.mSiStopAccount = Utils.castView(view, R.id.si_stop_account, "field 'mSiStopAccount'", SettingItem.class);
    siStopAccountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps so that the check above catches a repeated call.
    this.target = null;

    target.mViewTop = null;
    target.mIvUserIcon = null;
    target.mTvUserIcon = null;
    target.mRlTop = null;
    target.mSiName = null;
    target.mSiCount = null;
    target.mSiChangePwd = null;
    target.mSiClearCache = null;
    target.mBtLogout = null;
    target.mSiStopAccount = null;

    ivUserIconClickView.setOnClickListener(null);
    ivUserIconClickView = null;
    tvUserIconClickView.setOnClickListener(null);
    tvUserIconClickView = null;
    siNameClickView.setOnClickListener(null);
    siNameClickView = null;
    siCountClickView.setOnClickListener(null);
    siCountClickView = null;
    siChangePwdClickView.setOnClickListener(null);
    siChangePwdClickView = null;
    siClearCacheClickView.setOnClickListener(null);
    siClearCacheClickView = null;
    btLogoutClickView.setOnClickListener(null);
    btLogoutClickView = null;
    siStopAccountClickView.setOnClickListener(null);
    siStopAccountClickView = null;
  }
}
