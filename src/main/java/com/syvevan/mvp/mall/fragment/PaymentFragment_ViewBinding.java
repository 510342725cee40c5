/*
 * Connects PaymentFragment's amount text and radio group to views in the given root. It sends
 * clicks on the WeChat row, the Alipay row and the bottom bar to selectWxpay, selectAlipay and
 * pay. Each click goes through ButterKnife's debouncing listener, which ignores quick repeat taps.
 * unbind nulls both fields and removes all three listeners, and throws if called a second time.
 */
package com.syvevan.mvp.mall.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.syvevan.widget.MultiRadioGroup;

public class PaymentFragment_ViewBinding implements Unbinder {
  private PaymentFragment target;

  private View rlWxpayView;
  private View rlAlipayView;
  private View bottomBtnView;

  public PaymentFragment_ViewBinding(final PaymentFragment target, View source) {
    this.target = target;

    target.mPaymentView = Utils.findRequiredViewAsType(source, R.id.tv_goods_payment, "field 'mPaymentView'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_payment, "field 'mRadioGroup'", MultiRadioGroup.class);
    View view;
    // The whole row is the click target, not the radio button, so selectWxpay checks the button
    // itself.
    view = Utils.findRequiredView(source, R.id.rl_wxpay, "method 'selectWxpay'");
    rlWxpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWxpay();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'selectAlipay'");
    rlAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAlipay();
      }
    });
    // Here the whole bar, rl_bottom_btn, runs pay(). The order details screen binds its text
    // button, tv_bottom_btn, instead.
    view = Utils.findRequiredView(source, R.id.rl_bottom_btn, "method 'pay'");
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
    PaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaymentView = null;
    target.mRadioGroup = null;

    rlWxpayView.setOnClickListener(null);
    rlWxpayView = null;
    rlAlipayView.setOnClickListener(null);
    rlAlipayView = null;
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
  }
}
