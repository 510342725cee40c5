/*
 * Lists repair requests with pull-to-refresh and paged load-more, and lets the bottom button open
 * SubmitRepairActivity for the community id given to newInstance. getRepairList fetches without a
 * page parameter and replaces the list, while getMoreRepairList appends the page held in
 * mCurrentPage. Both advance mCurrentPage only while the server reports more records, and end
 * load-more otherwise. A swipe, or a RefreshEvent posted on EventBus, resets the page to 1 and
 * reloads; the subscription lasts from onCreate to onDestroy.
 */
package com.syvevan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.RepairList;
import com.syvevan.event.RefreshEvent;
import com.syvevan.mvp.key.activity.DetailChildActivity;
import com.syvevan.ui.activity.SubmitRepairActivity;
import com.syvevan.ui.adapter.RepairAdapter;
import com.syvevan.widget.CustomLoadView;
import com.syvevan.widget.RecyclerViewDivider;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepairListFragment extends BaseFragment {
    TextView mBtnRepair;
    SwipeRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;

    private String mCorpId;
    private RepairAdapter mAdapter;

    // Next page to request when loading more
    private int mCurrentPage = 1;
    /**
     * Mirrors the hasMore flag of the latest successful list response, whether first page or a
     * later one.
     */
    private boolean hasMore = true;

    public static RepairListFragment newInstance(String corpId) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        RepairListFragment fragment = new RepairListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids EventBus throwing on a duplicate registration of the same subscriber.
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
            mCorpId = getArguments().getString("corp_id");
        }
    }

    @Override
    protected void initViews() {
        mBtnRepair.setText("我要报修");
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the request, so that a successful reply reporting more pages moves
                // the counter to 2 for the next load-more.
                mCurrentPage = 1;
                getRepairList();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(1)
                .setStyle(3)
                .setColorRes(R.color.activity_color_bg)
                .setSize(6.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mAdapter = new RepairAdapter(new ArrayList<>());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((DetailChildActivity) mContext).showRepairDetail(mAdapter.getData().get(position));
            }
        });
        // Passing mRecyclerView lets the adapter detect a scroll to the end of the list and call
        // getMoreRepairList.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMoreRepairList();
            }
        }, mRecyclerView);
        mAdapter.setLoadMoreView(new CustomLoadView());
        // Load-more starts off, so the empty list cannot trigger a page request before the first
        // page has arrived.
        mAdapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);
        addEmptyView();
    }

    private void addEmptyView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView emptyImage = view.findViewById(R.id.iv_empty_image);
        TextView emptyText = view.findViewById(R.id.tv_empty_text);
        TextView emptyButton = view.findViewById(R.id.tv_empty_button);
        emptyImage.setImageResource(R.drawable.image_empty_record);
        emptyText.setText("当前没有报修记录");
        emptyButton.setVisibility(View.GONE);
        mAdapter.setEmptyView(view);
    }

    @Override
    protected void loadData() {
        getRepairList();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_bottom_button_list;
    }

    /**
     * Invoked by the bottom-layout click bound in RepairListFragment_ViewBinding; it passes the
     * corp id on under the same "corp_id" key.
     */
    public void repair() {
        Intent intent = new Intent(mContext, SubmitRepairActivity.class);
        intent.putExtra("corp_id", mCorpId);
        startActivity(intent);
    }

    private void getRepairList() {
        // There is no page parameter here, so this request is the same whatever mCurrentPage
        // holds.
        OkGo.<String>get(NetworkPort.GET_REPAIR_LIST)
                .tag(this)
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            RepairList list = new Gson().fromJson(response.body(), RepairList.class);
                            mAdapter.setNewData(list.getRecords());
                            // Example: mCurrentPage is 1 and the reply says hasMore is true, so
                            // the counter becomes 2 and the next load-more asks for ?p=2. If
                            // hasMore is false, the counter stays as it is and loadMoreEnd(true)
                            // hides the load-more footer.
                            hasMore = list.isHasMore();
                            if (hasMore) {
                                mCurrentPage++;
                            } else {
                                mAdapter.loadMoreEnd(true);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        // OkGo calls onFinish after success and after error alike, so the spinner
                        // always stops.
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void getMoreRepairList() {
        // mCurrentPage already names the next unfetched page, because each successful fetch
        // advanced it.
        OkGo.<String>get(NetworkPort.GET_REPAIR_LIST + "?p=" + mCurrentPage)
                .tag(this)
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            RepairList list = new Gson().fromJson(response.body(), RepairList.class);
                            // Appends after the existing rows; loadMoreComplete then lets the
                            // adapter request the following page on the next scroll to the end.
                            mAdapter.addData(list.getRecords());
                            hasMore = list.isHasMore();
                            if (hasMore) {
                                mCurrentPage++;
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.loadMoreEnd(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Shows the load-more failure state. mCurrentPage only advances on
                        // success, so a retry asks for the same page.
                        mAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Delivered on the main thread because getRepairList touches the refresh layout and the
     * adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        mCurrentPage = 1;
        getRepairList();
    }
}
