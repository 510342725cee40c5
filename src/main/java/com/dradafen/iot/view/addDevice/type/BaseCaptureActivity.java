/*
 * Runs a QR scan page's camera around the page's lifecycle and the preview surface's lifecycle.
 * onResume opens the camera at once if the surface already exists, or else waits for
 * surfaceCreated; hasSurface records which case holds and is reset by surfaceDestroyed. onPause
 * closes the camera each time. When a code is decoded, onResult stops the preview and passes the
 * result to the subclass through dealDecode; the preview stays stopped until reScan restarts it.
 */
package com.dradafen.iot.view.addDevice.type;

import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dradafen.iot.view.base.BaseActionActivity;
import com.google.zxing1.Result;
import com.google.zxing1.client.android.camera.CameraManager;
import com.google.zxing1.listener.ResultListener;

/**
 * The base of the QR scanner page: it opens the camera on the page's preview surface while the
 * page is in front and hands each decoded code to dealDecode; reScan looks for the next code.
 */
public abstract class BaseCaptureActivity extends BaseActionActivity implements SurfaceHolder.Callback, ResultListener {
    /**
     * Created on first use by getCameraManager, which onResume calls, so it is set by the time
     * onPause or openCamera use it.
     */
    protected CameraManager cameraManager;
    /**
     * True between surfaceCreated and surfaceDestroyed. It decides whether onResume can open the
     * camera straight away or must wait for the surface.
     */
    private boolean hasSurface;
    /**
     * Created lazily on the first beep and kept for later beeps. It is released in onDestroy.
     */
    private ToneGenerator toneGenerator;

    public abstract SurfaceView getSurfaceView();

    public abstract void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    public abstract void setBitmap(Bitmap bitmap);

    public CameraManager getCameraManager() {
        if (cameraManager == null) cameraManager = new CameraManager(getApplicationContext());
        return cameraManager;
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume so the manager already exists for any code reached from the
        // base class's resume.
        getCameraManager();
        super.onResume();
        SurfaceHolder holder = getSurfaceView().getHolder();
        if (hasSurface) {
            openCamera(holder);
        } else {
            // With no surface yet, the camera is opened later, in surfaceCreated.
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        cameraManager.closeDriver();
        // If the surface still exists, the callback stays registered so that surfaceDestroyed can
        // still clear hasSurface.
        if (!hasSurface) getSurfaceView().getHolder().removeCallback(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
        super.onDestroy();
    }

    private void openCamera(SurfaceHolder holder) {
        // Opening a camera that is already open is skipped, so reaching this from both onResume
        // and surfaceCreated does no harm.
        if (cameraManager.isOpen()) return;
        cameraManager.openDriver(holder);
        cameraManager.startPreview();
    }

    /**
     * Looks for the next code.
     */
    public void reScan() {
        if (cameraManager != null && cameraManager.isOpen()) cameraManager.startPreview();
    }

    /**
     * A code was decoded: the preview pauses until reScan.
     */
    @Override
    public void onResult(Result rawResult, Bitmap barcode, float scaleFactor) {
        // Stopping the preview first keeps the camera from decoding further frames while the
        // subclass handles this one.
        if (cameraManager != null) cameraManager.stopPreview();
        dealDecode(rawResult, barcode, scaleFactor);
    }

    public void playBeepSoundAndVibrate(boolean beep, boolean vibrate) {
        if (beep) {
            try {
                // The volume is 80 on the platform's 0–100 scale, and the tone lasts 150 ms. A
                // RuntimeException from creating or starting the tone generator is caught, so the
                // vibration below still runs.
                if (toneGenerator == null) toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 ms. If the service is missing, nothing happens.
            if (vibrator != null) vibrator.vibrate(200);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
