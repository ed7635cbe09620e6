/*
 * Writes a bitmap as a full-quality JPEG into the directory named by
 * PictureConfig.PROJECT_FILE_PATH, creating the directory if needed, and asks the media scanner to
 * index the new file. loadBitmapFromView makes such a bitmap by drawing a laid-out view onto a
 * canvas.
 */
package com.obtazo.sdk.sdk_core.genneral.utils.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.obtazo.sdk.sdk_core.module.constant.PictureConfig;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a bitmap as a JPEG under the SDK's pictures directory and tells the media scanner.
 */
public class SaveImageToGalleryUtil {

    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        if (context == null || bmp == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            File dir = new File(PictureConfig.PROJECT_FILE_PATH);
            // Fails only when the directory is missing and cannot be created.
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            // The file name is the current time in milliseconds followed by .jpg.
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; the method returns whether compress
            // succeeded.
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // The scan broadcast lets gallery apps see the new file.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return isSuccess;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path, including the early return and exceptions, so the stream is
            // closed once it has been opened.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Draws the view into a new bitmap; null when the view has no size.
     */
    public static Bitmap loadBitmapFromView(View view) {
        // A view that has not been laid out has width or height 0 and gets null.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes 4 bytes per pixel, so a 1080 by 1920 view needs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
