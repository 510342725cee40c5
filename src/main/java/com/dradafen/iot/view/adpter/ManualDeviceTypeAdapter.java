/*
 * Lists the categories as plain text rows. The row whose data position equals mCheckPosition is
 * shown in the primary colour on white, and the others in dark grey on a transparent background.
 */
package com.dradafen.iot.view.adpter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

/**
 * The product categories of the catalogue; the chosen one is highlighted and stays chosen when the
 * list is reloaded.
 */
public class ManualDeviceTypeAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    /**
     * Index into the data, not the adapter position. It starts at 0, so the first category is
     * highlighted until setCheck is called.
     */
    private int mCheckPosition;

    public ManualDeviceTypeAdapter(List<ItemBean> data) {
        super(android.R.layout.simple_list_item_1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        TextView text = helper.getView(android.R.id.text1);
        text.setText(item.itemTitle);
        // Subtracting the header count turns the adapter position into a data index. For example,
        // with one header, adapter position 3 is category 2.
        boolean checked = helper.getAdapterPosition() - getHeaderLayoutCount() == mCheckPosition;
        text.setTextColor(checked ? mContext.getResources().getColor(R.color.colorPrimary) : Color.DKGRAY);
        text.setBackgroundColor(checked ? Color.WHITE : Color.TRANSPARENT);
    }

    public void setCheck(int position) {
        mCheckPosition = position;
        // Redraws every row, because both the old and the new highlighted rows must change.
        notifyDataSetChanged();
    }

    public int getCheckPosition() {
        return mCheckPosition;
    }
}
