/*
 * Draws a strip of three fixed bitmaps, mBluetooth at the left, mPhone centred and mGPS at the
 * right, with a group of three dots between each pair; one of the six dots is drawn large.
 * startCheck launches a background thread that moves the large dot every 200 ms and requests a
 * redraw. stopCheck clears isChecking so the thread leaves its loop. index is the shared dot
 * position, written by that thread and read by onDraw.
 */
package com.syvevan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.dradafen.iot.R;

public class CheckView extends View {

    private Paint mPaint;

    private Bitmap mBluetooth;
    private Bitmap mPhone;
    private Bitmap mGPS;

    private Bitmap mPoint50;
    private Bitmap mPoint100;

    private boolean isChecking = false;
    private int index = 0;
    private volatile Thread mThread;


    public CheckView(Context context) {
        super(context);
        init();
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        // The second setStyle overrides the first, so FILL is in effect; the paint is only used to
        // draw bitmaps.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(2.0f);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);

        mBluetooth = BitmapFactory.decodeResource(getResources(), R.drawable.ic_detection_bluetooth);
        mPhone = BitmapFactory.decodeResource(getResources(), R.drawable.ic_detection_phone);
        mGPS = BitmapFactory.decodeResource(getResources(), R.drawable.ic_detection_gps);

        mPoint50 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_detection_point50);
        mPoint100 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_detection_point100);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Without an exact width, the view asks for all three icons, six dot widths and 96dp of
        // gaps; without an exact height, it asks for the mPhone bitmap's height.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = mBluetooth.getWidth() + mPhone.getWidth() + mGPS.getWidth() + 6 * mPoint50.getWidth() + SizeUtils.dp2px(96);
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = mPhone.getHeight();
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The dots are centred vertically, and the left group centres on a quarter of the width.
        // For example, a width of 540 and a 12 px dot give point50Left = 135 - 6 = 129. If 2dp is
        // 4 px, pointPadding is 16, so the left dots sit at 113, 129 and 145.
        int point50Top = (getHeight() - mPoint50.getHeight()) / 2;
        int point50Left = getWidth() / 4 - mPoint50.getWidth() / 2;

        int pointPadding = mPoint50.getWidth() + SizeUtils.dp2px(2);

        canvas.drawBitmap(mBluetooth, 0, 0, mPaint);
        canvas.drawBitmap(mPhone, (getWidth() - mPhone.getWidth()) / 2, 0, mPaint);
        canvas.drawBitmap(mGPS, getWidth() - mGPS.getWidth(), 0, mPaint);

        // The dot whose position equals index uses mPoint100 and the rest use mPoint50; indexes 0
        // to 2 are the left group and 3 to 5 the right.
        if (index == 0) {
            canvas.drawBitmap(mPoint100, point50Left - pointPadding, point50Top, mPaint);
        } else {
            canvas.drawBitmap(mPoint50, point50Left - pointPadding, point50Top, mPaint);
        }
        if (index == 1) {
            canvas.drawBitmap(mPoint100, point50Left, point50Top, mPaint);
        } else {
            canvas.drawBitmap(mPoint50, point50Left, point50Top, mPaint);
        }
        if (index == 2) {
            canvas.drawBitmap(mPoint100, point50Left + pointPadding, point50Top, mPaint);
        } else {
            canvas.drawBitmap(mPoint50, point50Left + pointPadding, point50Top, mPaint);
        }

        if (index == 3) {
            // The right group is placed from point50Left + getWidth() / 2, e.g. 399 with the numbers above.
            canvas.drawBitmap(mPoint100, point50Left + getWidth() / 2 - pointPadding, point50Top, mPaint);
        } else {
            canvas.drawBitmap(mPoint50, point50Left + getWidth() / 2 - pointPadding, point50Top, mPaint);
        }
        if (index == 4) {
            canvas.drawBitmap(mPoint100, point50Left + getWidth() / 2, point50Top, mPaint);
        } else {
            canvas.drawBitmap(mPoint50, point50Left + getWidth() / 2, point50Top, mPaint);
        }
        if (index == 5) {
            canvas.drawBitmap(mPoint100, point50Left + getWidth() / 2 + pointPadding, point50Top, mPaint);
        } else {
            canvas.drawBitmap(mPoint50, point50Left + getWidth() / 2 + pointPadding, point50Top, mPaint);
        }

        super.onDraw(canvas);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The identity test makes a thread that startCheck has replaced after a stop leave its
            // loop, instead of advancing index alongside the new thread.
            while (isChecking && Thread.currentThread() == mThread) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Rechecked after the sleep because mThread may have been replaced while this
                // thread slept.
                if (Thread.currentThread() != mThread) {
                    break;
                }
                // index is written here on the background thread and read by onDraw on the UI
                // thread.
                index++;
                // index cycles from 0 to 5; for example, 5 becomes 6 and wraps back to 0.
                if (index > 5) {
                    index = 0;
                }
                // postInvalidate is needed because this runs off the UI thread.
                postInvalidate();
            }
        }
    };

    public void startCheck() {
        // Calling startCheck again while running does nothing, so each start-stop cycle starts one
        // thread.
        if (!isChecking) {
            isChecking = true;
            mThread = new Thread(runnable);
            mThread.start();
        }
    }

    /**
     * Only clears the flag. A thread in the middle of its sleep still advances index and requests
     * one redraw before the loop test ends it.
     */
    public void stopCheck() {
        if (isChecking) {
            isChecking = false;
        }
    }

    public boolean isChecking() {
        return isChecking;
    }
}
