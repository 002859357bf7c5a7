/*
 * Collects an account, a verification code and a password, checks them locally, and hands them to
 * RegisterPresenter to request a code and to register. The account rule depends on countryCode:
 * "CN" expects a phone number and any other code expects an email. countryCode changes when
 * PickCountryActivity returns a Country with result 100. Sending a code starts a 60-step countdown
 * on the send button, and onActionDone stops it. onSuccess clears all activities, resumes JPush,
 * marks the user as logged in and opens the main screen.
 */
package com.rallelin.SmartHome.activity;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.callback.DeviceDetailView;
import com.rallelin.SmartHome.entity.Country;
import com.rallelin.SmartHome.mvp.presenter.RegisterPresenter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.utils.Countdown;
import com.rallelin.basecommom.utils.SPUtils;
import com.rallelin.basecommom.utils.Utils;
import com.google.android.material.textfield.TextInputLayout;

@Route(path = "/main/smart_home/RegisterActivity")
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements DeviceDetailView {
    private EditText accountEdit;
    private EditText codeEdit;
    private TextView sendCodeButton;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private TextView registerButton;
    private RelativeLayout    countryLayout;
    private TextView countryText;
    private Countdown countdown;
    private TextInputLayout accountLayout;
    private TextInputLayout codeLayout;
    private TextInputLayout passwordLayout;
    private TextInputLayout confirmPasswordLayout;

    /**
     * Defaults to "CN", so until a country is picked the account must pass the phone check.
     */
    private String countryCode = "CN";

    private void onCountryPickerClick(View view) {
        // The request code 100 is not checked in onActivityResult; only the result code 100 set by
        // the picker is.
        ARouter.getInstance().build("/main/smart_home/PickCountryActivity").navigation(activity, 100);
    }

    private void onSendCodeClick(View view) {
        // Errors are cleared first, and the chain stops at the first failing check, so only one
        // message shows. For example, an empty account with code "US" shows the email-required
        // message.
        clearErrors();

        String account = accountEdit.getText().toString();

        if ("CN".equals(countryCode) && TextUtils.isEmpty(account)) {
            accountLayout.setError(getString(R.string.toast_account_not_null));
        } else if (!"CN".equals(countryCode) && TextUtils.isEmpty(account)) {
            accountLayout.setError(getString(R.string.toast_email_not_null));
        } else if ("CN".equals(countryCode) && !Utils.isPhone(account)) {
            accountLayout.setError(getString(R.string.send_code_phone_faild));
        } else if (!"CN".equals(countryCode) && !Utils.isEmail(account)) {
            accountLayout.setError(getString(R.string.toast_place_enter_email));
        } else {
            // The countdown is created once and reused. It starts before the request is sent, and
            // onActionDone stops it.
            if (countdown == null) {
                countdown = new Countdown(sendCodeButton, getString(R.string.send), 60);
            }
            countdown.start();
            presenter.sendVerifCode(account);
        }
    }

    private void onRegisterClick(View view) {
        String              account         = accountEdit.getText().toString();
        String              code            = codeEdit.getText().toString();
        String              password        = passwordEdit.getText().toString();
        String              confirmPassword = confirmPasswordEdit.getText().toString();

        // Runs the same account checks as the send-code path, then checks the code, the password
        // format and the confirmation in that order. A mismatched confirmation also empties that
        // field.
        clearErrors();

        if ("CN".equals(countryCode) && TextUtils.isEmpty(account)) {
            accountLayout.setError(getString(R.string.toast_account_not_null));
        } else if (!"CN".equals(countryCode) && TextUtils.isEmpty(account)) {
            accountLayout.setError(getString(R.string.toast_email_not_null));
        } else if ("CN".equals(countryCode) && !Utils.isPhone(account)) {
            accountLayout.setError(getString(R.string.send_code_phone_faild));
        } else if (!"CN".equals(countryCode) && !Utils.isEmail(account)) {
            accountLayout.setError(getString(R.string.toast_place_enter_email));
        } else if (TextUtils.isEmpty(code)) {
            codeLayout.setError(getString(R.string.toast_verification_code_not_null));
        } else if (TextUtils.isEmpty(password)) {
            passwordLayout.setError(getString(R.string.toast_place_password));
        } else if (!Utils.isPassWord(password)) {
            passwordLayout.setError(getString(R.string.password_regular_tips));
        } else if (TextUtils.isEmpty(confirmPassword)) {
            confirmPasswordLayout.setError(getString(R.string.toast_place_confirm_password));
        } else if (!password.equals(confirmPassword)) {
            confirmPasswordLayout.setError(getString(R.string.two_pw_not_equal));
            confirmPasswordEdit.setText("");
        } else {

            presenter.register(account, code, password, countryCode);
        }
    }

    @Override
    public void onSuccess(Object object) {
        // All activities are closed first, so after navigation the main screen is the only one
        // left in the stack.
        activityManager.killAllActivity();  // 结束所有的activity
        JPushInterface.resumePush(activity);
        SPUtils.put("is_login", true);  // 注册之后直接登录
        ARouter.getInstance().build("/main/smart_home/MainActivity").navigation();
    }

    @Override
    protected void initEvents() {
        setTitle(R.string.register);
        setStatusBarTransparent();

        countryLayout.setOnClickListener(view -> onCountryPickerClick(view));
        sendCodeButton.setOnClickListener(view -> onSendCodeClick(view));
        registerButton.setOnClickListener(view -> onRegisterClick(view));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.toolbar_title);
        accountEdit = findViewById(R.id.et_register_account);
        codeEdit = findViewById(R.id.et_register_verification_code);
        sendCodeButton = findViewById(R.id.tv_send_code);
        passwordEdit = findViewById(R.id.et_register_password);
        confirmPasswordEdit = findViewById(R.id.et_register_confirm_password);
        registerButton = findViewById(R.id.tv_register);
        countryLayout = findViewById(R.id.rl_country_pick_wrap);
        countryText = findViewById(R.id.tv_country_name);
        accountLayout = findViewById(R.id.til_register_account_wrap);
        codeLayout = findViewById(R.id.til_register_code_wrap);
        passwordLayout = findViewById(R.id.til_register_password_wrap);
        confirmPasswordLayout = findViewById(R.id.til_register_confirm_wrap);

        // The visibility toggle is enabled only while the field has text; the confirmation field
        // below uses the same rule.
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() == 0) {
                    passwordLayout.setPasswordVisibilityToggleEnabled(false);
                } else {
                    passwordLayout.setPasswordVisibilityToggleEnabled(true);
                }
            }
        });

        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() == 0) {
                    confirmPasswordLayout.setPasswordVisibilityToggleEnabled(false);
                } else {
                    confirmPasswordLayout.setPasswordVisibilityToggleEnabled(true);
                }
            }
        });
    }

    @Override
    public void onActionDone() {
        if (countdown != null) {
            countdown.stop();
        }
    }

    /**
     * Passing null to setError removes each field's current error message.
     */
    public void clearErrors() {
        accountLayout.setError(null);
        codeLayout.setError(null);
        passwordLayout.setError(null);
        confirmPasswordLayout.setError(null);
    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 100 with a non-null Country is applied. The hint then switches between
        // the phone-account wording and the email wording to match the new validation rule.
        if (resultCode == 100 && data != null) {
            Country country = data.getParcelableExtra("data");

            if (country != null) {
                countryText.setText(country.getSc());
                countryCode = country.getLocale();

                if (!"CN".equals(countryCode)) {
                    accountLayout.setHint(getString(R.string.toast_email_not_null));
                } else {
                    accountLayout.setHint(getString(R.string.toast_account_not_null));
                }
            }
        }
    }

    /**
     * 设置状态栏透明
     */
    public void setStatusBarTransparent() {
        // Applies on Lollipop and above only. Colour 0 makes the bar fully transparent, and
        // clearing the translucent flag lets that colour apply. The layout then extends under the
        // bar, with dark status icons for a light background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(0);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
