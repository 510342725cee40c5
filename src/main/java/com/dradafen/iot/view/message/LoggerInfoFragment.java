/*
 * Shows the device log as a list of content and time rows, with an empty view when nothing comes
 * back. initVariables builds the adapter over mLogs and calls load(), which fetches one page from
 * the SDK and refills mLogs in place. The same load runs again whenever event 10006 arrives, so
 * the list follows home reloads.
 */
package com.dradafen.iot.view.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.LoggerResult;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The log of what happened to the home's devices, newest first; reloaded when the homes are
 * (10006).
 */
public class LoggerInfoFragment extends BaseActionFragment {
    private final List<LoggerResult.LoggerBean> mLogs = new ArrayList<>();
    private BaseQuickAdapter<LoggerResult.LoggerBean, BaseViewHolder> mAdapter;
    /**
     * The empty-state view, toggled only after a successful load.
     */
    private View mEmpty;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // root is the base fragment's field; initVariables later finds the list under it.
        root = inflater.inflate(R.layout.fragment_message_list, container, false);
        mEmpty = root.findViewById(R.id.tv_empty);
        registerEventBus();
        return root;
    }

    @Override
    protected void initVariables() {
        mAdapter = new BaseQuickAdapter<LoggerResult.LoggerBean, BaseViewHolder>(android.R.layout.simple_list_item_2, mLogs) {
            @Override
            protected void convert(BaseViewHolder helper, LoggerResult.LoggerBean item) {
                helper.setText(android.R.id.text1, item.logContent);
                // Each timestamp is rendered with a 24-hour year-month-day hour:minute pattern.
                helper.setText(android.R.id.text2, DateFormat.format("yyyy-MM-dd HH:mm", item.createTime));
            }
        };
        RecyclerView rv = root.findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(mAdapter);
        load();
    }

    private void load() {
        // Only page 1 with a page size of 50 is requested; no later page is ever fetched.
        SYSdk.getCommonInstance().getLoggerList(1, 50, new ResultCallBack<LoggerResult>() {
            @Override
            public void onSuccess(LoggerResult result) {
                // The list is cleared even for a null result, which then shows the empty view; on
                // error the old rows and the empty view stay as they were.
                mLogs.clear();
                if (result != null && result.getDataList() != null) mLogs.addAll(result.getDataList());
                mAdapter.notifyDataSetChanged();
                mEmpty.setVisibility(mLogs.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String code, String msg) {
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        if (event.what == 10006) load();
    }
}
