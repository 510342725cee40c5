/*
 * Looks up the editor fragment's five input views by id and assigns them to its package-private
 * fields. It also makes a tap on the area row call chooseArea. unbind nulls those fields, detaches
 * the click listener and may run only once.
 */
package com.syvevan.mvp.mall.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AddressEditorFragment_ViewBinding implements Unbinder {
  private AddressEditorFragment target;

  /**
   * Kept so that unbind can detach the listener it set.
   */
  private View chooseAreaView;

  public AddressEditorFragment_ViewBinding(final AddressEditorFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // provide every one of these views.
    target.mConsigneeName = Utils.findRequiredViewAsType(source, R.id.et_consignee_name, "field 'mConsigneeName'", EditText.class);
    target.mConsigneePhone = Utils.findRequiredViewAsType(source, R.id.et_consignee_phone, "field 'mConsigneePhone'", EditText.class);
    target.mChooseArea = Utils.findRequiredViewAsType(source, R.id.tv_choose_area, "field 'mChooseArea'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mAddress'", EditText.class);
    target.mDefaultAddress = Utils.findRequiredViewAsType(source, R.id.switch_default_address, "field 'mDefaultAddress'", Switch.class);
    // This row only carries the click; the selected area text is shown in tv_choose_area.
    view = Utils.findRequiredView(source, R.id.ll_choose_area, "method 'chooseArea'");
    chooseAreaView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap does not open the
    // area dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseArea();
      }
    });
  }

  @Override
  public void unbind() {
    AddressEditorFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConsigneeName = null;
    target.mConsigneePhone = null;
    target.mChooseArea = null;
    target.mAddress = null;
    target.mDefaultAddress = null;

    // Removing the listener releases the anonymous class, which holds a reference to the fragment.
    chooseAreaView.setOnClickListener(null);
    chooseAreaView = null;
  }
}
