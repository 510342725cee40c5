/*
 * Password entry step showing fragment_lock_bind_password, with a CodeInput driven by a
 * PasswordKeyboardManager. gotoNext collects the entered characters and gives the full string to
 * the host through InteractionListener. While it works, the host can use showLoadingDialog,
 * dismissDialog and hideKeyboard. When created with setAdminPassword true, the input's hint
 * changes as the code is completed or undone.
 */
package com.syvevan.mvp.lock.fragment;

import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.widget.codeinput.CodeInput;
import com.syvevan.widget.codeinput.keyboard.PasswordKeyboardManager;

/**
 * A simple {@link Fragment} subclass.
 */
public class SetPasswordFragment extends BaseFragment {

    private static final String SET_ADMIN_PASSWORD = "SET_ADMIN_PASSWORD";

    private PasswordKeyboardManager customKeyboardManager;
    private InteractionListener mListener;

    private boolean setAdminPassword;

    /**
     * Bound by SetPasswordFragment_ViewBinding; initViews, gotoNext and hideKeyboard all use it.
     */
    CodeInput input;

    public static SetPasswordFragment newInstance(boolean setAdminPassword) {
        Bundle args = new Bundle();
        args.putBoolean(SET_ADMIN_PASSWORD, setAdminPassword);
        SetPasswordFragment fragment = new SetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_lock_bind_password;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            setAdminPassword = getArguments().getBoolean(SET_ADMIN_PASSWORD);
        }
    }

    @Override
    protected void initViews() {
        // hideKeyboard relies on this manager, so it must not be called before initViews has run.
        customKeyboardManager = new PasswordKeyboardManager(mContext);
        customKeyboardManager.setInputView(input);

        // In admin mode a complete code changes the hint to tell the user to press the setting
        // button on the back of the lock and tap next, and undoing it goes back to asking for the
        // 6-digit admin password.
        if (setAdminPassword) {
            input.setCodeReadyListener(new CodeInput.CodeReadyListener() {
                @Override
                public void onCodeReady(Character[] characters) {
                    input.setHintText("按下锁背后设置按钮并点击下一步");
                }

                @Override
                public void onUndone() {
                    input.setHintText("请输入6位管理员密码");
                }
            });
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof InteractionListener) {
            mListener = (InteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Nothing happens if no host listener is attached. The loop stops at the first empty slot. For
     * a six-slot input with only slots 0 to 3 filled, it reaches the null at i = 4 and asks for
     * the complete password. An empty slot 0 asks for a password at all. Only a fully filled input
     * reaches the listener.
     */
    public void gotoNext() {
        if (mListener != null) {
            Character[] characters = input.getCode();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < characters.length; i++) {
                if (characters[i] == null) {
                    if (i == 0) {
                        ToastUtils.showShort("请输入开锁密码！");
                    } else {
                        ToastUtils.showShort("请输入完整的开锁密码！");
                    }
                    return;
                } else {
                    stringBuilder.append(characters[i]);
                }
            }
            mListener.inputAdminPassword(stringBuilder.toString());
        }
    }

    /**
     * Lets the host show progress with its own message while it checks the password, for example.
     */
    public void showLoadingDialog(String msg) {
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    public void dismissDialog() {
        mProgressDialog.dismiss();
    }

    public void hideKeyboard() {
        customKeyboardManager.hideSoftKeyboard(input);
    }

    /**
     * Implemented by the hosting context to receive the full entered password.
     */
    public interface InteractionListener {
        void inputAdminPassword(String password);
    }

}
