/*
 * Builds one automation in mWisdom, mConditions and mImplements, then sends the three together
 * when the user saves. initVariables decides the starting state: a new automation with default
 * values, or an existing one fetched in load by wid. Actions are added in onActivityResult from
 * the pages opened by tv_add_action, and the effective time is set the same way. save checks the
 * name and that there is at least one action. It works out the wisdom type from the conditions (a
 * key automation keeps its type), and then adds or updates depending on whether wid is 0. After a
 * successful add, update or delete, the page posts an event and finishes.
 */
package com.dradafen.iot.view.auto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventWisdomTiming;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.ControlModelCreateFactory;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.auto.condition.ConditionActivity;
import com.dradafen.iot.view.auto.condition.ConditionTimingActivity;
import com.dradafen.iot.view.auto.execute.ExecuteTypeSelectedActivity;
import com.dradafen.iot.view.auto.timing.WisdomClockActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomEffectiveTime;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTrigger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Creates an automation or edits the one given by "wid": its name (a recommended one is named
 * after "recommendTypeName"), what starts it (a tap, a schedule or a device's state, from
 * AutoManager's conditions for a new one), what it does (device and group actions or another
 * scene, removed by a long press), whether the home page shows it and, for an automatic one, when
 * it may run. A tap-run automation is a scene (wisdom type 1), one started by a switch's key
 * (the device pages open it with "index") type 4, the others automatic (2); a saved automation
 * has its schedules, and can be deleted.
 */
public class NewAutoEditActivity extends BaseActionActivity {
    /**
     * Written to wisdomType by save when isTapRun is true.
     */
    public static final int WISDOM_TYPE_SCENE = 1;
    /**
     * Written to wisdomType by save when isTapRun is false.
     */
    public static final int WISDOM_TYPE_AUTO = 2;
    /** An automation started by a key of a wireless switch, and the condition of that key. */
    public static final int WISDOM_TYPE_KEY = 4;
    public static final int CONDITION_TYPE_KEY = 4;
    /**
     * Request code for the action-picking page; its result is read in onActivityResult.
     */
    private static final int REQUEST_ACTION = 10002;
    /**
     * Request code for the effective-time page; its result is read in onActivityResult.
     */
    private static final int REQUEST_EFFECT_TIME = 10004;

    private EditText mEtName;
    private TextView mTvCondition;
    private Switch mSwHomePage;
    private TextView mTvSchedule;
    private TextView mTvEffectTime;
    private Button mBtnDelete;
    /**
     * 0 means a new automation. Any other value is the id of the automation being edited.
     */
    private long wid;
    /**
     * Shared by showCondition, isTapRun and save. For a saved automation it is replaced by load.
     */
    private final List<WisdomCondition> mConditions = new ArrayList<>();
    /**
     * The list behind mAdapter itself. Adding to it or removing from it and then notifying updates
     * the list on screen.
     */
    private final List<WisdomImplement> mImplements = new ArrayList<>();
    private BaseQuickAdapter<WisdomImplement, BaseViewHolder> mAdapter;
    /**
     * For a new automation it is built in initVariables; when editing, it is set by load once the
     * server answers.
     */
    private WisdomModel.WisdomBean mWisdom;

    @Override
    protected void initView(Bundle savedInstanceState) {
        isNotAdminNeedToFinisPage = true;
        setContentView(R.layout.activity_new_auto_edit);
        mEtName = findViewById(R.id.et_name);
        mTvCondition = findViewById(R.id.tv_condition);
        mSwHomePage = findViewById(R.id.sw_home_page);
        mTvSchedule = findViewById(R.id.tv_schedule);
        mTvEffectTime = findViewById(R.id.tv_effect_time);
        mBtnDelete = findViewById(R.id.btn_delete);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.new_auto_page_title), getString(R.string.common_btn_save));
        // Needed for the two @Subscribe methods at the end of the class to receive events.
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        // A missing extra gives 0, which makes the page create a new automation.
        wid = getIntent().getLongExtra("wid", 0);
        mAdapter = new BaseQuickAdapter<WisdomImplement, BaseViewHolder>(android.R.layout.simple_list_item_2, mImplements) {
            @Override
            protected void convert(BaseViewHolder helper, WisdomImplement item) {
                // A bind action is labelled as a scene. Otherwise, implementType 1 is shown by its
                // group's name and any other type by its device's name.
                helper.setText(android.R.id.text1, item.getBindWisdomType() == WisdomImplement.BIND_TYPE_BIND ? getString(R.string.execute_type_page_scene)
                        : item.getImplementType() == 1 ? AppHelper.getNameByIdAndType(item.getGid(), ControlModelCreateFactory.TYPE_GROUP) : AppHelper.getNameByIdAndType(item.getDeviceId(), ControlModelCreateFactory.TYPE_DEVICE));
                helper.setText(android.R.id.text2, item.getImplementName());
            }
        };
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press removes the action at once, without asking for confirmation.
                mImplements.remove(position);
                mAdapter.notifyDataSetChanged();
                return true;
            }
        });
        RecyclerView rv = findViewById(R.id.rv_action);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        // An optional "title" extra replaces the page title set in initView.
        if (getIntent().hasExtra("title")) setTitleBar(getIntent().getStringExtra("title"));
        if (wid == 0) {
            mWisdom = new WisdomModel.WisdomBean();
            // A new automation belongs to the current home and starts with onoff set to 1.
            mWisdom.hid = SYSdk.getCacheInstance().getCurrentHomeId();
            mWisdom.onoff = 1;
            // -1 when the extra is absent, which falls through to AutoManager's conditions. For
            // example, index 2 makes the condition value "click3".
            int key = getIntent().getIntExtra("index", -1);
            if (key >= 0) {
                // A switch's key (the device is intentCode) starts it: "click1" for the first key.
                mWisdom.wisdomType = WISDOM_TYPE_KEY;
                mConditions.add(new WisdomCondition(CONDITION_TYPE_KEY, getStartType(), "==", "click" + (key + 1), "1"));
            } else {
                // Starts from the conditions AutoManager holds. save clears them through clearData
                // after a successful save.
                mConditions.addAll(AutoManager.getInstance().getConditions());
            }
            String recommend = getIntent().getStringExtra("recommendTypeName");
            if (!TextUtils.isEmpty(recommend)) mEtName.setText(recommend);
            // A new automation is shown on the home page by default. Schedules and deleting need a
            // saved automation, so both controls are hidden.
            mSwHomePage.setChecked(true);
            mTvSchedule.setVisibility(View.GONE);
            mBtnDelete.setVisibility(View.GONE);
            showCondition();
        } else {
            load();
        }
    }

    private void load() {
        // Queries by wid and uses only the first result.
        SYSdk.getWisdomInstance().getWisdomList(new QueryWisdomParameter().setWid(wid), new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> list) {
                // If the automation no longer exists or the answer is empty, the page closes
                // instead of editing nothing.
                if (list == null || list.isEmpty() || list.get(0).getWisdom() == null) {
                    finish();
                    return;
                }
                WisdomModel model = list.get(0);
                mWisdom = model.getWisdom();
                mEtName.setText(mWisdom.getWisdomName());
                mSwHomePage.setChecked(mWisdom.getSupportHomePage() == 1);
                // Clearing before adding keeps a second load from duplicating conditions or
                // actions.
                mConditions.clear();
                if (model.getWisdomConditions() != null) mConditions.addAll(model.getWisdomConditions());
                mImplements.clear();
                if (model.getWisdomImplements() != null) mImplements.addAll(model.getWisdomImplements());
                mAdapter.notifyDataSetChanged();
                showCondition();
            }

            @Override
            public void onError(String code, String msg) {
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    /**
     * A key automation is never tap-run. Otherwise, any tap condition, or no conditions at all,
     * makes it tap-run. For example, one device-state condition gives false, while a device-state
     * condition plus a tap condition gives true.
     */
    private boolean isTapRun() {
        if (mWisdom != null && mWisdom.wisdomType == WISDOM_TYPE_KEY) return false;
        for (WisdomCondition condition : mConditions) {
            if (condition.getConditionType() == AutoManager.CONDITION_TYPE_CLICK) return true;
        }
        return mConditions.isEmpty();
    }

    private void showCondition() {
        // Each condition is described on its own line: a tap by its label, a key by its device's
        // name and the condition's name, a device state by ConditionActivity, and anything else as
        // a time through ConditionTimingActivity.
        StringBuilder text = new StringBuilder();
        for (WisdomCondition condition : mConditions) {
            if (text.length() > 0) text.append('\n');
            text.append(condition.getConditionType() == AutoManager.CONDITION_TYPE_CLICK ? getString(R.string.condition_page_click)
                    : condition.getConditionType() == CONDITION_TYPE_KEY ? AppHelper.getNameByIdAndType(condition.getId(), ControlModelCreateFactory.TYPE_DEVICE) + " " + condition.getConditionName()
                    : condition.getConditionType() == ConditionActivity.CONDITION_TYPE_DEVICE ? ConditionActivity.describe(this, condition)
                    : ConditionTimingActivity.describe(this, condition.getTimeInfo()));
        }
        // With no conditions, the tap label is shown, which matches isTapRun treating an empty
        // list as tap-run.
        mTvCondition.setText(text.length() == 0 ? getString(R.string.condition_page_click) : text);
        // Only an automatic automation has a time in which it may run.
        mTvEffectTime.setVisibility(isTapRun() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tb_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.tv_add_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen action comes back to onActivityResult under REQUEST_ACTION.
                startActivityForResult(new Intent(mContext, ExecuteTypeSelectedActivity.class), REQUEST_ACTION);
            }
        });
        mTvEffectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SceneEffectTimeActivity.class);
                // Pre-fills the time page from the current effective time. The repeat days are
                // stored as a string of binary digits.
                WisdomEffectiveTime time = mWisdom.getEffectiveTime();
                if (time != null) {
                    intent.putExtra("type", time.getType());
                    // Reads the day string in base 2. For example, "0000101" is passed as 5.
                    if (time.getDays() != null) intent.putExtra("repeat", Integer.parseInt(time.getDays(), 2));
                    // Times are passed as "hour:min" without padding. For example, hour 7 and
                    // minute 5 give "7:5".
                    if (time.getStartInfo() != null) intent.putExtra("start", time.getStartInfo().hour + ":" + time.getStartInfo().min);
                    if (time.getEndInfo() != null) intent.putExtra("end", time.getEndInfo().hour + ":" + time.getEndInfo().min);
                }
                startActivityForResult(intent, REQUEST_EFFECT_TIME);
            }
        });
        mTvSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The schedule page receives the automation id narrowed to int.
                startActivity(WisdomClockActivity.class, (int) wid);
            }
        });
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting happens only after the user confirms in the dialog.
                new AlertMsgDialog(mContext, R.string.new_auto_page_delete_tip, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete();
                    }
                }).show();
            }
        });
    }

    /**
     * The action picked: another scene to run ("bindWid", kept in bindWids when saved), or what an
     * operation page returned: "modelId" and "modelType" (1 group, 2 device), the attribute
     * "triggerName" set to "triggerValue", described by "triggerDesc".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The effective time is rebuilt from the result. Missing extras fall back to 0x7f for the
        // repeat value and to the all-day type.
        if (requestCode == REQUEST_EFFECT_TIME && resultCode == RESULT_OK && data != null) {
            mWisdom.setEffectiveTime(new WisdomEffectiveTime(data.getIntExtra("repeat", 0x7f), data.getStringExtra("start"),
                    data.getStringExtra("end"), data.getIntExtra("type", WisdomEffectiveTime.EFFECTIVE_ALL_DAY)));
            return;
        }
        // Any other request, a cancelled page or a missing intent leaves the actions unchanged.
        if (requestCode != REQUEST_ACTION || resultCode != RESULT_OK || data == null) return;
        if (data.hasExtra("bindWid")) {
            // A bind action carries the other scene's id narrowed to int, type 0, and an empty
            // trigger list.
            WisdomImplement bind = new WisdomImplement(0, (int) data.getLongExtra("bindWid", 0), new ArrayList<WisdomTrigger>());
            bind.setBindWisdomType(WisdomImplement.BIND_TYPE_BIND);
            bind.setImplementName(data.getStringExtra("triggerDesc"));
            mImplements.add(bind);
            mAdapter.notifyDataSetChanged();
            return;
        }
        // If "modelType" is missing, the action is treated as a device action.
        int modelType = data.getIntExtra("modelType", ControlModelCreateFactory.TYPE_DEVICE);
        int modelId = data.getIntExtra("modelId", 0);
        // The single trigger is wrapped in an ArrayList so the action's trigger list can still be
        // changed later.
        WisdomImplement implement = new WisdomImplement(modelType, modelId,
                new ArrayList<>(Collections.singletonList(new WisdomTrigger(data.getStringExtra("triggerName"), data.getStringExtra("triggerValue")))));
        // The id is stored as gid for a group or as deviceId for a device, matching how the list
        // label in initVariables looks it up.
        if (modelType == ControlModelCreateFactory.TYPE_GROUP) implement.setGid(modelId);
        else implement.setDeviceId(modelId);
        implement.setImplementName(data.getStringExtra("triggerDesc"));
        implement.setImplementValue(data.getStringExtra("triggerValue"));
        mImplements.add(implement);
        mAdapter.notifyDataSetChanged();
    }

    private void save() {
        String name = trim(mEtName.getText().toString());
        // Checks run in this order: name present, name length, then at least one action. The first
        // failure shows a toast and stops the save.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(R.string.global_enter_name_tip);
            return;
        }
        if (CheckPhoneUtil.checkIfExceedMaxLength(name, "SYKJ")) {
            ToastUtils.show(R.string.global_exceed_max_len_tips);
            return;
        }
        if (mImplements.isEmpty()) {
            ToastUtils.show(R.string.new_auto_page_no_action);
            return;
        }
        mWisdom.wisdomName = name;
        mWisdom.supportHomePage = mSwHomePage.isChecked() ? 1 : 0;
        // Recomputed on each save, so removing the last tap condition turns a scene into an
        // automatic automation. A key automation keeps its type.
        if (mWisdom.wisdomType != WISDOM_TYPE_KEY) mWisdom.wisdomType = isTapRun() ? WISDOM_TYPE_SCENE : WISDOM_TYPE_AUTO;
        // The lists are copied, so edits made while the request is in flight do not change what is
        // sent.
        WisdomModel model = new WisdomModel(mWisdom, new ArrayList<>(mConditions), new ArrayList<>(mImplements));
        showProgress(R.string.global_tip_saving);
        ResultCallBack callBack = new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                ToastUtils.show(R.string.global_tip_save_success);
                // Clears AutoManager's stored data so the next new automation does not inherit
                // these conditions.
                AutoManager.getInstance().clearData();
                // Adding and updating post different event codes, so listeners can tell which
                // happened.
                postEvent(EventMsgObjFactory.createEventMsgObj(wid == 0 ? 22011 : 22017));
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
            }
        };
        // A wid of 0 creates a new automation; any other value updates the existing one.
        if (wid == 0) {
            SYSdk.getWisdomInstance().addWisdom(model, callBack);
        } else {
            SYSdk.getWisdomInstance().updateWisdom(model, callBack);
        }
    }

    private void delete() {
        showProgress(R.string.global_tip_delete_ing);
        SYSdk.getWisdomInstance().deleteWisdom(wid, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                ToastUtils.show(R.string.global_tip_delete_success);
                // The event carries the wid as text, which onEventMainThread compares to decide
                // whether to close.
                postEvent(EventMsgObjFactory.createEventMsgObj(22022).append(String.valueOf(wid)));
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    /**
     * Only an open page editing the same automation closes. A new automation (wid 0) ignores the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Another page deleted this automation.
        if (event.what == 22022 && wid != 0 && String.valueOf(wid).equals(event.msg)) finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWisdomTiming event) {
    }
}
