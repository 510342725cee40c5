/*
 * Draws each colour item as a filled circle in that colour, and shows a mark on the items flagged
 * as chosen.
 */
package com.dradafen.iot.view.adpter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

/**
 * The preset and custom colours of a light strip, each a round swatch.
 */
public class ColorAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public ColorAdapter(List<ItemBean> data) {
        super(R.layout.item_edit_color, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // A new drawable is built on each bind, so a recycled row never shares or keeps the
        // previous item's colour.
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(item.getColor());
        View color = helper.getView(R.id.item_color);
        color.setBackground(swatch);
        // The mark is shown only while itemCheck is true; otherwise it is hidden.
        helper.setVisible(R.id.item_mark, item.itemCheck);
    }
}
