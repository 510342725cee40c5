/*
 * Lists scenes fetched from the SDK in a two-column grid and runs the one tapped. initVariables
 * looks up rv_scene and tv_empty, so it relies on the layout that initView sets. It builds an
 * adapter over the shared mScenes list, attaches it while the list is still empty, then starts the
 * query. The success callback refills that same list in place, sorts it and refreshes the grid and
 * the empty hint. A failed query goes to the app's common network error handler and leaves the
 * list as it was.
 */
package com.dradafen.iot.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.WisdomModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Every scene of the home page (the home page shows the first three), in the order the user
 * gave them; a tap runs one.
 */
public class AllCjActivity extends BaseActionActivity {
    /**
     * The adapter is built over this very list, so it is only cleared and refilled, never
     * replaced; being final enforces that.
     */
    private final List<WisdomModel> mScenes = new ArrayList<>();
    private BaseQuickAdapter<WisdomModel, BaseViewHolder> mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_all_cj);
        initBlackStatusBar();
        setTitleBar(getString(R.string.all_cj_page_title));
    }

    @Override
    protected void initVariables() {
        mAdapter = new BaseQuickAdapter<WisdomModel, BaseViewHolder>(android.R.layout.simple_list_item_1, mScenes) {
            @Override
            protected void convert(BaseViewHolder helper, WisdomModel item) {
                // Each row shows only the scene's name, which is why entries without a wisdom are
                // filtered out before they reach the adapter.
                helper.setText(android.R.id.text1, item.getWisdom().getWisdomName());
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Runs the scene at the tapped index of mScenes; the success toast shows right
                // after the call and does not wait for any result from the SDK.
                SYSdk.getWisdomInstance().executeWisdom(mScenes.get(position));
                ToastUtils.show(R.string.scene_execute_success);
            }
        });
        RecyclerView rv = findViewById(R.id.rv_scene);
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        rv.setAdapter(mAdapter);
        // The grid is already attached with an empty list at this point; rows appear only once
        // this asynchronous query succeeds.
        SYSdk.getWisdomInstance().getWisdomList(new QueryWisdomParameter().setSupportHomePage(true), new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> list) {
                // Clearing first means a repeated success replaces rows rather than adding
                // duplicates; a null list leaves the grid empty.
                mScenes.clear();
                if (list != null) {
                    for (WisdomModel scene : list) {
                        // Drops null scenes and scenes whose getWisdom() is null, because convert
                        // calls getWisdom().getWisdomName() for every row and would fail on them.
                        if (scene != null && scene.getWisdom() != null) mScenes.add(scene);
                    }
                }
                // Sorts mScenes in place before the refresh, so the grid shows the sorted order.
                AutoManager.getInstance().sortHomePageAuto(mScenes);
                mAdapter.notifyDataSetChanged();
                // The hint shows only when nothing usable remains after filtering, e.g. a list of
                // two scenes that both lack a wisdom.
                findViewById(R.id.tv_empty).setVisibility(mScenes.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String code, String msg) {
                // Nothing is cleared here, so rows from an earlier success stay on screen.
                AppHelper.processNetworkError(code, msg);
            }
        });
    }
}
