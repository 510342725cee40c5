/*
 * Sets the input type to text with the password variation, so the typed characters are masked. The
 * one-argument constructor passes null attributes to the two-argument one.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * A password field with its show/hide switch.
 */
public class SuperPasswordEditText extends SuperEditText {

    public SuperPasswordEditText(Context context) {
        this(context, null);
    }

    public SuperPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super(...), so it replaces whatever input type the parent constructor applied.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
