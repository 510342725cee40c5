/*
 * Bottom-anchored, full-width dialog that shares a door-opening password through WeChat, QQ, SMS
 * or a general share target. Each share action first dismisses the dialog, then builds the same
 * message and passes it to ShareUtils. The door-lock flag only changes the wording of that
 * message.
 */
package com.syvevan.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.syvevan.utils.ShareUtils;

public class ShareDialog extends Dialog {

    private Context context;

    private String password;
    private boolean isDoorLock;

    public ShareDialog(Context context, String password, boolean isDoorLock) {
        super(context, R.style.dialog_theme);
        this.context = context;
        this.password = password;
        this.isDoorLock = isDoorLock;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);

        ButterKnife.bind(this);

        // Anchors the window to the bottom, animates it and stretches it to the full screen width,
        // with height set to fit its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialog_animation);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

    }

    public void shareWechat() {

        dismiss();

        // Message reads as a door-opening password usable once and valid for that day; the
        // door-lock wording adds that the code is confirmed with "#".
        String content = isDoorLock ? "开门密码：" + password + "+“#”确认，只能使用一次，当天有效" : "开门密码：" + password + "，只能使用一次，当天有效";

        ShareUtils.shareWechat(context, content);
    }

    public void shareQQ() {

        dismiss();

        String content = isDoorLock ? "开门密码：" + password + "+“#”确认，只能使用一次，当天有效" : "开门密码：" + password + "，只能使用一次，当天有效";
        ShareUtils.shareQQ(context, content);
    }

    public void shareMessage() {

        dismiss();

        String content = isDoorLock ? "开门密码：" + password + "+“#”确认，只能使用一次，当天有效" : "开门密码：" + password + "，只能使用一次，当天有效";
        ShareUtils.shareSms(context, content);
    }

    public void shareMore() {

        dismiss();

        String content = isDoorLock ? "开门密码：" + password + "+“#”确认，只能使用一次，当天有效" : "开门密码：" + password + "，只能使用一次，当天有效";

        ShareUtils.shareMore(context, content);
    }
}
