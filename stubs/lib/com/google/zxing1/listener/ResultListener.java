// Stand-in for the renamed ZXing scanner module (com.google.zxing1): receives a decoded code.
package com.google.zxing1.listener;

import android.graphics.Bitmap;

import com.google.zxing1.Result;

public interface ResultListener {
    void onResult(Result rawResult, Bitmap barcode, float scaleFactor);
}
