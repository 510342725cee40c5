/*
 * Looks up the pager and tab indicator in the root view and stores them in PostMineFragment;
 * unbind nulls both and throws if called a second time.
 */
package com.syvevan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PostMineFragment_ViewBinding implements Unbinder {
  private PostMineFragment target;

  @UiThread
  public PostMineFragment_ViewBinding(PostMineFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or has another view type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mMagicIndicator = null;
  }
}
