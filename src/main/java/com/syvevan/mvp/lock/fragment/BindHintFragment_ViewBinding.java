/*
 * Connects BindHintFragment to its layout. The constructor looks up the next and back buttons in
 * source, stores them in the fragment's fields and sends their debounced clicks to gotoNextView
 * and timeoutBack. unbind undoes all of that.
 */
package com.syvevan.mvp.lock.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class BindHintFragment_ViewBinding implements Unbinder {
  private BindHintFragment target;

  private View btnNextView;

  private View btnBackView;

  public BindHintFragment_ViewBinding(final BindHintFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the id is absent, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'gotoNextView'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoNextView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'timeoutBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.timeoutBack();
      }
    });
  }

  @Override
  public void unbind() {
    BindHintFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.btnBack = null;

    // Clearing the listeners releases the anonymous listeners, each of which holds the fragment.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
