package com.dradafen.iot.view.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.model.DeviceModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The base of the device pages that read the device model themselves (curDevice, the device of
 * extra intentCode): it asks the device for its state when the page opens and passes on the bus
 * reports for it (state 102, name 22004, online/offline 108, deletion 22221).
 */
public abstract class BaseDevice2Activity extends BaseActionActivity {
    private static final String AUTO_EDIT_PAGE = "com.dradafen.iot.view.auto.NewAutoEditActivity";
    protected int curDeviceId;
    protected DeviceModel curDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        curDeviceId = getStartType();
        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        notifyDeviceInfo();
        notifyDeviceState();
        notifyOnlineState();
        getDeviceStatus();
    }

    /**
     * Asks the device for its state; the answer comes as a 102 report.
     */
    protected void getDeviceStatus() {
        if (AppHelper.isBleMeshDevice(curDeviceId)) {
            MeshDeviceHelper.getInstance().getDeviceStatus(curDeviceId, null);
        } else {
            DeviceHelper.getDeviceStatus(curDeviceId);
        }
    }

    private void notifyOnlineState() {
        if (curDevice != null && curDevice.isOnline()) {
            notifyDeviceOnline();
        } else {
            notifyDeviceOffline();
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

    protected int getCustomColor(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    /**
     * Opens the automation editor on the automation (wid) started by this device.
     */
    protected void startUpdate(int wid, String title, String className) {
        Intent intent = new Intent().setClassName(this, AUTO_EDIT_PAGE);
        intent.putExtra("wid", (long) wid);
        intent.putExtra("title", title);
        intent.putExtra("className", className);
        startActivity(intent);
    }

    /**
     * Opens the automation editor on a new automation started by this device's key (index).
     */
    protected void startAuto(int index, String title, String className) {
        Intent intent = new Intent().setClassName(this, AUTO_EDIT_PAGE);
        intent.putExtra("intentCode", curDeviceId);
        intent.putExtra("index", index);
        intent.putExtra("title", title);
        intent.putExtra("className", className);
        startActivity(intent);
    }

    /**
     * Dark (true) or light status bar icons.
     */
    protected void changeStatusBarTextColor(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * The automation started by this device's given condition (e.g. "click1", a key press), or null.
     */
    protected WisdomModel checkAutoBind(List<WisdomModel> wisdoms, String conditionName) {
        if (wisdoms == null) return null;
        for (WisdomModel wisdom : wisdoms) {
            if (wisdom == null || wisdom.getWisdomConditions() == null) continue;
            for (WisdomCondition condition : wisdom.getWisdomConditions()) {
                if (condition != null && conditionName.equals(condition.conditionName) && condition.id == curDeviceId) {
                    return wisdom;
                }
            }
        }
        return null;
    }

    private void reloadDevice() {
        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        boolean thisDevice = event.object instanceof Integer && (Integer) event.object == curDeviceId;
        switch (event.what) {
            case 102:
                if (thisDevice) {
                    reloadDevice();
                    notifyDeviceState();
                    notifyOnlineState();
                }
                break;
            case 108:
                reloadDevice();
                notifyOnlineState();
                break;
            case 22004:
                if (thisDevice) {
                    reloadDevice();
                    notifyDeviceInfo();
                }
                break;
            case 22221:
                if (thisDevice) finish();
                break;
            default:
                break;
        }
    }

    /**
     * The device may have left or joined a group: its name and state are read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGroup event) {
        reloadDevice();
        notifyDeviceInfo();
    }
}
