/*
 * Connects KinshipDialog to its layout. The constructor looks up each required view, stores it in
 * the dialog's fields, and attaches click listeners that forward to checkDays, cancel and sure.
 * unbind undoes this by nulling the fields and detaching the listeners, and it may run only once
 * per instance.
 */
package com.syvevan.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class KinshipDialog_ViewBinding implements Unbinder {
  private KinshipDialog target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View llCheckDaysView;
  private View tvDismissView;
  private View tvSureView;

  public KinshipDialog_ViewBinding(KinshipDialog target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public KinshipDialog_ViewBinding(final KinshipDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type; the string names the field in that
    // error.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.multi_radio_group, "field 'mRadioGroup'", MultiRadioGroup.class);
    target.mKinshipDays = Utils.findRequiredViewAsType(source, R.id.et_kinship_days, "field 'mKinshipDays'", EditText.class);
    target.mCheckDays = Utils.findRequiredViewAsType(source, R.id.rb_check_days, "field 'mCheckDays'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ll_check_days, "method 'checkDays'");
    llCheckDaysView = view;
    // Debouncing listener, so a quick repeat click doesn't call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkDays();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dismiss, "method 'cancel'");
    tvDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'sure'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
  }

  @Override
  public void unbind() {
    KinshipDialog target = this.target;
    // A second call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.mKinshipDays = null;
    target.mCheckDays = null;

    llCheckDaysView.setOnClickListener(null);
    llCheckDaysView = null;
    tvDismissView.setOnClickListener(null);
    tvDismissView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
