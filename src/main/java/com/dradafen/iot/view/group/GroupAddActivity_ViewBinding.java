/*
 * Connects a GroupAddActivity's views to its fields and click handler, and later removes those
 * connections. The constructor finds each required view under the given root, casts it into the
 * matching activity field, and for three of them keeps the view and attaches a listener that
 * forwards clicks to target.onViewClicked. unbind nulls the fields and detaches those listeners
 * using the kept views, and works only once per instance.
 */
package com.dradafen.iot.view.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class GroupAddActivity_ViewBinding implements Unbinder {
  private GroupAddActivity target;

  private View view2131298123;

  private View view2131298215;

  private View view2131298008;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the required lookups fail.
   */
  public GroupAddActivity_ViewBinding(GroupAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupAddActivity_ViewBinding(final GroupAddActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ssi_name, "field 'ssiName' and method 'onViewClicked'");
    target.ssiName = Utils.castView(view, R.id.ssi_name, "field 'ssiName'", DeviceSettingItem.class);
    // Kept only so unbind can detach the listener later, after the activity field itself has been
    // nulled.
    view2131298123 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views get no listener, so no view reference is kept for them.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onViewClicked'");
    target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    view2131298215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all, "field 'mItemSelectAll' and method 'onViewClicked'");
    target.mItemSelectAll = Utils.castView(view, R.id.select_all, "field 'mItemSelectAll'", TextView.class);
    view2131298008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupAddActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssiName = null;
    target.tvHint = null;
    target.rvDevice = null;
    target.tbMenu = null;
    target.mItemSelectAll = null;

    // Detaching the listeners drops the anonymous classes that still hold the activity, so the
    // views no longer reference it.
    view2131298123.setOnClickListener(null);
    view2131298123 = null;
    view2131298215.setOnClickListener(null);
    view2131298215 = null;
    view2131298008.setOnClickListener(null);
    view2131298008 = null;
  }
}
