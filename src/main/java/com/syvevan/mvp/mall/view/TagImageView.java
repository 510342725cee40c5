/*
 * Binds a Tangram cell that shows a rounded image from the cell's url with up to two tag badges on
 * top, using the image layout. init caches the image and badges, and cellInited makes the cell
 * handle taps. postBindView applies the radius, loads the image and resolves badge visibility on
 * every bind, so a recycled view never keeps another cell's tags.
 */
package com.syvevan.mvp.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dradafen.iot.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.tmall.wireless.tangram.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TagImageView extends FrameLayout implements ITangramViewLifeCycle {

    private RoundedImageView image;
    private TextView tagType1;
    private TextView tagType2;

    public TagImageView(Context context) {
        super(context);
        init();
    }

    public TagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each constructor calls this, so the cached views are non-null by the time the lifecycle
     * methods run.
     */
    private void init() {
        inflate(getContext(), R.layout.item_mall_image_layout, this);
        image = findViewById(R.id.iv_mall_image);
        tagType1 = findViewById(R.id.tv_tag_type1);
        tagType2 = findViewById(R.id.tv_tag_type2);
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);

    }

    @Override
    public void postBindView(BaseCell cell) {

        // The radius comes as a string and must be an integer literal; Integer.parseInt throws on
        // null or non-numeric text.
        String cornerRadius = cell.optStringParam("corner_radius");
        image.setCornerRadius(Integer.parseInt(cornerRadius));
        ImageUtils.doLoadImageUrl(image, cell.optStringParam("url"));
        List<String> tags = new ArrayList<>();
        JSONArray jsonArray = cell.optJsonArrayParam("tags");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String tag = jsonObject.optString("type");
                // A matching type shows its badge with the entry's text. If a type appears twice,
                // the later text overwrites the earlier one. Unmatched types touch no view but are
                // still added to tags.
                switch (tag) {
                    case "TAG_TYPE1":
                        tagType1.setVisibility(VISIBLE);
                        tagType1.setText(jsonObject.optString("text"));
                        break;
                    case "TAG_TYPE2":
                        tagType2.setVisibility(VISIBLE);
                        tagType2.setText(jsonObject.optString("text"));
                        break;
                }

                tags.add(tag);
            }
        }

        // Only badges absent from tags are set to GONE. For example, a single TAG_TYPE1 entry
        // leaves tagType1 visible and hides tagType2.
        if (!tags.contains("TAG_TYPE1")) {
            tagType1.setVisibility(GONE);
        }

        if (!tags.contains("TAG_TYPE2")) {
            tagType2.setVisibility(GONE);
        }

    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }


}
