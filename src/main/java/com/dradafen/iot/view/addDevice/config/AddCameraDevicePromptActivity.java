/*
 * Shows the setup guide for a camera product before the camera configuration step starts.
 * initVariables works out the product id from the scan result, the QR info or the stored
 * parameters, shows any cached product details, and then calls getProductDetails. The guide text
 * comes through updateUi. The bound OK button calls onViewClicked(), which starts
 * AddCameraDeviceConfigActivity with the same AddDeviceParams. A RESULT_OK returned to
 * onActivityResult starts it the same way.
 */
package com.dradafen.iot.view.addDevice.config;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.manridy.applib.utils.LanguageUtils;
import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.MMKVUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.view.addDevice.params.AddDeviceParams;
import com.dradafen.smart.bean.ProductItemBean;

public class AddCameraDevicePromptActivity extends BaseAddDeviceActivity {

    /**
     * Views are assigned by AddCameraDevicePromptActivity_ViewBinding when ButterKnife.bind runs,
     * and stay null before that.
     */
    TextView mTvGuide;
    TextView mTvShowHelp;
    Button mBtOk;

    private boolean isRouter;
    String curPid = null;
    private Handler mHandler = new Handler();
    boolean CountTimeEnable = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_camera_prompt);
        // bind must come after setContentView, because the binding searches the window's decor
        // view for the layout's ids.
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.add_device_page_title));
        setRightMenuGone();
        LogUtil.d(TAG, "initVariables() called pid=" + curPid);

        // Chooses the product id by priority. A scan result is used when the add type is scan and
        // a result exists. QR info is used when the type is QR code and info exists. Otherwise the
        // pid stored in the parameters is used.
        if (mAddDeviceParams.getAddDeviceType() == AddDeviceParams.ADD_DEVICE_TYPE_SCAN && mAddDeviceParams.getGtScanResult() != null) {
            curPid = mAddDeviceParams.getGtScanResult().getPid();
        } else if (mAddDeviceParams.getAddDeviceType() == AddDeviceParams.ADD_DEVICE_TYPE_QRCODE && mAddDeviceParams.getQRInfo() != null) {
            curPid = mAddDeviceParams.getQRInfo().getPID();
        } else {
            curPid = mAddDeviceParams.getPid();
        }
        // If no source gives a pid, nothing is loaded and the guide keeps whatever text the layout
        // set.
        if (curPid != null) {
            String language = LanguageUtils.getLanguage(App.getApp());
            // Show the cached product details first, then refresh them
            String json = (String) MMKVUtils.getValue("question_mmkv_key", CacheKeys.getProductItemCacheKey(curPid,language), "");
            if (!TextUtils.isEmpty(json)) {
                ProductItemBean productItemBean = new Gson().fromJson(json, ProductItemBean.class);
                updateUi(productItemBean);
            }
            // The fetch is requested whether or not the cache hit.
            getProductDetails(curPid);
        }
    }

    @Override
    protected void updateUi(ProductItemBean productItemBean) {
        // A null bean leaves the guide text unchanged.
        if (productItemBean != null) mTvGuide.setText(trim(productItemBean.getProductConfigureContent()));
    }


    public void onViewClicked() {
        // Ignores a repeated call keyed on the bt_ok id. This also covers calls that come from
        // onActivityResult.
        if (ButtonFastUtil.isFastDoubleClick(R.id.bt_ok)) return;
        Intent intent = new Intent(mContext, AddCameraDeviceConfigActivity.class);
        // Passes the parameters on under the "AddDeviceParams" extra key.
        intent.putExtra("AddDeviceParams", mAddDeviceParams);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts RESULT_OK for any request code and continues as if OK had been pressed, still
        // subject to the fast-click check.
        if (resultCode == RESULT_OK) {
            onViewClicked();
        }
    }

    /**
     * Receives the tb_menu click from the binding. It only reads the view's id.
     */
    public void onViewClicked(View view) {
        view.getId();
    }

}
