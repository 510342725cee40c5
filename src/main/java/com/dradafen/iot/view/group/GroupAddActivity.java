/*
 * Screen for creating a device group that starts from one device. It reads the home, device and
 * group ids from the Intent and builds a list: devices that may join come first, then a header and
 * the devices that may not. The user can toggle rows, select all and rename the group; save sends
 * the checked ids to the SDK. initView binds the views and registers the event bus, initVariables
 * fills mBeanList and creates mAdapter, and initListener relies on that adapter. A 10006 message
 * rebuilds the screen unless a save is in flight, which isCommiting tracks for both save and the
 * handler.
 */
package com.dradafen.iot.view.group;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.room.RoomIconActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupAddActivity extends BaseActionActivity {

    /**
     * Intent key for the device the group starts from; if that device is not in the cache, the
     * screen closes.
     */
    public static final String DEVICE_ID = "DEVICE_ID";
    /**
     * Intent key for an existing group; when it is absent the id is 0, and the screen is titled as
     * a new group.
     */
    public static final String GROUP_ID = "GROUP_ID";
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.ssi_name)
    DeviceSettingItem ssiName;

    /**
     * Written to preferences under data_room_edit_icon_index just before the icon picker opens.
     */
    int curIconIndex = -1;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.item_select_all)
    TextView mItemSelectAll;

    DeviceModel mDeviceModel;
    GroupModel mGroupModel;

    int deviceId;
    int editGroupId;

    HomeModel homeModel;
    int homeId;
    String groupName;
    GroupAddAdapter mAdapter;
    /**
     * Shared with mAdapter as its data, and cleared then refilled on each initVariables call.
     */
    List<ItemBean> mBeanList = new ArrayList<>();


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_add);
        ButterKnife.bind(this);
        initBlackStatusBar();
        // Registration lets onEventMainThread receive the 10006 refresh message.
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        // Clearing first keeps a rebuild triggered by 10006 from adding the rows twice.
        mBeanList.clear();
        // A true result means finish() has already been called, so the rest of the setup is
        // skipped.
        if (initGroupModel()) return;
        if (initDeviceModel()) return;
        // Must run before initGroupData, because isItemCheck reads mGroupModel to pre-check the
        // group's current devices.
        initGroup();

        initTitle();

        ssiName.setEnabled(true);
        initGroupData();
        groupName = getDeviceDefaultName();
        ssiName.setItemContent(groupName);

        tbMenu.setVisibility(View.VISIBLE);
        tbMenu.setText(R.string.common_btn_save);
        mAdapter = new GroupAddAdapter(mBeanList);
        rvDevice.setAdapter(mAdapter);
        rvDevice.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Turning off change animations lets notifyItemChanged redraw a toggled row without the
        // cross-fade.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rvDevice.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        updateSelectedDeviceText();
        updateSelectedAllDeviceText();
    }

    /**
     * True when every selectable row is checked; select-all flips it and
     * updateSelectedAllDeviceText recomputes it.
     */
    private boolean isAllCheck = false;

    /**
     * Example: with 3 selectable rows and 3 checked, the label shows unselect-all; with 0
     * selectable and 0 checked, the checkSize!=0 guard keeps it at select-all.
     */
    private void updateSelectedAllDeviceText() {
        int checkSize = mAdapter.getCheckSize();
        isAllCheck = checkSize == selectableAllDeviceNum && checkSize!=0;
        mItemSelectAll.setText(isAllCheck ? R.string.main_page_unselect_all : R.string.main_page_select_all);
        Drawable image = getResources().getDrawable(isAllCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
        // setCompoundDrawables draws nothing visible unless the drawable has bounds, so they are
        // set to its minimum size.
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        mItemSelectAll.setCompoundDrawables(null, null, image, null);
    }

    /**
     * Joins the suffix string, a space and the device name, then trims one character from the end
     * until the UTF-8 form fits 30 bytes. Example: eleven 3-byte CJK characters give 33 bytes, and
     * one trim leaves 30.
     */
    private String getDeviceDefaultName() {
        String defaultName = getString(R.string.group_default_name_suffix) + " " + AppHelper.getDeviceName(mDeviceModel);
        while (needDelete(defaultName)) {
            defaultName = defaultName.substring(0, defaultName.length() - 1);
            LogUtil.d(TAG, "getDeviceDefaultName() called defaultName=" + defaultName);
        }
        return defaultName;
    }

    private boolean needDelete(String defaultName) {
        // Counts UTF-8 bytes, not characters, so ASCII letters cost 1 byte each and CJK characters
        // cost 3.
        return defaultName.getBytes(StandardCharsets.UTF_8).length > 30;
    }


    private void updateSelectedDeviceText() {
        // Shows the prefix, the adapter's checked count and the noun that
        // AppHelper.getDeviceTranslate picks for that count.
        tvHint.setText(
                getString(R.string.room_edit_page_select_prefix)
                        + getString(R.string.blank_space)
                        + mAdapter.getCheckSize() //这里的数量
                        + getString(R.string.blank_space)
                        + AppHelper.getDeviceTranslate(mAdapter.getCheckSize()));
    }


    private void initGroup() {
        editGroupId = getIntent().getIntExtra(GROUP_ID, 0);
        // With no GROUP_ID extra this looks up id 0, and mGroupModel may be null; isItemCheck
        // allows for that.
        mGroupModel = SYSdk.getCacheInstance().getGroupForId(editGroupId);
    }

    /**
     * Returns true after calling finish() when the device is not cached, which makes initVariables
     * stop.
     */
    private boolean initDeviceModel() {
        deviceId = getIntent().getIntExtra(DEVICE_ID, 0);
        mDeviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        if (mDeviceModel == null) {
            LogUtil.e(TAG, "initVariables mDeviceModel==null");
            finish();
            return true;
        }
        return false;
    }

    private boolean initGroupModel() {
        // Falls back to the current home when no homeId extra is given; a home missing from the
        // cache closes the screen.
        homeId = getIntent().getIntExtra("homeId", SYSdk.getCacheInstance().getCurrentHomeId());
        homeModel = SYSdk.getCacheInstance().getHomeForId(homeId);
        if (homeModel == null) {
            LogUtil.e(TAG, "initVariables homeModel==null");
            finish();
            return true;
        }
        return false;
    }



    private void initTitle() {
        if (editGroupId == 0) {
            setTitleBar(getString(R.string.group_page_add_group));
        } else {
            // For an existing group, the details title is used when homeModel.isMember() is true,
            // and the edit title otherwise.
            if (homeModel.isMember()) setTitleBar(getString(R.string.group_page_group_details));
            else setTitleBar(getString(R.string.group_page_edit_group));
        }
    }

    /**
     * Counts the rows with state 1 or 2; the select-all label compares the checked count with this
     * number.
     */
    int selectableAllDeviceNum ;
    /**
     * The flag passed to getGroupDevices is the opposite of the one passed to
     * getGroupDevicesNoTheSameType, so each call gets its own set. The states are: 1 online
     * (selectable), 2 offline and not BLE mesh (still selectable), 3 offline BLE mesh (shown but
     * locked), and 4 in the lower section.
     */
    private void initGroupData() {
        //获取分组内所有设备
        boolean first = SYSdk.getResourceManager().getWirelessType(mDeviceModel.getProductId()) == WirelessType.BLE_MESH;
        boolean wifiOnly = first && mDeviceModel.getMainDeviceId() == 0;
        List<DeviceModel> allDeviceSelectAbleAndDisable = AppHelper.getGroupDevices(mDeviceModel, wifiOnly ? 1 : 0);
        selectableAllDeviceNum = 0;

        List<ItemBean> onLineBeens = new ArrayList<>();
        for (DeviceModel deviceModel : allDeviceSelectAbleAndDisable) {
            ItemBean beanModel = new ItemBean();
            if (AppHelper.isDeviceOnLine(deviceModel)){
                beanModel.state = 1;
                selectableAllDeviceNum++;
            }
            else if (AppHelper.isBleMeshDevice(deviceModel)){
                beanModel.state = 3;
            }else {
                beanModel.state = 2;
                selectableAllDeviceNum++;
            }
            beanModel.id = deviceModel.getDeviceId();
            beanModel.itemType = 2;
            beanModel.itemIcon = IconManager.getDeviceIcon(deviceModel.getProductId(),2);
            beanModel.itemTitle = AppHelper.getDeviceName(deviceModel);
            beanModel.itemHint = AppHelper.getRoomName(deviceModel.getRoomId());
            beanModel.itemHint2 = !AppHelper.isDeviceOnLine(deviceModel) ? AppHelper.getRedString("[" + getString(R.string.device_status_offline) + "]") : "";
            beanModel.itemCheck = isItemCheck(deviceModel, beanModel);
            beanModel.itemEnable = AppHelper.isDeviceOnLine(deviceModel) || !AppHelper.isBleMeshDevice(deviceModel);
            beanModel.createTime = deviceModel.getCreateTime();
            onLineBeens.add(beanModel);
        }
        // Each section is sorted on its own with ItemBean's ordering, so the header stays between
        // the two sections.
        Collections.sort(onLineBeens);
        mBeanList.addAll(onLineBeens);
        List<DeviceModel> returnList = AppHelper.getGroupDevicesNoTheSameType(mDeviceModel, wifiOnly ? 0 : 1);
        if (returnList != null && !returnList.isEmpty()) {
            //获取分组内不能选择的设备,加头,两种设备 云设备不能选择蓝牙Mesh和,蓝牙Mesh不能选择非蓝牙Mesh
            String deviceType = getString(wifiOnly ? R.string.group_gateway_devices : R.string.group_ble_device);
            String disableDevice =
                    getString(R.string.group_select_unable)
                            + "(<font color='red'>"
                            + deviceType
                            + "</font>)";
            ItemBean itemBean = new ItemBean(disableDevice);
            mBeanList.add(itemBean);

            List<ItemBean> disableBeens = new ArrayList<>();
            for (DeviceModel deviceModel : returnList) {
                ItemBean bean = new ItemBean();
                bean.id = deviceModel.getDeviceId();
                bean.itemType = 2;
                bean.itemIcon = IconManager.getDeviceIcon(deviceModel.getProductId(),2);
                bean.itemTitle = AppHelper.getDeviceName(deviceModel);
                bean.itemHint = AppHelper.getRoomName(deviceModel.getRoomId());
                bean.itemHint2 = AppHelper.isDeviceOnLine(deviceModel) ? "" : AppHelper.getRedString("[" + getString(R.string.device_status_offline) + "]");
                bean.createTime = deviceModel.getCreateTime();
                // State 4 rows are never pre-checked here, and the click handler ignores them.
                bean.state = 4;
                disableBeens.add(bean);
            }
            Collections.sort(disableBeens);
            mBeanList.addAll(disableBeens);
        }
    }

    private boolean isItemCheck(DeviceModel deviceModel, ItemBean beanModel) {
        // A row starts checked if the device is already in the edited group, or if it is the
        // starting device and its state is not 3. Example: when the starting device is offline BLE
        // mesh, it starts unchecked.
        return (mGroupModel != null
                && GroupHelper.getInstance().getDids(mGroupModel.getGroupId()).contains(deviceModel.getDeviceId())) ||
                (deviceModel.getDeviceId() == deviceId && beanModel.state != 3);
    }


    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean = mAdapter.getData().get(position);
                // Header rows (itemType 1) and locked rows (state 3 or 4) ignore taps. Any other
                // row flips its check, refreshes both texts and redraws only that position.
                if (itemBean.itemType == 1) return;
                LogUtil.d(TAG, "onItemClick() called with: itemBean = [" + itemBean + "]");
                //不能点击的item
                if (itemBean.state == 4 || itemBean.state == 3) return;
                itemBean.itemCheck = !itemBean.itemCheck;
                updateSelectedDeviceText();
                updateSelectedAllDeviceText();
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    @OnClick({R.id.tb_menu, R.id.ssi_name, R.id.ssi_icon, R.id.select_all})
    public void onViewClicked(View view) {
        // The fast double-click guard is keyed by view id, so a quick repeat on the same control
        // is ignored.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.select_all:
                boolean checkAll = !isAllCheck;
                // checkAll returns a count; 0 means no row could change, so a toast is shown and
                // isAllCheck is left as it was.
                int i = mAdapter.checkAll(checkAll);
                if(i == 0) {
                    ToastUtils.show(R.string.group_no_device_to_select);
                    return;
                }
                isAllCheck = checkAll;
                updateSelectedAllDeviceText();
                updateSelectedDeviceText();
                break;
            case R.id.tb_menu:
                save();
                break;
            case R.id.ssi_name:
                AlertEditDialog nameDialog = new AlertEditDialog(mContext, ssiName.getContent());
                // The dialog stays open until the text is non-empty and passes CheckPhoneUtil's
                // length check; only then are the row and groupName updated.
                nameDialog.setClickOkCancel(false);
                nameDialog.setEditListener(new AlertEditDialog.onEditListener() {
                    @Override
                    public void onText(String text) {
                        if (TextUtils.isEmpty(text)) {
                            ToastUtils.show(R.string.global_enter_name_tip);
                        } else if (CheckPhoneUtil.checkIfExceedMaxLength(text, "SYKJ")) {
                            ToastUtils.show(R.string.global_exceed_max_len_tips);
                        } else {
                            nameDialog.dismiss();
                            ssiName.setItemContent(text);
                            groupName = text;
                        }
                    }
                });
                nameDialog.setView(new EditText(mContext));
                nameDialog.show();
                break;
            case R.id.ssi_icon:
                SPUtil.put(mContext, "data_room_edit_icon_index", curIconIndex);
                // The icon picker is started with request code 10000.
                startActivityForResult(new Intent(mContext, RoomIconActivity.class), 10000);
                break;
        }
    }

    private void save() {
        // groupName holds the trimmed default until the dialog replaces it, so this check only
        // fails if the name was never filled.
        if (TextUtils.isEmpty(groupName)) {
            ToastUtils.show(R.string.global_enter_name_tip);
            return;
        }
        int[] devices = getDevices();
        if (devices.length == 0) {
            ToastUtils.show(R.string.group_page_select_no_device_tip);
            return;
        }
        showProgress(R.string.global_tip_saving);
        // The product id sent with the group comes from the first checked row in list order.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(devices[0]);
        String pid = deviceModel.getProductId();
        // Set before the request and cleared in both callbacks, so a 10006 refresh cannot rebuild
        // the list while the save is pending.
        isCommiting.set(true);
        SYSdk.getGroupInstance().addGroup(getDevices(), groupName, pid, new ResultCallBack<GroupModel>() {
            @Override
            public void onSuccess(GroupModel groupModel) {
                LogUtil.d(TAG, "onSuccess() called with: groupModel = [" + groupModel.getGroupId() + "]");
                dismissProgress();
                // On success it posts EventGroup(6) and a 20000 message asking for the home list,
                // closes this screen, then opens the group's device screen if its manifest names
                // an activity class.
                EventBus.getDefault().post(new EventGroup(6));
                postEvent(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST GroupEditActivity#save"));
                dismissProgress();
                finish();

                BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(GroupHelper.getPid(groupModel));
                if (deviceManifest != null) {
                    Class deviceActivityClass = deviceManifest.getDeviceConfig().getDeviceActivityClass();
                    if (deviceActivityClass != null) {
                        LogUtil.d(TAG, "onSuccess() called with: getGroupPid = [" + groupModel.getGroupPid() + "] groupName="+groupModel.getGroupName()+" clazz=" + deviceActivityClass);
                        startActivity(deviceActivityClass, groupModel.getGroupId(), 1);
                    }
                }
                isCommiting.set(false);
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                // On failure, AppHelper handles the code and message; the screen stays open so the
                // user can retry.
                AppHelper.processNetworkError(code, error);
                isCommiting.set(false);
            }
        });
    }
    /**
     * Collects the ids of the checked rows in list order into a primitive array for the SDK call.
     */
    private int[] getDevices() {
        List<Integer> list = new ArrayList<>();
        for (ItemBean itemBean : mAdapter.getData()) {
            if (itemBean.itemCheck)
                list.add(itemBean.id);
        }
        int[] sList = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            sList[i] = list.get(i);
        }
        return sList;
    }

    /**
     * 收到 10006 消息时重新加载页面,所属家庭已不存在时关闭页面
     * @param msgObject 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject msgObject) {
        if (msgObject.what == 10006){
            // The screen closes if its home is gone. A pending save or a screen already finishing
            // skips the rebuild; otherwise initListener runs again, because initVariables creates
            // a new adapter.
            if (SYSdk.getCacheInstance().getHomeForId(homeId) == null) finish();
            if (isCommiting.get()) return;
            //页面正在销毁时不再刷新
            if (isFinishing()) return;
            initVariables();
            initListener();
        }
    }
    /**
     * Shared by the save callbacks and the event handler; it is true only between sending a save
     * and getting its result.
     */
    private AtomicBoolean isCommiting = new AtomicBoolean(false);
}
