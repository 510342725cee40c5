/*
 * Looks up the nine views that RepairDetailFragment displays and assigns them to its fields, with
 * each lookup throwing if the view is missing or of another type. unbind nulls every field so the
 * fragment holds no reference to a destroyed view hierarchy. A second call throws, because target
 * is cleared first.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.syvevan.widget.ninegridimageview.NineGridImageView;

public class RepairDetailFragment_ViewBinding implements Unbinder {
  private RepairDetailFragment target;

  /**
   * initViews and loadData use every field set here directly, so both depend on this constructor
   * having run.
   */
  public RepairDetailFragment_ViewBinding(RepairDetailFragment target, View source) {
    this.target = target;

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
    RepairDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the fields, the check above catches a repeated call even if
    // a later line throws.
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
