/*
 * Runs a batch addition of SIG mesh Bluetooth devices found by scanning and shows progress, the
 * list of added devices, and a summary or failure panel. initVariables enables Bluetooth, creates
 * a BatchAddMeshDevice with a handler, starts the scan and arms a 150-second deadline. Each
 * reported device is looked up in the SDK cache, appended to the list and recorded, and the
 * deadline restarts. Either the adder's scan timeout or the deadline ends the round. Retry
 * restarts the scan. Back presses and the toolbar arrow stop the adder without asking.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.manridy.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.telink.sig.mesh.light.LeBluetooth;

import java.util.ArrayList;

public class BatchAddMeshBleConfigActivity extends BaseAddDeviceActivity {

    @BindView(R.id.iv_circle_progress)
    ImageView mIvCircleProgress;
    @BindView(R.id.rv_device)
    RecyclerView mRvDevice;
    @BindView(R.id.bt_fun1)
    Button mBtFun1;
    @BindView(R.id.rl_config_ing)
    RelativeLayout mRlConfigIng;
    @BindView(R.id.bt_retry)
    Button mBtRetry;
    @BindView(R.id.rl_config_fail)
    RelativeLayout mRlConfigFail;
    @BindView(R.id.tv_no_device)
    TextView mTvNoDevice;
    @BindView(R.id.tv_guide)
    TextView mTvGuide;
    @BindView(R.id.item_tip)
    TextView mItemTip;

    DeviceListAdapter mDeviceAdapter;

    BatchAddMeshDevice batchAddMeshDevice;
    long startTime;

    @Override
    protected void initListener() {

    }
    Handler mHandler;
    Handler mTimeoutHandler;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_batch_add_mesh_config);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.ap_config_page_title2));
        initBlackStatusBar();
        // The toolbar arrow stops the adder and finishes at once, with no confirmation dialog.
        if (findViewById(R.id.tb_back)!= null)
        findViewById(R.id.tb_back).setOnClickListener(v -> {
            batchAddMeshDevice.onDestroy();
            finish();
        });
    }
    /**
     * Set on the first reported device. At the end of a round it selects the summary instead of
     * the failure panel.
     */
    private boolean successConfigDevice = false;
    @Override
    protected void initVariables() {
        startTime = System.currentTimeMillis();
        // Bound to the looper of the thread running initVariables, and passed to the adder.
        mHandler = new Handler();
        mTimeoutHandler = new Handler();
        LeBluetooth.getInstance().enable(mContext);
        batchAddMeshDevice = new BatchAddMeshDevice(mAddDeviceParams,mHandler);
        batchAddMeshDevice.setOnBatchAddDeviceListener(new BatchAddMeshDevice.OnBatchAddDeviceListener() {
            @Override
            public void onScanTimeout(boolean successAddDevice) {
                // The adder's timeout ends the round, so the pending local deadline is cancelled
                // first and cannot run as well.
                mTimeoutHandler.removeCallbacksAndMessages(null);
                // Unlike the gateway screen, views are changed directly in this callback without
                // posting to the UI thread.
                if (successAddDevice){
                    mIvCircleProgress.clearAnimation();
                    mTvGuide.setText(String.format(getString(R.string.x0055),mDeviceAdapter.getItemCount()));
                    mItemTip.setText(R.string.x0056);
                    mItemTip.setVisibility(View.VISIBLE);
                }else {
                    mRlConfigFail.setVisibility(View.VISIBLE);
                    mRlConfigIng.setVisibility(View.GONE);
                    mItemTip.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAddDeviceSuccess(SigMeshDevice sigMeshDevice) {
                // A null report is dropped entirely, and the deadline is not restarted.
                if (sigMeshDevice==null)return;
                successConfigDevice = true;
                // The row shown is the cached DeviceModel for the mesh device's did. There is no
                // duplicate check, so a did reported twice is added twice.
                mDeviceAdapter.addData(SYSdk.getCacheInstance().getDeviceForId(sigMeshDevice.did));
                mTvNoDevice.setVisibility(View.GONE);
                mRvDevice.setVisibility(View.VISIBLE);
                mBtFun1.setVisibility(View.VISIBLE);
                mTvGuide.setText(R.string.x0051);
                mItemTip.setText(R.string.x0054);
                mItemTip.setVisibility(View.VISIBLE);
                ScanDeviceDataManager.getInstance().addSuccessDevice(String.valueOf(sigMeshDevice.did));
                // Each accepted report restarts the 150-second countdown from now.
                checkoutTimeout();
            }
        });
        batchAddMeshDevice.startScan();
        mDeviceAdapter = new DeviceListAdapter(new ArrayList<>());
        mRvDevice.setAdapter(mDeviceAdapter);
        mRvDevice.setLayoutManager(new LinearLayoutManager(this));
        startAnimation();
        checkoutTimeout();
    }


    private void checkoutTimeout() {
        // Clearing first keeps at most one deadline pending, so each call restarts the countdown.
        mTimeoutHandler.removeCallbacksAndMessages(null);
        mTimeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
               // At the deadline the adder is stopped whether or not any device was added.
               batchAddMeshDevice.onDestroy();
                if (successConfigDevice){
                    mIvCircleProgress.clearAnimation();
                    mTvGuide.setText(String.format(getString(R.string.x0055),mDeviceAdapter.getItemCount()));
                    mItemTip.setText(R.string.x0056);
                    mItemTip.setVisibility(View.VISIBLE);
                }else {
                    mRlConfigFail.setVisibility(View.VISIBLE);
                    mRlConfigIng.setVisibility(View.GONE);
                    mItemTip.setVisibility(View.GONE);
                    LogUtil.d(TAG, "checkoutTimeout run() called");
                }
            }
        },150000);
    }

    private void startAnimation() {
        // RESTART has the same value as RELATIVE_TO_SELF, so the pivot is the view's centre. The
        // view turns once every 2000 ms at constant speed, without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0,360, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setFillAfter(true);
        mIvCircleProgress.setAnimation(rotateAnimation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        batchAddMeshDevice.onDestroy();
        // Removes the pending deadline so it cannot run against a destroyed activity.
        mTimeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // The activity is finished first and the adder stopped afterwards. There is no
        // confirmation here.
        super.onBackPressed();
        batchAddMeshDevice.onDestroy();
    }

    @OnClick({R.id.bt_fun1, R.id.bt_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_fun1:
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_fun1)) return;
                startActivity(MainActivity.class);
                finish();
                break;
            case R.id.bt_retry:
                // Rapid repeat taps, as judged by ButtonFastUtil per button id, are ignored.
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_retry)) return;
                startTime = System.currentTimeMillis();
                mTvGuide.setText(R.string.x0051);
                mItemTip.setVisibility(View.GONE);
                // The list and successConfigDevice carry over, so devices from an earlier round
                // still count toward the summary.
                batchAddMeshDevice.restartScan();
                mRlConfigIng.setVisibility(View.VISIBLE);
                mRlConfigFail.setVisibility(View.GONE);
                startAnimation();
                checkoutTimeout();
                break;
        }
    }
}
