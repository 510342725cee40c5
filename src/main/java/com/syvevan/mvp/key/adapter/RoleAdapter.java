/*
 * Shows a role's permissions as labelled values: whether it may manage other keys, its share
 * quota, its unlock quota and its validity range. Each value is text plus a colour: green for
 * unrestricted or enabled, red for disabled, and black for a specific number.
 */
package com.syvevan.mvp.key.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.entity.Role;

import java.util.List;

public class RoleAdapter extends BaseQuickAdapter<Role, BaseViewHolder> {

    public RoleAdapter(@Nullable List<Role> data) {
        super(R.layout.item_role_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Role item) {
        // 身份
        helper.setText(R.id.tv_identity, item.getName());
        // 钥匙管理
        if (item.isCanManageOtherKeys()) {
            helper.setText(R.id.tv_manage_other, "启用");
            helper.setTextColor(R.id.tv_manage_other, ContextCompat.getColor(mContext, R.color.text_color_green));
        } else {
            helper.setText(R.id.tv_manage_other, "禁用");
            helper.setTextColor(R.id.tv_manage_other, ContextCompat.getColor(mContext, R.color.text_color_red));
        }
        // 分享配额
        if (item.getShareType() == 1) {
            // Share type 1 means unlimited sharing; the ll_info_item3 and ll_info_item4 rows are
            // shown for types 1 and 3 and hidden for type 2.
            helper.setText(R.id.tv_share_quota, "不限");
            helper.setTextColor(R.id.tv_share_quota, ContextCompat.getColor(mContext, R.color.text_color_green));
            helper.setVisible(R.id.ll_info_item3, true);
            helper.setVisible(R.id.ll_info_item4, true);
        } else if (item.getShareType() == 2) {
            // Type 2 disables sharing, so the quota reads "disabled" in red.
            helper.setText(R.id.tv_share_quota, "禁用");
            helper.setTextColor(R.id.tv_share_quota, ContextCompat.getColor(mContext, R.color.text_color_red));
            helper.setVisible(R.id.ll_info_item3, false);
            helper.setVisible(R.id.ll_info_item4, false);
        } else if (item.getShareType() == 3) {
            // Type 3 shows the numeric quota with a counting unit, e.g. quota 5 gives "5 把"; any
            // other share type sets nothing.
            helper.setText(R.id.tv_share_quota, item.getShareQuota() + " 把");
            helper.setTextColor(R.id.tv_share_quota, ContextCompat.getColor(mContext, R.color.text_color_black));
            helper.setVisible(R.id.ll_info_item3, true);
            helper.setVisible(R.id.ll_info_item4, true);
        }
        // 开锁配额
        if (item.getUnlockType() == 1) {
            // Unlock type 1 is unlimited; type 2 shows the count, e.g. 10 gives "10 次"; other
            // values set no text.
            helper.setText(R.id.tv_unlock_quota, "不限");
            helper.setTextColor(R.id.tv_unlock_quota, ContextCompat.getColor(mContext, R.color.text_color_green));
        } else if (item.getUnlockType() == 2) {
            helper.setText(R.id.tv_unlock_quota, item.getUnlockQuota() + " 次");
            helper.setTextColor(R.id.tv_unlock_quota, ContextCompat.getColor(mContext, R.color.text_color_black));
        }
        // 存在范围
        if (item.getRange() == 0) {
            // A range of 0 means unlimited; any other value, e.g. 30, shows as "30 天" in black.
            helper.setText(R.id.tv_range, "不限");
            helper.setTextColor(R.id.tv_range, ContextCompat.getColor(mContext, R.color.text_color_green));
        } else {
            helper.setText(R.id.tv_range, item.getRange() + " 天");
            helper.setTextColor(R.id.tv_range, ContextCompat.getColor(mContext, R.color.text_color_black));
        }
    }
}
