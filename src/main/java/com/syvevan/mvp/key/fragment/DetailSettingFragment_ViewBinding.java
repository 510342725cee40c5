/*
 * Connects DetailSettingFragment to its inflated layout. It finds the three switches, the
 * unlock-mode label and the open-mode row by id and writes them into the fragment's fields. It
 * then attaches debounced click listeners that call showModeDialog for the row and deleteKey for
 * the delete button. The lookups are required, so a missing or wrongly typed view fails at bind
 * time.
 */
package com.syvevan.mvp.key.fragment;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class DetailSettingFragment_ViewBinding implements Unbinder {
  private DetailSettingFragment target;

  /**
   * Kept so that unbind can detach the listener set on the open-mode row.
   */
  private View view2131297864;

  /**
   * Kept for the same reason for the delete button, which has no field in the fragment.
   */
  private View view2131296430;

  public DetailSettingFragment_ViewBinding(final DetailSettingFragment target, View source) {
    this.target = target;

    View view;
    target.mSwitchNotify = Utils.findRequiredViewAsType(source, R.id.switch_open_notify, "field 'mSwitchNotify'", SwitchCompat.class);
    target.mSwitchSound = Utils.findRequiredViewAsType(source, R.id.switch_open_sound, "field 'mSwitchSound'", SwitchCompat.class);
    target.mSwitchConnectSound = Utils.findRequiredViewAsType(source, R.id.switch_connect_sound, "field 'mSwitchConnectSound'", SwitchCompat.class);
    target.mUnlockMode = Utils.findRequiredViewAsType(source, R.id.tv_unlock_mode, "field 'mUnlockMode'", TextView.class);
    // One lookup serves both the mOpenMode field and the showModeDialog click listener.
    view = Utils.findRequiredView(source, R.id.rl_open_mode, "field 'mOpenMode' and method 'showModeDialog'");
    target.mOpenMode = Utils.castView(view, R.id.rl_open_mode, "field 'mOpenMode'", RelativeLayout.class);
    view2131297864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showModeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_key, "method 'deleteKey'");
    view2131296430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteKey();
      }
    });
  }

  @Override
  public void unbind() {
    DetailSettingFragment target = this.target;
    // A second unbind call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchNotify = null;
    target.mSwitchSound = null;
    target.mSwitchConnectSound = null;
    target.mUnlockMode = null;
    target.mOpenMode = null;

    view2131297864.setOnClickListener(null);
    view2131297864 = null;
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
  }
}
