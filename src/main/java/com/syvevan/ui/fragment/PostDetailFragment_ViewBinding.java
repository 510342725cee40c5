/*
 * Fills the post detail fragment's refresh layout, reply list, reply input and send button fields
 * from the root view and routes send-button clicks to sendReply. The button view is kept in a
 * field so unbind can remove its listener after nulling the fragment's fields; unbind works once,
 * and a second call throws.
 */
package com.syvevan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class PostDetailFragment_ViewBinding implements Unbinder {
  private PostDetailFragment target;

  /**
   * Holds the send button so unbind can detach its click listener.
   */
  private View view2131297102;

  @UiThread
  public PostDetailFragment_ViewBinding(final PostDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_reply_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mReplyText = Utils.findRequiredViewAsType(source, R.id.et_post_reply, "field 'mReplyText'", EditText.class);
    // Found as a plain View first because the same view both becomes mSendReply and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_send_reply, "field 'mSendReply' and method 'sendReply'");
    target.mSendReply = Utils.castView(view, R.id.iv_send_reply, "field 'mSendReply'", ImageView.class);
    view2131297102 = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a double tap
    // reaches sendReply once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendReply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mReplyText = null;
    target.mSendReply = null;

    // Removing the listener stops the button from keeping a reference to the fragment.
    view2131297102.setOnClickListener(null);
    view2131297102 = null;
  }
}
