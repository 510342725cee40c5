/*
 * Connects ScanResultFragment to its inflated layout. The constructor finds each required view by
 * id and stores it in the fragment's fields, then attaches a debounced click listener to the apply
 * button that calls sendApplyFor. unbind reverses this by nulling those fields and detaching the
 * listener.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ScanResultFragment_ViewBinding implements Unbinder {
  private ScanResultFragment target;

  /**
   * Keeps the apply button so unbind can still remove its click listener after the fragment's
   * field is cleared.
   */
  private View view7f0900e4;

  public ScanResultFragment_ViewBinding(final ScanResultFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field description if an id is missing from source, so
    // every view here must exist in the layout.
    target.mCardLayout = Utils.findRequiredViewAsType(source, R.id.ll_card_layout, "field 'mCardLayout'", LinearLayout.class);
    target.mShadow = Utils.findRequiredView(source, R.id.v_shadow, "field 'mShadow'");
    target.mLockIcon = Utils.findRequiredViewAsType(source, R.id.iv_lock_icon, "field 'mLockIcon'", ImageView.class);
    target.mLockName = Utils.findRequiredViewAsType(source, R.id.tv_lock_name, "field 'mLockName'", TextView.class);
    target.mValid = Utils.findRequiredViewAsType(source, R.id.tv_valid, "field 'mValid'", TextView.class);
    target.mRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'mRole'", TextView.class);
    target.mNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mNote'", TextView.class);
    target.mCreatedBy = Utils.findRequiredViewAsType(source, R.id.tv_created_by, "field 'mCreatedBy'", TextView.class);
    target.mNoteLayout = Utils.findRequiredViewAsType(source, R.id.ll_note_layout, "field 'mNoteLayout'", LinearLayout.class);
    target.mApplyFor = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'mApplyFor'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_apply_for, "field 'mApplyForBtn' and method 'sendApplyFor'");
    target.mApplyForBtn = Utils.castView(view, R.id.tv_apply_for, "field 'mApplyForBtn'", TextView.class);
    view7f0900e4 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, limiting duplicate apply requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendApplyFor();
      }
    });
  }

  @Override
  public void unbind() {
    ScanResultFragment target = this.target;
    // A second unbind throws, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardLayout = null;
    target.mShadow = null;
    target.mLockIcon = null;
    target.mLockName = null;
    target.mValid = null;
    target.mRole = null;
    target.mNote = null;
    target.mCreatedBy = null;
    target.mNoteLayout = null;
    target.mApplyFor = null;
    target.mApplyForBtn = null;

    view7f0900e4.setOnClickListener(null);
    view7f0900e4 = null;
  }
}
