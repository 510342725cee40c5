/*
 * Hides the keyboard whenever the fragment is hidden, and offers a helper that focuses an EditText
 * and raises the keyboard, using the host activity stored by BaseFragment.
 */
package com.syvevan.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class BaseEditFragment extends BaseFragment {

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            hideInputKeyboard();
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideInputKeyboard() {
        // 隐藏键盘
        View v = mContext.getWindow().peekDecorView();
        // peekDecorView returns null before the window's decor exists; in that case nothing is
        // done.
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 打开键盘
     */
    public void showInputKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The cursor moves to the end of the current text. toggleSoftInput flips the keyboard
        // state, so calling this while the keyboard is already shown can hide it.
        editText.setSelection(editText.getText().toString().length());
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
