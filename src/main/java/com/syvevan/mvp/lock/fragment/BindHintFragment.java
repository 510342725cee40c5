/*
 * Shows a bind hint screen that starts a one-minute countdown when its data is initialised. If the
 * countdown runs out, a toast appears, the next button is hidden and the back button is shown.
 * Next opens the device scan screen and closes the host activity, while back only closes the host.
 */
package com.syvevan.mvp.lock.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.util.ToastUtils;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.ui.activity.ScanDeviceActivity;

public class BindHintFragment extends BaseFragment {
    Button btnNext;
    Button btnBack;

    /**
     * The handler and runnable are shared by initData, gotoNextView and onDestroyView so that the
     * pending timeout can be cancelled.
     */
    private Handler timeoutHandler;
    private Runnable timeoutRunnable;

    @Override
    protected int getContentView() {
        return R.layout.fragment_lock_bind_hint;
    }


    public static BindHintFragment newInstance() {
        return new BindHintFragment();
    }

    @Override
    protected void initData() {
        //倒计时的runnable
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort("已超时，请退出后重新设置");
                btnNext.setVisibility(View.GONE);
                btnBack.setVisibility(View.VISIBLE);
            }
        };
        timeoutHandler = new Handler();
        // 1 * 60 * 1000 = 60000 ms, so the timeout fires after one minute on the looper of the
        // thread that created the handler.
        timeoutHandler.postDelayed(timeoutRunnable, 1 * 60 * 1000);

    }

    @Override
    public void onDestroyView() {
        if (timeoutHandler != null) {
            // Cancelling here keeps the runnable from touching the buttons after the view is
            // destroyed.
            timeoutHandler.removeCallbacks(timeoutRunnable);
            timeoutHandler = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadData() {

    }

    public void gotoNextView() {
        startActivity(new Intent(mContext, ScanDeviceActivity.class));
        mContext.finish();

        timeoutHandler.removeCallbacks(timeoutRunnable);
    }

    public void timeoutBack() {
        mContext.finish();
    }
}
