/*
 * Shows one corporation's complaints as a paged list, with pull-to-refresh, load-more, an empty
 * page, tap-to-open detail and a button that opens the submit screen. newInstance stores the corp
 * id in the arguments, initData reads it back, initViews sets up the refresh layout, list, adapter
 * and empty view, and loadData fetches the first page. getComplaintList replaces the list and
 * getMoreComplaintList appends to it; both share mCurrentPage and hasMore. A swipe or a
 * RefreshEvent resets mCurrentPage to 1 and reloads. The fragment receives EventBus events from
 * onCreate until onDestroy.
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
import com.syvevan.entity.Complaint;
import com.syvevan.entity.ComplaintList;
import com.syvevan.event.RefreshEvent;
import com.syvevan.mvp.key.activity.DetailChildActivity;
import com.syvevan.ui.activity.SubmitComplaintActivity;
import com.syvevan.ui.adapter.ComplaintAdapter;
import com.syvevan.widget.CustomLoadView;
import com.syvevan.widget.RecyclerViewDivider;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComplaintListFragment extends BaseFragment {

    TextView mBtnRepair;
    SwipeRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;

    /**
     * Holds the number of the next page to fetch. After a reload whose response has hasMore true,
     * it is 2, so the next load-more requests "?p=2"; each later page that also has more raises it
     * by one.
     */
    private int mCurrentPage = 1;
    private boolean hasMore = true;
    private ComplaintAdapter mAdapter;

    private String mCorpId;

    public static ComplaintListFragment newInstance(String corp) {
        Bundle args = new Bundle();
        args.putString("corp_id", corp);
        ComplaintListFragment fragment = new ComplaintListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_bottom_button_list;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mCorpId = getArguments().getString("corp_id");
        }
    }

    @Override
    protected void initViews() {
        mBtnRepair.setText("我要投诉");
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 before reloading makes the page count restart from the first
                // page.
                mCurrentPage = 1;
                getComplaintList();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(1)
                .setStyle(3)
                .setColorRes(R.color.activity_color_bg)
                .setSize(6.0F).build();
        mRecyclerView.addItemDecoration(divider);
        mAdapter = new ComplaintAdapter(new ArrayList<Complaint>());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((DetailChildActivity) mContext).
                        showComplaintDetail(mAdapter.getData().get(position));
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMoreComplaintList();
            }
        }, mRecyclerView);
        mAdapter.setLoadMoreView(new CustomLoadView());
        mAdapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);
        addEmptyView();
    }

    private void addEmptyView() {
        // The view is inflated with no parent, so its layout params are set by hand to make the
        // empty page fill the list area.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        emptyView.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView ivEmptyImage = emptyView.findViewById(R.id.iv_empty_image);
        TextView tvEmptyText = emptyView.findViewById(R.id.tv_empty_text);
        TextView tvEmptyButton = emptyView.findViewById(R.id.tv_empty_button);
        ivEmptyImage.setImageResource(R.drawable.image_empty_record);
        tvEmptyText.setText("当前没有投诉记录");
        tvEmptyButton.setVisibility(View.GONE);
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void loadData() {
        getComplaintList();
    }

    /**
     * The binding's click handler on the bottom layout calls this. The corp id is null if the
     * fragment was created without arguments.
     */
    public void complaint() {
        Intent intent = new Intent(mContext, SubmitComplaintActivity.class);
        intent.putExtra("corp_id", mCorpId);
        startActivity(intent);
    }

    private void getComplaintList() {
        // The request goes out with no page parameter, and the response is treated as the first
        // page.
        OkGo.<String>get(NetworkPort.GET_COMPLAINT_LIST)
                .tag(this).execute(new MessageCallback(mContext) {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The spinner also shows for the initial load, not only for a swipe; onFinish
                // hides it whether the request succeeds or fails.
                mRefreshLayout.setRefreshing(true);
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Any response code other than 200 leaves the list and paging state unchanged.
                if (response.code() == 200) {
                    ComplaintList complaintList = new Gson().fromJson(response.body(), ComplaintList.class);
                    // setNewData replaces the whole list, so old pages are dropped on refresh.
                    mAdapter.setNewData(complaintList.getRecords());
                    hasMore = complaintList.isHasMore();
                    if (hasMore) {
                        mCurrentPage++;
                    } else {
                        // loadMoreEnd(true) stops further load-more requests and hides the
                        // load-more footer.
                        mAdapter.loadMoreEnd(true);
                    }
                }
            }

            @Override
            public void onFinish() {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void getMoreComplaintList() {
        OkGo.<String>get(NetworkPort.GET_COMPLAINT_LIST + "?p=" + mCurrentPage)
                .tag(this).execute(new MessageCallback(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    ComplaintList complaintList = new Gson().fromJson(response.body(), ComplaintList.class);
                    // addData appends the page to the items already shown.
                    mAdapter.addData(complaintList.getRecords());
                    hasMore = complaintList.isHasMore();
                    if (hasMore) {
                        mCurrentPage++;
                        // loadMoreComplete lets the adapter request the next page when the user
                        // reaches the end again.
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd(true);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // loadMoreFail puts the footer into its failed state; mCurrentPage is not
                // advanced, so a retry asks for the same page.
                mAdapter.loadMoreFail();
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, which the adapter and refresh-layout
     * calls need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        mCurrentPage = 1;
        getComplaintList();
    }
}
