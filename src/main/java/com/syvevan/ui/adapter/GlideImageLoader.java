/*
 * Loads banner images with Glide and makes each one clickable. A click reads the item's action
 * string and opens either the in-app browser or a post detail screen for the corp id given at
 * construction.
 */
package com.syvevan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;
import com.syvevan.entity.CarouselItem;
import com.syvevan.ui.activity.BrowserActivity;
import com.syvevan.ui.activity.PostDetailActivity;

public class GlideImageLoader extends ImageLoader {

  private String corpId;

  public GlideImageLoader(String corpId) {
	this.corpId = corpId;
  }

  @Override
  public void displayImage(final Context context, Object path, ImageView imageView) {
	// The banner must be given CarouselItem objects as its image paths, or this cast throws.
	final CarouselItem carousel = (CarouselItem) path;
	Glide.with(context).load(carousel.getImage()).into(imageView);
	imageView.setOnClickListener(new View.OnClickListener() {
	  @Override
	  public void onClick(View v) {
		if (TextUtils.isEmpty(carousel.getAction())) {
		  return;
		}
		// action has the form "<type>:<target>"
		String[] targets = carousel.getAction().split(":", 2);
		// The split limit of 2 keeps any later colons in the target, so "visit:a:b" gives type
		// "visit" and target "a:b". A type other than visit or post does nothing.
		switch (targets[0]) {
		  case "visit":
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra("title", carousel.getText());
			intent.putExtra("url", targets[1]);
			context.startActivity(intent);
			break;
		  case "post":
			Intent intent2 = new Intent(context, PostDetailActivity.class);
			intent2.putExtra("corp_id", corpId);
			intent2.putExtra("post_id", targets[1]);
			context.startActivity(intent2);
			break;
		}
	  }
	});
  }
}
