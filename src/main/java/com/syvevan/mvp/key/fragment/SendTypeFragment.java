/*
 * Lets the user choose how a key is sent: by phone, by code, or from the contact book. Each choice
 * opens SendKeyActivity with a type extra and the Key. The contact route first passes through
 * SendTypeFragmentPermissionsDispatcher, which calls showContacts only once READ_CONTACTS is
 * granted and otherwise calls the rationale, denied or never-ask callback. For lock models that
 * LockTypeUtil accepts, a temporary-password row is shown, and tapping it asks the presenter for a
 * password for the key's lock, which returns through showPasswordDialog.
 */
package com.syvevan.mvp.key.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Key;
import com.syvevan.mvp.key.KeyContract;
import com.syvevan.mvp.key.activity.SendKeyActivity;
import com.syvevan.mvp.key.presenter.SendKeyPresenter;
import com.syvevan.utils.LockTypeUtil;
import com.syvevan.widget.SendTempPwdDialog;

import permissions.dispatcher.PermissionRequest;

public class SendTypeFragment extends BaseFragment implements KeyContract.SendTypeView {

    /**
     * Both shown or hidden by lock model and clicked to call getTempPassword; it is bound by
     * SendTypeFragment_ViewBinding.
     */
    LinearLayout mTempPwdLayout;

    private SendKeyPresenter mPresenter;
    private Key mKey;

    public static SendTypeFragment newInstance(Key key) {
        Bundle args = new Bundle();
        args.putParcelable("key", key);
        SendTypeFragment fragment = new SendTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_send_type;
    }

    @Override
    protected void initData() {
        // This reads arguments without a null check, so it relies on newInstance having stored the
        // key. initViews reads mKey.getLock(), so this must already have run.
        mKey = getArguments().getParcelable("key");
        mPresenter = new SendKeyPresenter(this);
    }

    @Override
    protected void initViews() {
        // Visibility is set in both branches, so the layout's default visibility has no effect.
        if (LockTypeUtil.isTempPasswordLock(mKey.getLock().getModel())) {
            mTempPwdLayout.setVisibility(View.VISIBLE);
        } else mTempPwdLayout.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    public void enterSendByPhone() {
        Intent intent = new Intent(mContext, SendKeyActivity.class);
        // SendKeyActivity receives the chosen "type" together with the key. The phone entry passes
        // SEND_KEY_BY_PHONE.
        intent.putExtra("type", SendKeyActivity.SEND_KEY_BY_PHONE);
        intent.putExtra("key", mKey);
        mContext.startActivity(intent);
    }

    public void enterSendByBook() {
        // The activity is not opened here. The dispatcher decides whether to open it now, after a
        // rationale, or after a system prompt.
        SendTypeFragmentPermissionsDispatcher.showContactsWithPermissionCheck(this);
    }

    public void enterSendByCode() {
        Intent intent = new Intent(mContext, SendKeyActivity.class);
        intent.putExtra("type", SendKeyActivity.SEND_KEY_BY_CODE);
        intent.putExtra("key", mKey);
        mContext.startActivity(intent);
    }

    /**
     * Package access lets the dispatcher call this, and it is reached only once READ_CONTACTS is
     * held.
     */
    void showContacts() {
        Intent intent = new Intent(mContext, SendKeyActivity.class);
        intent.putExtra("type", SendKeyActivity.SEND_KEY_BY_BOOK);
        intent.putExtra("key", mKey);
        mContext.startActivity(intent);
    }

    void showRationaleForContacts(final PermissionRequest request) {
        // The dialog cannot be cancelled and has only a confirm button, so its one way out is
        // request.proceed, which asks the system for the permission.
        new AlertDialog.Builder(mContext)
                .setTitle("访问通讯录")
                .setMessage("请允许示例智能指纹锁访问您的通讯录，\n以便您进行用户管理和查看开锁记录。")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        request.proceed();
                    }
                })
                .show();
    }

    void showDeniedForContacts() {
        // Tells the user that the contact-book entry needs the permission; tapping it again retries.
        ToastUtils.showShort("未获得通讯录权限，无法从通讯录发送钥匙");
    }

    /**
     * Once the system stops prompting, another tap cannot grant access, so the message points the
     * user to the settings screen.
     */
    void showNeverAskForContacts() {
        ToastUtils.showShort("请前往设置界面允许示例智能指纹锁访问您的通讯录");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result is forwarded so the dispatcher can match its request code and choose which
        // callback runs.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SendTypeFragmentPermissionsDispatcher
                .onRequestPermissionsResult(SendTypeFragment.this, requestCode, grantResults);
    }

    public void getTempPassword() {
        // The request is made for the key's lock id, not the key itself.
        mPresenter.getTempPassword(mKey.getLock().getId());
    }

    @Override
    public void showPasswordDialog(String pwd) {
        // Each call builds a new dialog showing the password the presenter returned.
        SendTempPwdDialog dialog = new SendTempPwdDialog(mContext, pwd);
        dialog.show();
    }

    @Override
    public void showProgressDialog(String msg) {
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(msg);
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
