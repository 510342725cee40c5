/*
 * Binds property phone entries into rows showing the department name and a note. The call area is
 * registered as a child click, so dialing is left to the item-child listener the screen sets.
 */
package com.syvevan.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.entity.PropertyPhone;

import java.util.List;

public class PropertyPhoneAdapter extends BaseQuickAdapter<PropertyPhone.PhoneNumbers, BaseViewHolder> {

    public PropertyPhoneAdapter(@Nullable List<PropertyPhone.PhoneNumbers> data) {
        super(R.layout.item_property_phone_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyPhone.PhoneNumbers item) {
        helper.setText(R.id.tv_department, item.getName())
                .setText(R.id.tv_remark, item.getNote())
                .addOnClickListener(R.id.ll_call_phone);
    }
}
