/*
 * Shows a confirmation screen for sending a key to a phone number. A sticky SendKeyEvent supplies
 * the SendKey: its fields fill the key views, and the presenter looks up the recipient by phone
 * and answers through loadUser. Tapping the send button calls sendKey, which hands that same
 * SendKey to the presenter, and sendKeyResult then shows a toast and, on success, finishes the
 * host. The subscriber is registered in onStart and removed only in onDestroy, so events are still
 * delivered between onStop and onDestroy.
 */
package com.syvevan.mvp.key.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.SendKey;
import com.syvevan.entity.User;
import com.syvevan.event.SendKeyEvent;
import com.syvevan.mvp.key.KeyContract;
import com.syvevan.mvp.key.presenter.SendKeyPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyPhoneSureFragment extends BaseFragment implements KeyContract.PhoneSendKeySureView {
    /**
     * These fields have package access because KeyPhoneSureFragment_ViewBinding assigns them from
     * the layout and clears them in unbind.
     */
    ImageView mUserAvatar;
    TextView mUserName;
    TextView mUserPhone;
    TextView mKeyName;
    TextView mKeyRole;
    TextView mKeyValid;
    TextView mNote;

    private KeyContract.SendKeyPresenter mPresenter;
    /**
     * Set only in sendKeyEvent, and sendKey passes it on unchanged, so it is null until a
     * SendKeyEvent has been delivered.
     */
    private SendKey mSendKey;

    public static KeyPhoneSureFragment newInstance() {
        Bundle args = new Bundle();
        KeyPhoneSureFragment fragment = new KeyPhoneSureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_send_phone_sure;
    }

    @Override
    protected void initData() {
        // Only the presenter is created here; loadData stays empty because the user lookup needs
        // the phone number that arrives with the event.
        mPresenter = new SendKeyPresenter(this);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void loadData() {

    }

    public void sendKey() {
        mPresenter.sendKey(mSendKey);
    }

    /**
     * Because the event is sticky, one posted before onStart registers the fragment is still
     * delivered on registration. MAIN mode runs the view updates on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void sendKeyEvent(SendKeyEvent event) {
        mSendKey = event.getSendKey();
        mPresenter.getUserByPhone(mSendKey.getPhone());
        mKeyName.setText(mSendKey.getKeyName());
        mKeyRole.setText(mSendKey.getRoleName());
        String begin = mSendKey.getValidBegin();
        String end = mSendKey.getValidEnd();
        // An empty end wins whatever begin holds and shows "永久". With begin "A" and end "B" the
        // text is "A 至\nB" over two lines, and with only end "B" it is "至 B".
        if (TextUtils.isEmpty(end)) {
            mKeyValid.setText("永久");
        } else if (TextUtils.isEmpty(begin)) {
            mKeyValid.setText("至 "+end);
        } else mKeyValid.setText(begin + " 至\n" + end);
        mNote.setText(mSendKey.getNote());
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times in one fragment's life, and EventBus throws if the same
        // subscriber registers twice, so registration is checked first.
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
    public void setRefreshing(boolean refreshing) {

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

    @Override
    public void loadUser(User user) {
        // Loading through the application context ties the Glide request to the app lifecycle
        // rather than the fragment's, and the shared ZkApp.sAvatarOptions are applied to the
        // avatar.
        Glide.with(mContext.getApplicationContext())
                .load(user.getAvatar())
                .apply(ZkApp.sAvatarOptions)
                .into(mUserAvatar);
        mUserName.setText(user.getScreenName());
        mUserPhone.setText(user.getPhone());
    }

    @Override
    public void sendKeyResult(boolean success) {
        if (success) {
            ToastUtils.showShort("钥匙发送成功");
            // The host is closed only on success. On failure the screen stays open so the user can
            // tap send again.
            mContext.finish();
        } else {
            ToastUtils.showShort("钥匙发送失败");
        }
    }
}
