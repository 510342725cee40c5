/*
 * Shows and changes one client of the router, found by the mac extra among the clients the router
 * reports. Each device state report rereads that client into mClient and redraws the page.
 * Allowing it online, renaming and removing change mClient in place and send the whole client with
 * set_client. The views are redrawn after set_client succeeds. The speed limit and time limit rows
 * open their own pages, passing the same device id and MAC.
 */
package com.dradafen.iot.view.device.router;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.sdk.common.ResultCallBack;

/**
 * One device connected to the router (extras intentCode, mac): its speeds, how it is connected,
 * its MAC and IP address and whether it is online; its name, whether it may go online, its speed
 * limit and internet time limits; removing it blocks it.
 */
public class RouterConnectedDeviceDetailsActivity extends BaseRouterActivity {
    TextView mTvDownloadSpeed;
    TextView mTvUploadSpeed;
    DeviceSettingItem mSsiUpdateName;
    DeviceSettingItem mSsiAllowConnect;
    DeviceSettingItem mSsiSpeedLimit;
    DeviceSettingItem mSsiChildrenConnect;
    Button mBtnDelete;
    TextView mTvAccessType;
    TextView mTvMacAddress;
    TextView mTvOnline;
    TextView mTvIpAddress;

    /**
     * The MAC from the intent. Clients are matched against it ignoring case.
     */
    private String mMac;
    /**
     * The last client read from the device state. It stays null until a report names this MAC, and
     * while it is null every action returns early.
     */
    private RouterInfo.Client mClient;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_router_connected_device_details);
        ButterKnife.bind(this);
        initBlackStatusBar();
        isNeedToRefreshCountDown = false;
        mMac = getIntent().getStringExtra(RouterInfo.EXTRA_MAC);
    }

    @Override
    protected void initListener() {
        mSsiAllowConnect.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value flips between 1 and 0 on mClient before sending, and the switch icon
                // follows only when updateViews runs after a successful send.
                if (mClient == null) return;
                mClient.allow = mClient.allow == 1 ? 0 : 1;
                send();
            }
        });
    }

    @Override
    public void onLoginSuccess() {
        mIControlModel.getRealStatusFromDevice(null);
    }

    @Override
    protected void notifyDeviceState() {
        mIControlModel.processDeviceStateInform();
        RouterInfo.Client client = RouterInfo.client(RouterInfo.attrs(mIControlModel), mMac);
        // A report that lacks this MAC keeps the previously read client rather than blanking the
        // page.
        if (client != null) mClient = client;
        updateViews();
    }

    private void updateViews() {
        if (mClient == null) return;
        // A client with no name is shown by its MAC in both the title and the name row, so the
        // rename dialog then starts from the MAC.
        String name = TextUtils.isEmpty(mClient.name) ? mClient.mac : mClient.name;
        setTitleBar(name);
        mSsiUpdateName.setItemContent(name);
        // Speeds are in KB/s: for example, down 1536 shows as 1.5MB/s and 900 shows as 900KB/s.
        mTvDownloadSpeed.setText(RouterInfo.speedText(mClient.down));
        mTvUploadSpeed.setText(RouterInfo.speedText(mClient.up));
        // Type 0 is wired, and any other value reads as wireless.
        mTvAccessType.setText(mClient.type == 0 ? R.string.router_access_wired : R.string.router_access_wireless);
        mTvMacAddress.setText(mClient.mac);
        mTvIpAddress.setText(mClient.ip);
        mTvOnline.setText(mClient.online == 1 ? getString(R.string.router_client_online) : getString(R.string.device_status_offline));
        mSsiAllowConnect.setToggleIcon(mClient.allow == 1);
        // With the limit on, limit_down 2048 and limit_up 512 show as "2.0MB/s / 512KB/s",
        // download first. With it off the row is empty.
        mSsiSpeedLimit.setItemContent(mClient.limit == 1
                ? RouterInfo.speedText(mClient.limit_down) + " / " + RouterInfo.speedText(mClient.limit_up) : "");
    }

    /**
     * Sends the whole mClient, not just the field that changed. The redraw is posted with
     * runOnUiThread because it touches views.
     */
    private void send() {
        RouterInfo.setClient(mIControlModel.getControlModelId(), mClient, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateViews();
                    }
                });
            }

            @Override
            public void onError(String code, String msg) {
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    public void onViewClicked(View view) {
        if (mClient == null) return;
        switch (view.getId()) {
            case R.id.ssi_update_name:
                final AlertEditDialog dialog = new AlertEditDialog(this, mSsiUpdateName.getContent());
                dialog.setEditListener(new AlertEditDialog.onEditListener() {
                    @Override
                    public void onText(String text) {
                        // Empty or blank names leave the dialog open. A name is saved trimmed, so
                        // "  TV " becomes "TV".
                        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) return;
                        dialog.dismiss();
                        mClient.name = text.trim();
                        send();
                    }
                });
                dialog.setView(new EditText(this));
                dialog.show();
                break;
            case R.id.ssi_speed_limit:
                startClientPage(RouterSpeedLimitActivity.class);
                break;
            case R.id.ssi_children_connect:
                startClientPage(RouterDeviceTimeLimitListActivity.class);
                break;
            // Removing means blocking. allow goes to 0 and the client is sent, and the page closes
            // straight away without waiting for the reply, so a failure surfaces only through
            // processNetworkError.
            case R.id.btn_delete:
                mClient.allow = 0;
                send();
                finish();
                break;
        }
    }

    /**
     * Child pages get the device id as intentCode and the same MAC, and look the client up again
     * themselves from the device state.
     */
    private void startClientPage(Class<?> page) {
        Intent intent = new Intent(this, page);
        intent.putExtra("intentCode", mIControlModel.getControlModelId());
        intent.putExtra(RouterInfo.EXTRA_MAC, mMac);
        startActivity(intent);
    }
}
