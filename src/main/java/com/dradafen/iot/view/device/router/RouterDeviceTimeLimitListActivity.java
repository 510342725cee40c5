/*
 * Lists one client's time limits, reread from the router state on each report by matching the mac
 * extra. The adapter holds a copy of mClient.time_limits, so a row's position is its index in that
 * list. A tap opens the set page with that index, and the menu opens it with -1 for a new limit. A
 * long press removes the entry at that position and sends set_client. When a set page posts
 * EVENT_SAVED, the main thread handler shows the saved client at once, and the background handler
 * asks the router for a fresh state.
 */
package com.dradafen.iot.view.device.router;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.event.EventTiming;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The internet time limits of one device connected to the router (extras intentCode, mac): a
 * row opens its edit page, a long press removes it, the menu adds one. A saved limit
 * (EventTiming) makes the router report afresh and the list follow.
 */
public class RouterDeviceTimeLimitListActivity extends BaseRouterActivity {
    LinearLayout llEmpty;
    RecyclerView rvTime;

    private String mMac;
    /**
     * Null until a report or a saved event provides a client with this MAC.
     */
    private RouterInfo.Client mClient;
    private BaseQuickAdapter<RouterInfo.TimeLimit, BaseViewHolder> mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_router_device_time_limit_list);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.router_time_limit));
        isNeedToRefreshCountDown = false;
        mMac = getIntent().getStringExtra(RouterInfo.EXTRA_MAC);
        // Uses simple_list_item_2. The first line is "start - end", such as "22:00 - 07:00", and
        // the second is the repeat days from repeatText.
        mAdapter = new BaseQuickAdapter<RouterInfo.TimeLimit, BaseViewHolder>(android.R.layout.simple_list_item_2, new ArrayList<RouterInfo.TimeLimit>()) {
            @Override
            protected void convert(BaseViewHolder helper, RouterInfo.TimeLimit item) {
                helper.setText(android.R.id.text1, item.start + " - " + item.end)
                        .setText(android.R.id.text2, RouterDeviceTimeLimitSetActivity.repeatText(mContext, item.repeat));
            }
        };
        rvTime.setLayoutManager(new LinearLayoutManager(this));
        rvTime.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position doubles as the index into mClient.time_limits on the set page.
                startSetPage(position);
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning false without a client leaves the long press unconsumed.
                if (mClient == null) return false;
                // Removes from mClient's own list, which the adapter's copy matches by position.
                // The row disappears before the router answers, and success does nothing further.
                mClient.time_limits.remove(position);
                updateViews();
                RouterInfo.setClient(mIControlModel.getControlModelId(), mClient, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                    }

                    @Override
                    public void onError(String code, String msg) {
                        AppHelper.processNetworkError(code, msg);
                    }
                });
                return true;
            }
        });
    }

    @Override
    public void onLoginSuccess() {
        mIControlModel.getRealStatusFromDevice(null);
    }

    @Override
    protected void notifyDeviceState() {
        mIControlModel.processDeviceStateInform();
        RouterInfo.Client client = RouterInfo.client(RouterInfo.attrs(mIControlModel), mMac);
        // A report without this MAC keeps the client already shown.
        if (client != null) mClient = client;
        updateViews();
    }

    private void updateViews() {
        // The adapter gets a copy, so edits to mClient.time_limits show only after updateViews. A
        // null client shows an empty list.
        mAdapter.setNewData(mClient == null ? new ArrayList<RouterInfo.TimeLimit>() : new ArrayList<>(mClient.time_limits));
        // The empty view shows exactly when the list has no rows.
        llEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void startSetPage(int index) {
        Intent intent = new Intent(this, RouterDeviceTimeLimitSetActivity.class);
        intent.putExtra("intentCode", mIControlModel.getControlModelId());
        intent.putExtra(RouterInfo.EXTRA_MAC, mMac);
        // -1 means a new limit, and the set page also treats any out-of-range index as new.
        intent.putExtra(RouterDeviceTimeLimitSetActivity.EXTRA_INDEX, index);
        startActivity(intent);
    }

    /**
     * The menu: a new time limit.
     */
    public void onViewClicked() {
        startSetPage(-1);
    }

    /**
     * Only a saved client with the same MAC, compared ignoring case, replaces mClient. Saves for
     * other devices are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTiming event) {
        if (event.what == RouterDeviceTimeLimitSetActivity.EVENT_SAVED && event.object instanceof RouterInfo.Client
                && mMac != null && mMac.equalsIgnoreCase(((RouterInfo.Client) event.object).mac)) {
            mClient = (RouterInfo.Client) event.object;
            updateViews();
        }
    }

    /**
     * The same event off the main thread asks the router for a fresh state, so the router's own
     * report can follow the client taken from the event.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventTiming event) {
        if (event.what == RouterDeviceTimeLimitSetActivity.EVENT_SAVED) {
            mIControlModel.getRealStatusFromDevice(null);
        }
    }
}
