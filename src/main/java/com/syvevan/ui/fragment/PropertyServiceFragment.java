/*
 * Shows a community's property services in a pull-to-refresh list, fetched from the server for the
 * corp id passed in through newInstance. BaseFragment drives the order: initData reads the id from
 * the arguments, initViews wires the refresh layout, divider, adapter and empty view, and loadData
 * starts the first request. A swipe repeats that same request. getServiceList turns the refresh
 * spinner on when the request starts and off when it finishes, and on an HTTP 200 replaces the
 * whole adapter list with the parsed services. Tapping a row hands that service to the hosting
 * DetailChildActivity for its detail screen.
 */
package com.syvevan.ui.fragment;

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
import com.syvevan.entity.PropertyServiceList;
import com.syvevan.mvp.key.activity.DetailChildActivity;
import com.syvevan.ui.adapter.ServiceAdapter;
import com.syvevan.widget.RecyclerViewDivider;

import java.util.ArrayList;

public class PropertyServiceFragment extends BaseFragment {
    /**
     * Assigned by PropertyServiceFragment_ViewBinding from the inflated layout, so it is null
     * until binding has run and again after unbind.
     */
    SwipeRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;

    private String mCorpId;

    private ServiceAdapter mAdapter;

    /**
     * Stores the corp id under "corp_id", the key initData reads back; unlike constructor fields,
     * arguments survive the fragment being recreated.
     */
    public static PropertyServiceFragment newInstance(String corpId) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        PropertyServiceFragment fragment = new PropertyServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mCorpId = getArguments().getString("corp_id");
        }
    }

    @Override
    protected void initViews() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getServiceList();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(1)
                .setStyle(0)
                .setColorRes(R.color.activity_color_bg)
                .setSize(8.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);
        // Starts empty; rows arrive only through setNewData in getServiceList.
        mAdapter = new ServiceAdapter(new ArrayList<>());
        // The cast assumes the host is DetailChildActivity; any other host would throw
        // ClassCastException on the first tap.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((DetailChildActivity) mContext).showPropertyServiceDetail(mAdapter.getData().get(position));
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Must come after mAdapter is created, since addEmptyView sets the view on it; the adapter
        // shows that page whenever its data list is empty, for example when the server returns no
        // services.
        addEmptyView();
    }

    private void addEmptyView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView emptyImage = view.findViewById(R.id.iv_empty_image);
        TextView emptyText = view.findViewById(R.id.tv_empty_text);
        TextView emptyButton = view.findViewById(R.id.tv_empty_button);
        emptyImage.setImageResource(R.drawable.image_empty_setup);
        emptyText.setText("社区未设置服务");
        emptyButton.setVisibility(View.GONE);
        mAdapter.setEmptyView(view);
    }

    @Override
    protected void loadData() {
        getServiceList();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_detail_list;
    }

    private void getServiceList() {
        // The corp id is the only query parameter; tagging the request with this fragment lets it
        // be cancelled by that tag.
        OkGo.<String>get(NetworkPort.GET_SERVICE_LIST + "?corp_id=" + mCorpId)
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
                        // Any other status leaves the current list as it was, while onFinish still
                        // stops the spinner.
                        if (response.code() == 200) {
                            PropertyServiceList list = new Gson().fromJson(response.body(), PropertyServiceList.class);
                            mAdapter.setNewData(list.getServices());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }
}
