/*
 * Renders each Gateway in the list as one row built from item_gateway_layout.
 */
package com.syvevan.mvp.gateway.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.entity.Gateway;
import com.syvevan.utils.StringUtils;

import java.util.List;

public class GatewayAdapter extends BaseQuickAdapter<Gateway, BaseViewHolder> {

    public GatewayAdapter(List<Gateway> data) {
        super(R.layout.item_gateway_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Gateway item) {
        // Fills in the name, the setup time and the MAC address after formatting by
        // StringUtils.formatMacAddress. The calls chain because each setText returns the holder.
        helper.setText(R.id.tv_gateway_name, item.getName())
                .setText(R.id.tv_gateway_create_at, item.getSetupAt())
                .setText(R.id.tv_gateway_mac, StringUtils.formatMacAddress(item.getMacAddress()));
    }
}
