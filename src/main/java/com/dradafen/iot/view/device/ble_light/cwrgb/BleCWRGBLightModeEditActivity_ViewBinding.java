/*
 * Connects the mode-edit activity's views to its fields and its toolbar menu click, and undoes
 * that wiring on unbind. The constructor finds the color selector and color list, stores the menu
 * view, and attaches a debounced click listener that calls the activity's onViewClicked. unbind
 * clears the activity's fields and that listener, and it may succeed only once.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.ColorSelectView;

public class BleCWRGBLightModeEditActivity_ViewBinding implements Unbinder {
  private BleCWRGBLightModeEditActivity target;

  private View view2131298215;

  @UiThread
  public BleCWRGBLightModeEditActivity_ViewBinding(BleCWRGBLightModeEditActivity target) {
    // Searching from the window's decor view lets every lookup reach any view in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BleCWRGBLightModeEditActivity_ViewBinding(final BleCWRGBLightModeEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'mColorView'", ColorSelectView.class);
    target.mRvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'mRvColor'", RecyclerView.class);
    // The menu view is kept in a field so that unbind can remove its listener after the activity's
    // references are cleared.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    view2131298215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BleCWRGBLightModeEditActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mColorView = null;
    target.mRvColor = null;

    view2131298215.setOnClickListener(null);
    view2131298215 = null;
  }
}
