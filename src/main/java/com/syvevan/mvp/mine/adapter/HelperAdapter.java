/*
 * Binds help articles to rows of item_helper_layout for a BaseQuickAdapter list, showing only each
 * article's title; the list given to the constructor is the adapter's data.
 */
package com.syvevan.mvp.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.entity.HelpArticle;

import java.util.List;

public class HelperAdapter extends BaseQuickAdapter<HelpArticle, BaseViewHolder> {

    public HelperAdapter(List<HelpArticle> data) {
        super(R.layout.item_helper_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpArticle item) {
        helper.setText(R.id.tv_helper_title, item.getTitle());
    }
}
