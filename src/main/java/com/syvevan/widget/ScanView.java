/*
 * Draws a centred scan animation: a static background bitmap, a bitmap rotated about its own
 * centre, and either a percentage label or a gateway icon on top. startScan launches a worker
 * thread that steps the rotation angle and percentage every 25 ms and calls postInvalidate so
 * onDraw repaints with the new values. The volatile isScanning flag and scanThread reference are
 * shared by the UI and worker threads; stopScan, onDetachedFromWindow and natural completion each
 * end the loop by clearing the flag. On completion the worker also posts a StopScanEvent on the
 * default EventBus.
 */
package com.syvevan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dradafen.iot.R;
import com.syvevan.event.StopScanEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 类 描 述 ：扫描界面转圈效果
 */
public class ScanView extends View {
    private Paint mPaint;
    private Context mContext;
    /**
     * Read by the worker on every step; clearing it makes the loop exit at its next check.
     */
    private volatile boolean isScanning = false; // 是否处于扫描状态
    /**
     * Holds the most recently started worker, so an older worker can tell it has been replaced and
     * stop.
     */
    private volatile Thread scanThread;
    /**
     * Chooses the gateway layout in onDraw; the three gateway bitmaps are decoded only when
     * setScanGateway(true) is called.
     */
    private boolean isScanGateway = false; // 是否扫描网关

    /**
     * In sp; init converts it to pixels for the paint's text size.
     */
    private int textSize = 20;
    /**
     * Ranges 0 to 100, written by the worker as step / 8.
     */
    private int percent = 0;
    /**
     * Angle in degrees, 0 to 357 in steps of 3.
     */
    private int rotation;

    private Bitmap scanBack;
    private Bitmap scanCircle;

    private Bitmap gatewayCircle;
    private Bitmap gatewayIcon;
    private Bitmap gatewayRotate;

    public ScanView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    // 初始化画笔
    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStyle(Paint.Style.FILL);
        // Converts 20 sp to pixels using the screen metrics, so the label scales with the user's
        // font setting.
        mPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, mContext.getResources().getDisplayMetrics()));
        mPaint.setStrokeWidth(2); // 画笔宽度
        mPaint.setColor(Color.WHITE); // 初始颜色
        // Centre alignment makes the x passed to drawText the horizontal middle of the text.
        mPaint.setTextAlign(Paint.Align.CENTER);

        scanBack = BitmapFactory.decodeResource(getResources(), R.drawable.bg_scan_circle_back);
        scanCircle = BitmapFactory.decodeResource(getResources(), R.drawable.bg_scan_circle);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // 绘制情况
    @Override
    protected void onDraw(Canvas canvas) {
        if (isScanGateway) {
            // Each bitmap is offset by half the leftover space, so all layers share the view's
            // centre.
            int widthSpace = (getWidth() - gatewayCircle.getWidth()) / 2;
            int heightSpace = (getHeight() - gatewayCircle.getHeight()) / 2;
            canvas.drawBitmap(gatewayCircle, widthSpace, heightSpace, mPaint);

            int rotateWidthSpace = (getWidth() - gatewayRotate.getWidth()) / 2;
            int rotateHeightSpace = (getHeight() - gatewayRotate.getHeight()) / 2;
            drawRotateBitmap(canvas, mPaint, gatewayRotate, rotation, rotateWidthSpace, rotateHeightSpace);

            int iconWidthSpace = (getWidth() - gatewayIcon.getWidth()) / 2;
            int iconHeightSpace = (getHeight() - gatewayIcon.getHeight()) / 2;
            canvas.drawBitmap(gatewayIcon, iconWidthSpace, iconHeightSpace, mPaint);
        } else {
            int widthSpace = (getWidth() - scanBack.getWidth()) / 2;
            int heightSpace = (getHeight() - scanBack.getHeight()) / 2;
            canvas.drawBitmap(scanBack, widthSpace, heightSpace, mPaint);

            int rotateWidthSpace = (getWidth() - scanCircle.getWidth()) / 2;
            int rotateHeightSpace = (getHeight() - scanCircle.getHeight()) / 2;
            drawRotateBitmap(canvas, mPaint, scanCircle, rotation, rotateWidthSpace, rotateHeightSpace);

            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            float top = fontMetrics.ascent; // 基线到字体上边框的距离
            float bottom = fontMetrics.descent;// 基线到字体下边框的距离

            // Ascent is negative, so (height - descent - ascent) / 2 places the baseline to centre
            // the glyphs vertically: height 200, ascent -40, descent 10 gives baseline 115, and
            // text spanning 75 to 125 centred on 100.
            canvas.drawText(percent + "%", getWidth() / 2, (getHeight() - bottom - top) / 2, mPaint);
        }

        super.onDraw(canvas);
    }

    public void setScanGateway(boolean isScanGateway) {
        this.isScanGateway = isScanGateway;

        if (isScanGateway) {
            gatewayIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_add_gateway);
            gatewayCircle = BitmapFactory.decodeResource(getResources(), R.drawable.bg_circle_gateway);
            gatewayRotate = BitmapFactory.decodeResource(getResources(), R.drawable.bg_rotate_gateway);

        }

    }

    // 线程
    private Runnable runnable = new Runnable() {
        // 801 steps of 25 ms take about 20 s; at 3 degrees a step the ring turns once every 120
        // steps (3 s). percent uses integer division, so step 7 shows 0 and step 800 shows 100.
        public void run() {
            int count = 800;
            for (int i = 0; i <= count; i++) {
                // The thread-identity check stops an old worker left running when stop and start
                // are called in quick succession.
                if (!isScanning || scanThread != Thread.currentThread())
                    break;
                rotation += 3;
                if (rotation >= 360) {
                    rotation = 0;
                }
                percent = i / 8;

                try {
                    Thread.sleep(25);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Only the worker still current when it reaches the last step ends the scan and
                // posts the event.
                if (i == count && scanThread == Thread.currentThread()) {
                    isScanning = false;
                    EventBus.getDefault().post(new StopScanEvent());
                }
                // 重新绘制
                postInvalidate();
            }
        }
    };

    /**
     * 开始扫描
     */
    public void startScan() {
        // Ignored while a scan is running, so two calls start only one worker.
        if (!isScanning) {
            isScanning = true;
            scanThread = new Thread(runnable);
            scanThread.start();
        }
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        // Only clears the flag; the worker notices after its current sleep, up to about 25 ms
        // later.
        if (isScanning)
            isScanning = false;
    }

    /**
     * Moves the bitmap centre to the origin, rotates, then shifts it so its top-left lands at (x,
     * y): a 100-pixel-wide bitmap with x = 50 rotates about x = 100.
     */
    private void drawRotateBitmap(Canvas canvas, Paint paint, Bitmap bitmap, float rotateAngle, float x, float y) {
        Matrix matrix = new Matrix();// 矩阵，
        int offsetX = bitmap.getWidth() / 2;
        int offsetY = bitmap.getHeight() / 2;
        matrix.postTranslate(-offsetX, -offsetY);// 平移，将图片原点从左上角移到中心
        matrix.postRotate(rotateAngle);
        matrix.postTranslate(x + offsetX, y + offsetY);// 位移，将图片原点恢复到左上角

        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the worker so it does not keep posting redraws for a detached view.
        isScanning = false;
    }

}
