package com.dradafen.iot.view.base;

import android.os.Bundle;
import android.widget.ImageView;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.event.EventAppForeground;
import com.dradafen.iot.event.EventCountDown;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.event.EventMqttStateAndNetwork;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.helper.ctl.ControlModelCreateFactory;
import com.dradafen.iot.helper.ctl.IControlModel;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.CountDownModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The base of the pages that control one device or group (extras intentCode: its id,
 * CONTROL_TYPE: 1 group, 2 device) through mIControlModel. It asks the device for its state when
 * the page opens and when the app returns to the foreground, and passes on what the bus reports:
 * state (102), name (22004), online/offline (108, MQTT), countdown, deletion (22221, group 5/6).
 * A page turns off what it does not need with the is... flags in its initView.
 */
public abstract class BaseControlActivity extends BaseActionActivity {
    private static final long LOADING_TIMEOUT_MS = 5000;
    protected IControlModel mIControlModel;
    protected int mControlType;
    protected boolean isNeedToRefreshCountDown = true;
    protected boolean isNeedToRefreshDeviceState = true;
    protected boolean isNeedShowLoadingDialog = true;
    protected boolean showOfflineDialog = true;
    /** Whether the loading dialog is up while the first state is awaited. */
    protected boolean showLoadingDialog;
    /** Whether the page's running animation has started. */
    protected boolean animation;
    /** The properties of a device or group that hold its custom colours. */
    protected String[] colorKeys = {"color1", "color2", "color3", "color4", "color5", "color6", "color7", "color8"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mControlType = getIntent().getIntExtra("CONTROL_TYPE", ControlModelCreateFactory.TYPE_DEVICE);
        mIControlModel = ControlModelCreateFactory.createControlModel(getStartType(), mControlType);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        notifyDeviceInfo();
        notifyDeviceState();
        notifyOnlineState();
        if (isNeedToRefreshDeviceState) {
            refreshDeviceState();
        }
        if (isNeedToRefreshCountDown) {
            mIControlModel.getCountDown();
        }
    }

    /**
     * Asks the device for its state; the loading dialog shows until it answers when the page
     * wants it and the device is online, for at most LOADING_TIMEOUT_MS.
     */
    protected void refreshDeviceState() {
        if (isNeedShowLoadingDialog && mIControlModel.isOnline()) {
            showLoadingDialog = true;
            showProgress(R.string.loading);
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            }, LOADING_TIMEOUT_MS);
        }
        mIControlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
            }
        });
    }

    private void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (showLoadingDialog) {
                    showLoadingDialog = false;
                    dismissProgress();
                }
            }
        });
    }

    private void notifyOnlineState() {
        if (mIControlModel.isOnline()) {
            notifyDeviceOnline();
        } else {
            notifyDeviceOffline();
        }
    }

    /**
     * Shows the device's icon for its on or off state.
     */
    protected void initControlDeviceIcon(ImageView icon, boolean on) {
        if (icon != null) {
            icon.setImageResource(on ? R.mipmap.ic_switch_equipment_open : R.mipmap.ic_switch_equipment_close);
        }
    }

    protected void notifyDeviceInfo() {
    }

    protected void notifyDeviceState() {
    }

    protected void notifyDeviceOnline() {
    }

    protected void notifyDeviceOffline() {
    }

    protected void notifyDeviceCountDown(CountDownModel countDownModel) {
    }

    private boolean concerns(Object id) {
        if (!(id instanceof Integer)) return false;
        int modelId = (Integer) id;
        if (mIControlModel.isDevice()) return modelId == mIControlModel.getControlModelId();
        return GroupHelper.getInstance().getDids(mIControlModel.getControlModelId()).contains(modelId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        switch (event.what) {
            case 102:
                if (concerns(event.object)) {
                    hideLoading();
                    notifyDeviceState();
                    notifyOnlineState();
                }
                break;
            case 108:
                notifyOnlineState();
                break;
            case 22004:
                if (concerns(event.object)) {
                    mIControlModel.resetControlModel();
                    notifyDeviceInfo();
                }
                break;
            case 22221:
                if (mIControlModel.isDevice() && concerns(event.object)) finish();
                break;
            default:
                break;
        }
    }

    /**
     * 80001: the group changed; 5 and 6: a group was deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGroup event) {
        if (mIControlModel.isDevice()) return;
        boolean thisGroup = event.object instanceof Integer && (Integer) event.object == mIControlModel.getControlModelId();
        if (event.what == 80001 && thisGroup) {
            mIControlModel.resetControlModel();
            notifyDeviceInfo();
            notifyDeviceState();
        } else if ((event.what == 5 && thisGroup) || event.what == 6) {
            finish();
        }
    }

    /**
     * 80004: MQTT connected again, the state is asked afresh; 8005: disconnected, a cloud device
     * is shown offline.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMqttStateAndNetwork event) {
        if (event.what == 80004) {
            if (isNeedToRefreshDeviceState) mIControlModel.getRealStatusFromDevice(null);
        } else if (event.what == 8005 && !mIControlModel.isMeshControlable()) {
            notifyDeviceOffline();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCountDown event) {
        if (isNeedToRefreshCountDown && event.object instanceof Integer
                && (Integer) event.object == mIControlModel.getControlModelId()) {
            notifyDeviceCountDown(AppHelper.getCachedCountDown(mIControlModel.getControlModelId()));
        }
    }

    /**
     * Back in the foreground (1), the state may have changed meanwhile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAppForeground event) {
        if (event.what == 1 && isNeedToRefreshDeviceState) {
            mIControlModel.getRealStatusFromDevice(null);
        }
    }
}
