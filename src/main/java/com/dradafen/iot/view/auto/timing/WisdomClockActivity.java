/*
 * Shows the timings of one device or group. The user can switch each timing on or off, delete it
 * or open it for editing, and can open the editor to add a new one. Loading runs through the event
 * bus: a what=1 event makes the background handler request the list, and on success the list is
 * stored and a what=2 event is posted. The main-thread handler then gives the list to the adapter
 * and shows or hides the empty view, and a what=3 event starts the load again. While
 * AppHelper.isCurrentHomeMember() is true, every change is refused with the global_tip_no_auth
 * toast.
 */
package com.dradafen.iot.view.auto.timing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.ScreenUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.LinearBottomItemDecoration;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventWisdomTiming;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.ControlModelCreateFactory;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.WisdomTimeInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 场景定时页面
 */
public class WisdomClockActivity extends BaseActionActivity {

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rv_time)
    RecyclerView rvTime;

    WisdomClockAdapter mTimingAdapter;
    /**
     * Holds the last list from the server. processTimingData replaces the reference on a
     * background thread, and editClock and the five-item add limit read it.
     */
    List<WisdomTimeInfo> mTimingBeans = new ArrayList<>();
    String pid;
    /**
     * Decides whether the 10006 check looks curWid up as a device or as a group. It stays a device
     * when the CONTROL_TYPE extra is absent.
     */
    int curType = ControlModelCreateFactory.TYPE_DEVICE;
    /**
     * Id taken from getStartType(); it is sent to getWisdomTimingList and passed to the editor as
     * intentCode.
     */
    int curWid;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nvc_time);
        ButterKnife.bind(this);
        // For a current home member the title has no add-menu icon, so adding is not offered.
        if (AppHelper.isCurrentHomeMember()) {
            setTitleBar(getString(R.string.common_clock_page_title));
        } else {
            setTitleAndMenu(getString(R.string.common_clock_page_title), R.mipmap.ic_time_add);
        }
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        curWid = getStartType();
        curType = getIntent().getIntExtra("CONTROL_TYPE", ControlModelCreateFactory.TYPE_DEVICE);
        mTimingAdapter = new WisdomClockAdapter(R.layout.item_wisdom_clock, mTimingBeans, pid);
        // Puts 15 dp, converted to pixels for the screen density, below each row.
        rvTime.addItemDecoration(new LinearBottomItemDecoration(ScreenUtils.dp2px(this, 15)));
        rvTime.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        //解决刷新时闪屏
        ((SimpleItemAnimator) rvTime.getItemAnimator()).setSupportsChangeAnimations(false);
        rvTime.setAdapter(mTimingAdapter);

        postEvent(EventMsgObjFactory.createEventMsgObj(10003));

        //获取定时列表
        EventBus.getDefault().post(new EventWisdomTiming(1));
    }

    @Override
    protected void initListener() {
        mTimingAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Members are refused here, and returning false leaves the long press unconsumed.
                if (AppHelper.isCurrentHomeMember()) {
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return false;
                }
                // A long press on the row asks for confirmation, then deletes that position. Once
                // the member check passes, the method returns true whichever child view was
                // pressed.
                if (view.getId() == R.id.item_parent) {
                    //确认是否删除
                    new AlertMsgDialog(mContext, R.string.global_tip_delete_clock_tip_msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //删除当前定时
                            deleteItem(position);
                        }
                    }).show();
                }
                return true;
            }
        });

        mTimingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppHelper.isCurrentHomeMember()) {
                    // Rebinds the row from its unchanged data, so a switch the user just tapped
                    // shows the stored state again.
                    mTimingAdapter.notifyItemChanged(position);
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return;
                }
                if (view.getId() == R.id.time_onOff) {
                    WisdomTimeInfo wisdomTimeInfo = (WisdomTimeInfo) mTimingAdapter.getData().get(position);
                    // Sends the opposite of the current status: 1 becomes 0, and any other value,
                    // such as 0, becomes 1.
                    int state = wisdomTimeInfo.getStatus() == 1 ? 0 : 1;
                    // The row is changed only after the server confirms. A failure leaves the
                    // row's data as it was and is reported through processNetworkError.
                    SYSdk.getWisdomInstance().changeWisdomTimingStatus(wisdomTimeInfo.getWtId(), state, new ResultCallBack<Boolean>() {
                        @Override
                        public void onSuccess(Boolean data) {
                            //修改定时值
                            mTimingAdapter.setTimingOnOff(position, state);
                        }

                        @Override
                        public void onError(String code, String error) {
                            AppHelper.processNetworkError(code,error);
                        }
                    });

                } else if (view.getId() == R.id.btn_delete) {
                    new AlertMsgDialog(mContext, R.string.global_tip_delete_clock_tip_msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteItem(position);
                        }
                    }).show();
                } else if (view.getId() == R.id.item_parent) {
                    // A plain tap on the row opens it for editing.
                    editClock(position);
                }
            }
        });

    }

    /**
     * Opens the editor filled in for the timing at position, and the size check skips positions
     * past the end of mTimingBeans. The days string is read in base 2, so "0000101" gives a
     * repeatType of 5. Any character other than 0 or 1 throws NumberFormatException.
     */
    private void editClock(int position) {
        if (mTimingBeans.size() > position) {
            WisdomTimeInfo timing = mTimingBeans.get(position);
            Intent intent = new Intent(mContext, getClockSetActivity());
            intent.putExtra("intentCode", curWid);
            intent.putExtra("intentCode1", timing.getWtId());
            intent.putExtra("timeExecute", AutoManager.getInstance().getTime(timing));
            intent.putExtra("repeatType", Integer.parseInt(timing.getTimeInfo().getDays(),2));
            startActivity(intent);
        }
    }

    private Class getClockSetActivity() {
        return WisdomClockSetActivity.class;
    }

    /**
     * 删除定时
     */
    private void deleteItem(final int position) {
        showProgress(R.string.global_tip_delete_ing);
        WisdomTimeInfo wisdomTimeInfo = (WisdomTimeInfo) mTimingAdapter.getData().get(position);
        // Deletes on the server first. position is the one captured when the dialog opened. On
        // error only the progress indicator closes, and the list stays as it was.
        SYSdk.getWisdomInstance().deleteWisdomTiming(wisdomTimeInfo.getWtId(), new ResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                dismissProgress();
                mTimingAdapter.remove(position);
                // Example: deleting the last remaining timing leaves a size of 0, which shows the
                // empty view.
                llEmpty.setVisibility(mTimingAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
                ToastUtils.show(R.string.global_tip_delete_success);
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                AppHelper.processNetworkError(code,error);
            }
        });
    }

    /**
     * 获取定时列表总方法(子线程中执行)
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventWisdomTiming event) {
        LogUtil.i("TAG", "onEventBackThread");
        // Only what=1 starts a load, and it requests the list for curWid. Other values are ignored
        // on this thread.
        if (event.getWhat() == 1) {
            SYSdk.getWisdomInstance().getWisdomTimingList(curWid ,new ResultCallBack<List<WisdomTimeInfo>>() {
                @Override
                public void onSuccess(List<WisdomTimeInfo> customInfoList) {
                    // Hands the result to the main thread through a what=2 event, since no views
                    // are touched here.
                    processTimingData(customInfoList);
                }

                @Override
                public void onError(String code, String error) {
                    AppHelper.processNetworkError(code,error);
                }
            });
        }
    }
    /**
     * 主线程处理事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWisdomTiming event) {
        LogUtil.i("TAG", "onEventMainThread");
        switch (event.getWhat()) {
            case 2://定时列表更新
                // Both branches give the adapter the same list and differ only in the empty view.
                // An empty list shows it, and three timings hide it.
                if (mTimingBeans.size() > 0) {
                    mTimingAdapter.setNewData(mTimingBeans);
                    llEmpty.setVisibility(View.GONE);
                } else {
                    mTimingAdapter.setNewData(mTimingBeans);
                    llEmpty.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                // what=3 asks for a fresh load by posting what=1, which the background handler
                // then picks up. Exceptions from the post are only printed.
                try {
                    EventBus.getDefault().post(new EventWisdomTiming(1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.v(TAG, "onEventMainThread() called with: event = [" + event + "]");
        if (event == null) {
            return;
        }
        switch (event.what) {
            case 10006:
                // Checks whether curWid is still in the SDK cache, as a device or as a group
                // according to curType. If it is not, the screen shows a toast and closes itself.
                if (curType == ControlModelCreateFactory.TYPE_DEVICE) {
                    if (SYSdk.getCacheInstance().getDeviceForId(curWid) == null) {
                        ToastUtils.show(R.string.global_tip_device_not_exist);
                        finish();
                    }
                } else {
                    if (SYSdk.getCacheInstance().getGroupForId(curWid) == null) {
                        ToastUtils.show(R.string.global_tip_group_not_exist);
                        finish();
                    }
                }
                break;
        }
    }

    @OnClick({R.id.tb_share})
    public void onViewClicked() {
        // Taps that ButtonFastUtil reports as repeats for this id are dropped.
        if(ButtonFastUtil.isFastDoubleClick(R.id.tb_share)){
            return;
        }
        // Five or more timings block adding. Instead, a centred dialog with no cancel button and
        // an empty confirm handler is shown.
        if (mTimingBeans.size() >= 5) {
            AlertMsgCenterDialog couponDialog = new AlertMsgCenterDialog(this, R.string.x0142, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            couponDialog.setShowCancelView(false);
            couponDialog.show();
            return;
        }
        // A new timing gets only intentCode, while editClock also adds the wtId, time and repeat
        // extras.
        Intent intent = new Intent(mContext, getClockSetActivity());
        intent.putExtra("intentCode", curWid);
        startActivity(intent);
    }

    private void processTimingData(List<WisdomTimeInfo> customInfoList) {
        // Replaces the list reference rather than copying items, so the what=2 handler gives the
        // adapter this same list.
        mTimingBeans = customInfoList;
        EventBus.getDefault().post(new EventWisdomTiming(2));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
