package com.dradafen.iot.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * One step of adding a device, drawn as a dot: 0 waiting (grey), 1 running (blue), 2 failed (red),
 * 3 done (green).
 */
public class DeviceConfigStateView extends View {
    private static final int[] COLORS = {Color.LTGRAY, 0xFF2F80ED, Color.RED, 0xFF27AE60};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mState;

    public DeviceConfigStateView(Context context) {
        this(context, null);
    }

    public DeviceConfigStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
    }

    public void setConfigState(int state) {
        mState = state;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(COLORS[mState >= 0 && mState < COLORS.length ? mState : 0]);
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(r, getHeight() / 2f, r * 0.8f, mPaint);
    }
}
