/*
 * Draws a gateway icon centred in the left half, a lock icon at the mirrored spot in the right
 * half, an animated level-list drawable between them, and a status line near the bottom. The view
 * is its own Runnable. startBinding posts it, and each run moves the drawable level one step,
 * redraws and schedules the next step. stopBinding, finishBinding and detaching from the window
 * remove the pending step and so end the loop.
 */
package com.syvevan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.LevelListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dradafen.iot.R;

public class GatewayBindingView extends View implements Runnable {

    /**
     * Delay in milliseconds between two level steps; a larger value gives a slower animation.
     */
    private static final long ANIMATION_SPEED = 200;

    private Context mContext;

    private Paint mPaint;
    private Bitmap gatewayBitmap;

    private Bitmap lockBitmap;

    private LevelListDrawable bindingDrawable;

    /**
     * Current drawable level. With the rules in run it sweeps 1,2,3,4,5 and then 4,3,2,1, and
     * repeats.
     */
    private int level = 1;

    private boolean increasing = true;

    private String statusText = "";

    public GatewayBindingView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public GatewayBindingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public GatewayBindingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // init paint
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        // This second setStyle call replaces the STROKE set just above, so the paint fills.
        mPaint.setStyle(Paint.Style.FILL);
        // Converts 14sp to pixels for this display and truncates the result to an int.
        mPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                mContext.getResources().getDisplayMetrics()));
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);

        gatewayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_gateway_binding);
        lockBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_lock_binding);

        // The cast needs the resource to be a level-list drawable; otherwise it throws
        // ClassCastException.
        bindingDrawable = (LevelListDrawable) getResources().getDrawable(R.drawable.scan_gateway_binding);
        bindingDrawable.setLevel(level);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Centres the icon in the left half. With width 400 and an icon 60 wide, x is (200 - 60) /
        // 2 = 70.
        int gatewayX = ((getWidth() / 2) - gatewayBitmap.getWidth()) / 2;
        // Centres the icon vertically, then lifts it 24dp so it sits above the status text.
        int gatewayY = ((getHeight() - gatewayBitmap.getHeight()) / 2) - dp2px(24f);
        canvas.drawBitmap(gatewayBitmap, gatewayX, gatewayY, mPaint);


        // Mirrors gatewayX from the right edge. With width 400, x 70 and a lock 60 wide, x is 270,
        // which centres the lock in the right half.
        int lockX = getWidth() - gatewayX - lockBitmap.getWidth();
        int lockY = gatewayY;
        canvas.drawBitmap(lockBitmap, lockX, lockY, mPaint);


        // The 132 by 54 box is in raw pixels, not dp. It is centred and lifted by the same 24dp as
        // the icons.
        int bindingLeft = (getWidth() - 132) / 2;
        int bindingTop = ((getHeight() - 54) / 2) - dp2px(24f);
        int bindingRight = (getWidth() + 132) / 2;
        int bindingBottom = ((getHeight() + 54) / 2) - dp2px(24f);
        bindingDrawable.setBounds(bindingLeft, bindingTop, bindingRight, bindingBottom);
        bindingDrawable.draw(canvas);

        // Text align is CENTER, so x is the midpoint. y is the text baseline, 36dp above the
        // bottom.
        canvas.drawText(statusText, getWidth() / 2, getHeight() - dp2px(36f), mPaint);

        super.onDraw(canvas);
    }

    /**
     * The first run steps the level and invalidates, so the new text appears with the first frame
     * of the animation.
     */
    public void startBinding() {
        statusText = "正在绑定，请稍候...";
        post(this);
    }

    public void stopBinding() {
        // Dropping the pending step freezes the drawable at its current level. postInvalidate then
        // shows the new text.
        removeCallbacks(this);
        statusText = "绑定已停止";
        postInvalidate();
    }

    public void finishBinding() {
        removeCallbacks(this);
        statusText = "绑定已完成";
        postInvalidate();
    }

    @Override
    public void run() {
        if (increasing) {
            level++;

            // Turns at 5: the step from 4 to 5 sets the flag, so the next run goes back to 4.
            if (level > 4) {
                increasing = false;
            }
        } else {
            level--;

            // Turns at 1: the step from 2 to 1 sets the flag, so the next run goes up to 2.
            if (level < 2) {
                increasing = true;
            }
        }
        bindingDrawable.setLevel(level);
        postInvalidate();
        // Reschedules itself, so the loop keeps running until removeCallbacks drops it.
        postDelayed(this, ANIMATION_SPEED);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(this);
    }

    private int dp2px(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel. At density 2.75, 24dp gives
        // 66.0 + 0.5, which truncates to 66.
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }
}
