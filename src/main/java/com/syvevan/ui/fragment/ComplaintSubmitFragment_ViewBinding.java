/*
 * Connects the fragment's layout to its fields and click handlers. The constructor looks up each
 * required view by id and fails if one is missing or of the wrong type. It wires debounced clicks
 * on the add-photo button to onClickAddPhoto and on the bottom layout to commit, and loads the
 * label color and background from resources. unbind reverses this by clearing the fields and
 * listeners, and may be called only once.
 */
package com.syvevan.ui.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.syvevan.widget.FlowLayout;
import com.syvevan.widget.FlowTagLayout;

public class ComplaintSubmitFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind finds it null and throws.
   */
  private ComplaintSubmitFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View viewAddImage;

  private View viewBottomLayout;

  @UiThread
  public ComplaintSubmitFragment_ViewBinding(final ComplaintSubmitFragment target, View source) {
    this.target = target;

    View view;
    target.mComplaintWay = Utils.findRequiredViewAsType(source, R.id.rg_complaint_way, "field 'mComplaintWay'", RadioGroup.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_complaint_photo, "field 'mFlowLayout'", FlowLayout.class);
    target.mContactLayout = Utils.findRequiredViewAsType(source, R.id.ll_contact_layout, "field 'mContactLayout'", LinearLayout.class);
    // One lookup serves both the mAddPhotoView field and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_add_image, "field 'mAddPhotoView' and method 'onClickAddPhoto'");
    target.mAddPhotoView = Utils.castView(view, R.id.iv_add_image, "field 'mAddPhotoView'", ImageView.class);
    viewAddImage = view;
    // The debouncing listener ignores clicks arriving in quick succession, so a double tap does
    // not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAddPhoto();
      }
    });
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'mTagLayout'", FlowTagLayout.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_bottom_layout, "method 'commit'");
    viewBottomLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.commit();
      }
    });
    // The list order, contact then phone, is what commitComplaint relies on when reading indexes 0
    // and 1.
    target.mContactInfo = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mContactInfo'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mContactInfo'", EditText.class));
    // Resources are resolved with the source view's context.
    Context context = source.getContext();
    target.mLabelTextColor = ContextCompat.getColorStateList(context, R.color.label_text_color);
    target.mLabelBg = ContextCompat.getDrawable(context, R.drawable.bg_text_label);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintSubmitFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mComplaintWay = null;
    target.mFlowLayout = null;
    target.mContactLayout = null;
    target.mAddPhotoView = null;
    target.mTagLayout = null;
    target.mDesc = null;
    target.mContactInfo = null;

    // Listeners are removed before the view references are dropped, so the views stop calling into
    // the fragment.
    viewAddImage.setOnClickListener(null);
    viewAddImage = null;
    viewBottomLayout.setOnClickListener(null);
    viewBottomLayout = null;
  }
}
