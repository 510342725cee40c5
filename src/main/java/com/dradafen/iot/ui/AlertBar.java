package com.dradafen.iot.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A warning strip at the top of a page (e.g. the socket is overloaded); hidden until a message
 * is shown.
 */
public class AlertBar extends TextView {

    public AlertBar(Context context) {
        this(context, null);
    }

    public AlertBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFFFE8E6);
        setTextColor(Color.RED);
        setGravity(Gravity.CENTER);
        setPadding(16, 12, 16, 12);
        setVisibility(GONE);
    }

    public void showAlertMsg(String msg) {
        setText(msg);
        setVisibility(VISIBLE);
    }
}
