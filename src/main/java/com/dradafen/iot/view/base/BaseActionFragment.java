/*
 * Gives the app's fragments a fixed setup order and one visibility signal that works both for
 * fragments shown directly and for those in a pager that sets the user-visible hint. onResume,
 * onPause and setUserVisibleHint all lead into dispatchVisible, which remembers the last state so
 * that the same signal from two of them fires the callbacks once. It also keeps one progress
 * dialog made on first use, a bus registration that onDestroy undoes, and shortcuts for starting
 * pages with the intentCode and CONTROL_TYPE extras.
 */
package com.dradafen.iot.view.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradafen.iot.R;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventHomeAuth;
import com.dradafen.iot.helper.ctl.ControlModelCreateFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The base of the app's fragments: the view from initView, then initVariables and initListener;
 * onFragmentFirstVisible the first time the fragment shows (in a pager too), onFragmentResume and
 * onFragmentPause each time it shows or hides.
 */
public abstract class BaseActionFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
    protected View root;
    protected Context mContext;
    /**
     * True from onViewCreated to onDestroyView; a hint that arrives outside that span is only
     * recorded, and onResume dispatches it later.
     */
    private boolean isViewCreated;
    /**
     * Cleared on the first visible dispatch and never set again, so onFragmentFirstVisible runs
     * once per instance, even when the view is recreated.
     */
    private boolean isFirstVisible = true;
    /**
     * The last state dispatched; it starts false, so the first visible signal always passes.
     */
    private boolean isVisibleNow;
    private ProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = initView(inflater, container);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        initVariables();
        initListener();
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    protected void initVariables() {
    }

    protected void initListener() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pager page off screen keeps its hint false, so its resume does not count as being
        // shown.
        if (getUserVisibleHint()) dispatchVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) dispatchVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: the pager swipes to this already resumed page, the hint turns true and
        // isResumed is true, so the page is dispatched as visible here.
        if (isViewCreated && isResumed()) dispatchVisible(isVisibleToUser);
    }

    private void dispatchVisible(boolean visible) {
        // Example: onResume dispatched true, then the hint is set true again; visible equals
        // isVisibleNow, so onFragmentResume does not run a second time.
        if (visible == isVisibleNow) return;
        isVisibleNow = visible;
        if (visible) {
            // The first-visible hook runs before onFragmentResume on that same showing.
            if (isFirstVisible) {
                isFirstVisible = false;
                onFragmentFirstVisible();
            }
            onFragmentResume();
        } else {
            onFragmentPause();
        }
    }

    public void onFragmentFirstVisible() {
    }

    public void onFragmentResume() {
    }

    public void onFragmentPause() {
    }

    @Override
    public void onDestroyView() {
        isViewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        dismissProgress();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * EventHomeAuth 80001: the user became admin of the home; 80002: member only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHomeAuth event) {
        // 80001 gives true, any other code false; the event only arrives after registerEventBus.
        onAuthChanged(event.what == 80001);
    }

    public void onAuthChanged(boolean isAdmin) {
    }

    public FragmentActivity getActivityCustom() {
        // Null while the fragment is not attached.
        return getActivity();
    }

    public void showProgress(String message) {
        // With no activity no dialog can be built, and the request is dropped.
        if (getActivity() == null) return;
        if (mProgressDialog == null) {
            // Built against the first activity seen and reused; later calls only change its
            // message.
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(message);
        if (!mProgressDialog.isShowing()) mProgressDialog.show();
    }

    public void showProgress(int messageRes) {
        showProgress(getString(messageRes));
    }

    /**
     * cancelable: whether the back key closes the dialog.
     */
    public void showProgress(int messageRes, boolean cancelable) {
        showProgress(getString(messageRes));
        // Set after showing and kept on the reused dialog, so later showProgress calls keep this
        // setting.
        if (mProgressDialog != null) mProgressDialog.setCancelable(cancelable);
    }

    public void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void startActivity(Class<?> clazz) {
        // mContext is the context given to onAttach.
        startActivity(new Intent(mContext, clazz));
    }

    public void startActivity(Class<?> clazz, int id) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtra("intentCode", id);
        // Always the device type; this class has no way to pass a group.
        intent.putExtra("CONTROL_TYPE", ControlModelCreateFactory.TYPE_DEVICE);
        startActivity(intent);
    }

    /**
     * True when there is a network; otherwise says so and returns false.
     */
    public boolean checkNetConnect(Context context) {
        // The context passed in is checked, not mContext.
        if (NetStatusUtil.isConnected(context)) return true;
        ToastUtils.show(R.string.global_tip_network_error);
        return false;
    }
}
