/*
 * Shows one home member's details and lets the viewer rename the member, switch the member's admin
 * flag or remove the member, depending on the viewer's role in that home. initVariables() loads
 * the home from the SDK cache and the member from the intent. updateViews() then derives three
 * permission flags, and initViewWithAuth() attaches or removes click listeners and shows or hides
 * controls to match them. onClick() dispatches by view ID, and edits stay local until save() sends
 * the name and user type to the SDK. Event-bus messages refresh the screen when this member
 * changes elsewhere and close it when the home is gone.
 */
package com.dradafen.iot.view.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.NotifyBean;
import com.dradafen.iot.event.EventMember;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.MemberInfo;
import com.dradafen.smart.manager.model.HomeModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberEditActivity extends BaseActionActivity implements View.OnClickListener {
    TextView mTbMenu;
    DeviceSettingItem mSsiName;
    DeviceSettingItem mSsiAccount;
    ImageView mIvAdmin;
    RelativeLayout mRlAdmin;
    Button mBtnDelete;
    /**
     * Read from the intent with the field's own value (0 at first) as the default; an unknown ID
     * finds no cached home, so the screen closes.
     */
    private int homeId;
    HomeModel mHomeModel;
    MemberInfo mMemberInfo;

    private int userId;
    /**
     * Local copy of the member's user type: 9 shows the ic_close icon and any other value shows
     * ic_open, and save() sends whatever value it holds.
     */
    private int userType = 9;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_member_edit);
        ButterKnife.bind(this);
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        homeId = getIntent().getIntExtra("homeId", homeId);
        mHomeModel = SYSdk.getCacheInstance().getHomeForId(homeId);
        mMemberInfo = (MemberInfo) getIntent().getSerializableExtra("member");
        if (mMemberInfo == null || mHomeModel == null) {
            finish();
            return;
        }
        updateViews();
    }

    /**
     * Also called after a remote update, so it overwrites any unsaved name edit and admin toggle
     * with the member's current values.
     */
    private void updateViews() {
        mSsiName.setItemContent(mMemberInfo.getMemberName());
        mSsiAccount.setItemContent(mMemberInfo.getMemberAccount());
        mSsiAccount.setItemNextGone(false);
        userType = mMemberInfo.getUserType();
        userId = mMemberInfo.getUserId();

        // By default every viewer gets name editing only; the branches below narrow or widen this.
        boolean modifyNameAuth = true;
        //标记  管理员修改管理员，或者普通成员修改管理员权限时 不显示邀请管理权
        boolean modifyAdminAuth = false;

        boolean deleteAuth = false;

        // Compares the signed-in user's ID from the SDK cache with the member's ID.
        boolean isSelf = SYSdk.getCacheInstance().getUserId() == userId;

        // Example: a super admin viewing another member gets name, admin toggle and delete, but
        // only name when viewing themself. An admin viewing a super admin can edit nothing. An
        // admin viewing an ordinary member gets name and delete, and viewing another admin or
        // themself gets name only. Any other viewer keeps the defaults.
        if (mHomeModel.isSuperAdmin()) {
            //最高管理员  可以修改除自己外所有成员的权限  可以删除除自己外所有成员
            modifyAdminAuth = !isSelf;
            deleteAuth = !isSelf;
        } else if (mHomeModel.isAdmin()) {
            if (!isSelf) {
                if (mMemberInfo.isSuperAdmin()) {//成员为最高管理员 只可以查看  不可以编辑
                    modifyNameAuth = false;
                } else if (!mMemberInfo.isAdmin()) {//普通成员 可以删除、可以编辑名字
                    deleteAuth = true;
                }
            }
        }

        if (userType == 9) {
            mIvAdmin.setImageResource(R.mipmap.ic_close);
        } else {
            mIvAdmin.setImageResource(R.mipmap.ic_open);
        }

        initViewWithAuth(modifyNameAuth, modifyAdminAuth, deleteAuth);

    }

    private void initViewWithAuth(boolean modifyNameAuth, boolean modifyAdminAuth, boolean deleteAuth) {
        if (modifyNameAuth) {
            setTitleAndMenu(getString(R.string.detail_member_page_Title), getString(R.string.common_btn_save));
        } else {
            setTitleBar(getString(R.string.detail_member_page_Title));
        }
        // Passing null removes a listener set by an earlier call, so calling this again after a
        // remote change can take rights away as well as grant them.
        mTbMenu.setOnClickListener(modifyNameAuth ? this : null);

        mSsiName.setOnClickListener(modifyNameAuth ? this : null);
        mSsiName.setItemNextGone(modifyNameAuth);

        mRlAdmin.setVisibility(modifyAdminAuth ? View.VISIBLE : View.GONE);
        mIvAdmin.setOnClickListener(modifyAdminAuth ? this : null);

        mBtnDelete.setOnClickListener(deleteAuth ? this : null);
        mBtnDelete.setVisibility(!deleteAuth ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Only views whose listener was attached in initViewWithAuth() reach here, so each case
        // already holds the matching permission.
        switch (v.getId()) {
            case R.id.tb_menu:
                save();
                break;

            case R.id.btn_delete:
                delete();
                break;

            case R.id.iv_admin:
                // Flips between 9 and 1 on screen only; nothing is sent until the menu's save is
                // tapped.
                userType = userType == 9 ? 1 : 9;
                if (userType == 9) {
                    mIvAdmin.setImageResource(R.mipmap.ic_close);
                } else {
                    mIvAdmin.setImageResource(R.mipmap.ic_open);
                }
                break;
            case R.id.ssi_name:
                showChangeNameDialog();
                break;
        }
    }

    private void showChangeNameDialog() {
        // The dialog starts from the name currently shown, not the stored member name.
        AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, mSsiName.getContent());
        alertEditDialog.setClickOkCancel(false);
        alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
            @Override
            public void onText(String text) {
                // Returning without dismissing keeps the dialog open so the user can correct the
                // input.
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.show(R.string.global_enter_name_tip);
                    return;
                }
                if (CheckPhoneUtil.checkIfExceedMaxLength(text, "SYKJ")) {
                    ToastUtils.show(R.string.global_exceed_max_len_tips);
                    return;
                }
                alertEditDialog.dismiss();
                // Only the shown value changes; save() later reads it back from mSsiName.
                mSsiName.setItemContent(text);
            }
        });
        alertEditDialog.setView(new EditText(mContext));
        alertEditDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Closes the screen when the home has left the SDK cache after this event code.
        if (event.what == 10006 && SYSdk.getCacheInstance().getHomeForId(homeId) == null) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMember event) {
        switch (event.getWhat()) {
            case 3:
                try {
                    // A payload that is not a NotifyBean throws ClassCastException, which the
                    // catch below logs and ignores.
                    NotifyBean object = (NotifyBean) event.getObject();
                    // Applies the update only when both the user ID and the home ID match this
                    // screen's member.
                    if (mMemberInfo != null && mMemberInfo.getUserId() == object.getUserId() && homeId == object.getHid()) {
                        mMemberInfo.setMemberName(object.getUserName());
                        mMemberInfo.setUserType(object.getUserType());
                        updateViews();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 5:
                try {
                    int to = (int) event.getObject();
                    if (mMemberInfo != null && mMemberInfo.getUserId() == to) {
                        //暂无处理
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    private void save() {
        String name = mSsiName.getContent();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(R.string.global_tip_text_range);
            return;
        }
        // Names over 30 characters get the same message as empty ones.
        if (name.length() > 30) {
            ToastUtils.show(R.string.global_tip_text_range);
            return;
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(R.string.detail_family_page_input_name);
            return;
        }

        showProgress(R.string.global_tip_modify_ing);

        // Sends the on-screen name and the possibly toggled userType together in one request.
        SYSdk.getMemberInstance().updateHomeMember(homeId, userId, name, userType, new ResultCallBack() {
            @Override
            public void onSuccess(Object bean) {
                dismissProgress();
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22228));
                ToastUtils.show(R.string.global_tip_modify_success);
                finish();
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    public void delete() {
        // Deletion needs confirmation: doDelete() runs only from the dialog's click listener.
        AlertMsgDialog dialog = new AlertMsgDialog(mContext, R.string.detail_member_page_delete_tip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDelete();
            }
        });
        dialog.show();
    }

    private void doDelete() {
        ToastUtils.show(R.string.global_tip_delete_ing);

        SYSdk.getMemberInstance().deleteHomeMember(homeId, userId, new ResultCallBack() {
            @Override
            public void onSuccess(Object bean) {
                dismissProgress();
                ToastUtils.show(R.string.global_tip_delete_success);
                // The removed member's ID is attached to the posted event as an Integer.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22230).append(Integer.valueOf(userId)));
                finish();
            }

            @Override
            public void onError(String code, String error) {
                AppHelper.processNetworkError(code, error);
            }
        });
    }
}
