/*
 * Edits which devices belong to one group. initVariables reads the extras, builds an adapter over
 * mDevices whose check marks come from mChecked, and calls loadGroup, which fills mMembers with
 * the group's current device ids and mDevices from the cached device list. Save and move turn the
 * difference between mChecked and mMembers into sets of ids to add and remove for update, which
 * posts group and home events and closes the page on success. An event bus handler closes the page
 * when the group disappears from the cache.
 */
package com.dradafen.iot.view.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The devices of a group ("GROUP_ID"): the home's devices of the group's product, checked when
 * they belong to it. Save sends the devices added and removed; "move" takes the checked ones out
 * of the group at once; cancel restores the group as it is. "onlyEdit" (an empty group) opens
 * with nothing checked and the save menu alone.
 */
public class GroupEditActivity extends BaseActionActivity {
    RecyclerView rvDevice;
    TextView tbMenu;
    TextView tvHint;
    LinearLayout mLlBottomMenu;
    TextView mItemSelectAll;
    TextView mSelectAllTop;

    private int groupId;
    private boolean onlyEdit;
    private GroupModel mGroup;
    private final List<DeviceModel> mDevices = new ArrayList<>();
    private final Set<Integer> mChecked = new HashSet<>();
    private final Set<Integer> mMembers = new HashSet<>();
    private BaseQuickAdapter<DeviceModel, BaseViewHolder> mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        isNotAdminNeedToFinisPage = true;
        setContentView(R.layout.activity_group_edit);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.group_page_edit_group), getString(R.string.common_btn_save));
        // Registers this page for the @Subscribe handlers at the bottom.
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        // A missing GROUP_ID reads as 0.
        groupId = getIntent().getIntExtra("GROUP_ID", 0);
        onlyEdit = getIntent().getBooleanExtra("onlyEdit", false);
        mAdapter = new BaseQuickAdapter<DeviceModel, BaseViewHolder>(android.R.layout.simple_list_item_multiple_choice, mDevices) {
            @Override
            protected void convert(BaseViewHolder helper, DeviceModel item) {
                helper.setText(android.R.id.text1, AppHelper.getDeviceName(item) + "  " + AppHelper.getRoomName(item.getRoomId()));
                // Check marks are looked up by device id rather than by position, so they stay
                // correct after loadGroup rebuilds the list.
                helper.setChecked(android.R.id.text1, mChecked.contains(item.getDeviceId()));
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int id = mDevices.get(position).getDeviceId();
                // Toggles the mark: remove returns false when the id was not checked, and the id
                // is then added.
                if (!mChecked.remove(id)) mChecked.add(id);
                mAdapter.notifyItemChanged(position);
            }
        });
        rvDevice.setLayoutManager(new LinearLayoutManager(this));
        rvDevice.setAdapter(mAdapter);
        mLlBottomMenu.setVisibility(onlyEdit ? View.GONE : View.VISIBLE);
        loadGroup();
    }

    private void loadGroup() {
        mGroup = SYSdk.getCacheInstance().getGroupForId(groupId);
        if (mGroup == null) {
            ToastUtils.show(R.string.global_tip_group_not_exist);
            finish();
            return;
        }
        mMembers.clear();
        mMembers.addAll(GroupHelper.getInstance().getDids(groupId));
        mDevices.clear();
        String pid = GroupHelper.getPid(mGroup);
        // The cache holds the devices of the current home only.
        for (DeviceModel device : SYSdk.getCacheInstance().getDeviceList()) {
            // A device is listed when the group has no product id, when the device has the group's
            // product, or when it is already a member, so members of another product can still be
            // unchecked.
            if (pid == null || pid.equals(device.getProductId()) || mMembers.contains(device.getDeviceId())) {
                mDevices.add(device);
            }
        }
        mChecked.clear();
        // In onlyEdit mode nothing starts checked, so every checked device is an addition.
        if (!onlyEdit) mChecked.addAll(mMembers);
        tvHint.setText(mDevices.isEmpty() ? getString(R.string.group_no_device_to_select) : mGroup.getGroupName());
        mAdapter.notifyDataSetChanged();
    }

    public void onViewClicked(View view) {
        // tb_menu: save the checked devices as the group.
        Set<Integer> add = new HashSet<>(mChecked);
        // Example: members {1, 2} with checked {2, 3} give add {3} and remove {1}.
        add.removeAll(mMembers);
        Set<Integer> remove = new HashSet<>(mMembers);
        remove.removeAll(mChecked);
        // onlyEdit never removes anything, so unchecked members stay in the group.
        if (onlyEdit) remove.clear();
        // Refuses a save that would leave the group empty: members {1} with nothing checked give 1
        // + 0 - 1 = 0.
        if (mMembers.size() + add.size() - remove.size() <= 0) {
            ToastUtils.show(R.string.group_page_select_no_device_tip);
            return;
        }
        update(add, remove);
    }

    public void onMenuViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_select_all:
            case R.id.select_all_top:
                // Select all compares counts: when every listed device is checked it clears them
                // all, otherwise it checks all, and both labels flip to match.
                boolean all = mChecked.size() == mDevices.size();
                mChecked.clear();
                if (!all) {
                    for (DeviceModel device : mDevices) mChecked.add(device.getDeviceId());
                }
                mItemSelectAll.setText(all ? R.string.main_page_select_all : R.string.main_page_unselect_all);
                mSelectAllTop.setText(all ? R.string.main_page_select_all : R.string.main_page_unselect_all);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.menu_move:
                Set<Integer> remove = new HashSet<>(mChecked);
                // Only checked devices that are already members can be moved out.
                remove.retainAll(mMembers);
                if (remove.isEmpty()) return;
                // Moving every member would empty the group, so it is refused in the same way as
                // an empty save.
                if (remove.size() >= mMembers.size()) {
                    ToastUtils.show(R.string.group_page_select_no_device_tip);
                    return;
                }
                update(new HashSet<Integer>(), remove);
                break;
            case R.id.item_cancel:
                // Reloads from the cache and drops any unsaved checks.
                loadGroup();
                break;
        }
    }

    private static int[] toArray(Set<Integer> ids) {
        int[] array = new int[ids.size()];
        int i = 0;
        // Unboxes the ids in the set's iteration order.
        for (int id : ids) array[i++] = id;
        return array;
    }

    private void update(Set<Integer> add, Set<Integer> remove) {
        showProgress(R.string.global_tip_saving);
        // The group keeps its name; only the device lists change.
        SYSdk.getGroupInstance().updateGroup(groupId, toArray(add), toArray(remove), mGroup.getGroupName(), UpdateType.UPDATE_DEVICE, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                ToastUtils.show(R.string.global_tip_save_success);
                // Other pages learn of the change through EventGroup 80001 carrying this group id
                // and through a 20000 message tagged with its source.
                EventBus.getDefault().post(new EventGroup(80001).append(groupId));
                postEvent(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST GroupEditActivity#save"));
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGroup event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // On a 10006 message the group is looked up again, and the page closes if the cache no
        // longer has it.
        if (event.what == 10006 && SYSdk.getCacheInstance().getGroupForId(groupId) == null) {
            ToastUtils.show(R.string.global_tip_group_not_exist);
            finish();
        }
    }
}
