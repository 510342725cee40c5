/*
 * Looks up the title bar and the web container in the given root and assigns them to
 * MainH5PageFragment. unbind nulls both fields and throws if the bindings were already cleared.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class MainH5PageFragment_ViewBinding implements Unbinder {
  private MainH5PageFragment target;

  public MainH5PageFragment_ViewBinding(MainH5PageFragment target, View source) {
    this.target = target;

    target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
    // This container is the parent that onViewCreated hands to AgentWeb for the web view.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainH5PageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitleBar = null;
    target.linearLayout = null;
  }
}
