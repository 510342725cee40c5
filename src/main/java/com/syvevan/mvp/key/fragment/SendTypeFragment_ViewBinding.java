/*
 * Connects SendTypeFragment to its layout. The temporary-password row is stored in a field and
 * also made clickable, and three more rows call the phone, contact-book and code entry methods.
 * Each click goes through a debouncing listener, so rapid repeat taps run once. unbind clears the
 * field and removes all four listeners, and a second call throws IllegalStateException.
 */
package com.syvevan.mvp.key.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SendTypeFragment_ViewBinding implements Unbinder {
  private SendTypeFragment target;

  /**
   * These four fields keep the clickable views so that unbind can remove each listener.
   */
  private View view2131297304;

  private View view2131297278;

  private View view2131297213;

  private View view2131297223;

  public SendTypeFragment_ViewBinding(final SendTypeFragment target, View source) {
    this.target = target;

    View view;
    // The row is looked up once and reused as both the field and the click target. castView checks
    // that it really is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_temp_pwd, "field 'mTempPwdLayout' and method 'getTempPassword'");
    target.mTempPwdLayout = Utils.castView(view, R.id.ll_temp_pwd, "field 'mTempPwdLayout'", LinearLayout.class);
    view2131297304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getTempPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'enterSendByPhone'");
    view2131297278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterSendByPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_book, "method 'enterSendByBook'");
    view2131297213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterSendByBook();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_code, "method 'enterSendByCode'");
    view2131297223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterSendByCode();
      }
    });
  }

  @Override
  public void unbind() {
    SendTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTempPwdLayout = null;

    // Removing the listeners stops these views from calling into the fragment after unbind.
    view2131297304.setOnClickListener(null);
    view2131297304 = null;
    view2131297278.setOnClickListener(null);
    view2131297278 = null;
    view2131297213.setOnClickListener(null);
    view2131297213 = null;
    view2131297223.setOnClickListener(null);
    view2131297223 = null;
  }
}
