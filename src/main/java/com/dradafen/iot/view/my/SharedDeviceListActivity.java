/*
 * Lists the current home's shared devices, one row per device with its name and share count.
 * initVariables builds the adapter on mDevices and wires taps; onResume fetches the list again
 * each time the page comes to the front. Because loading happens in onResume, coming back from
 * SharedPersonActivity shows updated counts. The fetch relies on mAdapter and mEmpty having been
 * set up before the first resume.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.settings.share.SharedPersonActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.SharedDevice;
import com.dradafen.smart.bean.result.SharedDeviceResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices of the current home shared with other accounts, with how many each; a tap opens
 * the people a device is shared with.
 */
public class SharedDeviceListActivity extends BaseActionActivity {
    /**
     * Refilled in place on each successful fetch and read by position when a row is tapped.
     */
    private final List<SharedDevice> mDevices = new ArrayList<>();
    private BaseQuickAdapter<SharedDevice, BaseViewHolder> mAdapter;
    private View mEmpty;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shared_device_list);
        mEmpty = findViewById(R.id.tv_empty);
        initBlackStatusBar();
        setTitleBar(getString(R.string.shared_device_page_title));
    }

    @Override
    protected void initVariables() {
        mAdapter = new BaseQuickAdapter<SharedDevice, BaseViewHolder>(android.R.layout.simple_list_item_2, mDevices) {
            @Override
            protected void convert(BaseViewHolder helper, SharedDevice item) {
                helper.setText(android.R.id.text1, item.getDeviceName());
                // The count fills the placeholder of the format string; e.g. a device shared with
                // 3 accounts shows that resource with 3 inserted.
                helper.setText(android.R.id.text2, getString(R.string.shared_device_page_count, item.getDeviceShareNumber()));
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hands the tapped device's id to SharedPersonActivity.
                startActivity(SharedPersonActivity.class, mDevices.get(position).getDeviceId());
            }
        });
        RecyclerView rv = findViewById(R.id.rv_device);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The home id is read at each resume, so after a home switch elsewhere the page shows the
        // new home's devices on return.
        SYSdk.getShareManager().getHomeShareDeviceList(SYSdk.getCacheInstance().getCurrentHomeId(), new ResultCallBack<SharedDeviceResult>() {
            @Override
            public void onSuccess(SharedDeviceResult result) {
                mDevices.clear();
                // A null result or a null list leaves the page empty and shows the empty view.
                if (result != null && result.getShareDeviceList() != null) mDevices.addAll(result.getShareDeviceList());
                mAdapter.notifyDataSetChanged();
                mEmpty.setVisibility(mDevices.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String code, String msg) {
                // On failure the previous list stays on screen.
                AppHelper.processNetworkError(code, msg);
            }
        });
    }
}
