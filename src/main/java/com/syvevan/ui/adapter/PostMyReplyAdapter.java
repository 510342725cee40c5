/*
 * Binds a list of the user's own comments into rows showing the comment text, its date and the
 * content of the post it belongs to. Comments of type 2 are shown as a reply addressed to another
 * user, with that user's name colored.
 */
package com.syvevan.ui.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.entity.MyComment;

import java.util.List;

public class PostMyReplyAdapter extends BaseQuickAdapter<MyComment, com.chad.library.adapter.base.BaseViewHolder> {

    public PostMyReplyAdapter(@Nullable List<MyComment> data) {
        super(R.layout.item_post_my_reply_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyComment item) {
        // The span starts at 2 because the prefix literal is two characters long, so it covers
        // exactly the addressee's name. For a name "Ann" the span is [2, 5).
        if (item.getType() == 2){
            SpannableString ss = new SpannableString("回复" + item.getToUser().getScreenName() + "：" + item.getContent());
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#778eb1")), 2, item.getToUser().getScreenName().length() + 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_reply_content,ss);
        }else{
            helper.setText(R.id.tv_reply_content, item.getContent());
        }
        // The raw createdAt value is shown with a suffix appended, unlike the relative times used
        // in the other post adapters.
        helper.setText(R.id.tv_reply_date, item.getCreatedAt() + " 回复");
        helper.setText(R.id.tv_post_content, item.getPost().getContent());
    }
}
