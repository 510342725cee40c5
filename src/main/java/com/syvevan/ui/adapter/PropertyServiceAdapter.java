/*
 * Binds the items of one property service into rows of name and price. A divider and a description
 * are shown only when the item has description text.
 */
package com.syvevan.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.entity.PropertyService;

import java.util.List;

public class PropertyServiceAdapter extends BaseQuickAdapter<PropertyService.Items, BaseViewHolder> {

    public PropertyServiceAdapter(@Nullable List<PropertyService.Items> data) {
        super(R.layout.item_service_detail_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyService.Items item) {
        helper.setText(R.id.tv_service_name, item.getName())
                .setText(R.id.tv_service_price, item.getPrice());
        // The divider and description are hidden together for null or empty text and made visible
        // again otherwise, since a recycled row may still have them hidden from an earlier item.
        if(TextUtils.isEmpty(item.getDesc())){
            helper.getView(R.id.v_line).setVisibility(View.GONE);
            helper.getView(R.id.tv_service_desc).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.v_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_service_desc).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_service_desc, item.getDesc());
        }
    }
}
