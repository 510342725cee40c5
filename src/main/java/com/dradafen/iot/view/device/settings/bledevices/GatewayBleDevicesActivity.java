/*
 * Lists the cached devices whose main device is the gateway given in the start extra, showing each
 * with its name and either its room or an offline label. The list is built once from the cache,
 * and afterwards only deletion events change it; the empty label is refreshed along with it.
 * Tapping a row opens the page that its product manifest names.
 */
package com.dradafen.iot.view.device.settings.bledevices;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The BLE devices bound to a gateway (intentCode); a tap opens the device's page. A device
 * deleted (bus 22221) leaves the list.
 */
public class GatewayBleDevicesActivity extends BaseActionActivity {
    /**
     * The rows in adapter order; click positions and removal indexes both point into it.
     */
    private final List<DeviceModel> mDevices = new ArrayList<>();
    private BaseQuickAdapter<DeviceModel, BaseViewHolder> mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gateway_ble_devices);
        initBlackStatusBar();
        setTitleBar(getString(R.string.group_gateway_devices));
    }

    @Override
    protected void initVariables() {
        // The gateway's id from the start extra.
        int gatewayId = getStartType();
        // Registered before the list is built so that deletion events reach this page.
        registerEventBus();
        for (DeviceModel device : SYSdk.getCacheInstance().getDeviceList()) {
            // The gateway itself is excluded even if it lists itself as its own main device.
            if (device.getMainDeviceId() == gatewayId && device.getDeviceId() != gatewayId) mDevices.add(device);
        }
        mAdapter = new BaseQuickAdapter<DeviceModel, BaseViewHolder>(android.R.layout.simple_list_item_2, mDevices) {
            @Override
            protected void convert(BaseViewHolder helper, DeviceModel item) {
                helper.setText(android.R.id.text1, AppHelper.getDeviceName(item));
                // Online devices show their room, and offline ones show the offline label.
                helper.setText(android.R.id.text2, AppHelper.isDeviceOnLine(item) ? item.getRoomName() : getString(R.string.device_status_offline));
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DeviceModel device = mDevices.get(position);
                BaseDeviceManifest manifest = AppHelper.getDeviceManifest(device.getProductId());
                // Products without a manifest or device page do nothing on tap.
                if (manifest != null && manifest.getDeviceConfig().getDeviceActivityClass() != null) {
                    startActivity(manifest.getDeviceConfig().getDeviceActivityClass(), device.getDeviceId());
                }
            }
        });
        RecyclerView rv = findViewById(R.id.rv_device);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        ((TextView) findViewById(R.id.tv_empty)).setVisibility(mDevices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Only Integer payloads are taken as the deleted device's id.
        if (event.what == 22221 && event.object instanceof Integer) {
            for (int i = 0; i < mDevices.size(); i++) {
                if (mDevices.get(i).getDeviceId() == (Integer) event.object) {
                    // The matching row is removed through the adapter, and the empty label is
                    // updated.
                    mAdapter.remove(i);
                    ((TextView) findViewById(R.id.tv_empty)).setVisibility(mDevices.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        }
    }
}
