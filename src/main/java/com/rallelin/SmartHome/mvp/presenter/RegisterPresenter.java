package com.rallelin.SmartHome.mvp.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import cn.jpush.android.api.JPushInterface;

import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.entity.RegisterResult;
import com.rallelin.SmartHome.callback.DeviceDetailView;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.SPUtils;

import f.a.g.b.a;

import java.util.Map;

import l.o;

/**
 * Presenter for sign-up: requests a verification code and registers the account.
 */
public class RegisterPresenter extends BasePresenter<DeviceDetailView> {

    public RegisterPresenter(LifecycleOwner lifecycleOwner, DeviceDetailView signView) {
        super(lifecycleOwner);
        setView(signView);
    }


    /**
     * Does not call view.onStart, unlike register; the error path calls onActionDone instead of
     * onComplete.
     */
    public void sendVerifCode(String account) {
        Map<String, Object> comParam = ApiConstants.getCommParam();

        Map<String, Object> data = ApiConstants.getParam();
        data.put("account", account);

        comParam.put("data", data);

        String json = GsonUtils.objectToJson(comParam);

        o request = l.k_2.q("member/sendVerifCode");
        request.w("data", json);
        ((com.rxjava.rxlife.e_2) request.g(String.class)
                .d(a.a())
                .b(com.rxjava.rxlife.g_2.d(this)))
                .b((f.a.j.c<String>) t -> onCodeSent(t),
                        (f.a.j.c<Throwable>) t -> handleCodeError(new ErrorInfo(t)));
    }

    /**
     * 注册
     */
    public void register(String account, String vcode, String password, String countryCode) {
        view.onStart();

        Map<String, Object> comParam = ApiConstants.getCommParam();

        Map<String, Object> data = ApiConstants.getParam();
        data.put("account", account);
        data.put("vcode", vcode);
        data.put("password", password);
        // The push registration id goes with the request so the server can target this install.
        data.put("jpush_register_id", JPushInterface.getRegistrationID(activity));
        data.put("country", countryCode);
        comParam.put("data", data);

        String json = GsonUtils.objectToJson(comParam);

        o request = l.k_2.q("member/register");
        request.w("data", json);
        ((com.rxjava.rxlife.e_2) request.g(RegisterResult.class)
                .d(a.a())
                .b(com.rxjava.rxlife.g_2.d(this)))
                .b((f.a.j.c<RegisterResult>) t -> onRegisterSuccess(t),
                        (f.a.j.c<Throwable>) t -> handleRegisterError(new ErrorInfo(t)));

    }


    /**
     * The server reply is ignored; any successful response counts as sent.
     */
    private void onCodeSent(String t) {

        view.onFailure(activity.getString(R.string.send_success));


    }

    private void onCodeError(ErrorInfo t) {
        view.onActionDone();
        view.onFailure(t.getErrorMsg());
    }

    /**
     * A response counts as success only when it carries a non-empty token; otherwise the
     * register-failed message is shown even though the call itself succeeded.
     */
    private void onRegisterSuccess(RegisterResult result) {

        view.onComplete();
        L.i("tag", "----------注册结果---->" + result);
        if (result != null && !TextUtils.isEmpty(result.getToken())) {
            // The token is stored before view.onSuccess, so the next screen can read it.
            SPUtils.put("token", result.getToken());
            view.onSuccess("");
        } else {
            view.onFailure(activity.getString(R.string.register_failed));
        }

    }

    private void onRegisterError(ErrorInfo t) {
        view.onComplete();
        view.onFailure(t.getErrorMsg());
    }

    /**
     * 发送验证码失败回调
     */
    public void handleCodeError(ErrorInfo errorInfo) {
        onCodeError(errorInfo);
    }

    public void handleRegisterError(ErrorInfo t) {
        onRegisterError(t);
    }
}
