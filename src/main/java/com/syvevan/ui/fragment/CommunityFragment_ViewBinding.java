/*
 * Connects CommunityFragment to its inflated layout: the constructor looks up the refresh layout
 * and post list by id into the fragment's fields, and makes the send-post view call sendPost
 * through a click listener that ignores rapid repeat taps. unbind reverses this once, clearing the
 * fields and the listener; a second call throws IllegalStateException.
 */
package com.syvevan.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  private View viewSendPost;

  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field or method description if the id is missing or the
    // view has the wrong type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_post_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_send_post, "method 'sendPost'");
    viewSendPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendPost();
      }
    });
  }

  @Override
  public void unbind() {
    CommunityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    viewSendPost.setOnClickListener(null);
    viewSendPost = null;
  }
}
