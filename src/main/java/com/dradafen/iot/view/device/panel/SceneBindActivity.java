/*
 * Loads every automation of the home, lists the ones a key may run with the currently bound one
 * checked, and saves the single checked one as the key's scene. The key's own automation is looked
 * up in AutoManager by device id and wid. When it is found, save rewrites its implements;
 * otherwise save builds a new automation from the device, the key's condition name and the chosen
 * scene. The list arrives asynchronously, so the checked row reflects the binding at the moment it
 * loads. Both save paths share one callback that closes the page on success and leaves it open on
 * error.
 */
package com.dradafen.iot.view.device.panel;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.view.auto.opertions.adapter.ModeSelectAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.sdk.wisdom.WisdomParameter;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTrigger;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Binds a key of a wireless switch or panel (extra intentCode, the key's condition
 * condition_model, click1 when not given) to a scene of the home: the key's automation (extra
 * wid, when it has one) runs the chosen scene (its relationWids); a key without one gets a new
 * automation (wisdom type 4) started by the key press.
 */
public class SceneBindActivity extends BaseActionActivity {
    private RecyclerView mRv;
    private ModeSelectAdapter mAdapter;
    private int mDeviceId;
    /**
     * -1 means the key has no automation yet, which sends save down the add path.
     */
    private long mWid;
    private String mConditionName;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scene_bind);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.x_panel_associate_scene), getString(R.string.common_btn_save));
        mRv = findViewById(R.id.rv);
        findViewById(R.id.tb_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void initVariables() {
        mDeviceId = getStartType();
        // Read as an int extra and widened; an absent extra gives -1.
        mWid = getIntent().getIntExtra("wid", -1);
        CmdConditionModel condition = (CmdConditionModel) getIntent().getSerializableExtra("condition_model");
        mConditionName = condition == null ? null : condition.getConditionName();
        // A missing condition and an empty name both fall back to "click1".
        if (TextUtils.isEmpty(mConditionName)) mConditionName = "click1";
        // Starts empty and is replaced by the loaded list.
        mAdapter = new ModeSelectAdapter(new ArrayList<ItemBean>(), R.layout.item_scene_bind);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: only the tapped row stays checked, and every other row is
                // cleared.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    mAdapter.getData().get(i).itemCheck = i == position;
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        SYSdk.getWisdomInstance().getWisdomList(new QueryWisdomParameter(), new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> wisdoms) {
                // The bound scene is read when the list arrives, not when the page opens.
                mAdapter.setNewData(sceneItems(wisdoms, boundScene()));
            }

            @Override
            public void onError(String code, String msg) {
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    private WisdomModel keyWisdom() {
        // No lookup is made for -1, so null here means a new automation on save.
        return mWid == -1 ? null : AutoManager.getInstance().getDeviceWisdom(mDeviceId, mWid);
    }

    private String boundScene() {
        WisdomModel wisdom = keyWisdom();
        // relationWids is kept as text and compared as text with each row's id.
        return wisdom == null ? null : wisdom.getWisdom().getRelationWids();
    }

    /**
     * The scenes a key can run: the home's automations other than the keys' own (type 4); the
     * one the key runs now is checked.
     */
    static List<ItemBean> sceneItems(List<WisdomModel> wisdoms, String boundWid) {
        List<ItemBean> items = new ArrayList<>();
        // A null list gives an empty one, so the adapter shows no rows.
        if (wisdoms == null) return items;
        for (WisdomModel wisdom : wisdoms) {
            // Null entries, entries without a wisdom and the keys' own automations (the wireless
            // type) are left out.
            if (wisdom == null || wisdom.getWisdom() == null
                    || wisdom.getWisdom().getWisdomType() == WisdomParameter.WISDOM_TYPE_WIRELESS) continue;
            ItemBean item = new ItemBean(wisdom.getWisdom().getWisdomName());
            // The wid is narrowed to int for the row id that save passes on.
            item.id = (int) wisdom.getWisdom().getWid();
            // Checked only on an exact text match: id 57 against "57" is checked, and a null
            // binding checks no row.
            item.itemCheck = String.valueOf(item.id).equals(boundWid);
            item.model = wisdom;
            items.add(item);
        }
        return items;
    }

    private void save() {
        ItemBean chosen = null;
        for (ItemBean item : mAdapter.getData()) {
            // The last checked row wins.
            if (item.itemCheck) chosen = item;
        }
        // Nothing is saved until a scene is picked; the page title string doubles as the prompt.
        if (chosen == null) {
            ToastUtils.show(R.string.x_panel_associate_scene);
            return;
        }
        ResultCallBack done = new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
            }
        };
        showProgress(R.string.loading);
        WisdomModel keyWisdom = keyWisdom();
        if (keyWisdom != null) {
            // The SDK writes relationWids afresh from the implements that run a scene.
            List<WisdomImplement> implementList = new ArrayList<>();
            // Every implement except the scene-running kind is kept, so the key's other actions
            // survive; a null list leaves only the new one.
            if (keyWisdom.getWisdomImplements() != null) {
                for (WisdomImplement implement : keyWisdom.getWisdomImplements()) {
                    if (implement.getBindWisdomType() != WisdomImplement.BIND_TYPE_RELATION) implementList.add(implement);
                }
            }
            // The new implement runs the chosen automation by its id, with one empty trigger.
            WisdomImplement relation = new WisdomImplement(WisdomParameter.IMPLEMENT_TYPE_WISDOM, chosen.id,
                    new ArrayList<>(Collections.singletonList(new WisdomTrigger())));
            relation.setBindWisdomType(WisdomImplement.BIND_TYPE_RELATION);
            implementList.add(relation);
            keyWisdom.setWisdomImplements(implementList);
            keyWisdom.getWisdom().setRelationWids(null);
            SYSdk.getWisdomInstance().updateWisdom(keyWisdom, done);
        } else {
            // A new key automation: the current home, the wireless type (so the list here skips
            // it), named after the chosen scene, effective all day, fired when this device reports
            // the key's condition as "1", and running the chosen scene.
            WisdomParameter.Builder builder = new WisdomParameter.Builder()
                    .setHid(SYSdk.getCacheInstance().getCurrentHomeId())
                    .setWisdomType(WisdomParameter.WISDOM_TYPE_WIRELESS)
                    .setWisdomName(chosen.itemTitle)
                    .setAllDayEffective()
                    .putWisdomCondition(mDeviceId, mConditionName, "1", null)
                    .relationWisdomClickImplement(chosen.id, new WisdomTrigger());
            // Same callback as the update path: closes the page on success and stays open on
            // error.
            SYSdk.getWisdomInstance().addWisdom(builder.create(), done);
        }
    }
}
