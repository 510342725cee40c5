/*
 * Both input paths end in openRecord: the QRCodeView delegate delivers camera results, and
 * onActivityResult delivers an album photo that decodePhoto turns into text with ZXing. openRecord
 * pulls the record id out of the text as a URI query parameter. It then either opens
 * ScanResultActivity and finishes the host activity, or shows a toast and starts spotting again.
 * The camera runs between onStart and onStop, and the view is released in onDestroyView.
 */
package com.syvevan.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.dradafen.iot.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syvevan.base.BaseFragment;
import com.syvevan.ui.activity.ScanResultActivity;
import com.syvevan.utils.PhotoUtils;

import java.io.InputStream;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * Scans a key-share QR code with the camera, or reads one from an album photo, and opens the
 * share record it names (the "record_id" parameter of the link) in ScanResultActivity.
 */
public class QRCodeScanFragment extends BaseFragment implements QRCodeView.Delegate {

    QRCodeView mQRCodeView;

    /**
     * Toggled by switchFlashlight; it starts false, so the first tap turns the light on.
     */
    private boolean mFlashlightOn;

    public static QRCodeScanFragment newInstance() {
        Bundle args = new Bundle();
        QRCodeScanFragment fragment = new QRCodeScanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_qrcode_scan;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        mQRCodeView.setDelegate(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Spotting restarts on every start, because onStop stops the camera.
        mQRCodeView.startSpotAndShowRect();
    }

    @Override
    public void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mQRCodeView.onDestroy();
        super.onDestroyView();
    }

    public void switchFlashlight(ImageView view) {
        mFlashlightOn = !mFlashlightOn;
        if (mFlashlightOn) {
            mQRCodeView.openFlashlight();
        } else {
            mQRCodeView.closeFlashlight();
        }
        // The button's selected state mirrors the light, so the button can show whether it is on
        // or off.
        view.setSelected(mFlashlightOn);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        openRecord(result);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showShort("打开相机出错");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the album pick request is handled here; a cancelled pick or a result without a URI
        // is ignored without a message.
        if (requestCode == PhotoUtils.REQUEST_PICK_PHOTO && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {
            String result = decodePhoto(data.getData());
            if (result == null) {
                ToastUtils.showShort("未发现二维码");
            } else {
                openRecord(result);
            }
        }
    }

    /**
     * The text of the QR code in the photo, or null when there is none.
     */
    private String decodePhoto(Uri uri) {
        try {
            InputStream in = mContext.getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at half width and half height, a quarter of the pixels; for example, a
            // 4000x3000 photo becomes 2000x1500, which keeps the pixel array small.
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (in != null) {
                in.close();
            }
            if (bitmap == null) {
                return null;
            }
            // ZXing needs the pixels as packed ARGB ints; the stride equals the width because the
            // whole bitmap is copied.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
            // HybridBinarizer turns luminance into black and white; decode throws when it finds no
            // QR code, and the catch below turns that into null.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    private void openRecord(String result) {
        String recordId = null;
        try {
            recordId = Uri.parse(result).getQueryParameter("record_id");
        } catch (UnsupportedOperationException e) {
            // not a hierarchical link
        }
        if (recordId == null || recordId.isEmpty()) {
            ToastUtils.showShort("无法识别的二维码");
            // Spotting is started again so the user can try another code.
            mQRCodeView.startSpotAndShowRect();
            return;
        }
        Intent intent = new Intent(mContext, ScanResultActivity.class);
        intent.putExtra("record_id", recordId);
        startActivity(intent);
        // mContext is the host activity; finishing it means that back from the result page does
        // not return to the scanner.
        mContext.finish();
    }
}
