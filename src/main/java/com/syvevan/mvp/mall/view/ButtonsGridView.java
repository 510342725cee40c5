/*
 * Tangram cell view that renders a row of icon-and-title buttons from the cell's "body1" JSON and
 * routes taps to goods details or an in-app browser. Each bind rebuilds the children from the
 * "buttons" array. Each button reads its "action" string at tap time and picks a screen by the
 * action's prefix. When the action is empty, the button falls back to the cell's extras id. A JSON
 * error during the build is printed and stops any further buttons from being added.
 */
package com.syvevan.mvp.mall.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dradafen.iot.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.tmall.wireless.tangram.util.ImageUtils;
import com.syvevan.mvp.mall.activity.GoodsDetailsActivity;
import com.syvevan.ui.activity.BrowserActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ButtonsGridView extends FrameLayout implements ITangramViewLifeCycle {
    /**
     * Container that holds the button views; it is emptied on each bind.
     */
    private LinearLayout mLinearLayout;

    public ButtonsGridView(Context context) {
        super(context);
        init();
    }

    public ButtonsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ButtonsGridView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.item_bottons_grid, this);
        mLinearLayout = findViewById(R.id.ll_item_buttons);
    }

    @Override
    public void cellInited(BaseCell baseCell) {
        // Taps on the frame outside the buttons go to the cell, which Tangram treats as a click
        // listener.
        setOnClickListener(baseCell);
    }

    @Override
    public void postBindView(final BaseCell baseCell) {
        JSONObject optjson = baseCell.optJsonObjectParam("body1");
        try {
            final JSONArray images = optjson.getJSONArray("buttons");
            // Views are recycled across cells, so old buttons are removed before new ones are
            // added; without this, rebinding would append duplicates.
            mLinearLayout.removeAllViews();
            for (int i = 0; i < images.length(); i++) {
                // Inflated with no parent, so the item's root layout attributes are dropped and
                // the container applies its default layout params when the item is added.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_bottons_grid_item, null);
                LinearLayout linearLayout = view.findViewById(R.id.ll_item_ll_buttons);
                ImageUtils.doLoadImageUrl((ImageView) view.findViewById(R.id.iv_item_img), images.getJSONObject
                        (i).getString("image"));
                ((TextView) view.findViewById(R.id.tv_item_title)).setText(images.getJSONObject(i).getString
                        ("title"));
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                // Copy of the loop index for the listener. The action is looked up in images when
                // the button is clicked, not during the build.
                final int finalI = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String action = null;
                        try {
                            action = images.getJSONObject(finalI).getString("action");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(action)) {
                            // A limit of 2 splits at the first colon only, so "goods:42" gives
                            // kind "goods" and value "42", while a value that contains more colons
                            // stays whole.
                            String[] arr = action.split(":", 2);
                            Intent intent = null;
                            // "goods" opens goods details with the value as goods_id; "visit"
                            // opens the browser with the value as the url extra and a fixed title.
                            if ("goods".equals(arr[0])) {
                                intent = new Intent(getContext(), GoodsDetailsActivity.class);
                                intent.putExtra("goods_id", arr[1]);
                                ActivityUtils.startActivity(intent);
                            } else if ("visit".equals(arr[0])) {
                                intent = new Intent(getContext(), BrowserActivity.class);
                                intent.putExtra("title", "活动");
                                intent.putExtra("url", arr[1]);
                                ActivityUtils.startActivity(intent);
                            } else if ("page".equals(arr[0])) {

                            }
                        } else {
                            // With no action, a non-empty id from the cell's extras is opened as a
                            // goods id instead.
                            String id = baseCell.extras.optString("id");
                            if (!TextUtils.isEmpty(id)) {
                                Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                                intent.putExtra("goods_id", id);
                                ActivityUtils.startActivity(intent);
                            }
                        }
                    }
                });
                mLinearLayout.addView(view);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void postUnBindView(BaseCell baseCell) {

    }
}
