/*
 * Lets the user enter a new phone number, request a verification code for it, and submit the
 * number, code and a token from the launching intent to change the account's mobile number. Both
 * click handlers validate the phone input before they reach the presenter. The get-code button
 * runs a countdown that onSuccess stops. The current number comes from the "modify_number" extra
 * and is only displayed.
 */
package com.rallelin.SmartHome.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.callback.ShareView;
import com.rallelin.SmartHome.mvp.presenter.ModifyMobilePresenter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.utils.Countdown;
import com.rallelin.basecommom.utils.Utils;

@Route(path = "/main/smart_home/ModifyMobileActivity")
public class ModifyMobileActivity extends BaseActivity<ModifyMobilePresenter> implements ShareView {

    private Countdown countdown;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView getCodeButton;
    private TextView submitButton;
    private TextView phoneText;

    /**
     * Checks for an empty field first, then the format, so an empty field gets the enter-phone
     * message rather than the wrong-format one. Only a valid number starts the countdown and asks
     * the presenter to send a code.
     */
    private void requestVerifyCode(View v) {
        String phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            onFailure(getString(R.string.please_enter_your_phone));
        } else if (!Utils.isPhone(phone)) {
            onFailure(getString(R.string.please_enter_correct_phone_number));
        } else {
            // The countdown is created once, on the first valid request, bound to the get-code
            // button with the resend text and 60. Later taps reuse it.
            if (countdown == null) {
                countdown = new Countdown(getCodeButton, getString(R.string.resent_again), 60);
            }
            countdown.start();
            presenter.sendVerifCode(phone);
        }
    }

    /**
     * Validation runs in this order: phone empty, phone format, code empty. The first failure
     * shows its message and nothing is sent.
     */
    private void submitMobileChange(View v) {
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            onFailure(getString(R.string.please_enter_your_phone));
        } else if (!Utils.isPhone(phone)) {
            onFailure(getString(R.string.please_enter_correct_phone_number));
        } else if (TextUtils.isEmpty(code)) {
            onFailure(getString(R.string.please_enter_verify_code));
        } else {
            // The token the previous screen got by verifying the current number.
            presenter.modifyAccount(phone, code, getIntent().getStringExtra("token"));
        }
    }

    @Override
    public void onSuccess(Object baseBean) {
        if (countdown != null) {
            countdown.stop();
        }
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        setTitleText(getString(R.string.modify_phone_number));
        String modifyNumber = getIntent().getStringExtra("modify_number");
        phoneText.setText(modifyNumber);
        getCodeButton.setOnClickListener(this::requestVerifyCode);
        submitButton.setOnClickListener(this::submitMobileChange);
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.title);
        phoneInput = findViewById(R.id.phone_number_input);
        codeInput = findViewById(R.id.verify_code_input);
        getCodeButton = findViewById(R.id.get_verify_code_button);
        phoneText = findViewById(R.id.phone_number);
        submitButton = findViewById(R.id.submit);
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public ModifyMobilePresenter createPresenter() {
        return new ModifyMobilePresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_mobile;
    }
}
