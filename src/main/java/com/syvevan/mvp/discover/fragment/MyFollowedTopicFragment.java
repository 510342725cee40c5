/*
 * Shows a pull-to-refresh, paged list of Topic items and opens the tapped topic itself. initData
 * builds a TopicPresenter around this fragment. initViews routes the swipe, the adapter's
 * load-more hook and row clicks to the presenter's followed-topic calls, and loadData requests the
 * first page. The MyTopicView methods at the end carry results back into the spinner and the
 * adapter.
 */
package com.syvevan.mvp.discover.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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

public class MyFollowedTopicFragment extends BaseFragment implements DiscoverContract.MyTopicView<Topic> {

    /**
     * Filled in by MyFollowedTopicFragment_ViewBinding, so they are null before binding and again
     * after unbind.
     */
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mRefreshLayout;
    private TopicAdapter mTopicAdapter;
    private TopicPresenter mPresenter;

    public static MyFollowedTopicFragment newInstance() {
        Bundle args = new Bundle();
        MyFollowedTopicFragment fragment = new MyFollowedTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    protected void initData() {
        mPresenter = new TopicPresenter(this);
    }

    @Override
    protected void initViews() {

        mRefreshLayout.setColorSchemeResources(R.color.theme_color);

        // Refetches the first page; the spinner is turned off only when setRefreshing(false)
        // arrives.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getMyFollowed();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setStyle(RecyclerViewDivider.STYLE_BETWEEN)
                .setColorRes(R.color.activity_color_bg)
                .setSize(10)
                .build();
        mRecyclerView.addItemDecoration(divider);

        // Starts with no rows; loadData(ArrayList) supplies the first page.
        mTopicAdapter = new TopicAdapter(null);
        // Runs when scrolling nears the end of the list. Further triggers depend on loadMoreData
        // or loadMoreFail resetting the footer state.
        mTopicAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreMyFollowed();
            }
        }, mRecyclerView);
        mTopicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, TopicDetailsActivity.class);
                // The cast requires each Topic to be Parcelable, or a ClassCastException is thrown
                // at tap time. The row object itself is passed, unlike the Answer lists, which
                // pass the answer's topic.
                intent.putExtra("topic", (Parcelable) mTopicAdapter.getData().get(position));
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mTopicAdapter);

        // Placed after the adapter exists, since the empty view is attached to mTopicAdapter.
        addEmptyView();
    }

    private void addEmptyView() {
        // With no parent, the inflated root loses its layout params, so full-size ones are applied
        // explicitly.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView emptyImageView = emptyView.findViewById(R.id.iv_empty_image);
        TextView emptyTextView = emptyView.findViewById(R.id.tv_empty_text);
        TextView emptyButton = emptyView.findViewById(R.id.tv_empty_button);
        emptyImageView.setImageResource(R.drawable.image_empty_record);
        emptyTextView.setText("还没有关注的话题");
        // The button from the shared empty layout is hidden; only the image and the message show.
        emptyButton.setVisibility(View.GONE);
        mTopicAdapter.setEmptyView(emptyView);
    }


    /**
     * Uses mPresenter and so relies on initData having run before it.
     */
    @Override
    protected void loadData() {
        mPresenter.getMyFollowed();
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mRefreshLayout.setRefreshing(isRefreshing);
    }

    /**
     * Swaps in a fresh list, covering both the initial load and a refresh.
     */
    @Override
    public void loadData(ArrayList<Topic> topics) {
        mTopicAdapter.setNewData(topics);
    }

    /**
     * Adds a page to the end. hasNext true leaves load-more ready for the next scroll; false
     * switches the footer to its end state so no more pages are requested.
     */
    @Override
    public void loadMoreData(ArrayList<Topic> topics, boolean hasNext) {
        mTopicAdapter.addData(topics);
        if (hasNext) {
            mTopicAdapter.loadMoreComplete();
        } else {
            mTopicAdapter.loadMoreEnd();
        }
    }

    /**
     * Marks the pending page as failed in the footer while keeping earlier rows.
     */
    @Override
    public void loadMoreFail() {
        mTopicAdapter.loadMoreFail();
    }

}
