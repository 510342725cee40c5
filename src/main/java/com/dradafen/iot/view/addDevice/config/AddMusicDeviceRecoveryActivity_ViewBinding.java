/*
 * Binds four views of AddMusicDeviceRecoveryActivity (two text views, an image item and an OK
 * button) and sets up two debounced click targets. Each lookup throws if its id is missing from
 * the layout or has the wrong type. bt_ok calls the activity's no-argument onViewClicked().
 * tb_menu calls onViewClicked(View). unbind() nulls the fields and detaches both listeners, and it
 * may run only once.
 */
package com.dradafen.iot.view.addDevice.config;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AddMusicDeviceRecoveryActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as cleared. unbind checks it before doing anything else.
   */
  private AddMusicDeviceRecoveryActivity target;

  private View btOkView;

  private View tbMenuView;

  public AddMusicDeviceRecoveryActivity_ViewBinding(AddMusicDeviceRecoveryActivity target) {
    // Looks views up under the window's decor view, which is only populated after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public AddMusicDeviceRecoveryActivity_ViewBinding(final AddMusicDeviceRecoveryActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mTvGuide'", TextView.class);
    target.mTvShowHelp = Utils.findRequiredViewAsType(source, R.id.tv_show_help, "field 'mTvShowHelp'", TextView.class);
    // mItem1 is bound only as an ImageView field and gets no click handling.
    target.mItem1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'mItem1'", ImageView.class);
    // The same found view is cast into mBtOk and also given the listener, so both refer to one
    // instance.
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'mBtOk' and method 'onViewClicked'");
    target.mBtOk = Utils.castView(view, R.id.bt_ok, "field 'mBtOk'", Button.class);
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // tb_menu is bound only for its click. Its view is kept in tbMenuView so the listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddMusicDeviceRecoveryActivity target = this.target;
    // A second unbind throws, so callers must pair each binding with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGuide = null;
    target.mTvShowHelp = null;
    // Every field set in the constructor is nulled here, including mItem1.
    target.mItem1 = null;
    target.mBtOk = null;

    // Removing the listeners drops their references to the activity before the view fields are
    // cleared.
    btOkView.setOnClickListener(null);
    btOkView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
