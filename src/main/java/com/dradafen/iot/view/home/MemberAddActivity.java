/*
 * Collects a name and an account for a new home member and sends the invitation for homeId through
 * the SDK. userType holds the role sent with it. The admin switch that flips it is shown only to
 * the super admin, so for other users it stays 9. A successful send posts 22228, which makes
 * HomeDetailsActivity refetch its members, and closes the page.
 */
package com.dradafen.iot.view.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.SharedDeviceResult;
import com.dradafen.smart.manager.model.HomeModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Invites an account into the home ("homeId") under a name, as a member (9) or, when the super
 * admin turns the switch on, as an admin (1), the same values MemberEditActivity toggles.
 */
public class MemberAddActivity extends BaseActionActivity {
    TextView mTbMenu;
    SuperEditText mTvName;
    SuperEditText mTvAccount;
    ImageView mIvAdmin;
    TextView mTvDesp;
    RelativeLayout mRlAdmin;
    TextView mItemAuthDesp;

    private int homeId;
    /**
     * 9 invites a plain member and 1 an admin; it starts at 9, matching the closed switch icon set
     * in initVariables.
     */
    private int userType = 9;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_member_add);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.member_add_page_title), getString(R.string.common_btn_save));
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        // Falls back to the current home when no "homeId" extra is given.
        homeId = getIntent().getIntExtra("homeId", SYSdk.getCacheInstance().getCurrentHomeId());
        HomeModel home = SYSdk.getCacheInstance().getHomeForId(homeId);
        // Only the super admin hands out admin rights.
        mRlAdmin.setVisibility(home != null && home.isSuperAdmin() ? View.VISIBLE : View.GONE);
        // The switch icon copies the row's visibility, so it cannot be tapped while the row is
        // hidden.
        mIvAdmin.setVisibility(mRlAdmin.getVisibility());
        mIvAdmin.setImageResource(R.mipmap.ic_close);
        mTvName.setEditTextHint(getString(R.string.detail_family_page_input_name));
        mTvAccount.setEditTextHint(getString(R.string.member_add_page_account_hint));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_admin:
                // Each tap flips 9 to 1 or 1 to 9, and the icon follows: open for admin, closed
                // for member.
                userType = userType == 9 ? 1 : 9;
                mIvAdmin.setImageResource(userType == 9 ? R.mipmap.ic_close : R.mipmap.ic_open);
                break;
            case R.id.tb_menu:
                save();
                break;
        }
    }

    private void save() {
        String name = trim(mTvName.getEditText());
        String account = trim(mTvAccount.getEditText());
        // The name is required; the account goes to checkAccountFormat, and a true result stops
        // the save there.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(R.string.global_enter_name_tip);
            return;
        }
        if (checkAccountFormat(account)) return;
        showProgress(R.string.global_tip_sending);
        // The role sent is whatever userType holds at this moment; the returned result is not
        // read.
        SYSdk.getMemberInstance().addHomeShareMember(homeId, account, name, userType, new ResultCallBack<SharedDeviceResult>() {
            @Override
            public void onSuccess(SharedDeviceResult o) {
                dismissProgress();
                ToastUtils.show(R.string.global_tip_send_success);
                // 22228 is the code HomeDetailsActivity answers by reloading its member list.
                postEvent(EventMsgObjFactory.createEventMsgObj(22228));
                finish();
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
        // The home may be removed while the page is open.
        if (event.what == 10006 && SYSdk.getCacheInstance().getHomeForId(homeId) == null) {
            finish();
        }
    }
}
