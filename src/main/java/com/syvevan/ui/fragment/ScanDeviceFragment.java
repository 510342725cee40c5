/*
 * A fragment that scans for Bluetooth devices through the `EdenApi` SDK, lists them, and binds the
 * one the user taps. The SDK's found-device callback is moved onto the main thread. It filters
 * devices by whether the fragment is in gateway mode (lock version "9") or lock mode, and keeps
 * two parallel lists keyed by MAC. A self-reposting 2 s tick limits how often signal-strength
 * changes redraw the list. Tapping a lock first asks the server whether binding is allowed;
 * tapping a gateway connects at once. After that, the SDK connects, reads lock info for all-in-one
 * locks, and adds the user as admin under a 12 s timeout. The flow ends with a POST of the lock or
 * gateway record to the server.
 */
package com.syvevan.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnAddAdminCallback2;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.api.OnGetLockInfoCallback;
import com.brarolia.library.module.Device;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.Gateway;
import com.syvevan.event.FoundDeviceEvent;
import com.syvevan.event.StopScanEvent;
import com.syvevan.mvp.gateway.activity.GatewayAddSuccessActivity;
import com.syvevan.mvp.lock.activity.LockBindSettingActivity;
import com.syvevan.ui.adapter.DeviceAdapter;
import com.syvevan.utils.LockTypeUtil;
import com.syvevan.widget.RecyclerViewDivider;
import com.syvevan.widget.ScanView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ScanDeviceFragment extends BaseFragment {

    /**
     * The three view fields are package-private and assigned by `ScanDeviceFragment_ViewBinding`,
     * so they stay null until that binding runs and again after it unbinds.
     */
    RecyclerView mRecyclerView;
    ScanView mScanView;
    TextView mScanLock;

    private DeviceAdapter mAdapter;

    private EdenApi mEdenApi;

    /**
     * Parallel to `mDevices`: entry i is the MAC of `mDevices.get(i)`. Both lists are only
     * appended, replaced at the same index, or cleared together, so `indexOf(mac)` here is a valid
     * index there.
     */
    private List<String> mDeviceMacs;
    /**
     * This list is the adapter's backing list, so every change here is shown after
     * `notifyDataSetChanged`.
     */
    private List<Device> mDevices;

    /**
     * Starts true so results are accepted from the first callback. `scanDevice` toggles it, and
     * `StopScanEvent` clears it. While it is false, `foundDevice` drops every result.
     */
    private boolean isScanning = true;
    private Handler mHandler;
    /**
     * Set true by `mRefreshRunnable` every 2 s and cleared by the redraw it allows. Signal-only
     * updates therefore redraw at most once per tick, while new devices redraw at once.
     */
    private boolean isRefreshRssi = false;

    /**
     * Read from the "lock_version" argument. The value "9" switches the fragment into gateway mode
     * through `isGateway`.
     */
    private String mLockVersion;

    /**
     * Set only when an all-in-one lock was bound and `LockBindSettingActivity` opened. It stops
     * `onDestroyView` from posting `FoundDeviceEvent`.
     */
    private boolean isAllLock = false;

    /**
     * The version is stored under "lock_version", the key `initData` reads back. A null value
     * leaves the fragment in lock mode.
     */
    public static ScanDeviceFragment newInstance(String lockVersion) {
        Bundle args = new Bundle();
        args.putString("lock_version", lockVersion);
        ScanDeviceFragment fragment = new ScanDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Taken from the application object on attach, so the SDK instance exists before `onStart`
        // installs the scan listener.
        mEdenApi = ((ZkApp) context.getApplicationContext()).getEdenApi();
    }

    @Override
    public void onStart() {
        super.onStart();

        // `onStart` runs again after every restart, and EventBus throws if a subscriber registers
        // twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The listener is installed again on each start and removed in `onDestroyView`. It relies
        // on `initViews` having created the lists and adapter before the first device arrives.
        mEdenApi.setOnFoundDeviceListener(new OnFoundDeviceListener() {
            @Override
            public void foundDevice(final Device device) {
                // Off the main thread, the callback re-posts itself to the UI thread and returns.
                // All reads and writes of the lists therefore happen on the main thread without
                // locking.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            foundDevice(device);
                        }
                    });
                    return;
                }
                Log.i("ZeroKeyBLE", "ScanDeviceFragment - foundDevice: 发现设备");
                if (isScanning) {
                    // Business locks are never listed in either mode.
                    if (device.isBusinessLock()) {
                        return;
                    }

                    // Gateway mode keeps only devices whose lock version is "9"; lock mode drops
                    // exactly those. For example, a device reporting "9" appears only when the
                    // fragment was created with "9".
                    if (isGateway()) {
                        if (!"9".equals(device.getLockVersion())) {
                            return;
                        }
                    } else {
                        if ("9".equals(device.getLockVersion())) {
                            return;
                        }
                    }

                    String mac = device.getBluetoothDevice().getAddress();
                    // A MAC not yet seen is appended to both lists and redrawn immediately.
                    if (!mDeviceMacs.contains(mac)) {
                        mDeviceMacs.add(mac);
                        mDevices.add(device);
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        // For a known MAC, the stored entry is replaced only when the signal moves
                        // to another bucket (see `isNotify`) or the setting-mode flag flips. The
                        // newer device is stored even when no redraw follows, so the next allowed
                        // redraw shows it.
                        int index = mDeviceMacs.indexOf(mac);
                        Device existDevice = mDevices.get(index);
                        if (isNotify(existDevice.getRssi(), device.getRssi())
                                || existDevice.isSettingMode() != device.isSettingMode()) {
                            mDevices.set(index, device);
                            if (isRefreshRssi) {
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isRefreshRssi = false;
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_add_device;
    }

    @Override
    protected void initData() {
        // Without arguments, `mLockVersion` stays null, which `isGateway` treats as lock mode.
        if (getArguments() != null) {
            mLockVersion = getArguments().getString("lock_version");
        }
        // This handler carries the refresh tick, the admin timeout and the lock-info continuation.
        // Its first tick fires 2 s after `initData`.
        mHandler = new Handler();
        mHandler.postDelayed(mRefreshRunnable, 2000);
    }

    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag only permits the next signal redraw. The runnable then reposts itself every
            // 2000 ms until `scanDevice`, `stopScan` or `onDestroyView` removes it.
            isRefreshRssi = true;
            mHandler.postDelayed(this, 2000);
        }
    };

    @Override
    protected void initViews() {
        // Location permission is requested before the scan animation starts.
        applyPermissions();
        // The dialog cannot be cancelled by the user, so it stays up across the connect and bind
        // steps. Each failure branch has to dismiss it itself.
        mProgressDialog.setCancelable(false);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setStyle(0)
                .setColorRes(R.color.line_color)
                .setSize(0, 1)
                .build();
        mRecyclerView.addItemDecoration(divider);

        // The lists are created here and `mDevices` is handed to the adapter directly, so later
        // in-place changes show up after a notify.
        mDevices = new ArrayList<>();
        mDeviceMacs = new ArrayList<>();
        mAdapter = new DeviceAdapter(mDevices);
        mRecyclerView.setAdapter(mAdapter);
        // Gateways are connected without a server check. Locks go through `checkBindingAllowed`,
        // which connects only when the server allows it.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isGateway()) {
                    connectDevice(mDevices.get(position));
                } else {
                    checkBindingAllowed(mDevices.get(position));
                }
            }
        });

        // The adapter shows this page whenever `mDevices` is empty, including after `clearAll`.
        addEmptyView();

        if (isGateway()) {
            mScanView.setScanGateway(true);
        }
        mScanView.startScan();
        Log.i("ZeroKeyBLE", "ScanDeviceFragment - initViews: 开始扫描");
    }

    private void addEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView emptyImage = emptyView.findViewById(R.id.iv_empty_image);
        TextView emptyText = emptyView.findViewById(R.id.tv_empty_text);
        TextView emptyButton = emptyView.findViewById(R.id.tv_empty_button);
        emptyImage.setImageResource(R.drawable.image_empty_key_gray);
        emptyText.setText("没有扫描到设备");
        emptyButton.setVisibility(View.GONE);
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void loadData() { }

    /**
     * Stopping halts the animation, the SDK scan and the refresh tick. Starting clears the list
     * first, so devices no longer in range and old signal values disappear, then restarts all
     * three. The button text tells which action comes next.
     */
    public void scanDevice(TextView scanLock) {
        if (isScanning) {
            isScanning = false;
            scanLock.setText("开始扫描");
            Log.i("ZeroKeyBLE", "ScanDeviceFragment - scanDevice: 停止扫描");
            mScanView.stopScan();
            mEdenApi.stopScanDevice();

            mHandler.removeCallbacks(mRefreshRunnable);
        } else {
            isScanning = true;
            scanLock.setText("停止扫描");
            clearAll();
            Log.i("ZeroKeyBLE", "ScanDeviceFragment - scanDevice: 开始扫描");
            mScanView.startScan();
            mEdenApi.startScanDevice();

            mHandler.postDelayed(mRefreshRunnable, 2000);
        }
    }

    /**
     * 停止扫描事件的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopScan(StopScanEvent event) {
        // Only the fragment's own flag and the tick are reset here. Results still delivered by the
        // SDK are then ignored by `foundDevice`.
        isScanning = false;
        mScanLock.setText("重新扫描");

        mHandler.removeCallbacks(mRefreshRunnable);
    }

    /**
     * Both lists are cleared together to keep them parallel. The refresh flag is reset so no stale
     * tick forces a redraw right after restarting.
     */
    public void clearAll() {
        mDeviceMacs.clear();
        mDevices.clear();
        mAdapter.notifyDataSetChanged();
        isRefreshRssi = false;
    }

    /**
     * 检查设备是否允许绑定
     * 只有允许绑定的设备才会被连接上
     * @param device 设备信息
     */
    private void checkBindingAllowed(final Device device) {
        // The server expects the MAC without colons, for example "AA:BB:CC:DD:EE:FF" becomes
        // "AABBCCDDEEFF".
        String mac = device.getLockMac().replaceAll(":", "");
        Map<String, String> params = new HashMap<>();
        params.put("mac_address", mac);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(NetworkPort.POST_BINDING_ALLOWED)
                .tag(mContext)
                .upJson(jsonObject)
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("正在检测该锁是否允许绑定...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only an HTTP 200 body is parsed. It must be a JSON object with a boolean
                        // "allowed", plus a string "reason" when binding is refused. Any other
                        // status just closes the dialog.
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonElement jsonElement = parser.parse(response.body());
                            if (jsonElement.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject jsonObject = jsonElement.getAsJsonObject();
                            boolean allowed = jsonObject.get("allowed").getAsBoolean();
                            if (allowed) {
                                Log.i("ZeroKeyBLE", "ScanDeviceFragment - checkBindingAllowed: 发起连接设备");
                                // The dialog shown in `onStart` is left open, because
                                // `connectDevice` only changes its message on the lock path.
                                connectDevice(device);
                            } else {
                                mProgressDialog.dismiss();
                                String reason = jsonObject.get("reason").getAsString();
                                if (!TextUtils.isEmpty(reason)) {
                                    ToastUtils.showShort(reason);
                                }
                            }
                        } else {
                            mProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mProgressDialog.dismiss();
                    }
                });
    }

    /**
     * 连接设备
     * @param device 设备信息
     */
    private void connectDevice(final Device device) {
        // Only gateways show the dialog here. A lock arrives from `checkBindingAllowed` with the
        // dialog already shown, so only its text changes.
        if (isGateway()) {
            mProgressDialog.setMessage("正在连接网关...");
            mProgressDialog.show();
        } else {
            mProgressDialog.setMessage("正在绑定设备中...");
        }
        // The value 8000 is passed to the SDK with the connection request, and the result comes
        // back through `OnConnectCallback`.
        mEdenApi.connectDevice1(device, 8000, new OnConnectCallback() {
            @Override
            public void connectSuccess(Device device) {
                // All-in-one locks, recognised by their Bluetooth name, must report model,
                // versions and function first. Other devices go straight to `addAdmin` without
                // lock info.
                if (LockTypeUtil.isAllInLock(device.getBluetoothDevice().getName())) {
                    mEdenApi.getLockInfo(new OnGetLockInfoCallback() {
                        @Override
                        public void onGetLockInfoCallback(int code, String msg, int deviceModel, String hardwareVer, String softwareVer, int function) {
                            // The dialog closes as soon as lock info arrives;
                            // `AllLockGetInfoRunnable` shows it again before adding the admin.
                            mProgressDialog.dismiss();
                            if (code == 0) {
                                // Posting to `mHandler` continues the bind on the handler's thread
                                // instead of inside the SDK callback.
                                mHandler.post(new AllLockGetInfoRunnable(deviceModel, hardwareVer, softwareVer, function, device));
                            } else {
                                ToastUtils.showShort(code + ":" + msg);
                            }
                        }
                    });
                } else {
                    /*
                     * 连接设备后，将设备添加为该用户的管理员
                     */
                    if (!device.isBusinessLock()) {
                        // The 12 s timeout is armed before the SDK call, and the `addAdmin`
                        // callback removes it on any result code.
                        mHandler.postDelayed(mOvertimeRunnable, 12000);
                        addAdmin(ZkApp.sSuperUserToken, device, null);
                    } else {
                        mProgressDialog.dismiss();
                        ToastUtils.showShort("该设备不支持普通用户绑定");
                    }
                }
            }

            @Override
            public void connectError(int code, String msg) {
                ToastUtils.showShort(msg);
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Holds the lock-info results from `getLockInfo` until `mHandler` runs it. It then builds the
     * "lock_info" object that `addLockAdmin` nests under "features", and starts the admin step.
     */
    private class AllLockGetInfoRunnable implements Runnable {

        private int deviceModel;
        private int function;
        private String hardwareVersion;
        private String softwareVersion;
        private Device device;

        private AllLockGetInfoRunnable(int deviceModel, String hardwareVersion, String softwareVersion, int function, Device device) {
            this.deviceModel = deviceModel;
            this.function = function;
            this.hardwareVersion = hardwareVersion;
            this.softwareVersion = softwareVersion;
            this.device = device;
        }

        @Override
        public void run() {
            JsonObject lockInfo = new JsonObject();
            // The model is zero-padded to four digits, so 12 becomes "0012". The fixed locale
            // keeps the digits ASCII whatever the device language is.
            lockInfo.addProperty("device_model", String.format(Locale.CHINA, "%04d", deviceModel));
            lockInfo.addProperty("function", function);
            lockInfo.addProperty("hardware_version", hardwareVersion);
            lockInfo.addProperty("software_version", softwareVersion);
            mProgressDialog.setMessage("正在绑定设备中...");
            mProgressDialog.show();
            // The same timeout as the non-all-in-one path guards `addAdmin` here.
            mHandler.postDelayed(mOvertimeRunnable, 12000);
            addAdmin(ZkApp.sSuperUserToken, device, lockInfo);
        }
    }

    /**
     * Runs only if `addAdmin` has not called back within 12 s. It closes the dialog and shows a
     * toast, and it does not touch the SDK request.
     */
    private Runnable mOvertimeRunnable = new Runnable() {
        @Override
        public void run() {
            mProgressDialog.dismiss();
            ToastUtils.showShort("添加管理员超时，请稍后重试");
        }
    };

    /**
     * The SDK call returns an openId. On code 0, the result goes to `addGateway` or `addLockAdmin`
     * depending on the mode. `lockInfo` is non-null only on the all-in-one path.
     */
    private void addAdmin(String superUserToken, final Device device, final JsonObject lockInfo) {
        mEdenApi.addAdmin(superUserToken, device, new OnAddAdminCallback2() {
            @Override
            public void onAddAdminCallback(int code, String msg,
                                           String openId, String cipherId) {
                mHandler.removeCallbacks(mOvertimeRunnable);

                if (code == 0) {
                    if (isGateway()) {
                        addGateway(device, openId);
                    } else {
                        addLockAdmin(device, openId, lockInfo);
                    }
                } else {
                    ToastUtils.showShort(msg);
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 将设备的信息上传到服务器
     * @param device 连接的设备
     */
    private void addLockAdmin(final Device device, String openId, JsonObject lockInfo) {
        // Builds a body of the form {"lock": {...}}. `Integer.valueOf` on openId and on the lock
        // version throws `NumberFormatException` if either is not numeric.
        JsonObject lockObject = new JsonObject();
        lockObject.addProperty("room_id", Integer.valueOf(openId));
        lockObject.addProperty("name", "未命名");
        // "cipher_id" is sent only when the device has a non-empty one.
        if (!TextUtils.isEmpty(device.getCipherId())) {
            lockObject.addProperty("cipher_id", device.getCipherId());
        }
        lockObject.addProperty("for_business", device.isBusinessLock());
        lockObject.addProperty("model", device.getBluetoothDevice().getName());
        lockObject.addProperty("mac_address", device.getLockMac().replace(":", ""));
        lockObject.addProperty("type", Integer.valueOf(device.getLockVersion()));
        lockObject.addProperty("protocol_version", device.getProtocolVersion());
        JsonObject lockFeatures = new JsonObject();
        JsonObject password = new JsonObject();
        JsonObject nfc = new JsonObject();
        JsonObject gateway = new JsonObject();
        // Each feature object always has "available" and gets "version" only when available is
        // true. For example, a lock without NFC sends {"available": false} for "nfc".
        password.addProperty("available", device.getDeviceFeatures().hasPsdFunction);
        if (device.getDeviceFeatures().hasPsdFunction) {
            password.addProperty("version", device.getDeviceFeatures().psdVersion);
        }
        nfc.addProperty("available", device.getDeviceFeatures().hasNfcFunction);
        if (device.getDeviceFeatures().hasNfcFunction) {
            nfc.addProperty("version", device.getDeviceFeatures().nfcVersion);
        }
        gateway.addProperty("available", device.getDeviceFeatures().hasGatewayFunction);
        if (device.getDeviceFeatures().hasGatewayFunction) {
            gateway.addProperty("version", device.getDeviceFeatures().gatewayVersion);
        }
        lockFeatures.add("password", password);
        lockFeatures.add("nfc", nfc);
        lockFeatures.add("gateway", gateway);
        // "lock_info" is present only for all-in-one locks, which come through
        // `AllLockGetInfoRunnable`.
        if (lockInfo != null) {
            lockFeatures.add("lock_info", lockInfo);
        }
        lockObject.add("features", lockFeatures);
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("lock", lockObject);
        OkGo.<String>post(NetworkPort.POST_ADD_ADMIN)
                .tag(mContext)
                .upJson(jsonObject.toString())
                .execute(new MessageCallback(mContext) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("正在添加为该锁管理员...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // On 200, the host activity is finished first. For an all-in-one lock, the
                        // code then disconnects, sets `isAllLock` so `onDestroyView` skips
                        // `FoundDeviceEvent`, and opens the setup screen with the device. `finish`
                        // only schedules the close, so `startActivity` still runs.
                        if (response.code() == 200) {
                            ToastUtils.showShort("管理员添加成功");
                            /*
                             * 添加成功
                             */
                            mContext.finish();
                            if (LockTypeUtil.isAllInLock(device.getBluetoothDevice().getName())) {
                                isAllLock = true;
                                mEdenApi.disConnect(device);
                                Intent intent = new Intent(mContext, LockBindSettingActivity.class);
                                intent.putExtra("INITIALIZATION", true);
                                intent.putExtra("DEVICE", device);
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The dialog closes here on every outcome, success, error or non-200,
                        // because no other branch of this request dismisses it.
                        super.onFinish();
                        mProgressDialog.dismiss();
                    }

                });
    }

    /**
     * 创建网关
     * @param device 设备信息
     */
    private void addGateway(final Device device, String openId) {
        // Gateway body: the SDK openId becomes "open_id" as an int, with a fixed name, the
        // colon-free MAC, the Bluetooth name and, if present, the cipher id.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("open_id", Integer.valueOf(openId));
        jsonObject.addProperty("name", "网关");
        jsonObject.addProperty("mac_address", device.getLockMac().replace(":", ""));
        jsonObject.addProperty("model", device.getBluetoothDevice().getName());
        if (!TextUtils.isEmpty(device.getCipherId())) {
            jsonObject.addProperty("cipher_id", device.getCipherId());
        }
        jsonObject.addProperty("protocol_version", device.getProtocolVersion());
        OkGo.<String>post(NetworkPort.POST_NEW_GATEWAY)
                .tag(mContext)
                .upJson(jsonObject.toString())
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("正在添加网关...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // On 200, the body is read as a `Gateway`, its id is passed to the success
                        // screen, and the host activity is finished.
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            Gateway gateway = gson.fromJson(response.body(), Gateway.class);
                            Intent intent = new Intent(mContext, GatewayAddSuccessActivity.class);
                            intent.putExtra("gateway_id", gateway.getId());
                            mContext.startActivity(intent);
                            mContext.finish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // As in `addLockAdmin`, `onFinish` is the single place that closes the
                        // dialog for this request.
                        mProgressDialog.dismiss();
                    }
                });
    }

    /**
     * From API 23, BLE scanning needs location permission. Request code 1 is used; when a rationale
     * is due, the reason is shown first and the request follows its confirm button.
     */
    private void applyPermissions() {
        // Below API 23 nothing is requested. At API 23 and above, the request is made directly
        // unless a rationale is due.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                } else {
                    new AlertDialog.Builder(mContext)
                            .setMessage("扫描蓝牙设备需要位置权限，请允许访问您的位置信息")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                                }
                            })
                            .show();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both runnables are removed so neither the tick nor a late timeout runs against a
        // destroyed view. The SDK listener is detached so found devices stop reaching this
        // fragment.
        mHandler.removeCallbacks(mRefreshRunnable);
        mHandler.removeCallbacks(mOvertimeRunnable);
        mEdenApi.setOnFoundDeviceListener(null);
        // Other subscribers get `FoundDeviceEvent` on every teardown, except after an all-in-one
        // lock was handed to `LockBindSettingActivity`.
        if (!isAllLock) {
            EventBus.getDefault().post(new FoundDeviceEvent());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens here, not in `onDestroyView`, mirroring the guarded registration
        // in `onStart`.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private boolean isGateway() {
        // True only for the exact string "9"; null or empty gives lock mode.
        return !TextUtils.isEmpty(mLockVersion) && mLockVersion.equals("9");
    }

    /**
     * Signal strength is split into buckets with lower bounds -40, -50, -60, -75 and -90. The
     * method returns true when `newRssi` is outside `lastRssi`'s bucket. For example, last -45 is
     * in [-50, -40): new -52 gives true and -48 gives false. Last -95 is below -90: new -91 gives
     * false and -90 gives true.
     */
    private boolean isNotify(int lastRssi, int newRssi) {
        if (lastRssi >= -40) {
            if (newRssi < -40) {
                return true;
            }
        } else if (lastRssi >= -50) {
            if (newRssi < -50 || newRssi >= -40) {
                return true;
            }
        } else if (lastRssi >= -60) {
            if (newRssi < -60 || newRssi >= -50) {
                return true;
            }
        } else if (lastRssi >= -75) {
            if (newRssi < -75 || newRssi >= -60) {
                return true;
            }
        } else if (lastRssi >= -90) {
            if (newRssi < -90 || newRssi >= -75) {
                return true;
            }
        } else if (lastRssi < -90) {
            if (newRssi >= -90) {
                return true;
            }
        }
        return false;
    }
}
