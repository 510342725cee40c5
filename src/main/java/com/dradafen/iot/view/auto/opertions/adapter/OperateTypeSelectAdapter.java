/*
 * Renders each ItemBean as a platform simple_list_item_1 row, showing only itemTitle in its text1
 * view.
 */
package com.dradafen.iot.view.auto.opertions.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

/**
 * The actions an automation can run on a device.
 */
public class OperateTypeSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    /**
     * The row layout is fixed, so callers pass only the list.
     */
    public OperateTypeSelectAdapter(List<ItemBean> data) {
        super(android.R.layout.simple_list_item_1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(android.R.id.text1, item.itemTitle);
    }
}
