/*
 * Binds SendPostFragment's views and clicks. The constructor looks up each required view in the
 * source layout and stores it in the fragment's fields. It also hooks the add-image and
 * select-topic views to selectPhoto and selectTopic through debouncing click listeners. unbind
 * undoes this once, clearing the fields and listeners; a second call throws.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.syvevan.widget.FlowLayout;

public class SendPostFragment_ViewBinding implements Unbinder {
  private SendPostFragment target;

  /**
   * The two view fields keep the clickable views so unbind can detach their listeners; each view
   * also fills a field on the fragment.
   */
  private View view2131296982;

  private View view2131297883;

  public SendPostFragment_ViewBinding(final SendPostFragment target, View source) {
    this.target = target;

    View view;
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_post_photo, "field 'mFlowLayout'", FlowLayout.class);
    target.mPostContent = Utils.findRequiredViewAsType(source, R.id.et_post_content, "field 'mPostContent'", EditText.class);
    // findRequiredView fails with the given description if the id is not found, so every bound
    // view must exist in the layout.
    view = Utils.findRequiredView(source, R.id.iv_add_image, "field 'mAddPhotoView' and method 'selectPhoto'");
    target.mAddPhotoView = Utils.castView(view, R.id.iv_add_image, "field 'mAddPhotoView'", ImageView.class);
    view2131296982 = view;
    // The debouncing listener drops rapid repeat taps before they reach the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_topic, "field 'mSelectTopic' and method 'selectTopic'");
    target.mSelectTopic = Utils.castView(view, R.id.rl_select_topic, "field 'mSelectTopic'", RelativeLayout.class);
    view2131297883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTopic();
      }
    });
    target.mTopicView = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTopicView'", TextView.class);
  }

  @Override
  public void unbind() {
    SendPostFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlowLayout = null;
    target.mPostContent = null;
    target.mAddPhotoView = null;
    target.mSelectTopic = null;
    target.mTopicView = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment.
    view2131296982.setOnClickListener(null);
    view2131296982 = null;
    view2131297883.setOnClickListener(null);
    view2131297883 = null;
  }
}
