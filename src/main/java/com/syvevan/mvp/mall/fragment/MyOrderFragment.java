/*
 * Lists the user's orders in a RecyclerView with pull-to-refresh and paged loading, driven by a
 * presenter that calls back through the MyOrderView methods. loadData and the refresh gesture ask
 * for the first page, which replaces the adapter's list. Reaching the list's end asks for the next
 * page, whose result is appended or ends paging or marks it failed. Tapping an order with an id
 * opens its details, and an empty-state view is shown when the adapter holds no orders.
 */
package com.syvevan.mvp.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.MyOrder;
import com.syvevan.mvp.mall.MallContract;
import com.syvevan.mvp.mall.activity.OrderDetailsActivity;
import com.syvevan.mvp.mall.adapter.MyOrderAdapter;
import com.syvevan.mvp.mall.presenter.MyOrderPresenter;

import java.util.ArrayList;

import butterknife.BindView;

public class MyOrderFragment extends BaseFragment implements MallContract.MyOrderView {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_my_order)
    RecyclerView mRecyclerView;

    private MyOrderPresenter mPresenter;
    private MyOrderAdapter mAdapter;

    public static MyOrderFragment newInstance() {
        Bundle args = new Bundle();
        MyOrderFragment fragment = new MyOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        mPresenter = new MyOrderPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_my_order;
    }

    @Override
    protected void initViews() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getMyOrders();
            }
        });

        // The adapter starts empty and is filled only through loadMyOrders and loadMyOrdersMore.
        mAdapter = new MyOrderAdapter(new ArrayList<MyOrder>());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Orders without an id do nothing when tapped.
                MyOrder item = mAdapter.getData().get(position);
                String orderId = item.getOrderId();
                if (!TextUtils.isEmpty(orderId)) {
                    Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                    intent.putExtra("order_id", orderId);
                    mContext.startActivity(intent);
                }
            }
        });
        // Passing mRecyclerView lets the adapter watch that list and request the next page when
        // its end is reached.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMyOrdersMore();
            }
        }, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        addEmptyView();
    }

    @Override
    protected void loadData() {
        mPresenter.getMyOrders();
    }

    @Override
    public void loadMyOrders(ArrayList<MyOrder> orders) {
        // setNewData replaces every row, so a refresh discards pages loaded earlier.
        mAdapter.setNewData(orders);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void loadMyOrdersMore(ArrayList<MyOrder> orders) {
        // The load-more state is reset first, so the next scroll to the end can request another
        // page, and then the new orders are appended.
        mAdapter.loadMoreComplete();
        mAdapter.addData(orders);
    }

    @Override
    public void loadMoreEnd() {
        // true hides the load-more footer rather than showing an end-of-list message.
        mAdapter.loadMoreEnd(true);
    }

    @Override
    public void loadMoreFail() {
        mAdapter.loadMoreFail();
    }

    private void addEmptyView() {
        // Inflating with no parent drops the layout's own size, so full-size params are set by
        // hand; the button is hidden because this empty page offers no action.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView ivEmptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty_image);
        TextView tvEmptyText = (TextView) emptyView.findViewById(R.id.tv_empty_text);
        TextView tvEmptyButton = (TextView) emptyView.findViewById(R.id.tv_empty_button);
        ivEmptyImage.setImageResource(R.drawable.image_empty_record);
        tvEmptyText.setText("还没有订单记录");
        tvEmptyButton.setVisibility(View.GONE);
        mAdapter.setEmptyView(emptyView);
    }

}
