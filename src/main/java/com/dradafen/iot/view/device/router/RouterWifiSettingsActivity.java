/*
 * Loads the router's Wi-Fi attributes into three mode flags and the edit fields, lets the toggles
 * flip those flags, and sends either the combined values or the per-band values to the router on
 * save. combine, enable24 and enable5g are the state that the toggles, updateViews and save share.
 * updateViews must run after each change so the selected icons and visible panels match the flags.
 * A successful save closes the page, while a failed one keeps it open with the entries intact.
 */
package com.dradafen.iot.view.device.router;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.ClearableEditText;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.Map;

/**
 * The router's Wi-Fi: one name for both bands, or the 2.4 GHz and 5 GHz networks each with its
 * name, password and on/off; the menu saves them (a password has at least 8 characters).
 */
public class RouterWifiSettingsActivity extends BaseRouterActivity {
    RelativeLayout mRlCombine;
    LinearLayout mLlOne;
    LinearLayout mLl24g;
    LinearLayout mLl5g;
    ImageView mIvToggleButton;
    ImageView mIvToggle24;
    ImageView mIvToggle5g;
    ClearableEditText mEtName24;
    ClearableEditText mTvPwd24;
    ClearableEditText mEtName5g;
    ClearableEditText mTvPwd5g;
    ClearableEditText mEtOnlyWifiName;
    ClearableEditText mEtOnlyWifiPassword;
    ImageView mSuperHelpOnly;
    ImageView mSuperHelp24g;
    ImageView mSuperHelp5g;

    /**
     * True when one name serves both bands; it decides which panel shows and which fields save
     * reads.
     */
    private boolean combine;
    private boolean enable24;
    private boolean enable5g;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_router_wifi_settings);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.router_access_wireless), getString(R.string.common_btn_save));
        isNeedToRefreshCountDown = false;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        Map<String, String> attrs = RouterInfo.attrs(mIControlModel);
        // An attribute counts as on only when it reads exactly 1, so any other value leaves the
        // flag false.
        combine = RouterInfo.intAttr(attrs, RouterInfo.WIFI_COMBINE) == 1;
        enable24 = RouterInfo.intAttr(attrs, RouterInfo.WIFI_24_ENABLE) == 1;
        enable5g = RouterInfo.intAttr(attrs, RouterInfo.WIFI_5G_ENABLE) == 1;
        mEtName24.setText(RouterInfo.text(attrs, RouterInfo.WIFI_24_SSID));
        mTvPwd24.setText(RouterInfo.text(attrs, RouterInfo.WIFI_24_PWD));
        mEtName5g.setText(RouterInfo.text(attrs, RouterInfo.WIFI_5G_SSID));
        mTvPwd5g.setText(RouterInfo.text(attrs, RouterInfo.WIFI_5G_PWD));
        // The combined panel starts from the 2.4 GHz name and password, since no separate combined
        // pair is read.
        mEtOnlyWifiName.setText(RouterInfo.text(attrs, RouterInfo.WIFI_24_SSID));
        mEtOnlyWifiPassword.setText(RouterInfo.text(attrs, RouterInfo.WIFI_24_PWD));
        // Syncs the toggles and panels with the flags just read.
        updateViews();
    }

    @Override
    public void onLoginSuccess() {
    }

    private void updateViews() {
        mIvToggleButton.setSelected(combine);
        mIvToggle24.setSelected(enable24);
        mIvToggle5g.setSelected(enable5g);
        // Exactly one layout is shown: the single panel when combined, otherwise both band panels.
        mLlOne.setVisibility(combine ? View.VISIBLE : View.GONE);
        mLl24g.setVisibility(combine ? View.GONE : View.VISIBLE);
        mLl5g.setVisibility(combine ? View.GONE : View.VISIBLE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each toggle flips only its own flag; switching combine off brings back the band
            // panels with whatever they held.
            case R.id.iv_toggle_button:
                combine = !combine;
                updateViews();
                break;
            case R.id.iv_toggle24:
                enable24 = !enable24;
                updateViews();
                break;
            case R.id.iv_toggle5g:
                enable5g = !enable5g;
                updateViews();
                break;
            case R.id.tb_menu:
                save();
                break;
        }
    }

    public void onViewClicked2(View view) {
        ToastUtils.show(R.string.router_wifi_help);
    }

    private void save() {
        // In combined mode the band fields and switches are ignored: the single name and password
        // go out with both bands enabled and null 5 GHz values.
        Map<String, String> wifi = combine
                ? RouterInfo.wifiSettings(true, mEtOnlyWifiName.getText().toString(), mEtOnlyWifiPassword.getText().toString(), true, null, null, true)
                : RouterInfo.wifiSettings(false, mEtName24.getText().toString(), mTvPwd24.getText().toString(), enable24,
                mEtName5g.getText().toString(), mTvPwd5g.getText().toString(), enable5g);
        // A null result means no request is built, so no progress is shown and the page stays.
        if (wifi == null) return;
        showProgress(R.string.global_tip_saving);
        RouterInfo.setWifi(mIControlModel.getControlModelId(), wifi, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The progress is dismissed on both outcomes, and only success leaves the page.
                dismissProgress();
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
            }
        });
    }
}
