/*
 * Connects a DetailFragment to its inflated layout. The constructor looks up each required view by
 * id, stores it in the fragment's fields, and attaches debounced click listeners that forward to
 * six fragment methods. Views that carry a listener are also kept in this binding's own fields so
 * unbind can detach them later. unbind reverses both steps and works once per binding; a second
 * call throws.
 */
package com.syvevan.mvp.key.fragment;

import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class DetailFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is set to null by unbind, which is how a repeated unbind is detected.
   */
  private DetailFragment target;

  /**
   * These views are held only so unbind can remove their click listeners. The last three have no
   * matching fragment field, so these fields are the binding's only references to them.
   */
  private View view2131297292;

  private View view2131297241;

  private View view2131297286;

  private View view2131297126;

  private View view2131297218;

  private View view2131297020;

  /**
   * target is final because each anonymous listener captures it to call back into the fragment. A
   * findRequired lookup throws an exception naming the quoted field or method if the id is absent
   * from source. The AsType and castView forms also check the view's class.
   */
  public DetailFragment_ViewBinding(final DetailFragment target, View source) {
    this.target = target;

    View view;
    target.mMaskDisable = Utils.findRequiredView(source, R.id.v_mask_disable, "field 'mMaskDisable'");
    target.mTagDisable = Utils.findRequiredViewAsType(source, R.id.iv_tag_disable, "field 'mTagDisable'", ImageView.class);
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mDefaultBg = Utils.findRequiredViewAsType(source, R.id.rl_default_bg, "field 'mDefaultBg'", RelativeLayout.class);
    target.mDefaultMask = Utils.findRequiredViewAsType(source, R.id.iv_default_mask, "field 'mDefaultMask'", ImageView.class);
    target.mBkImage = Utils.findRequiredViewAsType(source, R.id.iv_bk_image, "field 'mBkImage'", ImageView.class);
    target.mBkColor = Utils.findRequiredView(source, R.id.v_bk_color, "field 'mBkColor'");
    target.mBkColorMask = Utils.findRequiredView(source, R.id.v_bk_color_mask, "field 'mBkColorMask'");
    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_key_info, "field 'mHeaderLayout'", LinearLayout.class);
    target.mLockIcon = Utils.findRequiredViewAsType(source, R.id.iv_lock_icon, "field 'mLockIcon'", ImageView.class);
    target.mKeyName = Utils.findRequiredViewAsType(source, R.id.tv_key_name, "field 'mKeyName'", TextView.class);
    target.mSeparator = Utils.findRequiredView(source, R.id.v_line, "field 'mSeparator'");
    target.mKeyValidity = Utils.findRequiredViewAsType(source, R.id.tv_key_validity, "field 'mKeyValidity'", TextView.class);
    target.mLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'mLine1'");
    target.mLine2 = Utils.findRequiredView(source, R.id.v_line2, "field 'mLine2'");
    target.mCorpLine = Utils.findRequiredView(source, R.id.v_corp_line, "field 'mCorpLine'");
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mLogo'", ImageView.class);
    target.mMask = Utils.findRequiredViewAsType(source, R.id.iv_mask, "field 'mMask'", ImageView.class);
    // When a view is both a field and a click target, one lookup serves both. The view is cast
    // into the fragment field, remembered here for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.ll_send_key, "field 'mSendKey' and method 'sendKey'");
    target.mSendKey = Utils.castView(view, R.id.ll_send_key, "field 'mSendKey'", LinearLayout.class);
    view2131297292 = view;
    // DebouncingOnClickListener drops clicks that arrive too close to the previous one, so rapid
    // taps do not stack up sendKey calls. The clicked view argument is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendKey();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_get_psd, "field 'mGetPassword' and method 'getLockPassword'");
    target.mGetPassword = Utils.castView(view, R.id.ll_get_psd, "field 'mGetPassword'", LinearLayout.class);
    view2131297241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getLockPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remote_unlock, "field 'mRemoteUnlock' and method 'remoteUnlock'");
    target.mRemoteUnlock = Utils.castView(view, R.id.ll_remote_unlock, "field 'mRemoteUnlock'", LinearLayout.class);
    view2131297286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remoteUnlock();
      }
    });
    target.mItemsLayout = Utils.findRequiredViewAsType(source, R.id.gl_key_items, "field 'mItemsLayout'", GridLayout.class);
    // This is a click-only view. No fragment field receives it, so the lookup message names just
    // the method.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'titleBack'");
    view2131297126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bulletin_layout, "method 'openBulletin'");
    view2131297218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openBulletin();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_name, "method 'editName'");
    view2131297020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editName();
      }
    });
  }

  @Override
  public void unbind() {
    DetailFragment target = this.target;
    // target is cleared before anything else, so a second unbind hits this exception instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view the constructor stored in the fragment, so the fragment no longer
    // references the old view tree.
    target.mMaskDisable = null;
    target.mTagDisable = null;
    target.mStatusBar = null;
    target.mTitle = null;
    target.mDefaultBg = null;
    target.mDefaultMask = null;
    target.mBkImage = null;
    target.mBkColor = null;
    target.mBkColorMask = null;
    target.mHeaderLayout = null;
    target.mLockIcon = null;
    target.mKeyName = null;
    target.mSeparator = null;
    target.mKeyValidity = null;
    target.mLine1 = null;
    target.mLine2 = null;
    target.mCorpLine = null;
    target.mLogo = null;
    target.mMask = null;
    target.mSendKey = null;
    target.mGetPassword = null;
    target.mRemoteUnlock = null;
    target.mItemsLayout = null;

    // Removing a listener drops its captured reference to the fragment. Nulling the field then
    // leaves nothing held by this binding.
    view2131297292.setOnClickListener(null);
    view2131297292 = null;
    view2131297241.setOnClickListener(null);
    view2131297241 = null;
    view2131297286.setOnClickListener(null);
    view2131297286 = null;
    view2131297126.setOnClickListener(null);
    view2131297126 = null;
    view2131297218.setOnClickListener(null);
    view2131297218 = null;
    view2131297020.setOnClickListener(null);
    view2131297020 = null;
  }
}
