/*
 * Connects the complaint detail fragment's nine view fields to the views in its layout, and clears
 * them again. The constructor looks up each view in the source view by id, checks its type and
 * stores it on the fragment. unbind nulls every field so the fragment stops holding views. Each
 * binding can be unbound only once.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.syvevan.widget.ninegridimageview.NineGridImageView;

public class ComplaintDetailFragment_ViewBinding implements Unbinder {
  private ComplaintDetailFragment target;

  public ComplaintDetailFragment_ViewBinding(
      ComplaintDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // class. The quoted text names the field in that error message.
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddress'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
    target.mNineGridView = Utils.findRequiredViewAsType(source, R.id.ngv_photo, "field 'mNineGridView'", NineGridImageView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTag'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
    target.mReplyLayout = Utils.findRequiredViewAsType(source, R.id.ll_reply_layout, "field 'mReplyLayout'", LinearLayout.class);
    target.mReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mReply'", TextView.class);
    target.mReplyDate = Utils.findRequiredViewAsType(source, R.id.tv_reply_date, "field 'mReplyDate'", TextView.class);
  }

  @Override
  public void unbind() {
    ComplaintDetailFragment target = this.target;
    // A second unbind throws instead of silently doing nothing. The target is cleared before the
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddress = null;
    target.mContent = null;
    target.mNineGridView = null;
    target.mDate = null;
    target.mTag = null;
    target.mStatus = null;
    target.mReplyLayout = null;
    target.mReply = null;
    target.mReplyDate = null;
  }
}
