/*
 * Connects KeyPhoneSureFragment to its layout. The constructor looks up each required view by id,
 * checks its type and stores it in the fragment's fields, then wires the send button to sendKey.
 * unbind reverses this by clearing the fields and the button's listener, and it works once only: a
 * second call throws IllegalStateException because target is already null.
 */
package com.syvevan.mvp.key.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class KeyPhoneSureFragment_ViewBinding implements Unbinder {
  private KeyPhoneSureFragment target;

  /**
   * Keeps the send button so that unbind can remove its click listener.
   */
  private View view2131298622;

  public KeyPhoneSureFragment_ViewBinding(final KeyPhoneSureFragment target, View source) {
    this.target = target;

    View view;
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mUserAvatar'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mUserPhone'", TextView.class);
    target.mKeyName = Utils.findRequiredViewAsType(source, R.id.tv_key_name, "field 'mKeyName'", TextView.class);
    target.mKeyRole = Utils.findRequiredViewAsType(source, R.id.tv_key_role, "field 'mKeyRole'", TextView.class);
    target.mKeyValid = Utils.findRequiredViewAsType(source, R.id.tv_key_valid, "field 'mKeyValid'", TextView.class);
    target.mNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mNote'", TextView.class);
    // A required lookup throws if the layout lacks the id, so a missing view fails at bind time
    // rather than on a later click.
    view = Utils.findRequiredView(source, R.id.tv_send_button, "method 'sendKey'");
    view2131298622 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap sends the key once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendKey();
      }
    });
  }

  @Override
  public void unbind() {
    KeyPhoneSureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.mUserAvatar = null;
    target.mUserName = null;
    target.mUserPhone = null;
    target.mKeyName = null;
    target.mKeyRole = null;
    target.mKeyValid = null;
    target.mNote = null;

    view2131298622.setOnClickListener(null);
    view2131298622 = null;
  }
}
