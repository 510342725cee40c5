/*
 * Shows a non-blocking notice pinned near the top of the screen. One action opens the system
 * Bluetooth settings and the other just closes the notice. Both reset
 * BaseActivity.sBluetoothErrorTime to 0 before dismissing.
 */
package com.syvevan.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.dradafen.iot.R;
import com.syvevan.base.BaseActivity;

public class BluetoothErrorDialog extends Dialog {

    private Context context;

    public BluetoothErrorDialog(Context context) {
        super(context, R.style.dialog_theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bluetooth_error);
        // Binding after setContentView lets Butter Knife find tv_go_set and iv_close_dialog in the
        // inflated layout.
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            // 不抢占焦点，弹窗外的触摸传给下层窗口
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Plain assignment replaces any flags the window already had instead of adding to
            // them.
            attributes.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // With gravity TOP, y is the offset down from the top edge, here 50dp.
            attributes.y = ConvertUtils.dp2px(50);
            // 设置Gravity到顶部
            attributes.gravity = Gravity.TOP;
            // For example, a 1080 px wide screen gives a 972 px wide window.
            attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.9);
            getWindow().setAttributes(attributes);
        }
    }

    @OnClick(R.id.tv_go_set)
    public void goSetting() {
        context.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        BaseActivity.sBluetoothErrorTime = 0;
        dismiss();
    }

    @OnClick(R.id.iv_close_dialog)
    public void close() {
        BaseActivity.sBluetoothErrorTime = 0;
        dismiss();
    }
}
