/*
 * Offers a fixed two-row list, on (id 1) then off (id 0), and returns the checked row as a
 * set_status action. Its static actionResult builds the result intent that this page,
 * ModeSelectActivity and PercentSelectActivity return, so the extra keys are defined in one place.
 */
package com.dradafen.iot.view.auto.opertions;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Picks whether the automation switches the device or group on or off (set_status 1 or 0).
 */
public class SwitchOpSelectActivity extends BaseOperationSelectActivity {
    /**
     * Filled by ButterKnife.bind in initView.
     */
    RecyclerView mRv;
    private ModeSelectAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch_op_select);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(AppHelper.getNameByIdAndType(selectOperateParams.getModelId(), selectOperateParams.getModelType()),
                getString(R.string.common_btn_save));
    }

    @Override
    protected void initVariables() {
        List<ItemBean> items = new ArrayList<>();
        ItemBean on = new ItemBean(getString(R.string.color_light_page_open));
        on.id = 1;
        // On starts checked, so saving without a tap returns set_status "1".
        on.itemCheck = true;
        ItemBean off = new ItemBean(getString(R.string.color_light_page_close));
        off.id = 0;
        items.add(on);
        items.add(off);
        mAdapter = new ModeSelectAdapter(items, R.layout.item_scene_bind);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is checked and the other row cleared.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    mAdapter.getData().get(i).itemCheck = i == position;
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    public void onViewClicked() {
        for (ItemBean item : mAdapter.getData()) {
            if (item.itemCheck) {
                // item.id becomes the value as text, "1" for on or "0" for off, and the row title
                // becomes the description.
                setResult(RESULT_OK, actionResult(selectOperateParams, "set_status", String.valueOf(item.id), item.itemTitle));
                finish();
                return;
            }
        }
    }

    /**
     * The action an automation gets from these pages: the device or group (modelId, modelType),
     * the attribute triggerName set to triggerValue, and triggerDesc that tells it.
     */
    static Intent actionResult(SelectOperateParams params, String name, String value, String desc) {
        // modelId and modelType are put as ints and the three trigger extras as strings, so
        // readers need the matching getters.
        Intent data = new Intent();
        data.putExtra("modelId", params.getModelId());
        data.putExtra("modelType", params.getModelType());
        data.putExtra("triggerName", name);
        data.putExtra("triggerValue", value);
        data.putExtra("triggerDesc", desc);
        return data;
    }
}
