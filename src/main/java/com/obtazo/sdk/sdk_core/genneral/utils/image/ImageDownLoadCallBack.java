/*
 * Receives the outcome of an image download: the saved file, or a failure.
 */
package com.obtazo.sdk.sdk_core.genneral.utils.image;

import java.io.File;

public interface ImageDownLoadCallBack {
    void onDownLoadSuccess(File file);
    void onDownLoadFailed();
}
