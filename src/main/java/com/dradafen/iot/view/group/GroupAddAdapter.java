/*
 * Renders the two item types from each ItemBean's itemType and keeps the check marks in the beans
 * themselves, so getCheckSize and checkAll read and write the same itemCheck flags that the rows
 * draw.
 */
package com.dradafen.iot.view.group;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import android.text.Html;

import java.util.List;

/**
 * The devices a group can hold: section headers (type 1) and device rows (type 2) with their room,
 * offline mark and check box. Rows in state 3 (offline mesh device) and 4 (other connection) cannot
 * be checked.
 */
public class GroupAddAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public GroupAddAdapter(List<ItemBean> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<ItemBean>() {
            @Override
            protected int getItemType(ItemBean item) {
                return item.itemType;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_condition_title)
                .registerItemType(2, R.layout.item_condition_device);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        if (item.itemType == 1) {
            // Headers take HTML in their title and never show a check box.
            helper.setText(R.id.item_title, Html.fromHtml(item.itemTitle))
                    .setGone(R.id.item_check, false);
            return;
        }
        // A null hint becomes empty, and a second hint follows after a space: hint "Kitchen" with
        // hint2 "Offline" gives "Kitchen Offline".
        String hint = item.itemHint == null ? "" : item.itemHint;
        // The check box is visible only on selectable rows; setGone hides it on all others.
        helper.setText(R.id.item_title, item.itemTitle)
                .setText(R.id.item_hint, Html.fromHtml(hint + (item.itemHint2 == null ? "" : " " + item.itemHint2)))
                .setImageResource(R.id.item_icon, item.itemIcon)
                .setGone(R.id.item_check, selectable(item))
                .setImageResource(R.id.item_check, item.itemCheck ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        // Disabled rows are dimmed to half opacity; itemEnable does not affect whether a row can
        // be checked.
        helper.itemView.setAlpha(item.itemEnable ? 1f : 0.5f);
    }

    private static boolean selectable(ItemBean item) {
        return item.itemType == 2 && item.state != 3 && item.state != 4;
    }

    public int getCheckSize() {
        int size = 0;
        for (ItemBean item : getData()) {
            // Unselectable rows are not counted, even when their itemCheck is true.
            if (selectable(item) && item.itemCheck) size++;
        }
        return size;
    }

    /**
     * Checks (or unchecks) every row that can be; returns how many rows that is.
     */
    public int checkAll(boolean checked) {
        int count = 0;
        for (ItemBean item : getData()) {
            if (selectable(item)) {
                item.itemCheck = checked;
                count++;
            }
        }
        // Every row is redrawn, since any of them may have changed.
        notifyDataSetChanged();
        return count;
    }
}
