/*
 * Runs the page of a battery-powered wireless switch whose keys start automations or scenes.
 * initView sizes three parallel per-key arrays by the number of hints from keyHints. It names each
 * key's condition click1 to clickN and loads matching condition models, falling back to generated
 * ones. Automations are shown from the MMKV cache in initListener and fetched again on every
 * resume. refreshUi then matches each key's condition to a bound automation, records its wid and
 * name, and redraws the hints. A key tap opens the bound automation, a scene binding, or a choice
 * between the two. Subclasses change the key count by overriding keyHints, keyIndex and layoutId.
 */
package com.dradafen.iot.view.device.switch2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The page of a two-key wireless switch: the low-battery warning and, per key, the automation
 * its press starts (conditions click1 and click2); a key row binds a new automation or scene.
 * The three-key page is this page with a middle key.
 */
public class Switch2WirelessActivity extends BaseDevice2Activity {
    // public: the three-key page (another package) extends this one and its binding sets them
    public TextView mTvWarn;
    public TextView mItemHintLeft;
    public RelativeLayout mRlLeft;
    public TextView mItemHintRight;
    public RelativeLayout mRlRight;
    ImageView mTbSetting;

    /**
     * Per key, in keyHints order: the bound automation's wid, or -1 when the key is unbound.
     */
    private int[] mKeyWids;
    /**
     * Per key, the bound automation's name, or an empty string when the key is unbound.
     */
    private String[] mKeyWidName;
    /**
     * Per key, the condition name refreshUi looks for: click1, click2 and so on.
     */
    private String[] mClicks;
    /**
     * Condition models indexed like the keys. initView makes sure there is at least one per key.
     */
    private List<CmdConditionModel> cmdConditionList;

    /** The key rows' hints, left to right. */
    protected TextView[] keyHints() {
        // The length of this array sets the key count: two here, three in the subclass.
        return new TextView[]{mItemHintLeft, mItemHintRight};
    }

    /** The key row's index, left to right, or -1. */
    protected int keyIndex(int rowId) {
        // Maps a clicked row to a key index. A result of -1 makes onViewClicked ignore the click.
        return rowId == R.id.rl_left ? 0 : rowId == R.id.rl_right ? 1 : -1;
    }

    protected int layoutId() {
        return R.layout.activity_switch_2_wireless;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(layoutId());
        ButterKnife.bind(this);
        // Only the array's length is used here, so it does not matter yet what the hint fields
        // hold.
        int keys = keyHints().length;
        mKeyWids = new int[keys];
        java.util.Arrays.fill(mKeyWids, -1);
        mKeyWidName = new String[keys];
        java.util.Arrays.fill(mKeyWidName, "");
        mClicks = new String[keys];
        for (int i = 0; i < keys; i++) {
            // Key indexes map to 1-based condition names: index 0 is click1 and index 1 is click2.
            mClicks[i] = "click" + (i + 1);
        }
        initBlackStatusBar();
        if (curDevice != null) {
            BaseDeviceManifest manifest = AppHelper.getDeviceManifest(curDevice.getProductId());
            if (manifest != null) cmdConditionList = manifest.getCmdConditionModels();
        }
        // startSceneBind calls get(index) for every key, so a missing or too-short manifest list
        // is replaced by a generated one sized to the keys.
        if (cmdConditionList == null || cmdConditionList.size() < mClicks.length) {
            cmdConditionList = ManifestHelper.getWirelessConditionModels(mClicks.length);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up bindings made on the pages this one opens.
        loadAutoList();
    }

    @Override
    protected void initListener() {
        // The JSON cached by the last successful load fills the keys before the network answers.
        // An empty value leaves every key unbound.
        String jsonList = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getDeviceAutoCacheKey(curDeviceId), "");
        if (!TextUtils.isEmpty(jsonList)) {
            refreshUi(jsonList);
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) setTitleBar(curDevice.getDeviceName());
    }

    @Override
    protected void notifyDeviceState() {
        if (curDevice != null && BaseDeviceState.getDeviceState(curDevice) instanceof SwitchBle) {
            SwitchBle state = (SwitchBle) BaseDeviceState.getDeviceState(curDevice);
            // Any non-zero lowBattery shows the warning. The check runs only when the state is a
            // SwitchBle.
            mTvWarn.setVisibility(state.getLowBattery() == 0 ? View.GONE : View.VISIBLE);
        }
        TextView[] hints = keyHints();
        for (int i = 0; i < hints.length; i++) {
            // Bound keys show the automation name and unbound keys the not-associated text, each
            // in its own colour.
            hints[i].setText(mKeyWids[i] != -1 ? mKeyWidName[i] : getString(R.string.wireless_page_not_association));
            hints[i].setTextColor(mKeyWids[i] != -1 ? 0xff999999 : 0xff4fb3fe);
        }
    }

    /**
     * This device's automations (wisdom type 4), cached per device.
     */
    private void loadAutoList() {
        QueryWisdomParameter parameter = new QueryWisdomParameter();
        parameter.setDeviceId(curDeviceId);
        parameter.setWisdomType(4);
        SYSdk.getWisdomInstance().getWisdomList(parameter, new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> wisdoms) {
                String jsonList = GsonUtils.getGson().toJson(wisdoms);
                // The JSON is cached before refreshUi runs, so the next opening can show it from
                // initListener.
                MMKVUtils.putWithKeyValue("auto_mmkv_key", CacheKeys.getDeviceAutoCacheKey(curDeviceId), jsonList);
                refreshUi(jsonList);
            }

            @Override
            public void onError(String code, String error) {
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    private void refreshUi(String jsonList) {
        List<WisdomModel> wisdoms = new Gson().fromJson(jsonList, new TypeToken<List<WisdomModel>>() {
        }.getType());
        // AutoManager must hold this list because showSceneBindDialog later looks up the bound
        // automation there by wid.
        AutoManager.getInstance().putDeviceWisdoms(curDeviceId, wisdoms);
        for (int i = 0; i < mClicks.length; i++) {
            WisdomModel bound = checkAutoBind(wisdoms, mClicks[i]);
            // The wid is narrowed to int. A key with no match stores -1 and an empty name.
            mKeyWids[i] = bound != null ? (int) bound.getWisdom().getWid() : -1;
            mKeyWidName[i] = bound != null ? bound.getWisdom().getWisdomName() : "";
        }
        // The hints are redrawn from the new ids and names through notifyDeviceState.
        notifyDeviceState();
    }

    public void onViewClicked(View view) {
        int index = keyIndex(view.getId());
        if (index >= 0) {
            showSceneBindDialog(index);
        }
    }

    /**
     * The settings icon.
     */
    public void onViewClicked() {
        startActivity(SettingActivity.class, curDeviceId);
    }

    private void showSceneBindDialog(final int index) {
        if (mKeyWids[index] != -1) {
            // A bound automation with empty relationWids is opened through startUpdate. One with
            // relation wids is opened as a scene binding carrying its wid.
            if (TextUtils.isEmpty(AutoManager.getInstance().getDeviceWisdom(curDeviceId, mKeyWids[index]).getWisdom().getRelationWids())) {
                startUpdate(mKeyWids[index], getString(R.string.x_panel_associate_scene), getClass().getName());
            } else {
                startSceneBind(index, true);
            }
        } else {
            // An unbound key offers two choices: position 0 creates a device automation, and any
            // other position starts a new scene binding.
            List<ActionItem> dataList = new ArrayList<>();
            dataList.add(new ActionItem(R.string.x_panel_associate_device));
            dataList.add(new ActionItem(R.string.x_panel_associate_scene));
            new AlertBottomCommonDialog(this, dataList, new AlertBottomCommonDialog.ListDialogListener() {
                @Override
                public void onItemClick(AlertBottomCommonDialog dialog, int position, ActionItem actionItem) {
                    if (position == 0) {
                        // Switch2WirelessActivity.this.getClass() names the running activity, so a
                        // three-key page passes its own class name rather than this class or the
                        // listener's.
                        startAuto(index, getString(R.string.scene_add_auto_execute), Switch2WirelessActivity.this.getClass().getName());
                    } else {
                        startSceneBind(index, false);
                    }
                }
            }).show();
        }
    }

    private void startSceneBind(int index, boolean bound) {
        Intent intent = new Intent(mContext, SceneBindActivity.class);
        intent.putExtra("intentCode", curDeviceId);
        intent.putExtra("condition_model", cmdConditionList.get(index));
        // The wid extra is added only for a bound key. A new binding carries just the device id
        // and the key's condition model.
        if (bound) intent.putExtra("wid", mKeyWids[index]);
        startActivity(intent);
    }
}
