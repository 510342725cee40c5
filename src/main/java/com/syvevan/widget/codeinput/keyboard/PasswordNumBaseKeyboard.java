/*
 * Base class for the password number pad: it is both the Keyboard layout and its own KeyboardView
 * action listener. PasswordKeyboardManager sets the focused view and a hide listener before each
 * show. onKey acts only while that view has focus. It first offers the code to the subclass's
 * handleSpecialKey, and if that returns false and the code equals the keycode_hide_keyboard
 * integer resource, it calls the listener. CustomKeyStyle supplies per-key drawing overrides that
 * PasswordNumKeyboardView reads, and SimpleCustomKeyStyle is the ready-made one. The other
 * listener callbacks do nothing.
 */
package com.syvevan.widget.codeinput.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;

import com.dradafen.iot.R;

/**
 * Keyboard公共基类
 */

public abstract class PasswordNumBaseKeyboard extends Keyboard implements KeyboardView.OnKeyboardActionListener {
    /** 样式代理 */
    protected CustomKeyStyle customKeyStyle;
    /** 获取焦点的EditText */
    protected View etCurrent;

    /**
     * May be null; hideKeyboard then does nothing.
     */
    private KeyboardListener listener;

    public PasswordNumBaseKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    public PasswordNumBaseKeyboard(Context context, int xmlLayoutResId, int modeId, int width, int height) {
        super(context, xmlLayoutResId, modeId, width, height);
    }

    public PasswordNumBaseKeyboard(Context context, int xmlLayoutResId, int modeId) {
        super(context, xmlLayoutResId, modeId);
    }

    public PasswordNumBaseKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding) {
        super(context, layoutTemplateResId, characters, columns, horizontalPadding);
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * 获取int类型的resId
     * @param resId     资源id
     * @return code
     */
    protected int getKeyCode(int resId) {
        // Key codes are integer resources resolved through the focused view's context; with no
        // view the result is Integer.MIN_VALUE, which onKey compares against primaryCode.
        return etCurrent != null ? etCurrent.getContext().getResources().getInteger(resId) : Integer.MIN_VALUE;
    }

    /**
     * 设置当前EditText
     * @param editText      获取焦点的EditText
     */
    public void setCurEditText(View editText) {
        this.etCurrent = editText;
    }

    /**
     * 获取当前EditText
     * @return  获取焦点的EditText
     */
    public View getCurText() {
        return etCurrent;
    }

    /**
     * 获取Keyboard样式代理
     * @return Keyboard样式代理
     */
    public CustomKeyStyle getCustomKeyStyle() {
        return customKeyStyle;
    }

    /**
     * 设置Keyboard样式代理
     * @param customKeyStyle 样式代理
     */
    public void setCustomKeyStyle(CustomKeyStyle customKeyStyle) {
        this.customKeyStyle = customKeyStyle;
    }

    /**
     * 处理点击键盘事件
     * @param primaryCode       点击得功能键
     * @param keyCodes          关联信息与功能code
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (etCurrent != null && etCurrent.hasFocus()) {
            // The && short-circuits: when handleSpecialKey returns true, the hide check is
            // skipped. The manager's subclass always returns false, so its hide key both reaches
            // the input and closes the keyboard.
            if (!handleSpecialKey(etCurrent, primaryCode) && primaryCode == getKeyCode(R.integer.keycode_hide_keyboard)) {    //隐藏键盘
                hideKeyboard();
            }
        }
    }

    /**
     * Public, so the listener can also be triggered without a key press; nothing happens until
     * setListener has been called.
     */
    public void hideKeyboard() {
        if (listener != null) {
            listener.hideKeyboard();
        }
    }

    /**
     * 交给子类处理获取焦点的EidtText的其他事件
     * 例如数字键盘除了key隐藏需要单独出来处理key删除和点击键盘上面024的事件
     * @param focusview         获取焦点的EditText
     * @param primaryCode       点击到的key的编码
     * @return 是否处理完成
     */
    public abstract boolean handleSpecialKey(View focusview, int primaryCode);

    @Override
    public void onPress(int primaryCode) {}

    @Override
    public void onRelease(int primaryCode) {}

    @Override
    public void onText(CharSequence text) {}

    @Override
    public void swipeLeft() {}

    @Override
    public void swipeRight() {}

    @Override
    public void swipeDown() {}

    @Override
    public void swipeUp() {}

    /**
     * 默认实现的一个样式代理
     */
    public static class SimpleCustomKeyStyle implements CustomKeyStyle {

        @Override
        public Drawable getKeyBackground(Key key, View view) {
            // The key's iconPreview drawable is used as its background; when a key has none this
            // returns null, and the view falls back to its own key background or to transparent.
            return key.iconPreview;
        }

        @Override
        public Float getKeyTextSize(Key key, View view) {
            // Every key gets the same size; getDimension converts the resource to pixels.
            return view.getContext().getResources().getDimension(R.dimen.text_size_large);
        }

        @Override
        public Integer getKeyTextColor(Key key, View view) {
            // Every key is drawn in the same colour.
            return view.getContext().getResources().getColor(R.color.text_color_black);
        }

        @Override
        public CharSequence getKeyLabel(Key key, View view) {
            // Returns the key's own label, which may be null; the view then draws key.icon
            // instead.
            return key.label;
        }

        /**
         * Helpers for subclasses that resolve resources through a given context, returning
         * Integer.MIN_VALUE or null when the context is null.
         */
        protected int getKeyCode(Context context, int resId) {
            return context != null ? context.getResources().getInteger(resId) : Integer.MIN_VALUE;
        }

        protected Drawable getDrawable(Context context, int resId) {
            return context != null ? context.getResources().getDrawable(resId) : null;
        }
    }

    /**
     * 键盘样式代理
     */
    public interface CustomKeyStyle {
        /**
         * 返回指定key的背景
         * 如果返回null，使用系统的背景
         *
         * @param key   指定key
         * @param view  当前获取焦点的EditText
         * @return 指定key的背景
         */
        Drawable getKeyBackground(Key key, View view);

        /**
         * 返回指定key的文本大小
         * 如果返回null，使用系统默认设置
         *
         * @param key   指定key
         * @param view  当前获取焦点的EditText
         * @return 指定key的文本大小
         */
        Float getKeyTextSize(Key key, View view);

        /**
         * 返回指定key的文本颜色
         *
         * @param key   指定key
         * @param view  当前获取焦点的EditText
         * @return 指定key的文本颜色
         */
        Integer getKeyTextColor(Key key, View view);

        /**
         * 返回指定key显示的文本
         * 如果返回null，使用key.label
         * 如果key.label还是为null，使用key.icon作为图标绘制
         *
         * @param key   指定key
         * @param view  当前获取焦点的EditText
         * @return 指定key显示的文本
         */
        CharSequence getKeyLabel(Key key, View view);
    }

    /**
     * The single callback used to close the keyboard; PasswordKeyboardManager installs one per
     * show that hides the container and clears the input's focus.
     */
    public interface KeyboardListener {
        void hideKeyboard();
    }
}
