/*
 * Order confirmation screen: lists the goods passed in as a serialized "order_goods" argument,
 * totals their price and shows a delivery address. The presenter supplies the default address
 * through loadDefaultRecvadd and setNoneDefault. selectAddress opens the address chooser, and the
 * SelectAddressEvent it posts replaces the address shown here. submitOrder needs login and an
 * address, asks for confirmation, then has the presenter post the order. createOrder deletes those
 * goods from the local database, posts RefreshCartEvent, opens payment with the order id and
 * amount, and finishes the host activity.
 */
package com.syvevan.mvp.mall.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Order;
import com.syvevan.entity.OrderGoods;
import com.syvevan.entity.RecvAdd;
import com.syvevan.event.RefreshCartEvent;
import com.syvevan.event.SelectAddressEvent;
import com.syvevan.mvp.mall.MallContract;
import com.syvevan.mvp.mall.activity.AddressChooseActivity;
import com.syvevan.mvp.mall.activity.PaymentActivity;
import com.syvevan.mvp.mall.presenter.ConfirmOrderPresenter;
import com.syvevan.utils.StringUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmOrderFragment extends BaseFragment implements MallContract.ConfirmOrderView {
    LinearLayout mGoodsLayout;
    TextView mConsigneeName;
    TextView mConsigneePhone;
    TextView mConsigneeAddress;
    TextView mGoodsQuantity;
    TextView mPriceView;
    TextView mTotalPriceView;
    TextView mNoneDefault;
    /**
     * Read from the arguments in initData. initViews iterates it, so a fragment created without
     * newInstance would fail there.
     */
    private ArrayList<OrderGoods> mOrderGoodsList;
    private MallContract.ConfirmOrderPresenter mPresenter;
    /**
     * Null until the presenter returns a default address or the user picks one; submitOrder
     * refuses to continue while it is null.
     */
    private RecvAdd mRecvAdd;
    /**
     * Accumulated in initViews from each line's getTotalPrice, e.g. lines of 10.5 and 4 give 14.5.
     */
    private float mTotalPrice = 0;

    public static ConfirmOrderFragment newInstance(ArrayList<OrderGoods> orderGoodsList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_goods", orderGoodsList);
        ConfirmOrderFragment fragment = new ConfirmOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_confirm_order;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mOrderGoodsList = (ArrayList<OrderGoods>) getArguments().getSerializable("order_goods");
        }
        mPresenter = new ConfirmOrderPresenter(this);
    }

    @Override
    protected void initViews() {
        for (OrderGoods orderGoods : mOrderGoodsList) {
            addGoods(orderGoods);
            mTotalPrice += orderGoods.getTotalPrice();
        }
        // Counts order lines, not units: two lines of quantity 3 each show 2.
        mGoodsQuantity.setText("总计" + mOrderGoodsList.size() + "件");
        // The same sum feeds both price views.
        mPriceView.setText(StringUtils.formatPrice(mTotalPrice));
        mTotalPriceView.setText(StringUtils.formatPrice(mTotalPrice));
    }

    @Override
    protected void loadData() {
        mPresenter.getDefaultRecvadd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    /**
     * Each inflated row is followed by a 1px divider, the last row included.
     */
    private void addGoods(OrderGoods orderGoods) {
        View goodsView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_order, null);
        ImageView goodsImage = (ImageView) goodsView.findViewById(R.id.iv_goods_image);
        TextView goodsName = (TextView) goodsView.findViewById(R.id.tv_goods_name);
        TextView goodsSpec = (TextView) goodsView.findViewById(R.id.tv_goods_spec);
        TextView goodsPrice = (TextView) goodsView.findViewById(R.id.tv_goods_price);
        TextView goodsQuantity = (TextView) goodsView.findViewById(R.id.tv_goods_quantity);
        Glide.with(mContext).load(orderGoods.getThumbnail()).into(goodsImage);
        goodsName.setText(orderGoods.getGoodsName());
        goodsSpec.setText(orderGoods.getSpecName());
        goodsPrice.setText(StringUtils.formatPrice(orderGoods.getSpecPrice()));
        goodsQuantity.setText("x" + orderGoods.getQuantity());
        mGoodsLayout.addView(goodsView);

        View divider = new View(mContext);
        divider.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundColor(Color.parseColor("#e6e6e6"));
        mGoodsLayout.addView(divider);
    }

    public void selectAddress() {
        // The chooser opens only for a logged-in user; otherwise a toast is shown.
        if (ZkApp.isLogin()) {
            mContext.startActivity(new Intent(mContext, AddressChooseActivity.class));
        } else {
            ToastUtils.showShort("请先登录~");
        }
    }

    public void submitOrder() {
        if (!ZkApp.isLogin()) {
            ToastUtils.showShort("请先登录~");
        } else if (mRecvAdd == null) {
            ToastUtils.showShort("请选择收货地址");
        } else {
            new MaterialDialog.Builder(mContext)
                    .content("确定要提交该订单吗？")
                    .positiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Sends whichever address is current when the user confirms, which may
                            // have changed since the dialog opened.
                            mPresenter.postOrder(mRecvAdd, mOrderGoodsList);
                        }
                    })
                    .negativeText("取消")
                    .show();
        }
    }

    @Override
    public void loadDefaultRecvadd(RecvAdd recvadd) {
        mRecvAdd = recvadd;
        mConsigneeName.setText(recvadd.getReceiver());
        mConsigneePhone.setText(recvadd.getCellphone());
        // The parts are joined with no separator, unlike the space-separated area text in the
        // editor.
        String address = recvadd.getProvince() + recvadd.getCity() + recvadd.getDistrict() + recvadd.getAddress();
        mConsigneeAddress.setText(address);
    }

    @Override
    public void showProgressDialog(String message) {
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void setNoneDefault(boolean noneDefault) {
        if (noneDefault) {
            mNoneDefault.setVisibility(View.VISIBLE);
        } else {
            mNoneDefault.setVisibility(View.GONE);
        }
    }

    @Override
    public void createOrder(Order order) {
        // The ordered goods are removed from the local store only after the order is created. The
        // event lets cart screens reload without them.
        ZkApp.getDaoInstant().getOrderGoodsDao().deleteInTx(mOrderGoodsList);
        EventBus.getDefault().post(new RefreshCartEvent());
        Intent intent = new Intent(mContext, PaymentActivity.class);
        // The payment screen receives the order id and the payment amount from the created order.
        intent.putExtra("order_id", order.getId());
        intent.putExtra("order_payment", order.getPayment());
        mContext.startActivity(intent);
        mContext.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectAddress(SelectAddressEvent event) {
        // A picked address reuses the default-address display path, then hides the no-default
        // notice.
        loadDefaultRecvadd(event.recvAdd);
        mNoneDefault.setVisibility(View.GONE);
    }
}
