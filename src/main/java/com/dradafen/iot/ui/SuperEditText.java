/*
 * Builds one horizontal row in code: an EditText that takes the free width, then a code TextView
 * and a show/hide TextView, both hidden at first. The hint and input type come from the layout's
 * SuperEditText attributes. setInputType decides whether the show/hide control appears, and mLook
 * tracks whether a password is currently shown. Text changes in the inner field are relayed to a
 * single OnTextEditListener, which also hears each show/hide toggle.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradafen.iot.R;

/**
 * An input row: the edit field, then a "get code" button (shown once setTvCode or
 * setOnCodeClickListener is called) or, for passwords, a show/hide switch. The listener hears the
 * text changes and the switching of the password's visibility.
 */
public class SuperEditText extends LinearLayout {
    private final EditText mEdit;
    private final TextView mCode;
    private final TextView mEye;
    /**
     * True while a password is shown in clear; setInputType resets it to false whenever it sees a
     * password type.
     */
    private boolean mLook;
    /**
     * One listener only; setting another replaces it, and null stops the relays.
     */
    private OnTextEditListener mListener;

    public SuperEditText(Context context) {
        this(context, null);
    }

    public SuperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEdit = new EditText(context);
        mEdit.setSingleLine(true);
        // Width 0 with weight 1 makes the field fill whatever the two side views leave.
        addView(mEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mCode = new TextView(context);
        // grey while the countdown disables it
        mCode.setTextColor(new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}},
                new int[]{Color.GRAY, getResources().getColor(R.color.colorPrimary)}));
        mCode.setText(R.string.reg_page_hint_get_code);
        mCode.setPadding(16, 8, 16, 8);
        mCode.setVisibility(GONE);
        addView(mCode, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mEye = new TextView(context);
        mEye.setText(R.string.super_edit_show);
        mEye.setTextColor(Color.GRAY);
        mEye.setPadding(16, 8, 16, 8);
        mEye.setVisibility(GONE);
        mEye.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setPasswordVisible();
            }
        });
        addView(mEye, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Relays all three TextWatcher calls and checks the listener at call time, so a listener
        // set later still hears later edits.
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mListener != null) mListener.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mListener != null) mListener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) mListener.afterTextChanged(s);
            }
        });
        // Attributes are read last because setInputType needs mEdit and mEye to exist already.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperEditText);
        // With no hint attribute, getText gives null, which leaves the field without a hint.
        mEdit.setHint(a.getText(R.styleable.SuperEditText_android_hint));
        // Applied only when present, so a row without inputType keeps the EditText's default type
        // and no show/hide control.
        if (a.hasValue(R.styleable.SuperEditText_android_inputType)) {
            setInputType(a.getInt(R.styleable.SuperEditText_android_inputType, InputType.TYPE_CLASS_TEXT));
        }
        a.recycle();
    }

    /**
     * The text as typed.
     */
    public String getEditText() {
        return mEdit.getText().toString();
    }

    public void setEditText(String text) {
        mEdit.setText(text);
    }

    public EditText getEdContent() {
        return mEdit;
    }

    public void setEditTextHint(String hint) {
        mEdit.setHint(hint);
    }

    public void setEditTextMarginStartPx(int marginPx) {
        // The cast holds because the field was added with LinearLayout params in the constructor;
        // the params must be set back so the new margin takes effect in layout.
        LayoutParams params = (LayoutParams) mEdit.getLayoutParams();
        params.setMarginStart(marginPx);
        mEdit.setLayoutParams(params);
    }

    public void setInputFilter(int maxLength) {
        // E.g. 20 limits input to 20 characters.
        setInputFilter(new InputFilter.LengthFilter(maxLength));
    }

    public void setInputFilter(InputFilter filter) {
        // Replaces every earlier filter, including a previous length limit, because the new array
        // holds only this one.
        mEdit.setFilters(new InputFilter[]{filter});
    }

    /**
     * A password type shows the show/hide switch and starts hidden.
     */
    public void setInputType(int type) {
        mEdit.setInputType(type);
        // Splits the type into class and variation bits; e.g. TYPE_CLASS_TEXT |
        // TYPE_TEXT_VARIATION_PASSWORD (0x81) gives class 0x1 and variation 0x80, so it counts as
        // a password, while a visible-password variation does not.
        int variation = type & InputType.TYPE_MASK_VARIATION;
        int inputClass = type & InputType.TYPE_MASK_CLASS;
        boolean password = (inputClass == InputType.TYPE_CLASS_TEXT && variation == InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || (inputClass == InputType.TYPE_CLASS_NUMBER && variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        mEye.setVisibility(password ? VISIBLE : GONE);
        // Only a password type resets mLook to hidden and masks the text; other types leave mLook
        // unchanged.
        if (password) {
            mLook = false;
            mEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Puts the cursor after the text.
     */
    public void setSelection() {
        mEdit.setSelection(mEdit.getText().length());
    }

    /**
     * Whether the password is shown in clear.
     */
    public boolean isLook() {
        return mLook;
    }

    /**
     * Switches the password between shown and hidden.
     */
    public void setPasswordVisible() {
        // Flips first, so the transformation, the eye's state and label, and the listener all see
        // the new value.
        mLook = !mLook;
        mEdit.setTransformationMethod(mLook ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Puts the cursor back after the text once the transformation has been swapped.
        setSelection();
        // The selected state lets a selector on the eye follow mLook, true while the text is
        // shown.
        mEye.setSelected(mLook);
        mEye.setText(mLook ? R.string.super_edit_hide : R.string.super_edit_show);
        // The listener gets the new state: true when the password is now shown in clear.
        if (mListener != null) mListener.onTextVisibleChanged(mLook);
    }

    /**
     * Whether the code button can be pressed (false while its countdown runs).
     */
    public void setEnable(boolean enable) {
        mCode.setEnabled(enable);
    }

    /**
     * Shows the code button and sets its label and enabled state in one call, e.g. a countdown
     * label with false while waiting.
     */
    public void setTvCode(String text, boolean enabled) {
        mCode.setVisibility(VISIBLE);
        mCode.setText(text);
        // Disabled turns the label grey through the ColorStateList set in the constructor; enabled
        // uses colorPrimary.
        mCode.setEnabled(enabled);
    }

    public void setOnCodeClickListener(OnClickListener listener) {
        // Attaching a click listener alone makes the button visible; without setTvCode it keeps
        // the default get-code label.
        mCode.setVisibility(VISIBLE);
        mCode.setOnClickListener(listener);
    }

    public void setOnTextEditListener(OnTextEditListener listener) {
        mListener = listener;
    }

    /**
     * All four methods must be implemented; the first three are called from the inner field's
     * TextWatcher with its arguments unchanged.
     */
    public interface OnTextEditListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);

        void onTextVisibleChanged(boolean visible);
    }
}
