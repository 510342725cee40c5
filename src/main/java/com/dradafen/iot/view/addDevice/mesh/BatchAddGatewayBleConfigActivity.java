/*
 * Runs a batch of Bluetooth mesh device additions through a gateway and shows progress, the
 * growing list of added devices, and a summary or failure panel. initVariables enables Bluetooth
 * and creates a BatchGatewayAddBleDevice that reports on a main-looper handler. It starts
 * activation, marks the screen busy and arms a 150-second local deadline. Each new device is added
 * to the list once by id and pushes the deadline back. Either the adder's own scan timeout or the
 * local deadline ends the round. Retry restarts the scan. While configing is set, back presses ask
 * for confirmation before stopping the adder.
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

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.smart.manager.model.DeviceModel;
import com.telink.sig.mesh.light.LeBluetooth;

import java.util.ArrayList;

public class BatchAddGatewayBleConfigActivity extends BaseAddDeviceActivity {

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

    BatchGatewayAddBleDevice batchAddMeshDevice;
    long startTime;
    /**
     * True while an activation or retry round runs, and tested by onBackPressed. Only the failure
     * branch of onScanTimeout sets it back to false.
     */
    private boolean configing = false;
    /**
     * Kept so a second back press does not stack another dialog, and so a scan timeout can dismiss
     * a dialog that is still open.
     */
    AlertMsgCenterDialog showExitHintDialog;

    @Override
    protected void initListener() {

    }
    Handler mHandler;
    /**
     * Holds only the deadline runnable, so clearing all of its callbacks cancels just that
     * deadline.
     */
    Handler mTimeoutHandler;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_batch_add_mesh_config);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.ap_config_page_title2));
        initBlackStatusBar();
        isBack = false;
        // The toolbar arrow goes through onBackPressed, so the same confirmation rule applies to
        // it.
        if (findViewById(R.id.tb_back) != null)
            findViewById(R.id.tb_back).setOnClickListener(v -> onBackPressed());
    }

    /**
     * Set when the first distinct device is added. At the end of a round it selects the summary
     * instead of the failure panel.
     */
    private boolean successConfigDevice = false;

    @Override
    protected void initVariables() {
        startTime = System.currentTimeMillis();
        // Bound to the main looper so work the adder posts through it runs on the UI thread.
        mHandler = new Handler(getMainLooper());
        mTimeoutHandler = new Handler();
        LeBluetooth.getInstance().enable(mContext);
        batchAddMeshDevice = new BatchGatewayAddBleDevice(mAddDeviceParams, mHandler);
        batchAddMeshDevice.setOnBatchAddDeviceListener(new BatchGatewayAddBleDevice.OnBatchAddDeviceListener() {
            @Override
            public void onScanTimeout(boolean successAddDevice) {
                // The adder's own timeout ends the round, so the pending local deadline is
                // cancelled first and cannot run a second time.
                mTimeoutHandler.removeCallbacksAndMessages(null);
                // Views are changed only inside this posted block, so the callback may arrive on
                // any thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeExitHintDialog();
                        if (successAddDevice) {
                            mIvCircleProgress.clearAnimation();
                            // The summary string is formatted with the list's row count. For
                            // example, three distinct devices give a count of 3.
                            mTvGuide.setText(String.format(getString(R.string.x0055), mDeviceAdapter.getItemCount()));
                            mItemTip.setText(R.string.x0056);
                            mItemTip.setVisibility(View.VISIBLE);
                        } else {
                            mRlConfigFail.setVisibility(View.VISIBLE);
                            mRlConfigIng.setVisibility(View.GONE);
                            mItemTip.setVisibility(View.GONE);
                            configing = false;
                        }

                    }
                });
            }

            @Override
            public void onAddDeviceSuccess(DeviceModel deviceModel) {
                // Duplicates are skipped by device id, so a device reported twice is listed and
                // recorded once. The deadline below is re-armed in both cases.
                if (!isExistInDevices(deviceModel)) {
                    successConfigDevice = true;
                    mDeviceAdapter.addData(deviceModel);
                    mTvNoDevice.setVisibility(View.GONE);
                    mRvDevice.setVisibility(View.VISIBLE);
                    mBtFun1.setVisibility(View.VISIBLE);
                    mTvGuide.setText(R.string.x0051);
                    mItemTip.setText(R.string.x0054);
                    mItemTip.setVisibility(View.VISIBLE);
                    // The numeric id is turned into a string by concatenation before it is
                    // recorded.
                    ScanDeviceDataManager.getInstance().addSuccessDevice(deviceModel.getDeviceId()+"");
                }
                // Each report restarts the 150-second countdown, so the round ends 150 seconds
                // after the most recent report.
                checkoutTimeout();
            }

            @Override
            public void onGatewayBusy() {
                // The dialog has no cancel option. Confirming it stops the adder and closes the
                // screen.
                AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(BatchAddGatewayBleConfigActivity.this, getString(R.string.x0152), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        batchAddMeshDevice.onDestroy();
                        finish();
                    }
                });
                alertMsgCenterDialog.setShowCancelView(false);
                alertMsgCenterDialog.show();
            }
        });
        batchAddMeshDevice.startActivate(1);
        // From here on, back presses need confirmation.
        configing = true;
        mDeviceAdapter = new DeviceListAdapter(new ArrayList<>());
        mRvDevice.setAdapter(mDeviceAdapter);
        mRvDevice.setLayoutManager(new LinearLayoutManager(this));
        startAnimation();
        checkoutTimeout();
    }


    /**
     * Linear search over the adapter's current rows, comparing device ids. An empty list returns
     * false.
     */
    private boolean isExistInDevices(DeviceModel deviceModel) {
        for (int i = 0; i < mDeviceAdapter.getData().size(); i++) {
            if (deviceModel.getDeviceId() == mDeviceAdapter.getData().get(i).getDeviceId()) {
                return true;
            }
        }
        return false;
    }

    private void startAnimation() {
        // RESTART has the same value as RELATIVE_TO_SELF, so 0.5f, 0.5f pivots on the view's
        // centre. The result is one full turn every 2000 ms at constant speed, repeating without
        // end.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setFillAfter(true);
        mIvCircleProgress.setAnimation(rotateAnimation);
    }

    private void checkoutTimeout() {
        // Clearing first keeps at most one deadline pending, so a repeated call restarts the
        // countdown instead of adding a second one.
        mTimeoutHandler.removeCallbacksAndMessages(null);
        mTimeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // At the deadline the adder is stopped and one of two panels is shown. configing
                // is not changed on this path.
                batchAddMeshDevice.onDestroy();
                if (successConfigDevice) {
                    mIvCircleProgress.clearAnimation();
                    mTvGuide.setText(String.format(getString(R.string.x0055), mDeviceAdapter.getItemCount()));
                    mItemTip.setText(R.string.x0056);
                    mItemTip.setVisibility(View.VISIBLE);
                } else {
                    mRlConfigFail.setVisibility(View.VISIBLE);
                    mRlConfigIng.setVisibility(View.GONE);
                    mItemTip.setVisibility(View.GONE);
                }
            }
        }, 150000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        batchAddMeshDevice.onDestroy();
        // Cancelling the pending deadline stops its runnable from touching views or the adder
        // after the activity is destroyed.
        mTimeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        if (configing) {
            // A new dialog is built only when none is currently showing.
            if (showExitHintDialog == null || !showExitHintDialog.isShowing()) {
                showExitHintDialog = new AlertMsgCenterDialog(this, R.string.x0153, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        batchAddMeshDevice.onDestroy();
                        finish();
                    }
                });
                showExitHintDialog.show();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void closeExitHintDialog() {
        if (showExitHintDialog != null && showExitHintDialog.isShowing()) {
            showExitHintDialog.dismiss();
        }
    }

    @OnClick({R.id.bt_fun1, R.id.bt_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_fun1:
                // Rapid repeat taps, as judged by ButtonFastUtil per button id, are ignored.
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_fun1)) return;
                startActivity(MainActivity.class);
                finish();
                break;
            case R.id.bt_retry:
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_retry)) return;
                // Retry resets the guide text, hides the tip, restarts the scan, swaps the failure
                // panel for the progress panel, and restarts the spinner and the deadline. The
                // device list and successConfigDevice carry over from the earlier round.
                startTime = System.currentTimeMillis();
                mTvGuide.setText(R.string.x0051);
                mItemTip.setVisibility(View.GONE);
                batchAddMeshDevice.restartScan();
                mRlConfigIng.setVisibility(View.VISIBLE);
                mRlConfigFail.setVisibility(View.GONE);
                configing = true;
                startAnimation();
                checkoutTimeout();
                break;
        }
    }
}
