/*
 * Lists the signed-in user's feedback entries and opens one in FeedbackDetailsActivity when
 * tapped. initVariables first shows whatever list was cached for the current user id, then calls
 * requestFeedList. That method fetches from the cloud, flattens each entry into a FeedbackBean,
 * rewrites the cache and redraws. Both paths end in refreshUi, which parses the JSON and switches
 * between the list and the empty view. The adapter is created in initVariables, so initListener
 * must run after it.
 */
package com.dradafen.iot.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.manridy.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.LinearItemDecoration;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.adapter.FeedbackAdapter;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.FeedbackInfo;
import com.dradafen.smart.bean.result.FeedbackBean;

import java.util.ArrayList;
import java.util.List;

public class FeedbackListActivity extends BaseActionActivity {

    @BindView(R.id.rv)
    RecyclerView mRv;
    FeedbackAdapter mFeedbackAdapter;
    /**
     * Initial list handed to the adapter; refreshUi replaces the adapter data with a newly parsed
     * list rather than filling this one.
     */
    List<FeedbackBean> mFeedInfoList = new ArrayList<>();
    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_list);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.help_center_my_feed_list));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        mFeedbackAdapter = new FeedbackAdapter(R.layout.item_feedback, mFeedInfoList);
        LinearItemDecoration decoration = new LinearItemDecoration(12);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(decoration);
        mRv.setAdapter(mFeedbackAdapter);

        //获取本地列表的问题反馈数据

        String questionListJson = (String) MMKVUtils.getValue("question_mmkv_key", CacheKeys.getFeedbackCacheKey(SYSdk.getCacheInstance().getUserId()),"");

        if (!TextUtils.isEmpty(questionListJson)) {
            refreshUi(questionListJson);
        }
        // Runs even when cached data was shown, so the cloud list replaces the cached one when it
        // arrives.
        requestFeedList();

    }

    /** The account's feedback from the cloud, kept in the cache that initVariables reads, then shown. */
    public void requestFeedList() {
        SYSdk.getCommonInstance().getFeedbackList(new ResultCallBack<List<FeedbackInfo>>() {
            @Override
            public void onSuccess(List<FeedbackInfo> infos) {
                List<FeedbackBean> beans = new ArrayList<>();
                for (FeedbackInfo info : infos) {
                    FeedbackBean bean = new FeedbackBean();
                    bean.setFeedbackId(info.getFeedbackId());
                    bean.setFeedbackTitle(info.getFeedbackTitle());
                    bean.setContactWay(info.getContactWay());
                    // Only the first detail supplies content and picture; an entry with no details
                    // keeps those fields unset.
                    if (info.getFeedbackDetailsList() != null && !info.getFeedbackDetailsList().isEmpty()) {
                        bean.setFdContent(info.getFeedbackDetailsList().get(0).fdContent);
                        bean.setFdPicture(info.getFeedbackDetailsList().get(0).fdPicture);
                    }
                    beans.add(bean);
                }
                // The same JSON both goes to the cache and drives the redraw, so the screen
                // matches what the next launch reads back.
                String json = new Gson().toJson(beans);
                MMKVUtils.putWithKeyValue("question_mmkv_key", CacheKeys.getFeedbackCacheKey(SYSdk.getCacheInstance().getUserId()), json);
                refreshUi(json);
            }

            @Override
            public void onError(String code, String message) {
                AppHelper.processNetworkError(code, message);
            }
        });
    }

    private void refreshUi(String questionListJson) {
        try {
            // The TypeToken keeps the element type, so Gson builds FeedbackBean objects rather
            // than maps.
            List<FeedbackBean> feedbackBeans = new Gson().fromJson(questionListJson, new TypeToken<List<FeedbackBean>>() {
            }.getType());
            mFeedbackAdapter.setNewData(feedbackBeans);
            mRlEmpty.setVisibility(feedbackBeans.isEmpty() ? View.VISIBLE : View.GONE);
            //当长度为零的时候需要显示空页面
            mRv.setVisibility(feedbackBeans == null || feedbackBeans.isEmpty() ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            // Parse or view errors are printed, and the screen keeps its previous contents.
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        mFeedbackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    Intent intent = new Intent(FeedbackListActivity.this, FeedbackDetailsActivity.class);
                    // The bean goes over as JSON under "feed", the key FeedbackDetailsActivity
                    // reads; that screen uses its content and feedback id.
                    intent.putExtra("feed", GsonUtils.toJson(mFeedbackAdapter.getItem(position)));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }
}
