/*
 * Shows, for one smart screen, the devices and groups or the scenes bound to its display, and lets
 * the user remove, reorder or add them. initVariables reads the device id and bindType from the
 * start values and draws any list cached in MMKV under a key built from both. It also starts
 * loadDevices, which fetches the list, caches its JSON and passes it to refreshUi. The adapter
 * state drives the screen: a long press moves from normal to edit (select and delete), and the
 * sort button moves to sort (drag, then save or cancel). Deletes and reorders are written back by
 * sending the full remaining or reordered list through setSmartScreenDisplay.
 */
package com.dradafen.iot.view.device.screen;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.recycleview.OnRecyclerItemClickListener;
import com.dradafen.iot.ui.recycleview.RecyItemTouchHelperCallback;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.screen.device.SelectDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.HomeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;

public class SmartScreenBindDevicesActivity extends BaseControlActivity {

    RecyclerView mRv;
    TextView mTvGatewayTitle;
    View mRlEmpty;
    TextView mTbMenu;
    TextView mItemSelectAll;
    TextView mItemSort;
    TextView mItemDelete;
    TextView mItemCancel;
    RelativeLayout mLlBottomMenu;
    ImageView mTbBack;

    /**
     * Backing list handed to the adapter when it is created; later content replaces it through
     * setNewData.
     */
    List<ItemBean> mBleDeviceBeanList = new ArrayList<>();
    DisplayDataAdapter mAdapter;
    /**
     * Created in initListener; its drag flag is switched on when entering sort and switched off on
     * each path back to normal.
     */
    RecyItemTouchHelperCallback itemTouchHelperCallback;
    DeviceModel mDeviceModel;
    HomeModel homeModel;
    /**
     * Id of the screen device, read from the start type; it selects the cached device and forms
     * part of the MMKV cache key.
     */
    int curDeviceId;
    TextView mTvNoData;
    TextView mTbLeftMenu;

    private Call<String> mCall;
    private List<ItemBean> oldItemBean = new ArrayList<>();
    /**
     * 1 selects the device-or-group list; any other value selects the scene list, which changes
     * titles, toasts and which picker is opened.
     */
    private int bindType;


    /**
     * Online, offline, info and state notices from the base class are ignored; the list changes
     * only through loadDevices and the user's edits.
     */
    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceState() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView because it looks the views up in the
        // inflated layout.
        setContentView(R.layout.activity_smartscreen_bind_devices);
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        curDeviceId = getStartType();
        mDeviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        bindType = getStartType1();

        // Titles are set before the null check, so the toolbar text appears even when the device
        // is not in the cache.
        resetNormalTitle();

        homeModel = AppHelper.getCurrentHomeModel();
        // Without a cached device no adapter is created, and onResume then skips loading.
        if(mDeviceModel == null) {
            return;
        }
        mAdapter = new DisplayDataAdapter(R.layout.item_smartscreen_bind_device, mBleDeviceBeanList);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));

        // The request answers through a callback, so the cached JSON read just below is drawn
        // right away and the fetched list replaces it when it arrives.
        loadDevices();
        String response = (String)MMKVUtils.getValue("device_mmkv_key", CacheKeys.getBindDevicesCacheKey(curDeviceId, bindType), "");
        if(!TextUtils.isEmpty(response)) {
            refreshUi(response);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mAdapter != null) {
            loadDevices();
        }
    }

    @Override
    protected void initListener() {
        // ItemTouchHelper routes drag gestures through this callback, whose setCanDrag flag the
        // sort, cancel and save paths toggle.
        itemTouchHelperCallback = new RecyItemTouchHelperCallback(mAdapter, false, false);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(mRv);

        mRv.addOnItemTouchListener(new OnRecyclerItemClickListener(mRv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int pos = vh.getLayoutPosition();
                if (mAdapter.getState() == DisplayDataAdapter.STATE_NORMAL) {

                } else if (mAdapter.getState() == DisplayDataAdapter.STATE_EDIT) {
                    // In edit state a tap goes to checkPositon, and its boolean result picks the
                    // select-all label: true shows the unselect-all text.
                    if (mAdapter.checkPositon(pos)) {
                        mItemSelectAll.setText(R.string.main_page_unselect_all);
                    } else {
                        mItemSelectAll.setText(R.string.main_page_select_all);
                    }
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                LogUtil.d(TAG, "onLongClick() called with: mAdapter.getState()  = [" + mAdapter.getState() + "]");
                // Home members cannot enter edit or sort mode with a long press.
                if(homeModel.isMember())
                    return;
                // A long press moves normal to edit and shows the bottom menu. In edit it does
                // nothing. In the remaining state, which is sort here, it starts dragging the
                // pressed row.
                if (mAdapter.getState() == DisplayDataAdapter.STATE_NORMAL) {
                    mLlBottomMenu.setVisibility(View.VISIBLE);
                    mAdapter.setState(DisplayDataAdapter.STATE_EDIT);
                    setRightMenuGone();
                } else if (mAdapter.getState() == DisplayDataAdapter.STATE_EDIT) {

                } else {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });
    }

    private void loadDevices() {

        // The request is keyed by the base class's control model id, while the cache key uses
        // curDeviceId and bindType.
        SYSdk.getAuthDeviceInstance().getSmartScreenDisplay(mIControlModel.getControlModelId(), bindType, new ResultCallBack<List<DisplayData>>() {
            @Override
            public void onSuccess(List<DisplayData> displayDataList) {
                // The list is turned into JSON, stored, and then parsed again by refreshUi, so
                // fresh data and cached data take the same path.
                String response = GsonUtils.getGson().toJson(displayDataList);
                MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getBindDevicesCacheKey(curDeviceId, bindType), response);
                refreshUi(response);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                AppHelper.processNetworkError(errCode, errMsg);
            }
        });

    }

    private void refreshUi(String response) {
        LogUtil.d(TAG, "refreshUi() called with: response = [" + response + "]");
        // Gson needs the TypeToken to rebuild a generic List<DisplayData>; the items are then
        // wrapped and sorted before they replace the adapter data.
        List<DisplayData> listDisplayData = new Gson().fromJson(response, new TypeToken<List<DisplayData>>(){}.getType());
        mAdapter.setNewData(getItemBean(listDisplayData));
        resetEmptyView();
    }

    private void resetEmptyView() {
        // An empty list shows the empty view and hides the list title; a non-empty list does the
        // reverse.
        if (mAdapter.getItemCount() == 0) {
            mRlEmpty.setVisibility(View.VISIBLE);
            mTvGatewayTitle.setVisibility(View.GONE);
        } else {
            mRlEmpty.setVisibility(View.GONE);
            mTvGatewayTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps each DisplayData in an ItemBean and copies its sortNum, so sortList can order the
     * beans without casting the model.
     */
    private List<ItemBean> getItemBean(List<DisplayData> mBleDeviceBeans) {
        List<ItemBean> itemBeanList = new ArrayList<>();
        for (int i = 0; i < mBleDeviceBeans.size(); i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.model = mBleDeviceBeans.get(i);
            itemBean.sortNum = mBleDeviceBeans.get(i).getSortNum();
            itemBeanList.add(itemBean);
        }
        return sortList(itemBeanList);
    }

    private List<ItemBean> sortList(List<ItemBean> itemBeans) {
        // Orders ascending by sortNum. Collections.sort is stable, so equal numbers keep their
        // incoming order: sortNums 2, 0, 2 become 0, 2, 2 with the two 2s in their original order.
        // The list is sorted in place and returned.
        Collections.sort(itemBeans, new Comparator<ItemBean>() {
            @Override
            public int compare(ItemBean o1, ItemBean o2) {
                if(o1.getSortNum() > o2.getSortNum()) {
                    return 1;
                }else if(o1.getSortNum() == o2.getSortNum()) {
                    return 0;
                }else {
                    return -1;
                }
            }
        });
        LogUtil.i(TAG, "sortList:" + itemBeans.toString());
        return itemBeans;
    }


    /**
     * Handles the toolbar right menu, whose meaning follows the adapter state: nothing in edit,
     * Save in sort, and Add in normal.
     */
    public void onViewClicked() {
        if (mAdapter.getState() == DisplayDataAdapter.STATE_EDIT) {

        } else if (mAdapter.getState() == DisplayDataAdapter.STATE_SORT) {
            sortItems();
        }else {
            //添加绑定的设备或分组
            if(bindType == 1) {
                // The current items are passed to SmartScreenManager before the picker opens, with
                // curDeviceId and 2 as its start values.
                SmartScreenManager.getInstance().saveDeviceOrGroupDisplayData(mAdapter.getDisplayData());
                startActivity(SelectDeviceActivity.class, curDeviceId, 2);
            }else {
                SmartScreenManager.getInstance().saveSceneDisplayData(mAdapter.getDisplayData());
                startActivity(ScreenSceneBindActivity.class, curDeviceId, 2);
            }
        }
    }


    /**
     * Handles the select-all, sort, delete and cancel buttons, all bound to this method and told
     * apart by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_cancel:
                // Cancel leaves edit mode: it turns drag off, restores the titles, hides the
                // bottom menu and returns the adapter to normal.
                itemTouchHelperCallback.setCanDrag(false);
                resetNormalTitle();
                mLlBottomMenu.setVisibility(View.GONE);
                mAdapter.setState(DisplayDataAdapter.STATE_NORMAL);
                break;
            case R.id.item_delete:
                if (mAdapter.getState() == DisplayDataAdapter.STATE_SORT) {
                    return;
                }
                // The ids are used only to count the selection; the unselected items become the
                // whole new display list.
                int[] checkIds = mAdapter.getSelectIds();
                List<DisplayData> unselected = mAdapter.getUnSelectDisplayData();
                if (checkIds.length == 0) {
                    ToastUtils.show((bindType == 1) ? R.string.x0100 : R.string.x0101);
                    return;
                }
                new AlertMsgCenterDialog(mContext, getString(R.string.x0102), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting means overwriting the screen's display list with the unselected
                        // items. On success the adapter is rebuilt from that same list and edit
                        // mode closes.
                        SYSdk.getAuthDeviceInstance().setSmartScreenDisplay(curDeviceId, bindType, unselected, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                mAdapter.setState(DisplayDataAdapter.STATE_NORMAL);
                                mAdapter.setNewData(getItemBean(unselected));
                                resetEmptyView();
                                mLlBottomMenu.setVisibility(View.GONE);
                                itemTouchHelperCallback.setCanDrag(false);
                                resetNormalTitle();
                            }

                            @Override
                            public void onError(String errCode, String errMsg) {
                                AppHelper.processNetworkError(errCode, errMsg);
                            }
                        });

                    }
                }).show();
                break;
            case R.id.item_select_all:
                if (mAdapter.getState() == DisplayDataAdapter.STATE_SORT) {
                    return;
                }
                // Select-all works only in edit state; the boolean from selectAll picks the label,
                // and true shows unselect-all.
                if (mAdapter.getState() == DisplayDataAdapter.STATE_NORMAL) {
                    return;
                }
                if (mAdapter.selectAll()) {
                    mItemSelectAll.setText(R.string.main_page_unselect_all);

                } else {
                    mItemSelectAll.setText(R.string.main_page_select_all);

                }
                break;
            case R.id.item_sort:
                // Entering sort mode enables drag and switches the right menu to Save. It also
                // replaces the back icon with a Cancel text whose click runs resetAsNormalState.
                itemTouchHelperCallback.setCanDrag(true);
                setTitleAndMenu(getString(R.string.room_manager_page_title), getString(R.string.common_btn_save));
                mAdapter.setState(DisplayDataAdapter.STATE_SORT);
                mLlBottomMenu.setVisibility(View.GONE);

                mTbLeftMenu.setText(R.string.common_btn_cancel);
                mTbLeftMenu.setVisibility(View.VISIBLE);
                mTbBack.setVisibility(View.GONE);
                mTbLeftMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetAsNormalState();
                    }
                });
                break;
        }

    }

    /**
     * Abandons a sort: restores the back icon, turns drag off and returns to normal. It then
     * re-sorts the adapter rows by their stored sortNum, so rows moved by dragging go back to that
     * order. Nothing is sent to the server.
     */
    private void resetAsNormalState() {
        mTbLeftMenu.setVisibility(View.GONE);
        mTbBack.setVisibility(View.VISIBLE);
        mTbBack.setImageResource(R.mipmap.ic_back_black);

        itemTouchHelperCallback.setCanDrag(false);
        mAdapter.setState(DisplayDataAdapter.STATE_NORMAL);
        resetNormalTitle();
        List<ItemBean> beans = mAdapter.getData();
        mAdapter.setNewData(sortList(beans));
    }

    /**
     * Saves the dragged order. Each row gets a new DisplayData whose sortNum is its current index,
     * so rows shown as B, A, C are sent as B=0, A=1, C=2. Only id, type, icon, name and roomName
     * are copied into it.
     */
    private void sortItems() {
        List<DisplayData> displayDatas = new ArrayList<>();
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            DisplayData sourceDisplayData = new DisplayData();
            DisplayData targetDisplayData = (DisplayData) mAdapter.getData().get(i).model;
            sourceDisplayData.setSortNum(i);
            sourceDisplayData.setId(targetDisplayData.getId());
            sourceDisplayData.setType(targetDisplayData.getType());
            sourceDisplayData.setIcon(targetDisplayData.getIcon());
            sourceDisplayData.setName(targetDisplayData.getName());
            sourceDisplayData.setRoomName(targetDisplayData.getRoomName());
            displayDatas.add(sourceDisplayData);
        }
        // On success the adapter is rebuilt from the sent list, whose sortNums already match their
        // positions, and every sort-mode control is reset.
        SYSdk.getAuthDeviceInstance().setSmartScreenDisplay(curDeviceId, bindType, displayDatas, new ResultCallBack() {
            @Override
            public void onSuccess(Object responseBody) {
                mAdapter.setState(DisplayDataAdapter.STATE_NORMAL);
                mAdapter.setNewData(getItemBean(displayDatas));

                mLlBottomMenu.setVisibility(View.GONE);
                itemTouchHelperCallback.setCanDrag(false);
                mTbLeftMenu.setVisibility(View.GONE);
                mTbBack.setVisibility(View.VISIBLE);
                mTbBack.setImageResource(R.mipmap.ic_back_black);
                resetEmptyView();
                resetNormalTitle();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                AppHelper.processNetworkError(errCode, errMsg);
            }
        });
    }

    /**
     * Sets the toolbar and list-title text from bindType; the empty-view text is set only when
     * bindType is not 1.
     */
    private void resetNormalTitle() {
        if(bindType == 1) {
            setTitleAndMenu(getString(R.string.x0060), getString(R.string.auto_page_add));
            mTvGatewayTitle.setText(R.string.x0061);
        }else {
            setTitleAndMenu(getString(R.string.x0089), getString(R.string.auto_page_add));
            mTvGatewayTitle.setText(R.string.x0062);
            mTvNoData.setText(R.string.x0090);
        }
    }

}
