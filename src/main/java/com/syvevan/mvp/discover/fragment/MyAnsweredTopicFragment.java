/*
 * Shows a pull-to-refresh, paged list of Answer items and opens the topic of a tapped row.
 * initData creates a TopicPresenter tied to this fragment. initViews connects the swipe gesture,
 * the adapter's load-more hook and the row click to presenter calls, and loadData starts the first
 * fetch. Results come back through the MyTopicView methods: setRefreshing drives the spinner,
 * loadData(ArrayList) replaces the rows, loadMoreData appends a page and loadMoreFail marks a
 * failed page.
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

public class MyAnsweredTopicFragment extends BaseFragment implements DiscoverContract.MyTopicView<Answer> {

    /**
     * Assigned by MyAnsweredTopicFragment_ViewBinding, so these two fields stay package-private
     * and are null until that binding has run.
     */
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mRefreshLayout;
    private MyAnswerAdapter mAnswerAdapter;
    private TopicPresenter mPresenter;

    public static MyAnsweredTopicFragment newInstance() {
        Bundle args = new Bundle();
        MyAnsweredTopicFragment fragment = new MyAnsweredTopicFragment();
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

        // A swipe asks for the first page again; the spinner is only stopped through
        // setRefreshing, not inside this listener.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getMyAnswers();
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

        // Created with no list, so it has no rows until loadData(ArrayList) hands it the first
        // page.
        mAnswerAdapter = new MyAnswerAdapter(null);
        // Fires when scrolling nears the end of the list; whether it can fire again depends on
        // loadMoreData or loadMoreFail updating the adapter's load-more state afterwards.
        mAnswerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreMyAnswers();
            }
        }, mRecyclerView);
        mAnswerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The Answer itself is not passed on; only its Topic goes into the "topic" extra,
                // so the details screen opens the topic the answer belongs to.
                Intent intent = new Intent(mContext, TopicDetailsActivity.class);
                intent.putExtra("topic", mAnswerAdapter.getData().get(position).getTopic());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAnswerAdapter);

        // Must come after the adapter is built, because the empty view is attached to
        // mAnswerAdapter.
        addEmptyView();
    }

    private void addEmptyView() {
        // Inflating with a null parent drops the layout root's own params, so full-size params are
        // set by hand below.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView emptyImageView = emptyView.findViewById(R.id.iv_empty_image);
        TextView emptyTextView = emptyView.findViewById(R.id.tv_empty_text);
        TextView emptyButton = emptyView.findViewById(R.id.tv_empty_button);
        emptyImageView.setImageResource(R.drawable.image_empty_record);
        emptyTextView.setText("还没有回复的话题");
        // The empty page's button is hidden here, so an empty list shows only the image and the
        // message.
        emptyButton.setVisibility(View.GONE);
        mAnswerAdapter.setEmptyView(emptyView);
    }


    /**
     * Dereferences mPresenter, so it depends on initData having already run.
     */
    @Override
    protected void loadData() {
        mPresenter.getMyAnswers();
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mRefreshLayout.setRefreshing(isRefreshing);
    }

    /**
     * Replaces every row, so it serves both the first load and a swipe refresh.
     */
    @Override
    public void loadData(ArrayList<Answer> answers) {
        mAnswerAdapter.setNewData(answers);
    }

    /**
     * Appends one page. With hasNext true, load-more stays armed and the next scroll to the end
     * asks for another page. With false, the adapter shows its end state and stops asking.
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
     * Puts the adapter's footer into its failed state instead of dropping the rows already shown.
     */
    @Override
    public void loadMoreFail() {
        mAnswerAdapter.loadMoreFail();
    }

}
