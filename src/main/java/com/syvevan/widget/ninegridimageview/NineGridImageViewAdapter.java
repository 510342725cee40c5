/*
 * NineGridImageView calls generateImageView only for a position it has not cached yet,
 * onDisplayImage for each shown item, and onItemImageClick on a tap with the full data list. Only
 * onDisplayImage has to be implemented; the click hook does nothing by default.
 */
package com.syvevan.widget.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows the items of a NineGridImageView and handles taps on them.
 */
public abstract class NineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    protected void onItemImageClick(Context context, ImageView imageView, int index, List<T> list) {
    }
}
