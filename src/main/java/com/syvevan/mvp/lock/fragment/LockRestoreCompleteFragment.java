/*
 * Last screen of the lock restore flow, showing fragment_lock_restore_complete; its single action,
 * backHome, is passed to the hosting context when that context implements NextListener.
 */
package com.syvevan.mvp.lock.fragment;

import android.content.Context;

import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class LockRestoreCompleteFragment extends BaseFragment {

    private NextListener nextListener;

    public static LockRestoreCompleteFragment newInstance() {
        return new LockRestoreCompleteFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host receives the callback only if it implements NextListener; otherwise backHome
        // does nothing.
        if (context instanceof NextListener) {
            nextListener = (NextListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        nextListener = null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_lock_restore_complete;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Called from the back button binding; after onDetach the listener is null and the click is
     * ignored.
     */
    public void backHome() {
        if (nextListener != null) {
            nextListener.backHome();
        }
    }

    public interface NextListener {
        void backHome();
    }


}
