/*
 * Binds repair requests into rows with their description, the createdAt text plus a suffix, a tag,
 * and a status label.
 */
package com.syvevan.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.entity.Repair;

import java.util.List;

public class RepairAdapter extends BaseQuickAdapter<Repair, BaseViewHolder> {

    public RepairAdapter(@Nullable List<Repair> data) {
        super(R.layout.item_repair_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Repair item) {
        helper.setText(R.id.tv_content, item.getDesc())
                .setText(R.id.tv_date, item.getCreatedAt() + " 提交")
                .setText(R.id.tv_tag, item.getTag());
        // Status 1 gets the first label in blue. Every other status value gets the second label in
        // grey, so any new status code would show as the second one.
        if (item.getStatus() == 1) {
            helper.setText(R.id.tv_status, "待处理").setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.text_color_blue));
        } else {
            helper.setText(R.id.tv_status, "已处理").setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.text_color_grey));
        }
    }
}
