/*
 * Base fragment that inflates a subclass-given layout, binds views to it, then runs subclass hooks
 * in a fixed order: initData, progress dialog creation, initViews, loadData. On destroy it cancels
 * network requests tagged with this fragment.
 */
package com.dradafen.iot.key.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;

public abstract class BaseFragment extends Fragment {
    public Activity mContext;
    public ProgressDialog mProgressDialog;

    protected abstract int getContentView();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void loadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = getActivity().getLayoutInflater().inflate(getContentView(), container, false);
        ButterKnife.bind(this, view);
        // Runs before the dialog is built, so initData must not touch mProgressDialog; initViews
        // and loadData may.
        initData();
        initProgressDialog();
        initViews();
        loadData();
        return view;
    }

    /**
     * Spinner dialog that the back button can dismiss but a tap outside cannot.
     */
    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel any pending network requests tagged with this fragment
        OkGo.getInstance().cancelTag(this);
    }
}
