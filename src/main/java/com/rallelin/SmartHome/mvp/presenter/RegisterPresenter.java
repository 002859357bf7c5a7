/*
 * Handles sign-up: requests a verification code for an account, then registers with that code and
 * stores the token the server returns. Both calls nest their fields under "data" inside the common
 * parameter map, post the map as JSON in the form field "data", and handle the reply on the main
 * thread tied to this presenter's lifecycle. Messages to the DeviceDetailView, success ones
 * included, go through onFailure.
 */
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

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import rxhttp.RxHttpFormParam;

public class RegisterPresenter extends BasePresenter<DeviceDetailView> {

    public RegisterPresenter(LifecycleOwner lifecycleOwner, DeviceDetailView signView) {
        super(lifecycleOwner);
        setView(signView);
    }


    /**
     * A successful send only shows a message; a failed one calls onActionDone before showing the
     * error text.
     */
    public void sendVerifCode(String account) {
        Map<String, Object> comParam = ApiConstants.getCommParam();

        Map<String, Object> data = ApiConstants.getParam();
        data.put("account", account);

        comParam.put("data", data);

        String json = GsonUtils.objectToJson(comParam);

        RxHttpFormParam request = rxhttp.RxHttp.postForm("member/sendVerifCode");
        request.add("data", json);
        ((com.rxjava.rxlife.ObservableLife) request.asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this)))
                .subscribe((io.reactivex.functions.Consumer<String>) t -> onCodeSent(t),
                        (io.reactivex.functions.Consumer<Throwable>) t -> handleCodeError(new ErrorInfo(t)));
    }

    /**
     * 注册
     */
    public void register(String account, String vcode, String password, String countryCode) {
        // Besides the credentials, the request carries the JPush registration id for this device
        // and the country code.
        view.onStart();

        Map<String, Object> comParam = ApiConstants.getCommParam();

        Map<String, Object> data = ApiConstants.getParam();
        data.put("account", account);
        data.put("vcode", vcode);
        data.put("password", password);
        data.put("jpush_register_id", JPushInterface.getRegistrationID(activity));
        data.put("country", countryCode);
        comParam.put("data", data);

        String json = GsonUtils.objectToJson(comParam);

        RxHttpFormParam request = rxhttp.RxHttp.postForm("member/register");
        request.add("data", json);
        ((com.rxjava.rxlife.ObservableLife) request.asResponse(RegisterResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this)))
                .subscribe((io.reactivex.functions.Consumer<RegisterResult>) t -> onRegisterSuccess(t),
                        (io.reactivex.functions.Consumer<Throwable>) t -> handleRegisterError(new ErrorInfo(t)));

    }


    private void onCodeSent(String t) {

        view.onFailure(activity.getString(R.string.send_success));


    }

    private void onCodeError(ErrorInfo t) {
        view.onActionDone();
        view.onFailure(t.getErrorMsg());
    }

    private void onRegisterSuccess(RegisterResult result) {

        view.onComplete();
        L.i("tag", "----------注册结果---->" + result);
        // A reply counts as success only when it has a non-empty token. The token is then saved
        // under "token" in SPUtils and the view gets onSuccess with an empty string. A null result
        // or an empty token shows register_failed instead, even though the request itself
        // succeeded.
        if (result != null && !TextUtils.isEmpty(result.getToken())) {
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
