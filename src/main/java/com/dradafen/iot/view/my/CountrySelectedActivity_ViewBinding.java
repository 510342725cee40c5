/*
 * Binds the list and search field of CountrySelectedActivity. Clicks on the tb_menu view go
 * through a debouncing listener to the activity's no-argument onViewClicked, which saves the
 * chosen country. unbind nulls the two fields and removes the listener, and throws
 * IllegalStateException if the bindings were already cleared.
 */
package com.dradafen.iot.view.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class CountrySelectedActivity_ViewBinding implements Unbinder {
  private CountrySelectedActivity target;

  private View tbMenuView;

  public CountrySelectedActivity_ViewBinding(CountrySelectedActivity target) {
    // The root is the window decor view, so the content view must be set first, as initView does
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public CountrySelectedActivity_ViewBinding(final CountrySelectedActivity target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CountrySelectedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a second unbind throw at the check above.
    this.target = null;

    target.mRv = null;
    target.mTvSearch = null;

    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
