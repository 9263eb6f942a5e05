/*
 * Checks the start-up update flow against StandInServer. The setup makes the server offer version
 * 1.1.0 and gives the device mounted storage with free space. The test launches the app, checks
 * the update dialog and taps update now. The login screen must still open while the download runs.
 * UpdateService, built by hand from the intent the app started, downloads the package and asks for
 * its install, and the saved file's length is compared with the bytes the server serves for that
 * release.
 */
package com.valbetor.umepos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valbetor.baselibrary.utils.PreferenceUtils;
import com.valbetor.umepos.service.update.UpdateService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.StandInServer;

/** At start the server reports a newer version: the update dialog offers it, downloads it and asks to install. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Before
    public void newerVersionOnTheServer() {
        // Resets the server to its seed data, and clears the token so that a session left in the
        // sandbox by an earlier test does not carry over into this launch.
        AppHarness.startServer();
        PreferenceUtils.INSTANCE.putString("SP_TOKEN", "");
        // The release fields are changed under the server's lock, the same lock held below when
        // the served package is read back.
        synchronized (StandInServer.lock()) {
            JsonObject app = StandInServer.state().app;
            app.addProperty("appVersion", "1.1.0");
            app.addProperty("appContent", "<p>修正結帳錯誤</p>");
            app.addProperty("appFileName", "umepos-1.1.0.apk");
            app.addProperty("appFileUrl", "https://api.shop.example/download/umepos-1.1.0.apk");
            app.addProperty("appFileSize", "4096");
        }
        // The device: external storage mounted, and room for the download in the app's files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The three numbers are passed to ShadowStatFs as the block count, free blocks and
        // available blocks of the files directory.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100000, 50000, 50000);
    }

    @Test
    public void updateDialogDownloadsTheNewVersionAndAsksToInstallIt() throws Exception {
        Activity flash = AppHarness.launch();
        // AppHarness.waitFor idles the main looper in real-time steps for up to 15 s, so the
        // version check's reply can arrive and the dialog can be shown; getLatestDialog stays null
        // until then.
        assertTrue("no update dialog", AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null, 15000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The server sends the notes wrapped in a paragraph tag, and the dialog must show only the
        // text, with trim dropping surrounding whitespace.
        assertEquals("修正結帳錯誤", ((TextView) dialog.findViewById(R.id.update_content)).getText().toString().trim());
        // A visible cancel button marks the update as optional, and no screen has been started
        // yet, so the app waits on the dialog.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_cancel).getVisibility());
        assertTrue(AppHarness.nextIntent(300) == null);

        dialog.findViewById(R.id.update_now).performClick();
        assertEquals(flash.getString(R.string.start_update), ShadowToast.getTextOfLatestToast());
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric runs no services itself; getNextStartedService only returns the recorded
        // intent, which is built into a real service further down.
        Intent download = shadowOf(app).getNextStartedService();
        assertNotNull("no download started", download);
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        // An optional update lets the app go on while it downloads.
        Intent login = AppHarness.nextIntent(5000);
        assertEquals("com.valbetor.usercenter.ui.activity.LoginActivity", login.getComponent().getClassName());

        // Runs create and then onStartCommand with flags 0 and start id 1 on the intent the app
        // sent, which is how a device would start the download.
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        Intent install = AppHarness.nextIntent(20000);
        assertNotNull("the download asked for no install", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is kept in the app's own files, where no other app can swap it.
        File apk = new File(app.getFilesDir(), "umePOSUpdate/umePOSUpdate.apk");
        byte[] served;
        synchronized (StandInServer.lock()) {
            // Routes.releasePackage gives the bytes the server serves for this release, so their
            // length is the size a complete download must have on disk.
            served = standin.Routes.releasePackage(StandInServer.state().app);
        }
        assertEquals(served.length, apk.length());
        // The request log shows the package was fetched from the server at the path given in
        // appFileUrl.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.path.equals("/download/umepos-1.1.0.apk")));
    }
}
