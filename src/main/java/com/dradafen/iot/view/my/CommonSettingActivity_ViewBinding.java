/*
 * Binds five DeviceSettingItem fields of CommonSettingActivity, plus the exit view. Each of the
 * six views sends its clicks through a debouncing listener to onViewClicked(View). Every view is
 * required: an id missing from the layout makes construction fail. unbind clears the fields and
 * listeners in one pass and throws IllegalStateException if the bindings were already cleared.
 */
package com.dradafen.iot.view.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class CommonSettingActivity_ViewBinding implements Unbinder {
  private CommonSettingActivity target;

  private View siManagerHomeView;

  private View siManagerRoomView;

  private View siDeviceVoiceView;

  private View siInfoView;

  private View siCacheView;

  private View tvExitView;

  public CommonSettingActivity_ViewBinding(CommonSettingActivity target) {
    // The root is the window decor view, so binding must happen after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public CommonSettingActivity_ViewBinding(final CommonSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.si_manager_home, "field 'siManagerHome' and method 'onViewClicked'");
    target.siManagerHome = Utils.castView(view, R.id.si_manager_home, "field 'siManagerHome'", DeviceSettingItem.class);
    siManagerHomeView = view;
    // Every listener passes the clicked view, so the activity's onViewClicked tells the six apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_manager_room, "field 'siManagerRoom' and method 'onViewClicked'");
    target.siManagerRoom = Utils.castView(view, R.id.si_manager_room, "field 'siManagerRoom'", DeviceSettingItem.class);
    siManagerRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_device_voice, "field 'siDeviceVoice' and method 'onViewClicked'");
    target.siDeviceVoice = Utils.castView(view, R.id.si_device_voice, "field 'siDeviceVoice'", DeviceSettingItem.class);
    siDeviceVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_info, "field 'siInfo' and method 'onViewClicked'");
    target.siInfo = Utils.castView(view, R.id.si_info, "field 'siInfo'", DeviceSettingItem.class);
    siInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_cache, "field 'siCache' and method 'onViewClicked'");
    target.siCache = Utils.castView(view, R.id.si_cache, "field 'siCache'", DeviceSettingItem.class);
    siCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_exit gets a click listener but no field on the activity, so unbind has only its listener
    // to clear.
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing makes a second unbind throw at the check above.
    this.target = null;

    target.siManagerHome = null;
    target.siManagerRoom = null;
    target.siDeviceVoice = null;
    target.siInfo = null;
    target.siCache = null;

    // Removing each listener drops the activity reference captured by the anonymous listener.
    siManagerHomeView.setOnClickListener(null);
    siManagerHomeView = null;
    siManagerRoomView.setOnClickListener(null);
    siManagerRoomView = null;
    siDeviceVoiceView.setOnClickListener(null);
    siDeviceVoiceView = null;
    siInfoView.setOnClickListener(null);
    siInfoView = null;
    siCacheView.setOnClickListener(null);
    siCacheView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
  }
}
