/*
 * First step of changing the mobile number: it shows the current number from the "modify_number"
 * extra and takes a verification code. It sends the code with that number to the member/login
 * endpoint directly through ApiClient, since no presenter is created. A login result carrying a
 * token opens ModifyMobileActivity for a result with request code 100, passing the token and the
 * number along. When that screen returns, this one finishes and forwards result code 100 if it
 * received it.
 */
package com.rallelin.SmartHome.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.entity.RegisterResult;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.toast.OnError;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import http.ApiClient;
import http.Request;

@Route(path = "/main/smart_home/ModifyMobileNextActivity")
public class ModifyMobileNextActivity extends BaseActivity {
    private TextView phoneText;
    private EditText codeInput;
    private TextView nextButton;

    @Override
    public void onSuccess(Object baseBean) {
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_mobile_next;
    }

    private void onNextClick(String phone, View v) {
        String verifyCode = codeInput.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            onFailure(getString(R.string.please_enter_a_verification_code));
        } else {
            login(phone, verifyCode);
        }
    }

    /**
     * The loading state is closed before the result is checked. A null result or an empty token
     * counts as an unknown error and stops the flow.
     */
    private void onLoginSuccess(RegisterResult registerResult) throws Exception {
        onComplete();
        if (registerResult == null || TextUtils.isEmpty(registerResult.getToken())) {
            onFailure(getString(R.string.unkonwn_error));
            return;
        }
        ARouter.getInstance()
                .build("/main/smart_home/ModifyMobileActivity")
                .withString("token", registerResult.getToken())
                .withString("modify_number", getIntent().getStringExtra("modify_number"))
                .navigation(activity, 100);
    }

    void showLoginError(ErrorInfo info) throws Exception {
        onComplete();
        onFailure(info.getErrorMsg());
    }

    @Override
    protected void initEvents() {
        String modifyNumber = getIntent().getStringExtra("modify_number");
        phoneText.setText(modifyNumber);
        // The number is captured once here, so the click always verifies the number passed in the
        // intent.
        nextButton.setOnClickListener(v -> onNextClick(modifyNumber, v));
    }

    @Override
    protected void initViews() {
        phoneText = findViewById(R.id.current_phone_number);
        codeInput = findViewById(R.id.login_code_input);
        nextButton = findViewById(R.id.submit);
    }

    /**
     * Nests the account and the code, sent as password, under "data" in the common parameters. It
     * serializes that map to JSON and sends it as the request's "data" parameter. The reply is
     * parsed as RegisterResult, delivered on the main thread and tied to this activity's lifecycle
     * through RxLife.
     */
    public void login(String phone, String password) {
        showLoading();
        Map<String, Object> commParams = ApiConstants.getCommParam();
        Map<String, Object> params = ApiConstants.getParam();
        params.put("account", phone);
        params.put("password", password);
        commParams.put("data", params);
        String rawString = GsonUtils.objectToJson(commParams);
        Request request = ApiClient.createRequest("member/login");
        request.addParam("data", rawString);
        request.parseClass(RegisterResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(this::onLoginSuccess, (OnError) info -> showLoginError(info));
    }

    /**
     * Runs for any request code. Only result code 100 is passed back to the caller, and the
     * activity finishes in every case, so leaving the next screen also closes this one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            setResult(100);
        }
        finish();
    }
}
