/*
 * Lists the accounts a device is shared with, and lets the user end a share or add a new one. The
 * rows live in mShares, which the adapter displays directly. loadShares refills that list from the
 * SDK share manager at start, after each successful removal, and on event 22240. Tapping a row
 * asks for confirmation and then calls remove for that row's entry. The menu opens
 * ShareDeviceToUserActivity for the same device id, and event 10006 closes the page once the
 * device is gone from the SDK cache.
 */
package com.dradafen.iot.view.device.settings.share;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ShareItemBean;
import com.dradafen.smart.bean.result.ShareInfo;
import com.dradafen.smart.bean.result.SharedResult;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The people a device (intentCode) is shared with: a tap ends that share after a confirmation,
 * the menu shares the device with another account. The list is fetched again (22240) after a
 * change.
 */
public class SharedPersonActivity extends BaseActionActivity {
    /**
     * The list is final and shared with the adapter, so loadShares clears and refills it in place
     * and then notifies the adapter.
     */
    private final List<ShareInfo> mShares = new ArrayList<>();
    private BaseQuickAdapter<ShareInfo, BaseViewHolder> mAdapter;
    /**
     * This view is visible only when the last successful load left the list empty.
     */
    private TextView mTvEmpty;
    private int deviceId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shared_person);
        mTvEmpty = findViewById(R.id.tv_empty);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.shared_person_page_title), getString(R.string.shared_person_page_add));
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        deviceId = getStartType();
        // Each row has two lines: the user's name above the account number.
        mAdapter = new BaseQuickAdapter<ShareInfo, BaseViewHolder>(android.R.layout.simple_list_item_2, mShares) {
            @Override
            protected void convert(BaseViewHolder helper, ShareInfo item) {
                helper.setText(android.R.id.text1, item.getUserName());
                helper.setText(android.R.id.text2, item.getUserAccountNumber());
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry is taken at tap time and captured, so the dialog's OK removes that
                // share even if the list reloads while the dialog is open.
                final ShareInfo share = mShares.get(position);
                new AlertMsgDialog(mContext, R.string.common_setting_page_remove_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        remove(share);
                    }
                }).show();
            }
        });
        RecyclerView rv = findViewById(R.id.rv_person);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        // The first fetch starts only after mAdapter is set, because its success callback notifies
        // the adapter.
        loadShares();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tb_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add page gets the same device id. Its success posts 22240, which reloads
                // this list through onEventMainThread.
                startActivity(ShareDeviceToUserActivity.class, deviceId);
            }
        });
    }

    private void loadShares() {
        SYSdk.getShareManager().getDeviceSharedList(deviceId, new ResultCallBack<SharedResult>() {
            @Override
            public void onSuccess(SharedResult result) {
                // The list is cleared first, so a null result or a null share list leaves it empty
                // and shows the empty text instead of stale rows.
                mShares.clear();
                if (result != null && result.getShareList() != null) mShares.addAll(result.getShareList());
                mAdapter.notifyDataSetChanged();
                mTvEmpty.setVisibility(mShares.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String code, String msg) {
                // On failure the list keeps whatever it showed before.
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    private void remove(ShareInfo share) {
        // The removal request is built from the tapped ShareInfo by copying four fields: nud id,
        // user id, name and account number.
        ShareItemBean item = new ShareItemBean();
        item.setNudId(share.getNudId());
        item.setUserId(share.getUserId());
        item.userName = share.getUserName();
        item.userAccountNumber = share.getUserAccountNumber();
        showProgress(R.string.global_tip_remove_shared_ing);
        SYSdk.getShareManager().removeDeviceShare(item, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                ToastUtils.show(R.string.global_tip_remove_share_success);
                // After success the list is fetched again instead of dropping the row locally, so
                // the page shows what the server now holds.
                loadShares();
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        switch (event.what) {
            case 22240:
                // Event 22240 is posted by ShareDeviceToUserActivity after a successful share.
                loadShares();
                break;
            case 10006:
                // On 10006 the page closes only if the device is missing from the cache.
                if (SYSdk.getCacheInstance().getDeviceForId(deviceId) == null) finish();
                break;
        }
    }
}
