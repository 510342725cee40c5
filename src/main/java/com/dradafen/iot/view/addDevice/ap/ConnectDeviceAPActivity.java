/*
 * Waits until the phone is joined to the device's own Wi-Fi hotspot, then opens APConfigActivity
 * with that SSID stored in the add-device parameters. initVariables shows the expected hotspot
 * name from a cached product entry and requests fresh details. updateUi derives apSuffix, the
 * first SSID segment used in matching. Each resume, and each event with what == 100, runs
 * checkIsCurrentConnectToDeviceAp. That check builds a pattern from apSuffix, product type and sub
 * type. On a match it calls next(); otherwise it relabels the connect button. firstInPage chooses
 * between the first-visit label and the reconnect label with the warning text.
 */
package com.dradafen.iot.view.addDevice.ap;

import android.content.Intent;
import android.os.Bundle;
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
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.scan.ScanWifiDeviceTask;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.device.pid.BrandType;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectDeviceAPActivity extends BaseAddDeviceActivity {
    TextView tvGuide;
    TextView mTvApName;
    Button mBtConnectAp;
    TextView mTvNotConnect;
    /**
     * Set by updateUi, or lazily from the vendor brand for the pid. It is the literal first
     * segment of the SSID pattern.
     */
    private String apSuffix;
    /**
     * Stays true only through the first onResume. Afterwards a failed check shows the reconnect
     * state instead of the initial prompt.
     */
    boolean firstInPage = true;

    Timer mTimer;
    /**
     * Set in onStop and never cleared here. The delayed timer task refreshes only after the
     * activity has stopped at least once.
     */
    boolean stoped = false;

    @Override
    protected void initVariables() {
        if (mAddDeviceParams.getPid() != null) {
            String lang = LanguageUtils.getLanguage(App.getApp());
            String productCacheKey = CacheKeys.getProductItemCacheKey(mAddDeviceParams.getPid(), lang);
            // A cached product entry is keyed by pid and current language. An empty string means
            // no cache, so no early UI update happens.
            String cache = (String) MMKVUtils.getValue("question_mmkv_key", productCacheKey, "");
            if (!TextUtils.isEmpty(cache)) {
                Gson gson = new Gson();
                ProductItemBean bean = gson.fromJson(cache, ProductItemBean.class);
                updateUi(bean);
            }
            getProductDetails(mAddDeviceParams.getPid());
        }
    }

    @Override
    protected void updateUi(ProductItemBean productItemBean) {
        // The displayed name comes from the SDK's product model for the pid, not from the bean
        // passed in.
        String apName = SYSdk.getResourceManager().getProductModel(mAddDeviceParams.getPid()).getApName();
        LogUtil.d(TAG, "updateUi() called with: product apName = [" + apName + "]");
        if (TextUtils.isEmpty(apName)) {
            // With no configured name, the display becomes the brand name plus "_xxxx", and that
            // brand name is used as the suffix.
            apName = BrandType.getType(2).getName() + "_xxxx";
            apSuffix = BrandType.getType(2).getName();
        } else {
            // The suffix is everything before the first underscore, for example "Ab" from
            // "Ab_12_3".
            apSuffix = apName.split("_")[0];
            // Long names keep all but their last ten characters. For a 15-character name,
            // substring(0, 5) plus "..." is shown.
            if (apName.length() > 11) {
                apName = apName.substring(0, apName.length() - 10) + "...";
            }
        }
        mTvApName.setText(apName);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_connect_ap);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.ap_config_page_title));

        initBlackStatusBar();
        // Registration is required for onEventMainThread to receive EventMsgObject posts.
        registerEventBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on the main thread, so runOnUiThread executes the check immediately. It
        // therefore sees firstInPage still true before the next line clears it.
        refreshSSIDState();
        firstInPage = false;

        // Cancelling the old timer keeps repeated resumes from leaving several pending tasks.
        if (mTimer != null)
            mTimer.cancel();
        mTimer = new Timer();
        // The task runs once, 4000 ms after resume, on the timer's thread, and hands the check
        // back to the UI thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil.d(TAG, "ConnectDeviceAPActivity run() called");
                if (stoped)
                    refreshSSIDState();
            }
        }, 1000 * 4);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stoped = true;
        if (mTimer != null)
            mTimer.cancel();
    }

    private void refreshSSIDState() {
        // The check touches views, so calls from the timer thread must be posted to the main
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkIsCurrentConnectToDeviceAp();
            }
        });
    }

    private synchronized void checkIsCurrentConnectToDeviceAp() {
        try {
            String ssid = getCurrentSSID();
            // If updateUi has not set a suffix yet, the brand name for the pid's brand code is
            // used instead.
            if (TextUtils.isEmpty(apSuffix))
                apSuffix = VendorManager.getInstance().getBrandName(VendorManager.getInstance().getBrandCodeByPid(mAddDeviceParams.getPid()));
            LogUtil.i("ConnectDeviceAPActivity", "checkIsCurrentConnectToDeviceAp ssid:" + ssid + "  apSuffix=" + apSuffix + "pid=" + mAddDeviceParams.getPid());
            // The device hotspot name starts with the brand, product type and sub type of this product
            String regurStr = AppHelper.format(Locale.ENGLISH, "^%s_%s_%s_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", apSuffix,
                    SYSdk.getResourceManager().getProductTypeStringNo0x(mAddDeviceParams.getPid()),
                    SYSdk.getResourceManager().getSubTypeStringNo0x(mAddDeviceParams.getPid()));
            // Example: suffix "Ab", type "12" and sub type "3" give "^Ab_12_3_" followed by
            // alphanumeric groups of 2, 4, 6 and 2 characters, so "Ab_12_3_a1_b2c3_d4e5f6_g7"
            // matches.
            if (ScanWifiDeviceTask.match(regurStr, ssid)) {
                next();
            } else if (firstInPage) {
                mBtConnectAp.setText(getString(R.string.connect_to_device_ap));
            } else {
                mBtConnectAp.setText(getString(R.string.connect_ap_reconnect));
                mTvNotConnect.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure, such as a lookup throwing for an unknown pid, is only printed, and the
            // button text stays unchanged.
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject msg) {
        switch (msg.what) {
            case 100:
                // An event with what == 100 re-runs the same SSID check without waiting for a
                // resume.
                checkIsCurrentConnectToDeviceAp();
                break;
        }
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_connect_ap:
                gotoWifiConnectActivity();
                break;
        }
    }

    private void next() {
        String ssid = getCurrentSSID();
        LogUtil.i("TAG","ssid:"+ssid);
        // This generic form requires a first segment of 1 to 6 alphanumerics and fixed segment
        // lengths 2, 4, 2, 4, 6, 2. An SSID that passed the product check proceeds only if its
        // type and sub type segments have those lengths.
        if (ScanWifiDeviceTask.match("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", ssid)) {
            Intent intent = new Intent(mContext, APConfigActivity.class);
            // The SSID is stored in the parameters before they are put into the intent, so
            // APConfigActivity receives it.
            mAddDeviceParams.setDeviceAPSSID(ssid);
            intent.putExtra("AddDeviceParams", mAddDeviceParams);
            startActivity(intent);
        } else {
            ToastUtils.show(getString(R.string.global_tip_first_connect_ap));
        }
    }
}
