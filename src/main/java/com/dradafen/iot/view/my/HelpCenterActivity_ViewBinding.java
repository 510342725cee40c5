/*
 * Connects HelpCenterActivity's view fields and click handler to the views in its layout, and
 * removes that link again. The constructor looks up each required view by id and assigns it to the
 * activity's fields; the two feedback rows and the back button each get a debouncing click
 * listener that forwards to onViewClicked. The three clickable views are kept in fields so unbind
 * can remove their listeners. unbind may be called only once; a second call throws
 * IllegalStateException.
 */
package com.dradafen.iot.view.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  /**
   * This field and the next two keep the clickable views (my-feedback row, go-feedback row, back
   * button) only so unbind can clear their listeners.
   */
  private View view2131297856;

  private View view2131297829;

  private View view2131298213;

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    // The one-argument form searches the window's decor view, so the bound views must sit in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.rl_my_feedback, "field 'mRlMyFeedback' and method 'onViewClicked'");
    target.mRlMyFeedback = Utils.castView(view, R.id.rl_my_feedback, "field 'mRlMyFeedback'", RelativeLayout.class);
    view2131297856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_go_feedback, "field 'mRlGoFeedback' and method 'onViewClicked'");
    target.mRlGoFeedback = Utils.castView(view, R.id.rl_go_feedback, "field 'mRlGoFeedback'", RelativeLayout.class);
    view2131297829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.help_center = Utils.findRequiredViewAsType(source, R.id.help_center, "field 'help_center'", LinearLayout.class);
    target.help_center_card = Utils.findRequiredViewAsType(source, R.id.help_center_card, "field 'help_center_card'", CardView.class);
    // The back button has no field on the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
    view2131298213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.mRlMyFeedback = null;
    target.mRlGoFeedback = null;
    target.mRv = null;
    target.help_center = null;
    target.help_center_card = null;

    view2131297856.setOnClickListener(null);
    view2131297856 = null;
    view2131297829.setOnClickListener(null);
    view2131297829 = null;
    view2131298213.setOnClickListener(null);
    view2131298213 = null;
  }
}
