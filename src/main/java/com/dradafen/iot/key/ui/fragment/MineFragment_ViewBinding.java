/*
 * Wires MineFragment's layout views to its fields and its click handler. The constructor looks up
 * each required view in the inflated layout, casts the ones that back fields, and installs
 * debounced click listeners that all forward to MineFragment.onClick. Views that only get a
 * listener are kept in private fields here and never on the fragment. unbind reverses all of this
 * once, nulling the fragment's fields and detaching each listener, and a second call throws.
 */
package com.dradafen.iot.key.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.noober.background.view.BLTextView;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.RoundImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; nulling it is what marks the binding as cleared.
   */
  private MineFragment target;

  private View rivHeadView;

  private View tvQchcView;

  private View tvJcgxView;

  private View tvGywmView;

  private View tvLoginQuitView;

  /**
   * tv_jtgl, tv_zhgl, tv_jyfk, iv_notifi and ll_head have no fragment field; these references
   * exist only so unbind can remove their listeners.
   */
  private View tvJtglView;

  private View tvZhglView;

  private View tvJyfkView;

  private View ivNotifiView;

  private View llHeadView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the layout lacks the
    // id, so the layout must contain every id used in this constructor.
    view = Utils.findRequiredView(source, R.id.riv_head, "field 'rivHead' and method 'onClick'");
    // castView throws if the found view is not a RoundImageView, so the layout type must match the
    // field type.
    target.rivHead = Utils.castView(view, R.id.riv_head, "field 'rivHead'", RoundImageView.class);
    rivHeadView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Field-only views get no listener, so unbind only has to null them.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_device_num, "field 'tvDeviceNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_qchc, "field 'tvQchc' and method 'onClick'");
    target.tvQchc = Utils.castView(view, R.id.tv_qchc, "field 'tvQchc'", TextView.class);
    tvQchcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jcgx, "field 'tvJcgx' and method 'onClick'");
    target.tvJcgx = Utils.castView(view, R.id.tv_jcgx, "field 'tvJcgx'", TextView.class);
    tvJcgxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gywm, "field 'tvGywm' and method 'onClick'");
    target.tvGywm = Utils.castView(view, R.id.tv_gywm, "field 'tvGywm'", TextView.class);
    tvGywmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_quit, "field 'tvLoginQuit' and method 'onClick'");
    // Cast to BLTextView to match the fragment field; a plain TextView under this id would make
    // the cast throw.
    target.tvLoginQuit = Utils.castView(view, R.id.tv_login_quit, "field 'tvLoginQuit'", BLTextView.class);
    tvLoginQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Listener-only binding: the description names only the method, and the view is not stored on
    // the fragment.
    view = Utils.findRequiredView(source, R.id.tv_jtgl, "method 'onClick'");
    tvJtglView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhgl, "method 'onClick'");
    tvZhglView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jyfk, "method 'onClick'");
    tvJyfkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notifi, "method 'onClick'");
    ivNotifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // ll_head forwards to the same onClick case as riv_head, so either view opens the user info
    // screen.
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onClick'");
    llHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // MineFragment.onDestroyView calls this; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above rejects any later call.
    this.target = null;

    // Nulling the fields keeps the fragment from holding the destroyed view hierarchy between
    // onDestroyView and the next onCreateView.
    target.rivHead = null;
    target.tvName = null;
    target.tvDeviceNum = null;
    target.tvQchc = null;
    target.tvJcgx = null;
    target.tvGywm = null;
    target.tvLoginQuit = null;

    // Each listener captures target, so removing it drops the view's reference back to the
    // fragment.
    rivHeadView.setOnClickListener(null);
    rivHeadView = null;
    tvQchcView.setOnClickListener(null);
    tvQchcView = null;
    tvJcgxView.setOnClickListener(null);
    tvJcgxView = null;
    tvGywmView.setOnClickListener(null);
    tvGywmView = null;
    tvLoginQuitView.setOnClickListener(null);
    tvLoginQuitView = null;
    tvJtglView.setOnClickListener(null);
    tvJtglView = null;
    tvZhglView.setOnClickListener(null);
    tvZhglView = null;
    tvJyfkView.setOnClickListener(null);
    tvJyfkView = null;
    ivNotifiView.setOnClickListener(null);
    ivNotifiView = null;
    llHeadView.setOnClickListener(null);
    llHeadView = null;
  }
}
