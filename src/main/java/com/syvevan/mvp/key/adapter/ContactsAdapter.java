/*
 * Binds selectable contact rows (name, number and a checkbox). Ticking a box writes the flag back
 * into the matching Contact in the list given to the constructor, so callers read selections from
 * that list.
 */
package com.syvevan.mvp.key.adapter;

import android.support.annotation.Nullable;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.entity.Contact;

import java.util.List;

public class ContactsAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {

    /**
     * This is the same list reference handed to the superclass, and the checkbox listener indexes
     * into it by row position.
     */
    private List<Contact> mContacts;

    public ContactsAdapter(@Nullable List<Contact> data) {
        super(R.layout.item_contacts_layout, data);
        mContacts = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, Contact item) {
        // Only spaces are removed, e.g. "138 0000 1111" becomes "13800001111".
        String number = item.getPhoneNumber().replaceAll(" ", "");
        // The item's checked state is applied before the listener is replaced, so this bind does
        // not pass through the new listener.
        helper.setText(R.id.tv_contact_name, item.getName())
                .setText(R.id.tv_contact_number, number)
                .setChecked(R.id.cb_contact_checked, item.isChecked())
                .setOnCheckedChangeListener(R.id.cb_contact_checked, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        mContacts.get(helper.getLayoutPosition()).setChecked(isChecked);
                    }
                })
                .setVisible(R.id.cb_contact_checked, true);
    }
}
