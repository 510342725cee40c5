/*
 * Common base for the app's screens. onCreate plays the open animation, inflates the layout from
 * setLayoutId, styles the status bar, binds views and creates a Bluetooth error dialog. finish and
 * onDestroy undo this with the close animation, request cancellation and unbinding. Every intent
 * delivered through onNewIntent is checked for a push payload, which can open a notice dialog, and
 * for a Bluetooth failure status, which counts toward the error dialog. A touch-down outside a
 * focused EditText hides the keyboard and is then consumed.
 */
package com.syvevan.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.githang.statusbar.StatusBarCompat;
import com.lzy.okgo.OkGo;
import com.dradafen.iot.R;
import com.syvevan.ui.activity.BrowserActivity;
import com.syvevan.utils.UiUtils;
import com.syvevan.widget.BluetoothErrorDialog;

/**
 * Activity 基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    private boolean isTranslucent = false; // 是否透明状态栏
    private boolean isLight = true; // 是否黑色状态栏字体
    private BluetoothErrorDialog mErrorDialog;
    /**
     * This counter is static, so all activities share it. Each intent with a positive status adds
     * one, and the dialog appears from the third onward. Only dismissBluetoothErrorDialog resets
     * it; onDestroy dismisses the dialog without resetting.
     */
    public static int sBluetoothErrorTime;
    private Unbinder unbinder;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.activity_open_in, R.anim.activity_open_out);
        super.onCreate(savedInstanceState);
        // The layout must be in place before ButterKnife.bind below, or the views to bind are not
        // in the hierarchy yet.
        setContentView(setLayoutId());
        // 状态栏透明与字体颜色
        if (isTranslucent) {
            UiUtils.hideSystemUi(this);
            StatusBarCompat.setLightStatusBar(getWindow(), isLight);
        } else {
            StatusBarCompat.setStatusBarColor(BaseActivity.this, getResources().getColor(R.color.activity_color_bg));
        }
        unbinder = ButterKnife.bind(this);
        // The dialog is created per activity, but the static counter decides when it shows. So
        // whichever activity receives the third failure status shows its own copy.
        mErrorDialog = new BluetoothErrorDialog(this);
    }

    /**
     * 设置状态栏方式
     */
    public void setTranslucent(boolean isTranslucent, boolean isLight) {
        // Both flags are read only in onCreate, so a subclass must call this before super.onCreate
        // for them to take effect.
        this.isTranslucent = isTranslucent;
        this.isLight = isLight;
    }

    /**
     * set xml layout
     * called in super.onCreated
     * need overwrite
     */
    protected abstract int setLayoutId();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openMessageDialog(intent);
        showBluetoothErrorDialog(intent);
    }

    public void openMessageDialog(Intent intent) {
        // The id defaults to -1 when the extra is missing, and that value is still passed to
        // clearNotificationById.
        final int notificationId = intent.getIntExtra("notification_id", -1);

        final String alert = intent.getStringExtra("alert");
        String type = intent.getStringExtra("type");
        final String url = intent.getStringExtra("url");

        // The dialog opens only when type is exactly "ad" and both alert and url are non-empty.
        // Opening, ignoring and cancelling all clear the same notification.
        if (!TextUtils.isEmpty(type) && "ad".equals(type) && !TextUtils.isEmpty(alert) && !TextUtils.isEmpty(url)) {
            new MaterialDialog.Builder(this)
                    .title("通知")
                    .content(alert)
                    .positiveText("打开")
                    .canceledOnTouchOutside(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            JPushInterface.clearNotificationById(BaseActivity.this, notificationId); // 清除通知栏
                            // The url goes out as ACTION_VIEW, so the system picks the handler;
                            // openAdUrl instead opens ad_url inside BrowserActivity.
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    })
                    .negativeText("忽略")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            JPushInterface.clearNotificationById(BaseActivity.this, notificationId); // 清除通知栏
                        }
                    })
                    .cancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            JPushInterface.clearNotificationById(BaseActivity.this, notificationId); // 清除通知栏
                        }
                    })
                    .show();
        }
    }

    /**
     * 打开广告
     *
     * @param intent
     */
    public void openAdUrl(Intent intent) {
        String url = intent.getStringExtra("ad_url");
        if (!TextUtils.isEmpty(url)) {
            Intent detailIntent = new Intent(BaseActivity.this, BrowserActivity.class);
            detailIntent.putExtra("title", "广告");
            detailIntent.putExtra("url", url);
            startActivity(detailIntent);
        }
    }

    /**
     * 蓝牙链接失败弹窗
     */
    public void showBluetoothErrorDialog(Intent intent) {
        // A missing status reads as 0 and is not counted. Example: three intents with status 1
        // move the counter to 1, 2, 3, and the third shows the dialog. Later ones with the dialog
        // open only increment.
        int status = intent.getIntExtra("status", 0);
        if (status > 0) {
            sBluetoothErrorTime++;
            if (sBluetoothErrorTime >= 3) {
                if (mErrorDialog != null && !mErrorDialog.isShowing()) {
                    mErrorDialog.show();
                }
            }
        }
    }

    /**
     * dismiss error dialog
     */
    public void dismissBluetoothErrorDialog() {
        if (mErrorDialog != null && mErrorDialog.isShowing()) {
            mErrorDialog.dismiss();
            sBluetoothErrorTime = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This cancels only OkGo requests tagged with this activity instance.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
        if (mErrorDialog != null && mErrorDialog.isShowing()) {
            mErrorDialog.dismiss();
        }
        imm = null;
    }

    /**
     * 使用自定义关闭动画并隐藏软键盘
     */
    @Override
    public void finish() {
        super.finish();
        // The close animation is set after super.finish so it applies to this exit.
        overridePendingTransition(R.anim.activity_close_in, R.anim.activity_close_out);
        hideSoftKeyBoard();
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyBoard() {
        View view = getCurrentFocus();
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏软键盘方法二
     *
     * @param context
     * @param receptor
     * @return
     */
    public boolean hideInputMethod(Context context, View receptor) {
        // 获得输入法管理服务
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The result of hideSoftInputFromWindow is true only when the keyboard was actually
        // hidden. dispatchTouchEvent uses it to decide whether to consume the touch.
        if (manager != null) {
            // 隐藏输入法
            return manager.hideSoftInputFromWindow(receptor.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * 如果当前View是EditText，并且手指触碰位置在EditText的区域之外时，返回true，否则返回false
     *
     * @param view  触点所在view
     * @param event touch event
     * @return true or false
     */
    public boolean isShouldHideInput(View view, MotionEvent event) {
        // 判断得到的焦点控件是否包含EditText
        if (view instanceof EditText) {
            int[] location = {0, 0};
            // 得到输入框在窗口中上下左右的位置
            view.getLocationInWindow(location);
            // Example: an EditText at window position (100, 200) sized 300 by 50 gives left 100,
            // right 400, top 200, bottom 250. A touch at (50, 220) falls outside, so this returns
            // true. The comparisons are strict, so a touch exactly on an edge also counts as
            // outside.
            int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击位置如果是EditText的区域，忽略它，不收起键盘。
                return false;
            } else {
                return true;
            }
        }
        // 焦点不是EditText时返回false，不收起键盘
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            // 看是否隐藏
            if (isShouldHideInput(view, ev) && hideInputMethod(this, view)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
