/*
 * Fetches the help list once and shows one row per service name. A tap starts
 * ThirdServiceDetailsActivity with that service's id and name as extras. The adapter is a local
 * final shared by the click listener and the fetch callback, and the fetch starts only after the
 * list is attached, so results land in an adapter already on screen. There is no empty view: an
 * empty result just leaves a blank list.
 */
package com.dradafen.iot.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.ThirdService;
import com.dradafen.smart.bean.result.ThirdServiceResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The third-party services (voice assistants and others) the devices work with; a tap opens the
 * service's guide.
 */
public class ThirdServiceActivity extends BaseActionActivity {
    private final List<ThirdService> mServices = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_third_service);
        initBlackStatusBar();
        setTitleBar(getString(R.string.third_service_page_title));
    }

    @Override
    protected void initVariables() {
        final BaseQuickAdapter<ThirdService, BaseViewHolder> adapter = new BaseQuickAdapter<ThirdService, BaseViewHolder>(android.R.layout.simple_list_item_1, mServices) {
            @Override
            protected void convert(BaseViewHolder helper, ThirdService item) {
                helper.setText(android.R.id.text1, item.name);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The details page gets the row's id and name under the keys "id" and "title".
                Intent intent = new Intent(mContext, ThirdServiceDetailsActivity.class);
                intent.putExtra("id", mServices.get(position).id);
                intent.putExtra("title", mServices.get(position).name);
                startActivity(intent);
            }
        });
        RecyclerView rv = findViewById(R.id.rv_service);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // Loaded only here, not on resume, so returning from the details page does not refresh the
        // list.
        SYSdk.getCommonInstance().getHelpList(new ResultCallBack<ThirdServiceResult>() {
            @Override
            public void onSuccess(ThirdServiceResult result) {
                mServices.clear();
                // A null result or a null list leaves mServices empty.
                if (result != null && result.getDataList() != null) mServices.addAll(result.getDataList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String msg) {
                // On failure the list stays as it was, empty on first load.
                AppHelper.processNetworkError(code, msg);
            }
        });
    }
}
