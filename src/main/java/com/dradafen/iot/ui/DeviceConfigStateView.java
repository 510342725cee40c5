/*
 * Paints a dot coloured by the state set through setConfigState, with the layout's text to its
 * right. The text is read once in the constructor and is final, so only the state can change
 * afterwards; each state change redraws.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * One step of adding a device, drawn as a dot: 0 waiting (grey), 1 running (blue), 2 failed (red),
 * 3 done (green); the step's words (the layout's android:text) beside it.
 */
public class DeviceConfigStateView extends View {
    /**
     * Indexed by state number, so the order here is the state order: grey, blue, red, green.
     */
    private static final int[] COLORS = {Color.LTGRAY, 0xFF2F80ED, Color.RED, 0xFF27AE60};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final CharSequence mText;
    private int mState;

    public DeviceConfigStateView(Context context) {
        this(context, null);
    }

    public DeviceConfigStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 24 dp minimum height keeps room for the dot and a 14 sp line even when the layout
        // wraps content.
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // Reads only android:text from the layout; the array is recycled straight after, as
        // TypedArray requires.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mText = a.getText(0);
        a.recycle();
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setConfigState(int state) {
        mState = state;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Out-of-range states, e.g. -1 or 4, fall back to the grey of index 0.
        mPaint.setColor(COLORS[mState >= 0 && mState < COLORS.length ? mState : 0]);
        float r = Math.min(getWidth(), getHeight()) / 2f;
        // The dot is centred at x = r, so it sits against the left edge; its radius is 80% of half
        // the smaller side.
        canvas.drawCircle(r, getHeight() / 2f, r * 0.8f, mPaint);
        if (mText != null) {
            Paint.FontMetrics m = mTextPaint.getFontMetrics();
            // The text starts at 3r, a full radius clear of the dot's box, and its baseline is
            // moved by -(ascent + descent) / 2 to centre the glyphs; e.g. a 48 px tall view gives
            // r = 24 and text starting at x = 72.
            canvas.drawText(mText.toString(), 3 * r, getHeight() / 2f - (m.ascent + m.descent) / 2, mTextPaint);
        }
    }
}
