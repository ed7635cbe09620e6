package com.w43.h5game;

import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Job 1: from the launcher, SDK init runs against the server and ends in the login dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    @Test
    public void initFromSplashEndsInLoginDialog() throws Exception {
        AppRunner.launch();
        assertNotNull(AppRunner.waitForDialog(W43LoginDialog.class));
        assertFalse(AppRunner.server.activations.isEmpty());
    }
}
