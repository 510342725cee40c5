/*
 * Binds complaint rows with the description, the submit time, the tag and a colored status label.
 */
package com.syvevan.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.entity.Complaint;

import java.util.List;

public class ComplaintAdapter extends BaseQuickAdapter<Complaint, BaseViewHolder> {

    public ComplaintAdapter(List<Complaint> complaints) {
        super(R.layout.item_complaint_layout, complaints);
    }

    @Override
    protected void convert(BaseViewHolder helper, Complaint item) {
        // The creation time is shown with a fixed "提交" (submitted) suffix.
        helper.setText(R.id.tv_content, item.getDesc())
              .setText(R.id.tv_date, item.getCreatedAt() + " 提交")
              .setText(R.id.tv_tag, item.getTag());

        // Only status 1 counts as pending ("待处理", blue). Every other value, unknown ones included,
        // shows as handled ("已处理", grey). Both branches set text and color, so a recycled row
        // never keeps the other state's look.
        if (item.getStatus() == 1) {
            helper.setText(R.id.tv_status, "待处理")
                  .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.text_color_blue));
        } else {
            helper.setText(R.id.tv_status, "已处理")
                  .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.text_color_grey));
        }
    }
}
