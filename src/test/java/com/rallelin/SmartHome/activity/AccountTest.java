/*
 * Tests the account screens: login, registration with an emailed or texted code, password reset,
 * country picking, and the agreement and privacy pages. Tests fill fields through type, press the
 * real buttons, and check TextInputLayout errors, toasts, the countdown on the code button, the
 * stored "token" and "is_login" values and what StandIns.backend records. Checks that fail in the
 * client show up at once, while those the server decides are awaited with Host.waitFor. Screens
 * that open through ARouter are found with opened, and screens returning a result get that result
 * handed back with receiveResult.
 */
package com.rallelin.SmartHome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.entity.AppConfigData;
import com.rallelin.basecommom.utils.SPUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

@RunWith(AppRunner.class)
public class AccountTest {

    @Test
    public void logInStoresTheTokenAndOpensTheMainScreen() {
        Application app = Host.boot();
        String account = StandIns.newAccount();
        StandIns.backend.addAccount(account, Host.PASSWORD);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, account, Host.PASSWORD);
        assertOpensMain(app);
        // The token stored in SPUtils must map back to this account on the backend.
        assertEquals(account, StandIns.backend.accountOf((String) SPUtils.get("token", "")));
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInChecksTheInputBeforeAskingAndShowsTheServersRefusal() {
        Application app = Host.boot();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.input_account, StandIns.newAccount());
        type(login, R.id.input_password, Host.PASSWORD);
        // The agreement box is left unticked here, so this toast comes before any field check.
        login.findViewById(R.id.txt_submit).performClick();
        assertEquals(login.getString(R.string.please_agree_agreement), ShadowToast.getTextOfLatestToast());

        // logIn ticks the agreement box, so from here on only the field checks are exercised: an
        // empty account, then "138000", which is neither phone nor email, then a valid email with
        // no password.
        logIn(login, "", Host.PASSWORD);
        assertEquals(login.getString(R.string.please_enter_account), error(login, R.id.ll_account));
        logIn(login, "138000", Host.PASSWORD);
        assertEquals(login.getString(R.string.please_enter_correct_account), error(login, R.id.ll_account));
        logIn(login, "someone@example.com", "");
        // Once the account is valid its error is cleared while the password error is set.
        assertNull(error(login, R.id.ll_account));
        assertEquals(login.getString(R.string.please_enter_password), error(login, R.id.ll_password));

        logIn(login, "nobody@example.com", Host.PASSWORD);
        // The server's refusal comes as a toast, not as a field error, and the login screen stays
        // open.
        Host.waitFor("the server's message", () -> "This account is not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(error(login, R.id.ll_password));
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerSendsACodeCountsDownAndSignsInWithTheCode() {
        Application app = Host.boot();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txt_register).performClick();
        Activity register = opened(app);
        String account = StandIns.newAccount();
        type(register, R.id.et_register_account, account);
        TextView send = register.findViewById(R.id.tv_send_code);
        send.performClick();
        // The countdown starts at 60s and disables the button as soon as it is clicked, before the
        // send finishes.
        assertEquals("60s", send.getText().toString());
        assertFalse(send.isEnabled());
        Host.waitFor("the sent message", () -> register.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()));
        idleFor(30);
        // After 30 simulated seconds the button reads 60 - 30 = 30s; after 30 more it is enabled
        // again and shows the send text.
        assertEquals("30s", send.getText().toString());
        idleFor(30);
        assertEquals(register.getString(R.string.send), send.getText().toString());
        assertTrue(send.isEnabled());

        // lastCode returns the code the backend last issued for this account.
        type(register, R.id.et_register_verification_code, StandIns.backend.lastCode(account));
        type(register, R.id.et_register_password, Host.PASSWORD);
        type(register, R.id.et_register_confirm_password, Host.PASSWORD);
        register.findViewById(R.id.tv_register).performClick();
        assertOpensMain(app);
        assertEquals(account, StandIns.backend.accountOf((String) SPUtils.get("token", "")));
        // A successful registration signs in and closes both the register screen and the login
        // screen under it.
        assertTrue(register.isFinishing() && login.isFinishing());
    }

    @Test
    public void registerChecksCodeAndPasswordsAndShowsAWrongCodeFromTheServer() {
        Application app = Host.boot();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String account = StandIns.newAccount();
        fillRegister(register, "someone@example.com", "123456", Host.PASSWORD, Host.PASSWORD);
        // With the default country an email address is refused in the register account field;
        // pickCountryFromTheListSearchAndLetterBarSwitchesRegisterToEmail shows a country choice
        // that accepts one.
        assertEquals(register.getString(R.string.send_code_phone_faild), error(register, R.id.til_register_account_wrap));
        fillRegister(register, account, "", Host.PASSWORD, Host.PASSWORD);
        assertEquals(register.getString(R.string.toast_verification_code_not_null), error(register, R.id.til_register_code_wrap));
        fillRegister(register, account, "123456", "abcdefgh", "abcdefgh");
        // "abcdefgh" breaks the password rule while Host.PASSWORD passes it.
        assertEquals(register.getString(R.string.password_regular_tips), error(register, R.id.til_register_password_wrap));
        fillRegister(register, account, "123456", Host.PASSWORD, Host.PASSWORD + "x");
        assertEquals(register.getString(R.string.two_pw_not_equal), error(register, R.id.til_register_confirm_wrap));
        // A confirmation that does not match clears the confirm field as well as setting its
        // error.
        assertEquals("", ((EditText) register.findViewById(R.id.et_register_confirm_password)).getText().toString());

        register.findViewById(R.id.tv_send_code).performClick();
        Host.waitFor("the code", () -> StandIns.backend.lastCode(account) != null);
        // Picks a code that must differ from the real one, whatever the real one is.
        String wrong = StandIns.backend.lastCode(account).equals("000000") ? "111111" : "000000";
        fillRegister(register, account, wrong, Host.PASSWORD, Host.PASSWORD);
        Host.waitFor("the server's message", () -> "Wrong or expired verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).peekNextStartedActivity());
        // describe returning null shows no account was created.
        assertNull(StandIns.backend.describe(account));
    }

    @Test
    public void resetPasswordLetsTheNewPasswordLogInAndNotTheOld() {
        Application app = Host.boot();
        String account = StandIns.newAccount();
        StandIns.backend.addAccount(account, Host.PASSWORD);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txt_forget_password).performClick();
        Activity forget = opened(app);
        type(forget, R.id.input_account, account);
        forget.findViewById(R.id.txt_get_code).performClick();
        Host.waitFor("the sent message", () -> forget.getString(R.string.rallelin_w_vcode_send_suc).equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.input_code, StandIns.backend.lastCode(account));
        type(forget, R.id.input_password, "new12345");
        type(forget, R.id.input_confirm_password, "new12345");
        forget.findViewById(R.id.txt_submit).performClick();
        Host.waitFor("the screen to close", forget::isFinishing);
        assertEquals(forget.getString(R.string.rallelin_w_find_pw_suc), ShadowToast.getTextOfLatestToast());

        // After the reset the old password is refused with the server's message and nothing opens.
        logIn(login, account, Host.PASSWORD);
        Host.waitFor("the server's message", () -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).peekNextStartedActivity());
        logIn(login, account, "new12345");
        assertOpensMain(app);
    }

    @Test
    public void resetRefusesAnUnknownAccountAndFreesTheCodeButton() {
        Host.boot();
        ForgetPwActivity forget = Robolectric.buildActivity(ForgetPwActivity.class).setup().get();
        type(forget, R.id.input_account, "138000");
        TextView getCode = forget.findViewById(R.id.txt_get_code);
        getCode.performClick();
        // "138000" is refused locally, before any request is sent.
        assertEquals(forget.getString(R.string.please_enter_correct_phone_or_email), error(forget, R.id.ll_account));
        type(forget, R.id.input_account, "nobody@example.com");
        getCode.performClick();
        // The button is disabled while the request for an unknown account runs, then re-enabled
        // with the resend text after the refusal.
        assertFalse(getCode.isEnabled());
        Host.waitFor("the server's message", () -> "This account is not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(forget.getString(R.string.resend_code), getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        type(forget, R.id.input_code, "123456");
        type(forget, R.id.input_password, "new12345");
        type(forget, R.id.input_confirm_password, "new54321");
        forget.findViewById(R.id.txt_submit).performClick();
        assertEquals(forget.getString(R.string.passwords_not_match), error(forget, R.id.ll_confirm_password));
        // As on the register screen, a mismatched confirmation clears the confirm field.
        assertEquals("", ((EditText) forget.findViewById(R.id.input_confirm_password)).getText().toString());
    }

    @Test
    public void pickCountryFromTheListSearchAndLetterBarSwitchesRegisterToEmail() {
        Application app = Host.boot();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.rl_country_pick_wrap).performClick();
        Activity pick = opened(app);
        RecyclerView list = pick.findViewById(R.id.rv_country_list);
        // The list holds 23 countries, and row 0 must show the expected first name.
        assertEquals(23, list.getAdapter().getItemCount());
        assertEquals("埃及", rowName(list, 0));

        View bar = pick.findViewById(R.id.send_bar);
        // The letter bar is treated as 27 equal slots; J is index 9, so the touch lands at 9.5/27
        // of the bar's height, the middle of J's slot.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * ('J' - 'A' + 0.5f) / 27f, 0));
        // Idling the main looper runs the work the touch posted, so the letter label and the
        // scroll position are current.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("J", ((TextView) pick.findViewById(R.id.tv_letter)).getText().toString());
        assertEquals("加拿大", rowName(list, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition()));

        type(pick, R.id.et_search, "king");
        shadowOf(Looper.getMainLooper()).idle();
        // The search "king" must leave exactly one row, and clicking it finishes the picker with
        // its result.
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(pick.isFinishing());
        // The picker's result goes back to the register screen under the picker's own intent.
        shadowOf(register).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        assertEquals("英国", ((TextView) register.findViewById(R.id.tv_country_name)).getText().toString());
        // A new address per run, so the backend issues a fresh code for it.
        String email = "pick" + System.nanoTime() + "@example.com";
        type(register, R.id.et_register_account, email);
        register.findViewById(R.id.tv_send_code).performClick();
        Host.waitFor("the code", () -> StandIns.backend.lastCode(email) != null);
    }

    @Test
    public void agreementAndPrivacyOpenThePagesFromTheConfig() {
        Application app = Host.boot();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txt_agreement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Before StartActivity has stored a config the agreement link opens nothing.
        assertNull(shadowOf(app).peekNextStartedActivity());

        Robolectric.buildActivity(StartActivity.class).setup();
        Host.waitFor("the consent dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AppConfigData config = SPUtils.getParcelable("app_config", AppConfigData.class);
        // The privacy link in the consent dialog and the login's agreement link must load the URLs
        // from the stored config.
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_consent_privacy).performClick();
        assertPage(opened(app), R.string.title_privacy_policy, config.getPrivacy_url());
        login.findViewById(R.id.txt_agreement).performClick();
        assertPage(opened(app), R.string.title_user_agreement, config.getAgreement_url());
    }

    private static void assertPage(Activity h5, int title, String url) {
        // The title may be any text in the window, so the whole decor view is searched.
        assertTrue(Host.texts(h5.getWindow().getDecorView()).contains(h5.getString(title)));
        assertEquals(url, shadowOf((WebView) h5.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    private static void assertOpensMain(Application app) {
        Host.waitFor("the main screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so a later check of the queue starts empty.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The FALSE default means the check fails unless "is_login" was stored as TRUE.
        assertEquals(Boolean.TRUE, SPUtils.get("is_login", Boolean.FALSE));
    }

    /** The screen the app opens next (ARouter starts it after its interceptors ran on a worker). */
    private static Activity opened(Application app) {
        // Peeking leaves the intent in the queue for Host.next to take.
        Host.waitFor("a screen to open", () -> shadowOf(app).peekNextStartedActivity() != null);
        return Host.next(app);
    }

    private static void idleFor(int seconds) {
        // Advances the main looper's clock, running the countdown ticks that fall due within the
        // given seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String rowName(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name)).getText().toString();
    }

    private static String error(Activity a, int layout) {
        CharSequence e = ((TextInputLayout) a.findViewById(layout)).getError();
        // Returns null when no error is set, so assertNull can check that an error was cleared.
        return e == null ? null : e.toString();
    }

    private static void logIn(LoginActivity login, String account, String password) {
        type(login, R.id.input_account, account);
        type(login, R.id.input_password, password);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.txt_submit).performClick();
    }

    private static void fillRegister(Activity register, String account, String code, String password, String confirm) {
        type(register, R.id.et_register_account, account);
        type(register, R.id.et_register_verification_code, code);
        type(register, R.id.et_register_password, password);
        type(register, R.id.et_register_confirm_password, confirm);
        register.findViewById(R.id.tv_register).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
