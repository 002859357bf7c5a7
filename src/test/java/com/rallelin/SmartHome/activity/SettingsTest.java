package com.rallelin.SmartHome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.entity.AppConfigData;
import com.rallelin.SmartHome.service.DownloadService;
import com.rallelin.basecommom.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.StandIns;

@RunWith(AppRunner.class)
public class SettingsTest {

    @Test
    public void logOutDropsTheSessionAndOpensTheLogin() {
        Application app = Host.boot();
        Host.signIn();
        Activity settings = settings(app);
        settings.findViewById(R.id.logout_text).performClick();
        assertEquals(null, SPUtils.get("token", null));
        assertEquals(null, SPUtils.get("is_login", null));
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearCacheShowsTheSizeAndDeletesTheCacheFolders() throws Exception {
        Application app = Host.boot();
        Host.signIn();
        File glide = new File(app.getCacheDir(), "image_manager_disk_cache");
        File luban = new File(app.getExternalCacheDir(), "luban_disk_cache");
        glide.mkdirs();
        luban.mkdirs();
        Files.write(new File(glide, "a").toPath(), new byte[2048]);
        Files.write(new File(luban, "b.jpg").toPath(), new byte[1024]);
        Activity settings = settings(app);
        assertEquals("3.00KB", text(settings, R.id.cache_size_text));
        settings.findViewById(R.id.clear_cache_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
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
        confirm.findViewById(R.id.confirm_text).performClick();
        Host.waitFor("the deletion", () -> ShadowDialog.getLatestDialog() != confirm);
        assertEquals(null, StandIns.backend.describe(account));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        Host.waitFor("the screens to close", settings::isFinishing);
        assertEquals(null, SPUtils.get("token", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("This account is not registered", ProfileTest.logIn(account, Host.PASSWORD));
    }

    @Test
    public void theUpdateLineMarksANewerVersionAndItsCheckStartsTheDownload() {
        Application app = Host.boot();
        Host.signIn();
        Activity current = settings(app);
        assertEquals(app.getString(R.string.already_latest_version), text(current, R.id.update_hint_text));
        current.findViewById(R.id.check_update_layout).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());

        String download = StandIns.backend.baseUrl() + "files/app-2.0.apk";
        StandIns.backend.setAppUpdate(2, "2.0", "Faster pairing", download, false);
        try {
            SPUtils.put("app_config", new Gson().fromJson(StandIns.backend.appConfig(), AppConfigData.class));
        } finally {
            StandIns.backend.setAppUpdate(0, "", "", "", false);
        }
        Activity settings = settings(app);
        TextView hint = settings.findViewById(R.id.update_hint_text);
        assertEquals(app.getString(R.string.have_new_version), hint.getText().toString());
        assertEquals(Color.RED, hint.getCurrentTextColor());
        settings.findViewById(R.id.check_update_layout).performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(update.getWindow().getDecorView()).contains("Faster pairing"));
        update.findViewById(R.id.btn_update_now).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        while (!DownloadService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }
        assertEquals(download, service.getDataString());
        assertEquals("2.0", service.getStringExtra("version_name"));
    }

    @Test
    public void theRowsOpenColourModeNotificationsVirtualExperienceAndAbout() {
        Application app = Host.boot();
        Host.signIn();
        Activity settings = settings(app);
        assertEquals(app.getString(R.string.setting), text(settings, R.id.header_title));
        int[] rows = {R.id.color_mode_layout, R.id.notify_set_layout, R.id.virtual_experience_layout, R.id.about_us_layout};
        Class<?>[] screens = {ColorModeActivity.class, NotifySetActivity.class, VirtualExperienceActivity.class, AboutUsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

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
