/*
 * Shows a post detail fragment built from either a Post parcel or a bare post id. A "more" title
 * button opens a popup with a report action. The popup is built on the first click and reused
 * after that. Its report item reads the intent extras again and starts ReportActivity with report
 * type 1 and the post's id.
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
import com.syvevan.entity.Post;
import com.syvevan.ui.fragment.PostDetailFragment;

public class PostDetailActivity extends BaseTitleActivity {

    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String corpId = getIntent().getStringExtra("corp_id");
        Post post = getIntent().getParcelableExtra("post");
        String postId = getIntent().getStringExtra("post_id");

        setTitle("详情");

        View.OnClickListener more = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
            }
        };
        setImageRightButton(R.drawable.ic_sns_head_more, more);
        setTextRightButton("更多", Color.DKGRAY, more);

        // Only the first creation adds the fragment, because after recreation the fragment manager
        // restores the one already added.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();

            // The Post parcel is used when present. The post id is the fallback when only an id
            // was passed.
            transaction.add(R.id.fragment_container,
                    post != null ?
                    PostDetailFragment.newInstance(corpId,  post)
                    : PostDetailFragment.newInstance(corpId,  postId));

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
                    String corpId = getIntent().getStringExtra("corp_id");
                    Post post = getIntent().getParcelableExtra("post");
                    String postId = getIntent().getStringExtra("post_id");

                    Intent intent = new Intent(PostDetailActivity.this, ReportActivity.class);
                    intent.putExtra("corp_id", corpId);
                    intent.putExtra("report_type", 1); // Post
                    // The id comes from the parcel when there is one and from the id extra
                    // otherwise, matching how the fragment was built.
                    intent.putExtra("obj_id", post != null ? post.getId() : postId);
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
