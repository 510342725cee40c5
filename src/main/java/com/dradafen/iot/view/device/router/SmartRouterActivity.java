/*
 * Shows a router's link state, speeds and client list from the device model's attributes, and
 * leads to its Wi-Fi and settings pages. After login the page asks the device for its real status.
 * Each state, online or offline notice then redraws through updateViews, which rereads the
 * attributes every time instead of keeping copies. The model is destroyed when the page is.
 */
package com.dradafen.iot.view.device.router;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;

import java.util.List;
import java.util.Map;

/**
 * The page of a smart router: its internet link and current download and upload speeds, the
 * devices connected to it (one is picked to see its details), its Wi-Fi and its settings.
 */
public class SmartRouterActivity extends BaseRouterActivity {
    TextView mTvNetworkState;
    TextView mTvDownloadSpeed;
    TextView mTvUploadSpeed;
    RelativeLayout mRlConnectedDevice;
    RelativeLayout mLlBg;
    RelativeLayout mRlWifi;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smart_router);
        ButterKnife.bind(this);
        setTitleBar();
        isNeedToRefreshCountDown = false;
    }

    @Override
    public void onLoginSuccess() {
        // Asks for the live status after login; the answer comes back through the notify methods.
        mIControlModel.getRealStatusFromDevice(null);
    }

    @Override
    protected void notifyDeviceInfo() {
        setTitleBar(mIControlModel.getName());
    }

    @Override
    protected void notifyDeviceState() {
        // The inform is processed before the existence check, so a removed router closes the page
        // instead of redrawing it.
        mIControlModel.processDeviceStateInform();
        if (!mIControlModel.isModelExist()) {
            finish();
            return;
        }
        updateViews();
    }

    @Override
    protected void notifyDeviceOnline() {
        updateViews();
    }

    @Override
    protected void notifyDeviceOffline() {
        updateViews();
    }

    private void updateViews() {
        Map<String, String> attrs = RouterInfo.attrs(mIControlModel);
        boolean online = mIControlModel.isOnline();
        // The link counts as connected only when the router is online and its WAN state reads 1,
        // so an offline router's stale WAN value is ignored.
        boolean connected = online && RouterInfo.intAttr(attrs, RouterInfo.WAN_STATE) == 1;
        mTvNetworkState.setText(!online ? getString(R.string.device_page_offline)
                : getString(connected ? R.string.router_network_connected : R.string.router_network_disconnected));
        // An offline router shows zero speed rather than the last values held in the attributes.
        mTvDownloadSpeed.setText(RouterInfo.speedText(online ? RouterInfo.intAttr(attrs, RouterInfo.DOWN_SPEED) : 0));
        mTvUploadSpeed.setText(RouterInfo.speedText(online ? RouterInfo.intAttr(attrs, RouterInfo.UP_SPEED) : 0));
        mLlBg.setBackgroundResource(connected ? R.drawable.shape_control_gradient_bg : R.drawable.shape_control_gradient_bg_off);
        // The client and Wi-Fi rows can't be used while the router is offline.
        mRlConnectedDevice.setEnabled(online);
        mRlWifi.setEnabled(online);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_connected_device:
                showClients();
                break;
            case R.id.rl_wifi:
                startActivity(RouterWifiSettingsActivity.class, mIControlModel.getControlModelId());
                break;
            case R.id.tb_share:
                startActivity(RouterSettingActivity.class, mIControlModel.getControlModelId());
                break;
        }
    }

    private void showClients() {
        // The list is final so the click listener can map the tapped index back to its client;
        // names and clients share indices.
        final List<RouterInfo.Client> clients = RouterInfo.clients(RouterInfo.attrs(mIControlModel));
        String[] names = new String[clients.size()];
        for (int i = 0; i < names.length; i++) {
            RouterInfo.Client client = clients.get(i);
            // A client without a name shows its MAC, and online clients get a suffix; for example,
            // a client with a null name and online 1 shows its MAC followed by the online label.
            names[i] = (client.name != null ? client.name : client.mac)
                    + (client.online == 1 ? " · " + getString(R.string.router_client_online) : "");
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.router_connected_devices)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(SmartRouterActivity.this, RouterConnectedDeviceDetailsActivity.class);
                        // The details page receives the router's id and the chosen client's MAC.
                        intent.putExtra("intentCode", mIControlModel.getControlModelId());
                        intent.putExtra(RouterInfo.EXTRA_MAC, clients.get(which).mac);
                        startActivity(intent);
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The control model is released after the base teardown.
        mIControlModel.destroy();
    }
}
