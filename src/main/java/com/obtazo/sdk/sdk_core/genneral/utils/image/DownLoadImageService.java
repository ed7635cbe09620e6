/*
 * Copies an image at a URL into a local directory. run downloads the image through Glide's disk
 * cache at original size, and saveGifLocal copies the cached file into the directory named by
 * fileName. The result goes to ImageDownLoadCallBack as either the copied file or a failure. The
 * callback fires on whichever thread runs this Runnable, and nothing fires at all when the URL is
 * empty. For a directory name containing PictureConfig.SPLANSH_PATH, FileUtil.emptyDirectory is
 * called on that directory before the new file is written.
 */
package com.obtazo.sdk.sdk_core.genneral.utils.image;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.obtazo.sdk.sdk_core.genneral.utils.FileUtil;
import com.obtazo.sdk.sdk_core.module.constant.PictureConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 对gif\jpg\png等图片下载类型的url，在后台做下载并不直接使用
 */
public class DownLoadImageService implements Runnable {

    private String url;
    /**
     * Directory name handed to FileUtil.makeDirectory; the saved file itself takes its name from
     * the URL.
     */
    private String fileName; // 保存目录名
    private ImageDownLoadCallBack callBack;
    private Context context;

    /**
     * Only stores the values; nothing is downloaded until run is called.
     */
    public DownLoadImageService(Context context, String url, String fileName, ImageDownLoadCallBack callBack){
        this.url = url;
        this.fileName = fileName;
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(url)) {
            FileUtil.getTypePart(url);
            // The target file name is taken from the URL through FileUtil.getNamePart.
            String namePart = FileUtil.getNamePart(url);
            // A download error is printed and reported as a failure; copy errors are reported by
            // saveGifLocal.
            try {
                //下载网络图片到磁盘（原始尺寸）
                FutureTarget<File> future =
                        Glide.with(context).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
                if (future != null) {
                    // get blocks until Glide has the file in its disk cache, which is why this
                    // runs off the main thread.
                    File cacheFile = future.get();
                    String path = cacheFile.getAbsolutePath();
                    // The cache file is copied rather than moved, so Glide's cache keeps its own
                    // copy.
                    saveGifLocal(path, namePart, fileName);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callBack.onDownLoadFailed();
            }
        }
    }

    /**
     * 将文件从缓存区中转出来。
     * @param oldPath 缓存区的路径
     * @param name 文件命名
     * @throws FileNotFoundException
     */
    public void saveGifLocal(String oldPath, String name, String fileName) throws FileNotFoundException {
        FileOutputStream fs = null;
        InputStream inStream = null;
        File file = null;
        try {
            String filePath1 = FileUtil.makeDirectory(fileName);
            file = new File(filePath1, name);//生成新的file
            // Emptying happens after the target path is built but before FileOutputStream creates
            // the file, so the new file is not removed along with the old ones.
            if (fileName.contains(PictureConfig.SPLANSH_PATH)){//开屏
                //如果是之前的文件，先清空
                FileUtil.emptyDirectory(fileName);
            }
            // The output file is created, or truncated if it already exists, before the source is
            // checked.
            fs = new FileOutputStream(file);
            File files = new File(oldPath);
            // When the cached file is missing, the target stays as the empty file just created,
            // and success is still reported below.
            if (files.exists()) { // 文件存在时
                inStream = new FileInputStream(oldPath); // 读入原文件
                int bytesum = 0; // 字节数，文件大小
                int byteread = 0;
                byte[] buffer = new byte[1444];
                // read returns -1 at end of file, and each write uses only the byteread bytes
                // actually filled in that pass.
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; // 字节数 文件大小
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread); // 写入目标文件
                }
                inStream.close();// 读完关闭
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy leaves a partial file, so it is reported as a failure.
            file = null;
        } finally {
            // Both streams are closed here as well, which covers an exception thrown mid-copy;
            // closing the already closed input stream again has no effect.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fs != null) {
                try {
                    fs.close(); // 写完关闭
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // file is cleared when any step throws, so failure is reported then.
        if (file != null){ // 回调文件
            callBack.onDownLoadSuccess(file);
        }else {
            callBack.onDownLoadFailed();
        }
    }
}
