/*
 * Lists the user's gateway devices as a single-choice list, lets only an online one be picked, and
 * passes its device id on in the add-device parameters. initVariables copies the gateways into
 * mGateways and seeds mSelectedId from the parameters. It then builds an adapter over that same
 * list, so adapter positions index mGateways directly. The first setup and every accepted tap go
 * through updateNext, which enables the next button. onViewClicked writes mSelectedId back into
 * the parameters before it starts the reset guide.
 */
package com.dradafen.iot.view.addDevice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the gateway a BLE device is added through. Only online gateways can be chosen; "next"
 * goes to the reset guide with the gateway in the parameters, which then adds through it.
 */
public class SelectGatewayDeviceActivity extends BaseAddDeviceActivity {
    RecyclerView rvDevice;
    Button btNext;
    TextView tvTip;

    private final List<DeviceModel> mGateways = new ArrayList<>();
    /**
     * Device id of the checked gateway. Parameters that never had one set give 0, which matches no
     * row unless some gateway's id is 0.
     */
    private int mSelectedId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_gateway_device);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.select_gateway_page_title));
    }

    @Override
    protected void initVariables() {
        mGateways.addAll(AppHelper.getGatewayDevices());
        mSelectedId = mAddDeviceParams.getSelectGatewayId();
        // The adapter holds mGateways itself, so notifyDataSetChanged rebuilds the rows from it;
        // convert checks the one row whose id equals mSelectedId.
        final BaseQuickAdapter<DeviceModel, BaseViewHolder> adapter = new BaseQuickAdapter<DeviceModel, BaseViewHolder>(android.R.layout.simple_list_item_single_choice, mGateways) {
            @Override
            protected void convert(BaseViewHolder helper, DeviceModel item) {
                helper.setText(android.R.id.text1, AppHelper.getDeviceName(item)
                        + (AppHelper.isDeviceOnLine(item) ? "" : " (" + getString(R.string.device_status_offline) + ")"));
                helper.setChecked(android.R.id.text1, item.getDeviceId() == mSelectedId);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                DeviceModel gateway = mGateways.get(position);
                // Tapping an offline gateway only shows a tip; the checked row and mSelectedId
                // stay as they were.
                if (!AppHelper.isDeviceOnLine(gateway)) {
                    tvTip.setText(R.string.select_gateway_page_offline);
                    return;
                }
                mSelectedId = gateway.getDeviceId();
                // The whole list is redrawn so that the previously checked row loses its mark.
                adapter.notifyDataSetChanged();
                updateNext();
            }
        });
        rvDevice.setLayoutManager(new LinearLayoutManager(this));
        rvDevice.setAdapter(adapter);
        // With no gateways, the tip says none is there instead of asking for a choice.
        tvTip.setText(mGateways.isEmpty() ? R.string.add_ble_not_gateway_page_content : R.string.select_gateway_page_tip);
        updateNext();
    }

    /**
     * Enables next only when mSelectedId names a listed gateway that is online now. An id seeded
     * from the parameters for a gateway that is missing or offline leaves the button disabled.
     */
    private void updateNext() {
        boolean selected = false;
        for (DeviceModel gateway : mGateways) {
            if (gateway.getDeviceId() == mSelectedId) selected = AppHelper.isDeviceOnLine(gateway);
        }
        btNext.setEnabled(selected);
    }

    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) return;
        // The choice is stored in the shared parameters so later pages see it, and
        // isGatewayConfigBleDevice reads it as non-zero.
        mAddDeviceParams.setSelectGatewayId(mSelectedId);
        Intent intent = new Intent(mContext, AddWifiDeviceRecoveryActivity.class);
        intent.putExtra("AddDeviceParams", mAddDeviceParams);
        startActivity(intent);
    }
}
