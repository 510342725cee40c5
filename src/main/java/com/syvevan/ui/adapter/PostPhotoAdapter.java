/*
 * Supplies the cells of the nine-grid. Each cell loads a Media source with Glide into an image
 * view that has a gray square background and 1dp padding. Tapping a cell opens ViewPhotoActivity
 * with the sources of the whole list and the tapped index.
 */
package com.syvevan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dradafen.iot.R;
import com.syvevan.entity.Media;
import com.syvevan.ui.activity.ViewPhotoActivity;
import com.syvevan.widget.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class PostPhotoAdapter extends NineGridImageViewAdapter<Media> {

    @Override
    protected void onDisplayImage(Context context, ImageView imageView, Media t) {
        Glide.with(context).load(t.getSrc()).into(imageView);
    }

    @Override
    protected ImageView generateImageView(Context context) {
        ImageView imageView = super.generateImageView(context);
        imageView.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_gray_square));
        // The equal 1dp padding on all four sides leaves a thin band of the gray background around
        // the loaded photo.
        imageView.setPadding(SizeUtils.dp2px(1), SizeUtils.dp2px(1), SizeUtils.dp2px(1), SizeUtils.dp2px(1));
        return imageView;
    }

    @Override
    protected void onItemImageClick(Context context, ImageView imageView, int index, List<Media> list) {
        // Sources are collected in list order, so index still points at the tapped image inside
        // photos.
        ArrayList<String> photos = new ArrayList<>();
        for (Media photo : list) {
            photos.add(photo.getSrc());
        }
        Intent intent = new Intent(context, ViewPhotoActivity.class);
        intent.putExtra("position", index);
        intent.putStringArrayListExtra("photos", photos);
        context.startActivity(intent);
    }

}
