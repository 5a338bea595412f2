/*
 * Builds a small zip named app.apk in the cache directory with empty entries and points the
 * application's sourceDir at it to test how Util reads the channel from META-INF entries. The
 * original sourceDir is restored in finally, so other tests see the real path.
 */
package com.lorbelio.baozou.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void channelComesFromTheLastMarkedEntryOfTheApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "app.apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        // There are two entries with the channel_ prefix. getChannel yields store2, from the last
        // one, while getMetaInfValue yields META-INF/store1, the first one with the prefix
        // removed.
        for (String name : new String[]{"classes.dex", "META-INF/channel_store1", "META-INF/channel_store2"}) {
            zip.putNextEntry(new ZipEntry(name));
            zip.closeEntry();
        }
        zip.close();
        String sourceDir = app.getApplicationInfo().sourceDir;
        app.getApplicationInfo().sourceDir = apk.getPath();
        try {
            assertEquals("store2", Util.getChannel(app));
            assertEquals("META-INF/store1", Util.getMetaInfValue(app, "channel_"));
            // With no file at that path, getChannel falls back to "guanfang".
            app.getApplicationInfo().sourceDir = new File(app.getCacheDir(), "none.apk").getPath();
            assertEquals("guanfang", Util.getChannel(app));
        } finally {
            app.getApplicationInfo().sourceDir = sourceDir;
        }
    }
}
