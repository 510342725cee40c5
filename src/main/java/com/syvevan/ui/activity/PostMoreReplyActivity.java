/*
 * Shows all replies under one comment. PostMoreReplyFragment receives the corp, post and user ids
 * together with the Comment parcel. A "more" title button opens a popup, built on the first click
 * and reused after that, whose report item starts ReportActivity with report type 2 and the
 * comment's id. The fragment is added only on first creation, since the fragment manager restores
 * it afterwards.
 */
package com.syvevan.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ConvertUtils;
import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Comment;
import com.syvevan.ui.fragment.PostMoreReplyFragment;

public class PostMoreReplyActivity extends BaseTitleActivity {

    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String corpId = getIntent().getStringExtra("corp_id");
        final String postId = getIntent().getStringExtra("post_id");

        String userId = getIntent().getStringExtra("user_id");

        Comment comment = getIntent().getParcelableExtra("comment");

        // The title is the reply count followed by a fixed suffix. For example, a comment with 5
        // replies gives "5条回复".
        setTitle(comment.getReplyCount() + "条回复");

        View.OnClickListener more = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
            }
        };
        setImageRightButton(R.drawable.ic_sns_head_more, more);
        setTextRightButton("更多", Color.DKGRAY, more);

        if (savedInstanceState == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();

            transaction.add(R.id.fragment_container,
                    PostMoreReplyFragment.newInstance(corpId, postId, userId, comment));

            transaction.commit();
        }
    }

    private void showPopupWindow(View view) {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_sns_pop_window, null);

            // The popup is 128dp wide, as tall as its content, and focusable (the last argument),
            // so it takes focus while shown.
            popupWindow = new PopupWindow(contentView, ConvertUtils.dp2px(128), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popupWindow.setElevation(10);

            contentView.findViewById(R.id.iv_pop_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras are read again from the intent at click time, rather than taken
                    // from the values onCreate read.
                    String corpId = getIntent().getStringExtra("corp_id");

                    Comment comment = getIntent().getParcelableExtra("comment");

                    Intent intent = new Intent(PostMoreReplyActivity.this, ReportActivity.class);
                    intent.putExtra("corp_id", corpId);
                    intent.putExtra("report_type", 2); // Comment
                    intent.putExtra("obj_id", comment.getId());
                    startActivity(intent);

                    popupWindow.dismiss();
                }
            });

            popupWindow.setTouchable(true);
            // An interceptor that returns false never consumes a touch, so every event goes on to
            // the popup's normal handling.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
        }

        // Anchored below the clicked button, shifted 2dp left and aligned to its right side.
        popupWindow.showAsDropDown(view, -ConvertUtils.dp2px(2), 0, Gravity.RIGHT);

    }

}
