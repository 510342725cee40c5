/*
 * Shows a custom numeric keyboard at the bottom of an Activity's content view for a CodeInput, in
 * place of the system keyboard. setInputView builds a keyboard that forwards every key code to the
 * input's setNum and registers show and hide callbacks on that input. showKeyboard binds the
 * keyboard to a view through a view tag, and showSoftKeyboard reads that tag back. It then
 * measures the KeyboardView, adds its container to the root and scrolls the root's first child up
 * if the view would be covered. The scrolled distance is stored as a second tag on the view, so
 * hideSoftKeyboard can scroll back by the same amount before removing the container.
 */
package com.syvevan.widget.codeinput.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dradafen.iot.R;
import com.syvevan.widget.codeinput.CodeInput;

import java.lang.reflect.Method;

/**
 * 自定义Keyboard管理器
 */

public class PasswordKeyboardManager implements View.OnFocusChangeListener {
    private static final String TAG = "CustomKeyboardManager";

    /** Activity上下文 */
    private Context mContext;
    /** 自定义键盘 */
    private KeyboardView mKeyboardView;

    /** keyboardView的容器 */
    private FrameLayout mKeyboardViewContainer;
    /** keyboardView容器的布局 */
    private FrameLayout.LayoutParams mKeyboardViewLayoutParams;
    /** Activity的根view */
    private ViewGroup mRootView;
    /** 需要显示在键盘上得view，避免被键盘和需要显示的view，做了移动之后，被移动后的键盘挡住其他view */
    private View mShowUnderView;

    /** 默认Keyboard的样式 */
    private PasswordNumBaseKeyboard.CustomKeyStyle defaultCustomKeyStyle = new PasswordNumBaseKeyboard.SimpleCustomKeyStyle();
    /** 键盘的高度 */
    private int mKeyboardHeight;

    /**
     * The CodeInput that receives key codes through setNum and is told to loseFocus when the
     * keyboard hides itself; it stays null until setInputView is called.
     */
    private CodeInput input;

    public PasswordKeyboardManager(Activity activity) {
        this.mContext = activity;

        //获取Activity的根view
        mRootView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);

        //创建自定义keyboardView的容器并设置容器插到底部
        mKeyboardViewContainer = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.view_keyboard, null);
        //获取键盘
        mKeyboardView = mKeyboardViewContainer.findViewById(R.id.keyboard_view);

        // Full width and natural height, pinned by bottom gravity to the bottom edge of the
        // content FrameLayout.
        mKeyboardViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mKeyboardViewLayoutParams.gravity = Gravity.BOTTOM;
    }

    public void setInputView(CodeInput input) {
        this.input = input;
        // handleSpecialKey returns false, so after every code has gone to setNum the base onKey
        // still checks for the hide-keyboard code; the hide key therefore reaches setNum and also
        // closes the keyboard.
        final PasswordNumBaseKeyboard priceKeyboard = new PasswordNumBaseKeyboard(mContext, R.xml.password_num_keyboard) {

            @Override
            public boolean handleSpecialKey(View etCurrent, int primaryCode) {
                PasswordKeyboardManager.this.input.setNum(primaryCode);
                return false;
            }
        };

        input.setKeyboardListener(new CodeInput.KeyboardListener() {
            @Override
            public void showKeyboard(CodeInput view) {
                PasswordKeyboardManager.this.showKeyboard(view, priceKeyboard);
            }

            @Override
            public void hideKeyboard(CodeInput view) {
                PasswordKeyboardManager.this.hideSoftKeyboard(view);
            }
        });
    }

    /**
     * Binding happens on every show, so the view's tag always holds the keyboard passed most
     * recently; without a style, PasswordNumKeyboardView would fall back to plain drawing.
     */
    public void showKeyboard(View view, PasswordNumBaseKeyboard keyboard) {
        //为EditText绑定Keyboard
        view.setTag(R.id.edittext_bind_keyboard, keyboard);
        //如果没有设置样式，把默认的样式绑定
        if (keyboard.getCustomKeyStyle() == null) {
            keyboard.setCustomKeyStyle(defaultCustomKeyStyle);
        }

        showSoftKeyboard(view);
    }

    /**
     * 获取EditText绑定的键盘
     * @param view      EditText
     * @return          EditText绑定的键盘
     */
    private PasswordNumBaseKeyboard getKeyboard(View view) {
        Object keyboard = view.getTag(R.id.edittext_bind_keyboard);
        // Returns null both when no keyboard was bound and when the tag holds some other type;
        // showSoftKeyboard then logs and shows nothing.
        return keyboard != null && keyboard instanceof PasswordNumBaseKeyboard ? (PasswordNumBaseKeyboard) keyboard : null;
    }

    /**
     * 刷新键盘
     * @param keyboard      要绑定的键盘
     */
    private void refreshKeyboard(PasswordNumBaseKeyboard keyboard) {
        mKeyboardView.setKeyboard(keyboard);
        mKeyboardView.setEnabled(true);
        mKeyboardView.setPreviewEnabled(false);
        // The keyboard is its own action listener, so key presses go to
        // PasswordNumBaseKeyboard.onKey.
        mKeyboardView.setOnKeyboardActionListener(keyboard);

        //获取键盘高度
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mKeyboardView.measure(measureSpec, measureSpec);
        mKeyboardHeight = mKeyboardView.getMeasuredHeight();
    }

    /**
     * 获取keyboardView
     * @return 键盘
     */
    public KeyboardView getKeyboardView() {
        return mKeyboardView;
    }

    /**
     * 设置要显示在键盘上面的view
     * @param showUnderView      要显示在键盘上面的view
     */
    public void setShowUnderView(View showUnderView) {
        this.mShowUnderView = showUnderView;
    }

    /**
     * 如果view显示的位置,被键盘挡住了返回键盘需要移动的距离,反之返回0
     *
     * @param view     EditText
     * @return         键盘需要移动的距离
     */
    private int getMoveHeight(View view) {
        // r.bottom is the bottom of the visible window area, and viewPosition is the screen y of
        // the view's bottom plus both paddings. Example: top 1500, height 100, paddings 10 and 10
        // give 1620.
        Rect r = new Rect();
        mRootView.getWindowVisibleDisplayFrame(r);
        int[] location = new int[2];
        //获取EditText的位置并垂直加上EditText本身的高度和上下PaddingTop
        view.getLocationOnScreen(location);
        int viewPosition = location[1] + view.getHeight() + view.getPaddingBottom() + view.getPaddingTop();
        //如果 键盘弹出位置 减去 键盘高度 小于0 则直接返回0
        if (viewPosition - mKeyboardHeight < 0) {
            return 0;
        }

        //如果不需要显示在键盘上的view不为空，使用
        if (mShowUnderView != null) {
            int[] location2 = new int[2];
            mShowUnderView.getLocationOnScreen(location2);
            //则使用垂直加上 不需要显示在键盘上的view 的高度和上下PaddingTop
            viewPosition = location2[1] + mShowUnderView.getHeight() + mShowUnderView.getPaddingBottom() + mShowUnderView.getPaddingTop();
        }

        // Example: viewPosition 1620, r.bottom 1920 and keyboard height 600 give 1620 - 1920 + 600
        // = 300 pixels to scroll; with viewPosition 1200 the result is -120, so 0 is returned.
        int moveHeight = viewPosition - r.bottom + mKeyboardHeight;

        if (moveHeight <= 0) {
            return 0;
        }

        return moveHeight;
    }

    /**
     * 焦点改变的监听
     * @param view          EditText
     * @param hasFocus      焦点状态
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Focus only shows or hides; a keyboard must already have been bound with showKeyboard, or
        // the show path logs an error and returns.
        if (hasFocus) {
            showSoftKeyboard(view);
        } else {
            hideSoftKeyboard(view);
        }
    }

    /**
     * 显示键盘
     * @param view       EditText
     */
    public void showSoftKeyboard(final View view) {
        PasswordNumBaseKeyboard keyboard = getKeyboard(view);
        if (keyboard == null) {
            Log.e(TAG, "The EditText no bind CustomBaseKeyboard!");//EditText没有绑定Keyboard
            return;
        }

        // The keyboard's onKey acts only while this view has focus.
        keyboard.setCurEditText(view);

        // A new listener replaces any earlier one, so the hide key always closes the keyboard for
        // the view shown most recently.
        keyboard.setListener(new PasswordNumBaseKeyboard.KeyboardListener() {
            @Override
            public void hideKeyboard() {
                PasswordKeyboardManager.this.hideSoftKeyboard(view);
                if (PasswordKeyboardManager.this.input != null) {
                    PasswordKeyboardManager.this.input.loseFocus();
                }
            }
        });

        // Must run before getMoveHeight, which needs the height measured here.
        refreshKeyboard(keyboard);

        //如果当前container布局已经添加进mRootView，移除自己重新插到底部
        if (mRootView.findViewById(R.id.layout_keyboard) != null) {
            mRootView.removeView(mKeyboardViewContainer);
        }
        mRootView.addView(mKeyboardViewContainer, mKeyboardViewLayoutParams);
        //底部弹出的动画
        mKeyboardViewContainer.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.down_to_up));

        //如果需要移动的高度超过0
        int moveHeight = getMoveHeight(view);
        if (moveHeight > 0) {
            mRootView.getChildAt(0).scrollBy(0, moveHeight);
        } else {
            moveHeight = 0;
        }
        //记录根布局被移动的高度
        Object prevTag = view.getTag(R.id.keyboard_view_move_height);
        if (prevTag != null) {
            moveHeight += (int) prevTag;
        }
        view.setTag(R.id.keyboard_view_move_height, moveHeight);
    }

    /**
     * 隐藏键盘
     * @param view   EditText
     */
    public void hideSoftKeyboard(View view) {
        // An absent tag counts as 0, so hiding a view that never scrolled only removes the
        // container.
        Object tag = view.getTag(R.id.keyboard_view_move_height);
        int moveHeight = tag != null ? (int) tag : 0;
        //如果有需要的话就返回根布局
        if (moveHeight > 0) {
            mRootView.getChildAt(0).scrollBy(0, -1 * moveHeight);
            // Reset to 0 so a second hide does not scroll back again.
            view.setTag(R.id.keyboard_view_move_height, 0);
        }

        //底部隐藏的动画
        mKeyboardViewContainer.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.up_to_hide));

        mRootView.removeView(mKeyboardViewContainer);
    }

    /**
     * 隐藏系统键盘
     * @param editText   EditText
     */
    public static void hideSystemSoftKeyboard(EditText editText) {
        // On API 11 and above, reflection turns off the system keyboard on focus while the input
        // type is kept; any failure is only printed, and the field keeps its default behaviour.
        // Older versions use TYPE_NULL instead.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }
    }
}
