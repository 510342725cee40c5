/*
 * Shows the reset-guide step of Wi-Fi device setup. initVariables first works out a product pid
 * from the add-device parameters. If MMKV holds a cached ProductItemBean, it is drawn at once
 * through updateUi, and getProductDetails is then asked for the pid in every case. updateUi fills
 * the guide text, first image, help link and confirm label from a ProductItemBean. Pressing OK, or
 * returning RESULT_OK from the help page, opens the gateway BLE or Wi-Fi config screen, and the
 * title menu opens batch gateway or AP setup. Every screen it opens receives mAddDeviceParams as
 * the "AddDeviceParams" extra.
 */
package com.dradafen.iot.view.addDevice.config;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.manridy.applib.utils.BitUtil;
import com.manridy.applib.utils.LanguageUtils;
import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.MMKVUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.addDevice.AddGatewayBleConfigActivity;
import com.dradafen.iot.view.addDevice.ProductHelpDetailsActivity;
import com.dradafen.iot.view.addDevice.ap.AddApDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.mesh.BatchAddGatewayBleConfigActivity;
import com.dradafen.iot.view.addDevice.params.AddDeviceParams;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.ProductItemBean;

//wifi配网时，对wifi设备进行复位配置
public class AddWifiDeviceRecoveryActivity extends BaseAddDeviceActivity {
    TextView mTvGuide;
    TextView mTvShowHelp;
    ImageView mItem1;
    Button mBtOk;
    RelativeLayout mRlVewContainer;

    String password;
    String ssid;

    String curPid = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_wifi_recovery);
        // Binding runs before setLoadSir so that mRlVewContainer is already set; the loading state
        // shown next stays until showContent runs.
        ButterKnife.bind(this);
        initBlackStatusBar();
        setLoadSir(mRlVewContainer);
        showLoading();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {
        try {
            // For gateway BLE setup the right menu depends on bit 11 of the selected gateway's
            // attribute: 1 shows the x0050 menu, and any other value hides the menu. Other flows
            // show the compatibility-mode menu.
            if (mAddDeviceParams.isGatewayConfigBleDevice()) {
                int disappearFlag = BitUtil.get(SYSdk.getCacheInstance().getDeviceForId(mAddDeviceParams.getSelectGatewayId()).getAttribute(), 11);
                if(disappearFlag == 1){//是隐形的
                    setTitleAndMenu(getString(R.string.add_device_page_title), getString(R.string.x0050));
                }else{
                    setTitleBar(getString(R.string.add_device_page_title));
                    setRightMenuGone();
                }


            } else {
                setTitleAndMenu(getString(R.string.add_device_page_title), getString(R.string.config_compatibility_mode));
            }


            // The pid comes from the scan result for scan adds and from the QR info for QR adds,
            // and otherwise from getPid(); for example, a QR add with null QR info falls back to
            // getPid().
            if (mAddDeviceParams.getAddDeviceType() == AddDeviceParams.ADD_DEVICE_TYPE_SCAN && mAddDeviceParams.getGtScanResult() != null) {
                curPid = mAddDeviceParams.getGtScanResult().getPid();
            } else if (mAddDeviceParams.getAddDeviceType() == AddDeviceParams.ADD_DEVICE_TYPE_QRCODE && mAddDeviceParams.getQRInfo() != null) {
                curPid = mAddDeviceParams.getQRInfo().getPID();
            } else {
                curPid = mAddDeviceParams.getPid();
            }
            // Without a pid there is no cache key and no details request, so the loading state is
            // left as it is.
            if (curPid == null) {
                return;
            }

            String language = LanguageUtils.getLanguage(App.getApp());
            // The cache key combines pid and current language, so a guide cached under another
            // language is not shown; a hit renders before getProductDetails runs.
            String questionJson = (String) MMKVUtils.getValue("question_mmkv_key", CacheKeys.getProductItemCacheKey(curPid, language), "");
            if (!TextUtils.isEmpty(questionJson)) {
                ProductItemBean productItemBean = new Gson().fromJson(questionJson, ProductItemBean.class);
                updateUi(productItemBean);
                showContent();
            } else {
                LogUtil.d(TAG, "initVariables() called");

            }
            getProductDetails(curPid);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void updateUi(ProductItemBean product) {
        if (product == null) {
            return;
        }
        String imageUrl = product.getConfigureUrls();
        String configureContent = product.getProductConfigureContent();
        LogUtil.i(TAG, "product.getConfigureHelpContent():" + product.getConfigureHelpContent());
        //处理帮助部分
        if (product.getConfigureHelpContent() == null || "".equals(product.getConfigureHelpContent()) || product.getConfigureHelpContent().trim().length() < 20) {
            mTvShowHelp.setVisibility(View.GONE);
        } else {
            mTvShowHelp.setVisibility(View.VISIBLE);
        }
        // The help page opens with request code 1000; a RESULT_OK return continues through
        // onActivityResult.
        mTvShowHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductHelpDetailsActivity.class);
                intent.putExtra("AddDeviceParams", mAddDeviceParams);
                startActivityForResult(intent, 1000);
            }
        });

        // The product's own confirm text wins when present; otherwise isNvcApp picks between the
        // two stock labels.
        if (TextUtils.isEmpty(product.getNormalConfirmContent())) {
            if (AppHelper.isNvcApp()) {
                mBtOk.setText(getString(R.string.recovery_device_page_confirm));
            } else {
                mBtOk.setText(getString(R.string.common_text_next));
            }
        } else {
            mBtOk.setText(product.getNormalConfirmContent());
        }

        setButtonGravity(mBtOk);

        try {
            // configureUrls is a comma-separated list; null becomes an empty array, so the loop
            // below does nothing.
            String[] images = imageUrl == null ? new String[0] : imageUrl.split(",");
            mTvGuide.setText(trim(configureContent));
            if (TextUtils.isEmpty(imageUrl)) {
                mItem1.setVisibility(View.GONE);
            } else {
                mItem1.setVisibility(View.VISIBLE);
            }
            TextUtils.isEmpty(trim(configureContent));
            // Only the first URL is loaded, into mItem1, and the gif test is a case-insensitive
            // substring check: "A.GIF,b.png" loads A.GIF as a gif and ignores b.png.
            for (int i = 0; i < images.length; i++) {
                boolean isGif = images[i].toLowerCase().contains(".gif");
                if (i == 0) {
                    loadImage(isGif, mItem1, images[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK return acts like pressing OK.
        if (resultCode == RESULT_OK) {

            onViewClicked();
        }
    }

    public void onViewClicked() {
        // The double-click guard is keyed on bt_ok, so the button and onActivityResult share one
        // throttle.
        if (ButtonFastUtil.isFastDoubleClick(R.id.bt_ok)) {
            LogUtil.d(TAG, "onViewClicked() called ButtonFastUtil.isFastDoubleClick(R.id.bt_ok)");
            return;
        }
        Intent intent = new Intent(mContext, AddWifiDeviceConfigActivity.class);
        if (mAddDeviceParams.isGatewayConfigBleDevice()) {
            intent = new Intent(mContext, AddGatewayBleConfigActivity.class);
        }
        intent.putExtra("AddDeviceParams", mAddDeviceParams);
        startActivity(intent);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Mirrors onViewClicked: gateway BLE flows open batch gateway setup, and all others
            // open AP device reset.
            case R.id.tb_menu:
                if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) {
                    return;
                }
                if (mAddDeviceParams.isGatewayConfigBleDevice()) {
                    Intent intent = new Intent(mContext, BatchAddGatewayBleConfigActivity.class);
                    intent.putExtra("AddDeviceParams", mAddDeviceParams);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, AddApDeviceRecoveryActivity.class);
                    intent.putExtra("AddDeviceParams", mAddDeviceParams);
                    startActivity(intent);
                }

                break;
        }
    }


    @Override
    public void onRetryBtnClick() {
        // Retries with the pid resolved in initVariables; curPid stays null if that method
        // returned early.
        getProductDetails(curPid);
        showLoading();
    }
}
