/*
 * Shows the AP-mode reset guide for the product being added. It works out the product id from
 * whatever the flow already has, fetches the product's details and fills the guide text and
 * picture from them. The next button forwards the unchanged parameters to the hotspot step, and a
 * retry fetches the details again.
 */
package com.dradafen.iot.view.addDevice.ap;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.smart.bean.ProductItemBean;

/**
 * The reset guide of the AP mode: the product's AP text and first AP picture; "next" goes on to
 * join the device's hotspot.
 */
public class AddApDeviceRecoveryActivity extends BaseAddDeviceActivity {
    TextView mTvGuide;
    ImageView mItem1;
    Button mBtOk;
    RelativeLayout mRlVewContainer;

    /**
     * Pid used for the product request, kept so that a retry asks for the same product.
     */
    private String curPid;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_ap_recovery);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.ap_config_page_title));
        setLoadSir(mRlVewContainer);
        showLoading();
    }

    @Override
    protected void initVariables() {
        // QR data wins over a scan hit, and a scan hit wins over the plain pid; a null result
        // skips the request entirely.
        curPid = mAddDeviceParams.getQRInfo() != null ? mAddDeviceParams.getQRInfo().getPID()
                : mAddDeviceParams.getGtScanResult() != null ? mAddDeviceParams.getGtScanResult().getPid() : mAddDeviceParams.getPid();
        if (curPid != null) getProductDetails(curPid);
    }

    @Override
    protected void updateUi(ProductItemBean product) {
        // A null product leaves the page as it is.
        if (product == null) return;
        mTvGuide.setText(trim(product.getFactoryResetContent()));
        String images = product.getApConfigureUrls();
        mItem1.setVisibility(TextUtils.isEmpty(images) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(images)) {
            // The URLs are comma-separated and only the first is shown. For example, "a.GIF,b.png"
            // loads "a.GIF" with the gif flag set, because the check lowercases the URL first.
            String first = images.split(",")[0];
            loadImage(first.toLowerCase().contains(".gif"), mItem1, first);
        }
        mBtOk.setText(R.string.common_text_next);
    }

    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick(R.id.bt_ok)) return;
        Intent intent = new Intent(mContext, ConnectDeviceAPActivity.class);
        intent.putExtra("AddDeviceParams", mAddDeviceParams);
        startActivity(intent);
    }

    @Override
    public void onRetryBtnClick() {
        showLoading();
        getProductDetails(curPid);
    }
}
