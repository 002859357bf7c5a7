/*
 * Drives the settings screen, and the screens it leads to, through Robolectric. Each test boots
 * the app, signs in and reaches the settings through the me tab's settings row. Results are read
 * from several places: SPUtils preferences, activities and services started on the application
 * shadow, the latest dialog and toast, and the account record in StandIns.backend. Steps that wait
 * on a server reply poll with Host.waitFor instead of checking at once. Two finally blocks put
 * back the backend's update record and AppCompatDelegate's static night-mode default, since both
 * outlive a single test.
 */
package com.rallelin.SmartHome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.entity.AppConfigData;
import com.rallelin.SmartHome.service.DownloadService;
import com.rallelin.basecommom.BaseApplication;
import com.rallelin.basecommom.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import standin.StandIns;

@RunWith(AppRunner.class)
public class SettingsTest {

    @Test
    public void logOutDropsTheSessionAndOpensTheLogin() {
        Application app = Host.boot();
        Host.signIn();
        Activity settings = settings(app);
        // One click must remove both the token and the is_login flag, finish settings and start
        // LoginActivity.
        settings.findViewById(R.id.logout_text).performClick();
        assertFalse(SPUtils.contains("token"));
        assertFalse(SPUtils.contains("is_login"));
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearCacheShowsTheSizeAndDeletesTheCacheFolders() throws Exception {
        Application app = Host.boot();
        Host.signIn();
        // One folder sits under the internal cache dir and one under the external cache dir. They
        // get 2048 and 1024 bytes, so the screen sums 3072 bytes and shows 3072 / 1024 = 3.00KB.
        // The files are written before settings opens because the size is asserted right after
        // opening.
        File glide = new File(app.getCacheDir(), "image_manager_disk_cache");
        File luban = new File(app.getExternalCacheDir(), "luban_disk_cache");
        glide.mkdirs();
        luban.mkdirs();
        Files.write(new File(glide, "a").toPath(), new byte[2048]);
        Files.write(new File(luban, "b.jpg").toPath(), new byte[1024]);
        Activity settings = settings(app);
        assertEquals("3.00KB", text(settings, R.id.cache_size_text));
        settings.findViewById(R.id.clear_cache_layout).performClick();
        // The confirmation's visible texts must come in this order: question, cancel, confirm.
        assertEquals(List.of(app.getString(R.string.whether_to_clean_the_cache), app.getString(R.string.cancel), app.getString(R.string.confirm_clear_cache)),
                Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // Confirming removes the folders themselves, not only their files, then shows 0KB and a
        // success toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.db_confirm).performClick();
        assertFalse(glide.exists());
        assertFalse(luban.exists());
        assertEquals("0KB", text(settings, R.id.cache_size_text));
        assertEquals(settings.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAccountRemovesItOnTheServerAndReturnsToTheLogin() {
        Application app = Host.boot();
        String account = Host.signIn();
        Activity settings = settings(app);
        settings.findViewById(R.id.delete_account_layout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.db_confirm).performClick();
        // A new dialog replacing the confirmation marks the server's reply, after which the
        // backend no longer knows the account.
        Host.waitFor("the deletion", () -> ShadowDialog.getLatestDialog() != confirm);
        assertEquals(null, StandIns.backend.describe(account));
        // Confirming that second dialog closes the screens and ends the session.
        ShadowDialog.getLatestDialog().findViewById(R.id.db_confirm).performClick();
        Host.waitFor("the screens to close", settings::isFinishing);
        assertFalse(SPUtils.contains("token"));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Logging in again returns the server's refusal text, so the account is gone on the server
        // and not only on the device.
        assertEquals("This account is not registered", ProfileTest.logIn(account, Host.PASSWORD));

        // the next log-in finds no stored configuration, and its screens open without one
        String next = StandIns.newAccount();
        // The fresh account is registered straight on the backend, and logIn returns null when it
        // succeeds.
        StandIns.backend.addAccount(next, Host.PASSWORD);
        assertEquals(null, ProfileTest.logIn(next, Host.PASSWORD));
        // No app_config is stored after this log-in. The update hint falls back to the
        // latest-version text, and the about screen's privacy row only toasts share_failure.
        assertFalse(SPUtils.contains("app_config"));
        Activity again = settings(app);
        assertEquals(app.getString(R.string.already_latest_version), text(again, R.id.update_hint_text));
        again.findViewById(R.id.about_us_layout).performClick();
        Host.next(app).findViewById(R.id.privacy_row).performClick();
        assertEquals(app.getString(R.string.share_failure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUpdateLineMarksANewerVersionAndItsCheckStartsTheDownload() {
        Application app = Host.boot();
        Host.signIn();
        Activity current = settings(app);
        assertEquals(app.getString(R.string.already_latest_version), text(current, R.id.update_hint_text));
        current.findViewById(R.id.check_update_layout).performClick();
        // With no newer version, the check opens no dialog at all.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // The backend announces version 2 only long enough to fetch its config and store it as
        // app_config. The finally resets it to 0 with empty strings, so the newer version reaches
        // the app only through the stored preference.
        String download = StandIns.backend.baseUrl() + "files/app-2.0.apk";
        StandIns.backend.setAppUpdate(2, "2.0", "Faster pairing", download, false);
        try {
            SPUtils.put("app_config", new Gson().fromJson(StandIns.backend.appConfig(), AppConfigData.class));
        } finally {
            StandIns.backend.setAppUpdate(0, "", "", "", false);
        }
        Activity settings = settings(app);
        TextView hint = settings.findViewById(R.id.update_hint_text);
        // A settings screen opened after that preference is stored marks the newer version with
        // red text.
        assertEquals(app.getString(R.string.have_new_version), hint.getText().toString());
        assertEquals(Color.RED, hint.getCurrentTextColor());
        settings.findViewById(R.id.check_update_layout).performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(update.getWindow().getDecorView()).contains("Faster pairing"));
        update.findViewById(R.id.btn_update_now).performClick();
        // Other services may be started before DownloadService, so the loop pops started services
        // until it reaches the download one.
        Intent service = shadowOf(app).getNextStartedService();
        while (!DownloadService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }
        // The download URL travels as the intent's data and the version name as an extra.
        assertEquals(download, service.getDataString());
        assertEquals("2.0", service.getStringExtra("version_name"));
    }

    @Test
    public void theRowsOpenColourModeNotificationsVirtualExperienceAndAbout() {
        Application app = Host.boot();
        Host.signIn();
        // Storing night before opening makes the colour-mode row show the night label.
        SPUtils.put("color_mode", "night");
        Activity settings = settings(app);
        assertEquals(app.getString(R.string.setting), text(settings, R.id.header_title));
        assertEquals(app.getString(R.string.night_mode), text(settings, R.id.text));
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], so a new
        // row needs its class at the same index.
        int[] rows = {R.id.color_mode_layout, R.id.notify_set_layout, R.id.virtual_experience_layout, R.id.about_us_layout};
        Class<?>[] screens = {ColorModeActivity.class, NotifySetActivity.class, VirtualExperienceActivity.class, AboutUsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void colourModeIsStoredOnTheRestartAndAppliedAtStart() {
        Application app = Host.boot();
        Host.signIn();
        Activity settings = settings(app);
        settings.findViewById(R.id.color_mode_layout).performClick();
        Activity mode = Host.next(app);
        View choices = mode.findViewById(R.id.ll_mode_choice);
        // The choices stay hidden until the arrow is clicked. By then color_mode reads day rather
        // than the default passed in, and the day row is checked.
        assertEquals(View.GONE, choices.getVisibility());
        mode.findViewById(R.id.iv_mode_arrow).performClick();
        assertEquals(View.VISIBLE, choices.getVisibility());
        assertEquals("day", SPUtils.get("color_mode", "default"));
        assertEquals(View.VISIBLE, mode.findViewById(R.id.iv_mode_day_check).getVisibility());

        // Choosing night asks for confirmation. Ok stores night, finishes settings and kills the
        // process, so the mode takes effect only on a later start.
        mode.findViewById(R.id.rl_mode_night).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        assertEquals("night", SPUtils.get("color_mode", "default"));
        assertTrue(settings.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        try {
            ((BaseApplication) app).applyNightMode();
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        } finally {
            // The default is static, so it is put back to follow-system for the other tests.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    @Test
    public void notificationSettingsSaveTheDeviceSwitchAndTheQuietHours() {
        Application app = Host.boot();
        String account = Host.signIn();
        // Here the notification screen is reached from the me tab rather than from settings.
        MainActivity main = ProfileTest.meTab();
        main.findViewById(R.id.me_notify_rl).performClick();
        Activity notify = Host.next(app);
        // The switch's new value is saved only after the server answers, so the test waits for
        // isOpenDeviceMsg to turn false. The backend then holds device_notify as 0.
        notify.findViewById(R.id.iv_device_msg_switch).performClick();
        Host.waitFor("the saved switch", () -> Boolean.FALSE.equals(SPUtils.get("isOpenDeviceMsg", true)));
        assertEquals("0", StandIns.backend.describe(account).get("device_notify"));
        assertEquals(app.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());

        // Quiet hours are also written to this preferences file, whose silence_time holds the
        // range as start-end.
        SharedPreferences push = app.getSharedPreferences("jpush_stand_in", 0);
        // Turning quiet hours on stores isOpenMdr and writes the default range 23:00-08:00.
        notify.findViewById(R.id.iv_mdr_switch).performClick();
        assertEquals(Boolean.TRUE, SPUtils.get("isOpenMdr", false));
        assertEquals("23:00-08:00", push.getString("silence_time", null));
        // A start of 08:00 equals the end, so it is refused with a toast and the label keeps
        // 23:00.
        pickTime(notify, R.id.tv_mdr_start, 8, 0);
        assertEquals(app.getString(R.string.toast_start_time_not_equal_end_time), ShadowToast.getTextOfLatestToast());
        assertEquals("23:00", text(notify, R.id.tv_mdr_start));
        // 22:30 is accepted: it is stored as mdr_start and written as 22:30-08:00.
        pickTime(notify, R.id.tv_mdr_start, 22, 30);
        assertEquals("22:30", SPUtils.get("mdr_start", ""));
        assertEquals("22:30-08:00", push.getString("silence_time", null));
        // Turning quiet hours off writes 00:00-00:00 instead of removing the value.
        notify.findViewById(R.id.iv_mdr_switch).performClick();
        assertEquals("00:00-00:00", push.getString("silence_time", null));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheConfiguredPagesAndTheServiceCentreOpens() {
        Application app = Host.boot();
        Host.signIn();
        // The stored app_config supplies the link each row must pass on as h5_link.
        AppConfigData config = SPUtils.getParcelable("app_config", AppConfigData.class);
        MainActivity main = ProfileTest.meTab();
        main.findViewById(R.id.me_about_rl).performClick();
        Activity about = Host.next(app);
        assertEquals("v1.0", text(about, R.id.version_text));
        // For privacy only the started intent is read. For the agreement the opened page also gets
        // its title.
        about.findViewById(R.id.privacy_row).performClick();
        assertEquals(config.getPrivacy_url(), shadowOf(app).getNextStartedActivity().getStringExtra("h5_link"));
        about.findViewById(R.id.agreement_row).performClick();
        Activity page = Host.next(app);
        assertEquals(config.getAgreement_url(), page.getIntent().getStringExtra("h5_link"));
        assertEquals(app.getString(R.string.title_user_agreement), page.getIntent().getStringExtra("h5_title"));

        // The service centre is reached from the same me tab, and its entry row opens the
        // configured link with the centre's title.
        main.findViewById(R.id.me_service_rl).performClick();
        Activity service = Host.next(app);
        assertTrue(Host.texts(service.getWindow().getDecorView()).contains(app.getString(R.string.my_service_center)));
        service.findViewById(R.id.rl_service_entry).performClick();
        Intent servicePage = shadowOf(app).getNextStartedActivity();
        assertEquals(config.getService_center_url(), servicePage.getStringExtra("h5_link"));
        assertEquals(app.getString(R.string.my_service_center), servicePage.getStringExtra("h5_title"));
    }

    @Test
    public void aRefusedSwitchOrDeletionShowsTheServersMessageAndChangesNothing() {
        Application app = Host.boot();
        String account = Host.signIn();
        Activity settings = settings(app);
        // Swapping the token after settings is open makes the server refuse the next calls with
        // its log-in message.
        SPUtils.put("token", "a-token-the-server-does-not-know");
        settings.findViewById(R.id.delete_account_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.db_confirm).performClick();
        // The refusal shows the server's text, settings stays open and the session flag is kept.
        Host.waitFor("the refusal", () -> "Please log in first".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(settings.isFinishing());
        assertTrue(SPUtils.contains("is_login"));

        // Clearing toasts makes the next wait see the switch's own refusal rather than the earlier
        // one.
        ShadowToast.reset();
        settings.findViewById(R.id.notify_set_layout).performClick();
        Activity notify = Host.next(app);
        ImageView deviceSwitch = notify.findViewById(R.id.iv_device_msg_switch);
        deviceSwitch.performClick();
        Host.waitFor("the refusal", () -> "Please log in first".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused switch, the stored value stays true, the open drawable stays and the
        // backend keeps device_notify at 1.
        assertEquals(Boolean.TRUE, SPUtils.get("isOpenDeviceMsg", true));
        assertEquals(R.drawable.btn_toggle_open, shadowOf(deviceSwitch.getDrawable()).getCreatedFromResId());
        assertEquals("1", StandIns.backend.describe(account).get("device_notify"));
    }

    /**
     * Opens the label's wheel dialog, sets the hour and minute items by index, then confirms. The
     * index is the value, so 22 and 30 give 22:30.
     */
    private static void pickTime(Activity activity, int label, int hour, int minute) {
        activity.findViewById(label).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.wheel_hour)).setCurrentItem(hour);
        ((WheelView) wheel.findViewById(R.id.wheel_minute)).setCurrentItem(minute);
        wheel.findViewById(R.id.dl_confirm).performClick();
    }

    /**
     * Every settings test enters through the me tab's settings row, and this checks that the next
     * activity is a SettingActivity before handing it back.
     */
    private static Activity settings(Application app) {
        MainActivity main = ProfileTest.meTab();
        main.findViewById(R.id.me_set_rl).performClick();
        Activity settings = Host.next(app);
        assertTrue(settings instanceof SettingActivity);
        return settings;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
