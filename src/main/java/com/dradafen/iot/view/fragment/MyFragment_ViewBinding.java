/*
 * Connects MyFragment's views to its fields and click handlers from a root view, and undoes that
 * connection on unbind. The constructor finds each required view by id, casts and stores it in the
 * fragment's field where one exists, and keeps the same view in a private field here. It then
 * attaches a debouncing listener that forwards to one of the fragment's click methods. unbind must
 * follow construction and may run only once: it clears the fragment fields, detaches every
 * listener and drops the private references, and a second call throws.
 */
package com.dradafen.iot.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.SettingItem;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is the only marker that the bindings are already
   * cleared.
   */
  private MyFragment target;

  /**
   * Each *Click field keeps a clickable view so unbind can detach its listener, including views
   * such as si_home and view_top that have no fragment field.
   */
  private View ivUserIconClick;
  private View siSafeClick;
  private View siUpdateClick;
  private View siFeedbackClick;
  private View siAboutClick;
  private View siMessageClick;
  private View siShareClick;
  private View siThirdServiceClick;
  private View siEzClick;
  private View siHomeClick;
  private View viewTopClick;

  /**
   * source must contain every id below; a missing id or a view of another class stops construction
   * with an exception carrying the description text, so layout changes need matching edits here.
   */
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a failed lookup reports which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon' and method 'onViewClicked'");
    target.ivUserIcon = Utils.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    ivUserIconClick = view;
    // DebouncingOnClickListener drops taps that arrive before it re-enables itself on the main
    // thread, so a quick burst reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two text views only display data, so they get no listener and no *Click field.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvDeviceCount = Utils.findRequiredViewAsType(source, R.id.tv_device_count, "field 'tvDeviceCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.si_safe, "field 'siSafe' and method 'onViewClicked'");
    target.siSafe = Utils.castView(view, R.id.si_safe, "field 'siSafe'", SettingItem.class);
    siSafeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_update, "field 'siUpdate' and method 'onViewClicked'");
    target.siUpdate = Utils.castView(view, R.id.si_update, "field 'siUpdate'", SettingItem.class);
    siUpdateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_feedback, "field 'siFeedback' and method 'onViewClicked'");
    target.siFeedback = Utils.castView(view, R.id.si_feedback, "field 'siFeedback'", SettingItem.class);
    siFeedbackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_about, "field 'siAbout' and method 'onViewClicked'");
    target.siAbout = Utils.castView(view, R.id.si_about, "field 'siAbout'", SettingItem.class);
    siAboutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_message, "field 'siMessage' and method 'onViewClicked'");
    target.siMessage = Utils.castView(view, R.id.si_message, "field 'siMessage'", SettingItem.class);
    siMessageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_share, "field 'siShare' and method 'onViewClicked'");
    target.siShare = Utils.castView(view, R.id.si_share, "field 'siShare'", SettingItem.class);
    siShareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row calls the fragment's no-argument onViewClicked, and si_ez calls onViewClicked2, so
    // neither handler receives the clicked view.
    view = Utils.findRequiredView(source, R.id.si_third_service, "field 'mSiThirdService' and method 'onViewClicked'");
    target.mSiThirdService = Utils.castView(view, R.id.si_third_service, "field 'mSiThirdService'", SettingItem.class);
    siThirdServiceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.si_ez, "field 'mSiEz' and method 'onViewClicked2'");
    target.mSiEz = Utils.castView(view, R.id.si_ez, "field 'mSiEz'", SettingItem.class);
    siEzClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2();
      }
    });
    // Bound only for its click; the fragment has no field for it, so unbind just removes its
    // listener.
    view = Utils.findRequiredView(source, R.id.si_home, "method 'onViewClicked'");
    siHomeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_top, "method 'onViewClicked'");
    viewTopClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // The check runs before anything is cleared, so a second unbind throws without touching the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes every later unbind call fail the check above.
    this.target = null;

    // Nulling the fragment's fields stops it from holding views after unbind.
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvDeviceCount = null;
    target.siSafe = null;
    target.siUpdate = null;
    target.siFeedback = null;
    target.siAbout = null;
    target.siMessage = null;
    target.siShare = null;
    target.mSiThirdService = null;
    target.mSiEz = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures target.
    ivUserIconClick.setOnClickListener(null);
    ivUserIconClick = null;
    siSafeClick.setOnClickListener(null);
    siSafeClick = null;
    siUpdateClick.setOnClickListener(null);
    siUpdateClick = null;
    siFeedbackClick.setOnClickListener(null);
    siFeedbackClick = null;
    siAboutClick.setOnClickListener(null);
    siAboutClick = null;
    siMessageClick.setOnClickListener(null);
    siMessageClick = null;
    siShareClick.setOnClickListener(null);
    siShareClick = null;
    siThirdServiceClick.setOnClickListener(null);
    siThirdServiceClick = null;
    siEzClick.setOnClickListener(null);
    siEzClick = null;
    siHomeClick.setOnClickListener(null);
    siHomeClick = null;
    viewTopClick.setOnClickListener(null);
    viewTopClick = null;
  }
}
