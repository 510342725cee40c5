/*
 * Binds each Topic to a row of item_topic_layout, setting its title and content text and loading
 * its banner image into the row's ImageView with Glide.
 */
package com.syvevan.mvp.discover.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.entity.Topic;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<Topic, BaseViewHolder> {

    public TopicAdapter(List<Topic> data) {
        super(R.layout.item_topic_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Topic item) {
        helper.setText(R.id.tv_topic_title, item.getTitle())
                .setText(R.id.tv_topic_content, item.getContent());
        // mContext is the adapter context that BaseQuickAdapter supplies. Glide loads the banner
        // asynchronously into the recycled ImageView.
        Glide.with(mContext)
                .load(item.getBanner())
                .into((ImageView) helper.getView(R.id.iv_topic_image));
    }
}
