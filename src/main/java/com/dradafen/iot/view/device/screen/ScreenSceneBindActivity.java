/*
 * Loads the home's scene list and checks the rows whose ids are among the screen's current scene
 * tiles, which SmartScreenManager holds. On save it sends the checked rows back as the screen's
 * scene tiles. A pull to refresh reloads the list and resets the checks to the stored tiles, so
 * unsaved picks are lost. Rows toggle through the adapter's own check state, and the save reads
 * those checks in list order. Only a successful save closes the page.
 */
package com.dradafen.iot.view.device.screen;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.bean.result.WisdomModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the scenes of the home that a smart screen (extra intentCode) shows: the scenes it shows
 * already (SmartScreenManager) come checked, and the menu saves the checked ones, in that order,
 * as the screen's scene tiles (bind type 2).
 */
public class ScreenSceneBindActivity extends BaseActionActivity {
    /** The smart screen's scene tiles. */
    static final int BIND_TYPE_SCENE = 2;

    SmartRefreshLayout refreshLayout;
    RecyclerView mRv;
    TextView mTvDelete;
    RelativeLayout mItemParent;

    /**
     * The smart screen's id, taken from the start extra; save targets it.
     */
    private int curDeviceId;
    private DisplayDataAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_screen_scene_bind);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.x_panel_associate_scene), getString(R.string.common_btn_save));
        mItemParent.setVisibility(View.GONE);
    }

    @Override
    protected void initVariables() {
        curDeviceId = getStartType();
        mAdapter = new DisplayDataAdapter(R.layout.item_smartscreen_bind_device, new ArrayList<ItemBean>());
        // Edit state makes rows show check marks that taps can toggle.
        mAdapter.setState(DisplayDataAdapter.STATE_EDIT);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
        loadScenes();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadScenes();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mAdapter.checkPositon(position);
            }
        });
    }

    private void loadScenes() {
        SYSdk.getWisdomInstance().getWisdomList(new QueryWisdomParameter(), new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> wisdoms) {
                // The refresh spinner is stopped on both outcomes, including the first load, which
                // was not started by a pull.
                refreshLayout.finishRefresh();
                // The stored scene tiles are the reference for which rows start checked.
                mAdapter.setNewData(toItems(wisdoms, SmartScreenManager.getInstance().getSceneDisplayData()));
            }

            @Override
            public void onError(String code, String msg) {
                refreshLayout.finishRefresh();
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    /**
     * One checkable row per scene; the rows of the scenes the screen shows are checked.
     */
    static List<ItemBean> toItems(List<WisdomModel> wisdoms, List<DisplayData> shown) {
        List<ItemBean> items = new ArrayList<>();
        // A null answer yields an empty list rather than failing.
        if (wisdoms == null) return items;
        for (WisdomModel wisdom : wisdoms) {
            // Entries without scene data are skipped, so rows and answer entries need not line up.
            if (wisdom == null || wisdom.getWisdom() == null) continue;
            DisplayData data = new DisplayData();
            // The scene id is narrowed to int for DisplayData, and the type marks the tile as a
            // scene.
            data.setId((int) wisdom.getWisdom().getWid());
            data.setName(wisdom.getWisdom().getWisdomName());
            data.setIcon(wisdom.getWisdom().getWisdomIcon());
            data.setType(BIND_TYPE_SCENE);
            ItemBean item = new ItemBean();
            item.model = data;
            // Matching is by id alone, since every entry here is a scene; for example, scene 7
            // with a stored tile of id 7 starts checked. shown is read without a null check, so
            // callers must pass a list.
            for (DisplayData bound : shown) {
                if (bound.getId() == data.getId()) {
                    item.itemCheck = true;
                    break;
                }
            }
            items.add(item);
        }
        return items;
    }

    public void onMenuViewClicked() {
        List<DisplayData> selected = new ArrayList<>();
        for (ItemBean item : mAdapter.getData()) {
            if (item.itemCheck) {
                DisplayData data = (DisplayData) item.model;
                // Sort numbers follow list order from 0; for example, the checked third and fifth
                // rows get 0 and 1. The DisplayData objects in the rows are changed in place.
                data.setSortNum(selected.size());
                selected.add(data);
            }
        }
        showProgress(R.string.loading);
        // An empty selection is still sent.
        SYSdk.getAuthDeviceInstance().setSmartScreenDisplay(curDeviceId, BIND_TYPE_SCENE, selected, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                dismissProgress();
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
            }
        });
    }
}
