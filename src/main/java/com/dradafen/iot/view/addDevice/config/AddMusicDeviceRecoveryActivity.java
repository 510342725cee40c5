package com.dradafen.iot.view.addDevice.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.view.addDevice.ProductHelpDetailsActivity;
import com.dradafen.iot.view.addDevice.type.ScanQRCodeActivity2;

/**
 * The reset guide of the router, camera and authorised devices, as the Wi-Fi one shows it. Such
 * a device is added from its own QR code, so "next" opens the scanner with the same parameters;
 * the menu opens the product's help.
 */
public class AddMusicDeviceRecoveryActivity extends AddWifiDeviceRecoveryActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_music_recovery);
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        setTitleAndMenu(getString(R.string.add_device_page_title), getString(R.string.music_recovery_page_help));
    }

    @Override
    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick(R.id.bt_ok)) return;
        Intent intent = new Intent(mContext, ScanQRCodeActivity2.class);
        intent.putExtra("AddDeviceParams", mAddDeviceParams);
        startActivity(intent);
    }

    @Override
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tb_menu) {
            Intent intent = new Intent(mContext, ProductHelpDetailsActivity.class);
            intent.putExtra("AddDeviceParams", mAddDeviceParams);
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    public void onRetryBtnClick() {
        initVariables();
    }
}
