/*
 * Shows progress while a fingerprint is being entered: the member's name, a counter of the form
 * current/total and a cursor animation from R.anim.iv_cursor. The name and total arrive through
 * the Bundle from newInstance and are read in initData, and initViews draws the first state. Later
 * counts come through updateInputTime, which posts each change to tvTime's UI thread.
 */
package com.syvevan.mvp.lock.fragment.fingerprint;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;

import java.text.MessageFormat;

public class LockAddFingerprintIngFragment extends BaseFragment {

    private static final String MEMBER_NAME = "MEMBER_NAME";
    private static final String INPUT_ALL_TIME = "INPUT_ALL_TIME";

    ImageView ivCursor;
    TextView tvName;
    TextView tvTime;

    private String familyMemberName;
    /**
     * Total number of inputs shown after the slash; it is 0 if the argument is missing, which
     * would display 1/0.
     */
    private int inputAllTime;

    public static LockAddFingerprintIngFragment newInstance(String memberName, int allTime) {
        Bundle args = new Bundle();
        args.putString(MEMBER_NAME, memberName);
        args.putInt(INPUT_ALL_TIME, allTime);
        LockAddFingerprintIngFragment fragment = new LockAddFingerprintIngFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            familyMemberName = getArguments().getString(MEMBER_NAME);
            inputAllTime = getArguments().getInt(INPUT_ALL_TIME);
        }
    }

    @Override
    protected void initViews() {
        tvName.setText(String.format("正在添加“%s”的指纹...", familyMemberName));
        // The counter starts at 1, so allTime 4 shows 1/4. MessageFormat uses locale grouping for
        // numbers, so 1200 would show as 1,200.
        tvTime.setText(MessageFormat.format("1/{0}", inputAllTime));
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.iv_cursor);
        ivCursor.startAnimation(animation);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_lock_add_key_fingerprint_ing;
    }

    @Override
    protected void loadData() {

    }

    public void updateInputTime(int inputTime) {
        // Posting hands the text change to the UI thread, so this method can be called from other
        // threads.
        tvTime.post(new Runnable() {
            @Override
            public void run() {
                // inputTime is captured by the Runnable; updateInputTime(3) with a total of 4
                // shows 3/4.
                tvTime.setText(MessageFormat.format("{0}/{1}", inputTime, inputAllTime));
            }
        });
    }
}
