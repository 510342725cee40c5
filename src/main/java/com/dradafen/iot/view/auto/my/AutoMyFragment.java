/*
 * Fetches the wisdom list with an unfiltered query and keeps only entries that have a wisdom bean.
 * Each is listed with its name and, beneath it, either a run label for scenes or its on/off state.
 * A tap branches on the wisdom type: a scene is executed, while any other type goes to toggle,
 * which changes onoff on the server first and on the cached bean only after success. load runs
 * from initVariables and again on a set of EventBus codes.
 */
package com.dradafen.iot.view.auto.my;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.WisdomModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The automations of the current home. A tap runs a scene (an automation run with a tap) or
 * switches an automatic one on or off; a long press opens it in the editor (admins only). The
 * list is fetched again whenever automations or homes change.
 */
public class AutoMyFragment extends BaseActionFragment {
    /**
     * This is shared with the adapter as its data list; load and toggle edit it in place.
     */
    private final List<WisdomModel> mAutos = new ArrayList<>();
    private BaseQuickAdapter<WisdomModel, BaseViewHolder> mAdapter;
    private View mEmpty;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_message_list, container, false);
        mEmpty = root.findViewById(R.id.tv_empty);
        registerEventBus();
        return root;
    }

    @Override
    protected void initVariables() {
        mAdapter = new BaseQuickAdapter<WisdomModel, BaseViewHolder>(android.R.layout.simple_list_item_2, mAutos) {
            @Override
            protected void convert(BaseViewHolder helper, WisdomModel item) {
                WisdomModel.WisdomBean wisdom = item.getWisdom();
                helper.setText(android.R.id.text1, wisdom.getWisdomName());
                // Anything not of the scene type is shown as a switch: onoff equal to 1 reads as
                // on, and any other value reads as off.
                helper.setText(android.R.id.text2, wisdom.getWisdomType() == NewAutoEditActivity.WISDOM_TYPE_SCENE
                        ? getString(R.string.auto_my_page_run)
                        : getString(wisdom.getOnoff() == 1 ? R.string.auto_my_page_on : R.string.auto_my_page_off));
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WisdomModel auto = mAutos.get(position);
                if (auto.getWisdom().getWisdomType() == NewAutoEditActivity.WISDOM_TYPE_SCENE) {
                    // executeWisdom is given no callback here, so the success toast is shown at
                    // once.
                    SYSdk.getWisdomInstance().executeWisdom(auto);
                    ToastUtils.show(R.string.scene_execute_success);
                } else {
                    toggle(auto, position);
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Editing needs admin rights in the current home. Returning true consumes the long
                // press in both branches.
                if (!AppHelper.isCurrentHomeAdmin()) {
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return true;
                }
                Intent intent = new Intent(mContext, NewAutoEditActivity.class);
                intent.putExtra("wid", mAutos.get(position).getWisdom().getWid());
                startActivity(intent);
                return true;
            }
        });
        RecyclerView rv = root.findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(mAdapter);
        load();
    }

    private void load() {
        SYSdk.getWisdomInstance().getWisdomList(new QueryWisdomParameter(), new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> list) {
                // The list is cleared inside onSuccess, so a failed fetch leaves the previous list
                // on screen.
                mAutos.clear();
                if (list != null) {
                    for (WisdomModel auto : list) {
                        // Entries without a wisdom bean are skipped because convert and both click
                        // handlers call getWisdom() with no null check.
                        if (auto != null && auto.getWisdom() != null) mAutos.add(auto);
                    }
                }
                mAdapter.notifyDataSetChanged();
                mEmpty.setVisibility(mAutos.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String code, String msg) {
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    private void toggle(final WisdomModel auto, final int position) {
        if (!AppHelper.isCurrentHomeAdmin()) {
            ToastUtils.show(R.string.global_tip_no_auth);
            return;
        }
        // The requested state is the opposite of the cached one: onoff 1 asks for off, and any
        // other value asks for on.
        final boolean on = auto.getWisdom().getOnoff() != 1;
        SYSdk.getWisdomInstance().switchWisdom(auto.getWisdom().getWid(), on, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The cached bean changes only after the server accepts the switch, and only the
                // row at the position captured at tap time is redrawn.
                auto.getWisdom().setOnoff(on ? 1 : 0);
                mAdapter.notifyItemChanged(position);
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22021));
            }

            @Override
            public void onError(String code, String msg) {
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // 10006 and the listed 22xxx codes each refetch the whole list. 22021, which toggle posts,
        // is not among them, so a toggle here does not refetch.
        switch (event.what) {
            case 10006:
            case 22011:
            case 22017:
            case 22022:
            case 22023:
            case 22024:
            case 22030:
                load();
                break;
        }
    }
}
