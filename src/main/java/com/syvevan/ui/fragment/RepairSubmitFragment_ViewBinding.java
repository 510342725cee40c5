/*
 * Binds the fragment's fields to views found in the inflated layout, attaches the two click
 * handlers, and loads the label color and drawable from resources. Unbind clears the view fields
 * and detaches both listeners.
 */
package com.syvevan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.syvevan.widget.FlowLayout;
import com.syvevan.widget.FlowTagLayout;

public class RepairSubmitFragment_ViewBinding implements Unbinder {
  private RepairSubmitFragment target;

  private View ivAddImageView;
  private View rlBottomLayoutView;

  @UiThread
  public RepairSubmitFragment_ViewBinding(final RepairSubmitFragment target, View source) {
    this.target = target;

    View view;
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_repair_photo, "field 'mFlowLayout'", FlowLayout.class);
    // The add-image view is both a field and a click target, so it is also kept here for unbind to
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_add_image, "field 'mAddPhotoView' and method 'onClickAddPhoto'");
    target.mAddPhotoView = Utils.castView(view, R.id.iv_add_image, "field 'mAddPhotoView'", ImageView.class);
    ivAddImageView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one. This keeps a quick double tap from opening two dialogs or starting commit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddPhoto();
      }
    });
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'mTagLayout'", FlowTagLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_bottom_layout, "method 'commit'");
    rlBottomLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    // The order here fixes the indexes that commitRepair reads: contact, phone, address,
    // description.
    target.mRepairInfo = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mRepairInfo'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mRepairInfo'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mRepairInfo'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mRepairInfo'", EditText.class));
    target.mLabelTextColor = ContextCompat.getColorStateList(source.getContext(), R.color.label_text_color);
    target.mLabelBg = ContextCompat.getDrawable(source.getContext(), R.drawable.bg_text_label);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairSubmitFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlowLayout = null;
    target.mAddPhotoView = null;
    target.mTagLayout = null;
    // mLabelBg and mLabelTextColor are not cleared and keep their values after unbind.
    target.mRepairInfo = null;

    ivAddImageView.setOnClickListener(null);
    ivAddImageView = null;
    rlBottomLayoutView.setOnClickListener(null);
    rlBottomLayoutView = null;
  }
}
