/*
 * Dialog that shows how many passwords remain, when the next one is available, and the current
 * password, with close and share buttons. Sharing dismisses it and, when there is a password,
 * opens a ShareDialog using this dialog's door-lock flag.
 */
package com.syvevan.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;

public class ShowPwdDialog extends Dialog {

    private Context context;

    private String remaining;
    private String nextAvailable;
    private String password;
    private boolean isDoorLock;

    TextView mPwdCount;

    TextView mPwdTime;

    TextView mPassword;

    public ShowPwdDialog(Context context, int remaining, String nextAvailable, String password, boolean isDoorLock) {
        super(context, R.style.dialog_theme);
        this.context = context;
        // Stored as text, so the count 3 becomes "3".
        this.remaining = String.valueOf(remaining);
        this.nextAvailable = nextAvailable;
        this.password = password;
        this.isDoorLock = isDoorLock;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_pwd);
        //按Back虚拟按键才能取消
        setCanceledOnTouchOutside(false);

        ButterKnife.bind(this);

        mPwdCount.setText(String.valueOf(remaining));
        // An empty time means a password is available now, and a fixed message is shown instead.
        mPwdTime.setText(TextUtils.isEmpty(nextAvailable) ? "可立即获得" : nextAvailable);
        // Empty or null password shows a failure message.
        mPassword.setText(TextUtils.isEmpty(password) ? "获取失败" : password);

    }

    public void closeDialog() {
        dismiss();
    }

    public void sharePassword() {

        dismiss();

        // Nothing to share without a password; the dialog is already dismissed at this point.
        if (TextUtils.isEmpty(password)) {
            return;
        }
        new ShareDialog(context, password, isDoorLock).show();
    }
}
