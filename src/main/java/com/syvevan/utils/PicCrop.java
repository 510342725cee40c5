/*
 * The four public starters each send a pick or capture intent with its own request code. capture
 * first inserts an empty MediaStore row and keeps its uri in the static sCameraUri, so the camera
 * writes into it. onActivityResult derives the avatar and camera flags from the code, and crop
 * decodes a subsampled bitmap through decode, shapes it and writes a JPEG. A second capture
 * started before the first result arrives replaces sCameraUri.
 */
package com.syvevan.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo from the album or the camera and prepares it for upload: a square avatar of
 * AVATAR_SIZE pixels, or a photo no larger than PHOTO_SIZE on its long side. The result arrives
 * in the activity's onActivityResult, which hands it to onActivityResult here; the handler gets a
 * file uri of the JPEG in the app's cache.
 */
public class PicCrop {

    /**
     * onActivityResult maps these codes back to a source (album or camera) and a shape (photo or
     * avatar), so they have to differ from any other request code the activity uses.
     */
    public static final int REQUEST_GALLERY = 5001;
    public static final int REQUEST_CAMERA = 5002;
    public static final int REQUEST_AVATAR_GALLERY = 5003;
    public static final int REQUEST_AVATAR_CAMERA = 5004;

    /** Type passed to handleCropResult. */
    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_AVATAR = 1;

    /**
     * These limits are in pixels, and decode also uses them as the shortest short side it keeps
     * when subsampling.
     */
    private static final int AVATAR_SIZE = 300;
    private static final int PHOTO_SIZE = 1280;

    /** Where the camera writes the photo being taken. */
    private static Uri sCameraUri;

    public interface CropHandler {
        void handleCropResult(Uri uri, int type);

        void handleCropError(Intent result);
    }

    public static void cropFromGallery(Activity activity) {
        pick(activity, REQUEST_GALLERY);
    }

    public static void cropFromCamera(Activity activity) {
        capture(activity, REQUEST_CAMERA);
    }

    public static void cropAvatarFromGallery(Activity activity) {
        pick(activity, REQUEST_AVATAR_GALLERY);
    }

    public static void cropAvatarFromCamera(Activity activity) {
        capture(activity, REQUEST_AVATAR_CAMERA);
    }

    private static void pick(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    private static void capture(Activity activity, int requestCode) {
        // Inserting an empty image row gives the camera a content uri to write into;
        // onActivityResult later reads that same uri or deletes it.
        sCameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, sCameraUri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Handles the results of the requests above and ignores any other request code. A cancelled
     * request gives no callback; a photo that cannot be read gives handleCropError.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                        CropHandler handler) {
        // Example: REQUEST_AVATAR_CAMERA sets both flags and REQUEST_GALLERY sets neither, which
        // is why the third test is needed to accept plain gallery picks.
        boolean avatar = requestCode == REQUEST_AVATAR_GALLERY || requestCode == REQUEST_AVATAR_CAMERA;
        boolean camera = requestCode == REQUEST_CAMERA || requestCode == REQUEST_AVATAR_CAMERA;
        if (!avatar && !camera && requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            // A cancelled capture leaves behind the empty row inserted by capture, so that row is
            // deleted here.
            if (camera && sCameraUri != null) {
                activity.getContentResolver().delete(sCameraUri, null, null);
                sCameraUri = null;
            }
            return;
        }
        // Camera results are read from the uri handed to the camera, and album results from the
        // returned intent; a null from either ends in handleCropError.
        Uri source = camera ? sCameraUri : (data != null ? data.getData() : null);
        File file = source != null ? crop(activity, source, avatar) : null;
        if (file == null) {
            handler.handleCropError(data);
        } else {
            handler.handleCropResult(Uri.fromFile(file), avatar ? TYPE_AVATAR : TYPE_PHOTO);
        }
    }

    private static File crop(Activity activity, Uri source, boolean avatar) {
        Bitmap bitmap = decode(activity, source, avatar ? AVATAR_SIZE : PHOTO_SIZE);
        if (bitmap == null) {
            return null;
        }
        Bitmap result;
        if (avatar) {
            // Centre crop: for a 400x600 bitmap the side is 400 and the square starts at (0, 100),
            // then it is scaled to 300x300.
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            result = Bitmap.createScaledBitmap(square, AVATAR_SIZE, AVATAR_SIZE, true);
        } else {
            // This only shrinks. A 2560x1440 bitmap gets scale 0.5 and becomes 1280x720, while an
            // 800x600 one keeps scale 1; max(1, ...) keeps each side at least one pixel.
            float scale = Math.min(1f, PHOTO_SIZE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
            result = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        // The external cache can be unavailable, so the internal cache is the fallback; the
        // timestamp gives successive outputs distinct names.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            close(out);
        }
    }

    /**
     * Decodes the image, subsampled so that its short side stays at least minSide pixels.
     */
    private static Bitmap decode(Activity activity, Uri uri, int minSide) {
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions. It consumes the stream, so the stream is
            // closed and reopened for the real decode.
            options.inJustDecodeBounds = true;
            in = activity.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            close(in);
            int sample = 1;
            // Doubles the sample while the halved short side still reaches minSide. For a
            // 4000x3000 photo with minSide 1280 it stops at sample 2, because 3000/4 = 750 falls
            // below 1280.
            while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= minSide) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = activity.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Ignores a failure on close so that it cannot override the result already chosen in the try
     * block.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
