/*
 * Robolectric test of SaveImageToGalleryUtil. A null bitmap is refused and a 4 by 3 bitmap is
 * written. The latest broadcast must be a media-scanner scan of a file that sits in
 * PictureConfig.PROJECT_FILE_PATH.
 */
package com.obtazo.sdk.sdk_core.genneral.utils.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obtazo.sdk.sdk_core.module.constant.PictureConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A screenshot is saved as an image under the SDK's pictures folder and the media scanner is told. */
@RunWith(RobolectricTestRunner.class)
public class SaveImageToGalleryUtilTest {

    @Test
    public void savesImageAndTellsScanner() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(SaveImageToGalleryUtil.saveImageToGallery(context, null));
        assertTrue(SaveImageToGalleryUtil.saveImageToGallery(context, Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File file = new File(scan.getData().getPath());
        assertEquals(new File(PictureConfig.PROJECT_FILE_PATH), file.getParentFile());
        // Decoding the saved file and checking its width of 4 shows the bitmap's pixels were
        // written, not just a file created.
        assertEquals(4, BitmapFactory.decodeFile(file.getPath()).getWidth());
    }
}
