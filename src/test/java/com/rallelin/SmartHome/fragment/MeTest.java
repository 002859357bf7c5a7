/*
 * Opens the Me tab of MainActivity after seeding a profile, a second house and one bound device,
 * then checks the header text and the house and device counts. It clicks each entry in turn and
 * checks that the matching activity in the SmartHome activity package is started. The last intent
 * started, from the profile header, is answered with RESULT_OK so the header reloads and shows the
 * changed name.
 */
package com.rallelin.SmartHome.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.activity.MainActivity;
import com.rallelin.SmartHome.activity.MainTest;
import com.rallelin.SmartHome.entity.AppConfigData;
import com.rallelin.basecommom.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.StandIns;

@RunWith(AppRunner.class)
public class MeTest {

    /**
     * Reads the text of the TextView with this id. It throws ClassCastException if the view is of
     * another type.
     */
    private static String text(Activity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void meShowsTheProfileAndCountsAndItsEntriesOpenTheirScreens() {
        Application app = MainTest.boot();
        String account = Host.signIn();
        StandIns.backend.setProfile(account, "Chef Lin", "Bakes on Sundays", 1, "1990-05-01");
        StandIns.backend.addHouse(account, "Lake House");
        // The device's serial is "ME" followed by the account, so it differs for each account.
        StandIns.backend.addDevice("ME" + account, 8, null);
        StandIns.backend.bindDevice(account, "ME" + account, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.me_tab).performClick();
        // The nick view is null until the Me fragment's layout is inflated, so the wait checks for
        // null before reading it.
        Host.waitFor("the profile", () -> main.findViewById(R.id.me_nick_tv) != null && "Chef Lin".equals(text(main, R.id.me_nick_tv)));
        assertEquals("Bakes on Sundays", text(main, R.id.me_sign_tv));
        // The count is 2 because the account has its own first house plus Lake House.
        assertEquals("2", text(main, R.id.me_home_num));
        assertEquals("1", text(main, R.id.me_device_num));

        Object[][] entries = {
                {R.id.me_home_rl, "MyFamilyActivity"},
                {R.id.me_device_rl, "MyDeviceActivity"},
                {R.id.me_msg, "MsgActivity"},
                {R.id.me_notify_rl, "NotifySetActivity"},
                {R.id.me_service_rl, "ServiceCenterActivity"},
                {R.id.me_feedback_rl, "FeedBackActivity"},
                {R.id.me_about_rl, "AboutUsActivity"},
                {R.id.me_set_rl, "SettingActivity"},
                {R.id.me_help_rl, "H5Activity"},
                {R.id.me_head_body, "UserInfoActivity"},
        };
        // open is declared outside the loop so it still holds the last started intent, the profile
        // screen's, for receiveResult below.
        Intent open = null;
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            open = shadowOf(app).getNextStartedActivity();
            assertNotNull(entry[1] + " opened", open);
            assertEquals("com.rallelin.SmartHome.activity." + entry[1], open.getComponent().getClassName());
            if ("H5Activity".equals(entry[1])) {
                // The help entry passes the stored app_config's help_url as its h5_link extra.
                assertEquals(SPUtils.getParcelable("app_config", AppConfigData.class).getHelp_url(), open.getStringExtra("h5_link"));
            }
        }

        // a saved profile comes back as RESULT_OK, and the header is read again
        StandIns.backend.setProfile(account, "Chef Lin Wei", "", 1, "1990-05-01");
        // Delivering RESULT_OK for the profile screen's intent makes the Me tab read the profile
        // again from the backend.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
        Host.waitFor("the new name", () -> "Chef Lin Wei".equals(text(main, R.id.me_nick_tv)));
    }
}
