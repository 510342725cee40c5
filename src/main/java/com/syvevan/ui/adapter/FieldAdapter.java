/*
 * Turns each string into a labelled input row, using the string both as the label and inside the
 * input's hint.
 */
package com.syvevan.ui.adapter;

import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;

import java.util.List;

public class FieldAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FieldAdapter(List<String> data) {
        super(R.layout.item_field_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The hint puts "请输入" (please enter) in front of the label, so "X" becomes "请输入X".
        helper.setText(R.id.tv_field, item);
        ((EditText) helper.getView(R.id.et_field)).setHint("请输入" + item);
    }
}
