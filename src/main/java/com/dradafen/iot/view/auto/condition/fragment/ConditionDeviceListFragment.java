/*
 * Lists the cached devices whose product manifest reports an on/off capability, showing each one's
 * name and room. A tap passes the chosen device to the host activity. load rebuilds the list from
 * the cache on creation and again on event 10006. An empty-list message shows when nothing
 * qualifies.
 */
package com.dradafen.iot.view.auto.condition.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.auto.condition.ConditionActivity;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices of the current home that can be switched on and off, whose state can start an
 * automation; a tap hands the device to ConditionActivity. The list follows the home (10006).
 */
public class ConditionDeviceListFragment extends BaseActionFragment {
    /**
     * The adapter is given this same list, so load changes it in place and the adapter needs only
     * a notify call.
     */
    private final List<DeviceModel> mDevices = new ArrayList<>();
    private BaseQuickAdapter<DeviceModel, BaseViewHolder> mAdapter;
    private View mEmpty;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Reuses the message-list layout for its RecyclerView and empty-list text.
        root = inflater.inflate(R.layout.fragment_message_list, container, false);
        mEmpty = root.findViewById(R.id.tv_empty);
        registerEventBus();
        return root;
    }

    @Override
    protected void initVariables() {
        // Each row of the built-in two-line layout shows the device's name on the first line and
        // its room's name on the second.
        mAdapter = new BaseQuickAdapter<DeviceModel, BaseViewHolder>(android.R.layout.simple_list_item_2, mDevices) {
            @Override
            protected void convert(BaseViewHolder helper, DeviceModel item) {
                helper.setText(android.R.id.text1, AppHelper.getDeviceName(item));
                helper.setText(android.R.id.text2, AppHelper.getRoomName(item.getRoomId()));
            }
        };
        // The position indexes mDevices directly. The host must be a ConditionActivity, or the
        // cast throws ClassCastException.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((ConditionActivity) getActivity()).selectDevice(mDevices.get(position));
            }
        });
        RecyclerView rv = root.findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(mAdapter);
        load();
    }

    /**
     * Clears the list, refills it from the cache, then notifies the adapter, so a reload never
     * leaves stale or duplicate rows.
     */
    private void load() {
        mDevices.clear();
        // The cache holds the devices of the current home only.
        for (DeviceModel device : SYSdk.getCacheInstance().getDeviceList()) {
            BaseDeviceManifest manifest = AppHelper.getDeviceManifest(device.getProductId());
            // A device whose manifest is not found is skipped, as is one without on/off.
            if (manifest != null && manifest.getDeviceConfig().isHaveOnOff()) {
                mDevices.add(device);
            }
        }
        mAdapter.notifyDataSetChanged();
        // The empty text shows only when no device passed the filter.
        mEmpty.setVisibility(mDevices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Each 10006 event reloads the list from the cache.
        if (event.what == 10006) load();
    }
}
