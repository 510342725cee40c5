/*
 * Binds FeedbackFragment's fields to views in its inflated layout, attaches its two click handlers
 * and resolves two resources. unbind clears all of these once. Every lookup is required, so a
 * layout missing any of these ids fails at bind time rather than on first use.
 */
package com.syvevan.mvp.mine.fragment;

import android.content.Context;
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

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  /**
   * Both clickable views are kept here so unbind can detach their listeners.
   */
  private View viewAddImage;

  private View viewBottomLayout;

  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_feedback_photo, "field 'mFlowLayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_image, "field 'mAddPhotoView' and method 'onClickAddPhoto'");
    target.mAddPhotoView = Utils.castView(view, R.id.iv_add_image, "field 'mAddPhotoView'", ImageView.class);
    viewAddImage = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two photo
    // dialogs or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAddPhoto();
      }
    });
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'mTagLayout'", FlowTagLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_bottom_layout, "method 'commit'");
    viewBottomLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.commit();
      }
    });
    // The order contact, phone, description fixes the indexes FeedbackFragment reads with get(0),
    // get(1) and get(2).
    target.mFeedbackInput = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mFeedbackInput'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mFeedbackInput'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mFeedbackInput'", EditText.class));

    // Both resources come from the source view's context and are not cleared by unbind.
    Context context = source.getContext();
    target.mLabelTextColor = ContextCompat.getColorStateList(context, R.color.label_text_color);
    target.mLabelBg = ContextCompat.getDrawable(context, R.drawable.bg_text_label);
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlowLayout = null;
    target.mAddPhotoView = null;
    target.mTagLayout = null;
    target.mFeedbackInput = null;

    viewAddImage.setOnClickListener(null);
    viewAddImage = null;
    viewBottomLayout.setOnClickListener(null);
    viewBottomLayout = null;
  }
}
