/*
 * Installs a default uncaught-exception handler before the app starts, then throws once from plain
 * host code and once from PayJsPlugin.SDKMessage, each on its own thread. Both exceptions must
 * still reach that earlier handler, a crash file must be written, and nothing may be uploaded in
 * the same run. A second launch must send only the SDK crash to sdk/error and leave the crash
 * folder empty.
 */
package com.w43.h5game;

import android.app.Activity;

import com.obtazo.sdk.sdk_core.module.constant.PictureConfig;
import com.obtazo.sdk.sdk_core.module.web.PayJsPlugin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 16: an uncaught exception in the SDK is kept in a file and sent to sdk/error at the next start. */
@RunWith(RobolectricTestRunner.class)
public class CrashLogJobTest {
    /**
     * Collects every exception the earlier handler receives; the test expects two, one per crash.
     */
    private static final List<Throwable> handedOn = new ArrayList<>();

    /** The system's handler, set before the app starts; it ends the process on a device. */
    @BeforeClass
    public static void systemHandler() {
        // BeforeClass runs before launch, so this handler is already in place when the app starts.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handedOn.add(e);
            }
        });
    }

    @Test
    public void sdkCrashIsUploadedAtNextStart() throws Exception {
        final Activity activity = AppRunner.launch();
        final File dir = new File(PictureConfig.CRASH_PATH);
        crash(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("host failure");
            }
        });
        // The page's bridge runs on a background thread: malformed JSON there is an SDK crash.
        crash(new Runnable() {
            @Override
            public void run() {
                // "{broken" is not valid JSON, so parsing throws inside SDKMessage on this thread.
                new PayJsPlugin(activity).SDKMessage("{broken");
            }
        });
        assertTrue(AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dir.list() != null && dir.list().length > 0;
            }
        }));
        // Nothing is uploaded during the run that crashed; the upload is left to the next start.
        assertTrue(AppRunner.server.errorLogs.isEmpty());
        assertEquals(2, handedOn.size());

        // The second launch is the next start, which must send the stored crash and remove its
        // file.
        AppRunner.launch();
        assertTrue(AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !AppRunner.server.errorLogs.isEmpty() && dir.list().length == 0;
            }
        }));
        String log = AppRunner.server.errorLogs.get(0).get("message");
        assertTrue(log.contains("PayJsPlugin.SDKMessage"));
        assertFalse(log.contains("host failure"));
    }

    /**
     * join returns only after the thread has died, and its uncaught handler runs on that thread
     * before it dies, so each crash is handled before the next step.
     */
    private static void crash(Runnable body) throws InterruptedException {
        Thread thread = new Thread(body);
        thread.start();
        thread.join();
    }
}
