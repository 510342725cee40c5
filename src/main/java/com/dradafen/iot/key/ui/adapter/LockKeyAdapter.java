/*
 * Fills a detail row for each key with the creator's name, phone and avatar, the role name, the
 * claim time and a status label mapped from a numeric code.
 */
package com.dradafen.iot.key.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.key.bean.KeyMainBean;

import java.util.List;

public class LockKeyAdapter extends BaseQuickAdapter<KeyMainBean.KeysBean, BaseViewHolder> {

    public LockKeyAdapter(List<KeyMainBean.KeysBean> data) {
        super(R.layout.item_detail_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyMainBean.KeysBean item) {
        // getCreated_by() and getRole() are dereferenced without checks, so every item must carry
        // both.
        helper.setText(R.id.tv_name, item.getCreated_by().getScreen_name())
                .setText(R.id.tv_phone, item.getCreated_by().getPhone())
                .setVisible(R.id.tv_role, true)
                .setText(R.id.tv_role, item.getRole().getName())
                .setText(R.id.tv_time, item.getCreated_at() + " 领取");
        // Codes 0 to 4 map to labels; any other value sets nothing, so the row keeps its previous
        // text.
        if (item.getStatus() == 0) {
            helper.setText(R.id.tv_status, "正常");
        } else if (item.getStatus() == 1) {
            helper.setText(R.id.tv_status, "失效");
        } else if (item.getStatus() == 2) {
            helper.setText(R.id.tv_status, "冻结");
        } else if (item.getStatus() == 3) {
            helper.setText(R.id.tv_status, "锁被重置");
        } else if (item.getStatus() == 4) {
            helper.setText(R.id.tv_status, "被管理员删除");
        }
        // Glide loads the avatar asynchronously into the row's ImageView, tied to the adapter's
        // context.
        Glide.with(mContext).load(item.getCreated_by().getAvatar()).into((ImageView) helper.getView(R.id.iv_avatar));
    }
}
