/*
 * Fills a password row with the password text and the time it was received, with the time suffixed
 * by the same "received" word used in LockKeyAdapter.
 */
package com.syvevan.mvp.key.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.entity.Password;

import java.util.List;

public class PasswordAdapter extends BaseQuickAdapter<Password, BaseViewHolder> {

    public PasswordAdapter(@Nullable List<Password> data) {
        super(R.layout.item_password_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Password item) {
        helper.setText(R.id.tv_password, item.getPassword())
                .setText(R.id.tv_time, item.getTime() + " 领取");
    }
}
