/*
 * Lists nearby locks found over Bluetooth and lets the user ask for a key to one. A scan view
 * starts on entry. While that view reports scanning, each device the EdenApi listener reports is
 * looked up on the server by MAC address, once per MAC, and the returned DeviceInfo is appended to
 * the list the adapter shows. Tapping a row either opens ApplyKeyActivity or, after a confirm
 * dialog, posts a key request directly. The scan button toggles between stopping the scan and
 * starting a fresh one that first empties both lists.
 */
package com.syvevan.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.brarolia.library.api.OnFoundDeviceListener;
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
import com.syvevan.entity.DeviceInfo;
import com.syvevan.event.FoundDeviceEvent;
import com.syvevan.ui.activity.ApplyKeyActivity;
import com.syvevan.ui.adapter.DeviceInfoAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.syvevan.widget.ScanNearbyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FindNearbyFragment extends BaseFragment {

    /**
     * Bound by FindNearbyFragment_ViewBinding; isScanning() on this view decides whether found
     * devices are used at all.
     */
    ScanNearbyView mFindNearbyView;
    TextView mScanHint;
    RecyclerView mDeviceList;

    /**
     * Built over mDevices itself, so adding to or clearing that list and then calling
     * notifyDataSetChanged refreshes the rows.
     */
    private DeviceInfoAdapter mAdapter;
    private List<DeviceInfo> mDevices;
    /**
     * MACs already sent for lookup in the current scan. A MAC is added before its request returns,
     * so a failed or non-200 lookup is not retried until clearAll empties this list, and the list
     * can hold more entries than mDevices.
     */
    private List<String> mDeviceMacs;
    private EdenApi mEdenApi;

    public static FindNearbyFragment newInstance() {
        Bundle args = new Bundle();

        FindNearbyFragment fragment = new FindNearbyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_scan_nearby;
    }

    @Override
    protected void initData() {
        // loadData calls into mEdenApi, so this must run before it; the application object has to
        // be a ZkApp or the cast throws.
        mEdenApi = ((ZkApp) mContext.getApplicationContext()).getEdenApi();
    }

    @Override
    protected void initViews() {

        mDeviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext).setOrientation(DividerItemDecoration.VERTICAL).setStyle(0).setColorRes(
                R.color.line_color).setSize(0, 1f).build();  //设置分割线
        mDeviceList.addItemDecoration(divider);

        mDevices = new ArrayList<>();
        mDeviceMacs = new ArrayList<>();
        mAdapter = new DeviceInfoAdapter(mDevices);
        mDeviceList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Three cases come from the device's scan-key settings. If it is not allowed, a
                // toast is shown and nothing else happens. If a request is needed,
                // ApplyKeyActivity opens with the whole DeviceInfo. Otherwise the user confirms in
                // a dialog and the request is posted here by lock id.
                if (!mDevices.get(position).getGetKeyByScan().isAllowed()) {
                    ToastUtils.showShort("该锁暂时无法申请钥匙");
                    return;
                }
                if (mDevices.get(position).getGetKeyByScan().isRequestNeeded()) {
                    Intent intent = new Intent(mContext, ApplyKeyActivity.class);
                    // DeviceInfo goes into the extra as a Parcelable.
                    intent.putExtra("device", mDevices.get(position));
                    mContext.startActivity(intent);
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                    alertDialog.setMessage("是否发送钥匙申请？");
                    alertDialog.setPositiveButton("发送", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // position is read again when the button is pressed, so it indexes
                            // mDevices as the list stands at that moment.
                            requestKey(mDevices.get(position).getId());
                        }
                    });
                    alertDialog.setNegativeButton("取消", null);
                    alertDialog.show();
                }
            }
        });

        // setEmptyView needs the adapter, so this comes after setAdapter; the empty page shows
        // until the first lookup adds a row.
        addEmptyView();
        mFindNearbyView.startScan();
    }

    private void addEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView vNoContentImage = emptyView.findViewById(R.id.iv_empty_image);
        TextView vNoContentText = emptyView.findViewById(R.id.tv_empty_text);
        TextView vNoContentButton = emptyView.findViewById(R.id.tv_empty_button);
        vNoContentImage.setImageResource(R.drawable.image_empty_key_blue);
        vNoContentText.setText("没有扫描到设备");
        // Only the image and text of the empty page are used; its button is hidden.
        vNoContentButton.setVisibility(View.GONE);
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void loadData() {
        // Replaces any earlier listener on the EdenApi taken from the application; onDestroy sets
        // it back to null.
        mEdenApi.setOnFoundDeviceListener(new OnFoundDeviceListener() {
            @Override
            public void foundDevice(Device device) {
                // Devices reported after stopScan are ignored, so results only grow during an
                // active scan.
                if (mFindNearbyView.isScanning()) {
                    String macAddress = device.getBluetoothDevice().getAddress();
                    if (!mDeviceMacs.contains(macAddress)) {
                        mDeviceMacs.add(macAddress);
                        getDeviceInfoByMac(macAddress);
                    }
                }
            }
        });
    }

    private void getDeviceInfoByMac(String mac) {
        Map<String, Object> params = new HashMap<>();
        // Colons are stripped before sending, e.g. AA:BB:CC:DD:EE:FF is sent as AABBCCDDEEFF.
        params.put("mac_address", mac.replace(":", ""));
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<String> postRequest = OkGo.<String>post(NetworkPort.POST_DEVICE_INFO_BY_MAC)
                .tag(mContext)
                .upJson(jsonObject);
        postRequest.execute(new MessageCallback(mContext, false) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Only a 200 response adds a row. The body is parsed straight into a DeviceInfo
                // and appended in response order, which can differ from discovery order.
                if (response.code() == 200) {
                    DeviceInfo deviceInfo = new Gson().fromJson(response.body(), DeviceInfo.class);
                    mDevices.add(deviceInfo);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Called before each new scan, so every MAC is looked up again and the list starts empty.
     */
    public void clearAll() {
        mDeviceMacs.clear();
        mDevices.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Bound to the scan button. While scanning, it stops the scan and relabels the button for a
     * rescan. Otherwise it clears old results before startScan, because leftover MACs would block
     * fresh lookups.
     */
    public void onClickFinger(TextView view) {
        if (mFindNearbyView.isScanning()) {
            view.setText("重新扫描");
            mScanHint.setText("扫描完成，请选择并向管理员申请钥匙");
            mFindNearbyView.stopScan();
        } else {
            clearAll();
            view.setText("停止扫描");
            mScanHint.setText("正在扫描附近的智能锁，请耐心等待");
            mFindNearbyView.startScan();
        }
    }

    /**
     * Posts a JSON body with source set to scan and lock_id set to id. The progress dialog opened
     * in onStart is dismissed in both onError and onFinish.
     */
    private void requestKey(String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("source", "scan");
        jsonObject.addProperty("lock_id", id);
        PostRequest<String> postRequest = OkGo.<String>post(NetworkPort.POST_SHARE_REQUEST)
                .tag(this)
                .upJson(jsonObject.toString());
        postRequest.execute(new MessageCallback(mContext) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mProgressDialog.setMessage("正在发送申请...");
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    // A JSON null body gets an error toast; otherwise the server's message field
                    // is shown as is.
                    JsonElement jsonElement = new JsonParser().parse(response.body());
                    if (jsonElement.isJsonNull()) {
                        ToastUtils.showShort("服务器返回数据错误");
                        return;
                    }
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    ToastUtils.showShort(jsonObject.get("message").getAsString());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mProgressDialog.dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mProgressDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the listener stops EdenApi from calling back into this destroyed fragment; the
        // null check covers destruction before initData ran.
        if (mEdenApi != null) {
            mEdenApi.setOnFoundDeviceListener(null);
        }
        // Posts a FoundDeviceEvent to the default EventBus each time onDestroy runs.
        EventBus.getDefault().post(new FoundDeviceEvent());
    }
}
