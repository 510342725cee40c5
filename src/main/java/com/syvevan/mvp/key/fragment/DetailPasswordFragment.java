/*
 * Lists the password records for the lock behind one key. A header shows the remaining count and
 * the next available time. newInstance stores the Key, and initData reads it and creates a
 * KeyDetailPresenter bound to this view. initViews builds the list, the header and the empty page.
 * loadData asks the presenter for the lock's records, which arrive through loadPasswordRecord and
 * replace the list and header texts.
 */
package com.syvevan.mvp.key.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Key;
import com.syvevan.entity.Password;
import com.syvevan.mvp.key.KeyContract;
import com.syvevan.mvp.key.adapter.PasswordAdapter;
import com.syvevan.mvp.key.presenter.KeyDetailPresenter;
import com.syvevan.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class DetailPasswordFragment extends BaseFragment implements KeyContract.DetailPasswordView {
  RecyclerView mRecyclerView;
  private Key mKey;
  private KeyContract.KeyDetailPresenter mPresenter;
  private PasswordAdapter mPasswordAdapter;
  /**
   * These header text views are found in initViews and kept so loadPasswordRecord can update them
   * without another lookup.
   */
  private TextView mHeaderNum;
  private TextView mHeaderTime;

  public static DetailPasswordFragment newInstance(Key key) {
    Bundle args = new Bundle();
    args.putParcelable("key", key);
    DetailPasswordFragment fragment = new DetailPasswordFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getContentView() {
    return R.layout.fragment_detail_password;
  }

  @Override
  protected void initData() {
    // mKey and mPresenter are set only when arguments exist. newInstance always supplies them.
    if (getArguments() != null) {
      mKey = getArguments().getParcelable("key");
      mPresenter = new KeyDetailPresenter(this);
    }
  }

  @Override
  protected void initViews() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // The divider is drawn only between rows, in the colour line_color.
    RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
        .setOrientation(LinearLayoutManager.VERTICAL)
        .setStyle(RecyclerViewDivider.STYLE_BETWEEN)
        .setColorRes(R.color.line_color)
        .setSize(0, 1.0F)
        .build();
    mRecyclerView.addItemDecoration(divider);
    mPasswordAdapter = new PasswordAdapter(new ArrayList<>());
    mRecyclerView.setAdapter(mPasswordAdapter);
    // The password header is inflated with the adapter's header container as its parent. The two
    // counters are then looked up in the result and stored.
    View headerView = LayoutInflater.from(mContext).inflate(R.layout
        .layout_password_header, mPasswordAdapter.getHeaderLayout());
    mHeaderNum = headerView.findViewById(R.id.tv_password_num);
    mHeaderTime = headerView.findViewById(R.id.tv_password_time);
    // The minimum height is given in dp. SizeUtils converts it to pixels, so 118 dp is about 354
    // px at a density of 3.0.
    headerView.setMinimumHeight(SizeUtils.dp2px(118));
    mPasswordAdapter.addHeaderView(headerView);
    addEmptyView();
  }

  private void addEmptyView() {
    // The view is inflated without a parent, so the root keeps no layout params of its own.
    // MATCH_PARENT is set explicitly so the empty page fills the list area.
    View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page,
        null);
    emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    ImageView emptyImage = emptyView.findViewById(R.id.iv_empty_image);
    TextView emptyText = emptyView.findViewById(R.id.tv_empty_text);
    TextView emptyButton = emptyView.findViewById(R.id.tv_empty_button);
    emptyImage.setImageResource(R.drawable.image_empty_record);
    emptyText.setText("暂时没有任何密码记录");
    // The action button of the shared empty layout is hidden, since this page offers no action.
    emptyButton.setVisibility(View.GONE);
    // The adapter shows this view whenever the record list is empty.
    mPasswordAdapter.setEmptyView(emptyView);
  }

  @Override
  protected void loadData() {
    // The lock id comes from the key passed to newInstance. The results come back through
    // loadPasswordRecord.
    mPresenter.getLockPasswordRecord(mKey.getLock().getId());
  }

  @Override
  public void loadPasswordRecord(List<Password> records, int remaining, String nextAvailable) {
    // setNewData replaces the whole list rather than appending. An empty list brings up the empty
    // view.
    mPasswordAdapter.setNewData(records);
    // remaining is shown as a plain number, so 3 becomes "3". nextAvailable is shown as given.
    mHeaderNum.setText(String.valueOf(remaining));
    mHeaderTime.setText(nextAvailable);
  }

  @Override
  public void setRefreshing(boolean refreshing) {

  }

  @Override
  public void showProgressDialog(String message) {

  }

  @Override
  public void dismissProgressDialog() {

  }
}
