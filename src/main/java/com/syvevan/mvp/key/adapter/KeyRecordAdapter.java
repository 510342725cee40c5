/*
 * Fills an unlock-record row with the record's time and unlock type, both shown as text straight
 * from the UnlockRecord, with no user name or avatar, unlike RecordAdapter.
 */
package com.syvevan.mvp.key.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.entity.UnlockRecord;

import java.util.List;

public class KeyRecordAdapter extends BaseQuickAdapter<UnlockRecord, BaseViewHolder> {
    public KeyRecordAdapter(@Nullable List<UnlockRecord> data) {
        super(R.layout.item_record_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnlockRecord item) {
        helper.setText(R.id.tv_record_time, item.getTime());
        helper.setText(R.id.tv_record_operation, item.getUnlockType());
    }
}
