/*
 * Binds a feed of posts in two layouts. Type 0 rows show only the content, in the stick-post
 * layout. Every other type gets the full row: author avatar and name, relative time, content, like
 * and comment counts, a like icon and a nine-grid of images. All rows' grids share one
 * PostPhotoAdapter instance. Clicks on the like area go to the adapter's child-click listener.
 */
package com.syvevan.ui.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.entity.Post;
import com.syvevan.utils.StringUtils;
import com.syvevan.widget.ninegridimageview.NineGridImageView;

import java.util.List;

public class PostAdapter extends BaseMultiItemQuickAdapter<Post, BaseViewHolder> {

    private PostPhotoAdapter mAdapter;

    public PostAdapter(List<Post> data) {
        super(data);
        addItemType(0, R.layout.item_stick_post_layout);
        addItemType(1, R.layout.item_post_layout);
        mAdapter = new PostPhotoAdapter();
    }

    @Override
    protected void convert(BaseViewHolder helper, Post item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_stick_post, item.getContent());
                break;
            default:
                Glide.with(mContext).load(item.getAuthor().getAvatar())
                        .apply(ZkApp.sAvatarOptions)
                        .into((ImageView) helper.getView(R.id.iv_avatar));
                // Appending "" turns each count into a string before it is shown.
                helper.setText(R.id.iv_name, item.getAuthor().getScreenName())
                        .setText(R.id.iv_timestamp, StringUtils.millis2TimeSpan(item.getCreatedAt()))
                        .setText(R.id.tv_post_content, item.getContent() + "")
                        .setText(R.id.iv_praise_count, item.getLikeCount() + "")
                        .setText(R.id.iv_reply_count, item.getCommentCount() + "")
                        .addOnClickListener(R.id.ll_praise);
                if (item.isLiked()) {
                    helper.setImageResource(R.id.iv_praise, R.drawable.ic_sns_small_like_active);
                } else {
                    helper.setImageResource(R.id.iv_praise, R.drawable.ic_sns_small_like_normal);
                }
                NineGridImageView ngv_photo = helper.getView(R.id.ngv_photo);
                // A single image is sized from its own aspect ratio. Its width is two thirds of
                // 258dp for landscape and half of it for portrait, and its height follows using
                // integer math. If 258dp is 774px, a 1200x800 image becomes 516x344 and a 600x900
                // one becomes 387x580.
                if (item.getImages().size() == 1) {
                    int w = item.getImages().get(0).getWidth();
                    int h = item.getImages().get(0).getHeight();
                    int lw, lh;
                    // landscape images get a wider box than portrait ones
                    if (w > h) {
                        lw = ConvertUtils.dp2px(258) * 2 / 3;
                    } else {
                        lw = ConvertUtils.dp2px(258) / 2;
                    }
                    lh = h * lw / w;
                    ngv_photo.setSingleImgWidth(lw);
                    ngv_photo.setSingleImgHeight(lh);
                } else {
                    // Posts with any other number of images set both sizes to -1, which overwrites
                    // a single-image size left behind on a reused row.
                    ngv_photo.setSingleImgWidth(-1);
                    ngv_photo.setSingleImgHeight(-1);
                }
                ngv_photo.setAdapter(mAdapter);
                ngv_photo.setImagesData(item.getImages());
                break;

        }
    }
}
