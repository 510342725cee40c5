/*
 * Links LockAddCardSuccessFragment.etDesc to the et_desc view through ButterKnife's Unbinder and
 * releases it again on unbind.
 */
package com.syvevan.mvp.lock.fragment.card;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class LockAddCardSuccessFragment_ViewBinding implements Unbinder {
  private LockAddCardSuccessFragment target;

  public LockAddCardSuccessFragment_ViewBinding(LockAddCardSuccessFragment target, View source) {
    this.target = target;

    // Throws if et_desc is missing or is not an EditText.
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
  }

  @Override
  public void unbind() {
    LockAddCardSuccessFragment target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDesc = null;
  }
}
