/*
 * Edits one client's speed limit. The client is read once from the device state by the mac extra,
 * and the page closes if it is absent. The toggle flips mClient.limit locally and enables both
 * fields only while the limit is on. The save menu parses both fields into mClient, sends the
 * whole client with set_client and closes on success.
 */
package com.dradafen.iot.view.device.router;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.ClearableEditText;
import com.dradafen.sdk.common.ResultCallBack;

/**
 * The speed limit of one device connected to the router (extras intentCode, mac): on or off,
 * and its upload and download limits in KB/s; the menu saves them.
 */
public class RouterSpeedLimitActivity extends BaseRouterActivity {
    ImageView mIvToggleButton;
    ClearableEditText mTvUploadSpeed;
    ClearableEditText mTvDownloadSpeed;

    /**
     * Non-null whenever clicks are handled, since the page finishes when the lookup fails.
     */
    private RouterInfo.Client mClient;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_router_speed_limit);
        ButterKnife.bind(this);
        initBlackStatusBar();
        isNeedToRefreshCountDown = false;
        isNeedToRefreshDeviceState = false;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        mClient = RouterInfo.client(RouterInfo.attrs(mIControlModel), getIntent().getStringExtra(RouterInfo.EXTRA_MAC));
        if (mClient == null) {
            finish();
            return;
        }
        setTitleAndMenu(mClient.name, getString(R.string.common_btn_save));
        mTvUploadSpeed.setText(String.valueOf(mClient.limit_up));
        mTvDownloadSpeed.setText(String.valueOf(mClient.limit_down));
        updateViews();
    }

    @Override
    public void onLoginSuccess() {
    }

    private void updateViews() {
        // While the limit is off the fields are disabled but keep their values.
        mIvToggleButton.setSelected(mClient.limit == 1);
        mTvUploadSpeed.setEnabled(mClient.limit == 1);
        mTvDownloadSpeed.setEnabled(mClient.limit == 1);
    }

    /**
     * A limit as typed, 0 when it is empty or not a number.
     */
    static int parseLimit(String text) {
        try {
            // Trims, then parses and clamps at 0. For example, " 512 " gives 512, "-5" gives 0,
            // and "abc" or "" gives 0.
            return Math.max(0, Integer.parseInt(text.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void onViewClicked(View view) {
        if (mClient == null) return;
        switch (view.getId()) {
            case R.id.iv_toggle_button:
                mClient.limit = mClient.limit == 1 ? 0 : 1;
                updateViews();
                break;
            case R.id.tb_menu:
                // Both limits are read from the fields even when the limit is off, so their values
                // are still sent with the client.
                mClient.limit_up = parseLimit(mTvUploadSpeed.getText().toString());
                mClient.limit_down = parseLimit(mTvDownloadSpeed.getText().toString());
                showProgress(R.string.global_tip_saving);
                RouterInfo.setClient(mIControlModel.getControlModelId(), mClient, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissProgress();
                        // The page closes only on success. On error it stays open with the values
                        // entered.
                        finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        dismissProgress();
                        AppHelper.processNetworkError(code, msg);
                    }
                });
                break;
        }
    }
}
