/*
 * ButterKnife binding that finds the AddressSelector by id in the dialog's view tree and assigns
 * it to the dialog's field. unbind clears that field and can run only once.
 */
package com.syvevan.mvp.mall.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.syvevan.widget.addselector.AddressSelector;

public class AddressSelectorDialog_ViewBinding implements Unbinder {
    private AddressSelectorDialog target;

    public AddressSelectorDialog_ViewBinding(AddressSelectorDialog target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AddressSelectorDialog_ViewBinding(AddressSelectorDialog target, View source) {
        this.target = target;

        target.mAddressSelector = Utils.findRequiredViewAsType(source, R.id.address_selector, "field 'mAddressSelector'", AddressSelector.class);
    }

    @Override
    public void unbind() {
        AddressSelectorDialog target = this.target;
        // Clearing target first makes any second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddressSelector = null;
    }
}
