/*
 * Adds nothing to SuperPasswordEditText. Both constructors pass straight through, the one-argument
 * form with null attributes, so it behaves exactly like its parent.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The password field of the router pages.
 */
public class SuperPasswordEditText2 extends SuperPasswordEditText {

    public SuperPasswordEditText2(Context context) {
        this(context, null);
    }

    public SuperPasswordEditText2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
