/*
 * Shows the shopping cart stored in the local OrderGoods table and keeps the ticked items' running
 * total, the select-all box and the place-order button in step as items are ticked, counted up or
 * down, bought or deleted. initData loads all rows before initViews builds the list. Item clicks,
 * the select-all box and the quantity buttons then edit the same OrderGoods objects the adapter
 * holds and write them back to the database. Outside code flips the public isManagerMode flag and
 * then calls changeMode to swap the pay bar for the delete button; in that mode ticks stay in
 * memory only. A RefreshCartEvent on the EventBus reloads everything from the database.
 */
package com.syvevan.mvp.mall.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.dao.OrderGoodsDao;
import com.syvevan.entity.OrderGoods;
import com.syvevan.event.RefreshCartEvent;
import com.syvevan.mvp.mall.activity.ConfirmOrderActivity;
import com.syvevan.mvp.mall.activity.GoodsDetailsActivity;
import com.syvevan.mvp.mall.adapter.ShoppingCartAdapter;
import com.syvevan.utils.StringUtils;
import com.syvevan.widget.RecyclerViewDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingCartFragment extends BaseFragment {

    @BindView(R.id.rv_shopping_cart)
    RecyclerView mRecyclerView;
    @BindView(R.id.cb_all_selected)
    CheckBox mAllSelected;
    @BindView(R.id.tv_total_price)
    TextView mSelectedTotalPrice;
    @BindView(R.id.tv_delete_goods)
    TextView mGoodsDelete;
    @BindView(R.id.ll_bottom_pay)
    LinearLayout mBottomPay;
    @BindView(R.id.tv_place_order)
    TextView mPlaceOrder;

    /**
     * Only seeds the adapter; changeMode and refreshCartEvent hand the adapter a new list, so
     * later code reads mAdapter.getData() instead.
     */
    private List<OrderGoods> mOrderGoods;
    private ShoppingCartAdapter mAdapter;
    private OrderGoodsDao mOrderGoodsDao = ZkApp.getDaoInstant().getOrderGoodsDao();
    /**
     * Sum of getTotalPrice over ticked items, shown in mSelectedTotalPrice. Item clicks keep it
     * current by adding or subtracting deltas, while selectedAll, changeMode and refreshCartEvent
     * reset it to 0 and sum again.
     */
    private float mTotalPrice = 0;

    /**
     * True while the cart is in delete mode; outside code sets it and then calls changeMode. While
     * it is true, tick changes are not written to the database.
     */
    public boolean isManagerMode = false;

    public static ShoppingCartFragment newInstance() {

        Bundle args = new Bundle();

        ShoppingCartFragment fragment = new ShoppingCartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    protected void initData() {
        // Detaching clears the DAO's identity cache so loadAll builds fresh objects from the table
        // rather than handing back entities already edited in memory.
        mOrderGoodsDao.detachAll();
        mOrderGoods = mOrderGoodsDao.loadAll();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids a second register call for the same subscriber, which EventBus rejects
        // with an exception.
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
    protected void loadData() {
    }

    @Override
    protected void initViews() {
        // An empty cart starts selectAll false so the box stays unticked; otherwise any unticked
        // item turns it false for good. Example: ticks [true, false, true] give selectAll false,
        // isFound true and a total of the first and third line prices.
        boolean selectAll = mOrderGoods.size() > 0;
        boolean isFound = false;
        for (OrderGoods goods :
                mOrderGoods) {
            if (goods.isSelected()) {
                mTotalPrice += goods.getTotalPrice();
            }
            if (selectAll && goods.isSelected()) {
                selectAll = true;
            } else {
                selectAll = false;
            }
            isFound |= goods.isSelected();
        }
        mAllSelected.setChecked(selectAll);
        // Ordering is only possible when at least one item is ticked.
        mPlaceOrder.setEnabled(isFound);
        mSelectedTotalPrice.setText(StringUtils.formatPrice(mTotalPrice));

        mAdapter = new ShoppingCartAdapter(mOrderGoods);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's list because mOrderGoods no longer matches it after a
                // reload.
                OrderGoods curOrderGoods = mAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.cb_goods_checked:
                        CheckBox checkView = (CheckBox) view;
                        boolean checked = checkView.isChecked();
                        // The CheckBox has already flipped itself, so its new state is copied onto
                        // the item.
                        curOrderGoods.setSelected(checked);
                        // Manager-mode ticks only pick rows to delete, so they are kept out of the
                        // database.
                        if (!isManagerMode) {
                            mOrderGoodsDao.update(curOrderGoods);
                        }

                        // 判断是否全选
                        boolean allChecked = true, anyChecked = false;
                        for (OrderGoods goods :
                                mAdapter.getData()) {
                            if (allChecked && goods.isSelected()) {
                                allChecked = true;
                            } else {
                                allChecked = false;
                            }
                            anyChecked |= goods.isSelected();
                        }
                        mAllSelected.setChecked(allChecked);
                        mPlaceOrder.setEnabled(anyChecked);

                        // 计算总价格
                        float cur = curOrderGoods.getTotalPrice();
                        if (checked) {
                            mTotalPrice += cur;
                        } else {
                            mTotalPrice -= cur;
                        }
                        mSelectedTotalPrice.setText(StringUtils.formatPrice(mTotalPrice));
                        break;
                    case R.id.iv_cart_add:
                        // The line total moves by one unit price; e.g. quantity 2, unit 5, total
                        // 10 becomes 3 and 15, and the shown total rises by 5 only if the item is
                        // ticked.
                        int quantity = curOrderGoods.getQuantity();
                        float singlePrice = curOrderGoods.getSpecPrice();
                        float total = curOrderGoods.getTotalPrice();
                        curOrderGoods.setQuantity(quantity + 1);
                        curOrderGoods.setTotalPrice(total + singlePrice);
                        mAdapter.notifyDataSetChanged();
                        if (curOrderGoods.isSelected()) {
                            mTotalPrice += singlePrice;
                            mSelectedTotalPrice.setText(StringUtils.formatPrice(mTotalPrice));
                        }
                        // Writes only the new count and line total with plain SQL keyed on
                        // SPEC_ID, so every row with that spec id receives these values.
                        mOrderGoodsDao.getDatabase().execSQL("UPDATE " + mOrderGoodsDao.getTablename()
                                + " SET QUANTITY=?,"
                                + "TOTAL_PRICE=?"
                                + " WHERE SPEC_ID=?",
                                new Object[]{curOrderGoods.getQuantity(), curOrderGoods.getTotalPrice(),
                                        curOrderGoods.getSpecId()});
                        break;
                    case R.id.iv_cart_sub:
                        // Mirror of the add case: one unit price comes off the count, the line
                        // total and, if the item is ticked, the shown total.
                        quantity = curOrderGoods.getQuantity();
                        singlePrice = curOrderGoods.getSpecPrice();
                        total = curOrderGoods.getTotalPrice();
                        curOrderGoods.setQuantity(quantity - 1);
                        curOrderGoods.setTotalPrice(total - singlePrice);
                        mAdapter.notifyDataSetChanged();
                        if (curOrderGoods.isSelected()) {
                            mTotalPrice -= singlePrice;
                            mSelectedTotalPrice.setText(StringUtils.formatPrice(mTotalPrice));
                        }
                        mOrderGoodsDao.getDatabase().execSQL("UPDATE " + mOrderGoodsDao.getTablename()
                                + " SET QUANTITY=?,"
                                + "TOTAL_PRICE=?"
                                + " WHERE SPEC_ID=?",
                                new Object[]{curOrderGoods.getQuantity(), curOrderGoods.getTotalPrice(),
                                        curOrderGoods.getSpecId()});
                        break;
                }
            }
        });
        // A tap on the row outside its child views opens the goods page for that row's goods id.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra("goods_id", mAdapter.getData().get(position).getGoodsId());
                mContext.startActivity(intent);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setStyle(RecyclerViewDivider.STYLE_BOTH)
                .setColor(Color.parseColor("#f5f8fa"))
                .setSize(10)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(mAdapter);
        // Needs mAdapter to exist, so it runs last; the adapter shows this page whenever the cart
        // has no rows.
        addEmptyView();
    }

    // 全选
    @OnClick(R.id.cb_all_selected)
    public void selectedAll() {
        // Runs after the click has toggled the box, so its new state is pushed to every item. The
        // total is then rebuilt from zero: the sum of all line totals when ticked, 0 otherwise. In
        // manager mode the ticks are kept out of the database.
        for (OrderGoods goods :
                mAdapter.getData()) {
            goods.setSelected(mAllSelected.isChecked());
        }
        mAdapter.notifyDataSetChanged();
        if (!isManagerMode) {
            mOrderGoodsDao.updateInTx(mAdapter.getData());
        }
        mTotalPrice = 0;
        if (mAllSelected.isChecked()) {
            for (OrderGoods goods :
                    mAdapter.getData()) {
                mTotalPrice += goods.getTotalPrice();
            }
            mSelectedTotalPrice.setText(StringUtils.formatPrice(mTotalPrice));
        } else {
            mSelectedTotalPrice.setText(StringUtils.formatPrice(0.0));
        }
        // With the box ticked every item is selected, so ordering follows the box; placeOrder
        // still checks for an empty selection itself.
        mPlaceOrder.setEnabled(mAllSelected.isChecked());
    }

    // 提交订单
    @OnClick(R.id.tv_place_order)
    public void placeOrder() {
        // Only ticked items go to the confirm screen, passed as one Serializable extra, so
        // OrderGoods objects must be serializable as well.
        List<OrderGoods> selectedGoods = new ArrayList<>();
        for (OrderGoods good :
                mAdapter.getData()) {
            if (good.isSelected()) selectedGoods.add(good);
        }
        if (selectedGoods.size() == 0) {
            ToastUtils.showShort("请选择需要购买的商品");
            return;
        }
        Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
        intent.putExtra("order_goods", (Serializable) selectedGoods);
        mContext.startActivity(intent);
    }

    private void addEmptyView() {
        // Inflated without a parent, so match-parent layout params are set explicitly before the
        // adapter takes it.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView mImageView = emptyView.findViewById(R.id.iv_empty_image);
        TextView mTextView = emptyView.findViewById(R.id.tv_empty_text);
        TextView mButton = emptyView.findViewById(R.id.tv_empty_button);

        mImageView.setImageResource(R.drawable.image_empty_record);
        mTextView.setText("还没有添加商品到购物车");
        mButton.setVisibility(View.GONE);
        mAdapter.setEmptyView(emptyView);
    }

    /**
     * Reads isManagerMode, which the caller sets first. Leaving manager mode reloads rows from the
     * database, dropping the delete ticks and restoring the stored ones, then rebuilds the total,
     * select-all and place-order state as initViews does. Entering it hides the pay bar and clears
     * every tick in memory only.
     */
    public void changeMode() {
        if (!isManagerMode) {
            // 普通模式
            mGoodsDelete.setVisibility(View.GONE);
            mBottomPay.setVisibility(View.VISIBLE);
            mOrderGoodsDao.detachAll();
            mAdapter.setNewData(mOrderGoodsDao.loadAll());
            // 重新初始化各项数据
            boolean selectAll = mAdapter.getData().size() > 0;
            boolean isFound = false;
            mTotalPrice = 0;
            for (OrderGoods goods :
                    mAdapter.getData()) {
                if (goods.isSelected()) {
                    mTotalPrice += goods.getTotalPrice();
                }
                if (selectAll && goods.isSelected()) {
                    selectAll = true;
                } else {
                    selectAll = false;
                }
                isFound |= goods.isSelected();
            }
            mAllSelected.setChecked(selectAll);
            mSelectedTotalPrice.setText(StringUtils.formatPrice(mTotalPrice));
            mPlaceOrder.setEnabled(isFound);
        } else {
            // 管理模式
            mGoodsDelete.setVisibility(View.VISIBLE);
            mBottomPay.setVisibility(View.GONE);
            mAllSelected.setChecked(false);
            for (OrderGoods goods :
                    mAdapter.getData()) {
                goods.setSelected(false);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.tv_delete_goods)
    public void deleteGoods() {
        // Gathers the ticked items before the dialog opens; the confirm callback removes exactly
        // this list, which is why it is final.
        final List<OrderGoods> goodsList = new ArrayList<>();
        for (OrderGoods goods :
                mAdapter.getData()) {
            if (goods.isSelected()) goodsList.add(goods);
        }
        if (goodsList.size() == 0) {
            ToastUtils.showShort("请选择想要删除的商品");
            return;
        }
        new MaterialDialog.Builder(mContext)
                .content("确定要删除所选商品吗？")
                .positiveText("删除")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // When every row goes, this unticks select-all so it does not stay checked
                        // over an empty list.
                        if (goodsList.size() == mAdapter.getData().size()) {
                            mAllSelected.setChecked(false);
                        }
                        // The list is trimmed and redrawn first, then the same rows are deleted
                        // from the table in one transaction.
                        mAdapter.getData().removeAll(goodsList);
                        mAdapter.notifyDataSetChanged();
                        mOrderGoodsDao.deleteInTx(goodsList);
                    }
                })
                .positiveColor(getResources().getColor(R.color.text_color_red))
                .negativeText("取消")
                .show();
    }

    /**
     * Runs on the main thread because it touches views. It repeats the normal-mode reload of
     * changeMode, replacing any unsaved ticks with stored ones; in manager mode it then clears them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCartEvent(RefreshCartEvent event) {
        mOrderGoodsDao.detachAll();
        mAdapter.setNewData(mOrderGoodsDao.loadAll());
        // 重新初始化各项数据
        boolean selectAll = mAdapter.getData().size() > 0;
        boolean isFound = false;
        mTotalPrice = 0;
        for (OrderGoods goods :
                mAdapter.getData()) {
            if (goods.isSelected()) {
                mTotalPrice += goods.getTotalPrice();
            }
            if (selectAll && goods.isSelected()) {
                selectAll = true;
            } else {
                selectAll = false;
            }
            isFound |= goods.isSelected();
        }
        mAllSelected.setChecked(selectAll);
        mSelectedTotalPrice.setText(StringUtils.formatPrice(mTotalPrice));
        mPlaceOrder.setEnabled(isFound);
        if (isManagerMode) {
            changeMode();
        }

    }
}
