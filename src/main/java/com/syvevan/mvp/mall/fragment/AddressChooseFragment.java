/*
 * Shows the user's delivery addresses in a pull-to-refresh list and lets them pick, edit or delete
 * one. The presenter fetches the list on every onResume and on each pull-down, then calls back
 * loadAddressList or loadFail. A loaded list is sorted with default addresses first and given to
 * both the adapter and the divider decoration. A row tap posts a SelectAddressEvent and finishes
 * the host activity, a child-view tap opens the editor for that address, and a long press asks for
 * confirmation before the presenter deletes it and calls removeAddress(int) back. mPresenter,
 * created in initData, must exist before a refresh or resume fires.
 */
package com.syvevan.mvp.mall.fragment;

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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.RecvAdd;
import com.syvevan.event.SelectAddressEvent;
import com.syvevan.mvp.mall.MallContract;
import com.syvevan.mvp.mall.activity.AddressEditorActivity;
import com.syvevan.mvp.mall.adapter.AddressAdapter;
import com.syvevan.mvp.mall.presenter.AddressChoosePresenter;
import com.syvevan.widget.divider.AddressDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;

public class AddressChooseFragment extends BaseFragment implements MallContract.AddressChooseView {
    /**
     * Package-private so AddressChooseFragment_ViewBinding can assign both views from the layout.
     */
    SwipeRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    private AddressChoosePresenter mPresenter;
    private AddressAdapter mAdapter;
    /**
     * Kept as a field so loadAddressList can hand it each new list and re-attach it.
     */
    private AddressDivider mDivider;

    public static AddressChooseFragment newInstance() {
        Bundle bundle = new Bundle();
        AddressChooseFragment fragment = new AddressChooseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_address_choose;
    }

    @Override
    protected void initData() {
        mPresenter = new AddressChoosePresenter(this);
    }

    @Override
    protected void initViews() {
        // The pull-down only asks the presenter for the list; the spinner stops in loadAddressList
        // or loadFail.
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getAddressList();
            }
        });
        // The spinner starts before any request because the first fetch comes from onResume, not
        // from the empty loadData.
        mRefreshLayout.setRefreshing(true);
        mAdapter = new AddressAdapter(new ArrayList<>());
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, AddressEditorActivity.class);
                // Sent under the key "recvadd", the same key AddressEditorFragment reads its
                // address argument from.
                intent.putExtra("recvadd", (Parcelable) mAdapter.getData().get(position));
                mContext.startActivity(intent);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The event is posted before finishing so a subscriber such as
                // ConfirmOrderFragment receives the chosen address while this screen closes.
                EventBus.getDefault().post(new SelectAddressEvent(mAdapter.getData().get(position)));
                mContext.finish();
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Nothing is deleted here; removeAddress only shows a confirmation dialog.
                // Returning true marks the long press as handled.
                removeAddress(position, mAdapter.getData().get(position).getId());
                return true;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mDivider = new AddressDivider(mContext);
        mRecyclerView.addItemDecoration(mDivider);
        mRecyclerView.setAdapter(mAdapter);
        addEmptyView();
    }

    /**
     * Left empty because onResume already fetches the list each time the fragment becomes visible.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public void loadAddressList(ArrayList<RecvAdd> list) {
        mRefreshLayout.setRefreshing(false);
        // Collections.sort is stable and the comparator only separates default from non-default,
        // so [A, B(default), C] becomes [B, A, C] and the rest keep the order they arrived in.
        Collections.sort(list, new RecvAddComparator());
        mAdapter.setNewData(list);
        // The decoration is detached, given the same sorted list as the adapter, then attached
        // again so the RecyclerView lays out its decorations against the new data.
        mRecyclerView.removeItemDecoration(mDivider);
        mDivider.setRecvAdds(list);
        mRecyclerView.addItemDecoration(mDivider);
    }

    @Override
    public void loadFail() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void removeAddress(int position) {
        // The presenter calls this after a successful delete. The full notify afterwards rebinds
        // every row, not only the positions that moved up.
        mAdapter.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume also picks up changes made in AddressEditorActivity once the
        // user comes back.
        mPresenter.getAddressList();
    }

    /**
     * position and id are captured when the dialog opens. The presenter is called only from the
     * positive button; back or an outside tap just closes the dialog.
     */
    private void removeAddress(final int position, final String id) {
        new MaterialDialog.Builder(mContext)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .content("确定删除该收货地址？")
                .positiveText("确定")
                .positiveColor(getContext().getResources().getColor(R.color.text_color_red))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        mPresenter.removeAddress(position, id);
                    }
                })
                .negativeText("取消")
                .show();
    }

    /**
     * The adapter shows this view only while its data list is empty. The action button is hidden
     * because this page gives it no handler.
     */
    private void addEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = (ImageView) emptyView.findViewById(R.id.iv_empty_image);
        TextView text = (TextView) emptyView.findViewById(R.id.tv_empty_text);
        TextView button = (TextView) emptyView.findViewById(R.id.tv_empty_button);
        image.setImageResource(R.drawable.image_empty_content);
        text.setText("还没有设置地址");
        button.setVisibility(View.GONE);
        mAdapter.setEmptyView(emptyView);
    }

    /**
     * Ranks default addresses ahead of non-default ones and returns 0 for any pair whose default
     * flags match.
     */
    class RecvAddComparator implements Comparator<RecvAdd> {

        @Override
        public int compare(RecvAdd o1, RecvAdd o2) {
            if (o1.isDefault() && !o2.isDefault()) {
                return -1;
            }
            if (!o1.isDefault() && o2.isDefault()) {
                return 1;
            }
            return 0;
        }
    }
}
