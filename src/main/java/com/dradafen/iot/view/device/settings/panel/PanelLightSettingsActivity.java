/*
 * Lets the user pick one of eight keys for either the plus or the minus button. The type extra
 * selects which one. The list starts with the button's current key checked, and tapping a row
 * makes it the only checked row. Saving finds the checked row, rejects the key held by the other
 * button, and sends the index through the control model. On success the screen closes; on failure
 * the error goes to AppHelper.
 */
package com.dradafen.iot.view.device.settings.panel;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.manridy.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.auto.opertions.adapter.ModeSelectAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

public class PanelLightSettingsActivity extends BaseControlActivity {

    RecyclerView mRv;
    private String[] keyNames;
    private String title;
    private int type = 0;
    private ModeSelectAdapter modeSelectAdapter;
    private int plusIndex;
    private int minusIndex;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_panel_light_settings);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        setTitleAndMenu(title, getString(R.string.common_btn_save));
        initBlackStatusBar();
        isNeedToRefreshCountDown = false;
        keyNames = new String[]{getString(R.string.x_cmd_switch_key1), getString(R.string.x_cmd_switch_key2), getString(R.string.x_cmd_switch_key3),
                getString(R.string.x_cmd_switch_key4), getString(R.string.x_scene_key1), getString(R.string.x_scene_key2),
                getString(R.string.x_scene_key3), getString(R.string.x_scene_key4)};
        // With extras missing, the defaults are type 0 (plus) and 255 for both indices, so no row
        // starts checked.
        type = getIntent().getIntExtra("type", 0);
        plusIndex = getIntent().getIntExtra("plusIndex", 255);
        minusIndex = getIntent().getIntExtra("minusIndex", 255);
        // getItemBean reads keyNames, type and both indices, so those must be assigned before this
        // line.
        modeSelectAdapter = new ModeSelectAdapter(getItemBean(), R.layout.item_scene_bind);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(modeSelectAdapter);
    }

    @Override
    protected void initListener() {
        // Single-select: every row is cleared, then the tapped row is checked. The full redraw
        // repaints the previously checked row as well.
        modeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ((ItemBean) adapter.getData().get(i)).itemCheck = false;
                }
                ItemBean itemBean = (ItemBean) adapter.getItem(position);
                if (itemBean != null) {
                    itemBean.itemCheck = true;
                }
                modeSelectAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Checks only the row whose position equals the current index of the button being edited. For
     * example, type 1 with minusIndex 3 checks row 3, and 255 checks none.
     */
    private List<ItemBean> getItemBean() {
        List<ItemBean> itemBeans = new ArrayList<>();
        for (int i = 0; i < keyNames.length; i++) {
            ItemBean bean = new ItemBean();
            bean.itemTitle = keyNames[i];
            if (type == 0 && plusIndex == i) {
                bean.itemCheck = true;
            } else if (type == 1 && minusIndex == i) {
                bean.itemCheck = true;
            }
            itemBeans.add(bean);
        }
        return itemBeans;
    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    /**
     * Left empty, so device state changes do not reset the user's choice while this screen is
     * open.
     */
    @Override
    protected void notifyDeviceState() {
    }

    /**
     * Takes the first checked row, and index stays -1 when none is checked. Example: type 0 with
     * minusIndex 2 and row 2 checked shows tip 1 and sends nothing.
     */
    public void onViewClicked() {
        int index = -1;
        for (int i = 0; i < modeSelectAdapter.getData().size(); i++) {
            if (modeSelectAdapter.getData().get(i).itemCheck) {
                index = i;
                break;
            }
        }
        if (type == 0 && index == minusIndex) {
            ToastUtils.show(R.string.x_panel_error_tip_1);
            return;
        }
        if (type == 1 && index == plusIndex) {
            ToastUtils.show(R.string.x_panel_error_tip_2);
            return;
        }
        // The progress dialog stays up until the callback. On error it is dismissed and the screen
        // stays open, so the user can pick again.
        showProgress(R.string.global_tip_submit_ing);
        if (type == 0) {
            mIControlModel.setPlusButtonIndex(index, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    dismissProgress();
                    finish();
                }

                @Override
                public void onError(String errorCode, String message) {
                    LogUtil.d(TAG, "onError() called with: errorCode = [" + errorCode + "], message = [" + message + "]");
                    dismissProgress();
                    AppHelper.processNetworkError(errorCode, message);
                }
            });
        } else {
            mIControlModel.setMinusButtonIndex(index, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    finish();
                    dismissProgress();
                }

                @Override
                public void onError(String errorCode, String message) {
                    LogUtil.d(TAG, "onError() called with: errorCode = [" + errorCode + "], message = [" + message + "]");
                    dismissProgress();
                    AppHelper.processNetworkError(errorCode, message);
                }
            });
        }
    }


}
