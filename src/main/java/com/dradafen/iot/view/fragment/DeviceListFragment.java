/*
 * Shows the cards of one room, or of the whole home when the room id is 0, in a RecyclerView grid
 * driven by HomeAdapter. loadDeviceList builds the cards from the SDK cache, and initHomeList or
 * deviceAllChange hand them to the adapter, using one column when the add card is shown and two
 * otherwise. EventBus events redraw one card or rebuild the whole list. Taps open control screens
 * or toggle power, and a long press enters menu mode, where the hosting MainActivity's menu
 * callbacks select all, delete or move the checked cards. selectedCardList holds the checked card
 * keys across rebuilds, and initVariables must run before initListener because the listeners are
 * attached to the adapter it creates.
 */
package com.dradafen.iot.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.manridy.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.SpacesItemDecoration2;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.event.EventHomeMenuHide;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.helper.ctl.ControlModelCreateFactory;
import com.dradafen.iot.key.constant.Constant;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.manager.view.OnMainViewAction;
import com.dradafen.iot.manifest.camera.CameraManifest;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.dialog.MoveDeviceDialog;
import com.dradafen.iot.ui.dialog.WifiDisableDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.adpter.CustomGridLayoutManager;
import com.dradafen.iot.view.adpter.HomeAdapter;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.iot.view.group.GroupEditActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.realplay.EZRealPlayActivity;
import com.videogo.ui.util.EZUtils;
import com.syvevan.mvp.lock.activity.LockManagerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备列表页面
 */
public class DeviceListFragment extends BaseActionFragment implements OnMainViewAction {
    private static final String TAG = "DeviceListFragment";
    /**
     * The list and empty-state views; initHomeList uses both without null checks, while
     * deviceAllChange checks llEmpty before touching it.
     */
    RecyclerView rvDevice;
    LinearLayout llEmpty;
    Unbinder unbinder;

    /**
     * Holds the shown cards and the menu-mode selection; it is null until initHomeList runs, which
     * is why the public menu callbacks check it first.
     */
    private HomeAdapter homeAdapter;
    /**
     * 房间ID
     */
    private int curRid;
    /**
     * The last list built by loadDeviceList; each full refresh replaces it with a new list that is
     * then handed to the adapter.
     */
    private List<CardBean> curCardList = new ArrayList<>();
    private WifiDisableDialog wifiDisableDialog = null;
    /**
     * Set in onAttach only when the host is a MainActivity; otherwise it stays null, so every menu
     * update checks it first.
     */
    private MainActivity mMainActivity;
    /**
     * 已选中的卡片key列表，用于重新加载列表后保持选中状态
     */
    private List<String> selectedCardList = new ArrayList<>();
    /**
     * The decoration and layout manager are kept so deviceAllChange can switch between one and two
     * columns without recreating them.
     */
    private SpacesItemDecoration2 itemDecoration;
    private GridLayoutManager layoutManager;


    /**
     * Stores the room id and index in the arguments bundle; only the room id is read back, in
     * initView.
     */
    public static DeviceListFragment newInstance(int rId, int rIndex) {
        DeviceListFragment fragment = new DeviceListFragment();
        //创建Bundle对象，用于存放数据
        Bundle data = new Bundle();
        //添加要传递的参数
        data.putInt("fragment_room_id", rId);
        data.putInt("fragment_room_index", rIndex);
        //将要传递的参数设置给Fragment
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers with EventBus before delegating to the base onCreateView, so the
        // onEventMainThread handlers start receiving events once the view exists.
        registerEventBus();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_device_list, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing argument yields 0, which loadDeviceList treats as the whole-home list.
            curRid = bundle.getInt("fragment_room_id", 0);
            LogUtil.d(TAG, "initView() called with: curRid = [" + curRid + "]");
        }
        unbinder = ButterKnife.bind(this, root);
        getHomeFragment();
        return root;
    }

    @Override
    protected void initVariables() {
        initHomeList();
    }

    private void initHomeList() {
        // The add card is present only when there are no devices, keys or groups, so a single
        // column lets it fill the width; any other list lays cards out two per row.
        curCardList = loadDeviceList(curRid);
        int spanCount;
        if (isShowAddView(curCardList)) {
            spanCount = 1;
        } else {
            spanCount = 2;
        }
        layoutManager = new CustomGridLayoutManager(mContext, spanCount);
        rvDevice.setLayoutManager(layoutManager);
        //RecyclerView中Item间隔
        itemDecoration = new SpacesItemDecoration2(spanCount, SizeUtils.dp2px(15), false);
        homeAdapter = new HomeAdapter(curCardList);
        homeAdapter.setHasStableIds(true);
        homeAdapter.openLoadAnimation();
        rvDevice.setAdapter(homeAdapter);
        rvDevice.addItemDecoration(itemDecoration);
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);

        if (AppHelper.isNvcApp()) {
            /* NVC 版本不显示空视图 */
            llEmpty.setVisibility(View.GONE);
        } else {
            // A list holding only the add card has size 1, so the empty view stays hidden; it
            // shows only for a list with no cards at all.
            llEmpty.setVisibility(curCardList.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void initListener() {
        // Depends on homeAdapter, so initVariables must have created it before this runs.
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // A second tap on a view with the same id within 500 ms is dropped.
                    if (ButtonFastUtil.isFastDoubleClick(view.getId(), 500)) return;
                    // Normal cards are devices or groups; key cards carry only a name and are
                    // matched against the shared key list.
                    if (homeAdapter.getData().get(position).cardType == CardBean.CARD_NORMAL) {
                        if (!homeAdapter.isMenuMode()) {
                            // Outside menu mode a tap opens the control screen, which needs a
                            // network connection unless AppHelper reports the card's device or
                            // group as BLE mesh.
                            if (NetStatusUtil.isConnected(App.getApp()) || AppHelper.isBleMeshDevice(homeAdapter.getData().get(position).deviceModel) || AppHelper.isBleMeshGroup(homeAdapter.getData().get(position).mGroupModel))
                                startDeviceActivity(position);
                            else {
                                ToastUtils.show(R.string.global_tip_network_error);
                            }
                        } else {
                            CardBean cardBean = homeAdapter.getData().get(position);
                            // In menu mode a tap toggles the card's checked state instead of
                            // opening anything.
                            checkDevice(position);
                        }
                    } else if (homeAdapter.getData().get(position).cardType == CardBean.CARD_KEY) {
                        // Every key whose name equals the card name is checked: a status of 0
                        // opens LockManagerActivity with that key, and any other status shows an
                        // expired-key toast.
                        for (int i = 0; i < Constant.mKeysBeanList.size(); i++) {
                            if (homeAdapter.getData().get(position).cardName.equals(Constant.mKeysBeanList.get(i).getName())) {
                                if (Constant.mKeysBeanList.get(i).getStatus() == 0) {
                                    Intent intent = new Intent(mContext, LockManagerActivity.class);
                                    intent.putExtra("KEY", Constant.mKeysBeanList.get(i));
                                    mContext.startActivity(intent);
                                } else {
                                    com.blankj.utilcode.util.ToastUtils.showShort("当前钥匙已失效");
                                }

                            }
                        }
                    }

                } catch (Exception e) {
                    // Any exception, such as a position past the end of the data, is printed and
                    // the tap is ignored.
                    e.printStackTrace();
                }
            }
        });

        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (homeAdapter.getData().get(position).cardType == CardBean.CARD_NORMAL) {/*可能为 设备 或 分组*/
                        if (!homeAdapter.isMenuMode()) {
                            // Only the icon view acts as the switch here; other child views do
                            // nothing outside menu mode.
                            if (view.getId() == R.id.item_icon) {/*点击的是开关*/
                                LogUtil.d(TAG, "onItemChildClick() called with:  position = [" + position + "]");
                                if (NetStatusUtil.isConnected(App.getApp()) || AppHelper.isBleMeshDevice(homeAdapter.getData().get(position).deviceModel) || AppHelper.isBleMeshGroup(homeAdapter.getData().get(position).mGroupModel)) {
                                    deviceOnOff(view, position);
                                } else {
                                    ToastUtils.show(R.string.global_tip_network_error);
                                }
                            }
                        } else {
                            if (homeAdapter.getData().get(position).cardType == CardBean.CARD_NORMAL) {
                                // In menu mode any child click on a normal card toggles its
                                // selection, the same as a tap on the card.
                                checkDevice(position);
                            }
                        }
                    } else {/*点击的是添加设备按钮*/
                        // Non-normal cards reach here; only the add_device view opens the
                        // add-device screen.
                        if (view.getId() == R.id.add_device) {
                            startActivity(AddDeviceNewActivity.class);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        homeAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // A long press does nothing unless checkNetConnect reports a connection.
                    if (checkNetConnect(getActivity())) {
                        // Records this page in the HomeFragment's mCurrentFragment field, so the
                        // menu actions that follow act on this list.
                        if (getHomeFragment() != null)
                            getHomeFragment().mCurrentFragment = DeviceListFragment.this;
                        if (homeAdapter.getData().get(position).cardType == CardBean.CARD_NORMAL) {
                            LogUtil.d(TAG, "onItemLongClick()  this = [" + DeviceListFragment.this + "]");
                            CardBean cardBean = homeAdapter.getData().get(position);
                            // Only the current home's admin may enter menu mode; other members see
                            // a permission tip.
                            if (!AppHelper.isCurrentHomeAdmin()) {
                                ToastUtils.show(R.string.home_page_long_press_auth_tip);
                            } else {
                                /* 1：设备菜单，2：分组菜单 */
                                int menuType = cardBean.deviceModel != null ? 1 : 2;
                                if (!homeAdapter.isMenuMode()) {
                                    // On first entry the adapter switches to menu mode for this
                                    // card type, and the menu is given the count of selectable
                                    // cards (cards of this type minus shared ones) together with
                                    // the checked count.
                                    homeAdapter.setMenuMode(menuType, true, false);
                                    if (mMainActivity != null) {
                                        mMainActivity.showMenu(menuType);
                                        mMainActivity.updateMenu(new int[]{homeAdapter.getItemCountByMenuType() - homeAdapter.getSharedNum(), homeAdapter.getCheckNum()});
                                    }
                                } else {
                    /*不重置已选中状态，*/
                                    if (mMainActivity != null)
                                        mMainActivity.showMenu(menuType);
                                }
                                if (getHomeFragment() != null)
                                    getHomeFragment().showMenu(menuType);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns true so the long press is consumed and no click follows.
                return true;
            }
        });
    }

    /**
     * Toggles the card through the adapter, then copies its new state into selectedCardList; the
     * key is removed first and added back only when checked, so the list never holds it twice.
     */
    private void checkDevice(int position) {
        CardBean cardBean = homeAdapter.checkDevice(position);
        if (cardBean != null) {
            selectedCardList.remove(cardBean.getCardKey());
            if (cardBean.cardCheck) {
                selectedCardList.add(cardBean.getCardKey());
            }
        }
        // The menu receives a pair: cards of the current menu type that are not shared, and cards
        // currently checked.
        if (mMainActivity != null)
            mMainActivity.updateMenu(new int[]{homeAdapter.getItemCountByMenuType() - homeAdapter.getSharedNum(), homeAdapter.getCheckNum()});
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        if (event == null)
            return;
        switch (event.what) {
            case 22220:
                // This code rebuilds the list only on the whole-home page; room pages ignore it.
                if (curRid == 0)
                    deviceAllChange();
                break;
            case 22004:
                // Redraws only the card of the device id carried in event.object, which is cast to
                // Integer.
                deviceChange((Integer) event.object);
                break;
            case 108:
            case 22221:
            case 22222:
            case 22223:
            case 22232:
                // These codes rebuild the whole list on every page, whatever its room.
                deviceAllChange();
                break;
            case 102:
                int deviceId = (Integer) event.object;
                // The device's own card is redrawn first; if the device belongs to a group, the
                // whole list is rebuilt as well, since on the whole-home page grouped devices
                // appear only through their group card.
                deviceChange(deviceId);

                /* 设备在分组中时，需要刷新整个列表 */
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
                if (deviceModel != null && GroupHelper.getInstance().isDeviceInGroup(deviceModel.getDeviceId()))
                    deviceAllChange();
                break;
            default:
                break;
        }
    }

    /**
     * 分组变化时刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGroup event) {
        // Group cards exist only on the whole-home page, so room pages ignore group events.
        if (curRid != 0) return;
        switch (event.getWhat()) {
            case 3:
            case 5:
            case 6:
            case 80001:
            case 80002:
                deviceAllChange();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新所有的设备卡片
     */
    public void deviceAllChange() {
        try {
            //1、刷新设备列表或者分组列表
            curCardList = loadDeviceList(curRid);
            //2、是否显示添加按钮，显示时，列数是1，否则就是2
            int spanCount;
            // For example, a room with no devices and no keys gets the add card and one column,
            // while a room with three devices gets two columns.
            spanCount = isShowAddView(curCardList) ? 1 : 2;
            //3、更新空视图显示
            if (llEmpty != null) {
                if (AppHelper.isNvcApp()) {
                    /* NVC 版本不显示空视图 */
                    llEmpty.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(curCardList.size() == 0 ? View.VISIBLE : View.GONE);
                }
            }
            // The decoration and the layout manager get the new span count before setNewData, so
            // spacing matches the columns the new data is laid out in.
            itemDecoration.setSpanCount(spanCount);
            layoutManager.setSpanCount(spanCount);
            // The freshly built list replaces the adapter data; the previous curCardList is no
            // longer referenced here.
            homeAdapter.setNewData(curCardList);
        } catch (Exception e) {
            // Exceptions, for example when called before initHomeList has created the adapter and
            // layout objects, are printed and the refresh is skipped.
            e.printStackTrace();
        }
    }

    /**
     * 刷新某个设备卡片
     */
    public void deviceChange(int deviceId) {
        try {
            // Delegates to the adapter; exceptions are printed so an event cannot crash the page.
            homeAdapter.updateOnceDevice(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据房间ID加载该房间内的设备列表
     * 若房间id 为0，则加载全局的设备列表
     */
    public List<CardBean> loadDeviceList(int roomId) {
        // Result order: device cards (or the add card), then group cards, and on the whole-home
        // page a sort followed by key cards. For example, three devices with one of them in a
        // group, one group and two keys give two device cards and one group card sorted together,
        // then the two key cards, five cards in all.
        List<CardBean> dataList = new ArrayList<>();
        List<DeviceModel> deviceList = null;
        List<GroupModel> groupList = null;

        /*若房间id 为0，则加载全局的设备列表*/
        if (roomId == 0) {
            deviceList = SYSdk.getCacheInstance().getDeviceList();
            // Groups are read only for room 0, so a room page never shows group cards.
            groupList = SYSdk.getCacheInstance().getGroupList();
        } else {/*否则，加载该房间的设备列表*/
            // Room pages read the devices of the current home's given room from the cache.
            deviceList = SYSdk.getCacheInstance().getDeviceList(SYSdk.getCacheInstance().getCurrentHomeId(), roomId);
        }

        if (null != deviceList && 0 < deviceList.size()) {
            for (DeviceModel deviceModel : deviceList) {
                // The room name is set on each device model before the group check, so grouped
                // devices get it too.
                deviceModel.setRoomName(AppHelper.getRoomName(deviceModel.getRoomId()));
                // On the whole-home page a device that belongs to a group is left out and
                // represented by its group card.
                if (GroupHelper.getInstance().isDeviceInGroup(deviceModel.getDeviceId()) && roomId == 0)
                    continue;
                CardBean cardBean = new CardBean(deviceModel, CardBean.CARD_NORMAL);
                // Restores the checked state from selectedCardList by card key, so menu-mode
                // choices survive a rebuild.
                if (selectedCardList.contains(cardBean.getCardKey())) {
                    cardBean.cardCheck = true;
                }
                dataList.add(cardBean);
            }
        } else if ((Constant.mKeysBeanList == null || Constant.mKeysBeanList.isEmpty())
                && (null == groupList || 0 == groupList.size())) {
            /*没有设备、钥匙和分组时，显示添加设备卡片*/
            dataList.add(new CardBean(CardBean.CARD_ADD));
        }

        // Group cards are added only when BrandType.SYKJ's name equals "SYKJ".
        if ("SYKJ".equals(BrandType.SYKJ.getName())) {
            if (groupList != null && 0 < groupList.size()) {
                for (GroupModel groupModel : groupList) {
                    CardBean cardBean = new CardBean(groupModel, CardBean.CARD_NORMAL);
                    // Group cards restore their checked state by card key, the same way device
                    // cards do.
                    if (selectedCardList.contains(cardBean.getCardKey())) {
                        cardBean.cardCheck = true;
                    }
                    dataList.add(cardBean);
                }
            }
        }
        /* 全局列表排序后，在末尾追加钥匙卡片 */
        if (roomId == 0) {
            // Sorts device and group cards by CardBean's natural ordering; key cards are added
            // afterwards, so they always end the list.
            Collections.sort(dataList);
            if (Constant.mKeysBeanList != null && Constant.mKeysBeanList.size() > 0) {
                for (int i = 0; i < Constant.mKeysBeanList.size(); i++) {
                    // Key cards get only a type and a name, with no device or group model.
                    CardBean cardBean = new CardBean();
                    cardBean.cardType = CardBean.CARD_KEY;
                    cardBean.cardName = Constant.mKeysBeanList.get(i).getName();
                    dataList.add(cardBean);

                }
            }
        }
        return dataList;
    }

    /**
     * Appends a key card with a fixed name directly to curCardList without a rebuild; the next
     * loadDeviceList builds a new list whose key cards come only from the shared key list.
     */
    public void setKeyNotifi() {
        CardBean cardBean = new CardBean();
        cardBean.cardType = CardBean.CARD_KEY;
        cardBean.cardName = "指纹锁";
        curCardList.add(cardBean);
    }

    /**
     * 启动设备控制页面
     */
    private void startDeviceActivity(int position) {
        try {
            // A position beyond the adapter data is only logged.
            if (homeAdapter.getData().size() > position) {
                final CardBean cardBean = homeAdapter.getData().get(position);
                if (cardBean.cardType == CardBean.CARD_ADD) {/* 点击的是添加卡片*/
                    startActivity(AddDeviceNewActivity.class);
                } else if (cardBean.cardType == CardBean.CARD_NORMAL || cardBean.cardType == CardBean.CARD_STRIP) {
                    if (cardBean.deviceModel != null) {
                        String pid = cardBean.deviceModel.getProductId();
                        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(pid);
                        if (null != deviceManifest) {
                            // Camera products skip the manifest's activity class and go through
                            // the EZOpenSDK playback flow instead.
                            if (deviceManifest instanceof CameraManifest) {

                                startCameraPlayActivity(cardBean);
                                return;
                            }

                            Class clazz;
                            // A manifest without an activity class is only logged, and nothing
                            // opens.
                            if ((clazz = deviceManifest.getDeviceConfig().getDeviceActivityClass()) != null) {
                                startActivity(clazz, cardBean.deviceModel.getDeviceId());
                            } else {
                                LogUtil.w(TAG, "startDeviceActivity() called with: position = [" + position + "] clazz=null pid=[" + pid + "]");
                            }
                        } else {
                            // No manifest for the product id: the user sees an unsupported-device
                            // toast.
                            ToastUtils.show(getString(R.string.x0032));
                            LogUtil.w(TAG, "startDeviceActivity() called with: position = [" + position + "] deviceManifest=null pid=[" + pid + "]");
                        }
                    } else if (cardBean.mGroupModel != null) {
                        // Empty groups are handed to processEmptyGroup, which returns true so
                        // nothing opens.
                        if (processEmptyGroup(cardBean)) return;
                        // The group's manifest comes from the product id that GroupHelper derives
                        // for it; CONTROL_TYPE tells the control screen that intentCode holds a
                        // group id rather than a device id.
                        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(GroupHelper.getPid(cardBean.mGroupModel));
                        if (null != deviceManifest) {
                            Class clazz;
                            if ((clazz = deviceManifest.getDeviceConfig().getDeviceActivityClass()) != null) {
                                Intent intent = new Intent(mContext, clazz);
                                intent.putExtra("CONTROL_TYPE", ControlModelCreateFactory.TYPE_GROUP);
                                intent.putExtra("intentCode", cardBean.mGroupModel.getGroupId());
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils.show(getString(R.string.x0032));
                        }
                    }
                }
            } else {
                LogUtil.d(TAG, "startDeviceActivity() error with: position = [" + position + "]");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理没有设备的分组：管理员可删除或编辑分组，其他成员只提示
     *
     * @param cardBean
     * @return 分组为空时返回true
     */
    private boolean processEmptyGroup(CardBean cardBean) {
        // A group counts as empty when its device list is null or AppHelper reports a real size of
        // 0.
        if (cardBean.mGroupModel.getGroupDeviceList() == null || AppHelper.getGroupListRealSize(cardBean.mGroupModel) == 0) {
            if (!AppHelper.isCurrentHomeAdmin()) {
                ToastUtils.show(R.string.gourp_no_device_tip);
            } else {
                // Admins get a dialog whose two listeners delete the group or open
                // GroupEditActivity in edit-only mode for it.
                new AlertMsgDialog(getContext(), "", getString(R.string.gourp_no_device_tip),
                        R.string.group_mgr, R.string.group_page_delete_group, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SYSdk.getGroupInstance().deleteGroup(cardBean.mGroupModel.getGroupId(), new ResultCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                dismissProgress();
                                // Posts EventGroup with what 5 and the group id; the EventGroup
                                // handler rebuilds the whole-home page for that code.
                                EventBus.getDefault().post(new EventGroup(5).append(Integer.valueOf(cardBean.mGroupModel.getGroupId())));
                            }

                            @Override
                            public void onError(String errorCode, String error) {
                                AppHelper.processNetworkError(errorCode, error);
                            }
                        });
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), GroupEditActivity.class);
                        intent.putExtra("GROUP_ID", cardBean.mGroupModel.getGroupId());
                        intent.putExtra("onlyEdit", true);
                        startActivity(intent);
                    }
                }).show();
            }
            // Returns true for admins and members alike whenever the group is empty, so callers
            // stop there.
            return true;
        }
        return false;
    }

    /**
     * 当前首页是否是编辑模式
     */
    public boolean isMenuMode() {
        try {
            // Returns false until the adapter exists; any exception is printed and also gives
            // false.
            LogUtil.i(TAG, "isMenuMode homeAdapter=" + homeAdapter);
            return homeAdapter != null && homeAdapter.isMenuMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设备开关
     */
    private void deviceOnOff(View view, int position) {
        // Acts only for the icon or on/off views; any other view id is ignored.
        if (view.getId() == R.id.item_icon ||
                view.getId() == R.id.item_onoff) {
            try {
                CardBean cardBean = homeAdapter.getData().get(position);
                boolean isOnOff;
                if (cardBean.deviceModel != null) {
                    DeviceModel device = cardBean.deviceModel;
                    BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(device.getProductId());
                    if (deviceManifest == null) {
                        ToastUtils.show(getString(R.string.x0030));
                        LogUtil.w(TAG, "deviceOnOff: 不支持的设备类型");
                        return;
                    }
                    // Products whose config has no on/off capability ignore the tap silently,
                    // before any animation runs.
                    if (!deviceManifest.getDeviceConfig().isHaveOnOff()) {
                        return;
                    }
                    if (view.getId() == R.id.item_icon)
                        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.img_press));
                    // The command is the inverse of the current state; for example, a device
                    // reported on is sent off.
                    isOnOff = !DeviceHelper.isOnOff(device);
                    // Offline devices only get a hint, and no command is sent.
                    if (AppHelper.isDeviceOnLine(device)) {
                        DeviceHelper.getInstance().controlDeviceOnoff(device, isOnOff);
                    } else {
                        ToastUtils.show(R.string.device_off_line_hint);
                    }
                } else if (cardBean.mGroupModel != null) {

                    // Empty groups are handled before the 300 ms guard, so their tip or dialog
                    // appears on every tap.
                    if (processEmptyGroup(cardBean)) return;
                    /*防止误触，同一设备300毫秒内不能发送指令*/
                    if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
                        LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
                        return;
                    }

                    // Here the group's manifest is looked up by the group's own pid, while
                    // startDeviceActivity uses GroupHelper.getPid.
                    BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(cardBean.mGroupModel.getGroupPid());
                    if (deviceManifest == null) {
                        LogUtil.w(TAG, "deviceOnOff: 不支持的群组类型");
                        ToastUtils.show(getString(R.string.x0031));
                        return;
                    }
                    if (!deviceManifest.getDeviceConfig().isHaveOnOff()) {
                        return;
                    }

                    if (view.getId() == R.id.item_icon)
                        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.img_press));

                    isOnOff = !GroupHelper.isOnOff(cardBean.mGroupModel);

                    // Offline groups get the same hint as offline devices and receive no command.
                    if (GroupHelper.isOnLine(cardBean.mGroupModel)) {
                        GroupHelper.getInstance().controlGroupOnOff(cardBean.mGroupModel, isOnOff);
                    } else {
                        ToastUtils.show(R.string.device_off_line_hint);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断是否显示添加设备卡片
     *
     * @param list
     * @return 里面有类型为5的添加卡片，返回true，否则返回false
     */
    public boolean isShowAddView(List<CardBean> list) {
        // Stops at the first add card; an empty list returns false.
        for (CardBean cardBean : list) {
            if (cardBean.cardType == CardBean.CARD_ADD) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取Home
     */
    public HomeFragment getHomeFragment() {
        // Searches this fragment's FragmentManager for the first HomeFragment; returns null when
        // the fragment is not attached or no such fragment is found.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof HomeFragment)
                    return (HomeFragment) fragment;
            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate() called " + this + " curRid=[" + curRid + "]");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        LogUtil.d(TAG, "onStart() called" + this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(TAG, "onDestroyView() called" + this);
        // Releases the ButterKnife binding made in initView, so initView must have run before the
        // view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy() called " + this + " curRid=[" + curRid + "]");
    }

    @Override
    public void onMenuSelectAll(boolean isSelectAll) {
        List<String> keys;
        if (homeAdapter == null) {
            LogUtil.e(TAG, "onMenuSelectAll " + "homeAdapter==null" + this + " curid=" + curRid);
            return;
        }
        // checkAll returns the keys that are now checked; selectedCardList is replaced with them
        // so a later rebuild keeps the same choice.
        keys = homeAdapter.checkAll(isSelectAll);
        try {
            selectedCardList.clear();
            selectedCardList.addAll(keys);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mMainActivity != null)
            mMainActivity.updateMenu(new int[]{homeAdapter.getItemCountByMenuType() - homeAdapter.getSharedNum(), homeAdapter.getCheckNum()});
    }

    @Override
    public void onMenuHide() {
        if (homeAdapter == null) {
            LogUtil.e(TAG, "onMenuHide " + "homeAdapter==null" + this + " curid=" + curRid);
            return;
        }
        LogUtil.d(TAG, "onMenuHide() called isCurrentFragment");
        // Leaves menu mode and forgets every selection, so the next rebuild shows all cards
        // unchecked.
        homeAdapter.setMenuMode(0, false);
        if (selectedCardList != null)
            selectedCardList.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHomeMenuHide event) {
        switch (event.getWhat()) {
            case 1:
                // what 1 rebuilds the list, and 80001 leaves menu mode and clears selections the
                // same way onMenuHide does.
                deviceAllChange();
                break;
            case 80001:
                try {
                    homeAdapter.setMenuMode(0, false);
                    if (selectedCardList != null)
                        selectedCardList.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onMenuDelete() {
        if (homeAdapter == null) {
            LogUtil.e(TAG, "onMenuDelete " + "homeAdapter==null" + this + " curid=" + curRid);
            return;
        }
        // Falls back to the activity when mContext is null, and stops if the fragment is detached.
        if (mContext == null)
            mContext = getActivity();
        if (mContext == null) return;
        // Menu type 2 comes from a long press on a group card, so the checked ids are group ids;
        // otherwise they are device ids.
        if (homeAdapter.getMenuType() == 2) {
            if (homeAdapter.getCheckIds().size() == 0) {
                ToastUtils.show(App.getApp().getString(R.string.device_countdown_select_group));
                return;
            }
            AlertMsgDialog dialog = new AlertMsgDialog(mContext, R.string.group_page_delete_tips, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showProgress(R.string.group_dismiss_ing, false);
                    // Checked ids are read again when the user confirms, so changes made while the
                    // dialog was open are included.
                    final List<Integer> grouplist = homeAdapter.getCheckIds();
                    SYSdk.getGroupInstance().deleteGroupList(grouplist, new ResultCallBack() {

                        @Override
                        public void onSuccess(Object msgObj) {
                            dismissProgress();
                            // On success the menu is hidden in both MainActivity and HomeFragment
                            // before the list is rebuilt.
                            if (mMainActivity != null)
                                mMainActivity.hideMenu();
                            if (getHomeFragment() != null)
                                getHomeFragment().hideMenu();
                            deviceAllChange();
                            ToastUtils.show(R.string.global_tip_delete_success);
                        }

                        @Override
                        public void onError(String errorCode, String error) {
                            dismissProgress();
                            AppHelper.processNetworkError(errorCode, error);
                        }
                    });
                }
            });
            dialog.show();
        } else {
            final List<Integer> checkIds = homeAdapter.getCheckIds();
            if (checkIds.size() == 0) {
                ToastUtils.show(App.getApp().getString(R.string.device_countdown_select_device));
                return;
            }
            // If any checked device is a gateway, the confirmation uses the gateway message
            // instead of the plain one.
            boolean contiansGateway = false;
            for (int i = 0; i < checkIds.size(); i++) {
                if (AppHelper.checkIsGateway(checkIds.get(i))) {
                    contiansGateway = true;
                    break;
                }
            }
            int msgRes = contiansGateway ? R.string.common_setting_page_delete_dialog_msg_gateway : R.string.common_setting_page_delete_dialog_msg;
            AlertMsgDialog dialog = new AlertMsgDialog(mContext, msgRes, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showProgress(R.string.global_tip_delete_ing, false);
                    final List<Integer> grouplist = homeAdapter.getCheckIds();

                    // Camera device infos are gathered from the cache before the delete request
                    // and passed to DeviceCameraManager only after the server reports success.
                    List<EZDeviceInfo> list = new ArrayList<>();
                    for (int i = 0; i < grouplist.size(); i++) {
                        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(grouplist.get(i));
                        if (null != deviceModel) {
                            String pid = deviceModel.getProductId();
                            BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(pid);
                            if (deviceManifest instanceof CameraManifest) {
                                EZDeviceInfo ezDeviceInfo = DeviceCameraManager.getInstance().getCameraDeviceInfo(deviceModel.getDeviceMac());
                                if (ezDeviceInfo != null) {
                                    list.add(ezDeviceInfo);
                                }
                            }
                        }

                    }

                    SYSdk.getDeviceInstance().deleteDeviceList(grouplist, new ResultCallBack() {

                        @Override
                        public void onSuccess(Object msgObj) {
                            try {
                                dismissProgress();
                                if (mMainActivity != null)
                                    mMainActivity.hideMenu();
                                if (getHomeFragment() != null)
                                    getHomeFragment().hideMenu();
                                for (int i = 0; i < grouplist.size(); i++) {
                                    // Each deleted id is removed from ScanDeviceDataManager twice:
                                    // once by the id as a string, and once by AppHelper's unique
                                    // flag for the cached device model.
                                    ScanDeviceDataManager.getInstance().removeDevice(String.valueOf(grouplist.get(i)));
                                    ScanDeviceDataManager.getInstance().removeDevice(
                                            AppHelper.getUniqueFlagOfDeviceModel(SYSdk.getCacheInstance().getDeviceForId(grouplist.get(i))));
                                }
                                deviceAllChange();
                                ToastUtils.show(R.string.global_tip_delete_success);
                                // Camera cleanup runs last, after the list has been rebuilt and
                                // the success toast shown.
                                DeviceCameraManager.getInstance().deleteDevices(list);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String errorCode, String error) {
                            dismissProgress();
                            AppHelper.processNetworkError(errorCode, error);
                        }
                    });
                }
            });

            dialog.show();
        }
    }

    @Override
    public void onMenuMove() {
        if (homeAdapter == null) {
            LogUtil.e(TAG, "onMenuMove " + "homeAdapter==null");
            return;
        }
        if (mContext == null)
            mContext = getActivity();
        if (mContext == null) return;
        // At least one checked id is needed; the device-selection tip is shown whatever the menu
        // type.
        if (homeAdapter.getCheckIds().size() == 0) {
            ToastUtils.show(App.getApp().getString(R.string.device_countdown_select_device));
            return;
        }
        List<ItemBean> beanList = AppHelper.getItemBeans();
        MoveDeviceDialog dialog = new MoveDeviceDialog(mContext, beanList, new MoveDeviceDialog.DialogListener() {
            @Override
            public void onItemClick(int pos) {
                showProgress(R.string.global_tip_move_ing);
                // The chosen dialog row gives the target room id.
                int rid = beanList.get(pos).id;
                final List<Integer> grouplist = homeAdapter.getCheckIds();

                // The request map holds a single entry from the target room to every checked id;
                // for example, moving ids 4 and 9 into room 3 gives {3=[4, 9]}.
                Map map = getRoomDeviceMap(rid, grouplist);
                SYSdk.getRoomInstance().updateRoomDevice(SYSdk.getCacheInstance().getCurrentHomeId(), map, new ResultCallBack() {

                    @Override
                    public void onSuccess(Object msgObj) {
                        dismissProgress();
                        if (mMainActivity != null)
                            mMainActivity.hideMenu();
                        if (getHomeFragment() != null)
                            getHomeFragment().hideMenu();
                        // Rather than rebuilding directly, this posts what 22223, which every
                        // registered page handles with a full rebuild, so both the source and
                        // target room pages refresh.
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22223));
                        ToastUtils.show(R.string.global_tip_move_success);
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        dismissProgress();
                        AppHelper.processNetworkError(errorCode, error);
                    }
                });
            }
        });

        dialog.show();
    }

    /**
     * Builds the room-to-devices map that updateRoomDevice takes, using the caller's list as the
     * value.
     */
    private Map<Integer, List<Integer>> getRoomDeviceMap(int roomId, List<Integer> deviceIdList) {
        Map<Integer, List<Integer>> room = new HashMap<>();
        room.put(roomId, deviceIdList);

        return room;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // A host that is not a MainActivity makes the cast throw; the exception is printed and
            // mMainActivity stays null.
            mMainActivity = (MainActivity) context;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public int getCurRid() {
        return curRid;
    }

    /**
     * Changes the room id used by the next loadDeviceList call; it does not rebuild the list by
     * itself.
     */
    public void setCurRid(int curRid) {
        this.curRid = curRid;
    }

    /*跳转到萤石设备播放界面，需要判断是否登陆，设备是否添加*/
    private void startCameraPlayActivity(CardBean cardBean) {
        // Cases in order: not logged in to EZOpenSDK opens its login page; no camera info for the
        // device's MAC shows a dialog without a cancel button; a device with exactly one camera
        // opens live play; a device with several cameras opens nothing; no cameras at all shows a
        // toast.
        EZDeviceInfo ezDeviceInfo = DeviceCameraManager.getInstance().getCameraDeviceInfo(cardBean.deviceModel.getDeviceMac());
        if (!EZOpenSDK.getInstance().isLogin()) {//用户未登录
            EZOpenSDK.getInstance().openLoginPage();
        } else if (ezDeviceInfo == null) {
            AlertMsgCenterDialog msgDialog = new AlertMsgCenterDialog(getContext(), getString(R.string.camera_0090), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            msgDialog.setShowCancelView(false);
            msgDialog.show();
        } else if (ezDeviceInfo.getCameraNum() > 0 && null != ezDeviceInfo.getCameraInfoList() && ezDeviceInfo.getCameraInfoList().size() > 0) {


            if (ezDeviceInfo.getCameraNum() == 1 && ezDeviceInfo.getCameraInfoList() != null && ezDeviceInfo.getCameraInfoList().size() == 1) {
                LogUtil.d(TAG, "cameralist have one camera");
                EZCameraInfo cameraInfo = EZUtils.getCameraInfoFromDevice(ezDeviceInfo, 0);
                // If no camera info can be taken from index 0, nothing opens.
                if (null == cameraInfo) {
                    return;
                }

                Intent intent = new Intent(mContext, EZRealPlayActivity.class);
                intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", ezDeviceInfo);
                intent.putExtra("DEVICE_ID", cardBean.deviceModel.getDeviceId());
                // Live play starts with request code 100 and receives the camera info, the device
                // info and the app's device id.
                startActivityForResult(intent, 100);
            }
        } else {
            LogUtil.d(TAG, "cameralist is null or cameralist size is 0");
            Toast.makeText(mContext, R.string.x0151, Toast.LENGTH_SHORT).show();
        }


    }
}
