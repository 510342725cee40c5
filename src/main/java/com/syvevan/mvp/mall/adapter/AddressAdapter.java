/*
 * Binds each RecvAdd to one address row. The row joins province, city, district and street into a
 * single line and shows the default badge only for the default address. Taps on the edit icon go
 * to the adapter's child-click listener.
 */
package com.syvevan.mvp.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.entity.RecvAdd;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<RecvAdd, BaseViewHolder> {

    public AddressAdapter(List<RecvAdd> data) {
        super(R.layout.item_address_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecvAdd item) {
        helper
        .setText(R.id.tv_consignee_name, item.getReceiver())
        .setText(R.id.tv_consignee_phone, item.getCellphone())
        .setText(R.id.tv_address, item.getProvince() + item.getCity()
                + item.getDistrict() + item.getAddress())
        .addOnClickListener(R.id.iv_edit_address);
        // The flag passed to setGone means visible, so true shows the badge and false removes it
        // from the layout.
        if (item.isDefault()) {
            helper.setGone(R.id.tv_default_address, true);
        } else {
            helper.setGone(R.id.tv_default_address, false);
        }

    }

}
