/*
 * Shows each ItemBean's title in R.id.item_title, and shows R.id.item_check only when itemCheck is
 * true. The owning page sets the flags and calls notifyDataSetChanged.
 */
package com.dradafen.iot.view.auto.opertions.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

/**
 * Choices with a check mark on the chosen one (modes, keys).
 */
public class ModeSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    /**
     * The given layout must contain item_title and item_check.
     */
    public ModeSelectAdapter(List<ItemBean> data, int layoutResId) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle)
                .setVisible(R.id.item_check, item.itemCheck);
    }
}
