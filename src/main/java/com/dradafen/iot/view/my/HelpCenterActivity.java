/*
 * Shows a list of frequently asked questions and links to the feedback screens. initVariables
 * creates the adapter, fills it first from JSON saved in the MMKV store and then starts a server
 * request; initListener attaches the item click handler, so it needs initVariables to have created
 * mQuestionAdapter already. Both the saved JSON and the fresh server result go through
 * updateViewWithResponse, so saved questions appear at once and are replaced when the request
 * succeeds. Tapping a question opens QuestionDetailsActivity with that question's id.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.manridy.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.adapter.QuestionAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.QuestionInfo;
import com.dradafen.smart.bean.result.QuestionResult;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterActivity extends BaseActionActivity {

    @BindView(R.id.rl_my_feedback)
    RelativeLayout mRlMyFeedback;
    @BindView(R.id.rl_go_feedback)
    RelativeLayout mRlGoFeedback;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.help_center)
    LinearLayout help_center;
    @BindView(R.id.help_center_card)
    CardView help_center_card;

    /**
     * Initial, empty list the adapter is built with; later data arrives through setNewData rather
     * than by adding to this list.
     */
    List<QuestionInfo> mQuestionInfos = new ArrayList<>();
    QuestionAdapter mQuestionAdapter;
    /**
     * Set in loadDataWithCache and reused by requestQuestionList's success callback, so the fresh
     * result is written under the same key the cache was read from.
     */
    String cacheKey;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help_center);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.my_page_faq));
        initBlackStatusBar();
        // When AppHelper.isNvcApp() is true the "my feedback" row is hidden, while the row for
        // sending new feedback stays visible.
        if (AppHelper.isNvcApp()) {
            mRlMyFeedback.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initVariables() {
        // The adapter must exist before loadDataWithCache runs, because a cache hit calls
        // setNewData on it.
        mQuestionAdapter = new QuestionAdapter(R.layout.item_question, mQuestionInfos);
        mRv.setAdapter(mQuestionAdapter);
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));
        // The cache is read before the request starts, which sets cacheKey before onSuccess can
        // write under it.
        loadDataWithCache();
        requestQuestionList();
    }

    /**
     * Reads the last saved question-list JSON from the "question_mmkv_key" store; a missing entry
     * returns the empty-string default and the list is left unchanged.
     */
    private void loadDataWithCache() {
        cacheKey = CacheKeys.getQuestionListCacheKey();
        String cacheJson = (String) MMKVUtils.getValue("question_mmkv_key", cacheKey, "");
        if (!TextUtils.isEmpty(cacheJson)) {
            updateViewWithResponse(cacheJson);
        }
    }

    @Override
    protected void initListener() {
        mQuestionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The tapped question's id is passed to the detail screen; any exception from
                    // looking up the item or starting the screen is logged and the tap is ignored.
                    startActivity(QuestionDetailsActivity.class, mQuestionAdapter.getItem(position).getQuestionId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.rl_my_feedback, R.id.rl_go_feedback, R.id.tb_back})
    public void onViewClicked(View view) {
        // One handler serves the three ids named in the annotation; any other id falls through to
        // the empty default.
        switch (view.getId()) {
            case R.id.rl_my_feedback:
                startActivity(FeedbackListActivity.class);
                break;
            case R.id.rl_go_feedback:
                startActivity(FeedbackActivity.class);
                break;
            case R.id.tb_back:
                finish();
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 请求问题列表
     */
    public void requestQuestionList() {
        // Errors are ignored here, so on failure the list keeps whatever the cache supplied, or
        // stays empty.
        SYSdk.getCommonInstance().getQuestionTopList(new ResultCallBack<QuestionResult>() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess(QuestionResult questionResult) {
                try {
                    // The result is turned back into JSON so one string serves as both the saved
                    // entry and the input to updateViewWithResponse, keeping the cached and live
                    // paths identical.
                    String questionJson = new Gson().toJson(questionResult);
                    MMKVUtils.putWithKeyValue("question_mmkv_key", cacheKey, questionJson);
                    updateViewWithResponse(questionJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Parses the JSON into a QuestionResult and replaces the adapter's data with its data list;
     * malformed JSON or a null result throws, is caught and logged, and the current list stays
     * shown.
     */
    private void updateViewWithResponse(String questionJson) {
        try {
            QuestionResult questionResult = new Gson().fromJson(questionJson, new TypeToken<QuestionResult>() {
            }.getType());
            mQuestionAdapter.setNewData(questionResult.getDataList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
