/*
 * Connects MallHomeFragment's bound fields and click handler to views in its inflated layout, and
 * disconnects them again. The constructor looks up each view by id, casting it to the field's type
 * and failing with a message naming the field if a view is absent, then attaches a debounced click
 * listener that calls openShoppingCart. unbind clears those references and may run only once.
 */
package com.syvevan.mvp.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class MallHomeFragment_ViewBinding implements Unbinder {
  private MallHomeFragment target;

  /**
   * Kept so unbind can detach the listener it carries.
   */
  private View shoppingCartView;

  @UiThread
  public MallHomeFragment_ViewBinding(final MallHomeFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_mall_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
    target.mEmptyImage = Utils.findRequiredViewAsType(source, R.id.iv_empty_image, "field 'mEmptyImage'", ImageView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'mEmptyText'", TextView.class);
    target.mEmptyButton = Utils.findRequiredViewAsType(source, R.id.tv_empty_button, "field 'mEmptyButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_shopping_cart, "method 'openShoppingCart'");
    shoppingCartView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap opens the
    // cart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openShoppingCart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallHomeFragment target = this.target;
    // target is nulled by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
    target.mEmptyImage = null;
    target.mEmptyText = null;
    target.mEmptyButton = null;

    shoppingCartView.setOnClickListener(null);
    shoppingCartView = null;
  }
}
