package com.syvevan.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.ByteArrayOutputStream;

/**
 * Photo helpers: JPEG bytes of a bitmap for upload, and picking a photo from the album.
 */
public class PhotoUtils {

    /**
     * Request code of the album pick started by pickPhotoFromAlbum; the result comes back to the
     * fragment's onActivityResult.
     */
    public static final int REQUEST_PICK_PHOTO = 5011;

    /**
     * The bitmap as JPEG bytes, or null when there is no bitmap.
     */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    public static void pickPhotoFromAlbum(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }
}
