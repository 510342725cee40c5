/*
 * Binds the three views of LockAddFingerprintIngFragment (cursor image, name label and counter)
 * through ButterKnife's Unbinder, and sets all three fields back to null on unbind.
 */
package com.syvevan.mvp.lock.fragment.fingerprint;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class LockAddFingerprintIngFragment_ViewBinding implements Unbinder {
  private LockAddFingerprintIngFragment target;

  public LockAddFingerprintIngFragment_ViewBinding(LockAddFingerprintIngFragment target,
      View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if its view is missing or of another type. Because
    // the lookups run in order, a failure leaves the fields after it unset.
    target.ivCursor = Utils.findRequiredViewAsType(source, R.id.iv_cursor, "field 'ivCursor'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    LockAddFingerprintIngFragment target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the views.
    target.ivCursor = null;
    target.tvName = null;
    target.tvTime = null;
  }
}
