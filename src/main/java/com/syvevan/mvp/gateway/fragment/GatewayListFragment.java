/*
 * Lists gateways in a pull-to-refresh RecyclerView with paged loading, for a lock given by id and
 * MAC, and lets the user pick or delete one. GatewayPresenter does the loading and deleting and
 * calls back into the GatewayListView methods here, which update GatewayAdapter. Tapping a gateway
 * opens GatewayBindingActivity with the lock id, lock MAC and that gateway; a long press asks for
 * confirmation before deleting. EventBus stays registered from onCreate to onDestroy, so a refresh
 * event reloads the list and a bind success event closes the host activity.
 */
package com.syvevan.mvp.gateway.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Gateway;
import com.syvevan.event.GatewayBindEvent;
import com.syvevan.event.RefreshGatewayListEvent;
import com.syvevan.mvp.gateway.GatewayContract;
import com.syvevan.mvp.gateway.activity.GatewayAddActivity;
import com.syvevan.mvp.gateway.activity.GatewayBindingActivity;
import com.syvevan.mvp.gateway.adapter.GatewayAdapter;
import com.syvevan.mvp.gateway.presenter.GatewayPresenter;
import com.syvevan.widget.RecyclerViewDivider;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GatewayListFragment extends BaseFragment implements GatewayContract.GatewayListView {

    private String mLockId;
    private String mLockMac;
    private Gateway mGateway;

    SwipeRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    private GatewayAdapter mAdapter;
    private GatewayPresenter mPresenter;

    public static GatewayListFragment newInstance(String lockId, String lockMac) {
        Bundle bundle = new Bundle();
        bundle.putString("lock_id", lockId);
        bundle.putString("lock_mac", lockMac);
        GatewayListFragment fragment = new GatewayListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, so events are still handled while the
        // binding screen is on top of this one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_gateway_list;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mLockId = getArguments().getString("lock_id");
            mLockMac = getArguments().getString("lock_mac");
        }

        mPresenter = new GatewayPresenter(this);
    }

    @Override
    protected void initViews() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getGateways();
            }
        });

        mAdapter = new GatewayAdapter(new ArrayList<Gateway>());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data list, so the picked gateway is the one shown
                // at that row.
                mGateway = mAdapter.getData().get(position);
                Intent intent = new Intent(mContext, GatewayBindingActivity.class);
                intent.putExtra("lock_id", mLockId);
                intent.putExtra("lock_mac", mLockMac);
                intent.putExtra("gateway", mGateway);
                mContext.startActivity(intent);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreGateways();
            }
        }, mRecyclerView);
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                new MaterialDialog.Builder(mContext)
                        .content("确定删除该网关吗？")
                        .positiveText("删除")
                        .positiveColor(Color.RED)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // The position captured at long-press time is passed on, and
                                // removeGateway later removes that same index from the adapter.
                                mPresenter.deleteGateway(mAdapter.getData().get(position).getId(), position);
                            }
                        })
                        .negativeText("取消")
                        .show();
                // Returning true consumes the long press so it is not also treated as a click.
                return true;
            }
        });
        // Turns off load-more while the items do not fill the screen; repeated in loadGateways
        // after each reload.
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setStyle(RecyclerViewDivider.STYLE_BOTH)
                .setDrawableRes(R.drawable.divider_vertical)
                .setEndSkipCount(2)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(mAdapter);
        addEmptyView();
    }

    /**
     * Builds the view the adapter shows when it has no items: an icon and a no-gateway text, with
     * the page's button hidden.
     */
    private void addEmptyView() {
        View mEmptyView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_empty_page, null);
        mEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageView = (ImageView) mEmptyView.findViewById(R.id.iv_empty_image);
        TextView textView = (TextView) mEmptyView.findViewById(R.id.tv_empty_text);
        TextView button = (TextView) mEmptyView.findViewById(R.id.tv_empty_button);
        imageView.setImageResource(R.drawable.ic_empty_content);
        textView.setText("还没有添加网关");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        textView.setLayoutParams(params);
        button.setVisibility(View.GONE);
        mAdapter.setEmptyView(mEmptyView);
    }

    @Override
    protected void loadData() {
        // Initial load; pull-to-refresh and RefreshGatewayListEvent call the same presenter
        // method.
        mPresenter.getGateways();
    }

    /**
     * Opens the add-gateway screen; nothing in this class calls it.
     */
    public void addGateway() {
        Intent intent = new Intent(mContext, GatewayAddActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void loadGateways(ArrayList<Gateway> gateways) {
        // Replaces all items, then rechecks whether the list fills the screen so a short list does
        // not request more pages.
        mAdapter.setNewData(gateways);
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
    }

    @Override
    public void loadMoreGateways(ArrayList<Gateway> gateways) {
        // Ends the loading footer, then appends the next page after the current items.
        mAdapter.loadMoreComplete();
        mAdapter.addData(gateways);
    }

    @Override
    public void removeGateway(int position) {
        mAdapter.remove(position);
    }

    @Override
    public void loadMoreEnd() {
        // Tells the adapter there are no more pages, so load-more stops being requested.
        mAdapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail() {
        mAdapter.loadMoreFail();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListEvent(RefreshGatewayListEvent event) {
        mPresenter.getGateways();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindSuccessEvent(GatewayBindEvent event) {
        // Closes the host activity on any bind success, without checking the request id.
        mContext.finish();
    }
}
