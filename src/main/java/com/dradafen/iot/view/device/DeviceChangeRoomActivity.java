/*
 * Lists the items from AppHelper.getItemBeans as a single-choice list, with the item whose id
 * equals the device's room id checked, and on a tap asks the server to put the device under the
 * tapped id in the current home. initVariables looks the device up in the SDK cache by the id from
 * getStartType and builds the list. moveTo sends the request and, on success, changes the cached
 * device's room id, posts event 20000 and closes. Event 10006 arriving while the device is gone
 * from the cache also closes the page.
 */
package com.dradafen.iot.view.device;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Moves a device (intentCode) to another room of the current home, the way the home page's move
 * menu moves several.
 */
public class DeviceChangeRoomActivity extends BaseActionActivity {
    private int deviceId;
    private DeviceModel mDevice;
    private List<ItemBean> mRooms;
    private BaseQuickAdapter<ItemBean, BaseViewHolder> mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_change_room);
        initBlackStatusBar();
        setTitleBar(getString(R.string.device_change_room_page_title));
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        // If the cache has no device with this id, the page finishes and returns before the
        // adapter or the list is set up.
        deviceId = getStartType();
        mDevice = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        if (mDevice == null) {
            finish();
            return;
        }
        mRooms = AppHelper.getItemBeans();
        mAdapter = new BaseQuickAdapter<ItemBean, BaseViewHolder>(android.R.layout.simple_list_item_single_choice, mRooms) {
            @Override
            protected void convert(BaseViewHolder helper, ItemBean item) {
                helper.setText(android.R.id.text1, item.itemTitle);
                // The check is worked out again on every bind from mDevice's room id, so after a
                // move notifyDataSetChanged alone moves it to the new row.
                helper.setChecked(android.R.id.text1, item.id == mDevice.getRoomId());
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                moveTo(mRooms.get(position).id);
            }
        });
        RecyclerView rv = findViewById(R.id.rv_room);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
    }

    private void moveTo(final int roomId) {
        // Tapping the row that is already checked sends nothing.
        if (roomId == mDevice.getRoomId()) return;
        // The request maps a room id to the ids to put in it; moving device 7 to room 3 sends {3:
        // [7]} for the current home.
        Map<Integer, List<Integer>> map = new HashMap<>();
        map.put(roomId, new ArrayList<>(Collections.singletonList(deviceId)));
        showProgress(R.string.global_tip_move_ing);
        SYSdk.getRoomInstance().updateRoomDevice(SYSdk.getCacheInstance().getCurrentHomeId(), map, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                // Only the cached model is changed here. The event posted next carries a source
                // tag naming REQUEST_HOME_LIST and this method.
                mDevice.setRoomId(roomId);
                mAdapter.notifyDataSetChanged();
                ToastUtils.show(R.string.global_tip_move_success);
                postEvent(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST DeviceChangeRoomActivity#move"));
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                // On failure the page stays open and the check does not move, because mDevice was
                // not touched.
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Any other event, or 10006 while the device is still cached, is ignored.
        if (event.what == 10006 && SYSdk.getCacheInstance().getDeviceForId(deviceId) == null) {
            finish();
        }
    }
}
