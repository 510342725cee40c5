/*
 * Binds the comments under a post. Each row shows the author, time, like count and state, text
 * greyed unless status is 1, and up to two of its replies inline through insertReply. The like
 * buttons inside the two inline replies call likeReply or dislikeReply. These send a PUT or DELETE
 * to the same like URL with the corp header, then store the returned count on the Reply and redraw
 * the list. userId, set by a constructor or setUserId, marks which rows belong to that user.
 */
package com.syvevan.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.PutRequest;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.Comment;
import com.syvevan.entity.Reply;
import com.syvevan.utils.StringUtils;

import java.util.List;

public class PostReplyAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    /**
     * Compared with the comment's and each reply's user id to show the role tag. When it is null
     * or empty, no row is tagged.
     */
    private String userId;
    /**
     * Sent as the X-CorpID header on every like and unlike request.
     */
    private String corpId;

    public PostReplyAdapter(@Nullable List<Comment> data, String corpId) {
        super(R.layout.item_post_reply_layout, data);
        this.corpId = corpId;
    }

    public PostReplyAdapter(@Nullable List<Comment> data, String selfId, String corpId) {
        super(R.layout.item_post_reply_layout, data);
        this.userId = selfId;
        this.corpId = corpId;
    }

    /**
     * Takes effect only on the next bind, so rows already on screen update only after the list is
     * refreshed.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        helper.setText(R.id.iv_name, item.getUser().getScreenName())
                .setText(R.id.iv_timestamp, StringUtils.millis2TimeSpan(item.getCreatedAt()))
                .setText(R.id.iv_praise_count, String.valueOf(item.getLikeCount()))
                .setText(R.id.tv_content, item.getContent())
                .addOnClickListener(R.id.ll_reply_floor)
                .addOnClickListener(R.id.ll_praise);
        Glide.with(mContext)
                .load(item.getUser().getAvatar())
                .apply(ZkApp.sAvatarOptions)
                .into((ImageView) helper.getView(R.id.iv_avatar));
        // Both branches set visibility because row views are recycled and would otherwise keep the
        // previous row's tag state.
        if(!TextUtils.isEmpty(userId) && userId.equals(item.getUser().getId())){
            helper.setGone(R.id.tv_role, true);
        }else{
            helper.setGone(R.id.tv_role, false);
        }
        // Status 1 shows the text in black, and any other status in grey.
        if (item.getStatus() == 1) {
            helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.text_color_black));
        } else {
            helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.text_color_grey));
        }
        if(item.isLiked()){
            helper.setImageResource(R.id.iv_praise, R.drawable.ic_sns_m_like_active);
        }else{
            helper.setImageResource(R.id.iv_praise, R.drawable.ic_sns_m_like_normal);
        }
        // at most two replies are shown inline; more than two shows the "more" entry
        switch (item.getReplyCount()){
            // Zero replies hides the whole reply floor. Case 1 reads index 0 of getReplys(), and
            // case 2 and above read indexes 0 and 1, so the list must hold that many entries.
            case 0:
                helper.setGone(R.id.ll_reply_floor,false);
                break;
            case 1:
                helper.setGone(R.id.ll_reply_floor,true);
                helper.setGone(R.id.simple_reply1,true);
                helper.setGone(R.id.simple_reply2,false);
                // With one reply, only the first slot is shown and the more entry stays hidden.
                helper.setGone(R.id.tv_more_reply,false);
                insertReply(helper.getView(R.id.simple_reply1),item.getReplys().get(0));
                break;
            case 2:
                helper.setGone(R.id.ll_reply_floor,true);
                helper.setGone(R.id.simple_reply1,true);
                helper.setGone(R.id.simple_reply2,true);
                helper.setGone(R.id.tv_more_reply,false);
                insertReply(helper.getView(R.id.simple_reply1),item.getReplys().get(0));
                insertReply(helper.getView(R.id.simple_reply2),item.getReplys().get(1));
                break;
            default:
                helper.setGone(R.id.ll_reply_floor,true);
                helper.setGone(R.id.simple_reply1,true);
                helper.setGone(R.id.simple_reply2,true);
                // Three or more replies fill the same two slots and also show the more entry. For
                // example, a replyCount of 5 still displays only replies 0 and 1.
                helper.setGone(R.id.tv_more_reply,true);
                insertReply(helper.getView(R.id.simple_reply1),item.getReplys().get(0));
                insertReply(helper.getView(R.id.simple_reply2),item.getReplys().get(1));
                break;
        }
        // Listeners are attached on every bind, whatever replyCount is, and capture this item, so
        // a recycled row acts on its current comment's replies. Each listener chooses like or
        // unlike from the reply's current liked flag.
        helper.getView(R.id.simple_reply1).findViewById(R.id.ll_simple_praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getReplys().get(0).isLiked()) {
                    dislikeReply(item.getReplys().get(0));
                }else{
                    likeReply(item.getReplys().get(0));
                }
            }
        });
        helper.getView(R.id.simple_reply2).findViewById(R.id.ll_simple_praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getReplys().get(1).isLiked()) {
                    dislikeReply(item.getReplys().get(1));
                }else{
                    likeReply(item.getReplys().get(1));
                }
            }
        });
    }

    /**
     * Fills one inline reply view from a Reply: avatar, name, role label, relative time, like
     * count and icon, and content. The children are looked up by id each time, so include has to
     * contain these ids.
     */
    private void insertReply(View include, Reply item) {
        ImageView avatar = include.findViewById(R.id.iv_simple_avatar);
        TextView name = include.findViewById(R.id.iv_simple_name);
        TextView role = include.findViewById(R.id.tv_simple_role);
        TextView timestamp = include.findViewById(R.id.iv_simple_timestamp);
        LinearLayout ll_praise = include.findViewById(R.id.ll_simple_praise);
        TextView praise_count = include.findViewById(R.id.iv_simple_praise_count);
        ImageView praise = include.findViewById(R.id.iv_simple_praise);
        TextView content = include.findViewById(R.id.tv_simple_content);

        // Glide is skipped for an empty avatar URL, and the bundled default drawable is set
        // instead.
        if(!TextUtils.isEmpty(item.getUser().getAvatar())){
            Glide.with(mContext)
                    .load(item.getUser().getAvatar())
                    .into(avatar);
        }else{
            avatar.setImageResource(R.drawable.ic_avatar100);
        }
        name.setText(item.getUser().getScreenName());
        // The label is shown only when the reply's author matches userId. It is hidden otherwise,
        // because this slot view is reused across binds.
        if(!TextUtils.isEmpty(userId) && userId.equals(item.getUser().getId())){
            role.setText("楼主");
            role.setVisibility(View.VISIBLE);
        }else{
            role.setVisibility(View.GONE);
        }
        timestamp.setText(StringUtils.millis2TimeSpan(item.getCreatedAt()));
        praise_count.setText(String.valueOf(item.getLikeCount()));
        if(item.isLiked()){
            praise.setImageResource(R.drawable.ic_sns_small_like_active);
        }else{
            praise.setImageResource(R.drawable.ic_sns_small_like_normal);
        }
        // replyType 1 is plain text. Any other type gets the two-character prefix and the
        // addressee's name, and the color span [2, 2 + name length) covers only the name, for
        // example [2, 6) for a four-letter name.
        if(item.getReplyType() == 1){
            content.setText(item.getContent());
        }else{
            SpannableString ss = new SpannableString("回复" + item.getToUser().getScreenName() + "：" + item.getContent());
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#778eb1")), 2, item.getToUser().getScreenName().length() + 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setText(ss);
        }
        // Same status rule as the comment text: 1 is black, anything else grey.
        if (item.getStatus() == 1) {
            content.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
        } else {
            content.setTextColor(mContext.getResources().getColor(R.color.text_color_grey));
        }
    }

    /**
     * Sends a PUT to the reply's like URL, tagged with the adapter's context so requests can be
     * cancelled by that tag, and carrying the corp header. mContext is cast to Activity for
     * MessageCallback, so the list must be shown with an Activity context.
     */
    private void likeReply(Reply reply) {
        PutRequest<String> likeCommentRequest = OkGo.<String>put(NetworkPort.likeCommentUrl(reply.getId()))
                .tag(mContext)
                .headers("X-CorpID", corpId);
        likeCommentRequest.execute(new MessageCallback((Activity) mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Local state changes only on HTTP 200. The body is parsed as a JSON object and
                // its "count" becomes the new like count, so the number shown follows the server
                // rather than adding 1 locally.
                if(response.code() == 200){
                    JsonParser jsonParser = new JsonParser();
                    JsonElement element = jsonParser.parse(response.body());
                    JsonObject jsonObject = element.getAsJsonObject();
                    int count = jsonObject.get("count").getAsInt();
                    reply.setLiked(true);
                    reply.setLikeCount(count);
                    // A full refresh is needed because inline replies are drawn inside their
                    // parent comment's row by convert, not as rows of their own.
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Same flow as likeReply, but with DELETE on the same URL, and it clears the liked flag on
     * success.
     */
    private void dislikeReply(Reply reply) {
        DeleteRequest<String> dislikeCommentRequest = OkGo.<String>delete(NetworkPort.likeCommentUrl(reply.getId()))
                .tag(mContext)
                .headers("X-CorpID", corpId);
        dislikeCommentRequest.execute(new MessageCallback((Activity) mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if(response.code() == 200){
                    JsonParser jsonParser = new JsonParser();
                    JsonElement element = jsonParser.parse(response.body());
                    JsonObject jsonObject = element.getAsJsonObject();
                    int count = jsonObject.get("count").getAsInt();
                    reply.setLiked(false);
                    reply.setLikeCount(count);
                    notifyDataSetChanged();
                }
            }
        });
    }
}
