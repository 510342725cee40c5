/*
 * Dialog that shows a fetched temporary password, or a fallback text when it is empty, and offers
 * a close button and a share button. Sharing dismisses this dialog and opens a ShareDialog in
 * door-lock mode.
 */
package com.syvevan.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;

public class SendTempPwdDialog extends Dialog {

    private Context context;

    private String password;

    TextView mPassword;

    public SendTempPwdDialog(Context context, String password) {
        super(context, R.style.dialog_theme);
        this.context = context;
        this.password = password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_temppwd);
        //按Back虚拟按键才能取消
        setCanceledOnTouchOutside(false);

        ButterKnife.bind(this);

        // An empty or null password shows a failure message instead.
        mPassword.setText(TextUtils.isEmpty(password) ? "获取失败" : password);

    }

    public void closeDialog() {
        dismiss();
    }

    public void sharePassword() {

        dismiss();

        // With no password nothing is shared, though the dialog has already been dismissed.
        if (TextUtils.isEmpty(password)) {
            return;
        }
        new ShareDialog(context, password, true).show();
    }
}
