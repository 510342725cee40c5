/*
 * Binds one product card in a Tangram layout. init inflates a fixed layout and caches its child
 * views. cellInited routes taps to the cell, and postBindView copies the cell's params into those
 * views: corner radius, image url, tags, name, brief and both prices. A bound view can later be
 * bound to another cell, so postBindView sets every field it touches on each bind and hides any
 * tag badge the new cell does not name.
 */
package com.syvevan.mvp.mall.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dradafen.iot.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.tmall.wireless.tangram.util.ImageUtils;
import com.syvevan.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MallGridView extends FrameLayout implements ITangramViewLifeCycle {

    private RoundedImageView productPhoto;
    private TextView tagType1;
    private TextView tagType2;
    private TextView name;
    private TextView brief;
    private TextView newPrice;
    private TextView oldPrice;

    public MallGridView(Context context) {
        super(context);
        init();
    }

    public MallGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MallGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from all three constructors, so the cached child views exist before Tangram calls any
     * lifecycle method. inflate attaches the layout to this FrameLayout.
     */
    private void init() {
        inflate(getContext(), R.layout.item_mall_grid_layout, this);
        productPhoto = findViewById(R.id.iv_products_image);
        tagType1 = findViewById(R.id.tv_tag_type1);
        tagType2 = findViewById(R.id.tv_tag_type2);
        name = findViewById(R.id.tv_products_name);
        brief = findViewById(R.id.tv_products_brief);
        newPrice = findViewById(R.id.tv_price);
        oldPrice = findViewById(R.id.tv_original_price);
    }

    @Override
    public void cellInited(BaseCell cell) {
        // BaseCell is itself a click listener, so a tap anywhere on the card goes to the cell's
        // handler.
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {

        // corner_radius arrives as a string param and must parse as an integer, because
        // Integer.parseInt throws on a missing or non-numeric value.
        String cornerRadius = cell.optStringParam("corner_radius");
        productPhoto.setCornerRadius(Integer.parseInt(cornerRadius));
        ImageUtils.doLoadImageUrl(productPhoto, cell.optStringParam("url"));
        List<String> tags = new ArrayList<>();
        JSONArray jsonArray = cell.optJsonArrayParam("tags");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String tag = jsonObject.optString("type");
                // The entry's type picks a badge, which gets the entry's text and becomes visible.
                // If a type repeats, the last text wins. Other types change no view but are still
                // recorded in tags.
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

        // Hides each badge that no entry named, so a badge left visible by an earlier bind does
        // not carry over. For example, tags of [{"type":"TAG_TYPE2"}] shows tagType2 and sets
        // tagType1 to GONE, and a missing tags array hides both.
        if (!tags.contains("TAG_TYPE1")) {
            tagType1.setVisibility(GONE);
        }

        if (!tags.contains("TAG_TYPE2")) {
            tagType2.setVisibility(GONE);
        }

        name.setText(cell.optStringParam("name"));

        brief.setText(cell.optStringParam("brief"));

        newPrice.setText(StringUtils.formatPrice(cell.optDoubleParam("price")));

        oldPrice.setText(StringUtils.formatPrice(cell.optDoubleParam("original_price")));
        // Draws the original price struck through.
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }


}
