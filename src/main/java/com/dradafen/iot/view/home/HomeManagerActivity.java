/*
 * Lists the cached homes, marks the current one, and opens HomeDetailsActivity for a tapped home
 * or HomeAddActivity from the menu. The page never loads homes itself. onResume posts a home list
 * request (20000) each time the page becomes visible, and the result is picked up through events
 * that copy the cache into mHomes. mHomes is the adapter's own list, refilled in place by
 * updateHomes.
 */
package com.dradafen.iot.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.HomeModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's homes: a tap opens the home's details, the menu adds a home. The list follows the
 * cached homes and is redrawn whenever the home list is loaded again (10006/22222).
 */
public class HomeManagerActivity extends BaseActionActivity {
    RecyclerView rv;
    TextView mTbMenu;

    private final List<HomeModel> mHomes = new ArrayList<>();
    private BaseQuickAdapter<HomeModel, BaseViewHolder> mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_manager);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.home_manager_page_title));
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        mAdapter = new BaseQuickAdapter<HomeModel, BaseViewHolder>(android.R.layout.simple_list_item_2, mHomes) {
            @Override
            protected void convert(BaseViewHolder helper, HomeModel item) {
                helper.setText(android.R.id.text1, item.getHomeName());
                // Only the row whose id equals the cached current home id gets the current label;
                // the others get an empty second line.
                helper.setText(android.R.id.text2, item.getHomeId() == SYSdk.getCacheInstance().getCurrentHomeId()
                        ? getString(R.string.home_manager_page_current) : "");
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, HomeDetailsActivity.class);
                // The home id travels as the "homeId" extra, which HomeDetailsActivity reads back.
                intent.putExtra("homeId", mHomes.get(position).getHomeId());
                startActivity(intent);
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        mTbMenu.setText(R.string.home_manager_page_add);
        updateHomes();
    }

    private void updateHomes() {
        // Cleared first, so a null cache list shows no homes.
        mHomes.clear();
        List<HomeModel> homes = SYSdk.getCacheInstance().getHomeList();
        if (homes != null) mHomes.addAll(homes);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the toolbar back and menu views, dispatched by view id; other ids are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                finish();
                break;
            case R.id.tb_menu:
                startActivity(HomeAddActivity.class);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        switch (event.what) {
            case 10006:
            case 22222:
            // 22031 follows a rename in HomeDetailsActivity, which changes the cached model's name
            // in place.
            case 22031:
                updateHomes();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume, including a return from the add or details page, so a new,
        // renamed or deleted home shows once the list reload answers.
        postEvent(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST HomeManagerActivity#onResume"));
    }
}
