/*
 * Adapts a list of image URLs for the nine-grid view. Images load through Glide, each cell gets a
 * gray framed background, and a tap opens ViewPhotoActivity at the tapped image.
 */
package com.syvevan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dradafen.iot.R;
import com.syvevan.ui.activity.ViewPhotoActivity;
import com.syvevan.widget.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class NinePhotoAdapter extends NineGridImageViewAdapter<String> {

	@Override
	protected void onDisplayImage(Context context, ImageView imageView, String imageUrl) {
		Glide.with(context).load(imageUrl).into(imageView);
	}

	@Override
	protected ImageView generateImageView(Context context) {
		ImageView imageView = super.generateImageView(context);
		imageView.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_gray_square));
		// The 1dp padding on every side leaves the gray background showing as a thin border around
		// the image.
		imageView.setPadding(SizeUtils.dp2px(1), SizeUtils.dp2px(1), SizeUtils.dp2px(1), SizeUtils.dp2px(1));
		return imageView;
	}

	@Override
	protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
		// The "position" and "photos" keys match what ViewPhotoActivity reads, and the whole list
		// is passed so the viewer can swipe through every image.
		Intent go = new Intent(context, ViewPhotoActivity.class);
		go.putExtra("position", index);
		go.putStringArrayListExtra("photos", (ArrayList<String>) list);
		context.startActivity(go);
	}
}
