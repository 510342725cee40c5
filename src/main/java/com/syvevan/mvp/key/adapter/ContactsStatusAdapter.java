/*
 * Shows per-contact send results on the same row layout as ContactsAdapter but leaves its checkbox
 * alone. Each row shows the name, the space-stripped number and a status label whose text and
 * colour come from the contact's numeric status code. Code 0 means waiting to send and is grey, 1
 * means sent and is blue, and every other value shows a failure text in red.
 */
package com.syvevan.mvp.key.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.entity.Contact;

import java.util.List;

public class ContactsStatusAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {
    public ContactsStatusAdapter(@Nullable List<Contact> data) {
        super(R.layout.item_contacts_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Contact item) {
        // As in ContactsAdapter, only spaces are stripped from the number.
        String number = item.getPhoneNumber().replaceAll(" ", "");
        // The status label is made visible here, whereas ContactsAdapter never touches it.
        helper.setText(R.id.tv_contact_name, item.getName())
                .setText(R.id.tv_contact_number, number)
                .setVisible(R.id.tv_contact_status, true);
        // Codes 2 to 7 each map to a specific failure reason: invalid target, recipient not found,
        // wrong key validity time, invalid key, sender permission error and target key already
        // present.
        switch (item.getStatus()) {
            case 0:
                helper.setText(R.id.tv_contact_status, "等待发送")
                        .setTextColor(R.id.tv_contact_status, ContextCompat.getColor(mContext, R.color.text_color_grey));
                break;
            case 1:
                helper.setText(R.id.tv_contact_status, "发送完成")
                        .setTextColor(R.id.tv_contact_status, ContextCompat.getColor(mContext, R.color.text_color_blue));
                break;
            case 2:
                helper.setText(R.id.tv_contact_status, "发送目标无效")
                        .setTextColor(R.id.tv_contact_status, ContextCompat.getColor(mContext, R.color.text_color_red));
                break;
            case 3:
                helper.setText(R.id.tv_contact_status, "接收者不存在")
                        .setTextColor(R.id.tv_contact_status, ContextCompat.getColor(mContext, R.color.text_color_red));
                break;
            case 4:
                helper.setText(R.id.tv_contact_status, "钥匙有效时间设置有误")
                        .setTextColor(R.id.tv_contact_status, ContextCompat.getColor(mContext, R.color.text_color_red));
                break;
            case 5:
                helper.setText(R.id.tv_contact_status, "钥匙无效")
                        .setTextColor(R.id.tv_contact_status, ContextCompat.getColor(mContext, R.color.text_color_red));
                break;
            case 6:
                helper.setText(R.id.tv_contact_status, "发送者权限有误")
                        .setTextColor(R.id.tv_contact_status, ContextCompat.getColor(mContext, R.color.text_color_red));
                break;
            case 7:
                helper.setText(R.id.tv_contact_status, "目标钥匙已存在")
                        .setTextColor(R.id.tv_contact_status, ContextCompat.getColor(mContext, R.color.text_color_red));
                break;
            // Any unlisted code, e.g. 8 or -1, falls back to a generic "send failed" label, still
            // in red.
            default:
                helper.setText(R.id.tv_contact_status, "发送失败")
                        .setTextColor(R.id.tv_contact_status, ContextCompat.getColor(mContext, R.color.text_color_red));
                break;
        }
    }
}
