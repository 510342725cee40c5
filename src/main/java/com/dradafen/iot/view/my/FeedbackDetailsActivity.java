/*
 * Shows a single feedback entry passed in as JSON under the "feed" intent extra, as written by
 * FeedbackListActivity. The content text comes straight from that JSON. The creation time is
 * fetched from the cloud by the entry's id and shown once the request answers.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.FeedbackBean;
import com.dradafen.smart.bean.result.FeedbackInfo;

import java.text.SimpleDateFormat;

public class FeedbackDetailsActivity extends BaseActionActivity {

    TextView mTvTime;
    TextView mTvContent;
    TextView mTvFeedbackCustomContent;
    /**
     * Renders year-month-day, then 24-hour time with seconds.
     */
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    int id;
    FeedbackBean mFeedInfo;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_details);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.feed_details));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // Writes to views bound in initView, so it needs that step done first.
        String feed = getIntent().getStringExtra("feed");
        mFeedInfo = (FeedbackBean) GsonUtils.deSerializeModel(FeedbackBean.class, feed);
        mTvContent.setText(mFeedInfo.getFdContent());
        id = mFeedInfo.getFeedbackId();
        // Until this answers, the time view keeps its layout text; an error leaves it so and goes
        // to the shared network error handler.
        SYSdk.getCommonInstance().getFeedbackDetails(id, new ResultCallBack<FeedbackInfo>() {
            @Override
            public void onSuccess(FeedbackInfo info) {
                mTvTime.setText(mSimpleDateFormat.format(info.getCreateTime()));
            }

            @Override
            public void onError(String code, String message) {
                AppHelper.processNetworkError(code, message);
            }
        });
    }

    @Override
    protected void initListener() {

    }
}
