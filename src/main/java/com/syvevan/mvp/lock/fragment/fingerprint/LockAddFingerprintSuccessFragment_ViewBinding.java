/*
 * Binds the remark field of LockAddFingerprintSuccessFragment and attaches click listeners to six
 * finger labels, thumb, index and middle finger for each hand. Each click passes the label itself
 * to the fragment's setText. Each label is kept in its own field so that unbind can remove its
 * listener before dropping the reference.
 */
package com.syvevan.mvp.lock.fragment.fingerprint;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class LockAddFingerprintSuccessFragment_ViewBinding implements Unbinder {
  private LockAddFingerprintSuccessFragment target;

  /**
   * Holds the tv_right_thumb label for unbind. The five fields below hold the right index, right
   * middle, left thumb, left index and left middle labels in the order they are bound.
   */
  private View view2131298607;

  private View view2131298605;

  private View view2131298606;

  private View view2131298491;

  private View view2131298489;

  private View view2131298490;

  public LockAddFingerprintSuccessFragment_ViewBinding(
      final LockAddFingerprintSuccessFragment target, View source) {
    this.target = target;

    // The single local is reused for every lookup, and each result is copied into its field before
    // the next lookup overwrites it.
    View view;
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    // findRequiredView throws if tv_right_thumb is missing, naming setText as the method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.tv_right_thumb, "method 'setText'");
    view2131298607 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap runs setText once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView and throws with a message naming doClick
        // and setText if it is not one.
        target.setText(Utils.castParam(p0, "doClick", 0, "setText", 0, TextView.class));
      }
    });
    // Same wiring for the right index finger label.
    view = Utils.findRequiredView(source, R.id.tv_right_index_finger, "method 'setText'");
    view2131298605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setText(Utils.castParam(p0, "doClick", 0, "setText", 0, TextView.class));
      }
    });
    // Same wiring for the right middle finger label.
    view = Utils.findRequiredView(source, R.id.tv_right_middle_finger, "method 'setText'");
    view2131298606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setText(Utils.castParam(p0, "doClick", 0, "setText", 0, TextView.class));
      }
    });
    // Same wiring for the left thumb label.
    view = Utils.findRequiredView(source, R.id.tv_left_thumb, "method 'setText'");
    view2131298491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setText(Utils.castParam(p0, "doClick", 0, "setText", 0, TextView.class));
      }
    });
    // Same wiring for the left index finger label.
    view = Utils.findRequiredView(source, R.id.tv_left_index_finger, "method 'setText'");
    view2131298489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setText(Utils.castParam(p0, "doClick", 0, "setText", 0, TextView.class));
      }
    });
    // Same wiring for the left middle finger label.
    view = Utils.findRequiredView(source, R.id.tv_left_middle_finger, "method 'setText'");
    view2131298490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setText(Utils.castParam(p0, "doClick", 0, "setText", 0, TextView.class));
      }
    });
  }

  @Override
  public void unbind() {
    LockAddFingerprintSuccessFragment target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDesc = null;

    // Removing each listener before nulling its field stops the labels from keeping references to
    // the old fragment's callbacks.
    view2131298607.setOnClickListener(null);
    view2131298607 = null;
    view2131298605.setOnClickListener(null);
    view2131298605 = null;
    view2131298606.setOnClickListener(null);
    view2131298606 = null;
    view2131298491.setOnClickListener(null);
    view2131298491 = null;
    view2131298489.setOnClickListener(null);
    view2131298489 = null;
    view2131298490.setOnClickListener(null);
    view2131298490 = null;
  }
}
