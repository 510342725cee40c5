/*
 * Each row shows a region's name and a check mark that follows the item's isChecked flag.
 */
package com.dradafen.iot.view.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.smart.bean.result.ResourceInfo;

import java.util.List;

/**
 * The regions to choose from, the chosen one checked.
 */
public class SelectCountryAdapter extends BaseQuickAdapter<ResourceInfo, BaseViewHolder> {

    public SelectCountryAdapter(int layoutResId, List<ResourceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceInfo item) {
        // The mark tracks the flag at bind time, so moving the selection needs the flags changed
        // and the adapter refreshed.
        helper.setText(R.id.item_title, item.getServiceRegionName())
                .setVisible(R.id.item_check, item.isChecked());
    }
}
