/*
 * Binds a Tangram header cell that shows either a rounded image or a text title, never both, and
 * positions its content from the cell's align param. init inflates the layout, sets full width
 * with wrapped height, and caches the two children. cellInited routes taps to the cell.
 * postBindView sets both visibilities on every bind, so a reused view drops whichever mode it
 * showed before.
 */
package com.syvevan.mvp.mall.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dradafen.iot.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.tmall.wireless.tangram.util.ImageUtils;

public class MallTitleView extends LinearLayout implements ITangramViewLifeCycle {

    private RoundedImageView titleImage;
    private TextView titleText;

    public MallTitleView(Context context) {
        super(context);
        init();
    }

    public MallTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MallTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.item_mall_title_layout, this);
        // Gives this header full parent width and a height that wraps its content.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        titleImage = findViewById(R.id.iv_title_image);
        titleText = findViewById(R.id.tv_title_text);

    }

    @Override
    public void cellInited(BaseCell cell) {
        // The cell acts as the click listener, so taps on the header reach the cell's handler.
        setOnClickListener(cell);
    }


    @Override
    public void postBindView(BaseCell cell) {
        // A non-empty url selects image mode. corner_radius is read only on this path; a header
        // without one gets radius 0.
        if (!TextUtils.isEmpty(cell.optStringParam("url"))) {
            titleText.setVisibility(GONE);
            titleImage.setCornerRadius(cell.optIntParam("corner_radius"));
            titleImage.setVisibility(VISIBLE);
            ImageUtils.doLoadImageUrl(titleImage, cell.optStringParam("url"));
        } else {
            titleText.setVisibility(VISIBLE);
            titleImage.setVisibility(GONE);
            titleText.setText(cell.optStringParam("title"));
        }


        // "left" sets only CENTER_VERTICAL, which leaves the content at the start horizontally.
        // "center" and every other value center it on both axes.
        switch (cell.optStringParam("align")) {
            case "left":
                setGravity(Gravity.CENTER_VERTICAL);
                break;
            case "center":
            default:
                setGravity(Gravity.CENTER);

        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }


}
