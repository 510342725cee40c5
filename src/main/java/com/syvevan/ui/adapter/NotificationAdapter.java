/*
 * Binds key-request notifications. Each row shows the sender's name, phone and avatar, an optional
 * note, and a sentence with the lock name highlighted in red. Depending on status it shows either
 * an agree button, whose taps go to the adapter's child-click listener, or a result label. A
 * payload of 0 refreshes only the status views of a row.
 */
package com.syvevan.ui.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.entity.Notification;

import java.util.List;

public class NotificationAdapter extends BaseQuickAdapter<Notification, BaseViewHolder> {
	
	public NotificationAdapter(List<Notification> notifications) {
		super(R.layout.item_notification_layout, notifications);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, Notification item) {
		String lockName = item.getRich().getV1().getKey().getName();
		SpannableString spannableString = new SpannableString("请求"+ lockName + "钥匙");
		// The prefix "请求" is two characters long, so the span from 2 to length+2 covers exactly
		// the lock name. For a 3-character name it colors indexes 2, 3 and 4 and leaves "钥匙"
		// uncolored.
		spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#DA1A30")),
				2, lockName.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// 进度标记
		int status = item.getRich().getV1().getStatus();
		// Status 0 shows the agree button. Statuses 1 and 2 hide it and show "已同意" (agreed) or
		// "已拒绝" (refused) instead.
		if (status == 0) {
			helper.setVisible(R.id.tv_agree, false);
			helper.setVisible(R.id.btn_agree, true);
		} else {
			helper.setVisible(R.id.tv_agree, true);
			helper.setVisible(R.id.btn_agree, false);
			if (status == 1) {
				helper.setText(R.id.tv_agree, "已同意");
			} else if (status == 2) {
				helper.setText(R.id.tv_agree, "已拒绝");
			}
		}
		
		// When there is no note, the note view is both hidden and emptied, so a recycled row never
		// shows another row's note.
		if (TextUtils.isEmpty(item.getRich().getV1().getNote())) {
			helper.getView(R.id.tv_note).setVisibility(View.GONE);
			helper.setText(R.id.tv_note, "");
		} else {
			helper.getView(R.id.tv_note).setVisibility(View.VISIBLE);
			helper.setText(R.id.tv_note, item.getRich().getV1().getNote());
		}
		helper.setText(R.id.tv_user_name, item.getRich().getV1().getSender().getScreenName())
				.setText(R.id.tv_phone_num, item.getRich().getV1().getSender().getPhone())
				.setText(R.id.tv_lock_name, spannableString)
				.addOnClickListener(R.id.btn_agree);
		Glide.with(mContext).load(item.getRich().getV1().getSender().getAvatar())
				.apply(ZkApp.sAvatarOptions)
				.into((ImageView) helper.getView(R.id.iv_user_avatar));
	}
	
	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
		super.onBindViewHolder(holder, position, payloads);
		
		// Only the first payload is read, and it must be an Integer. Action 0 reapplies the status
		// rules from convert to the current mData entry at this position.
		if (!payloads.isEmpty()) {
			int action = (int) payloads.get(0);
			if (action == 0) {
				int status = mData.get(position).getRich().getV1().getStatus();
				if (status == 0) {
					holder.setVisible(R.id.tv_agree, false);
					holder.setVisible(R.id.btn_agree, true);
				} else {
					holder.setVisible(R.id.tv_agree, true);
					holder.setVisible(R.id.btn_agree, false);
					if (status == 1) {
						holder.setText(R.id.tv_agree, "已同意");
					} else if (status == 2) {
						holder.setText(R.id.tv_agree, "已拒绝");
					}
				}
			}
		}
	}
}
