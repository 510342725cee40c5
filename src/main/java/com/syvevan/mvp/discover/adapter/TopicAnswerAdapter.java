/*
 * Binds each Answer under a topic to a row of item_topic_answer. The row shows the author's avatar
 * and name, the creation time as a relative span from StringUtils, the content, the like count,
 * and a like icon whose drawable depends on isLiked(). Taps on the like icon are not handled here;
 * they go to the adapter's child-click listener.
 */
package com.syvevan.mvp.discover.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.entity.Answer;
import com.syvevan.utils.StringUtils;

import java.util.List;

public class TopicAnswerAdapter extends BaseQuickAdapter<Answer, BaseViewHolder> {

    public TopicAnswerAdapter(List<Answer> data) {
        super(R.layout.item_topic_answer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Answer item) {
        // The avatar uses the app-wide ZkApp.sAvatarOptions, so every avatar row renders the same
        // way, and getUser() must not be null.
        Glide.with(mContext).load(item.getUser().getAvatar()).apply(ZkApp.sAvatarOptions).into((ImageView) helper.getView(R.id.iv_user_avatar));
        // The like count gets + "" so the CharSequence overload of setText runs and not the int
        // overload, which would read the number as a string resource id. addOnClickListener sends
        // taps on the like icon to the adapter's OnItemChildClickListener.
        helper.setText(R.id.tv_user_name, item.getUser().getScreenName())
                .setText(R.id.tv_created_at, StringUtils.millis2TimeSpan(item.getCreatedAt()))
                .setText(R.id.tv_answer_content, item.getContent())
                .setText(R.id.iv_like_count, item.getLikeCount() + "")
                .setImageResource(R.id.iv_answer_like, item.isLiked() ? R.drawable.ic_sns_m_like_active : R.drawable.ic_sns_m_like_normal)
                .addOnClickListener(R.id.iv_answer_like);
    }

}
