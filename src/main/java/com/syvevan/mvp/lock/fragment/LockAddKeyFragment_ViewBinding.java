/*
 * Wires the fingerprint, password and card buttons of LockAddKeyFragment to its three add-key
 * methods with debounced click listeners. Each button is kept so that unbind can detach it again.
 * The fragment has no view fields, so unbind clears only the listeners and the target reference.
 */
package com.syvevan.mvp.lock.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class LockAddKeyFragment_ViewBinding implements Unbinder {
  private LockAddKeyFragment target;

  private View addFingerprintView;

  private View addPasswordView;

  private View addCardView;

  public LockAddKeyFragment_ViewBinding(final LockAddKeyFragment target, View source) {
    this.target = target;

    View view;
    // The local view variable is reused for each lookup, and the per-button field keeps each
    // reference after the variable moves on.
    view = Utils.findRequiredView(source, R.id.btn_add_key_fingerprint, "method 'addKeyOfFingerprint'");
    addFingerprintView = view;
    // Debouncing drops rapid repeat clicks, so one tap cannot start two navigations to the host.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addKeyOfFingerprint();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_key_password, "method 'addKeyOfPassword'");
    addPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addKeyOfPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_key_card, "method 'addKeyOfCard'");
    addCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addKeyOfCard();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled right after the check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listeners releases the anonymous listeners, each of which holds the fragment.
    addFingerprintView.setOnClickListener(null);
    addFingerprintView = null;
    addPasswordView.setOnClickListener(null);
    addPasswordView = null;
    addCardView.setOnClickListener(null);
    addCardView = null;
  }
}
