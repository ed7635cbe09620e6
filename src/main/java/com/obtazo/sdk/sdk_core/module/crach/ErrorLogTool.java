/*
 * On a crash, saveThrowableMessage turns the throwable into stack trace text and writes it as a
 * new file. Later, putError joins every file into one report, sends it through W43ErrorLogModel
 * and clears the directory once the callback reports code 200. Reading, writing and deleting all
 * return early when the static isGranted flag is false, so callers must fetch the instance through
 * getInstance first for the flag to be current.
 */
package com.obtazo.sdk.sdk_core.module.crach;

import android.Manifest;
import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.permission.PermissionUtils;
import com.obtazo.sdk.sdk_core.module.constant.PictureConfig;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.W43ErrorLogModel;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel.IW43ErrorLogModel;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Keeps crash stack traces as files under CRASH_PATH and uploads them. Storage permission is
 * checked each time the singleton is fetched.
 */
public class ErrorLogTool {

    /**
     * Created on the first putError that runs, and reused after that.
     */
    private W43ErrorLogModel errorLogModel;

    private static ErrorLogTool instance = null;
    /**
     * Shared by all instances and methods; holds the result of the latest getInstance call and
     * starts false.
     */
    private static boolean isGranted = false;


    public static ErrorLogTool getInstance() {
        if (null == instance) {
            instance = new ErrorLogTool();
        }
        // Read on every call, so a permission granted after the first call is seen.
        isGranted = PermissionUtils.isGranted(AppInfo.getInstance().getActivity(), Manifest.permission_group.STORAGE);
        return instance;
    }


    /**
     * An empty report, which comes from no permission, no files or a read failure, sends nothing.
     * Any code other than 200 leaves the files in place for a later call.
     */
    public void putError() {
        String errorLog = getError();
        if (errorLogModel == null) errorLogModel = new W43ErrorLogModel();
        if (!TextUtils.isEmpty(errorLog)) {
            errorLogModel.sdkError(errorLog, new IW43ErrorLogModel.OnErrorLogListener() {
                        @Override
                        public void onSdkErrorCallback(int code, String message) {
                            if (code == 200) {
                                deleteAllError();
                            }
                        }
                    }
            );
        }
    }

    /**
     * Each file's lines end in \n and each file is followed by one more \n, so a file holding
     * lines a and b adds a\nb\n\n. Any exception discards what was read and yields an empty
     * string.
     */
    public String getError() {
        StringBuilder report = new StringBuilder();

        if (!isGranted) {
            return "";
        }
        try {
            String crashPath = PictureConfig.CRASH_PATH;
            File file = new File(crashPath);
            String[] files = getFileList(file);
            for (String fileName : files) {
                File filer = new File(file.getPath(), fileName);
                report.append(readErrorFile(filer));
                report.append("\n");
                L.i(L.TAG, "crashLog errorMsg = " + report);
            }
            return report.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A missing directory is only logged, and anything that is not a directory yields an empty
     * array. Returned entries are bare names, which callers join to the directory.
     */
    private String[] getFileList(File file) {
        if (!file.exists()) {
            L.i(L.TAG, "crashLog not exit");
        }
        String[] files;
        if (file.isDirectory()) {
            files = file.list();
        } else {
            files = new String[0];
        }
        return files;
    }

    /**
     * Reads with the platform default charset, matching the encoding writeStringToFile uses
     * through getBytes.
     */
    public String readErrorFile(File file) throws IOException {
        StringBuilder errorMsg = new StringBuilder();
        InputStream inputStream = new FileInputStream(file);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = bufferedReader.readLine();
        while (line != null) {
            errorMsg.append(line).append("\n");
            line = bufferedReader.readLine();
        }
        bufferedReader.close();
        inputStream.close();
        return errorMsg.toString();
    }

    /**
     * Deletes each entry and ignores the result; the directory itself stays.
     */
    private void deleteAllError() {
        if (!isGranted) {
            return;
        }
        String crashPath = PictureConfig.CRASH_PATH;
        File file = new File(crashPath);
        String[] files = getFileList(file);
        for (String fileName : files) {
            File filer = new File(file.getPath(), fileName);
            filer.delete();
        }

    }

    public void saveThrowableMessage(final Throwable ex) {
        String logMsg = getStackTraceInfo(ex);
        // Only traces containing com.obtazo. anywhere in the printed text, such as a frame or a
        // cause, are kept; a trace from other packages alone is dropped.
        if (!logMsg.contains("com.obtazo.")) return;
        if (TextUtils.isEmpty(logMsg)) {
            return;
        }
        if (!isGranted) {
            return;
        }

        String path = PictureConfig.CRASH_PATH;
        File file = new File(path);
        // The directory is made on the first save; if mkdirs fails, the trace is not written.
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            if (mkdirs) {
                writeStringToFile(logMsg, file);
            }
        } else {
            writeStringToFile(logMsg, file);
        }
    }

    private void writeStringToFile(final String errorMessage, final File file) {
        // The write runs on the crashing thread: the handler hands on to the system's, which ends
        // the process, only after the file is written.
        // Files are named by millisecond timestamp. Two traces in the same millisecond
        // share a name, and the later write replaces the earlier file.
        String fileName = System.currentTimeMillis() + ".txt";
        ByteArrayInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new ByteArrayInputStream(errorMessage.getBytes());
            outputStream = new FileOutputStream(new File(file, fileName));
            // Copied in chunks of up to 1024 bytes, so a 2500-byte trace is written as 1024, 1024
            // and 452.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Captures the full trace with its causes; stacktrace is assigned only after printing
     * succeeds, so a failure returns an empty string.
     */
    public static String getStackTraceInfo(Throwable ex) {
        String stacktrace = "";
        PrintWriter pw = null;
        try {
            Writer writer = new StringWriter();
            pw = new PrintWriter(writer);
            ex.printStackTrace(pw);
            stacktrace = writer.toString();
        } catch (Exception ignored) {
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
        return stacktrace;
    }

}
