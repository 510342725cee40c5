/*
 * Binds AutoFragment to its inflated layout: it looks up tb_add, vp_view, tab_title and
 * iv_title_back, and stores the first three on the fragment's fields. Clicks on tb_add and
 * iv_title_back go to onViewClicked through a debouncing listener. The clickable views are kept
 * here so unbind can detach their listeners, and unbind may run only once.
 */
package com.dradafen.iot.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.tabLayout.TabLayout;

public class AutoFragment_ViewBinding implements Unbinder {
  private AutoFragment target;

  private View tbAddView;
  private View ivTitleBackView;

  public AutoFragment_ViewBinding(final AutoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from the layout, so
    // binding fails at once instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.tb_add, "field 'tbAdd' and method 'onViewClicked'");
    target.tbAdd = Utils.castView(view, R.id.tb_add, "field 'tbAdd'", ImageView.class);
    tbAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ViewPager.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AutoFragment target = this.target;
    // target is cleared before anything else, so a second unbind throws IllegalStateException
    // instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbAdd = null;
    target.vpView = null;
    target.tabTitle = null;

    tbAddView.setOnClickListener(null);
    tbAddView = null;
    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;
  }
}
