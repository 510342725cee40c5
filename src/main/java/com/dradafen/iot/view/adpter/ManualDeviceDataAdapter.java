/*
 * Binds catalogue rows of two kinds through a type delegate: section titles, and products shown
 * with a picture. A product's picture is loaded from the URL held in itemHint, with a fixed icon
 * when that is empty.
 */
package com.dradafen.iot.view.adpter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

/**
 * The products of a catalogue category: subgroup titles (type 1) and products (type 2) with their
 * picture (the URL in itemHint).
 */
public class ManualDeviceDataAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public ManualDeviceDataAdapter(List<ItemBean> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<ItemBean>() {
            @Override
            protected int getItemType(ItemBean item) {
                // Any itemType other than 1 is treated as a product, so an unknown type still gets
                // the product layout.
                return item.itemType == 1 ? 1 : 2;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_condition_title)
                .registerItemType(2, R.layout.item_success_device);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle);
        if (item.itemType == 1) {
            // Section titles share item_check with products but always keep it hidden.
            helper.setGone(R.id.item_check, false);
            return;
        }
        ImageView icon = helper.getView(R.id.item_icon);
        // A missing or empty URL falls back to the fixed switch icon rather than leaving the
        // previous row's picture.
        if (TextUtils.isEmpty(item.itemHint)) {
            icon.setImageResource(R.mipmap.ic_switch_equipment_open);
        } else {
            // Glide loads the picture asynchronously. A newer load into the same recycled view
            // replaces the earlier one.
            Glide.with(mContext).load(item.itemHint).into(icon);
        }
    }
}
