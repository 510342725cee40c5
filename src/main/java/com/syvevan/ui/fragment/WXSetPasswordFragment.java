/*
 * Lets a WeChat-bound user either set a login password or skip that step, with a checkbox that
 * shows or hides the password. Setting posts the password, stores the returned user, logs into the
 * SDK with the phone and the new password, then opens the main screen. Skipping shows a notice
 * dialog and opens the main screen only after the user confirms. Both paths finish the host
 * activity.
 */
package com.syvevan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dradafen.iot.R;
import com.dradafen.iot.view.MainActivity;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WXSetPasswordFragment extends BaseFragment {

    /**
     * Assigned and cleared by the binding class. The checkbox listener and set() read the password
     * text.
     */
    EditText mPassword;
    CheckBox mShowPwd;

    /**
     * Takes no arguments; the empty bundle only gives the fragment an arguments object.
     */
    public static WXSetPasswordFragment newInstance() {
        Bundle args = new Bundle();
        WXSetPasswordFragment fragment = new WXSetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_set_password;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        // Switches between the visible and hidden password input types. The cursor is then put
        // back at the end of the text, so the caret stays after the last character whichever way
        // the box is toggled.
        mShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mPassword.setSelection(mPassword.getText().length());
                } else {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mPassword.setSelection(mPassword.getText().length());
                }
            }
        });
    }

    /**
     * The dialog is cancelable, and cancelling it leaves the user on this screen. Only the
     * positive button opens MainActivity and finishes the host.
     */
    public void noSet() {
        new MaterialDialog.Builder(mContext)
                .title("提示")
                .content("若当前不设置则只能通过微信登录，以后如需设置请到“我的”-“帐号与安全”-“设置密码”中进行设置")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        startActivity(new Intent(mContext, MainActivity.class));
                        mContext.finish();
                    }
                })
                .cancelable(true)
                .show();
    }

    /**
     * The password is sent exactly as typed; this method applies no length or emptiness check of
     * its own.
     */
    public void set() {
        Map<String, String> map = new HashMap<>();
        map.put("password", mPassword.getText().toString());
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(NetworkPort.POST_SOCIAL_SET_PWD)
                .tag(this)
                .upJson(jsonObject)
                .execute(new MessageCallback(mContext) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("正在设置密码...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // A 200 body is parsed directly as a User, unlike the bind response,
                            // which nests the profile. The stored account is updated with that
                            // user alone.
                            User user = new Gson().fromJson(response.body(), User.class);
                            ZkApp.updateAccountInfo(user);
                            // The SDK login uses the password still in the field, and only its
                            // callback opens MainActivity and finishes the host.
                            com.dradafen.iot.view.LoginActivity.loginSdk(user.getPhone(), mPassword.getText().toString(), false, () -> {
                                startActivity(new Intent(mContext, MainActivity.class));
                                mContext.finish();
                            });
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The progress dialog is dismissed on every outcome.
                        mProgressDialog.dismiss();
                    }
                });
    }
}
