/*
 * Checks that the plugin config asset decides whether GameInfo reports the official build and what
 * PluginFactory.initPlugin returns. Without the asset, as at startup, the build is official and
 * type 1 gives null; the test then writes a temporary zip with the config under assets/, serves it
 * through a ContextWrapper whose getAssets returns an AssetManager over that zip, and calls
 * loadPluginInfo so the factory rereads its plug-ins.
 */
package com.obtazo.sdk.sdk_core.module.plugin;

import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.info.GameInfo;
import com.obtazo.stub.channel.StubChannelUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PluginFactoryTest {
    @Test
    public void pluginConfigDecidesOfficialOrChannelMode() throws Exception {
        PluginFactory factory = PluginFactory.getInstance();
        // As shipped (read at attach): no config asset, so the official build without plug-ins.
        assertTrue(GameInfo.getInstance().isOfficial());
        assertNull(factory.initPlugin(1));

        File apk = File.createTempFile("plugins", ".apk");
        apk.deleteOnExit();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("assets/" + W43Constant.PLUGIN_CONFIG));
        // The name of type 1 is padded with spaces, so it only resolves to the stub class if the
        // factory trims it.
        zip.write(("<plugins><plugin type=\"1\" name=\" " + StubChannelUser.class.getName() + " \"/>"
                + "<plugin type=\"2\" name=\"\"/></plugins>").getBytes("UTF-8"));
        zip.close();
        final AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        factory.loadPluginInfo(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        });
        assertFalse(GameInfo.getInstance().isOfficial());
        assertTrue(factory.initPlugin(1) instanceof StubChannelUser);
        // An empty name yields no plug-in.
        assertNull(factory.initPlugin(2));
    }
}
