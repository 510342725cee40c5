// Stand-in for the renamed ZXing scanner module (com.google.zxing1): a decoded code's text and format.
package com.google.zxing1;

import com.google.zxing.BarcodeFormat;

public final class Result {

    private final String text;
    private final BarcodeFormat format;

    public Result(String text, BarcodeFormat format) {
        this.text = text;
        this.format = format;
    }

    public String getText() {
        return text;
    }

    public BarcodeFormat getBarcodeFormat() {
        return format;
    }

    @Override
    public String toString() {
        return text;
    }
}
