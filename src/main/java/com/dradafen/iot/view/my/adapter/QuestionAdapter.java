/*
 * Shows each QuestionInfo's question text in item_title of the layout the caller passes.
 */
package com.dradafen.iot.view.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.smart.bean.result.QuestionInfo;

import java.util.List;

/**
 * The frequent questions of the help centre.
 */
public class QuestionAdapter extends BaseQuickAdapter<QuestionInfo, BaseViewHolder> {

    public QuestionAdapter(int layoutResId, List<QuestionInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionInfo item) {
        // Only the question is shown; no other field of the item is used.
        helper.setText(R.id.item_title, item.question);
    }
}
