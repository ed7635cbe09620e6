/*
 * Takes one screenshot through the MediaProjection API and saves it to the gallery. The
 * constructor hooks onActivityResult through ServerApi and reads the screen size and density.
 * screenCapture then asks the user for consent with REQUEST_CODE. On an approved result,
 * mediaProjectionOnActivityResult builds a projection, an ImageReader and a virtual display that
 * mirrors the screen into it. The first frame available is handled on a new thread, which stops
 * the projection, turns the frame into a bitmap, saves it with SaveImageToGalleryUtil and toasts
 * on the UI thread. The projection's onStop callback releases the virtual display and detaches the
 * frame listener, so each consent yields at most one saved capture.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.obtazo.sdk.sdk_core.genneral.utils.image.SaveImageToGalleryUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.impl.IActivityCallbackAdapter;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MediaProjectionUtils {

    /**
     * Process-wide instance created lazily by getInstance.
     */
    private static MediaProjectionUtils mediaProjectionUtils;

    private Activity mActivity;
    // 录屏相关
    private static final int REQUEST_CODE = 782;
    private int mWidth, mHeight;
    private MediaProjectionManager mMediaProjectionManager;
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    private ImageReader mImageReader;
    private final int densityDpi;
    private Handler handler;

    /**
     * Not synchronized. Calls after the first return the same object and ignore their activity, so
     * mActivity stays the first Activity passed.
     */
    public static MediaProjectionUtils getInstance(Activity activity) {
        if (mediaProjectionUtils == null) {
            mediaProjectionUtils = new MediaProjectionUtils(activity);
        }
        return mediaProjectionUtils;
    }

    public MediaProjectionUtils(Activity activity) {
        mActivity = activity;
        // The consent result reaches mediaProjectionOnActivityResult through this adapter, or
        // through a direct call from the host. Without one of them the capture never starts.
        ServerApi.getInstance().setActivityCallback(new IActivityCallbackAdapter() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                L.i(L.TAG, "MediaProjectionUtils  onActivityResult");
                mediaProjectionOnActivityResult(requestCode, resultCode, data);
            }
        });
        mMediaProjectionManager = (MediaProjectionManager) activity.getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        mWidth = DisplayUtil.getScreenWidthAndHeight()[0];
        mHeight = DisplayUtil.getScreenWidthAndHeight()[1];
        densityDpi = mActivity.getResources().getDisplayMetrics().densityDpi;
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    public void screenCapture() {
        if (mActivity != null) {
            // The result arrives asynchronously in onActivityResult with REQUEST_CODE 782.
            mActivity.startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(), REQUEST_CODE);
        }
    }

    public void mediaProjectionOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Denied consent or another request code is ignored, leaving no projection created.
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE == requestCode) {
            mMediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, data);
            // onStop runs when the worker thread calls stop(). It releases the virtual display and
            // detaches the frame listener so no further frames are processed, then unregisters
            // itself.
            mMediaProjection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    super.onStop();
                    if (mVirtualDisplay != null) {
                        mVirtualDisplay.release();
                    }
                    if (mImageReader != null) {
                        mImageReader.setOnImageAvailableListener(null, null);
                    }
                    mMediaProjection.unregisterCallback(this);
                }
            }, null);
            // RGBA_8888 gives 4 bytes per pixel, matching ARGB_8888 for copyPixelsFromBuffer. Two
            // buffers let acquireLatestImage drop an older frame while returning the newest.
            mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 2);
            mVirtualDisplay = mMediaProjection.createVirtualDisplay("trScreenShot",
                    mWidth, mHeight, densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                    mImageReader.getSurface(), null, null);
            // A null handler delivers callbacks on the calling thread's Looper, so the pixel work
            // is moved to a new thread.
            mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(final ImageReader reader) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Image image = null;
                            Bitmap bitmap = null;
                            try {
                                SystemClock.sleep(100);
                                // acquireLatestImage returns the newest queued frame and closes
                                // older ones. It returns null if none is queued, in which case
                                // nothing is saved.
                                image = reader.acquireLatestImage();
                                if (image != null) {
                                    // Stopping right after the first frame is acquired makes this
                                    // a single screenshot rather than a recording.
                                    mMediaProjection.stop();
                                    Image.Plane[] planes = image.getPlanes();
                                    ByteBuffer buffer = planes[0].getBuffer();
                                    //这个像素步幅，表示它，每个像素的间距
                                    int pixelStride = planes[0].getPixelStride();
                                    //表示，Buffer每一行数据的真实宽度，注意是真实。
                                    int rowStride = planes[0].getRowStride();
                                    // Rows can be longer than the visible width. With mWidth 1080,
                                    // pixelStride 4 and rowStride 4352, rowPadding is 32 bytes, so
                                    // the bitmap is 1080 + 32/4 = 1088 pixels wide and its row
                                    // size matches the buffer's.
                                    int rowPadding = rowStride - pixelStride * mWidth;
                                    //initialize the bitmap, the real size  we taken
                                    //+ rowPadding / pixelStride 这个增量包含了 rowPadding，如果为0就表示没有。
                                    bitmap = Bitmap.createBitmap(mWidth + rowPadding / pixelStride, mHeight, Bitmap.Config.ARGB_8888);
                                    bitmap.copyPixelsFromBuffer(buffer);
                                    // The success toast must be posted to the UI thread because
                                    // this code runs on the worker thread.
                                    boolean saveImageToGallery = SaveImageToGalleryUtil.saveImageToGallery(AppInfo.getInstance().getActivity(), bitmap);
                                    if (saveImageToGallery) {
                                        AppInfo.getInstance().getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showLongToast("截图成功!");
                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // The bitmap is recycled and the image closed after saving,
                                // whether it succeeded or threw, freeing the bitmap memory and the
                                // reader's buffer.
                                if (bitmap != null) {
                                    bitmap.recycle();
                                }
                                if (image != null) {
                                    image.close();
                                }
                            }
                        }
                    }).start();
                }
            }, null);
        }
    }

}
