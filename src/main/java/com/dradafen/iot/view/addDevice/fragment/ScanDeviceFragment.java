/*
 * Drives a screen that scans for nearby Wi-Fi and BLE mesh devices, shows the matches in a
 * four-column grid and hands a tapped device to the matching add-device screen. Each resume clears
 * the grid, may ask to turn Bluetooth on, and checks fine location. The permission callback then
 * starts the Wi-Fi scan task and a repeating mesh scan if GPS is on, and each pause stops any
 * running scans. Both scans turn raw results into GTScanResult entries that carry a product model
 * and a sort number kept per unique flag. Both post whole batches to updateDeviceView, which
 * merges them into the adapter list and drops entries missed too often, while single mesh finds go
 * straight into the list between batches.
 */
package com.dradafen.iot.view.addDevice.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.manridy.applib.utils.CheckUtil;
import com.manridy.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleHelper;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.scan.GTScanResult;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.manager.scan.ScanResultCallback;
import com.dradafen.iot.manager.scan.ScanWifiDeviceTask;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.dialog.WifiDisableDialog;
import com.dradafen.iot.view.addDevice.AddMeshBleConfigActivity;
import com.dradafen.iot.view.addDevice.SelectGatewayDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.params.AddDeviceParams;
import com.dradafen.iot.view.adpter.ScanDeviceAdapter;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * root, mContext and TAG are not declared here; they come from the base class chain, whose
 * initView, initVariables, initListener and onFragment hooks drive this class.
 */
public class ScanDeviceFragment extends BaseActionFragment {
    ImageView mIvScan;
    TextView mTvState;
    RelativeLayout mRlDeviceContainer;
    TextView mTvAddManual;
    RecyclerView rvDevice;
    Unbinder unbinder;
    protected ScanDeviceAdapter deviceAdapter;
    /**
     * Handed to the adapter when it is built; later merges swap in new lists, and onFragmentResume
     * clears this one and sets it back as the adapter data.
     */
    protected List<GTScanResult> mScanResults = new ArrayList<>();
    /**
     * Recreated by every startScanWifiDevice call; onFragmentPause stops the current one.
     */
    private ScanWifiDeviceTask wifiDeviceTask;
    /**
     * Guard flags read by the permission callback so that a repeated resume does not start a
     * second scan of the same kind; pause clears both, and each mesh round end also clears the BLE
     * one.
     */
    private AtomicBoolean isScaningWifiDevice = new AtomicBoolean();
    private AtomicBoolean isScaningBleDevice = new AtomicBoolean();
    private WifiDisableDialog wifiDisableDialog = null;
    private long lastShowWifiNotOpenDialog;
    /**
     * True until the first resume that finds Bluetooth off asks to enable it; an item click that
     * opens an add-device screen sets it back so the next resume checks again.
     */
    private boolean isNeedCheckBleEnable = true;

    /**
     * Source of sort numbers shared by Wi-Fi batches, mesh batches and single mesh finds;
     * getAndIncrement gives each taker a new value.
     */
    private AtomicInteger mDeviceSortNum = new AtomicInteger(0);
    /**
     * Maps a result's unique flag to the sort number it was first given, so a device seen again
     * keeps its place; nothing here clears it, so numbers survive across resumes.
     */
    private Map<String, Integer> mDeviceSortMap = new HashMap<>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false, as a fragment view must be, because the framework
        // attaches the returned view itself.
        root = inflater.inflate(R.layout.fragment_scan_device_list, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    /**
     * One error dialog reused across showErrorDialog calls; mAlertErrCode holds the code it was
     * built for.
     */
    AlertMsgDialog mAlertMsgDialog;
    private int mAlertErrCode;
    private Handler mHandler;

    @Override
    protected void initVariables() {
        // Created with no looper argument, so it posts to the looper of the thread running
        // initVariables; scan callbacks use it to run updateDeviceView there.
        mHandler = new Handler();
        deviceAdapter = new ScanDeviceAdapter(R.layout.item_scan_device, mScanResults);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        rvDevice.setLayoutManager(manager);
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        rvDevice.setAdapter(deviceAdapter);
        // Starts the endless spin of the scan icon.
        startAnimation();
        // Needed so that onEventMainThread receives EventMsgObject posts.
        registerEventBus();
    }

    @Override
    public void onFragmentFirstVisible() {
        LogUtil.d(TAG, "onFragmentFirstVisible() called");

    }

    @Override
    public void onFragmentResume() {
        LogUtil.d(TAG, "onFragmentResume() called" + " isNeedCheckBleEnable=" + isNeedCheckBleEnable);
        // Empties the grid on every resume so devices from the last visit are not shown before the
        // first new batch.
        mScanResults.clear();
        deviceAdapter.setNewData(mScanResults);

        // Bluetooth is requested at most once per cycle: the flag is cleared right after, and only
        // an item click that leaves for an add-device screen sets it again.
        if (!BleHelper.getInstance().isEnable() && isNeedCheckBleEnable) {
            BleHelper.getInstance().enable(mContext);
            LogUtil.d(TAG, "onFragmentResume()  called with: mScanDeviceFragment.setNeedCheckBleEnable(false)");
            setNeedCheckBleEnable(false);
        }

        // Scans are not started here; they start only from permissionCallback.onFinish.
        initLocationPermission();
        // Reset to the empty-scan text; updateDeviceView switches it once devices appear.
        mTvState.setText(R.string.add_wifi_device_scan_ing);
    }

    @Override
    public void onFragmentPause() {
        LogUtil.d(TAG, "onFragmentPause() called");
        // The task stays null until a Wi-Fi scan has been started once.
        if (wifiDeviceTask != null) {
            wifiDeviceTask.stopScan();
            isScaningWifiDevice.set(false);
        }
        // Clearing both flags lets the next resume's permission callback start fresh scans.
        SYSdk.getSigMeshInstance().stopScan();
        isScaningBleDevice.set(false);
    }

    /**
     * Starts a new Wi-Fi scan task with a name pattern and a callback that filters each batch and
     * posts it to updateDeviceView; the start result code picks between setting the running flag
     * and showing an error dialog.
     */
    public void startScanWifiDevice() {
        wifiDeviceTask = new ScanWifiDeviceTask();
        ScanResultCallback callback = new ScanResultCallback() {
            @Override
            public void onSuccess(List<GTScanResult> gtScanResults) {
                LogUtil.v(TAG, "扫描到wifi数量 [" + gtScanResults.size() + "]");
                for (int i = 0; i < gtScanResults.size(); i++) {
                    LogUtil.v(TAG, "扫描到wifi[" + gtScanResults.get(i) + "]");
                }
                final List<GTScanResult> gtResult = new ArrayList<>();
                // One sort number is taken per batch and shared by every device first seen in it;
                // e.g. with the counter at 3, two new devices both get 3 and the counter moves to
                // 4, while a device already in mDeviceSortMap keeps its old number.
                int sortNum = mDeviceSortNum.getAndIncrement();
                for (int i = 0; i < gtScanResults.size(); i++) {
                    GTScanResult result = gtScanResults.get(i);
                    String scanPid = result.getPid();
                    ProductItemBean productItemBean = SYSdk.getResourceManager().getProductModel(scanPid);
                    // Results whose pid has no product model are dropped before the brand check.
                    if (productItemBean == null) {
                        continue;
                    } else {
                        // The brand check is keyed by the unique flag here, while mesh paths pass
                        // the did as a string.
                        if (!ScanDeviceDataManager.getInstance().isValidDevice(result.getScanResultUniqueFlag())) {
                            continue; //如果品牌被限制了，则不显示
                        }
                        Integer indexInt = mDeviceSortMap.get(result.getScanResultUniqueFlag());
                        if (indexInt != null) {
                            result.setSortNum(indexInt);
                        } else {
                            result.setSortNum(sortNum);
                        }
                        result.setProductItemBean(productItemBean);
                        gtResult.add(result);
                        // Stores the number actually used, which for a known device is the same
                        // value written back.
                        mDeviceSortMap.put(result.getScanResultUniqueFlag(), result.getSortNum());
                    }
                }

                // The filtered batch goes to the handler's thread, where updateDeviceView touches
                // the adapter and the state text.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateDeviceView(gtResult, WirelessType.WIFI.getIndex());
                    }
                });
            }

            @Override
            public void end(List<GTScanResult> gtScanResults) {
                for (int i = 0; i < gtScanResults.size(); i++) {
                    LogUtil.v(TAG, "WIFI扫描结束 扫描到wifi[" + gtScanResults.get(i) + "]");
                }
            }
        };
        try {
            // Pattern anchored at the start: the literal prefix in upper case followed by six
            // underscore-separated alphanumeric groups of 2, 4, 2, 4, 6 and 2 characters.
            String wifiHead = "^" + "SYKJ".toUpperCase() + "_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}";
            // Return 0 means started; -1, -2 and -3 each map to an error dialog whose button leads
            // to that cause's fix, and any other value leaves the flag false with no dialog.
            int result = wifiDeviceTask.startScan(wifiHead, Integer.MAX_VALUE, App.getApp(), callback);
            LogUtil.e(TAG, "开始启动扫描");
            if (result == 0) {
                LogUtil.i(TAG, "启动扫描成功");
                isScaningWifiDevice.set(true);
            } else if (result == -1) {
                LogUtil.i(TAG, "启动扫描失败--失败原因WIFI未开启");
                showErrorDialog(-1);
            } else if (result == -2) {
                // The -2 and -3 cases also show a toast before the dialog; -1 only shows the
                // dialog.
                ToastUtils.show(R.string.nearby_device_page_permission_location);
                showErrorDialog(-2);
            } else if (result == -3) {
                ToastUtils.show(R.string.nearby_device_page_error_location);
                showErrorDialog(-3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps miss counts per unique flag for both Wi-Fi and BLE entries.
     */
    private Map<String, Integer> mUnscanTimes = new HashMap<>();

    /**
     * Merges one batch into the adapter list for the given wireless type. Existing entries absent
     * from the batch gain a miss count in mUnscanTimes: with maxUnscanTimes 1, a first miss stores
     * 1, a second stores 2, and a third finds 2 > 1 and removes the entry and its count. The count
     * for a flag is kept until its entry is removed. New flags are then appended, the list is
     * sorted and set as the adapter data.
     */
    private synchronized void updateDeviceView(List<GTScanResult> scanResults, int wirelessType) {
        List<GTScanResult> oldDatas = deviceAdapter.getData();
        // Works on a copy so the adapter's current list stays untouched until setNewData swaps in
        // the merged one.
        final List<GTScanResult> tempOldDatas = new ArrayList<>(oldDatas);
        List<GTScanResult> removedList = new ArrayList<>();
        for (int i = 0; i < tempOldDatas.size(); i++) {
            boolean isExist = isExistInTheScanResult(tempOldDatas.get(i), scanResults, wirelessType);
            int maxUnscanTimes = 1;
            if (!isExist) {
                Integer unscanTimes = mUnscanTimes.get(tempOldDatas.get(i).getScanResultUniqueFlag());

                LogUtil.d(TAG, "updateDeviceView() called with: unique = [" + tempOldDatas.get(i).getScanResultUniqueFlag() + "], type = [" + wirelessType + "]"
                        + " unscanTimes=[" + unscanTimes + "] maxUnscanTimes=[" + maxUnscanTimes + "]");

                if (unscanTimes != null && unscanTimes > maxUnscanTimes) {
                    removedList.add(tempOldDatas.get(i));
                    mUnscanTimes.remove(tempOldDatas.get(i).getScanResultUniqueFlag());
                } else {
                    if (unscanTimes == null) unscanTimes = 0;
                    unscanTimes += 1;
                    mUnscanTimes.put(tempOldDatas.get(i).getScanResultUniqueFlag(), unscanTimes);
                }
            }
        }
        for (int i = 0; i < removedList.size(); i++) {
            tempOldDatas.remove(removedList.get(i));
        }
        for (int i = 0; i < scanResults.size(); i++) {
            // Matched by flag ignoring case, so a device already shown keeps its old entry object
            // and the batch's copy is dropped.
            if (!isExistInTheOldResult(scanResults.get(i), tempOldDatas)) {
                tempOldDatas.add(scanResults.get(i));
            }
        }
        // Sorts by the natural ordering of GTScanResult.
        Collections.sort(tempOldDatas);
        deviceAdapter.setNewData(tempOldDatas);

        // The state text switches to the scanning-with-devices message once the grid is non-empty.
        if (deviceAdapter.getItemCount() != 0)
            mTvState.setText(R.string.nearby_device_page_device_scaning);
        else {
            mTvState.setText(R.string.add_wifi_device_scan_ing);
        }

    }

    /**
     * Tells whether an old entry counts as seen in this batch. Wi-Fi entries always count as seen
     * in a BLE mesh batch and mesh entries in a Wi-Fi batch, so each scan ages only its own kind;
     * other kinds, such as the gateway type, and same-kind entries need a case-insensitive flag
     * match. A null batch counts as not seen.
     */
    private boolean isExistInTheScanResult(GTScanResult oldData, List<GTScanResult> newData, int wirelessType) {
        if (newData == null) return false;
        if (oldData.wirelessType == WirelessType.WIFI && wirelessType == WirelessType.BLE_MESH.getIndex())
            return true;//如果ble去扫描，不要移除wifi设备
        if (oldData.wirelessType == WirelessType.BLE_MESH && wirelessType == WirelessType.WIFI.getIndex()) return true;//如果wifi去扫描，不要移除ble设备
        for (int j = 0; j < newData.size(); j++) {
            if (newData.get(j).getScanResultUniqueFlag().equalsIgnoreCase(oldData.getScanResultUniqueFlag())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Case-insensitive flag search; a null list means not found.
     */
    private boolean isExistInTheOldResult(GTScanResult data, List<GTScanResult> oldResults) {
        if (oldResults == null) return false;
        for (int j = 0; j < oldResults.size(); j++) {
            if (oldResults.get(j).getScanResultUniqueFlag().equalsIgnoreCase(data.getScanResultUniqueFlag()))
                return true;
        }
        return false;
    }

    /**
     * Adds one mesh find to the adapter's live list if its flag is new, then refreshes the grid;
     * unlike updateDeviceView it neither sorts nor removes, so entries stay in find order until
     * the next batch merge.
     */
    private void updateBleDeviceInScaning(GTScanResult newGtScanResult) {
        List<GTScanResult> oldDatas = deviceAdapter.getData();
        if (!isExistInTheOldResult(newGtScanResult, oldDatas)) {
            oldDatas.add(newGtScanResult);
        }
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * The dialog is built again whenever errCode changes. Its message and its button action come
     * from that errCode. Later calls with the same code only show it again if it is hidden.
     */
    public void showErrorDialog(int errCode) {
        String msg = "";
        // Codes other than -1, -2 and -3 leave the message unset and give the button no action.
        switch (errCode) {
            case -1:
                msg = getString(R.string.nearby_device_page_error1);
                break;
            case -2:
                msg = getString(R.string.nearby_device_page_error2);
                break;
            case -3:
                msg = getString(R.string.nearby_device_page_error3);
                break;
        }

        final int finalErrorCode = errCode;
        if (mAlertMsgDialog != null && mAlertErrCode != errCode) {
            mAlertMsgDialog.dismiss();
            mAlertMsgDialog = null;
        }
        mAlertErrCode = errCode;
        if (mAlertMsgDialog == null) {
            mAlertMsgDialog = new AlertMsgDialog(mContext, msg,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (finalErrorCode) {
                                case -1:
                                    ScanWifiDeviceTask.startWifiSettingPage((Activity) mContext);
                                    break;
                                case -2:
                                    requestLocationPermission();
                                    break;
                                case -3:
                                    ScanWifiDeviceTask.startLocationSettingPage((Activity) mContext);
                                    break;
                            }
                        }
                    });
            mAlertMsgDialog.show();
        } else if (!mAlertMsgDialog.isShowing()) {
            mAlertMsgDialog.show();
        }

    }

    /**
     * Asks for fine location again from the -2 dialog; only a denial does anything, a toast, so a
     * grant does not restart scanning by itself.
     */
    private void requestLocationPermission() {
        List<PermissionItem> permissonItems = new ArrayList<PermissionItem>();
        permissonItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.welcome_page_auth_position), R.drawable.permission_ic_location));
        HiPermission.create(mContext).permissions(permissonItems)
                .style(R.style.PermissionDefaultGreenStyle)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                        ToastUtils.show(R.string.nearby_device_page_permission_location);
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                    }
                });
    }

    /**
     * Checks fine location with the shared permissionCallback, whose onFinish starts the scans.
     */
    private void initLocationPermission() {
        List<PermissionItem> permissonItems = new ArrayList<>();
        permissonItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.welcome_page_auth_position), R.drawable.permission_ic_location));
        HiPermission.create(mContext).permissions(permissonItems).style(R.style.PermissionDefaultGreenStyle)
                .checkMutiPermission(permissionCallback);
    }

    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onClose() {
        }

        @Override
        public void onFinish() {
            LogUtil.d(TAG, "permissionCallback onFinish() called");
            // GPS must be on before either scan starts; otherwise a dialog offers the system
            // location settings and no scan starts.
            if (CheckUtil.isGpsEnable(App.getApp())) {
                // The flags keep a repeated callback from starting a second scan of the same kind.
                if (!isScaningWifiDevice.get()) {
                    startScanWifiDevice();
                }

                if (!isScaningBleDevice.get()) {
                    startScanBleDevice();
                    isScaningBleDevice.set(true);
                }
            } else {
                // The app name is formatted into the tip with an English locale.
                String tip = AppHelper.format(Locale.ENGLISH, getString(R.string.device_scan_not_gps), getString(R.string.app_name));

                AlertMsgDialog dialog = new AlertMsgDialog(mContext, "", tip, R.string.common_btn_cancel, R.string.permission_go_to_setting, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(locationIntent, 10000);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                dialog.show();
                dialog.getMessageTextView().setGravity(Gravity.CENTER);
            }
        }

        @Override
        public void onDeny(String permission, int position) {
        }

        @Override
        public void onGuarantee(String permission, int position) {
        }
    };

    /**
     * Starts one mesh scan, filtered by the vendor's brand codes, unless one is already running.
     * Each find enters the grid at once, and onFinish merges the full list through
     * updateDeviceView and starts the next round, so mesh scanning repeats round after round.
     */
    private void startScanBleDevice() {
        if (!isScaningBleDevice.get()) {
            ScanParameter parameter = new ScanParameter();
            parameter.setScanIncludeCid(0);
            parameter.setScanTime(10 * 1000L);
            parameter.setScanBrandList(VendorManager.getInstance().getBrandCodes());

            SYSdk.getSigMeshInstance().startScan(parameter, new MeshDeviceScanCallBack() {
                @Override
                public void onFind(SigMeshDevice sigMeshDevice) {
                    LogUtil.d(TAG, "onFind() called with: sigMeshDevice = [" + sigMeshDevice.did + "]" + "  sigMeshDevice.mac=" + (sigMeshDevice.device != null ? sigMeshDevice.device.getAddress() : ""));
                    try {
                        if (!ScanDeviceDataManager.getInstance().isValidDevice(String.valueOf(sigMeshDevice.did))) {
                            return; //如果品牌被限制了，则不显示
                        }
                        String mac = sigMeshDevice.device.getAddress();
                        // Can throw NumberFormatException for an Ali product whose pid is not
                        // numeric; the catch below then drops this find.
                        ProductItemBean productItemBean = getProductItemBean(sigMeshDevice);

                        if (productItemBean == null) return;
                        // getScanResultUniqueFlag of this entry keys mDeviceSortMap, mUnscanTimes
                        // and every list lookup here.
                        GTScanResult gtScanResult = new GTScanResult(mac, productItemBean.getPid(), sigMeshDevice.did);
                        gtScanResult.setProductItemBean(productItemBean);
                        // Unlike a batch, each single find that is new takes a sort number of its
                        // own.
                        Integer sortNum = mDeviceSortMap.get(gtScanResult.getScanResultUniqueFlag());
                        if (sortNum == null) {
                            sortNum = mDeviceSortNum.getAndIncrement();
                        }
                        gtScanResult.setSortNum(sortNum);
                        mDeviceSortMap.put(gtScanResult.getScanResultUniqueFlag(), sortNum);

                        // getActivity is null once the fragment is detached, and the find is then
                        // skipped; the round's final batch still carries it.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The mesh device is attached on the UI thread just before the
                                    // entry joins the adapter list.
                                    gtScanResult.setSigMeshDevice(sigMeshDevice);
                                    updateBleDeviceInScaning(gtScanResult);
                                }
                            });
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int errorCode) {
                    LogUtil.d(TAG, "onFail() called with: errorCode = [" + errorCode + "]");
                }

                @Override
                public void onFinish(List<SigMeshDevice> deviceList) {
                    // At round end the full device list is rebuilt into a batch, so devices found
                    // earlier by onFind are merged, and mesh entries not seen this round start to
                    // age.
                    LogUtil.d(TAG, "onFinish() called with: deviceList = [" + deviceList + "] size=[" + deviceList.size() + "]");
                    final List<GTScanResult> gtResult = new ArrayList<>();
                    // Same per-batch numbering as the Wi-Fi path: one number for every device
                    // first seen in this round.
                    int sortNum = mDeviceSortNum.getAndIncrement();
                    for (int i = 0; i < deviceList.size(); i++) {
                        SigMeshDevice sigMeshDevice = deviceList.get(i);

                        if (!ScanDeviceDataManager.getInstance().isValidDevice(String.valueOf(sigMeshDevice.did))) {
                            continue; //如果品牌被限制了，则不显示
                        }

                        String mac = sigMeshDevice.device.getAddress();
                        ProductItemBean productItemBean;
                        try {
                            productItemBean = getProductItemBean(sigMeshDevice);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            continue;
                        }
                        if (productItemBean == null) continue;
                        GTScanResult gtScanResult = new GTScanResult(mac, productItemBean.getPid(), sigMeshDevice.did);
                        gtScanResult.setSigMeshDevice(sigMeshDevice);
                        gtScanResult.setProductItemBean(productItemBean);
                        Integer indexInt = mDeviceSortMap.get(gtScanResult.getScanResultUniqueFlag());
                        if (indexInt != null) {
                            gtScanResult.setSortNum(indexInt);
                        } else {
                            gtScanResult.setSortNum(sortNum);
                        }
                        mDeviceSortMap.put(gtScanResult.getScanResultUniqueFlag(), gtScanResult.getSortNum());
                        gtResult.add(gtScanResult);
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateDeviceView(gtResult, WirelessType.BLE_MESH.getIndex());
                        }
                    });
                    // The flag must be cleared before the call, since startScanBleDevice returns
                    // without scanning while it is true.
                    isScaningBleDevice.set(false);
                    startScanBleDevice();
                }
            });
            // Marks the round as running so later calls return early until onFinish clears the
            // flag.
            isScaningBleDevice.set(true);
        } else {
            LogUtil.d(TAG, "startScanBleDevice() called" + " isScaningBleDevice为true");
        }
    }

    /**
     * Resolves a mesh device to a product: Ali products parse pid as an int and look up by Ali
     * pid, others look up by the pid string. Returns null when no product matches or when
     * AppHelper has no device manifest for the product's pid, and callers then drop the device.
     */
    private ProductItemBean getProductItemBean(SigMeshDevice sigMeshDevice) {
        ProductItemBean productItemBean;
        if (sigMeshDevice.isAliProduct) {
            // Integer.parseInt throws NumberFormatException for a non-numeric or null pid; both
            // callers catch it.
            int aliPid = Integer.parseInt(sigMeshDevice.pid);
            productItemBean = SYSdk.getResourceManager().getProductModelByAliPid(aliPid);
        } else {
            String scanPid = sigMeshDevice.pid;
            productItemBean = SYSdk.getResourceManager().getProductModel(scanPid);
        }
        if (productItemBean == null) {
            LogUtil.d(TAG, "扫描到的设备的pid找不到对应的产品: " + sigMeshDevice.device.getAddress() + " pid = " + sigMeshDevice.pid + " aliPid=" + sigMeshDevice.isAliProduct);
            return null;
        }
        if (AppHelper.getDeviceManifest(productItemBean.getPid()) == null) {
            return null;
        }
        return productItemBean;
    }

    private void startAnimation() {
        RotateAnimation an = new RotateAnimation(0F, 360F, // 开始角度和结束角度
                Animation.RELATIVE_TO_SELF, 0.5F,     //X轴的类型和坐标
                Animation.RELATIVE_TO_SELF, 0.5F);    //Y轴的类型和坐标
        an.setInterpolator(new LinearInterpolator());// 设置一个插补器
        // One full turn every 5000 ms; a repeat count of -1 equals Animation.INFINITE, so the spin
        // never ends by itself.
        an.setDuration(5000);
        an.setRepeatCount(-1);
        an.setFillAfter(true);//不回到起始位置
        // setAnimation only attaches the animation; it starts when the view is next drawn.
        mIvScan.setAnimation(an);
        mIvScan.setLayerType(View.LAYER_TYPE_HARDWARE, null);//开启硬件加速

    }

    @Override
    protected void initListener() {
        // A tap routes by wireless type, and only the current home's admin may add devices.
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!AppHelper.isCurrentHomeAdmin()) {
                    ToastUtils.show(R.string.member_family_limit_tip);
                    return;
                }

                GTScanResult scanResult = (GTScanResult) adapter.getItem(position);
                if (scanResult == null) return;
                // A copy of the tapped entry goes into the parameters, while the original's
                // SigMeshDevice is passed on its own as the advertising device.
                GTScanResult newScanResult = new GTScanResult(scanResult);
                SigMeshDevice sigMeshDevice = scanResult.getSigMeshDevice();
                AddDeviceParams.Builder builder = new AddDeviceParams.Builder();
                builder.setPid(newScanResult.getPid()).setGtScanResult(newScanResult)
                        .setAddDeviceType(AddDeviceParams.ADD_DEVICE_TYPE_SCAN)
                        .setAdvertisingDevice(sigMeshDevice)
                        .setAddDeviceWireless(scanResult.wirelessType.getIndex());
                // Wi-Fi and gateway entries need Wi-Fi on, and if it is off a WifiDisableDialog
                // opens and the list is kept; entries of any other kind besides BLE mesh do
                // nothing on tap.
                if (scanResult.wirelessType == WirelessType.WIFI || scanResult.wirelessType == WirelessType.BLE_GETAWAY) {
                    if (!WiFiUtil.getInstance(App.getApp()).checkWifiOpen()) {
                        wifiDisableDialog = new WifiDisableDialog(mContext);
                        wifiDisableDialog.show();
                    } else {
                        Intent routerNameIntent = new Intent(mContext, AddWifiDeviceRouterActivity.class);
                        routerNameIntent.putExtra("AddDeviceParams", builder.create());
                        startActivity(routerNameIntent);
                        // The grid is emptied before the next screen, and
                        // setNeedCheckBleEnable(true) makes the coming resume check Bluetooth
                        // again.
                        deviceAdapter.getData().clear();
                        deviceAdapter.notifyDataSetChanged();
                        LogUtil.d(TAG, "setOnItemClickListener()  called with: mScanDeviceFragment.setNeedCheckBleEnable(true)");
                        setNeedCheckBleEnable(true);
                    }
                } else if (scanResult.wirelessType == WirelessType.BLE_MESH) {
                    Intent intent;
                    // Compares the NVC brand's name with a fixed literal; the result picks between
                    // the gateway-aware mesh flow and the QR-code type BLE flow.
                    if (BrandType.NVC.getName().equals("SYKJ")) {
                        // With no gateway devices the mesh config screen opens directly, carrying
                        // any Ali product id list; with gateways the user picks one first and the
                        // add type becomes manual.
                        if (AppHelper.getGatewayDevices().size() == 0) {
                            ProductItemBean productItemBean = SYSdk.getResourceManager().getProductModel(scanResult.getPid());
                            intent = new Intent(mContext, AddMeshBleConfigActivity.class);
                            if (productItemBean != null && !TextUtils.isEmpty(productItemBean.getAligenieProductIdList())) {
                                builder.setAliPidList(productItemBean.getAligenieProductIdList());
                            }
                            intent.putExtra("AddDeviceParams", builder.create());
                            startActivity(intent);
                            LogUtil.d(TAG, "setOnItemClickListener()  called with: mScanDeviceFragment.setNeedCheckBleEnable(true)");
                            setNeedCheckBleEnable(true);
                        } else {
                            intent = new Intent(mContext, SelectGatewayDeviceActivity.class);
                            builder.setAddDeviceType(AddDeviceParams.ADD_DEVICE_TYPE_MENUAL);
                            intent.putExtra("AddDeviceParams", builder.create());
                            startActivity(intent);
                            LogUtil.d(TAG, "setOnItemClickListener()  called with: mScanDeviceFragment.setNeedCheckBleEnable(true)");
                            setNeedCheckBleEnable(true);
                        }
                    } else {
                        intent = new Intent(mContext, AddBleDeviceActivity.class);
                        builder.setAddDeviceType(AddDeviceParams.ADD_DEVICE_TYPE_QRCODE);
                        builder.setPidList(AppHelper.getSubHexString(newScanResult.getPid(),0,12));
                        intent.putExtra("AddDeviceParams", builder.create());
                        startActivity(intent);
                        LogUtil.d(TAG, "setOnItemClickListener()  called with: mScanDeviceFragment.setNeedCheckBleEnable(true)");
                        setNeedCheckBleEnable(true);
                    }
                    // Mesh taps always clear the grid, whichever screen opened.
                    deviceAdapter.getData().clear();
                    deviceAdapter.notifyDataSetChanged();
                }
            }
        });

        deviceAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press shows the short MAC in a toast and returns true to consume the
                // press; a null item returns false.
                GTScanResult result = (GTScanResult) adapter.getItem(position);
                if (result != null) {
                    ToastUtils.show(getString(R.string.current_device_mac) + result.getShortMacAddress());
                    return true;
                } else
                    return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        int what = event.what;
        // Event code 22018 closes the Wi-Fi-off dialog if a tap opened one; other codes are
        // ignored.
        if (what == 22018) {
            if (wifiDisableDialog != null)
                wifiDisableDialog.dismiss();
        }
    }

    public void onViewClicked() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending batch merges so updateDeviceView does not run after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    public boolean isNeedCheckBleEnable() {
        return isNeedCheckBleEnable;
    }

    public void setNeedCheckBleEnable(boolean needCheckBleEnable) {
        isNeedCheckBleEnable = needCheckBleEnable;
    }
}
