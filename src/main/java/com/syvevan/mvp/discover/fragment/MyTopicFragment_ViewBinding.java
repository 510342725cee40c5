/*
 * Attaches MyTopicFragment's pager and indicator fields to views in the inflated layout and clears
 * them in unbind. initViews depends on both being set, so this binding must run first.
 */
package com.syvevan.mvp.discover.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyTopicFragment_ViewBinding implements Unbinder {
  private MyTopicFragment target;

  public MyTopicFragment_ViewBinding(MyTopicFragment target, View source) {
    this.target = target;

    // Throws if view_pager or magic_indicator is missing or of another type, so a mismatched
    // layout fails at bind time.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    MyTopicFragment target = this.target;
    // Fails on a second unbind instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mMagicIndicator = null;
  }
}
