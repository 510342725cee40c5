/*
 * Runs a 30-second sig-mesh scan filtered by brand codes, a cid and a pid list built from the
 * parameters, and lists each device found once, keyed by its Bluetooth address. Finds arrive
 * through a callback and are applied on the UI thread. The end or failure of the scan goes to
 * scanEnded, which shows either the pick hint or the failure panel. A tapped row stops the scan,
 * stores that device in the parameters and opens single provisioning, while the menu stops the
 * scan and opens batch provisioning. startScan resets the list and panels, so a retry simply calls
 * it again.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.scan.GTScanResult;
import com.dradafen.iot.view.addDevice.AddMeshBleConfigActivity;
import com.dradafen.iot.view.addDevice.ProductHelpDetailsActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.telink.sig.mesh.light.LeBluetooth;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks for unprovisioned mesh devices of the chosen product (its pid list, 12-digit pids with
 * "01" added, or the Aligenie pids) and lists them. A tapped device is provisioned on its own,
 * the menu adds every one found in a batch; an empty scan shows the failure guide and a retry.
 */
public class ScanMeshDeviceActivity extends BaseAddDeviceActivity {
    RecyclerView rvDevice;
    ImageView mIvScan;
    TextView mTvState;
    TextView mTvHelp;
    RelativeLayout mRlDeviceContainer;
    TextView mTvFailReason;
    Button mBtRetry;
    RelativeLayout mRlConfigFail;
    TextView mTvTip;
    RelativeLayout mRlScan;
    TextView mTvSyHelp;
    LinearLayout mSyHelp;
    TextView mTvFailureGuide;
    TextView mTbMenu;

    /**
     * Backs the adapter. Every entry has a non-null device, and no two entries share an address.
     */
    private final List<SigMeshDevice> mDevices = new ArrayList<>();
    private BaseQuickAdapter<SigMeshDevice, BaseViewHolder> mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_mesh_device);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.nearby_device_page_title), getString(R.string.scan_mesh_page_batch));
    }

    @Override
    protected void initVariables() {
        // Bluetooth is switched on before the list and the scan are set up.
        LeBluetooth.getInstance().enable(mContext);
        mAdapter = new BaseQuickAdapter<SigMeshDevice, BaseViewHolder>(android.R.layout.simple_list_item_2, mDevices) {
            @Override
            protected void convert(BaseViewHolder helper, SigMeshDevice item) {
                helper.setText(android.R.id.text1, item.pid);
                // The second line shows the address, or stays empty if the device object is
                // missing.
                helper.setText(android.R.id.text2, item.device != null ? item.device.getAddress() : "");
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keyed to the list's id, so quick taps on any rows count as one.
                if (ButtonFastUtil.isFastDoubleClick(R.id.rv_device)) return;
                SigMeshDevice device = mDevices.get(position);
                SYSdk.getSigMeshInstance().stopScan();
                // device.device is non-null here because onFind drops entries without it. The pid
                // is the parameters' single pid, not a scanned one.
                GTScanResult scanResult = new GTScanResult(device.device.getAddress(), mAddDeviceParams.getPid(), device.did);
                scanResult.setSigMeshDevice(device);
                mAddDeviceParams.setGtScanResult(scanResult);
                // The same SigMeshDevice is also stored as the AdvertisingDevice, the mesh device
                // to be provisioned.
                mAddDeviceParams.setAdvertisingDevice(device);
                Intent intent = new Intent(mContext, AddMeshBleConfigActivity.class);
                intent.putExtra("AddDeviceParams", mAddDeviceParams);
                startActivity(intent);
            }
        });
        rvDevice.setLayoutManager(new LinearLayoutManager(this));
        rvDevice.setAdapter(mAdapter);
        mSyHelp.setVisibility(View.GONE);
        startScan();
    }

    private ScanParameter scanParameter() {
        ScanParameter parameter = new ScanParameter();
        parameter.setScanBrandList(VendorManager.getInstance().getBrandCodes());
        // An aliPidList switches the filter to cid 424 with those pids as given; otherwise cid 353
        // is used.
        if (!TextUtils.isEmpty(mAddDeviceParams.getAliPidList())) {
            parameter.setScanIncludeCid(424);
            parameter.setScanIncludePid(mAddDeviceParams.getAliPidList().split(","));
        } else {
            parameter.setScanIncludeCid(353);
            String[] pids = TextUtils.isEmpty(mAddDeviceParams.getPidList())
                    ? new String[]{mAddDeviceParams.getPid()} : mAddDeviceParams.getPidList().split(",");
            for (int i = 0; i < pids.length; i++) {
                // A 12-character pid gets "01" appended, making it 14 characters; pids of any
                // other length pass unchanged.
                if (pids[i].length() == 12) pids[i] = pids[i] + "01";
            }
            parameter.setScanIncludePid(pids);
        }
        parameter.setScanTime(30 * 1000L);
        return parameter;
    }

    private void startScan() {
        // The old results are cleared first, so a retry cannot show devices from the previous
        // scan.
        mDevices.clear();
        mAdapter.notifyDataSetChanged();
        mRlScan.setVisibility(View.VISIBLE);
        mRlDeviceContainer.setVisibility(View.GONE);
        mRlConfigFail.setVisibility(View.GONE);
        // The batch menu stays hidden until the first device is found.
        mTbMenu.setVisibility(View.GONE);
        mTvState.setText(R.string.add_device_page_searching_ble_device);
        mIvScan.startAnimation(AnimationUtils.getRotateAnimation(2000));
        SYSdk.getSigMeshInstance().startScan(scanParameter(), new MeshDeviceScanCallBack() {
            @Override
            public void onFind(final SigMeshDevice sigMeshDevice) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Finds without a Bluetooth device are dropped, since both the list and
                        // the tap handler use its address.
                        if (sigMeshDevice == null || sigMeshDevice.device == null) return;
                        // A device seen again with the same address is not added twice.
                        for (SigMeshDevice d : mDevices) {
                            if (d.device.getAddress().equals(sigMeshDevice.device.getAddress())) return;
                        }
                        mDevices.add(sigMeshDevice);
                        mAdapter.notifyDataSetChanged();
                        mRlDeviceContainer.setVisibility(View.VISIBLE);
                        mTbMenu.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onFinish(List<SigMeshDevice> list) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list the SDK hands over is ignored; scanEnded judges only from
                        // mDevices.
                        scanEnded();
                    }
                });
            }

            @Override
            public void onFail(final int code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed scan ends the same way as a finished one, so the failure panel
                        // shows only if nothing was found before the error.
                        scanEnded();
                    }
                });
            }
        });
    }

    private void scanEnded() {
        mIvScan.clearAnimation();
        mRlScan.setVisibility(View.GONE);
        // An empty result shows the failure panel with its retry. When devices were found, the
        // list stays visible with a hint to pick one.
        if (mDevices.isEmpty()) {
            mTvFailReason.setText(R.string.nearby_device_page_error1);
            mRlConfigFail.setVisibility(View.VISIBLE);
        } else {
            mTvTip.setText(R.string.scan_mesh_page_select);
        }
    }

    /** The menu: every device found is added in one batch. */
    public void onViewClicked() {
        // Stops the scan first, then hands the parameters to batch provisioning.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) return;
        SYSdk.getSigMeshInstance().stopScan();
        Intent intent = new Intent(mContext, BatchAddMeshBleConfigActivity.class);
        intent.putExtra("AddDeviceParams", mAddDeviceParams);
        startActivity(intent);
    }

    public void onRetryViewClicked() {
        startScan();
    }

    public void onViewHelpClicked() {
        Intent intent = new Intent(mContext, ProductHelpDetailsActivity.class);
        intent.putExtra("AddDeviceParams", mAddDeviceParams);
        startActivity(intent);
    }

    public void onSYHelpViewClicked() {
        // Each tap toggles the extra help block, which initVariables starts hidden.
        mSyHelp.setVisibility(mSyHelp.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scan is stopped when the page goes away, even if nothing was picked.
        SYSdk.getSigMeshInstance().stopScan();
        mIvScan.clearAnimation();
    }
}
