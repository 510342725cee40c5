/*
 * Binds automations to tiles. Each tile gets the name, the fixed automation icon, and one of two
 * backgrounds chosen by status; taps on the tile are reported through the adapter's child-click
 * listener.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.smart.bean.result.WisdomModel;

import java.util.List;

/**
 * The home page's automations as tiles: a tap on the tile (item_parent) runs one; a disabled one
 * (status 9 or 10) shows the grey background.
 */
public class AutoHomeAdapter extends BaseQuickAdapter<WisdomModel, BaseViewHolder> {
    /**
     * Drawable resources passed in by the caller, one for enabled tiles and one for disabled
     * tiles.
     */
    private final int mBackgroundRes;
    private final int mDisabledRes;

    public AutoHomeAdapter(int layoutResId, int backgroundRes, int disabledRes, List<WisdomModel> data) {
        super(layoutResId, data);
        mBackgroundRes = backgroundRes;
        mDisabledRes = disabledRes;
    }

    @Override
    protected void convert(BaseViewHolder helper, WisdomModel item) {
        int status = item.getWisdom().getWisdomStatus();
        boolean disabled = status == 9 || status == 10;
        helper.setText(R.id.item_title, item.getWisdom().getWisdomName());
        helper.getView(R.id.item_parent).setBackgroundResource(disabled ? mDisabledRes : mBackgroundRes);
        helper.setImageResource(R.id.icon_left, R.mipmap.icon_auto_click);
        // Registers the tile for the adapter's child-click listener, so the page hears of the tap
        // together with the position.
        helper.addOnClickListener(R.id.item_parent);
    }
}
