/*
 * Checks the screens around the record list. The launcher hands off to MainActivity, the my page
 * and the web page close on back, and both FileProvider authorities serve recordings from two
 * storage folders. Each test builds its activity with Robolectric and follows the intent that
 * activity starts.
 */
package com.ralridex.recording;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.ralridex.recording.ui.activity.CommonWebViewActivity;
import com.ralridex.recording.ui.activity.MainActivity;
import com.ralridex.recording.ui.activity.MyActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends AppTest {

    @Test
    public void launcherGoesToTheRecordList() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher is read from the package's launch intent, so the test follows whichever
        // activity the manifest marks.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // The launch activity finishes itself once it has started the next screen.
        assertTrue(splash.isFinishing());
        // Without the stored consent no SDK starts, so none installs its crash handler.
        assertSame(crashHandler, Thread.getDefaultUncaughtExceptionHandler());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from the intent the splash started, so any extras it passed arrive
        // as they would on a device.
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        // The list opens on the all tab.
        assertEquals(app.getString(R.string.all), text(controller.get(), R.id.title));
    }

    @Test
    public void myPageOpensAndGoesBack() {
        // start() returns the main activity, whose iv_private button opens the my page.
        click(start(), R.id.iv_private);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyActivity.class.getName(), intent.getComponent().getClassName());
        MyActivity my = Robolectric.buildActivity(MyActivity.class, intent).setup().get();
        click(my, R.id.iv_back);
        assertTrue(my.isFinishing());
    }

    @Test
    public void webPageLoadsItsUrl() {
        Intent intent = new Intent(app, CommonWebViewActivity.class).putExtra("url", "http://localhost/help.html");
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        // The WebView loads exactly the url extra.
        assertEquals("http://localhost/help.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.webview_main)).getLastLoadedUrl());
        click(web, R.id.iv_back);
        assertTrue(web.isFinishing());
    }

    @Test
    public void bothFileProvidersServeRecordings() throws Exception {
        // Recordings in SmRecode and in test must both be shareable through each authority.
        for (String dir : new String[]{"SmRecode", "test"}) {
            File recording = new File(Environment.getExternalStorageDirectory(), dir + "/1.m4a");
            recording.getParentFile().mkdirs();
            Files.write(recording.toPath(), new byte[]{1, 2, 3});
            for (String authority : new String[]{"com.ralridex.recording.fileprovider", "com.ralridex.recording.TencentFileProvider"}) {
                // getUriForFile throws IllegalArgumentException for a file outside an authority's
                // declared paths, so each folder and authority pair must be covered.
                Uri uri = FileProvider.getUriForFile(app, authority, recording);
                try (InputStream in = app.getContentResolver().openInputStream(uri)) {
                    // Reading back the three bytes shows that the provider opens the same file.
                    assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
                }
            }
        }
    }
}
