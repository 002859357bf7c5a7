/*
 * Tests StartActivity, the launcher screen: on success it stores the app config fetched from the
 * backend, shows an AlertDialog asking for consent, and once consent is given saves user_privacy
 * and opens ApplyPermissionActivity. With the API pointed at an unreachable address it closes
 * without storing a config or opening another screen.
 */
package com.rallelin.SmartHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.rallelin.SmartHome.activity.ApplyPermissionActivity;
import com.rallelin.SmartHome.activity.StartActivity;
import com.rallelin.SmartHome.entity.AppConfigData;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppRunner.class)
public class StartTest {

    @Test
    public void startStoresTheConfigAsksConsentAndOpensThePermissionScreen() {
        Application app = Host.boot();
        assertTrue(app instanceof MyApplication);
        // Checks that the manifest makes StartActivity the package's launch activity.
        assertEquals(StartActivity.class.getName(),
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        Host.waitFor("the consent dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The config is stored under "app_config" before the consent dialog appears, and its
        // agreement link lives under the current API base URL.
        AppConfigData config = SPUtils.getParcelable("app_config", AppConfigData.class);
        assertNotNull(config);
        assertTrue(config.getAgreement_url().startsWith(ApiConstants.baseUrl));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor("the next screen", () -> shadowOf(app).peekNextStartedActivity() != null);

        // SPUtils.get returns the FALSE default when "user_privacy" was never stored, so TRUE
        // shows the consent was saved.
        assertEquals(Boolean.TRUE, SPUtils.get("user_privacy", Boolean.FALSE));
        assertEquals(ApplyPermissionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void aFailedConfigRequestReachesOnConfigErrorAndClosesWithoutAStoredConfig() {
        Host.boot();
        String api = ApiConstants.baseUrl;
        // The base URL is swapped for a local address expected to refuse the connection, and
        // restored in finally so later tests reach the backend.
        ApiConstants.baseUrl = "http://127.0.0.1:1/v1/";
        try {
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            Host.waitFor("the start screen to close", start::isFinishing);
            assertEquals(null, SPUtils.getParcelable("app_config", AppConfigData.class));
            // peekNextStartedActivity returning null shows that the failing start opened no other
            // screen.
            assertEquals(null, shadowOf(start.getApplication()).peekNextStartedActivity());
        } finally {
            ApiConstants.baseUrl = api;
        }
    }
}
