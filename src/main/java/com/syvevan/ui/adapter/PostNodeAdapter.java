/*
 * Binds post rows in a feed: author avatar and name, relative time, text, like and comment counts,
 * like icon state, and a nine-grid of images. One PostPhotoAdapter is created with the list
 * adapter and handed to every row's grid. A post with a single image gets an explicit display size
 * computed from that image's own dimensions.
 */
package com.syvevan.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.entity.Media;
import com.syvevan.entity.Post;
import com.syvevan.utils.StringUtils;
import com.syvevan.widget.ninegridimageview.NineGridImageView;

import java.util.List;

public class PostNodeAdapter extends BaseQuickAdapter<Post, BaseViewHolder> {

    /**
     * A single instance, created in the constructor and passed to each row's grid in convert.
     */
    private PostPhotoAdapter mAdapter;

    public PostNodeAdapter(@Nullable List<Post> data) {
        super(R.layout.item_post_layout, data);
        mAdapter = new PostPhotoAdapter();
    }

    @Override
    protected void convert(BaseViewHolder helper, Post item) {
        Glide.with(mContext)
                .load(item.getAuthor().getAvatar())
                .apply(ZkApp.sAvatarOptions)
                .into((ImageView) helper.getView(R.id.iv_avatar));

        // Appending "" turns the content and the int counts into strings. The praise area is
        // registered as a child click, so liking is handled by the screen's item-child listener.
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

        NineGridImageView nineGridImageView = helper.getView(R.id.ngv_photo);

        // a single image is sized from its own aspect ratio
        if (item.getImages().size() == 1) {
            List<Media> images = item.getImages();
            int width = images.get(0).getWidth();
            int height = images.get(0).getHeight();
            int singleImgWidth;
            int singleImgHeight;
            if(width > height) {
                // Landscape images get two thirds of 258dp and all others get half of it. The
                // height keeps the aspect ratio, and multiplying before dividing keeps integer
                // division from losing precision. For example, if 258dp is 516px, an 800x600 image
                // gets width 344 and height 344*600/800 = 258.
                singleImgWidth = ConvertUtils.dp2px(258) * 2 / 3;
            }else {
                singleImgWidth = ConvertUtils.dp2px(258) / 2;
            }
            singleImgHeight = singleImgWidth * height / width;
            nineGridImageView.setSingleImgWidth(singleImgWidth);
            nineGridImageView.setSingleImgHeight(singleImgHeight);
        }else {
            // Posts with other image counts set both sizes back to -1, so a recycled grid does not
            // keep an earlier single-image size.
            nineGridImageView.setSingleImgWidth(-1);
            nineGridImageView.setSingleImgHeight(-1);
        }

        nineGridImageView.setAdapter(mAdapter);
        nineGridImageView.setImagesData(item.getImages());
    }
}
