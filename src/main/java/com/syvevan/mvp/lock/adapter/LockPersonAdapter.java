/*
 * Lists family members using the same person-row layout as the key list's EDIT_TOP header, filling
 * each row with the member's nickname and phone number.
 */
package com.syvevan.mvp.lock.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.entity.FamilyMember;

import java.util.List;

public class LockPersonAdapter extends BaseQuickAdapter<FamilyMember, BaseViewHolder> {

    public LockPersonAdapter(List<FamilyMember> data) {
        super(R.layout.item_lock_key_person, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyMember item) {
        helper.setText(R.id.tv_name, item.getNickname())
                .setText(R.id.tv_phone, item.getCellphone());
    }
}
