/*
 * Writes a bitmap into the shared image store in one of two ways: as a saved image, with a toast
 * on the outcome, or as a temporary entry sent through a chooser. The temporary entry's uri is
 * kept in the static sShareUri until deleteShareImageFile removes it. shareQRCode calls that
 * delete first, so each new share replaces the previous copy.
 */
package com.syvevan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Saves or shares the image of a key QR code.
 */
public class QRCodeUtil {

    /** Request code of the share started by shareQRCode. */
    public static final int REQUEST_SHARE = 1;

    private static Uri sShareUri;

    public static void saveImageToAlbum(Context context, Bitmap bitmap) {
        // The timestamp in the title gives repeated saves different names, and a null uri means
        // the insert failed.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "key_qrcode_" + System.currentTimeMillis(), null);
        ToastUtils.showShort(uri != null ? "二维码已保存到相册" : "保存失败");
    }

    /**
     * Shares the image; its copy stays until deleteShareImageFile when the share returns.
     */
    public static void shareQRCode(Activity activity, Bitmap bitmap) {
        deleteShareImageFile(activity);
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                "share_qrcode", null);
        if (uri == null) {
            ToastUtils.showShort("分享失败");
            return;
        }
        sShareUri = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, sShareUri);
        activity.startActivityForResult(Intent.createChooser(intent, "分享到"), REQUEST_SHARE);
    }

    /**
     * Does nothing when no share copy is held, so it can be called on each return from the share
     * and before each new share.
     */
    public static void deleteShareImageFile(Activity activity) {
        if (sShareUri != null) {
            activity.getContentResolver().delete(sShareUri, null, null);
            sShareUri = null;
        }
    }
}
