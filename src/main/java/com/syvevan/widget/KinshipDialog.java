/*
 * Dialog for choosing a lock reminder timeout: none, one day, three days or a custom number of
 * days. sure validates the custom days, converts the choice to seconds and posts it as JSON field
 * timeout_seconds to the lock's URL. A progress dialog is shown from the request's start until it
 * finishes. The listener gets the seconds only on HTTP 200, and the dialog closes after any
 * successful response. Touches outside the focused days field hide the soft keyboard, and focusing
 * that field selects the custom option.
 */
package com.syvevan.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dradafen.iot.R;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;

public class KinshipDialog extends Dialog {

    @BindView(R.id.multi_radio_group)
    MultiRadioGroup mRadioGroup;

    @BindView(R.id.et_kinship_days)
    EditText mKinshipDays;

    @BindView(R.id.rb_check_days)
    RadioButton mCheckDays;

    private Context mContext;

    private OnChangedRemindTimeListener mChangedRemindTimeListener;

    /**
     * Built once in the constructor, then shown in onStart and dismissed in onFinish of each
     * request.
     */
    private MaterialDialog mProgressDialog;

    private String mLockId;

    /**
     * The context must be an Activity, because sure casts it for the request callback.
     */
    public KinshipDialog(Context context, String lockId, OnChangedRemindTimeListener changedRemindTimeListener) {
        super(context, R.style.dialog_theme);
        this.mContext = context;
        this.mLockId = lockId;
        this.mChangedRemindTimeListener = changedRemindTimeListener;
        mProgressDialog = new MaterialDialog.Builder(mContext)
                .progress(true, 0)
                .content("正在设置提醒时间...")
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_kinship_layout);
        setCanceledOnTouchOutside(false);
        // Binding must come after setContentView and before the bound fields are used below.
        ButterKnife.bind(this);
        // The dialog opens with no reminder selected.
        mRadioGroup.check(R.id.rb_no_remind);
        mKinshipDays.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter hides the keyboard and is consumed; other keys return
                // false and reach the field.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    KinshipDialog.this.hideInputMethod(KinshipDialog.this.getContext(), v);
                    return true;
                }
                return false;
            }
        });
        mKinshipDays.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus selects the custom option, so the number typed in the field is the
                // one that applies.
                if (hasFocus) {
                    KinshipDialog.this.mCheckDays.setChecked(true);
                }
            }
        });

    }

    /**
     * Tapping the row around the custom option selects it too.
     */
    @OnClick(R.id.ll_check_days)
    public void checkDays() {
        mCheckDays.setChecked(true);
    }

    @OnClick(R.id.tv_dismiss)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.tv_sure)
    public void sure() {

        // Only the custom option needs checking. An empty field or a value below 1 shows a toast
        // and sends nothing.
        if (mRadioGroup.getCheckedRadioButtonId() == R.id.rb_check_days) {
            String checkDays = mKinshipDays.getText().toString();
            if (TextUtils.isEmpty(checkDays)) {
                ToastUtils.showShort("请设置提醒时间");
                return;
            } else {
                if (Integer.valueOf(checkDays) < 1) {
                    ToastUtils.showShort("请设置提醒时间");
                    return;
                }
            }
        }
        JsonObject jsonObject = new JsonObject();

        // Stays 0 if no known button is checked, which sends the same value as no reminder.
        long secounds = 0;
        switch (mRadioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_no_remind:
                secounds = 0;
                break;
            case R.id.rb_one_days:
                // One day is 86400 seconds; three days below is 259200.
                secounds = 24 * 60 * 60;
                break;
            case R.id.rb_three_days:
                secounds = 3 * 24 * 60 * 60;
                break;
            case R.id.rb_check_days:
                // 24L makes the product a long. For example, 7 days gives 7 * 86400 = 604800.
                secounds = Integer.valueOf(mKinshipDays.getText().toString()) * 24L * 60 * 60;
                break;
            default:
                break;
        }

        jsonObject.addProperty("timeout_seconds", secounds);
        // An effectively final copy is needed so the anonymous callback can capture it.
        long finalSecounds = secounds;
        // Tags the request with the context so it can be cancelled by that tag.
        OkGo.<String>post(NetworkPort.getLockBoltTimeoutUrl(mLockId))
                .tag(mContext)
                .upJson(jsonObject.toString())
                .execute(new MessageCallback((Activity) mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // The listener is told only on code 200, but the dialog closes whatever
                        // the code.
                        if (response.code() == 200) {
                            mChangedRemindTimeListener.onChangedRemindTime(finalSecounds);
                            ToastUtils.showShort("设置成功");
                        }
                        KinshipDialog.this.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mProgressDialog.dismiss();
                    }
                });
    }

    /**
     * Receives the chosen timeout in seconds; 0 means no reminder.
     */
    public interface OnChangedRemindTimeListener {
        void onChangedRemindTime(long secounds);
    }

    /**
     * 隐藏键盘
     */
    public boolean hideInputMethod(Context context, View view) {
        // Clearing focus first keeps the field from holding focus once the keyboard is gone.
        view.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Returns the input method manager's result, so true only when a keyboard was hidden.
            return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press outside a focused EditText, the keyboard is hidden. If that worked, the press
        // is consumed so it doesn't also hit the view underneath.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                boolean closeKeyboard = hideInputMethod(getContext(), v);
                if (closeKeyboard) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);

    }

    /**
     * 点击EditText方禁止隐藏键盘
     */
    public boolean isShouldHideInput(View view, MotionEvent event) {
        // A null focus, or one that is not an EditText, gives false and leaves the keyboard alone.
        if (view instanceof EditText) {
            int[] leftTop = {0, 0};
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // The bounds are strict. For a field with left 40 and width 200, x must lie strictly
            // between 40 and 240, so a touch on the edge counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
// 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
// 如果焦点不是EditText则忽略
        return false;
    }
}
