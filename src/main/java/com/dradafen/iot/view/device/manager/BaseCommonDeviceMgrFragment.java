/*
 * Lists the home's devices for choosing common devices, grouped under a title row per device type
 * or per room, chosen by the groupBy argument. rows() builds the adapter data and fills a parallel
 * list with the device id of each row. After a tap, keepChecks copies the device rows' checks into
 * the set held by the hosting CommonDeviceManagerActivity. Each refresh rebuilds the rows from the
 * cached device list and that shared set, so two fragments over the same activity show the same
 * choice. A device-list event (108) rebuilds the rows.
 */
package com.dradafen.iot.view.device.manager;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.data.bean.CommonDeviceBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.view.adpter.CommonDeviceManagerAdapter;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The home's devices under a title per device type (GROUP_BY_TYPE) or per room (GROUP_BY_ROOM);
 * a device row or a whole title is checked as a common device. The checks are those of the
 * CommonDeviceManagerActivity that holds the page, so both pages show the same choice.
 */
public class BaseCommonDeviceMgrFragment extends BaseActionFragment {
    public static final int GROUP_BY_TYPE = 0;
    public static final int GROUP_BY_ROOM = 1;
    /**
     * Bundle key for the grouping set by newInstance.
     */
    private static final String ARG_GROUP_BY = "groupBy";

    private CommonDeviceManagerAdapter mAdapter;
    /** The device of each row, -1 for a title row. */
    private final List<Integer> mRowDeviceIds = new ArrayList<>();
    private int mGroupBy;

    public static BaseCommonDeviceMgrFragment newInstance(int groupBy) {
        BaseCommonDeviceMgrFragment fragment = new BaseCommonDeviceMgrFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_GROUP_BY, groupBy);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Without arguments the list is grouped by type.
        mGroupBy = getArguments() == null ? GROUP_BY_TYPE : getArguments().getInt(ARG_GROUP_BY);
        RecyclerView rv = new RecyclerView(inflater.getContext());
        rv.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mAdapter = new CommonDeviceManagerAdapter(new ArrayList<CommonDeviceBean>());
        rv.setAdapter(mAdapter);
        return rv;
    }

    private Set<Integer> checkedIds() {
        // The fragment must sit in a CommonDeviceManagerActivity; its set is the one choice shared
        // by all the lists.
        return ((CommonDeviceManagerActivity) getActivity()).getCheckedIds();
    }

    @Override
    protected void initVariables() {
        // Registers for the device-list event before the first rebuild.
        registerEventBus();
        refresh();
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap changes that device's check in the adapter; the change is then copied
                // to the shared set.
                mAdapter.checkDevice(position);
                keepChecks();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap inside a title row checks or clears the whole group through the adapter;
                // every device row of it is then copied.
                mAdapter.checkTypeDevice(position);
                keepChecks();
            }
        });
    }

    /**
     * The device rows' checks go to the shared choice.
     */
    private void keepChecks() {
        List<CommonDeviceBean> rows = mAdapter.getData();
        // Both sizes bound the loop, so rows without a known id are skipped.
        for (int i = 0; i < rows.size() && i < mRowDeviceIds.size(); i++) {
            // Title rows (type 0) have no device and are skipped.
            if (rows.get(i).itemType != 1) continue;
            if (rows.get(i).itemCheck) checkedIds().add(mRowDeviceIds.get(i));
            else checkedIds().remove(mRowDeviceIds.get(i));
        }
    }

    /**
     * Shows the choice again, e.g. after the other page changed it.
     */
    public void refresh() {
        // Does nothing before the view exists or once the fragment is detached.
        if (mAdapter == null || getActivity() == null) return;
        mRowDeviceIds.clear();
        // Rebuilds all rows from the cached device list and the shared set, so checks made on the
        // other list show up here.
        mAdapter.setNewData(rows(SYSdk.getCacheInstance().getDeviceList(), mGroupBy, checkedIds(), mContext, mRowDeviceIds));
    }

    /**
     * A title row per type or room, then its devices; rowDeviceIds gets each row's device.
     */
    static List<CommonDeviceBean> rows(List<DeviceModel> devices, int groupBy, Set<Integer> checked, Context context,
                                       List<Integer> rowDeviceIds) {
        // LinkedHashMap keeps the titles in the order their first device appears; devices whose
        // rooms have the same name share one title.
        Map<String, List<DeviceModel>> groups = new LinkedHashMap<>();
        if (devices != null) {
            for (DeviceModel device : devices) {
                String title = groupBy == GROUP_BY_ROOM ? AppHelper.getRoomName(device.getRoomId()) : typeName(device, context);
                if (!groups.containsKey(title)) groups.put(title, new ArrayList<DeviceModel>());
                groups.get(title).add(device);
            }
        }
        List<CommonDeviceBean> rows = new ArrayList<>();
        // Links every device row to its title row by the group's number.
        int titleId = 0;
        for (Map.Entry<String, List<DeviceModel>> group : groups.entrySet()) {
            CommonDeviceBean title = new CommonDeviceBean();
            title.itemType = 0;
            title.titleId = titleId;
            title.itemName = group.getKey();
            // A title starts checked and is ANDed with each of its devices: with three devices of
            // which two are checked, the title ends unchecked.
            title.itemCheck = true;
            rows.add(title);
            // -1 keeps the id list aligned with the rows at title rows.
            rowDeviceIds.add(-1);
            for (DeviceModel device : group.getValue()) {
                CommonDeviceBean row = new CommonDeviceBean();
                row.itemType = 1;
                row.titleId = titleId;
                row.itemName = AppHelper.getDeviceName(device);
                row.itemIcon = IconManager.getDeviceIcon(device.getProductId(), 0);
                // A device is checked when its id is in the shared set.
                row.itemCheck = checked.contains(device.getDeviceId());
                title.itemCheck &= row.itemCheck;
                rows.add(row);
                rowDeviceIds.add(device.getDeviceId());
            }
            titleId++;
        }
        return rows;
    }

    private static String typeName(DeviceModel device, Context context) {
        BaseDeviceManifest manifest = AppHelper.getDeviceManifest(device.getProductId());
        // With no manifest or no product name, the product id itself becomes the title.
        int name = manifest == null ? 0 : manifest.getDeviceConfig().deviceProductName;
        return name == 0 ? device.getProductId() : context.getString(name);
    }

    /**
     * The home's devices changed (108): the rows follow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Only event 108 rebuilds the rows; other events are ignored.
        if (event.what == 108) refresh();
    }
}
