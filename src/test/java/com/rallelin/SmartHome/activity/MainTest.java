/*
 * Checks MainActivity's own behaviour under Robolectric: tab switching and fragment reuse, the
 * double back press to exit, the notification-settings prompt, unread message badges, and the
 * update offer with its download. Tests start through boot, which also points ARouter at the
 * current Application. Most tests then sign in and build a fresh MainActivity. The backend data
 * they need is placed in StandIns.backend before the activity is built. Update offers are set only
 * around a sign-in by offerUpdate, and the resulting dialog is found by updateDialog. ShadowToast
 * and ShadowDialog are read to see what the activity showed.
 */
package com.rallelin.SmartHome.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.rallelin.SmartHome.MyApplication;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.fragment.FragmentHome;
import com.rallelin.SmartHome.fragment.FragmentMe;
import com.rallelin.SmartHome.fragment.FragmentTimer;
import com.rallelin.SmartHome.service.DownloadService;
import com.rallelin.basecommom.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.StandIns;

@RunWith(AppRunner.class)
public class MainTest {

    /**
     * Host.boot, with ARouter starting routes given no context from this run's Application (it
     * keeps the first one it was given).
     */
    public static Application boot() {
        Application app = Host.boot();
        try {
            // The field is static, so set is given a null instance; any failure to find or set it
            // surfaces as an AssertionError that fails the test.
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return app;
    }

    private static MainActivity signedInMain() {
        boot();
        Host.signIn();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the one fragment that is not hidden, or null if all are hidden, and fails if more
     * than one is visible.
     */
    private static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertEquals("one tab shown", null, shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void tabsMakeEachFragmentThroughItsRouteOnceAndKeepIt() {
        MainActivity main = signedInMain();
        Fragment home = shown(main);
        assertTrue(home instanceof FragmentHome);
        assertTrue(main.findViewById(R.id.home_tab).isSelected());

        main.findViewById(R.id.timer_tab).performClick();
        Host.waitFor("the timer tab", () -> shown(main) instanceof FragmentTimer);
        Fragment timer = shown(main);
        main.findViewById(R.id.me_tab).performClick();
        Host.waitFor("the me tab", () -> shown(main) instanceof FragmentMe);
        Fragment me = shown(main);
        assertTrue(main.findViewById(R.id.me_tab).isSelected());
        assertFalse(main.findViewById(R.id.timer_tab).isSelected());

        main.findViewById(R.id.home_tab).performClick();
        // Identity checks (==) prove the home and timer fragments are the same instances as
        // before, not rebuilt.
        Host.waitFor("the home tab", () -> shown(main) == home);
        main.findViewById(R.id.timer_tab).performClick();
        Host.waitFor("the timer tab again", () -> shown(main) == timer);
        List<Fragment> all = main.getSupportFragmentManager().getFragments();
        // Exactly 3 fragments after five clicks means each tab made its fragment once and
        // switching only hid the others; the me fragment is still among them.
        assertEquals(3, all.size());
        assertTrue(all.contains(me));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = signedInMain();
        // The first press only warns with a toast and leaves the activity running.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        // This is a real sleep rather than a looper advance, so 2100 ms of wall time pass before
        // the next press.
        sleep(2100);
        // 2.1 s after the last press exceeds the 2 s window, so this press counts as a new first
        // press.
        main.onBackPressed();
        assertFalse("a press after 2 s only warns again", main.isFinishing());
        sleep(1000);
        // Only 1 s after the previous press, within the window, so the activity finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withNotificationsOffADialogLeadsToTheirSettings() {
        Application app = boot();
        Host.signIn();
        // Notifications are turned off before the activity is built, so the check made while it
        // starts up sees them disabled.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains(main.getString(R.string.notification_is_disabled)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the button click posted, so the settings intent is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void unreadMessagesLightTheHomeDotAndTheMeBadgeAndAreReadAgainOnResume() {
        Application app = boot();
        String account = Host.signIn();
        // The serial number includes the account so each run's device is distinct.
        String sn = "BADGE" + account;
        StandIns.backend.addDevice(sn, 8, null);
        StandIns.backend.bindDevice(account, sn, null);
        StandIns.backend.addDeviceNotice(sn, "Burner 1 left on");
        StandIns.backend.addDeviceNotice(sn, "Burner 2 left on");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View dot = main.findViewById(R.id.emptyView);
        Host.waitFor("the home dot", () -> dot.getVisibility() == View.VISIBLE);

        main.findViewById(R.id.me_tab).performClick();
        TextView badge = main.findViewById(R.id.rtv_msg_tip);
        // The badge view exists only once the me fragment's views are attached, so the lookup is
        // repeated until it is found.
        Host.waitFor("the me tab", () -> main.findViewById(R.id.rtv_msg_tip) != null);
        // the two notices, and the system notices every account has
        int unread = ((MyApplication) app).getUnReadMsg().getMsgCount();
        // At least 2, since besides the two device notices each account also has system notices,
        // as the comment above says.
        assertTrue(unread >= 2);
        assertEquals(String.valueOf(unread), ((TextView) main.findViewById(R.id.rtv_msg_tip)).getText().toString());

        StandIns.backend.addDeviceNotice(sn, "Burner 3 left on");
        // Pausing and resuming must read the messages again: the third notice raises the badge and
        // the application's count by exactly 1.
        controller.pause().resume();
        Host.waitFor("the new count", () -> String.valueOf(unread + 1).equals(((TextView) main.findViewById(R.id.rtv_msg_tip)).getText().toString()));
        assertEquals(unread + 1, ((MyApplication) app).getUnReadMsg().getMsgCount());
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndTheServiceDownloadsIt() throws Exception {
        Application app = boot();
        byte[] apk = "the next app package".getBytes(StandardCharsets.UTF_8);
        // The backend stores these bytes and returns the URL the update offer points to.
        String url = StandIns.backend.addFile("smarthome-2.0.apk", apk);
        offerUpdate(2, "2.0", "Faster start", url, false);
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = updateDialog();
        assertNotNull(dialog);
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).containsAll(List.of(
                app.getString(R.string.version_update_3, "2.0"), "Faster start")));

        dialog.findViewById(R.id.confirm).performClick();
        assertFalse(dialog.isShowing());
        Intent download = shadowOf(app).getNextStartedService();
        // Other services may have started too, so started services are dequeued until one names
        // DownloadService; a null ends the loop and fails the next assert.
        while (download != null && !DownloadService.class.getName().equals(download.getComponent().getClassName())) {
            download = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the download service started", download);
        assertEquals(url, download.getDataString());
        // The service is built from the captured intent and sent one start command, with start id
        // 1.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        String done = app.getString(R.string.download_update_done);
        String failed = app.getString(R.string.download_update_failed);
        // Waiting for either toast keeps a failed download from hanging the wait; the next assert
        // then requires success.
        Host.waitFor("the download", () -> ShadowToast.showedToast(done) || ShadowToast.showedToast(failed));
        assertTrue("the download succeeded", ShadowToast.showedToast(done));
        Intent install = shadowOf(app).getNextStartedActivity();
        // Started activities are skipped until one with ACTION_VIEW, the installer launch.
        while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) {
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the installer opened", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Reading the content URI back must give the exact bytes the backend served, so the file
        // was saved whole.
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(apk, in.readAllBytes());
        }
    }

    @Test
    public void theUpdatePromptShowsOnlyForANewerVersionOnceADayUnlessModeTwo() {
        boot();
        // Version 1 matches the app's own, so no prompt appears.
        offerUpdate(1, "1.0", "Same version", "", false);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("not newer", null, updateDialog());

        offerUpdate(2, "2.0", "Newer", "", false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Showing the dialog for version 2 records the day, so the next start stays silent.
        updateDialog().dismiss();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("already shown today", null, updateDialog());
        // Setting "update_time" back 24 hours makes the last prompt a day old, so the prompt shows
        // again.
        SPUtils.put("update_time", System.currentTimeMillis() - 24 * 3600 * 1000L);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull("shown yesterday", updateDialog());
        updateDialog().dismiss();

        // With everyTime set, the prompt shows even though one was just shown.
        offerUpdate(2, "2.0", "Newer", "", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull("mode 2 asks every time", updateDialog());
    }

    /** Signs in with the backend offering this version (the app's own is 1), then takes the offer back. */
    private static void offerUpdate(int versionCode, String version, String content, String url, boolean everyTime) {
        StandIns.backend.setAppUpdate(versionCode, version, content, url, everyTime);
        try {
            // The offer is read during sign-in, so it must be in place before the call.
            Host.signIn();
        } finally {
            // Runs in finally so the offer is cleared even when sign-in fails, and later sign-ins
            // in the run see no update.
            StandIns.backend.setAppUpdate(0, "", "", "", false);
        }
    }

    /** The update dialog on screen, or null. */
    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only a showing dialog holding a view with id version counts, so other dialogs such
            // as the notification prompt are ignored.
            if (d.isShowing() && d.findViewById(R.id.version) != null) {
                return d;
            }
        }
        return null;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
