package com.dradafen.iot.view.device.camera;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.event.EventSDFormat;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The camera's information (extras intentCode, and Bundle with the Ezviz device info): its model,
 * serial number and firmware version, and the state of its memory card as the card's format
 * reports it (EventSDFormat). The camera SDK offers no storage commands, so the card rows are
 * hidden until such a report comes.
 */
public class CameraInfoActivity extends BaseControlActivity {
    TextView mTbTitle;
    DeviceSettingItem mSsiModel;
    DeviceSettingItem mSsiSerial;
    DeviceSettingItem mSsiDeviceVersion;
    Button mBtnFormat;
    DeviceSettingItem mSsiDeviceSd;

    private EZDeviceInfo mEZDeviceInfo;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_camera_info);
        ButterKnife.bind(this);
        initBlackStatusBar();
        isNeedToRefreshCountDown = false;
        showOfflineDialog = false;
        isNeedShowLoadingDialog = false;
        isNeedToRefreshDeviceState = false;
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) mEZDeviceInfo = bundle.getParcelable("com.videogo.EXTRA_DEVICE_INFO");
        mSsiModel.setItemNextGone(false);
        mSsiSerial.setItemNextGone(false);
        mSsiDeviceVersion.setItemNextGone(false);
        mSsiDeviceSd.setVisibility(View.GONE);
        mBtnFormat.setVisibility(View.GONE);
    }

    @Override
    protected void notifyDeviceInfo() {
        DeviceModel device = (DeviceModel) mIControlModel.getControlModel();
        mTbTitle.setText(mIControlModel.getName());
        BaseDeviceManifest manifest = mIControlModel.getDeviceManifest();
        if (manifest != null && manifest.getDeviceConfig().deviceProductName != 0) {
            mSsiModel.setItemContent(getString(manifest.getDeviceConfig().deviceProductName));
        }
        mSsiSerial.setItemContent(mEZDeviceInfo != null ? mEZDeviceInfo.getDeviceSerial() : "");
        mSsiDeviceVersion.setItemContent(device != null ? device.getDeviceVersion() : "");
    }

    /**
     * The rows only show the camera's information.
     */
    public void onViewClicked(View view) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventMsgObject event) {
        super.onEventMainThread(event);
    }

    /**
     * The memory card's state as the camera reports it (msg).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSDFormat event) {
        if (event.msg == null) return;
        mSsiDeviceSd.setVisibility(View.VISIBLE);
        mSsiDeviceSd.setItemContent(event.msg);
    }
}
