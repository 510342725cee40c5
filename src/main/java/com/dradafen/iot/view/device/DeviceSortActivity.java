/*
 * Builds one list of sort entries from the cached devices (type 2) and groups (type 1) of the
 * current home, ordered by their stored sort numbers, and lets the user reorder it by dragging
 * rows up or down. A drag only swaps entries in mItems and the adapter. Nothing is sent until the
 * menu button in the title bar is tapped: it renumbers the list from 1 in its on-screen order and
 * sends it through HttpManager.updateSortList. On success the page posts event 22222 and closes.
 * On error it stays open with the dragged order.
 */
package com.dradafen.iot.view.device;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.SortData;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.net.api.HttpManager;

/**
 * The order of the devices and groups of the current home, as the home page shows them: drag
 * to reorder, save to send the new sort numbers (type 2 a device, 1 a group).
 */
public class DeviceSortActivity extends BaseActionActivity {
    /**
     * The adapter shows this list directly, so the drag callback and the save both work on it, and
     * its order is the order that gets saved.
     */
    private final List<SortData> mItems = new ArrayList<>();
    private BaseQuickAdapter<SortData, BaseViewHolder> mAdapter;
    private int homeId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_sort);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.device_sort_page_title), getString(R.string.common_btn_save));
    }

    @Override
    protected void initVariables() {
        // homeId is read before the entries are built because item() stamps each entry with it.
        homeId = SYSdk.getCacheInstance().getCurrentHomeId();
        // The cache holds the devices and groups of the current home only.
        for (DeviceModel device : SYSdk.getCacheInstance().getDeviceList()) {
            mItems.add(item(2, device.getDeviceId(), device.getSortNum()));
        }
        for (GroupModel group : SYSdk.getCacheInstance().getGroupList()) {
            mItems.add(item(1, group.getGroupId(), group.getSortNum()));
        }
        // The sort is ascending by sortNum. Collections.sort is stable, so entries with equal
        // numbers keep their insertion order, which puts such devices before such groups.
        Collections.sort(mItems, new Comparator<SortData>() {
            @Override
            public int compare(SortData o1, SortData o2) {
                return o1.getSortNum() - o2.getSortNum();
            }
        });
        mAdapter = new BaseQuickAdapter<SortData, BaseViewHolder>(android.R.layout.simple_list_item_1, mItems) {
            @Override
            protected void convert(BaseViewHolder helper, SortData item) {
                // The type tells AppHelper whether the id belongs to a device or a group.
                helper.setText(android.R.id.text1, AppHelper.getNameByIdAndType(item.getId(), item.getType()));
            }
        };
        RecyclerView rv = findViewById(R.id.rv_device);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        // Only up and down drags are enabled. The swipe flags are 0, so no swipe is started and
        // onSwiped stays empty.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // The list and the adapter are moved together so their positions stay in step.
                // Returning true tells ItemTouchHelper the move was applied.
                Collections.swap(mItems, from.getAdapterPosition(), to.getAdapterPosition());
                mAdapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(rv);
    }

    private SortData item(int type, int id, int sortNum) {
        SortData data = new SortData();
        data.setType(type);
        data.setHid(homeId);
        data.setId(id);
        data.setSortNum(sortNum);
        return data;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tb_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renumbering replaces the stored numbers: the order A, B, C becomes 1, 2, 3, so
                // gaps or duplicates in the old numbers disappear. This runs before the request,
                // so after a failed save mItems keeps the new numbers, while the cached models are
                // unchanged.
                for (int i = 0; i < mItems.size(); i++) mItems.get(i).setSortNum(i + 1);
                showProgress(R.string.global_tip_saving);
                HttpManager.getInstance().updateSortList(mItems, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissProgress();
                        ToastUtils.show(R.string.global_tip_save_success);
                        // The event is posted and the page closes only after the server accepts
                        // the order.
                        postEvent(EventMsgObjFactory.createEventMsgObj(22222));
                        finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        dismissProgress();
                        AppHelper.processNetworkError(code, msg);
                    }
                });
            }
        });
    }
}
