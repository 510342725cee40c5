/*
 * Lists the mode items from the control model as a single-choice check-mark list, and
 * onViewClicked returns the checked one through SwitchOpSelectActivity.actionResult. isLightStrip
 * picks the attribute name; the item's id becomes the value and its title the description.
 */
package com.dradafen.iot.view.auto.opertions;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.auto.opertions.adapter.ModeSelectAdapter;

import java.util.List;

/**
 * Picks the mode (a strip, set_mode) or the scene (another light, set_scene) the automation sets,
 * from the modes the device's manifest offers; the current one is checked at first.
 */
public class ModeSelectActivity extends BaseOperationSelectActivity {
    /**
     * Filled by ButterKnife.bind in initView.
     */
    RecyclerView mRv;
    private ModeSelectAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mode_select);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(AppHelper.getNameByIdAndType(selectOperateParams.getModelId(), selectOperateParams.getModelType()),
                getString(R.string.common_btn_save));
    }

    @Override
    protected void initVariables() {
        List<ItemBean> items = mIControlModel.getModeItemBeans();
        // With no device state, current stays -1, so an item starts checked only if its id is -1.
        int current = -1;
        if (mIControlModel.getCurrentDeviceState() != null) {
            // A strip compares item ids with its mode and any other light with its scene, matching
            // the set_mode or set_scene name used on save.
            current = mIControlModel.isLightStrip() ? mIControlModel.getCurrentDeviceState().getMode()
                    : mIControlModel.getCurrentDeviceState().getScene();
        }
        for (ItemBean item : items) {
            // Each item's flag is written, true only on an id match, so any earlier flags are
            // overwritten.
            item.itemCheck = item.id == current;
        }
        mAdapter = new ModeSelectAdapter(items, R.layout.item_scene_bind);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    // The tapped row is checked and every other row unchecked.
                    mAdapter.getData().get(i).itemCheck = i == position;
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The first checked item wins. With none checked, nothing is returned and the page stays open.
     */
    public void onViewClicked() {
        for (ItemBean item : mAdapter.getData()) {
            if (item.itemCheck) {
                setResult(RESULT_OK, SwitchOpSelectActivity.actionResult(selectOperateParams,
                        mIControlModel.isLightStrip() ? "set_mode" : "set_scene", String.valueOf(item.id), item.itemTitle));
                finish();
                return;
            }
        }
    }
}
