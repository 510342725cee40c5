package com.dradafen.iot.view.auto.execute;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.ControlModelCreateFactory;
import com.dradafen.iot.view.auto.opertions.BaseOperationSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the device or group of the current home an automation acts on (only those whose product
 * offers automation actions), then its action; the action comes back as this page's result.
 */
public class ExecuteActivity extends BaseActionActivity {
    private final List<BaseOperationSelectActivity.SelectOperateParams> mTargets = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_execute);
        initBlackStatusBar();
        setTitleBar(getString(R.string.execute_page_title));
        registerEventBus();
    }

    private static boolean hasActions(String pid) {
        BaseDeviceManifest manifest = AppHelper.getDeviceManifest(pid);
        return manifest != null && manifest.getWisdomActionBeans() != null && !manifest.getWisdomActionBeans().isEmpty();
    }

    @Override
    protected void initVariables() {
        int homeId = SYSdk.getCacheInstance().getCurrentHomeId();
        for (GroupModel group : SYSdk.getCacheInstance().getGroupList()) {
            if (group.getHomeId() == homeId && hasActions(group.getGroupPid())) {
                mTargets.add(new BaseOperationSelectActivity.SelectOperateParams(group.getGroupId(), ControlModelCreateFactory.TYPE_GROUP));
            }
        }
        for (DeviceModel device : SYSdk.getCacheInstance().getDeviceList()) {
            if (device.getHomeId() == homeId && hasActions(device.getProductId())) {
                mTargets.add(new BaseOperationSelectActivity.SelectOperateParams(device.getDeviceId(), ControlModelCreateFactory.TYPE_DEVICE));
            }
        }
        BaseQuickAdapter<BaseOperationSelectActivity.SelectOperateParams, BaseViewHolder> adapter =
                new BaseQuickAdapter<BaseOperationSelectActivity.SelectOperateParams, BaseViewHolder>(android.R.layout.simple_list_item_1, mTargets) {
                    @Override
                    protected void convert(BaseViewHolder helper, BaseOperationSelectActivity.SelectOperateParams item) {
                        helper.setText(android.R.id.text1, AppHelper.getNameByIdAndType(item.getModelId(), item.getModelType()));
                    }
                };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                Intent intent = new Intent(mContext, OperateTypeSelectActivity.class);
                intent.putExtra("SelectOperateParams", mTargets.get(position));
                startActivityForResult(intent, 10001);
            }
        });
        RecyclerView rv = findViewById(R.id.rv_device);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        findViewById(R.id.tv_empty).setVisibility(mTargets.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
    }
}
