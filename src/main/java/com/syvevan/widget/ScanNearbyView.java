/*
 * A frame Runnable reposts itself on the view's message queue while isScanning is set. Each frame
 * advances the shared mPhase and invalidates, and onDraw turns that phase into ring radii and
 * fading alpha. startScan starts the loop once, and stopScan or detaching from the window ends it
 * and leaves the rings drawn still and evenly spaced.
 */
package com.syvevan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar animation shown while nearby locks are scanned: rings spread from the centre until
 * stopScan is called.
 */
public class ScanNearbyView extends View {

    private static final int RINGS = 3;
    private static final long FRAME_MS = 40;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isScanning = false;
    private float mPhase;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            if (isScanning) {
                // The phase grows by 0.02 per 40 ms frame, so one sweep from centre to edge takes
                // 50 frames, about 2 s.
                mPhase = (mPhase + 0.02f) % 1f;
                invalidate();
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public ScanNearbyView(Context context) {
        this(context, null);
    }

    public ScanNearbyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanNearbyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        for (int i = 0; i < RINGS; i++) {
            // Rings are a third of a cycle apart. At phase 0.5, ring 2 sits at (0.5 + 0.667) % 1 =
            // 0.167 of the maximum radius. When stopped, the rings rest at 1/3, 2/3 and the full
            // radius.
            float fraction = isScanning ? (mPhase + i / (float) RINGS) % 1f : (i + 1) / (float) RINGS;
            // Alpha falls as a ring grows, so it fades out at the edge; still rings use a fixed
            // 96.
            mPaint.setAlpha(isScanning ? (int) (255 * (1 - fraction)) : 96);
            canvas.drawCircle(cx, cy, max * fraction, mPaint);
        }
    }

    public void startScan() {
        // The guard keeps a second start from posting a second Runnable, which would double the
        // frame rate.
        if (!isScanning) {
            isScanning = true;
            post(mFrame);
        }
    }

    public void stopScan() {
        isScanning = false;
        // Removing the pending frame stops the loop at once, and invalidate redraws the still
        // rings.
        removeCallbacks(mFrame);
        invalidate();
    }

    public boolean isScanning() {
        return isScanning;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScan();
    }
}
