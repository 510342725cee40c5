/*
 * Binds each Answer to one row of item_my_answer_layout, showing the answer's content next to the
 * title of the topic it belongs to.
 */
package com.syvevan.mvp.discover.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.entity.Answer;

import java.util.List;

public class MyAnswerAdapter extends BaseQuickAdapter<Answer, BaseViewHolder> {

    public MyAnswerAdapter(List<Answer> data) {
        super(R.layout.item_my_answer_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Answer item) {
        // getTopic() is dereferenced directly, so every Answer handed to this adapter must carry
        // its topic.
        helper.setText(R.id.tv_answer_content, item.getContent())
                .setText(R.id.tv_topic_title, item.getTopic().getTitle());
    }
}
