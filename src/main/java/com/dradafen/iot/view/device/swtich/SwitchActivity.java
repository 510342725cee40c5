/*
 * Shows the page for a single-key wireless switch. Its one key (slot 0, click name "click1") can
 * be tied to an automation or to scenes. On resume it asks the SDK for type-4 wisdom entries for
 * the current device, caches the result as JSON in MMKV and hands it to refreshUi; initListener
 * applies any cached JSON so the label can be filled without a network round trip. refreshUi
 * parses the list, stores it in AutoManager, fills the slot arrays, then calls notifyDeviceState
 * to redraw the low-battery warning and the key label. Tapping the key reads those arrays to
 * choose between editing the bound automation, opening scene binding, or showing a choice dialog.
 */
package com.dradafen.iot.view.device.swtich;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.SwitchBle;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.ui.dialog.ActionItem;
import com.dradafen.iot.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.panel.SceneBindActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SwitchActivity extends BaseDevice2Activity {


    @BindView(R.id.tv_warn)
    TextView mTvWarn;

    @BindView(R.id.item_hint_left)
    TextView mItemHintLeft;

    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;

    /**
     * Parallel arrays indexed by key slot. mClicks holds the click name passed to checkAutoBind,
     * mKeyWids the bound automation id or -1 for none, and mKeyWidName its display name. Each has
     * one slot, so index 0 is the only valid key. Adding a key means growing all three together
     * and keeping cmdConditionList in step, since showSceneBindDialog indexes that list with the
     * same slot.
     */
    private int[] mKeyWids = new int[]{-1};
    private String[] mKeyWidName = new String[]{""};
    private String[] mClicks = new String[]{"click1"};

    SwitchBle mSwitchBle;

    /**
     * Condition models for the keys, read by index in showSceneBindDialog and passed to
     * SceneBindActivity as "condition_model".
     */
    BaseDeviceManifest baseDeviceManifest;
    List<CmdConditionModel> cmdConditionList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch);
        ButterKnife.bind(this);
        initBlackStatusBar();
        // Failures in the manifest lookup are printed and swallowed so the page still opens;
        // cmdConditionList keeps whatever value it had reached when the exception was thrown.
        try {
            baseDeviceManifest = AppHelper.getDeviceManifest(curDevice.getProductId());
            // 防止设备说明书没下载或获取不到，直接从本地获取说明书中的条件
            if (baseDeviceManifest != null) {
                cmdConditionList = baseDeviceManifest.getCmdConditionModels();
            }
            // A manifest that returns an empty list is treated the same as a missing manifest.
            if (cmdConditionList == null || cmdConditionList.isEmpty()) {
                cmdConditionList = ManifestHelper.getWirelessConditionModels(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initVariables() {
        super.initVariables();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every return to the foreground, so changes made in SceneBindActivity or the
        // automation screens started from here are picked up when the user comes back.
        loadAutoList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void initListener() {
        // Per-device cache key inside the "auto_mmkv_key" store, written by loadAutoList. The
        // empty default means nothing is redrawn here when no earlier fetch has succeeded.
        String jsonList = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getDeviceAutoCacheKey(curDeviceId), "");
        if (!TextUtils.isEmpty(jsonList)) {
            refreshUi(jsonList);
        }
    }

    @Override
    protected void notifyDeviceState() {
        try {
            if (curDevice != null) {
                // The state is cast to SwitchBle; if it is another type, the ClassCastException is
                // caught below and the key label update after the try block still runs.
                SwitchBle deviceState = (SwitchBle) BaseDeviceState.getDeviceState(curDevice);
                if (deviceState != null) {
                    LogUtil.d(TAG, "notifyDeviceState() called LowBattery=" + deviceState.getLowBattery());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A lowBattery value of 0 hides the warning and any other value shows
                            // it. runOnUiThread runs this at once when already on the UI thread
                            // and posts it otherwise.
                            mTvWarn.setVisibility(deviceState.getLowBattery() == 0 ? View.GONE : View.VISIBLE);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String strUnRelate = getString(R.string.wireless_page_not_association);
        // Re-reads the device from the SDK cache by id, so notifyDeviceInfo and later calls use
        // the cached instance.
        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        // Bound slot: the automation name in grey (0xff999999). Unbound slot (-1): the
        // not-associated text in the other colour.
        mItemHintLeft.setText(mKeyWids[0] != -1 ? mKeyWidName[0] : strUnRelate);
        mItemHintLeft.setTextColor(mKeyWids[0] != -1 ? 0xff999999 : 0xff4fb3fe);
    }

    @Override
    protected void notifyDeviceInfo() {
        setTitleBar(curDevice.getDeviceName());
    }

    @Override
    protected void notifyDeviceOffline() {
    }

    @Override
    protected void notifyDeviceOnline() {
    }

    private void loadAutoList() {
        QueryWisdomParameter queryWisdomParameter = new QueryWisdomParameter();
        queryWisdomParameter.setDeviceId(curDeviceId);
        // The type value 4 is sent as is; only the returned list is used, as input to the cache
        // and to refreshUi.
        queryWisdomParameter.setWisdomType(4);
        SYSdk.getWisdomInstance().getWisdomList(queryWisdomParameter, new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> wisdomBeanList) {
                // The success path and the cached path both feed refreshUi the same JSON string,
                // so they parse and draw identically.
                String jsonList = GsonUtils.getGson().toJson(wisdomBeanList);
                MMKVUtils.putWithKeyValue("auto_mmkv_key", CacheKeys.getDeviceAutoCacheKey(curDeviceId), jsonList);
                refreshUi(jsonList);
            }

            @Override
            public void onError(String code, String error) {
                // On error nothing is cached or redrawn, and the page keeps what initListener or
                // an earlier fetch displayed.
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    private void refreshUi(String jsonList) {
        try {
            // The TypeToken keeps the generic element type so Gson builds WisdomModel objects. A
            // parse failure is printed and leaves the arrays and labels unchanged.
            Type type = new TypeToken<List<WisdomModel>>() {
            }.getType();
            List<WisdomModel> wisdomBeanList = new Gson().fromJson(jsonList, type);
            // Stored before checkAutoBinds because showSceneBindDialog later fetches the bound
            // automation from AutoManager by wid.
            AutoManager.getInstance().putDeviceWisdoms(curDeviceId, wisdomBeanList);
            checkAutoBinds(wisdomBeanList);
            notifyDeviceState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkAutoBinds(List<WisdomModel> wisdomBeans) {
        // For each slot, checkAutoBind returns the automation tied to that click name, or null. A
        // hit stores its wid (narrowed to int) and name; a miss resets the slot to -1 and "".
        // Example: if an automation with wid 57 is bound to click1, slot 0 becomes 57; after that
        // automation is removed, the next refresh sets slot 0 back to -1 and the label returns to
        // the not-associated text.
        for (int index = 0; index < mClicks.length; index++) {
            String click = mClicks[index];
            WisdomModel bindWisdomBean = checkAutoBind(wisdomBeans, click);
            if (bindWisdomBean != null) {
                mKeyWids[index] = (int) bindWisdomBean.getWisdom().getWid();
                mKeyWidName[index] = bindWisdomBean.getWisdom().getWisdomName();
            } else {
                mKeyWids[index] = -1;
                mKeyWidName[index] = "";
            }
        }
    }

    @OnClick({R.id.rl_left, R.id.tb_setting})
    public void onViewClicked(View view) {
        // Settings opens SettingActivity for this device. The key row starts the binding flow for
        // slot 0.
        switch (view.getId()) {
            case R.id.tb_setting:
                startActivity(SettingActivity.class, curDeviceId);
                break;
            case R.id.rl_left:
                showSceneBindDialog(0);
                break;
            default:
                break;
        }
    }

    private void showSceneBindDialog(int index) {
        // There are three paths. A bound slot whose automation has empty relation wids goes to
        // startUpdate to edit it. A bound slot with relation wids opens SceneBindActivity with the
        // wid. An unbound slot shows a two-item dialog. The AutoManager lookup relies on refreshUi
        // having stored the same list that set mKeyWids.
        if (mKeyWids[index] != -1) {
            if (TextUtils.isEmpty(AutoManager.getInstance().getDeviceWisdom(curDeviceId, mKeyWids[index]).getWisdom().getRelationWids())) {
                startUpdate(mKeyWids[index], getString(R.string.x_panel_associate_scene), SwitchActivity.class.getName());
            } else {
                Intent sceneBindIntent = new Intent(mContext, SceneBindActivity.class);
                sceneBindIntent.putExtra("intentCode", curDeviceId);
                sceneBindIntent.putExtra("condition_model", cmdConditionList.get(index));
                sceneBindIntent.putExtra("wid", mKeyWids[index]);
                startActivity(sceneBindIntent);
            }
        } else {
            List<ActionItem> dataList = new ArrayList<>();
            dataList.add(new ActionItem(R.string.x_panel_associate_device));
            dataList.add(new ActionItem(R.string.x_panel_associate_scene));
            new AlertBottomCommonDialog(this, dataList, new AlertBottomCommonDialog.ListDialogListener() {
                @Override
                public void onItemClick(AlertBottomCommonDialog dialog, int position, ActionItem actionItem) {
                    // Positions follow the order of dataList. Position 0 (associate device) starts
                    // a new automation for this slot. Any other position (associate scene) opens
                    // SceneBindActivity without a wid, since none exists yet.
                    if (position == 0) {
                        startAuto(index, getString(R.string.scene_add_auto_execute), SwitchActivity.class.getName());
                    } else {
                        Intent sceneBindIntent = new Intent(mContext, SceneBindActivity.class);
                        sceneBindIntent.putExtra("intentCode", curDeviceId);
                        sceneBindIntent.putExtra("condition_model", cmdConditionList.get(index));
                        startActivity(sceneBindIntent);
                    }
                }
            }).show();
        }
    }


}
