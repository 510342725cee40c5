/*
 * Tangram cell view that shows one banner image with rounded corners. The cell becomes the click
 * handler when it is initialised, and each bind reads the corner radius and the image URL from the
 * cell's parameters.
 */
package com.syvevan.mvp.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dradafen.iot.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.tmall.wireless.tangram.util.ImageUtils;

public class BannerImageView extends FrameLayout implements ITangramViewLifeCycle {
    private RoundedImageView mBannerImage;

    public BannerImageView(Context context) {
        super(context);
        init();
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.item_banner_image_layout, this);
        mBannerImage = findViewById(R.id.iv_banner_image);
    }

    @Override
    public void cellInited(BaseCell baseCell) {
        // Tangram's BaseCell acts as a click listener, so taps anywhere on the frame go to the
        // cell.
        setOnClickListener(baseCell);
    }

    @Override
    public void postBindView(BaseCell baseCell) {
        // corner_radius must be an integer string; for example, "8" gives a radius of 8.
        // Integer.parseInt throws on anything else, including a missing value.
        String corner = baseCell.optStringParam("corner_radius");
        mBannerImage.setCornerRadius(Integer.parseInt(corner));
        ImageUtils.doLoadImageUrl(mBannerImage, baseCell.optStringParam("url"));
    }

    @Override
    public void postUnBindView(BaseCell baseCell) {

    }
}
