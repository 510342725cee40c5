/*
 * Shows a paged list of unlock records for the lock behind one key. loadData and a swipe refresh
 * both request the first page, and loadUnlockRecord replaces the list and resets mNextPage to 2.
 * When the adapter asks for more, the presenter is called with mNextPage, and loadMoreUnlockRecord
 * appends the results and advances the page. The presenter reports failures through loadMoreFail
 * and refresh state through setRefreshing.
 */
package com.syvevan.mvp.key.fragment;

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
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Key;
import com.syvevan.entity.UnlockRecord;
import com.syvevan.mvp.key.KeyContract;
import com.syvevan.mvp.key.adapter.RecordAdapter;
import com.syvevan.mvp.key.presenter.KeyDetailPresenter;
import com.syvevan.widget.CustomLoadView;
import com.syvevan.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class DetailRecordFragment extends BaseFragment implements KeyContract.DetailRecordView {
  RecyclerView mRecyclerView;
  SwipeRefreshLayout mRefreshLayout;
  private KeyContract.KeyDetailPresenter mPresenter;
  /**
   * Only the lock id is kept from the key, since every request here needs nothing else.
   */
  private String mLockId;
  /**
   * Holds the page number for the next load-more request. Page 1 always comes from
   * getUnlockRecord, so paging starts at 2.
   */
  private int mNextPage = 2;
  private RecordAdapter mAdapter;

  public static DetailRecordFragment newInstance(Key key) {
    Bundle args = new Bundle();
    args.putParcelable("key", key);
    DetailRecordFragment fragment = new DetailRecordFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getContentView() {
    return R.layout.fragment_detail_list;
  }

  @Override
  protected void initData() {
    if (getArguments() != null) {
      // getParcelable is cast to Key to reach the lock id.
      mLockId = ((Key) (getArguments().getParcelable("key"))).getLock().getId();
      mPresenter = new KeyDetailPresenter(this);
    }
  }

  @Override
  protected void initViews() {
    mRefreshLayout.setColorSchemeResources(R.color.theme_color);
    // A pull to refresh reloads from the first page, the same as loadData.
    mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        mPresenter.getUnlockRecord(mLockId);
      }
    });
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
        .setOrientation(LinearLayoutManager.VERTICAL)
        .setStyle(RecyclerViewDivider.STYLE_BETWEEN)
        .setColorRes(R.color.line_color)
        .setSize(0, 1.0F)
        .build();
    mRecyclerView.addItemDecoration(divider);
    mAdapter = new RecordAdapter(new ArrayList<>());
    mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // Requests the page in mNextPage. That value changes only after a successful page that
        // reports more data.
        mPresenter.getMoreUnlockRecord(mLockId, mNextPage);
      }
    }, mRecyclerView);
    mAdapter.setLoadMoreView(new CustomLoadView());
    // Load-more starts disabled, so the listener above can fire only once the adapter's load-more
    // is enabled again.
    mAdapter.setEnableLoadMore(false);
    mRecyclerView.setAdapter(mAdapter);
    addEmptyView();
  }

  private void addEmptyView() {
    // The view is inflated without a parent, so MATCH_PARENT params are set explicitly to let the
    // empty page fill the list area.
    View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page,
        null);
    emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    ImageView emptyImage = emptyView.findViewById(R.id.iv_empty_image);
    TextView emptyText = emptyView.findViewById(R.id.tv_empty_text);
    TextView emptyButton = emptyView.findViewById(R.id.tv_empty_button);
    emptyImage.setImageResource(R.drawable.image_empty_record);
    emptyText.setText("暂时没有开锁记录");
    // The action button of the shared empty layout is hidden, since this page offers no action.
    emptyButton.setVisibility(View.GONE);
    mAdapter.setEmptyView(emptyView);
  }

  @Override
  protected void loadData() {
    mPresenter.getUnlockRecord(mLockId);
  }

  @Override
  public void loadUnlockRecord(List<UnlockRecord> recordList, boolean hasMore) {
    // A first-page load restarts paging. After a refresh, the next load-more asks for page 2 even
    // if pages 3 or 4 had been loaded before.
    mNextPage = 2;
    mAdapter.setNewData(recordList);
    // hasMore true means more pages may follow. false ends loading and hides the end-of-list
    // view.
    if (hasMore) {
      mAdapter.loadMoreComplete();
    } else {
      mAdapter.loadMoreEnd(true);
    }
  }

  @Override
  public void loadMoreUnlockRecord(List<UnlockRecord> recordList, boolean hasMore) {
    // Records are appended even when hasMore is false, and mNextPage advances only while more
    // pages remain. After pages 2 and 3 load with more to come, the next request is page 4.
    mAdapter.addData(recordList);
    if (hasMore) {
      mNextPage++;
      mAdapter.loadMoreComplete();
    } else {
      mAdapter.loadMoreEnd(true);
    }
  }

  @Override
  public void loadMoreFail() {
    // mNextPage is left unchanged, so retrying the load requests the same page again.
    mAdapter.loadMoreFail();
  }

  @Override
  public void setRefreshing(boolean refreshing) {
    // The field is null once the view binding has been unbound, so a late callback from the
    // presenter is ignored.
    if (mRefreshLayout != null) {
      mRefreshLayout.setRefreshing(refreshing);
    }
  }

  @Override
  public void showProgressDialog(String message) {

  }

  @Override
  public void dismissProgressDialog() {

  }
}
