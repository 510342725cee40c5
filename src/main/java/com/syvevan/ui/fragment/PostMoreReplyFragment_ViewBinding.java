/*
 * Binds the fragment's four view fields to views in its layout by id and routes clicks on the send
 * icon to sendReply. The constructor does every lookup; unbind reverses it, nulls the fields and
 * detaches the click listener, and can succeed only once.
 */
package com.syvevan.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class PostMoreReplyFragment_ViewBinding implements Unbinder {
    private PostMoreReplyFragment target;

    private View viewSendReply;

    public PostMoreReplyFragment_ViewBinding(final PostMoreReplyFragment target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is missing or the view has another type, and the
        // message names the field.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_reply_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mReplyText = Utils.findRequiredViewAsType(source, R.id.et_post_reply, "field 'mReplyText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_send_reply, "field 'mSendReply' and method 'sendReply'");
        target.mSendReply = Utils.castView(view, R.id.iv_send_reply, "field 'mSendReply'", ImageView.class);
        viewSendReply = view;
        // The debouncing listener drops rapid repeat taps before calling sendReply.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.sendReply();
            }
        });
    }

    @Override
    public void unbind() {
        PostMoreReplyFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mReplyText = null;
        target.mSendReply = null;

        viewSendReply.setOnClickListener(null);
        viewSendReply = null;
    }
}
