/*
 * Gives fragments a fixed setup sequence inside onCreateView: store the host activity, inflate
 * getContentView, bind views, then run the subclass hooks around creating a shared spinner dialog.
 * Requests tagged with the fragment are cancelled in onDestroy.
 */
package com.syvevan.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends Fragment {
    public Activity mContext;
    public ProgressDialog mProgressDialog;

    /**
     * 初始化变量
     */
    protected abstract void initData();

    /**
     * 初始化布局内容
     */
    protected abstract void initViews();

    /**
     * 加载数据
     */
    protected abstract void loadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = getActivity().getLayoutInflater().inflate(getContentView(), container, false);
        ButterKnife.bind(this, view);
        // Order matters here: initData runs before mProgressDialog exists, while initViews and
        // loadData can already use it and mContext.
        initData();
        initProgressDialog();
        initViews();
        loadData();
        return view;
    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setCanceledOnTouchOutside(false); // 点击其他地方不会消失
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置风格为圆形进度条
        // The back key dismisses the dialog, but a touch outside it does not.
        mProgressDialog.setCancelable(true); // 可取消

    }

    /**
     * 内容区域XML
     */
    protected abstract int getContentView();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This cancels only OkGo requests tagged with this fragment instance.
        OkGo.getInstance().cancelTag(this);
    }
}
