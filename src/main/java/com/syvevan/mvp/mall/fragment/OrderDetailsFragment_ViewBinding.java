/*
 * Connects OrderDetailsFragment's twenty-one view fields to views found by id in the given root,
 * and makes a tap on the pay button call the fragment's pay(). unbind reverses this: it nulls
 * every field and removes the button's listener, so the fragment must not touch these views
 * afterwards. The constructor needs every id below to exist in the root with the expected class.
 * unbind may run only once per binding.
 */
package com.syvevan.mvp.mall.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class OrderDetailsFragment_ViewBinding implements Unbinder {
  private OrderDetailsFragment target;

  /**
   * Kept only so that unbind can remove the click listener. The button itself is not stored on the
   * fragment.
   */
  private View bottomBtnView;

  /**
   * Each lookup throws, naming the field, if the id is missing or the view has another class, so
   * the layout must contain all of these ids.
   */
  public OrderDetailsFragment_ViewBinding(final OrderDetailsFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mOrderStatusLayout = Utils.findRequiredViewAsType(source, R.id.rl_order_status, "field 'mOrderStatusLayout'", RelativeLayout.class);
    target.mOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mOrderStatus'", TextView.class);
    target.mOrderExtra = Utils.findRequiredViewAsType(source, R.id.tv_order_extra, "field 'mOrderExtra'", TextView.class);
    target.mOrderStatusIcon = Utils.findRequiredViewAsType(source, R.id.iv_order_status, "field 'mOrderStatusIcon'", ImageView.class);
    target.mOrderStatusSpec = Utils.findRequiredViewAsType(source, R.id.tv_order_status_spec, "field 'mOrderStatusSpec'", TextView.class);
    target.mConsigneeName = Utils.findRequiredViewAsType(source, R.id.tv_consignee_name, "field 'mConsigneeName'", TextView.class);
    target.mConsigneePhone = Utils.findRequiredViewAsType(source, R.id.tv_consignee_phone, "field 'mConsigneePhone'", TextView.class);
    target.mConsigneeAddress = Utils.findRequiredViewAsType(source, R.id.tv_consignee_address, "field 'mConsigneeAddress'", TextView.class);
    target.mGoodsLayout = Utils.findRequiredViewAsType(source, R.id.ll_goods_layout, "field 'mGoodsLayout'", LinearLayout.class);
    // Here tv_goods_price is looked up in the fragment's own layout. addGoods looks up the same id
    // inside each inflated goods row, so the two don't collide.
    target.mGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mGoodsPrice'", TextView.class);
    target.mGoodsPayment = Utils.findRequiredViewAsType(source, R.id.tv_goods_payment, "field 'mGoodsPayment'", TextView.class);
    target.mOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'mOrderSn'", TextView.class);
    target.mOrderCreateAt = Utils.findRequiredViewAsType(source, R.id.tv_order_create, "field 'mOrderCreateAt'", TextView.class);
    target.mOrderMethodLayout = Utils.findRequiredViewAsType(source, R.id.ll_order_method, "field 'mOrderMethodLayout'", LinearLayout.class);
    target.mOrderMethod = Utils.findRequiredViewAsType(source, R.id.tv_order_method, "field 'mOrderMethod'", TextView.class);
    target.mBottomBarLayout = Utils.findRequiredViewAsType(source, R.id.rl_bottom_btn, "field 'mBottomBarLayout'", RelativeLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
    target.mEmptyImage = Utils.findRequiredViewAsType(source, R.id.iv_empty_image, "field 'mEmptyImage'", ImageView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'mEmptyText'", TextView.class);
    target.mEmptyButton = Utils.findRequiredViewAsType(source, R.id.tv_empty_button, "field 'mEmptyButton'", TextView.class);
    View view;
    // The pay button is taken as a plain View because only its clicks matter. ButterKnife's
    // debouncing listener ignores repeated taps that arrive in quick succession before calling
    // pay().
    view = Utils.findRequiredView(source, R.id.tv_bottom_btn, "method 'pay'");
    bottomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read and cleared before anything else, so a second unbind throws instead of
    // clearing again.
    OrderDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mOrderStatusLayout = null;
    target.mOrderStatus = null;
    target.mOrderExtra = null;
    target.mOrderStatusIcon = null;
    target.mOrderStatusSpec = null;
    target.mConsigneeName = null;
    target.mConsigneePhone = null;
    target.mConsigneeAddress = null;
    target.mGoodsLayout = null;
    target.mGoodsPrice = null;
    target.mGoodsPayment = null;
    target.mOrderSn = null;
    target.mOrderCreateAt = null;
    target.mOrderMethodLayout = null;
    target.mOrderMethod = null;
    target.mBottomBarLayout = null;
    target.mEmptyLayout = null;
    target.mEmptyImage = null;
    target.mEmptyText = null;
    target.mEmptyButton = null;

    // Removing the listener drops the anonymous class's reference to the fragment along with the
    // view reference.
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
  }
}
