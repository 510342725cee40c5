/*
 * Binds bulletin rows with the title, the content and the date part of the creation time.
 */
package com.syvevan.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.entity.Bulletin;

import java.util.List;

public class BulletinAdapter extends BaseQuickAdapter<Bulletin, BaseViewHolder> {

    public BulletinAdapter(List<Bulletin> complaints) {
        super(R.layout.item_bulletin_layout, complaints);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bulletin item) {
        // The date cell keeps only the text before the first space of getCreatedAt, so "A B" shows
        // "A"; a value with no space is shown whole.
        helper.setText(R.id.tv_bulletin_title, item.getTitle())
                .setText(R.id.tv_bulletin_content, item.getContent())
                .setText(R.id.tv_bulletin_date, item.getCreatedAt().split(" ")[0]);
    }
}
