/*
 * Shows a paged list of help articles with pull-to-refresh and load-more, driven by
 * HelperPresenter. loadData shows the spinner and requests the first page. The presenter replies
 * with loadHelpArticles to replace the list, loadMoreHelpArticles to append a page, and loadFinish
 * to stop the spinner. Tapping a row asks the presenter for that article's details, which arrive
 * through loadHelpArticleDetails and go to the host HelperActivity.
 */
package com.syvevan.mvp.mine.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.HelpArticle;
import com.syvevan.mvp.mine.MineContract;
import com.syvevan.mvp.mine.activity.HelperActivity;
import com.syvevan.mvp.mine.adapter.HelperAdapter;
import com.syvevan.mvp.mine.presenter.HelperPresenter;
import com.syvevan.widget.CustomLoadView;
import com.syvevan.widget.RecyclerViewDivider;

import java.util.ArrayList;

public class HelperFragment extends BaseFragment implements MineContract.HelperView {
    SwipeRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    private HelperPresenter mPresenter;
    private HelperAdapter mAdapter;

    public static HelperFragment newInstance() {
        Bundle args = new Bundle();
        HelperFragment fragment = new HelperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_helper_list;
    }

    @Override
    protected void initData() {
        mPresenter = new HelperPresenter(this);
        // The adapter starts without data; rows arrive through loadHelpArticles.
        mAdapter = new HelperAdapter(null);
    }

    @Override
    protected void initViews() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getHelpArticles();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tapped row's id is sent; the full article comes back through
                // loadHelpArticleDetails.
                mPresenter.getHelpArticle(mAdapter.getData().get(position).getId());
            }
        });
        // Binding to mRecyclerView lets the adapter request the next page when the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreHelpArticles();
            }
        }, mRecyclerView);
        mAdapter.setLoadMoreView(new CustomLoadView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Dividers go only between rows, inset 18 on each side and 1 thick.
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setStyle(RecyclerViewDivider.STYLE_BETWEEN)
                .setMarginRight(1, 18.0F)
                .setMarginLeft(1, 18.0F)
                .setColorRes(R.color.line_color)
                .setSize(0, 1.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        // The spinner is turned on by hand because this load is not started by a swipe. loadFinish
        // turns it off.
        mRefreshLayout.setRefreshing(true);
        mPresenter.getHelpArticles();
    }

    @Override
    public void loadHelpArticles(ArrayList<HelpArticle> helpArticles) {
        mAdapter.setNewData(helpArticles);
    }

    @Override
    public void loadMoreHelpArticles(ArrayList<HelpArticle> helpArticles, boolean hasMore) {
        // The page is appended first. Then hasMore true re-arms load-more, while false ends paging
        // and, through loadMoreEnd(true), hides the end footer.
        mAdapter.addData(helpArticles);
        if (hasMore) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void loadFinish() {
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * The cast requires the host to be HelperActivity, which displays the article details.
     */
    @Override
    public void loadHelpArticleDetails(HelpArticle helpArticle) {
        ((HelperActivity) mContext).showHelpDetails(helpArticle);
    }

    @Override
    public void showProgressDialog() {
        mProgressDialog.setMessage("正在加载数据...");
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }
}
