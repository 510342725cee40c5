/*
 * Builds all of its content in onCreate: the stored text is encoded into a 240 dp QR bitmap and
 * shown in a white, padded ImageView. A tap on the image or outside the dialog closes it.
 */
package com.syvevan.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

/**
 * Shows a QR code that a reader at the door scans to unlock; a tap closes it.
 */
public class QRCodeDialog extends Dialog {

    private final String mQRCode;

    public QRCodeDialog(Context context, String qrcode) {
        super(context);
        mQRCode = qrcode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int size = SizeUtils.dp2px(240);
        ImageView imageView = new ImageView(getContext());
        // The white background and padding keep a light margin around the code whatever the dialog
        // theme is.
        imageView.setBackgroundColor(Color.WHITE);
        int padding = SizeUtils.dp2px(16);
        imageView.setPadding(padding, padding, padding, padding);
        // The encoding runs on the calling thread while the dialog is being created.
        imageView.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(mQRCode, size));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(imageView);
        setCanceledOnTouchOutside(true);
    }
}
