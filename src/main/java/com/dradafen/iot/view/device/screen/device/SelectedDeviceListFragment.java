/*
 * Builds checkable rows for every group and device in the SDK cache, checks those matching the
 * screen's stored tiles, and returns the checked ones when the hosting page saves. Rows toggle
 * through the adapter's check state. When the device list changes, the rows are rebuilt from the
 * cache, and the current checks, saved or not, are carried over by using them as the match list.
 */
package com.dradafen.iot.view.device.screen.device;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.iot.view.device.screen.DisplayDataAdapter;
import com.dradafen.iot.view.device.screen.SmartScreenManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices and groups of the home as checkable rows; those the smart screen shows already
 * (SmartScreenManager) come checked. The list follows the home's device list (bus 108).
 */
public class SelectedDeviceListFragment extends BaseActionFragment {
    /** The kinds of a tile, as the control pages number them. */
    static final int TYPE_GROUP = 1;
    static final int TYPE_DEVICE = 2;

    private DisplayDataAdapter mAdapter;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        RecyclerView rv = new RecyclerView(inflater.getContext());
        rv.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mAdapter = new DisplayDataAdapter(R.layout.item_smartscreen_bind_device, new ArrayList<ItemBean>());
        mAdapter.setState(DisplayDataAdapter.STATE_EDIT);
        rv.setAdapter(mAdapter);
        return rv;
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        // The stored device-and-group tiles from SmartScreenManager decide which rows start
        // checked.
        mAdapter.setNewData(toItems(SYSdk.getCacheInstance().getDeviceList(), SYSdk.getCacheInstance().getGroupList(),
                SmartScreenManager.getInstance().getDeviceOrGroupDisplayData()));
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mAdapter.checkPositon(position);
            }
        });
    }

    /**
     * Groups, then devices, each a DisplayData of its id and kind (type: 1 group, 2 device).
     */
    static List<ItemBean> toItems(List<DeviceModel> devices, List<GroupModel> groups, List<DisplayData> shown) {
        // Groups come first, then devices; null lists add nothing, and a group has no room name.
        List<ItemBean> items = new ArrayList<>();
        if (groups != null) {
            for (GroupModel group : groups) {
                items.add(item(group.getGroupId(), TYPE_GROUP, group.getGroupName(), null, shown));
            }
        }
        if (devices != null) {
            for (DeviceModel device : devices) {
                // Devices carry the name of their room, looked up from the room id.
                items.add(item(device.getDeviceId(), TYPE_DEVICE, device.getDeviceName(),
                        AppHelper.getRoomName(device.getRoomId()), shown));
            }
        }
        return items;
    }

    private static ItemBean item(int id, int type, String name, String roomName, List<DisplayData> shown) {
        DisplayData data = new DisplayData();
        data.setId(id);
        data.setType(type);
        data.setName(name);
        data.setRoomName(roomName);
        ItemBean item = new ItemBean();
        item.model = data;
        // Both id and type must match, so a group and a device sharing an id stay apart; for
        // example, a stored tile with id 5 and type 2 checks device 5 but not group 5. shown is
        // read without a null check.
        for (DisplayData bound : shown) {
            if (bound.getId() == id && bound.getType() == type) {
                item.itemCheck = true;
                break;
            }
        }
        return item;
    }

    /**
     * The checked devices and groups, numbered in list order.
     */
    public List<DisplayData> getSelected() {
        List<DisplayData> selected = new ArrayList<>();
        for (ItemBean item : mAdapter.getData()) {
            if (item.itemCheck) {
                DisplayData data = (DisplayData) item.model;
                // Sort numbers run from 0 in list order over the checked rows only, so checked
                // groups come before checked devices.
                data.setSortNum(selected.size());
                selected.add(data);
            }
        }
        return selected;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // The null check skips events that arrive before the adapter exists.
        if (event.what == 108 && mAdapter != null) {
            // The checks in force now, not the stored tiles, seed the rebuilt rows, so unsaved
            // picks survive and rows for devices no longer cached drop out.
            List<DisplayData> checked = getSelected();
            mAdapter.setNewData(toItems(SYSdk.getCacheInstance().getDeviceList(), SYSdk.getCacheInstance().getGroupList(), checked));
        }
    }
}
