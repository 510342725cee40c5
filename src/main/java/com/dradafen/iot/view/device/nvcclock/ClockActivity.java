/*
 * Lists the timers of one device or group and keeps the list in step with the server by reloading
 * rather than patching, except for the on/off switch, which updates its row in place. timing()
 * picks the group or device SDK from curType on each call, so list, toggle and delete all reach
 * the same one. Loading is split over threads: the background handler calls the SDK, and the list
 * comes back as an event to the main handler, which alone refills mTimings. Deleting, a save in
 * ClockSetActivity and the page start all end in a reload. Event 10006 closes the page once the
 * device or group has left the cache.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventTiming;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.auto.condition.ConditionTimingActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.timing.ITiming;
import com.dradafen.smart.bean.result.TimeInfo;
import com.dradafen.smart.bean.result.Timing;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The timers of a device or, with CONTROL_TYPE 1, of a group (intentCode): switched on and off
 * in place, deleted after a confirmation, edited or added (at most five) in ClockSetActivity.
 * EventTiming 1 fetches the list in the background, 2 shows it, 3 asks for it again.
 */
public class ClockActivity extends BaseActionActivity {
    /**
     * Shown only after a load that leaves the list empty.
     */
    private LinearLayout llEmpty;
    /**
     * The adapter is built over this very list, so it is cleared and refilled in place and never
     * replaced.
     */
    private final List<Timing> mTimings = new ArrayList<>();
    private BaseQuickAdapter<Timing, BaseViewHolder> mAdapter;
    private int curId;
    /**
     * 1 means a group; any other value, the default 2 included, means a device.
     */
    private int curType;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nvc_time);
        llEmpty = findViewById(R.id.ll_empty);
        initBlackStatusBar();
        setTitleBar(getString(R.string.common_clock_page_title));
        // Home members get no add button.
        findViewById(R.id.tb_share).setVisibility(AppHelper.isCurrentHomeMember() ? View.GONE : View.VISIBLE);
        // Needed for the three subscriber methods; the load posted in initVariables reaches the
        // background handler only if this activity is registered by then.
        registerEventBus();
    }

    private ITiming timing() {
        return curType == 1 ? SYSdk.getTimingGroupInstance() : SYSdk.getTimingManagerInstance();
    }

    @Override
    protected void initVariables() {
        curId = getStartType();
        curType = getIntent().getIntExtra("CONTROL_TYPE", 2);
        mAdapter = new BaseQuickAdapter<Timing, BaseViewHolder>(R.layout.item_wisdom_clock, mTimings) {
            @Override
            protected void convert(BaseViewHolder helper, Timing item) {
                // the time and its days in words (dtMode holds only the repeat's code)
                TimeInfo when = GsonUtils.fromJson(item.getStartInfo(), TimeInfo.class);
                // Skipped when startInfo does not parse, which hands the description a null.
                if (when != null) when.setDays(item.getDtDays());
                helper.setText(R.id.item_parent, ConditionTimingActivity.describe(mContext, when));
                // Only a dtStatus of 1 shows as on.
                helper.setChecked(R.id.time_onOff, item.getDtStatus() == 1);
                helper.addOnClickListener(R.id.time_onOff);
                helper.addOnClickListener(R.id.btn_delete);
                // The row text opens the editor; all three clicks land in the child click listener
                // below.
                helper.addOnClickListener(R.id.item_parent);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (AppHelper.isCurrentHomeMember()) {
                    // Redrawing the row undoes the switch's own visual flip, since the item is
                    // unchanged.
                    mAdapter.notifyItemChanged(position);
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return;
                }
                final Timing item = mTimings.get(position);
                if (view.getId() == R.id.time_onOff) {
                    // 1 becomes 0; any other status becomes 1.
                    final int status = item.getDtStatus() == 1 ? 0 : 1;
                    timing().updateTimingStatus(item.getDtid(), status, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            // The item changes only once the server accepts; on error the row is
                            // redrawn from the old status, which flips the switch back.
                            item.setDtStatus(status);
                            mAdapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onError(String code, String msg) {
                            mAdapter.notifyItemChanged(position);
                            AppHelper.processNetworkError(code, msg);
                        }
                    });
                } else if (view.getId() == R.id.btn_delete) {
                    // The timer is deleted only from the confirm button.
                    new AlertMsgDialog(mContext, R.string.global_tip_delete_clock_tip_msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delete(item);
                        }
                    }).show();
                } else {
                    Intent intent = new Intent(mContext, ClockSetActivity.class);
                    intent.putExtra("intentCode", curId);
                    intent.putExtra("CONTROL_TYPE", curType);
                    // Passing the timer makes ClockSetActivity edit it; without it that page adds
                    // a new one.
                    intent.putExtra("timing", item);
                    startActivity(intent);
                }
            }
        });
        RecyclerView rv = findViewById(R.id.rv_time);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        findViewById(R.id.tb_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit of five is checked against the list as last loaded.
                if (mTimings.size() >= 5) {
                    ToastUtils.show(R.string.x0142);
                    return;
                }
                // Only the id and type are handed over, with no timer, for a new one.
                startActivity(ClockSetActivity.class, curId, curType);
            }
        });
        // First load of the list.
        EventBus.getDefault().post(new EventTiming(1));
    }

    private void delete(Timing item) {
        showProgress(R.string.global_tip_delete_ing);
        timing().deleteTiming(item.getDtid(), new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                ToastUtils.show(R.string.global_tip_delete_success);
                // Reloads from the server rather than removing the row locally.
                EventBus.getDefault().post(new EventTiming(1));
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventTiming event) {
        // This background handler acts only on 1; 2 and 3 are handled on the main thread.
        if (event.getWhat() != 1) return;
        timing().getDeviceTimingList(curId, new ResultCallBack<ArrayList<Timing>>() {
            @Override
            public void onSuccess(ArrayList<Timing> list) {
                // The list goes back as an event so that only the main handler touches the
                // adapter.
                EventBus.getDefault().post(new EventTiming(2, list));
            }

            @Override
            public void onError(String code, String msg) {
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unchecked")
    public void onEventMainThread(EventTiming event) {
        switch (event.getWhat()) {
            case 2:
                mTimings.clear();
                // A null list leaves the rows cleared and shows the empty view.
                if (event.getObject() != null) mTimings.addAll((List<Timing>) event.getObject());
                mAdapter.notifyDataSetChanged();
                llEmpty.setVisibility(mTimings.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case 3:
                // Posted by ClockSetActivity after a save; it turns into an ordinary reload.
                EventBus.getDefault().post(new EventTiming(1));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        if (event.what != 10006) return;
        // Which cache is checked follows curType, matching timing(); a missing entry gets a toast
        // naming a group or a device and closes the page.
        if (curType == 1 ? SYSdk.getCacheInstance().getGroupForId(curId) == null : SYSdk.getCacheInstance().getDeviceForId(curId) == null) {
            ToastUtils.show(curType == 1 ? R.string.global_tip_group_not_exist : R.string.global_tip_device_not_exist);
            finish();
        }
    }
}
