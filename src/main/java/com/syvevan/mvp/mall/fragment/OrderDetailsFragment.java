/*
 * Shows one order and lets the user reload it, open a listed product or go on to payment. initData
 * reads the order id from the arguments and creates the presenter. loadData, pull-to-refresh, the
 * retry button and refreshDetails all ask that presenter for the same id. The answer arrives in
 * loadOrderDetails, which stops the spinner and fills the status header, consignee block, goods
 * rows and payment fields. A failure arrives in loadFail, which shows the retry layout. pay()
 * passes the id and the last loaded amount to PaymentActivity.
 */
package com.syvevan.mvp.mall.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Order;
import com.syvevan.entity.OrderGoods;
import com.syvevan.entity.OrderShipping;
import com.syvevan.mvp.mall.MallContract;
import com.syvevan.mvp.mall.activity.GoodsDetailsActivity;
import com.syvevan.mvp.mall.activity.PaymentActivity;
import com.syvevan.mvp.mall.presenter.OrderDetailsPresenter;
import com.syvevan.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class OrderDetailsFragment extends BaseFragment
    implements MallContract.OrderDetailsView {

  /**
   * OrderDetailsFragment_ViewBinding assigns these fields when it binds and sets them back to null
   * in unbind, so they can only be used between those two points.
   */
  SwipeRefreshLayout mRefreshLayout;
  RelativeLayout mOrderStatusLayout;
  TextView mOrderStatus;
  TextView mOrderExtra;
  ImageView mOrderStatusIcon;
  TextView mOrderStatusSpec;
  TextView mConsigneeName;
  TextView mConsigneePhone;
  TextView mConsigneeAddress;
  LinearLayout mGoodsLayout;
  TextView mGoodsPrice;
  TextView mGoodsPayment;
  TextView mOrderSn;
  TextView mOrderCreateAt;
  LinearLayout mOrderMethodLayout;
  TextView mOrderMethod;
  RelativeLayout mBottomBarLayout;
  LinearLayout mEmptyLayout;
  ImageView mEmptyImage;
  TextView mEmptyText;
  TextView mEmptyButton;

  private String mOrderId;
  private OrderDetailsPresenter mPresenter;
  /**
   * Amount from the last loaded order, which pay() sends on; it stays 0 until loadOrderDetails has
   * run once.
   */
  private float mOrderPayment;

  /**
   * The id is stored under "order_id", the key initData reads, so it is kept in the arguments when
   * the fragment is recreated.
   */
  public static OrderDetailsFragment newInstance(String orderId) {
    Bundle args = new Bundle();
    args.putString("order_id", orderId);
    OrderDetailsFragment fragment = new OrderDetailsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getContentView() {
    return R.layout.fragment_order_details;
  }

  @Override
  protected void initData() {
    if (getArguments() != null) {
      mOrderId = getArguments().getString("order_id");
    }
    // loadData and both retry paths call this presenter, so it must exist before any of them runs.
    mPresenter = new OrderDetailsPresenter(this);
  }

  @Override
  protected void initViews() {
    initEmptyLayout();
    mRefreshLayout.setColorSchemeResources(R.color.theme_color);
    // A pull fetches the same order again; loadOrderDetails or loadFail turns the spinner off.
    mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        mPresenter.getOrderDetails(mOrderId);
      }
    });
  }

  /**
   * Prepares the layout that loadFail shows. Its button fetches again without turning the spinner
   * on, unlike loadData.
   */
  private void initEmptyLayout() {
    mEmptyImage.setImageResource(R.drawable.image_empty_404);
    mEmptyText.setText("网络不给力\n请检查网络设置或稍后重试");
    mEmptyButton.setText("重新加载");
    mEmptyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPresenter.getOrderDetails(mOrderId);
      }
    });
  }

  @Override
  protected void loadData() {
    mRefreshLayout.setRefreshing(true);
    mPresenter.getOrderDetails(mOrderId);
  }

  @Override
  public void loadOrderDetails(Order order) {
    mEmptyLayout.setVisibility(View.GONE);
    mRefreshLayout.setRefreshing(false);
    mOrderPayment = order.getPayment();

    // Maps the status string to 0–5 so the second switch can let related states share one block.
    // An unlisted string leaves -1, which matches no case, so the header keeps whatever it showed
    // before. A null status throws NullPointerException in a String switch.
    int status = -1;
    switch (order.getStatus()) {
      case "NOT_PAY":
        status = 0;
        break;
      case "PAID":
        status = 1;
        break;
      case "CONSIGN":
        status = 2;
        break;
      case "FINISHED":
        status = 3;
        break;
      case "REFUNDED":
        status = 4;
        break;
      case "CLOSED":
        status = 5;
        break;
    }

    switch (status) {
      case 0:
        // 待付款
        mOrderStatusLayout.setBackgroundResource(R.drawable.bg_order);
        mOrderStatus.setText("待支付");
        mOrderExtra.setVisibility(View.VISIBLE);
        try {
          // Closing time is creation time plus 86400000 ms, one day. For example, an order created
          // at 10:00 and viewed at 22:30 has 11.5 hours left. createdAt must begin with
          // "yyyy-MM-dd HH:mm". Otherwise ParseException is thrown and the hint is cleared.
          long endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
              .parse(order.getCreatedAt()).getTime() + 86400000;
          long startTime = System.currentTimeMillis();
          mOrderExtra.setText("订单将于" + StringUtils.formatTime2String(startTime, endTime) + "后关闭");
        } catch (ParseException e) {
          mOrderExtra.setText("");
        }
        mOrderStatusIcon.setImageResource(R.drawable.ic_header_tobepaid);
        mOrderStatusSpec.setText("未付款");
        mOrderStatusSpec.setTextColor(mContext.getResources().getColor(R.color.text_color_grey));
        // Only an unpaid order shows the bottom bar, whose button runs pay().
        mBottomBarLayout.setVisibility(View.VISIBLE);
        break;
      // PAID and CONSIGN fall through into the FINISHED block, which tells the three apart again
      // by the raw status string.
      case 1:
        // 付款成功

      case 2:
        // 已发货

      case 3:
        // 交易成功
        mOrderStatusLayout.setBackgroundResource(R.drawable.bg_order);
        mOrderStatus.setText("支付成功");
        mOrderExtra.setVisibility(View.VISIBLE);
        mOrderExtra.setText("订单提交成功，请关注物流信息");
        mOrderStatusIcon.setImageResource(R.drawable.ic_header_payment);
        if ("PAID".equals(order.getStatus())) {
          mOrderStatusSpec.setText("已付款");
          mOrderStatusSpec.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
        } else if ("CONSIGN".equals(order.getStatus())) {
          // If a tracking code is present, the line shows the carrier and the code in grey;
          // without one it shows a blue "shipped" label.
          if (!TextUtils.isEmpty(order.getDeliveryCode())) {
            mOrderStatusSpec.setText(order.getDeliveryName() + " " + order.getDeliveryCode());
            mOrderStatusSpec.setTextColor(mContext.getResources().getColor(R.color.text_color_grey));
          } else {
            mOrderStatusSpec.setText("已发货");
            mOrderStatusSpec
                .setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
          }
        } else if ("FINISHED".equals(order.getStatus())) {
          mOrderStatusSpec.setText("交易成功");
          mOrderStatusSpec.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
        }
        mBottomBarLayout.setVisibility(View.GONE);
        break;
      // REFUNDED falls through to CLOSED. Both get the cancel background and the hidden countdown
      // line, and differ only in the spec text and colour.
      case 4:
        // 已退款

      case 5:
        // 交易关闭
        mOrderStatusLayout.setBackgroundResource(R.drawable.bg_order_cancel);
        mOrderStatus.setText("订单已取消");
        mOrderExtra.setVisibility(View.GONE);
        mOrderStatusIcon.setImageResource(R.drawable.ic_header_cancel);
        if ("REFUNDED".equals(order.getStatus())) {
          mOrderStatusSpec.setText("已退款");
          mOrderStatusSpec.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
        } else if ("CLOSED".equals(order.getStatus())) {
          mOrderStatusSpec.setText("已关闭");
          mOrderStatusSpec.setTextColor(mContext.getResources().getColor(R.color.text_color_grey));
        }
        mBottomBarLayout.setVisibility(View.GONE);
        break;
    }

    // getShipping() must not return null. The address is province, city, district and street
    // joined with no separator.
    OrderShipping orderShipping = order.getShipping();
    mConsigneeName.setText(orderShipping.getReceiver());
    mConsigneePhone.setText(orderShipping.getCellphone());
    mConsigneeAddress.setText(orderShipping.getProvince() + orderShipping.getCity()
        + orderShipping.getDistrict() + orderShipping.getAddress());

    // Clearing first makes a reload replace the goods rows instead of adding a second set.
    mGoodsLayout.removeAllViews();
    for (OrderGoods goods : order.getGoods()) {
      addGoods(goods);
    }
    mGoodsPrice.setText(String.valueOf(order.getOrderPrice()));
    mGoodsPayment.setText(StringUtils.formatPrice(order.getPayment()));
    mOrderSn.setText(order.getOrderSn());
    mOrderCreateAt.setText(order.getCreatedAt());

    // Codes 1 and 2 show the matching payment label; any other code hides the whole row.
    switch (order.getPaymentMethod()) {
      case 1:
        mOrderMethodLayout.setVisibility(View.VISIBLE);
        mOrderMethod.setText("支付宝支付");
        break;
      case 2:
        mOrderMethodLayout.setVisibility(View.VISIBLE);
        mOrderMethod.setText("微信支付");
        break;
      default:
        mOrderMethodLayout.setVisibility(View.GONE);
        break;
    }
  }

  @Override
  public void loadFail() {
    mEmptyLayout.setVisibility(View.VISIBLE);
    mRefreshLayout.setRefreshing(false);
  }

  /**
   * Inflates one row for the given goods, fills it and appends it, then appends a 1 px grey
   * divider, so n goods give 2n children. The ids are looked up inside the row, so tv_goods_price
   * here is the row's own price, not mGoodsPrice. Tapping the row opens GoodsDetailsActivity with
   * that goods id.
   */
  private void addGoods(final OrderGoods goods) {
    // With a null root, the row's root layout attributes are not turned into LayoutParams; addView
    // gives it the LinearLayout defaults.
    View goodsView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_order, null);
    ImageView goodsImage = (ImageView) goodsView.findViewById(R.id.iv_goods_image);
    TextView goodsName = (TextView) goodsView.findViewById(R.id.tv_goods_name);
    TextView goodsSpec = (TextView) goodsView.findViewById(R.id.tv_goods_spec);
    TextView goodsPrice = (TextView) goodsView.findViewById(R.id.tv_goods_price);
    TextView goodsQuantity = (TextView) goodsView.findViewById(R.id.tv_goods_quantity);
    Glide.with(mContext)
        .load(goods.getThumbnail())
        .into(goodsImage);
    goodsName.setText(goods.getGoodsName());
    goodsSpec.setText(goods.getSpecName());
    goodsPrice.setText(StringUtils.formatPrice(goods.getSpecPrice()));
    goodsQuantity.setText("x" + goods.getQuantity());
    goodsView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
        intent.putExtra("goods_id", goods.getGoodsId());
        mContext.startActivity(intent);
      }
    });
    mGoodsLayout.addView(goodsView);

    View line = new View(mContext);
    line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
    line.setBackgroundColor(Color.parseColor("#e6e6e6"));
    mGoodsLayout.addView(line);
  }

  /**
   * Runs from the bottom button through the binding. It hands the current id and the last loaded
   * amount to PaymentActivity under "order_id" and "order_payment".
   */
  public void pay() {
    Intent intent = new Intent(mContext, PaymentActivity.class);
    intent.putExtra("order_id", mOrderId);
    intent.putExtra("order_payment", mOrderPayment);
    mContext.startActivity(intent);
  }

  /**
   * Switches the screen to another order. The id is stored before fetching, so later pulls and
   * retries load the new order too.
   */
  public void refreshDetails(String orderId) {
    mRefreshLayout.setRefreshing(true);
    mOrderId = orderId;
    mPresenter.getOrderDetails(mOrderId);
  }
}
