/*
 * Connects HomeFragment to its layout. Each required id is looked up in the source view, cast to
 * the declared widget type and stored on the fragment. Eight clickable views get a
 * DebouncingOnClickListener that forwards to the fragment's click handler: most pass the clicked
 * view to onViewClicked(View), while rl_auto_edit calls the no-argument onViewClicked. The
 * clickable views are kept in fields so unbind can remove their listeners. unbind nulls the
 * fragment's view fields and may be called only once.
 */
package com.dradafen.iot.view.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.tabLayout.TabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it is the marker that the bindings are still live.
   */
  private HomeFragment target;

  /**
   * Each of these fields holds a view whose listener must be detached in unbind. tv_all_cj and
   * tv_go_login are kept only here, because the fragment gets no field for them.
   */
  private View ivMenuView;
  private View ivAddView;
  private View ivMsgView;
  private View tvHomeNameView;
  private View rlAutoEditView;
  private View ivRoomMenuView;
  private View tvAllCjView;
  private View tvGoLoginView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception message if the id is missing. Doing the
    // lookup and castView as separate steps lets a wrong widget type be reported against the named
    // field.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    // The debouncing listener collapses rapid repeat taps before they reach the fragment's
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onViewClicked'");
    target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    ivMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_name, "field 'tvHomeName' and method 'onViewClicked'");
    target.tvHomeName = Utils.castView(view, R.id.tv_home_name, "field 'tvHomeName'", TextView.class);
    tvHomeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast in one step with findRequiredViewAsType.
    target.tabRoom = Utils.findRequiredViewAsType(source, R.id.tab_room, "field 'tabRoom'", TabLayout.class);
    target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ScrollViewpager.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvAuto = Utils.findRequiredViewAsType(source, R.id.rv_auto, "field 'mRvAuto'", RecyclerView.class);
    target.mTvHumidity = Utils.findRequiredViewAsType(source, R.id.tvHumidity, "field 'mTvHumidity'", TextView.class);
    target.mAblBar = Utils.findRequiredViewAsType(source, R.id.abl_bar, "field 'mAblBar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_auto_edit, "field 'mRlAutoEdit' and method 'onViewClicked'");
    target.mRlAutoEdit = Utils.castView(view, R.id.rl_auto_edit, "field 'mRlAutoEdit'", RelativeLayout.class);
    rlAutoEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike every other handler here, this one does not pass the clicked view; it calls
        // HomeFragment's parameterless onViewClicked.
        target.onViewClicked();
      }
    });
    target.mRlAuto = Utils.findRequiredViewAsType(source, R.id.rl_auto, "field 'mRlAuto'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_room_menu, "field 'mIvRoomMenu' and method 'onViewClicked'");
    target.mIvRoomMenu = Utils.castView(view, R.id.iv_room_menu, "field 'mIvRoomMenu'", ImageView.class);
    ivRoomMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for clicks only: no fragment field is assigned, so the only reference is tvAllCjView.
    view = Utils.findRequiredView(source, R.id.tv_all_cj, "method 'onViewClicked'");
    tvAllCjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_login, "method 'onViewClicked'");
    tvGoLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field on the fragment is null, so code that reads them after
    // unbind gets null.
    target.ivMenu = null;
    target.ivAdd = null;
    target.ivMsg = null;
    target.tvHomeName = null;
    target.tabRoom = null;
    target.vpDevice = null;
    target.mRefreshLayout = null;
    target.mRvAuto = null;
    target.mTvHumidity = null;
    target.mAblBar = null;
    target.mRlAutoEdit = null;
    target.mRlAuto = null;
    target.mToolbar = null;
    target.mIvRoomMenu = null;

    // Each stored view loses its listener and is then dropped, so the anonymous listeners no
    // longer reach the fragment through these views.
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivMsgView.setOnClickListener(null);
    ivMsgView = null;
    tvHomeNameView.setOnClickListener(null);
    tvHomeNameView = null;
    rlAutoEditView.setOnClickListener(null);
    rlAutoEditView = null;
    ivRoomMenuView.setOnClickListener(null);
    ivRoomMenuView = null;
    tvAllCjView.setOnClickListener(null);
    tvAllCjView = null;
    tvGoLoginView.setOnClickListener(null);
    tvGoLoginView = null;
  }
}
