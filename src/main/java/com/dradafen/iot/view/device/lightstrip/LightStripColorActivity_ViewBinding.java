/*
 * Binds LightStripColorActivity's seek bar, color grid, color wheel, saturation views and
 * edit-color item from a root view. It also wires the edit-color item's click to the activity's
 * no-argument onViewClicked. Every lookup is required, so a missing id or a wrong view type fails
 * here. unbind clears the fields and the one listener.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.ColorSelectView;

public class LightStripColorActivity_ViewBinding implements Unbinder {
  private LightStripColorActivity target;

  private View view2131296891;

  public LightStripColorActivity_ViewBinding(LightStripColorActivity target) {
    // Uses the decor view, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  public LightStripColorActivity_ViewBinding(final LightStripColorActivity target, View source) {
    this.target = target;

    View view;
    target.sbColor = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'sbColor'", SeekBar.class);
    target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
    target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'mColorView'", ColorSelectView.class);
    target.mTvSaturation = Utils.findRequiredViewAsType(source, R.id.tv_saturation, "field 'mTvSaturation'", TextView.class);
    target.mRlSaturation = Utils.findRequiredViewAsType(source, R.id.rl_saturation, "field 'mRlSaturation'", RelativeLayout.class);
    // The raw view is kept in view2131296891 so unbind can remove the listener, which holds the
    // activity through target.
    view = Utils.findRequiredView(source, R.id.item_edit_color, "field 'mItemEditColor' and method 'onViewClicked'");
    target.mItemEditColor = Utils.castView(view, R.id.item_edit_color, "field 'mItemEditColor'", TextView.class);
    view2131296891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LightStripColorActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbColor = null;
    target.rvColor = null;
    target.mColorView = null;
    target.mTvSaturation = null;
    target.mRlSaturation = null;
    target.mItemEditColor = null;

    view2131296891.setOnClickListener(null);
    view2131296891 = null;
  }
}
