/*
 * Shows a pull-to-refresh, paged list of Answer items from the presenter's liked-topic calls and
 * opens the topic of a tapped answer. initData creates the TopicPresenter. initViews connects the
 * swipe, load-more and row click to it, and loadData issues the first request. The MyTopicView
 * methods below feed the replies into the spinner and the adapter.
 */
package com.syvevan.mvp.discover.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.syvevan.entity.Answer;
import com.syvevan.mvp.discover.DiscoverContract;
import com.syvevan.mvp.discover.activity.TopicDetailsActivity;
import com.syvevan.mvp.discover.adapter.MyAnswerAdapter;
import com.syvevan.mvp.discover.presenter.TopicPresenter;
import com.syvevan.widget.RecyclerViewDivider;

import java.util.ArrayList;

public class MyLikedTopicFragment extends BaseFragment implements DiscoverContract.MyTopicView<Answer> {

    /**
     * Set by MyLikedTopicFragment_ViewBinding; they remain null until binding and are nulled again
     * by unbind.
     */
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mRefreshLayout;
    private MyAnswerAdapter mAnswerAdapter;
    private TopicPresenter mPresenter;

    public static MyLikedTopicFragment newInstance() {
        Bundle args = new Bundle();
        MyLikedTopicFragment fragment = new MyLikedTopicFragment();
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

        // Reloads the first page; the spinner stops only when setRefreshing(false) is called.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getMyLiked();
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

        // No rows until loadData(ArrayList) delivers the first page.
        mAnswerAdapter = new MyAnswerAdapter(null);
        // Triggered near the end of the list. The next trigger waits on loadMoreData or
        // loadMoreFail updating the adapter's load-more state.
        mAnswerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreMyLiked();
            }
        }, mRecyclerView);
        mAnswerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, TopicDetailsActivity.class);
                // Only the answer's Topic is sent in the "topic" extra, so tapping opens the
                // parent topic rather than the answer.
                intent.putExtra("topic", mAnswerAdapter.getData().get(position).getTopic());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAnswerAdapter);

        // Needs mAnswerAdapter to exist already, because the empty view is set on it.
        addEmptyView();
    }

    private void addEmptyView() {
        // A null parent means the root's layout params are lost on inflate, so full-size params
        // are set here.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView emptyImageView = emptyView.findViewById(R.id.iv_empty_image);
        TextView emptyTextView = emptyView.findViewById(R.id.tv_empty_text);
        TextView emptyButton = emptyView.findViewById(R.id.tv_empty_button);
        emptyImageView.setImageResource(R.drawable.image_empty_record);
        emptyTextView.setText("还没有点赞的话题");
        // Hides the shared layout's button; the empty state shows just the image and the message.
        emptyButton.setVisibility(View.GONE);
        mAnswerAdapter.setEmptyView(emptyView);
    }


    /**
     * Calls through mPresenter, so initData must already have run.
     */
    @Override
    protected void loadData() {
        mPresenter.getMyLiked();
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mRefreshLayout.setRefreshing(isRefreshing);
    }

    /**
     * Replaces all rows, both for the first page and after a refresh.
     */
    @Override
    public void loadData(ArrayList<Answer> answers) {
        mAnswerAdapter.setNewData(answers);
    }

    /**
     * Adds the page after the existing rows. For example, with hasNext false the footer switches
     * to its end state and scrolling down asks for nothing more; with true the next scroll to the
     * end asks again.
     */
    @Override
    public void loadMoreData(ArrayList<Answer> answers, boolean hasNext) {
        mAnswerAdapter.addData(answers);
        if (hasNext) {
            mAnswerAdapter.loadMoreComplete();
        } else {
            mAnswerAdapter.loadMoreEnd();
        }
    }

    /**
     * Switches the footer to its failed state; rows already shown stay as they are.
     */
    @Override
    public void loadMoreFail() {
        mAnswerAdapter.loadMoreFail();
    }

}
