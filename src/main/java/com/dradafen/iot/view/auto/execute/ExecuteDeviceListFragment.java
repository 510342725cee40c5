/*
 * Builds a flat list of automation targets from the SDK's cached groups and devices, keeping only
 * those whose manifest lists at least one wisdom action, and shows each as one text row. initView
 * must run before initVariables, since the list and empty views come from the inflated root. A tap
 * casts the host to ExecuteActivity and passes the chosen SelectOperateParams on.
 */
package com.dradafen.iot.view.auto.execute;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.ControlModelCreateFactory;
import com.dradafen.iot.view.auto.opertions.BaseOperationSelectActivity.SelectOperateParams;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups and devices of the current home whose product offers automation actions; a tap
 * hands the choice to the hosting ExecuteActivity. The list follows the home (10006).
 */
public class ExecuteDeviceListFragment extends BaseActionFragment {
    /**
     * This is the adapter's own data list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final List<SelectOperateParams> mTargets = new ArrayList<>();
    private BaseQuickAdapter<SelectOperateParams, BaseViewHolder> mAdapter;
    private View mEmpty;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_message_list, container, false);
        mEmpty = root.findViewById(R.id.tv_empty);
        registerEventBus();
        return root;
    }

    /**
     * A missing manifest, a null action list and an empty one all count as no actions, so such
     * targets are left out.
     */
    static boolean hasActions(String pid) {
        BaseDeviceManifest manifest = AppHelper.getDeviceManifest(pid);
        return manifest != null && manifest.getWisdomActionBeans() != null && !manifest.getWisdomActionBeans().isEmpty();
    }

    @Override
    protected void initVariables() {
        mAdapter = new BaseQuickAdapter<SelectOperateParams, BaseViewHolder>(android.R.layout.simple_list_item_1, mTargets) {
            @Override
            protected void convert(BaseViewHolder helper, SelectOperateParams item) {
                helper.setText(android.R.id.text1, AppHelper.getNameByIdAndType(item.getModelId(), item.getModelType()));
            }
        };
        // The cast requires ExecuteActivity as the host. position indexes mTargets because that
        // list is the adapter's data.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((ExecuteActivity) getActivity()).selectTarget(mTargets.get(position));
            }
        });
        RecyclerView rv = root.findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(mAdapter);
        load();
    }

    private void load() {
        // Cleared first so that a reload after event 10006 does not append to the previous
        // entries.
        mTargets.clear();
        // The cache holds the groups and devices of the current home only.
        for (GroupModel group : SYSdk.getCacheInstance().getGroupList()) {
            if (hasActions(group.getGroupPid())) {
                // Groups are added before devices, so they head the list. Each entry pairs an id
                // with TYPE_GROUP or TYPE_DEVICE, which ControlModelCreateFactory later uses to
                // build the control model.
                mTargets.add(new SelectOperateParams(group.getGroupId(), ControlModelCreateFactory.TYPE_GROUP));
            }
        }
        for (DeviceModel device : SYSdk.getCacheInstance().getDeviceList()) {
            if (hasActions(device.getProductId())) {
                mTargets.add(new SelectOperateParams(device.getDeviceId(), ControlModelCreateFactory.TYPE_DEVICE));
            }
        }
        mAdapter.notifyDataSetChanged();
        // The empty text shows only when no group or device qualified.
        mEmpty.setVisibility(mTargets.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        if (event.what == 10006) load();
    }
}
