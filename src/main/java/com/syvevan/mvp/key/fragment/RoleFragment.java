/*
 * Lists the roles a key can be given and returns the one picked. The key id comes in the
 * arguments, loadData asks the presenter for that key's roles, and loadKeyRoles puts them in the
 * list. Tapping a row posts that Role on the default EventBus and finishes the host. The post is
 * not sticky, so only subscribers registered at that moment receive it.
 */
package com.syvevan.mvp.key.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Role;
import com.syvevan.mvp.key.KeyContract;
import com.syvevan.mvp.key.adapter.RoleAdapter;
import com.syvevan.mvp.key.presenter.SendKeyPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoleFragment extends BaseFragment implements KeyContract.SelectRoleView {
    RecyclerView mRecyclerView;

    private KeyContract.SendKeyPresenter mPresenter;
    private RoleAdapter mAdapter;
    private String mKeyId;

    public static RoleFragment newInstance(String keyId) {
        Bundle args = new Bundle();
        args.putString("keyId", keyId);
        RoleFragment fragment = new RoleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_role;
    }

    @Override
    protected void initData() {
        // Both the key id and the presenter depend on the arguments, so create the fragment
        // through newInstance, which always sets them.
        if (getArguments() != null) {
            mKeyId = getArguments().getString("keyId");
            mPresenter = new SendKeyPresenter(this);
        }
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list starts empty, and rows appear once loadKeyRoles replaces the data.
        mAdapter = new RoleAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so the posted Role is exactly the
                // row that was tapped.
                EventBus.getDefault().post(mAdapter.getData().get(position));
                mContext.finish();
            }
        });
    }

    @Override
    protected void loadData() {
        mPresenter.getKeyRole(mKeyId);
    }

    @Override
    public void setRefreshing(boolean refreshing) {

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
    public void loadKeyRoles(List<Role> roles) {
        // setNewData replaces the whole list instead of appending, so a repeated load shows only
        // the latest roles.
        mAdapter.setNewData(roles);
    }

}
