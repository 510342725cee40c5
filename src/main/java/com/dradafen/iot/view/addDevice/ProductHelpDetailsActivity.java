/*
 * Shows the product's configuration help. initVariables picks a product id from the shared
 * add-device parameters and calls getProductDetails, and updateUi loads the answer's HTML into the
 * web view.
 */
package com.dradafen.iot.view.addDevice;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.smart.bean.ProductItemBean;

/**
 * The product's configuration help (HTML from the product detail). "OK" returns RESULT_OK, on
 * which the calling guide goes on as if its own button had been pressed.
 */
public class ProductHelpDetailsActivity extends BaseAddDeviceActivity {
    WebView mWebview;
    Button mBtOk;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_product_help_details);
        // Binding has to follow setContentView so the views exist when the fields are filled.
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.product_help_page_title));
    }

    @Override
    protected void initVariables() {
        // The id comes from the QR info first, then from the gateway scan result, then from the id
        // stored in the parameters.
        String pid = mAddDeviceParams.getQRInfo() != null ? mAddDeviceParams.getQRInfo().getPID()
                : mAddDeviceParams.getGtScanResult() != null ? mAddDeviceParams.getGtScanResult().getPid() : mAddDeviceParams.getPid();
        // With no id, no request is made and the web view stays empty.
        if (pid != null) getProductDetails(pid);
    }

    @Override
    protected void updateUi(ProductItemBean product) {
        // A missing product or help content leaves the page blank.
        if (product == null || product.getConfigureHelpContent() == null) return;
        // The HTML is loaded from a string with no base URL, so relative links in it have nothing
        // to resolve against.
        mWebview.loadDataWithBaseURL(null, product.getConfigureHelpContent(), "text/html", "utf-8", null);
    }

    public void onViewClicked() {
        setResult(RESULT_OK);
        finish();
    }
}
