/*
 * Binds the member list and header image of LockAddKeyFamilyMemberManagerFragment and sends the
 * add-person button's debounced clicks to addPerson. unbind nulls those fields, detaches the
 * listener and throws if called twice.
 */
package com.syvevan.mvp.lock.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class LockAddKeyFamilyMemberManagerFragment_ViewBinding implements Unbinder {
  private LockAddKeyFamilyMemberManagerFragment target;

  private View addPersonView;

  public LockAddKeyFamilyMemberManagerFragment_ViewBinding(
      final LockAddKeyFamilyMemberManagerFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes these lookups fail at bind time.
    target.rvPersons = Utils.findRequiredViewAsType(source, R.id.list_person, "field 'rvPersons'", RecyclerView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_person, "method 'addPerson'");
    // The button is kept only here, so that unbind can detach its listener later.
    addPersonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two
    // add-member dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPerson();
      }
    });
  }

  @Override
  public void unbind() {
    LockAddKeyFamilyMemberManagerFragment target = this.target;
    // target is nulled first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPersons = null;
    target.ivTop = null;

    addPersonView.setOnClickListener(null);
    addPersonView = null;
  }
}
