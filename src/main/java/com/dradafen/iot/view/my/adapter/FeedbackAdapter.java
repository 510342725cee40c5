/*
 * Fills each row of the feedback list from a FeedbackBean; the layout the caller passes must
 * contain item_title and item_hint.
 */
package com.dradafen.iot.view.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.smart.bean.result.FeedbackBean;

import java.util.List;

/**
 * The user's feedback: its title and text.
 */
public class FeedbackAdapter extends BaseQuickAdapter<FeedbackBean, BaseViewHolder> {

    public FeedbackAdapter(int layoutResId, List<FeedbackBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackBean item) {
        // The title goes to item_title and the feedback text to item_hint; setText returns the
        // holder, so the two calls chain.
        helper.setText(R.id.item_title, item.getFeedbackTitle())
                .setText(R.id.item_hint, item.getFdContent());
    }
}
