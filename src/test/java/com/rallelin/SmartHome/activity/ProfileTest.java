/*
 * Covers the profile screen reached from the me tab: loading the server's fields, editing each
 * one, changing the phone number, and the checks and server refusals on the edit screens. Screens
 * are opened by clicking rows. Results are passed back by hand with receiveResult, since the
 * opener only reloads on a returned result. What was saved is read from StandIns.backend through
 * describe. The package-level helpers picture and meTab are shared with FeedbackTest. logIn lets a
 * test try the login screen with given credentials.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.rallelin.SmartHome.R;
import com.rallelin.basecommom.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import standin.StandIns;

@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @Test
    public void theMeTabOpensTheProfileWithTheServersFields() {
        Application app = Host.boot();
        String account = Host.signIn();
        // Sex code 1 is expected to show as the female label.
        StandIns.backend.setProfile(account, "Ann", "Cooks a lot", 1, "1985-03-07");
        MainActivity main = meTab();
        main.findViewById(R.id.me_head_body).performClick();
        Activity info = Host.next(app);
        assertTrue(info instanceof UserInfoActivity);
        Host.waitFor("the profile", () -> text(info, R.id.main_info_nick_tv).equals("Ann"));
        assertEquals("Cooks a lot", text(info, R.id.main_info_sign_tv));
        assertEquals(info.getString(R.string.info_sex_female), text(info, R.id.main_info_sex_tv));
        assertEquals("1985-03-07", text(info, R.id.main_info_birthday_tv));
        // The mobile row shows the account itself, the phone number it was created with.
        assertEquals(account, text(info, R.id.main_info_mobile_tv));
    }

    @Test
    public void eachEditIsSavedAndShownAfterTheReload() throws Exception {
        Application app = Host.boot();
        String account = Host.signIn();
        MainActivity main = meTab();
        main.findViewById(R.id.me_head_body).performClick();
        Activity info = Host.next(app);
        // The wait is on the mobile row because a new account has no nickname or signature to wait
        // on.
        Host.waitFor("the profile", () -> text(info, R.id.main_info_mobile_tv).equals(account));

        edit(app, info, R.id.main_info_nick_rl, R.id.et_nick, "Bob");
        Host.waitFor("the nickname", () -> text(info, R.id.main_info_nick_tv).equals("Bob"));
        edit(app, info, R.id.main_info_sign_rl, R.id.et_sign, "Likes bread");
        Host.waitFor("the signature", () -> text(info, R.id.main_info_sign_tv).equals("Likes bread"));

        info.findViewById(R.id.main_info_sex_rl).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        sex.findViewById(R.id.rl_sex_women).performClick();
        sex.findViewById(R.id.tv_dialog_yes).performClick();
        Host.waitFor("the sex", () -> text(info, R.id.main_info_sex_tv).equals(info.getString(R.string.info_sex_female))
                && Integer.valueOf(1).equals(StandIns.backend.describe(account).get("sex")));

        info.findViewById(R.id.main_info_birthday_rl).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        ((WheelView) date.findViewById(R.id.wheel_hour)).setCurrentItem(92);
        ((WheelView) date.findViewById(R.id.wheel_minute)).setCurrentItem(4);
        ((WheelView) date.findViewById(R.id.wheel_second)).setCurrentItem(20);
        date.findViewById(R.id.dl_confirm).performClick();
        Host.waitFor("the birthday", () -> "1992-05-21".equals(StandIns.backend.describe(account).get("birthday")));

        ImageSelector.setPickableImages(Collections.singletonList(picture(1600, 1200).getPath()));
        info.findViewById(R.id.main_info_heat_iv).performClick();
        Host.grantRequestedPermissions(info);
        // A new account's avatar is the empty string, so any other value means the upload
        // finished.
        Host.waitFor("the avatar", () -> !"".equals(StandIns.backend.describe(account).get("avatar")));
        Map<String, Object> saved = StandIns.backend.describe(account);
        assertEquals("Bob", saved.get("nickname"));
        assertEquals("Likes bread", saved.get("signature"));
        assertTrue("compressed to JPEG", saved.get("avatar").toString().endsWith(".jpg"));

        // Handing the profile screen's result to the main activity makes the me tab reload and
        // show the new nickname and picture.
        shadowOf(main).receiveResult(info.getIntent(), shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        ImageView head = main.findViewById(R.id.me_head_iv);
        Host.waitFor("the me tab", () -> text(main, R.id.me_nick_tv).equals("Bob") && head.getDrawable() != null);
    }

    @Test
    public void theAccountRowChangesThePhoneAfterThePasswordCheck() {
        Application app = Host.boot();
        String account = Host.signIn();
        // A second, unused account number to move to.
        String phone = StandIns.newAccount();
        MainActivity main = meTab();
        main.findViewById(R.id.me_head_body).performClick();
        Activity info = Host.next(app);
        Host.waitFor("the profile", () -> text(info, R.id.main_info_mobile_tv).equals(account));

        info.findViewById(R.id.main_info_mobile_rl).performClick();
        Activity check = Host.next(app);
        assertEquals(account, text(check, R.id.current_phone_number));
        ((EditText) check.findViewById(R.id.login_code_input)).setText(Host.PASSWORD);
        check.findViewById(R.id.submit).performClick();
        // The password is checked by the server, so the wait is for the next screen to be started
        // rather than a fixed step.
        Host.waitFor("the next step", () -> shadowOf(app).peekNextStartedActivity() != null);
        Activity modify = Host.next(app);
        assertEquals(account, text(modify, R.id.phone_number));
        ((EditText) modify.findViewById(R.id.phone_number_input)).setText(phone);
        modify.findViewById(R.id.get_verify_code_button).performClick();
        // The code is read from what the backend issued for the new number.
        Host.waitFor("the code", () -> StandIns.backend.lastCode(phone) != null);
        ((EditText) modify.findViewById(R.id.verify_code_input)).setText(StandIns.backend.lastCode(phone));
        modify.findViewById(R.id.submit).performClick();
        Host.waitFor("the change", modify::isFinishing);
        // Result code 100 is what the earlier screen is expected to act on.
        assertEquals(100, shadowOf(modify).getResultCode());
        // After the move the old number no longer describes any account, and the new one carries
        // the data.
        assertEquals(null, StandIns.backend.describe(account));
        assertEquals(phone, StandIns.backend.describe(phone).get("mobile"));

        // The results are passed back one screen at a time: modify to check, which then finishes,
        // and check to the profile, which then shows the new number.
        shadowOf(check).receiveResult(modify.getIntent(), shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertTrue(check.isFinishing());
        shadowOf(info).receiveResult(check.getIntent(), shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        Host.waitFor("the new phone", () -> text(info, R.id.main_info_mobile_tv).equals(phone));
        assertEquals("This account is not registered", logIn(account, Host.PASSWORD));
        assertEquals(null, logIn(phone, Host.PASSWORD));
    }

    @Test
    public void theInputsAreCheckedBeforeTheyAreSentAndTheServersRefusalIsShown() {
        Application app = Host.boot();
        String account = Host.signIn();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class,
                new Intent().putExtra("edit_type", "edit_nick")).setup().get();
        ((EditText) edit.findViewById(R.id.et_nick)).setText("   ");
        edit.findViewById(R.id.tv_save).performClick();
        assertToast(edit.getString(R.string.please_fill_nick_name));
        assertFalse(edit.isFinishing());

        ModifyMobileNextActivity check = Robolectric.buildActivity(ModifyMobileNextActivity.class,
                new Intent().putExtra("modify_number", account)).setup().get();
        check.findViewById(R.id.submit).performClick();
        assertToast(check.getString(R.string.please_enter_a_verification_code));
        ((EditText) check.findViewById(R.id.login_code_input)).setText("wrong-password");
        check.findViewById(R.id.submit).performClick();
        // The toast is the server's own reply, and no next screen is started.
        Host.waitFor("the refusal", () -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        ModifyMobileActivity modify = Robolectric.buildActivity(ModifyMobileActivity.class).setup().get();
        EditText phone = modify.findViewById(R.id.phone_number_input);
        modify.findViewById(R.id.get_verify_code_button).performClick();
        assertToast(modify.getString(R.string.please_enter_your_phone));
        // "12345678901" has 11 digits but is still refused as not a correct phone number.
        phone.setText("12345678901");
        modify.findViewById(R.id.submit).performClick();
        assertToast(modify.getString(R.string.please_enter_correct_phone_number));
        phone.setText(StandIns.newAccount());
        modify.findViewById(R.id.submit).performClick();
        assertToast(modify.getString(R.string.please_enter_verify_code));
        ((EditText) modify.findViewById(R.id.verify_code_input)).setText("000000");
        modify.findViewById(R.id.submit).performClick();
        // "000000" was never issued, so the server refuses it and the account's number is
        // unchanged.
        Host.waitFor("the refusal", () -> "Wrong or expired verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());
        assertEquals(account, StandIns.backend.describe(account).get("mobile"));

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        Host.waitFor("the profile", () -> text(info, R.id.main_info_mobile_tv).equals(account));
        // Swapping in a token the server does not know makes the next save fail with the server's
        // login message.
        SPUtils.put("token", "a-token-the-server-does-not-know");
        info.findViewById(R.id.main_info_sex_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_yes).performClick();
        Host.waitFor("the refusal", () -> "Please log in first".equals(ShadowToast.getTextOfLatestToast()));
        // Result code 0 shows that the failed save set no result for the opener.
        assertEquals(0, shadowOf(info).getResultCode());
    }

    /** Opens the edit screen from the row, types the text, saves, and hands its result back. */
    private static void edit(Application app, Activity info, int row, int input, String value) {
        info.findViewById(row).performClick();
        Activity edit = Host.next(app);
        ((EditText) edit.findViewById(input)).setText(value);
        edit.findViewById(R.id.tv_save).performClick();
        // The save is expected to close the edit screen synchronously, before its result is passed
        // on.
        assertTrue(edit.isFinishing());
        shadowOf(info).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    /** A noisy PNG (noise keeps it large, as a camera picture is). */
    static File picture(int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // The seed depends on the size, so each size always gives the same picture: 1600x1200
        // seeds 50800, 40x30 seeds 1270.
        Random random = new Random(w * 31 + h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // nextInt(0xffffff) gives colours from 0 to 0xfffffe.
                img.setRGB(x, y, random.nextInt(0xffffff));
            }
        }
        File file = File.createTempFile("picture", ".png");
        ImageIO.write(img, "png", file);
        return file;
    }

    /** Logs in on the login screen; null when it opens the main screen, else the message shown. */
    static String logIn(String account, String password) {
        // Clearing earlier toasts keeps an old message from being taken as this login's reply.
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        ((EditText) login.findViewById(R.id.input_account)).setText(account);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.txt_submit).performClick();
        // Either outcome ends the wait: the screen finishing on success, or any toast on refusal.
        Host.waitFor("the log-in reply", () -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login.isFinishing() ? null : ShadowToast.getTextOfLatestToast();
    }

    private static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.me_tab).performClick();
        // The wait lasts until the me fragment's header view is attached, so callers can click it
        // at once.
        Host.waitFor("the me tab", () -> main.findViewById(R.id.me_head_body) != null);
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
