/*
 * Lets a user reset a password by proving control of a phone number or email. The account is
 * checked when a verification code is requested, which starts a resend countdown on the get-code
 * button and asks the presenter to send the code. Submission re-checks the account, then the code,
 * password format and confirmation, before calling the presenter's findPassword. Validation
 * messages appear on the matching TextInputLayout and are cleared at the start of each attempt.
 * The presenter reaches back through LoadingView, and dismissLoading stops the countdown.
 */
package com.rallelin.SmartHome.activity;

import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.callback.LoadingView;
import com.rallelin.SmartHome.mvp.presenter.ForgetPwPresenter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.utils.Countdown;
import com.rallelin.basecommom.utils.Utils;
import com.google.android.material.textfield.TextInputLayout;

@Route(path = "/main/smart_home/ForgetPwActivity")
public class ForgetPwActivity extends BaseActivity<ForgetPwPresenter> implements LoadingView {

    private EditText accountInput;
    private EditText codeInput;
    private TextView getCodeButton;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private TextView submitButton;
    private Countdown countdown;
    private TextInputLayout accountLayout;
    private TextInputLayout codeLayout;
    private TextInputLayout passwordLayout;
    private TextInputLayout confirmLayout;

    @Override
    public void onSuccess(Object obj) {
    }

    /**
     * Resets all four field errors so only the problem found by the current attempt is shown.
     */
    private void clearErrors() {
        accountLayout.setError(null);
        codeLayout.setError(null);
        passwordLayout.setError(null);
        confirmLayout.setError(null);
    }

    private void onGetCodeClick(View view) {
        clearErrors();
        // The field accepts either a phone number or an email; the variable name covers both.
        String email = accountInput.getText().toString();
        if (TextUtils.isEmpty(email)) {
            accountLayout.setError(getString(R.string.please_enter_phone_or_email));
            return;
        }
        if (Utils.isPhone(email) || Utils.isEmail(email)) {
            // Created once and reused, so repeated requests restart the same countdown on
            // getCodeButton, with 60 passed as its length and resend_code as its label text.
            if (countdown == null) {
                countdown = new Countdown(getCodeButton, getString(R.string.resend_code), 60);
            }
            // The countdown starts before the request is sent, so the button shows the timer while
            // the presenter is still working.
            countdown.start();
            presenter.sendVerifCode(email);
        } else {
            accountLayout.setError(getString(R.string.please_enter_correct_phone_or_email));
        }
    }

    private void onSubmitClick(View view) {
        String email = accountInput.getText().toString();
        String code = codeInput.getText().toString();
        String password = passwordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();
        // Errors are cleared after reading the fields and before any check, and the account and
        // code checks each return on failure, so at most one error shows at a time.
        clearErrors();
        if (TextUtils.isEmpty(email)) {
            accountLayout.setError(getString(R.string.please_enter_phone_or_email));
            return;
        }
        if (!Utils.isPhone(email) && !Utils.isEmail(email)) {
            accountLayout.setError(getString(R.string.please_enter_correct_phone_or_email));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            codeLayout.setError(getString(R.string.please_enter_code));
            return;
        }
        // The password checks form one chain: empty, then format per Utils.isPassWord, then empty
        // confirmation, then mismatch; only when all pass is the presenter called.
        if (TextUtils.isEmpty(password)) {
            passwordLayout.setError(getString(R.string.please_enter_password));
        } else if (!Utils.isPassWord(password)) {
            passwordLayout.setError(getString(R.string.password_format_error));
        } else if (TextUtils.isEmpty(confirmPassword)) {
            confirmLayout.setError(getString(R.string.please_enter_password_again));
        } else if (!password.equals(confirmPassword)) {
            confirmLayout.setError(getString(R.string.passwords_not_match));
            // A mismatched confirmation is wiped so the user retypes it; the first password field
            // is kept.
            confirmPasswordInput.setText("");
        } else {
            presenter.findPassword(email, code, password);
        }
    }

    @Override
    protected void initEvents() {
        setTitle(R.string.forget_password);
        setStatusBarTransparent();
        getCodeButton.setOnClickListener(view -> onGetCodeClick(view));
        submitButton.setOnClickListener(view -> onSubmitClick(view));
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.txt_title);
        accountInput = findViewById(R.id.input_account);
        codeInput = findViewById(R.id.input_code);
        getCodeButton = findViewById(R.id.txt_get_code);
        passwordInput = findViewById(R.id.input_password);
        confirmPasswordInput = findViewById(R.id.input_confirm_password);
        submitButton = findViewById(R.id.txt_submit);
        accountLayout = findViewById(R.id.ll_account);
        codeLayout = findViewById(R.id.ll_code);
        passwordLayout = findViewById(R.id.ll_password);
        confirmLayout = findViewById(R.id.ll_confirm_password);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The show-password toggle is offered only while the field holds text, and hidden
                // again once it is emptied.
                if(editable.length() == 0){
                    passwordLayout.setPasswordVisibilityToggleEnabled(false);
                } else{
                    passwordLayout.setPasswordVisibilityToggleEnabled(true);
                }
            }
        };
        passwordInput.addTextChangedListener(watcher);
        TextWatcher confirmWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length() == 0){
                    confirmLayout.setPasswordVisibilityToggleEnabled(false);
                } else{
                    confirmLayout.setPasswordVisibilityToggleEnabled(true);
                }
            }
        };
        confirmPasswordInput.addTextChangedListener(confirmWatcher);
    }

    /**
     * Called through the LoadingView callback; stopping the countdown here ends the timer early,
     * and the null check covers the case where no code was ever requested.
     */
    @Override
    public void dismissLoading() {
        if(countdown != null){
            countdown.stop();
        }
    }

    @Override
    public ForgetPwPresenter createPresenter() {
        return new ForgetPwPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pw;
    }

    /**
     * From API 21, makes the status bar transparent, clears the translucent flag that would
     * otherwise override that colour, lets the layout draw beneath the bar, and asks for dark
     * status-bar icons suited to a light background.
     */
    public void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
