/*
 * Binds a flat list of replies to one comment: author name, avatar, relative time, like count and
 * icon, a role tag, and the content, greyed unless status is 1. postUserId and commentUserId are
 * fixed at construction and decide which tag a reply's author gets. The praise area is reported as
 * a child click for the screen to handle.
 */
package com.syvevan.ui.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.entity.Reply;
import com.syvevan.utils.StringUtils;

import java.util.List;

public class PostSimpleReplyAdapter extends BaseQuickAdapter<Reply, BaseViewHolder> {

    private String postUserId;
    private String commentUserId;

    public PostSimpleReplyAdapter(@Nullable List<Reply> data, String postUserId, String commentUserId) {
        super(R.layout.item_simple_reply_layout, data);
        this.postUserId = postUserId;
        this.commentUserId = commentUserId;
    }

    @Override
    protected void convert(BaseViewHolder helper, Reply item) {
        helper.setText(R.id.iv_simple_name, item.getUser().getScreenName())
                .setText(R.id.iv_simple_timestamp, StringUtils.millis2TimeSpan(item.getCreatedAt()))
                .setText(R.id.iv_simple_praise_count, String.valueOf(item.getLikeCount()))
                .addOnClickListener(R.id.ll_simple_praise);

        // The post-author check comes first, so a user who wrote both the post and the comment
        // gets the post-author label. Replies from anyone else hide the tag. Since equals is
        // called on the reply's user id, a null postUserId or commentUserId simply matches nobody.
        if (item.getUser().getId().equals(postUserId)) {
            helper.setText(R.id.tv_simple_role, "楼主")
                    .setGone(R.id.tv_simple_role, true);
        } else if (item.getUser().getId().equals(commentUserId)) {
            helper.setText(R.id.tv_simple_role, "层主")
                    .setGone(R.id.tv_simple_role, true);
        } else {
            helper.setGone(R.id.tv_simple_role, false);
        }
        Glide.with(mContext)
                .load(item.getUser().getAvatar())
                .apply(ZkApp.sAvatarOptions)
                .into((ImageView) helper.getView(R.id.iv_simple_avatar));
        if (item.isLiked()) {
            helper.setImageResource(R.id.iv_simple_praise, R.drawable.ic_sns_m_like_active);
        } else {
            helper.setImageResource(R.id.iv_simple_praise, R.drawable.ic_sns_m_like_normal);
        }
        // With no addressee, or an addressee with an empty name, the content is shown as is.
        // Otherwise the name after the two-character prefix is colored via the span [2, 2 + name
        // length).
        if (item.getToUser() == null || TextUtils.isEmpty(item.getToUser().getScreenName())) {
            helper.setText(R.id.tv_simple_content, item.getContent());
        }else{
            SpannableString ss = new SpannableString("回复" + item.getToUser().getScreenName() + "：" + item.getContent());
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#778eb1")), 2, item.getToUser().getScreenName().length() + 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_simple_content, ss);
        }
        // Status 1 is black text, and every other status is grey.
        if (item.getStatus() == 1) {
            helper.setTextColor(R.id.tv_simple_content, mContext.getResources().getColor(R.color.text_color_black));
        } else {
            helper.setTextColor(R.id.tv_simple_content, mContext.getResources().getColor(R.color.text_color_grey));
        }
    }
}
