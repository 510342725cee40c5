/*
 * Shows the phone, password state and WeChat binding state of the signed-in account, all read from
 * static fields on ZkApp rather than from the presenter. The ButterKnife binding class wires the
 * click handlers: the two "mod" handlers open AccountSafetyActivity with a type extra, and bindWx
 * starts WeChat authorization. The fragment stays registered on the default EventBus from onCreate
 * to onDestroy, so the WXLoginEvent answer reaches it and its code is passed to
 * AccountSafetyPresenter. bindingSuccess and any RefreshEvent redraw the labels from ZkApp.
 */
package com.syvevan.mvp.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.event.RefreshEvent;
import com.syvevan.event.WXLoginEvent;
import com.syvevan.mvp.mine.MineContract;
import com.syvevan.mvp.mine.activity.AccountSafetyActivity;
import com.syvevan.mvp.mine.presenter.AccountSafetyPresenter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The account's phone, password and WeChat binding; opens the change-phone and change-password
 * pages and binds WeChat.
 */
public class AccountSafetyFragment extends BaseFragment implements MineContract.AccountSafetyView {
    TextView mPhone;
    TextView mPasswordState;
    TextView mWxState;

    private AccountSafetyPresenter mPresenter;

    public static AccountSafetyFragment newInstance() {
        Bundle args = new Bundle();
        AccountSafetyFragment fragment = new AccountSafetyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check matters because EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_account_safety;
    }

    @Override
    protected void initData() {
        mPresenter = new AccountSafetyPresenter(this);
    }

    @Override
    protected void initViews() {
        mPhone.setText(ZkApp.sUserPhone);
        // Each label follows a ZkApp flag: sIsSetPwd picks between the change text and the not-set
        // text, and sIsBindWeixin picks between bound and unbound.
        mPasswordState.setText(ZkApp.sIsSetPwd ? "修改" : "未设置");
        mWxState.setText(ZkApp.sIsBindWeixin ? "已绑定" : "未绑定");
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The phone may have been changed on the page this one opened.
        mPhone.setText(ZkApp.sUserPhone);
    }

    public void modPhone() {
        Intent intent = new Intent(mContext, AccountSafetyActivity.class);
        // The type value is the only difference between modPhone and modPassword; both open the
        // same activity.
        intent.putExtra("type", AccountSafetyActivity.TYPE_PHONE);
        startActivity(intent);
    }

    public void modPassword() {
        Intent intent = new Intent(mContext, AccountSafetyActivity.class);
        intent.putExtra("type", AccountSafetyActivity.TYPE_PASSWORD);
        startActivity(intent);
    }

    /**
     * Starts WeChat authorization; the code comes back as a WXLoginEvent.
     */
    public void bindWx() {
        // When an account is already bound, the user gets a toast and no new authorization request
        // is sent.
        if (ZkApp.sIsBindWeixin) {
            ToastUtils.showShort("已绑定微信");
            return;
        }
        IWXAPI wxApi = ZkApp.getInstance().getWXApi();
        // A null API and a missing WeChat app both end in the not-installed toast.
        if (wxApi != null && wxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The scope asks for user-info authorization, and WeChat returns this state string
            // with its response.
            req.state = "zerokey_social_binding";
            wxApi.sendReq(req);
        } else {
            ToastUtils.showShort("未安装微信");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLoginEvent(WXLoginEvent event) {
        // Delivered on the main thread; the authorization code is the only part of the event used.
        mPresenter.bindingWx(event.code);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        initViews();
    }

    @Override
    public void bindingSuccess() {
        ToastUtils.showShort("微信绑定成功");
        initViews();
    }

    @Override
    public void showProgressDialog(String msg) {
        // mProgressDialog is inherited from BaseFragment.
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }
}
