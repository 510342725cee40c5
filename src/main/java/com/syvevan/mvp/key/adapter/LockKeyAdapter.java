/*
 * Renders each issued key as a row showing the owner's name, phone and avatar, the key's role
 * name, when it was received, and a status label picked from the key's status code. The avatar is
 * loaded with Glide using the app-wide avatar options and a 200 ms cross-fade.
 */
package com.syvevan.mvp.key.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.entity.Key;

import java.util.List;

public class LockKeyAdapter extends BaseQuickAdapter<Key, BaseViewHolder> {

    public LockKeyAdapter(@Nullable List<Key> data) {
        super(R.layout.item_detail_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Key item) {
        helper.setText(R.id.tv_name, item.getOwner().getScreenName())
                .setText(R.id.tv_phone, item.getOwner().getPhone())
                .setVisible(R.id.tv_role, true)
                .setText(R.id.tv_role, item.getRole().getName())
                .setText(R.id.tv_time, item.getCreatedAt() + " 领取");
        // Status 0 is normal, 1 invalid, 2 frozen, 3 lock reset and 4 deleted by an administrator;
        // any other value sets no status text in this bind.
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
        Glide.with(mContext)
                .load(item.getOwner().getAvatar())
                .apply(ZkApp.sAvatarOptions)
                .transition(new DrawableTransitionOptions().crossFade(200))
                .into((ImageView) helper.getView(R.id.iv_avatar));
    }
}
