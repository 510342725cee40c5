/*
 * Binds each KeyRvBean to an adapter_key row, taking the icon from its image resource id and the
 * label from its title; the only state it holds is the list handed to BaseQuickAdapter.
 */
package com.dradafen.iot.key.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.key.bean.KeyRvBean;

import java.util.List;

public class KeyAdapter extends BaseQuickAdapter<KeyRvBean, BaseViewHolder> {

    public KeyAdapter(List<KeyRvBean> data) {
        super(R.layout.adapter_key, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyRvBean item) {
        helper.setImageResource(R.id.iv_item_icon, item.getImgSrc())
                .setText(R.id.tv_item_gk, item.getTitle());
    }
}
