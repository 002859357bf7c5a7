/*
 * Signs a user in with a phone number or email and a password, once the agreement box is ticked.
 * The login button validates the fields in a fixed order and calls the presenter, whose success
 * callback records the login, resumes push delivery and replaces this screen with the main one.
 * The underlined links route to the register and forgot-password screens and to an in-app page
 * showing the agreement URL from the cached app configuration. The third-party icon only reports
 * that such login is unavailable.
 */
package com.rallelin.SmartHome.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.callback.MemberView;
import com.rallelin.SmartHome.entity.AppConfigData;
import com.rallelin.SmartHome.mvp.presenter.LoginPresenter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.utils.SPUtils;
import com.rallelin.basecommom.utils.Utils;
import com.google.android.material.textfield.TextInputLayout;

@Route(path = "/main/smart_home/LoginActivity")
public class LoginActivity extends BaseActivity<LoginPresenter> implements MemberView {

    EditText accountInput;
    EditText passwordInput;
    TextView loginButton;
    TextView registerLink;
    TextView forgetPasswordLink;
    TextView agreementLink;
    ImageView thirdPartyIcon;
    CheckBox agreementCheckBox;
    private TextInputLayout accountLayout;
    private TextInputLayout passwordLayout;

    @Override
    public void onSuccess(Object obj) {
        // The is_login flag is saved before navigation and JPush delivery is resumed; finish keeps
        // back navigation from returning to this screen.
        SPUtils.put("is_login", true);
        JPushInterface.resumePush(activity);
        ARouter.getInstance().build("/main/smart_home/MainActivity").navigation();
        finish();
    }

    private void onLoginClick(View view) {
        String username = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        // Fields are read and old errors cleared before validation, so a fixed problem stops
        // showing on the next tap.
        boolean checked = agreementCheckBox.isChecked();
        accountLayout.setError(null);
        passwordLayout.setError(null);
        // Checks run in order and stop at the first failure: agreement, empty account, account
        // format, empty password; the password's format is not checked here.
        if (!checked) {
            onFailure(getString(R.string.please_agree_agreement));
        } else if (TextUtils.isEmpty(username)) {
            accountLayout.setError(getString(R.string.please_enter_account));
        } else if (!(Utils.isPhone(username) || Utils.isEmail(username))) {
            accountLayout.setError(getString(R.string.please_enter_correct_account));
        } else if (TextUtils.isEmpty(password)) {
            passwordLayout.setError(getString(R.string.please_enter_password));
        } else {
            presenter.login(username, password);
        }
    }

    private void onAgreementClick(View view) {
        // The agreement URL comes from app config cached under app_config; if none is cached the
        // tap does nothing.
        AppConfigData appConfig = SPUtils.getParcelable("app_config", AppConfigData.class);
        if(appConfig != null){
            ARouter.getInstance().build("/main/smart_home/H5Activity").withString("h5_title", getString(R.string.title_user_agreement)).withString("h5_link", appConfig.getAgreement_url()).navigation();
        }
    }

    private void onThirdPartyClick(View view) {
        onFailure(getString(R.string.third_party_login_unavailable));
    }

    @Override
    protected void initEvents() {
        setTitle(R.string.login);
        setStatusBarTransparent();
        // setFlags replaces every paint flag with the underline alone, so anti-aliasing has to be
        // turned back on in the next call.
        forgetPasswordLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetPasswordLink.getPaint().setAntiAlias(true);
        registerLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        registerLink.getPaint().setAntiAlias(true);
        agreementLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementLink.getPaint().setAntiAlias(true);
        loginButton.setOnClickListener(view -> onLoginClick(view));
        // Register and forgot-password open by route path without finishing this screen, so back
        // returns to login.
        registerLink.setOnClickListener(v -> {
            ARouter.getInstance().build("/main/smart_home/RegisterActivity").navigation();
        });
        forgetPasswordLink.setOnClickListener(v -> {
            ARouter.getInstance().build("/main/smart_home/ForgetPwActivity").navigation();
        });
        agreementLink.setOnClickListener(view -> onAgreementClick(view));
        thirdPartyIcon.setOnClickListener(view -> onThirdPartyClick(view));
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.txt_title);
        accountInput = findViewById(R.id.input_account);
        passwordInput = findViewById(R.id.input_password);
        loginButton = findViewById(R.id.txt_submit);
        registerLink = findViewById(R.id.txt_register);
        forgetPasswordLink = findViewById(R.id.txt_forget_password);
        thirdPartyIcon = findViewById(R.id.img_third_party);
        agreementCheckBox = findViewById(R.id.cb_agreement);
        TextView agreementLabel = findViewById(R.id.txt_agreement_label);
        agreementLink = findViewById(R.id.txt_agreement);
        accountLayout = findViewById(R.id.ll_account);
        passwordLayout = findViewById(R.id.ll_password);
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Same status-bar treatment as the forgot-password screen: transparent bar from API 21,
     * content drawn under it, dark icons.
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
