/*
 * Binds FirstCompleteFragment's three text views by id and sends the home button's debounced
 * clicks to backHome. unbind clears the fields and the listener and rejects a second call.
 */
package com.syvevan.mvp.lock.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class FirstCompleteFragment_ViewBinding implements Unbinder {
  private FirstCompleteFragment target;

  private View btnHomeView;

  public FirstCompleteFragment_ViewBinding(final FirstCompleteFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both looks up and casts, so a missing view or one of the wrong type
    // fails here rather than later.
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    target.tvHintTitle = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHintTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // The home button is not stored in the fragment; only this binding keeps it, so that unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_home, "method 'backHome'");
    btnHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backHome();
      }
    });
  }

  @Override
  public void unbind() {
    FirstCompleteFragment target = this.target;
    // target is nulled before the fields are cleared, so any repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPassword = null;
    target.tvHintTitle = null;
    target.tvDesc = null;

    btnHomeView.setOnClickListener(null);
    btnHomeView = null;
  }
}
