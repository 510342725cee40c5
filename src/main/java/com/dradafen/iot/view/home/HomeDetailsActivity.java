/*
 * Shows one home read from the SDK cache and its member list fetched from the server, and routes
 * the user to the rename, room, QR code, member and delete actions. initVariables sets up the
 * member adapter, then updateViews fills the name and location from the cached HomeModel and
 * loadDetails requests the members. mMembers is the adapter's own list, so it is cleared and
 * refilled in place and the adapter is then notified. Events keep the page current: changes to the
 * home cache re-run updateViews, and member changes re-run loadDetails.
 */
package com.dradafen.iot.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventMember;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.room.RoomManagerActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.bean.result.MemberInfo;
import com.dradafen.smart.manager.model.HomeModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * One home ("homeId"): its name, location, rooms, share QR code and members. Admins rename the
 * home, add members and open a member to edit it; the home is deleted after a confirmation.
 */
public class HomeDetailsActivity extends BaseActionActivity {
    RecyclerView rv;
    SettingItem mSiHomeName;
    SettingItem mSiHomeLocation;
    SettingItem mSiRoomMgr;
    Button mBtnDelete;
    ImageView mItemIcon1;
    SettingItem mSiHomeQrcode;

    /**
     * Taken from the "homeId" extra, or the current home when the extra is missing; every request
     * and child page below uses it.
     */
    private int homeId;
    /**
     * Re-read from the cache on each updateViews; null means the home is gone and the page closes.
     */
    private HomeModel mHomeModel;
    /**
     * Backs mAdapter directly, so it must be changed in place rather than replaced.
     */
    private final List<MemberInfo> mMembers = new ArrayList<>();
    private BaseQuickAdapter<MemberInfo, BaseViewHolder> mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_details);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.home_details_page_title));
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        homeId = getIntent().getIntExtra("homeId", SYSdk.getCacheInstance().getCurrentHomeId());
        mSiHomeName.setItemTitle(getString(R.string.home_details_page_name));
        mSiHomeLocation.setItemTitle(getString(R.string.home_details_page_location));
        mSiRoomMgr.setItemTitle(getString(R.string.room_manager_page_title));
        mSiHomeQrcode.setItemTitle(getString(R.string.home_details_page_qrcode));
        mAdapter = new BaseQuickAdapter<MemberInfo, BaseViewHolder>(android.R.layout.simple_list_item_2, mMembers) {
            @Override
            protected void convert(BaseViewHolder helper, MemberInfo item) {
                helper.setText(android.R.id.text1, item.getMemberName());
                // The second line shows the super admin label first, then the admin label, and the
                // account only for plain members; a member flagged both ways gets the super admin
                // label.
                helper.setText(android.R.id.text2, item.isSuperAdmin() ? getString(R.string.home_details_page_super_admin)
                        : item.isAdmin() ? getString(R.string.home_details_page_admin) : item.getMemberAccount());
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The editor gets both the home id and the tapped MemberInfo; position indexes
                // mMembers, which is the adapter's list.
                Intent intent = new Intent(mContext, MemberEditActivity.class);
                intent.putExtra("homeId", homeId);
                intent.putExtra("member", mMembers.get(position));
                startActivity(intent);
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        // updateViews runs first so a missing home finishes the page; loadDetails still issues its
        // request in that case.
        updateViews();
        loadDetails();
    }

    private void updateViews() {
        // Reading the cache again each time picks up renames and home list reloads; with no cached
        // home the page finishes before any view is touched.
        mHomeModel = SYSdk.getCacheInstance().getHomeForId(homeId);
        if (mHomeModel == null) {
            finish();
            return;
        }
        mSiHomeName.setItemHint(mHomeModel.getHomeName());
        mSiHomeLocation.setItemHint(mHomeModel.getHomeLocation());
        boolean admin = mHomeModel.isAdmin() || mHomeModel.isSuperAdmin();
        // Only admins add members and rename the home; only the creator deletes it.
        mItemIcon1.setVisibility(admin ? View.VISIBLE : View.GONE);
        mSiHomeName.setItemNextGone(admin);
        mBtnDelete.setVisibility(mHomeModel.isSuperAdmin() ? View.VISIBLE : View.GONE);
    }

    private void loadDetails() {
        SYSdk.getHomeInstance().getHomeDetails(homeId, new ResultCallBack<HomeInfo>() {
            @Override
            public void onSuccess(HomeInfo info) {
                // The list is cleared before the null checks, so a reply without a member list
                // leaves the page empty; an error keeps the previous members.
                mMembers.clear();
                if (info != null && info.memberList != null) mMembers.addAll(info.memberList);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String msg) {
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    public void onViewHomeNameClicked() {
        // Non-admins, or a page whose home is not loaded, get no rename dialog.
        if (mHomeModel == null || !(mHomeModel.isAdmin() || mHomeModel.isSuperAdmin())) return;
        final AlertEditDialog dialog = new AlertEditDialog(mContext, mHomeModel.getHomeName());
        dialog.setClickOkCancel(false);
        dialog.setEditListener(new AlertEditDialog.onEditListener() {
            @Override
            public void onText(final String text) {
                // Invalid text shows a toast and returns before dismiss, so the dialog stays open
                // for another try.
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.show(R.string.global_enter_name_tip);
                    return;
                }
                if (CheckPhoneUtil.checkIfExceedMaxLength(text, "SYKJ")) {
                    ToastUtils.show(R.string.global_exceed_max_len_tips);
                    return;
                }
                dialog.dismiss();
                showProgress(R.string.global_tip_modify_ing);
                SYSdk.getHomeInstance().updateHomeInfo(homeId, text, null, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissProgress();
                        // The cached model is changed in place, so pages that read the cache see
                        // the new name; event 22031 then makes this page and HomeManagerActivity
                        // redraw.
                        mHomeModel.homeName = text;
                        mSiHomeName.setItemHint(text);
                        ToastUtils.show(R.string.global_tip_modify_success);
                        postEvent(EventMsgObjFactory.createEventMsgObj(22031));
                    }

                    @Override
                    public void onError(String code, String msg) {
                        dismissProgress();
                        AppHelper.processNetworkError(code, msg);
                    }
                });
            }
        });
        dialog.setView(new EditText(mContext));
        dialog.show();
    }

    public void onViewRoomMgrClicked() {
        // homeId is handed to the base class's startActivity overload.
        startActivity(RoomManagerActivity.class, homeId);
    }

    public void onViewQRClicked() {
        Intent intent = new Intent(mContext, HomeQRCodeActivity.class);
        intent.putExtra("homeId", homeId);
        startActivity(intent);
    }

    public void onViewClickedAdd() {
        Intent intent = new Intent(mContext, MemberAddActivity.class);
        intent.putExtra("homeId", homeId);
        startActivity(intent);
    }

    public void onViewClicked() {
        // Nothing is deleted until the dialog's confirm listener runs.
        new AlertMsgDialog(mContext, R.string.home_details_page_delete_tip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(R.string.global_tip_delete_ing);
                SYSdk.getHomeInstance().deleteHome(homeId, new ResultCallBack<Integer>() {
                    @Override
                    public void onSuccess(Integer o) {
                        dismissProgress();
                        ToastUtils.show(R.string.global_tip_delete_success);
                        // On success a home list request (20000) is posted so list pages drop the
                        // deleted home, and the page closes.
                        postEvent(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST HomeDetailsActivity#delete"));
                        finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        dismissProgress();
                        AppHelper.processNetworkError(code, msg);
                    }
                });
            }
        }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        switch (event.what) {
            // 10006 and 22031 change cached home data, so the views are re-read; updateViews
            // finishes the page if the home has been removed.
            case 10006:
            case 22031:
                updateViews();
                break;
            // 22228 is posted by MemberAddActivity after an invitation; both codes here only
            // refetch the member list.
            case 22228:
            case 22230:
                loadDetails();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMember event) {
        loadDetails();
    }
}
