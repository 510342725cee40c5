/*
 * Lists unlock records with the unlocking user's name, phone and avatar, the record time and the
 * unlock type, reusing LockKeyAdapter's key-detail row layout.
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
import com.syvevan.entity.UnlockRecord;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<UnlockRecord, BaseViewHolder> {

    public RecordAdapter(@Nullable List<UnlockRecord> data) {
        super(R.layout.item_detail_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnlockRecord item) {
        // The status column carries the unlock type text, and the role view is never made visible
        // here.
        helper.setText(R.id.tv_name, item.getUser().getScreenName())
                .setText(R.id.tv_phone, item.getUser().getPhone())
                .setText(R.id.tv_time, item.getTime())
                .setText(R.id.tv_status, item.getUnlockType());

        // Avatar loading matches LockKeyAdapter: shared ZkApp options and a 200 ms cross-fade into
        // the row's image view.
        Glide.with(mContext)
                .load(item.getUser().getAvatar())
                .apply(ZkApp.sAvatarOptions)
                .transition(new DrawableTransitionOptions().crossFade(200))
                .into((ImageView) helper.getView(R.id.iv_avatar));
    }
}
