package com.dradafen.iot.common;

import android.text.InputFilter;

/**
 * Limits a name field to the given number of characters.
 */
public class CustomInputFilter extends InputFilter.LengthFilter {

    public CustomInputFilter(int max) {
        super(max);
    }
}
