/*
 * Shows the amount due for an order and lets the user pick a payment method and pay. The id and
 * amount come from the arguments written by newInstance. The two select methods keep the checked
 * radio button and mPaymentMethod in step, and pay() passes both id and method to the presenter.
 * Completion arrives as a PaySuccessEvent on EventBus, which opens the order's details and
 * finishes the host.
 */
package com.syvevan.mvp.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.event.PaySuccessEvent;
import com.syvevan.mvp.mall.MallContract;
import com.syvevan.mvp.mall.activity.OrderDetailsActivity;
import com.syvevan.mvp.mall.presenter.PaymentPresenter;
import com.syvevan.utils.StringUtils;
import com.syvevan.widget.MultiRadioGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentFragment extends BaseFragment implements MallContract.PaymentView {

  TextView mPaymentView;
  MultiRadioGroup mRadioGroup;

  private String mOrderId;
  private float mOrderPayment;
  private PaymentPresenter mPresenter;
  /**
   * This default must match the button checked in initViews. Both select methods change the
   * checked button and this value together.
   */
  private String mPaymentMethod = "wxpay";

  public static PaymentFragment newInstance(String orderId, float orderPayment) {
    Bundle args = new Bundle();
    args.putString("order_id", orderId);
    args.putFloat("order_payment", orderPayment);
    PaymentFragment fragment = new PaymentFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getContentView() {
    return R.layout.fragment_payment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // EventBus throws if the same object registers twice, hence the check. Registration lasts from
    // onCreate to onDestroy, so events can arrive while the view is gone.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  protected void initData() {
    if (getArguments() != null) {
      mOrderId = getArguments().getString("order_id");
      mOrderPayment = getArguments().getFloat("order_payment");
    }
    mPresenter = new PaymentPresenter(this);
  }

  @Override
  protected void initViews() {
    mPaymentView.setText(StringUtils.formatPrice(mOrderPayment));
    mRadioGroup.check(R.id.rb_wxpay);
  }

  public void selectWxpay() {
    mRadioGroup.check(R.id.rb_wxpay);
    mPaymentMethod = "wxpay";
  }

  public void selectAlipay() {
    mRadioGroup.check(R.id.rb_alipay);
    mPaymentMethod = "alipay";
  }

  public void pay() {
    mPresenter.pay(mOrderId, mPaymentMethod);
  }

  /**
   * Delivered on the main thread. It reopens the same order's details and then finishes the host,
   * so mContext must be an Activity.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void paySuccess(PaySuccessEvent event) {
    Intent intent = new Intent(mContext, OrderDetailsActivity.class);
    intent.putExtra("order_id", mOrderId);
    mContext.startActivity(intent);
    mContext.finish();
  }

  /**
   * Nothing to fetch here, because the amount arrives in the arguments.
   */
  @Override
  protected void loadData() {
  }
}
