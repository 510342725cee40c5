/*
 * Shows one full-size, center-cropped image per URL in the list, loaded through Glide with the
 * app-wide request options. A tap on a page is passed to an optional listener with that page's
 * index.
 */
package com.syvevan.mvp.mall.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syvevan.ZkApp;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Holds one image source per page, kept as given, so its size is the page count.
     */
    private ArrayList<String> mPhotos;
    private OnItemClickListener mItemClickListener;

    public ImagePagerAdapter(ArrayList<String> photos) {
        mPhotos = photos;
    }

    @Override
    public int getCount() {
        return mPhotos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The listener is read at click time, so setItemClickListener still works after pages
        // exist; position is the page this view was created for.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });

        Glide
                .with(container.getContext())
                .load(mPhotos.get(position))
                .apply(ZkApp.sRequestOptions)
                .into(imageView);

        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view itself is the page key, which is why isViewFromObject compares by identity and
        // destroyItem can cast the object back to a View.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setItemClickListener(OnItemClickListener clickListener) {
        mItemClickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
