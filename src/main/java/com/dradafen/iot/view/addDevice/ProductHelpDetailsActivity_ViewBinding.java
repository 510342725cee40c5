/*
 * Connects a ProductHelpDetailsActivity to its inflated layout. The constructor stores the web
 * view and OK button in the activity's fields and sends OK clicks to onViewClicked(). unbind()
 * undoes this exactly once. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any root view the caller supplies.
 */
package com.dradafen.iot.view.addDevice;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ProductHelpDetailsActivity_ViewBinding implements Unbinder {
  private ProductHelpDetailsActivity target;

  /**
   * Holds the button the listener was attached to, so unbind() can remove it from that same view.
   */
  private View btOkClickView;

  public ProductHelpDetailsActivity_ViewBinding(ProductHelpDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductHelpDetailsActivity_ViewBinding(final ProductHelpDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type, so a mismatched
    // layout fails here instead of leaving a null field.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'mBtOk' and method 'onViewClicked'");
    target.mBtOk = Utils.castView(view, R.id.bt_ok, "field 'mBtOk'", Button.class);
    btOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ProductHelpDetailsActivity target = this.target;
    // Clearing target first makes a second unbind() call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.mBtOk = null;

    btOkClickView.setOnClickListener(null);
    btOkClickView = null;
  }
}
