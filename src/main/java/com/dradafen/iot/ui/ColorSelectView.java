/*
 * Draws a colour wheel and turns touches into colours with the same geometry. onDraw paints a hue
 * sweep, lays a white-to-transparent radial fade over it for saturation, and rings the current
 * mColor. onTouchEvent maps the finger to hue by angle and saturation by distance from the centre,
 * so a committed colour's marker lands where the finger lifted. On release the listener decides
 * whether the pick is kept; updateColor sets the marker directly.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour wheel: hue round the circle, saturation from the centre out. A touch picks the colour
 * under the finger and hands it to the listener; updateColor moves the marker to a colour.
 */
public class ColorSelectView extends View {
    private final Paint mWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorSelectListener mListener;
    /**
     * Only hue and saturation of this colour place the marker; its value (brightness) is ignored,
     * so dark colours plot where their full-bright version would.
     */
    private int mColor = Color.WHITE;

    public ColorSelectView(Context context) {
        this(context, null);
    }

    public ColorSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMarkerPaint.setStyle(Paint.Style.STROKE);
        mMarkerPaint.setStrokeWidth(4);
        mMarkerPaint.setColor(Color.DKGRAY);
    }

    public void setOnColorSelectListener(OnColorSelectListener listener) {
        mListener = listener;
    }

    public void updateColor(int color) {
        mColor = color;
        invalidate();
    }

    private float radius() {
        // Leaves an 8 px margin inside the smaller side; e.g. 200 by 300 px gives 100 - 8 = 92. A
        // view under 16 px gives zero or less, which both drawing and touch treat as nothing to
        // do.
        return Math.min(getWidth(), getHeight()) / 2f - 8;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        if (r <= 0) return;
        // Thirteen stops so the sweep closes on itself: hues 0, 330, 300 down to 30, then (360 -
        // 360) % 360 = 0 again. The hue falls clockwise on screen, i.e. rises counter-clockwise,
        // which matches the y-up angle used for the marker and for touches.
        int[] hues = new int[13];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{(360 - i * 30) % 360, 1f, 1f});
        }
        mWheelPaint.setShader(new SweepGradient(cx, cy, hues, null));
        canvas.drawCircle(cx, cy, r, mWheelPaint);
        // The white centre fading to transparent at the rim lowers saturation toward the middle,
        // which is the distance-over-radius rule the touch code assumes.
        mWheelPaint.setShader(new RadialGradient(cx, cy, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, r, mWheelPaint);
        float[] hsv = new float[3];
        Color.colorToHSV(mColor, hsv);
        // Angle is the hue and distance is saturation times r; y is subtracted because screen y
        // grows downward. E.g. pure green (hue 120, saturation 1) lands up and to the left, at 120
        // degrees on the rim.
        double angle = Math.toRadians(hsv[0]);
        float mx = cx + (float) (Math.cos(angle) * hsv[1] * r);
        float my = cy - (float) (Math.sin(angle) * hsv[1] * r);
        canvas.drawCircle(mx, my, 12, mMarkerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // dy is flipped so up is positive, matching the angle convention of onDraw.
        float dx = event.getX() - getWidth() / 2f, dy = getHeight() / 2f - event.getY();
        float r = radius();
        if (r <= 0) return false;
        // Distance over radius, capped at 1, so a touch outside the wheel still picks full
        // saturation on the rim.
        float saturation = (float) Math.min(1.0, Math.hypot(dx, dy) / r);
        // atan2 gives -180 to 180 degrees; adding 360 and taking the remainder maps it into 0 to
        // 360, e.g. -90 (straight down) becomes 270.
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        int color = Color.HSVToColor(new float[]{hue, saturation, 1f});
        // Every touch event is consumed, but only ACTION_UP commits. With no listener the colour
        // is always taken; otherwise it is taken only when the listener returns true.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mListener == null || mListener.onColorSelected(color)) updateColor(color);
        }
        return true;
    }

    public interface OnColorSelectListener {
        /**
         * True when the colour is taken.
         */
        boolean onColorSelected(int color);
    }
}
