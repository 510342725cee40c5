/*
 * Shows three buttons, one per password type, and passes the chosen type constant to the host's
 * NextListener.showAddPasswordView.
 */
package com.syvevan.mvp.lock.fragment.password;

import android.content.Context;

import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.lock.Constant;

import butterknife.OnClick;

public class LockAddPasswordTypeFragment extends BaseFragment {
    /**
     * Set only when the host implements NextListener.
     */
    private NextListener nextListener;

    public static LockAddPasswordTypeFragment newInstance() {
        return new LockAddPasswordTypeFragment();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_lock_add_key_password_choose_type;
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NextListener) {
            nextListener = (NextListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so clicks after detach do nothing.
        nextListener = null;
    }

    /**
     * Type codes TYPE_FOREVER, TYPE_TEMPORARY and TYPE_WARNING go to showAddPasswordView. If no
     * listener is attached, clicks do nothing.
     */
    @OnClick(R.id.btn_password_forever)
    public void foreverPassword() {
        if (nextListener != null) {
            nextListener.showAddPasswordView(Constant.TYPE_FOREVER);
        }
    }

    @OnClick(R.id.btn_password_temporary)
    public void temporaryPassword() {
        if (nextListener != null) {
            nextListener.showAddPasswordView(Constant.TYPE_TEMPORARY);
        }
    }

    @OnClick(R.id.btn_password_warning)
    public void warningPassword() {
        if (nextListener != null) {
            nextListener.showAddPasswordView(Constant.TYPE_WARNING);
        }
    }

    /**
     * The host implements this to move on to password entry with the chosen type.
     */
    public interface NextListener {
        void showAddPasswordView(int passwordType);
    }
}
