/*
 * Shows one user's key next to the key of the user viewing it, and lists that key's unlock records
 * with pull-to-refresh and paged load-more. initData reads the two keys from the arguments written
 * by newInstance and creates the presenter, and initViews and every click handler rely on those
 * three fields. The presenter answers through the view callbacks: loadUserUnlockRecord replaces
 * the list and resets paging, and loadMoreUserUnlockRecord appends to it and advances the page.
 * Freeze, unfreeze and remove clicks are checked against the viewer key's role, and the matching
 * success callbacks store the new status in mKey.
 */
package com.syvevan.mvp.key.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Key;
import com.syvevan.entity.UnlockRecord;
import com.syvevan.mvp.key.KeyContract;
import com.syvevan.mvp.key.adapter.KeyRecordAdapter;
import com.syvevan.mvp.key.presenter.KeyDetailPresenter;
import com.syvevan.widget.CustomLoadView;
import com.syvevan.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class UserDetailFragment extends BaseFragment implements KeyContract.UserDetailView {

    @BindView(R.id.iv_user_avatar)
    ImageView mUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.tv_user_phone)
    TextView mUserPhone;
    @BindView(R.id.tv_sender_tag)
    TextView mSenderTag;
    @BindView(R.id.tv_sender)
    TextView mSender;
    @BindView(R.id.tv_role)
    TextView mRoleView;
    @BindView(R.id.tv_valid)
    TextView mValid;
    @BindView(R.id.rl_operate_bar)
    RelativeLayout mOperateBar;
    @BindView(R.id.tv_freeze_account)
    TextView mFreezeAccount;
    @BindView(R.id.rv_record)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Created only when arguments are present, yet every refresh, load-more and click dereferences
     * it.
     */
    private KeyContract.KeyDetailPresenter mPresenter;

    private KeyRecordAdapter mAdapter;

    private Key mKey;
    /**
     * The viewer's key: its status and role decide whether the operate bar shows and whether
     * freeze, unfreeze and remove requests are sent.
     */
    private Key mOwnerKey;

    /**
     * Page to ask for on the next load-more. The first page comes from getKeyUnlockRecord, so this
     * starts at 2, goes back to 2 on each full reload and rises only while more pages remain. For
     * example, after a refresh it requests page 2, and if that reply has more it becomes 3.
     */
    private int mNextPage = 2;

    /**
     * Both keys travel as Parcelables under "key" and "owner_key", the same names initData reads
     * back.
     */
    public static UserDetailFragment newInstance(Key key, Key ownerKey) {
        Bundle args = new Bundle();
        args.putParcelable("key", key);
        args.putParcelable("owner_key", ownerKey);
        UserDetailFragment fragment = new UserDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mKey = getArguments().getParcelable("key");
            mOwnerKey = getArguments().getParcelable("owner_key");
            mPresenter = new KeyDetailPresenter(this);
        }
    }

    @Override
    protected void initViews() {
        Glide.with(this).load(mKey.getOwner().getAvatar()).apply(ZkApp.sAvatarOptions).into(mUserAvatar);
        // The bar is hidden if any test holds: the viewer key's status is not 0, the viewed key
        // has status 4 (the deleted case in freezeAccount), the viewer's role cannot manage other
        // keys, or the viewed key belongs to the current user.
        if (mOwnerKey.getStatus() != 0
                || mKey.getStatus() == 4
                || !mOwnerKey.getRole().isCanManageOtherKeys()
                || mKey.getOwner().getId().equals(ZkApp.sUserId)) {
            mOperateBar.setVisibility(View.GONE);
        }
        // Status 2 is the frozen case, so the button offers "unfreeze"; the success callbacks keep
        // this label in step afterwards.
        if (mKey.getStatus() == 2) {
            mFreezeAccount.setText("解冻帐号");
        } else {
            mFreezeAccount.setText("冻结帐号");
        }
        mUserName.setText(mKey.getOwner().getScreenName());
        mUserPhone.setText(mKey.getOwner().getPhone());
        // With no creator, the tag and the value are both hidden so no empty row is left.
        if (mKey.getCreatedBy() == null) {
            mSenderTag.setVisibility(View.GONE);
            mSender.setVisibility(View.GONE);
        } else {
            mSender.setText(mKey.getCreatedBy().getScreenName() + " " + mKey.getCreatedBy().getPhone());
        }
        mRoleView.setText(mKey.getRole().getName());
        // No end shows "permanent". An end without a begin shows "至 end". Both show "begin 至" with
        // the end on a second line.
        if (TextUtils.isEmpty(mKey.getValidEnd())) {
            mValid.setText("永久");
        } else if (TextUtils.isEmpty(mKey.getValidBegin())) {
            mValid.setText("至 " + mKey.getValidEnd());
        } else {
            mValid.setText(mKey.getValidBegin() + " 至\n" + mKey.getValidEnd());
        }
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A reload arrives through loadUserUnlockRecord, which also resets mNextPage.
                mPresenter.getKeyUnlockRecord(mKey.getId());
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setStyle(RecyclerViewDivider.STYLE_BETWEEN)
                .setColorRes(R.color.line_color)
                .setSize(0, 1.0f)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mAdapter = new KeyRecordAdapter(new ArrayList<>());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreKeyUnlockRecord(mKey.getId(), mNextPage);
            }
        }, mRecyclerView);
        mAdapter.setLoadMoreView(new CustomLoadView());
        // Load-more starts off. The footer is then driven by loadMoreComplete and loadMoreEnd in
        // the record callbacks.
        mAdapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);
        addEmptyView();
    }

    private void addEmptyView() {
        // Inflated without a parent, so the fill-parent layout params must be set by hand.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView emptyImageView = emptyView.findViewById(R.id.iv_empty_image);
        TextView emptyTextView = emptyView.findViewById(R.id.tv_empty_text);
        TextView emptyButtonView = emptyView.findViewById(R.id.tv_empty_button);

        emptyImageView.setImageResource(R.drawable.image_empty_record);
        emptyTextView.setText("暂时没有操作记录");
        emptyButtonView.setVisibility(View.GONE);

        mAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void loadData() {
        mPresenter.getKeyUnlockRecord(mKey.getId());
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_account_detail;
    }

    @OnClick(R.id.tv_freeze_account)
    public void freezeAccount() {
        // Only status 0 can be frozen and only status 2 unfrozen. Every other status, known or
        // not, just shows a message.
        switch (mKey.getStatus()) {
            case 0:
                if (mOwnerKey.getRole().isCanManageOtherKeys()) {
                    mPresenter.freezeKey(mKey.getId());
                } else {
                    ToastUtils.showShort("非管理员不能进行冻结操作");
                }
                break;
            case 1:
                ToastUtils.showShort("该用户钥匙已失效");
                break;
            case 2:
                if (mOwnerKey.getRole().isCanManageOtherKeys()) {
                    mPresenter.unfreezeKey(mKey.getId());
                } else {
                    ToastUtils.showShort("非管理员不能进行解冻操作");
                }
                break;
            case 3:
                ToastUtils.showShort("该锁已被重置原有钥匙已失效");
                break;
            case 4:
                ToastUtils.showShort("该用户钥匙已被管理员删除");
                break;
            default:
                ToastUtils.showShort("该用户钥匙状态异常");
                break;
        }
    }

    @OnClick(R.id.tv_remove_key)
    public void removeKey() {
        if (mOwnerKey.getRole().isCanManageOtherKeys()) {
            mPresenter.removeUserKey(mKey.getId());
        } else {
            ToastUtils.showShort("非管理员不能进行删除操作");
        }
    }

    @Override
    public void showProgressDialog(String msg) {
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(msg);
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // mRefreshLayout is set to null when the bindings are cleared, so a late presenter reply
        // must not touch it.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public void loadUserUnlockRecord(List<UnlockRecord> unlockRecords, boolean hasMore) {
        // The new data is page 1 again, so the next load-more must ask for page 2.
        mNextPage = 2;
        mAdapter.setNewData(unlockRecords);
        if (hasMore) {
            mAdapter.loadMoreComplete();
        } else {
            // Passing true hides the end-of-list footer instead of showing a "no more" row.
            mAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void loadMoreUserUnlockRecord(List<UnlockRecord> unlockRecords, boolean hasMore) {
        // Records are appended either way, but the page count moves only when hasMore is true, so
        // the last page leaves it unchanged.
        mAdapter.addData(unlockRecords);
        if (hasMore) {
            mNextPage += 1;
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void loadMoreFail() {
        mAdapter.loadMoreFail();
    }

    @Override
    public void freezeKeySuccess(int status) {
        ToastUtils.showShort("该用户钥匙已被冻结");
        // The status comes from the presenter's reply and is stored so that the next freezeAccount
        // click takes the unfreeze branch.
        mKey.setStatus(status);
        mFreezeAccount.setText("解冻帐号");
    }

    @Override
    public void unfreezeKeySuccess(int status) {
        ToastUtils.showShort("该用户钥匙已被解冻");
        mKey.setStatus(status);
        mFreezeAccount.setText("冻结帐号");
    }

    @Override
    public void removeKeySuccess(int status) {
        ToastUtils.showShort("该用户钥匙已被删除");
        mKey.setStatus(status);
        // Closes the screen through mContext, since a removed key has nothing more to show.
        mContext.finish();
    }
}
