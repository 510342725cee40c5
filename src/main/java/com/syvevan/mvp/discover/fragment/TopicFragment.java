/*
 * Shows topics in a pull-to-refresh, paged list and opens TopicDetailsActivity with the tapped
 * topic. A swipe refresh and loadData both ask TopicPresenter for the first page, and scrolling to
 * the end asks it for the next one. The presenter answers through the TopicView callbacks, which
 * replace or append the adapter's data and drive the refresh spinner and the load-more footer. The
 * presenter is created in initData and is used by the refresh and load-more listeners set up in
 * initViews, so it must exist before either listener fires.
 */
package com.syvevan.mvp.discover.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Topic;
import com.syvevan.mvp.discover.DiscoverContract;
import com.syvevan.mvp.discover.activity.TopicDetailsActivity;
import com.syvevan.mvp.discover.adapter.TopicAdapter;
import com.syvevan.mvp.discover.presenter.TopicPresenter;
import com.syvevan.widget.RecyclerViewDivider;

import java.util.ArrayList;

public class TopicFragment extends BaseFragment implements DiscoverContract.TopicView {
    /**
     * Assigned from the layout by TopicFragment_ViewBinding and set back to null when it unbinds.
     */
    SwipeRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;

    private TopicAdapter mAdapter;
    private TopicPresenter mPresenter;

    public static TopicFragment newInstance() {
        Bundle args = new Bundle();
        TopicFragment fragment = new TopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // The presenter keeps this fragment as its view and reports results back through the
        // TopicView methods below.
        mPresenter = new TopicPresenter(this);
    }

    @Override
    protected void initViews() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getTopics();
            }
        });

        // Starts with no rows; data arrives only through loadTopics and loadMoreTopics.
        mAdapter = new TopicAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, TopicDetailsActivity.class);
                // The position indexes the adapter's current data, and the Topic is cast to
                // Parcelable so it can travel in the Intent under the key "topic".
                intent.putExtra("topic", (Parcelable) mAdapter.getData().get(position));
                startActivity(intent);
            }
        });
        // Bound to mRecyclerView so the adapter can detect when the list is scrolled to its end
        // and request the next page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreTopics();
            }
        }, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        // Draws a 10-unit gap in the background color between rows only, not before the first row
        // or after the last.
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setStyle(RecyclerViewDivider.STYLE_BETWEEN)
                .setColorRes(R.color.activity_color_bg)
                .setSize(10.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    protected void loadData() {
        mPresenter.getTopics();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void loadTopics(ArrayList<Topic> topics) {
        // Replaces the whole list, which is what a first load or a refresh needs.
        mAdapter.setNewData(topics);
    }

    @Override
    public void loadMoreTopics(ArrayList<Topic> topics, boolean hasMore) {
        // The new page is appended first, and then the footer state is set: loadMoreComplete
        // allows another load-more request, while loadMoreEnd stops further requests.
        mAdapter.addData(topics);
        if (hasMore) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void loadMoreFail() {
        mAdapter.loadMoreFail();
    }
}
