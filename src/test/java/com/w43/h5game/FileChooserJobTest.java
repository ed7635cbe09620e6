/*
 * Calls the WebView chrome client's onShowFileChooser as a page's file input would, taps an item
 * in the chooser dialog, and answers the picker activity the app starts. Each value the app hands
 * to the page callback is appended to answers, null included, so the list grows by one per choice.
 * Items 0, 1 and 2 give an image pick, a camera photo and a file pick; a cancelled pick and
 * refused storage permissions must both answer null.
 */
package com.w43.h5game;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: the page's file chooser answers the page with the picked image, photo or file, or null. */
@RunWith(RobolectricTestRunner.class)
public class FileChooserJobTest {
    /** What a page's plain file input asks for. */
    static final WebChromeClient.FileChooserParams ANY_FILE = new WebChromeClient.FileChooserParams() {
        // One file of any type with no capture; createIntent returns null, so the intents checked
        // below are the ones the app builds itself.
        public int getMode() { return MODE_OPEN; }
        public String[] getAcceptTypes() { return new String[]{"*/*"}; }
        public boolean isCaptureEnabled() { return false; }
        public CharSequence getTitle() { return null; }
        public String getFilenameHint() { return null; }
        public Intent createIntent() { return null; }
    };

    /**
     * Answers in arrival order; indexes 0 to 4 match the five choices the test makes.
     */
    private final List<Uri> answers = new ArrayList<>();
    private Activity activity;
    private WebView web;

    @Test
    public void chooserAnswersThePage() throws Exception {
        activity = AppRunner.launch();
        // Waiting for the login dialog lets launch-time work settle before the WebView's chrome
        // client is used.
        AppRunner.waitForDialog(W43LoginDialog.class);
        web = (WebView) activity.findViewById(ResourceUtil.getId(activity, "w43_webview"));

        Uri image = Uri.parse("content://media/external/images/media/7");
        choose(0);
        // The image pick is started with the external images URI as its data, and the returned
        // content URI is passed to the page unchanged.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, answer(Activity.RESULT_OK, image).getData());
        assertEquals(image, answers.get(0));

        choose(1);
        // The camera intent carries its own output URI in EXTRA_OUTPUT; the result has no data,
        // and the page receives that output URI.
        Uri photo = answer(Activity.RESULT_OK, null).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(photo.toString().startsWith("content://com.w43.h5game.fileprovider/w43_pictures/"));
        assertEquals(photo, answers.get(1));

        Uri file = Uri.parse("content://downloads/public_downloads/3");
        choose(2);
        assertEquals(Intent.ACTION_GET_CONTENT, answer(Activity.RESULT_OK, file).getAction());
        assertEquals(file, answers.get(2));

        // RESULT_CANCELED with no data must reach the page as null, at index 3.
        choose(2);
        answer(Activity.RESULT_CANCELED, null);
        assertNull(answers.get(3));

        Application app = RuntimeEnvironment.getApplication();
        // With both storage permissions denied, choosing the image item starts an activity that
        // asks for them instead of opening the picker.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose(0);
        Activity ask = AppRunner.start(shadowOf(app).getNextStartedActivity());
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        // Answering both requests as denied must make the app answer the page with null as the
        // fifth value.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(5, answers.size());
        assertNull(answers.get(4));
    }

    /** The page opens its file chooser; the user picks the item. */
    private void choose(int item) throws Exception {
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // onShowFileChooser must return true; the callback keeps only the first URI of the value,
        // or null.
        assertTrue(chrome.onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answers.add(value == null ? null : value[0]);
            }
        }, ANY_FILE));
        // The chooser is shown as an AlertDialog, and its items are tapped by index.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** The picker the app started answers; returns the intent it was started with. */
    private Intent answer(int result, Uri data) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // receiveResult delivers the result to the activity for the request that started this
        // intent; the URI is wrapped in an Intent only when one is given.
        shadowOf(activity).receiveResult(started.intent, result, data == null ? null : new Intent().setData(data));
        return started.intent;
    }
}
