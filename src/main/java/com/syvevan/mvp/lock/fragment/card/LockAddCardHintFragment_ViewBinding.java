/*
 * Links LockAddCardHintFragment.tvName to the tv_person_name view through ButterKnife's Unbinder
 * and releases it on unbind, holding the fragment only between construction and unbind.
 */
package com.syvevan.mvp.lock.fragment.card;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class LockAddCardHintFragment_ViewBinding implements Unbinder {
  private LockAddCardHintFragment target;

  public LockAddCardHintFragment_ViewBinding(LockAddCardHintFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the view or it is not a TextView, naming
    // the field in the message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    LockAddCardHintFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
