/*
 * Connects a GroupEditActivity's views to its fields and click handlers, and later removes those
 * connections. Six views are stored in activity fields, and five views get a debouncing click
 * listener: the toolbar menu forwards to onViewClicked, while the two select-all views, the move
 * item and the cancel item all forward to onMenuViewClicked. Each view with a listener is also
 * kept in a private field so unbind can detach it. unbind nulls the activity fields and listeners,
 * and throws if called a second time.
 */
package com.dradafen.iot.view.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class GroupEditActivity_ViewBinding implements Unbinder {
  private GroupEditActivity target;

  private View view2131298215;

  private View view2131296952;

  private View view2131298009;

  private View view2131297378;

  private View view2131296872;

  /**
   * Searches from the window's decor view, which only holds these ids once the activity's layout
   * has been set.
   */
  public GroupEditActivity_ViewBinding(GroupEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupEditActivity_ViewBinding(final GroupEditActivity target, View source) {
    this.target = target;

    View view;
    // Views without click handlers are cast directly to their type and need no kept reference.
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
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
    // Both select-all views go to onMenuViewClicked, not onViewClicked, so the activity's menu
    // handler must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.item_select_all, "field 'mItemSelectAll' and method 'onMenuViewClicked'");
    target.mItemSelectAll = Utils.castView(view, R.id.item_select_all, "field 'mItemSelectAll'", TextView.class);
    view2131296952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all_top, "field 'mSelectAllTop' and method 'onMenuViewClicked'");
    target.mSelectAllTop = Utils.castView(view, R.id.select_all_top, "field 'mSelectAllTop'", TextView.class);
    view2131298009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuViewClicked(p0);
      }
    });
    // This view and item_cancel are bound only for their clicks: the activity has no field for
    // them, but the view is still kept here so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.menu_move, "method 'onMenuViewClicked'");
    view2131297378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_cancel, "method 'onMenuViewClicked'");
    view2131296872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupEditActivity target = this.target;
    // Clearing target first makes any later unbind call fail fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevice = null;
    target.tbMenu = null;
    target.tvHint = null;
    // mLlBottomMenu had no listener attached, so nulling the field is all it needs.
    target.mLlBottomMenu = null;
    target.mItemSelectAll = null;
    target.mSelectAllTop = null;

    // Five listeners are detached, one per kept view, so none of the anonymous classes keeps the
    // activity reachable through a view.
    view2131298215.setOnClickListener(null);
    view2131298215 = null;
    view2131296952.setOnClickListener(null);
    view2131296952 = null;
    view2131298009.setOnClickListener(null);
    view2131298009 = null;
    view2131297378.setOnClickListener(null);
    view2131297378 = null;
    view2131296872.setOnClickListener(null);
    view2131296872 = null;
  }
}
