/*
 * Fetches a smart screen's recorded readings for the selected period and lists them by time with
 * their temperature, humidity and light. The three tabs map by position to the query types, and
 * each tap starts a new request. A counter tags every request so that only the answer to the
 * latest one fills the list, since answers can arrive out of order. The day view loads first.
 */
package com.dradafen.iot.view.device.screen;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.SmartScreenHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * The temperature, humidity and light readings a smart screen (extra intentCode) recorded, by
 * day, week or month (query type 1, 2, 3).
 */
public class SmartScreenStatisticsActivity extends BaseActionActivity {
    static final int QUERY_DAY = 1;
    static final int QUERY_WEEK = 2;
    static final int QUERY_MONTH = 3;

    /**
     * Day, week and month tabs; the tab at index i stands for query type i + 1.
     */
    private TextView[] mTabs;
    private BaseQuickAdapter<SmartScreenHistory.History, BaseViewHolder> mAdapter;
    private int mDeviceId;
    /**
     * Counts requests; only an answer carrying the current count is shown.
     */
    private int mLoadSeq;

    /**
     * The readings of the chosen period, empty when the answer has none.
     */
    static List<SmartScreenHistory.History> readings(SmartScreenHistory history, int queryType) {
        if (history == null || history.getData() == null) return new ArrayList<>();
        // Type 3 picks the month data, type 2 the week data, and any other value the day data.
        List<SmartScreenHistory.History> list = queryType == QUERY_MONTH ? history.getData().getDataForMonth()
                : queryType == QUERY_WEEK ? history.getData().getDataForWeek() : history.getData().getDataForDay();
        // A period with no list gives an empty one, so the adapter is never handed null.
        return list == null ? new ArrayList<SmartScreenHistory.History>() : list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smart_screen_statistics);
        initBlackStatusBar();
        setTitleBar(getString(R.string.screen_statistics_title));
        mTabs = new TextView[]{findViewById(R.id.tv_day), findViewById(R.id.tv_week), findViewById(R.id.tv_month)};
        RecyclerView rv = findViewById(R.id.rv);
        mAdapter = new BaseQuickAdapter<SmartScreenHistory.History, BaseViewHolder>(android.R.layout.simple_list_item_2, new ArrayList<SmartScreenHistory.History>()) {
            @Override
            protected void convert(BaseViewHolder helper, SmartScreenHistory.History item) {
                // Each row puts the time on top and, below it, the three readings formatted by the
                // string resource.
                helper.setText(android.R.id.text1, item.getTime())
                        .setText(android.R.id.text2, getString(R.string.screen_statistics_reading,
                                item.getTemperature(), item.getHumidity(), item.getLuminance()));
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void initVariables() {
        mDeviceId = getStartType();
        load(QUERY_DAY);
    }

    @Override
    protected void initListener() {
        for (int i = 0; i < mTabs.length; i++) {
            // Copied to a final local per tab so each listener keeps its own type.
            final int queryType = i + 1;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    load(queryType);
                }
            });
        }
    }

    private void load(final int queryType) {
        for (int i = 0; i < mTabs.length; i++) {
            // Only the tab for the requested type is shown selected, even before its data arrives.
            mTabs[i].setSelected(i + 1 == queryType);
        }
        // For example, tap week (count 2) and then month (count 3): if the week answer comes last,
        // 2 differs from 3 and it is dropped.
        final int seq = ++mLoadSeq;
        SYSdk.getAuthDeviceInstance().getSmartScreenHistory(mDeviceId, queryType, new ResultCallBack<SmartScreenHistory>() {
            @Override
            public void onSuccess(SmartScreenHistory history) {
                if (seq != mLoadSeq) return;
                mAdapter.setNewData(readings(history, queryType));
            }

            @Override
            public void onError(String code, String msg) {
                // Errors are reported whatever their count, and the list keeps its previous rows.
                AppHelper.processNetworkError(code, msg);
            }
        });
    }
}
