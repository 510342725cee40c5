/*
 * Assigns DialogKeyList's llDialogList from the inflated content view and clears it on unbind; a
 * missing or mistyped ll_dialog_list view throws during binding.
 */
package com.dradafen.iot.key.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class DialogKeyList_ViewBinding implements Unbinder {
  private DialogKeyList target;

  public DialogKeyList_ViewBinding(DialogKeyList target, View source) {
    this.target = target;

    target.llDialogList = Utils.findRequiredViewAsType(source, R.id.ll_dialog_list, "field 'llDialogList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DialogKeyList target = this.target;
    // Unbinding a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDialogList = null;
  }
}
