package com.w43.h5game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.obtazo.sdk.sdk_core.genneral.utils.AssetsUtil;
import com.obtazo.stub.server.SdkServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the app under Robolectric: starts the server stand-in, launches the
 * activity the manifest declares as launcher, follows the intents it sends, and keeps the main
 * looper running while replies come in from the server.
 */
public final class AppRunner {
    public static SdkServer server;

    private AppRunner() {
    }

    /** The server stand-in, on the port of the app's GAME_DEFAULT_URL setting; the keystore as well. */
    public static SdkServer server() throws Exception {
        TestKeyStore.install();
        if (server == null) {
            Map<String, String> config = AssetsUtil.getAssetPropConfig(RuntimeEnvironment.getApplication(),
                    "w43_developer_config.properties");
            server = SdkServer.start(Uri.parse(config.get("GAME_DEFAULT_URL")).getPort());
        }
        return server;
    }

    /**
     * The launcher activity, then each activity the app starts in turn, until one that asks for no
     * permission: the host grants what an activity asks for, as a user who taps allow.
     */
    public static Activity launch() throws Exception {
        server();
        Context context = RuntimeEnvironment.getApplication();
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName()));
        while (true) {
            final Intent[] next = new Intent[1];
            idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    return next[0] != null;
                }
            });
            Activity activity = start(next[0]);
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request == null) {
                return activity;
            }
            String[] permissions = request.requestedPermissions;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
            int[] results = new int[permissions.length];
            activity.onRequestPermissionsResult(request.requestCode, permissions, results);
        }
    }

    /** Starts the activity that the intent resolves to through the package manager. */
    public static Activity start(Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds; false after 20 seconds. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The dialog shown last, if it is still showing. */
    public static Dialog topDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Runs the main looper until a dialog of this type is on top; null after the time bound. */
    public static <T extends Dialog> T waitForDialog(final Class<T> type) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return type.isInstance(topDialog());
            }
        });
        return type.isInstance(topDialog()) ? type.cast(topDialog()) : null;
    }

    /** Draws the activity, with the top dialog centred over it, into a PNG file. */
    public static void savePng(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = topDialog();
        if (dialog != null) {
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            View view = dialog.getWindow().getDecorView();
            int dw = view.getWidth();
            int dh = view.getHeight();
            canvas.save();
            canvas.translate((w - dw) / 2f, (h - dh) / 2f);
            view.draw(canvas);
            canvas.restore();
        }
        FileOutputStream out = new FileOutputStream(path);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
