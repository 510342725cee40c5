/*
 * Lists, page by page, the keys issued for the lock that the argument key belongs to, and opens
 * UserDetailActivity for a tapped entry. loadData, swipe-to-refresh and each RefreshEvent reload
 * the first page through the presenter, which answers with loadLockUsers. Scrolling to the end
 * asks for page mNextPage, and the answer arrives in loadMoreLockUsers or loadMoreFail. The
 * fragment stays registered on the EventBus from onCreate to onDestroy.
 */
package com.syvevan.mvp.key.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Key;
import com.syvevan.event.RefreshEvent;
import com.syvevan.mvp.key.KeyContract;
import com.syvevan.mvp.key.activity.UserDetailActivity;
import com.syvevan.mvp.key.adapter.LockKeyAdapter;
import com.syvevan.mvp.key.presenter.KeyDetailPresenter;
import com.syvevan.widget.CustomLoadView;
import com.syvevan.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailUserFragment extends BaseFragment implements KeyContract.DetailUserView {

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mRefreshLayout;
    /**
     * The next page to request. It starts at 2 because the first page comes from getLockUsers. A
     * full reload resets it to 2, and each extra page that reports more raises it, so after pages
     * 1 and 2 with more left the next request is for page 3.
     */
    private int mNextPage = 2;
    private boolean mHasMore;
    private LockKeyAdapter mAdapter;
    private KeyContract.KeyDetailPresenter mPresenter;
    private Key mKey;

    public static DetailUserFragment newInstance(Key mKey) {
        Bundle args = new Bundle();
        args.putParcelable("key", mKey);
        DetailUserFragment fragment = new DetailUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_detail_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check stops a second register call, which EventBus rejects with an
        // exception.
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
        // The key and presenter are set only when arguments exist, and newInstance always supplies
        // them.
        if (getArguments() != null) {
            mKey = getArguments().getParcelable("key");
            mPresenter = new KeyDetailPresenter(this);
        }
    }

    @Override
    protected void initViews() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(() -> mPresenter.getLockUsers(mKey.getLock().getId()));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 设置分割线
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setStyle(RecyclerViewDivider.STYLE_BETWEEN)
                .setColorRes(R.color.line_color)
                .setSize(0, 1.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);

        // 初始化适配器
        mAdapter = new LockKeyAdapter(new ArrayList<>());
        // Passes the tapped user's key together with the owner key from the arguments.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getContext(), UserDetailActivity.class);
            intent.putExtra("key", (Parcelable) mAdapter.getData().get(position));
            intent.putExtra("owner_key", mKey);
            startActivity(intent);
        });
        // Requests page mNextPage, which changes only in the loadLockUsers and loadMoreLockUsers
        // callbacks.
        mAdapter.setOnLoadMoreListener(() -> mPresenter.getMoreLockUsers(mKey.getLock().getId(), mNextPage), mRecyclerView);
        mAdapter.setLoadMoreView(new CustomLoadView());
        mAdapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);
        addEmptyView();
    }

    /**
     * Placeholder that the adapter shows when the list has no items, with its action button
     * hidden.
     */
    private void addEmptyView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.layout_empty_page, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView mEmptyImage = (ImageView) view.findViewById(R.id.iv_empty_image);
        TextView mEmptyText = (TextView) view.findViewById(R.id.tv_empty_text);
        TextView mEmptyButton = (TextView) view.findViewById(R.id.tv_empty_button);
        mEmptyImage.setImageResource(R.drawable.image_empty_record);
        mEmptyText.setText("暂时没有任何用户");
        mEmptyButton.setVisibility(View.GONE);
        mAdapter.setEmptyView(view);
    }

    @Override
    protected void loadData() {
        mPresenter.getLockUsers(mKey.getLock().getId());
    }

    /**
     * Delivered on the main thread, and reloads the first page just as a pull-to-refresh does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event){
        mPresenter.getLockUsers(mKey.getLock().getId());
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The field is null before binding and after unbind clears it, so presenter callbacks at
        // those times are ignored.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public void loadLockUsers(List<Key> keys, boolean hasMore) {
        // Replaces all items and restarts paging at page 2.
        mNextPage = 2;
        mAdapter.setNewData(keys);
        if (hasMore) {
            mAdapter.loadMoreComplete();
        } else {
            // With true, BaseQuickAdapter ends load-more and hides the end-of-list footer.
            mAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void loadMoreLockUsers(List<Key> keys, boolean hasMore) {
        // Appends the page. mNextPage advances only when more pages remain, so the last page
        // leaves it unchanged.
        mAdapter.addData(keys);
        if (hasMore) {
            mNextPage++;
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void loadMoreFail() {
        // mNextPage is unchanged, so a retry requests the same page again.
        mAdapter.loadMoreFail();
    }

    @Override
    public void showProgressDialog(String message) {

    }

    @Override
    public void dismissProgressDialog() {

    }
}
