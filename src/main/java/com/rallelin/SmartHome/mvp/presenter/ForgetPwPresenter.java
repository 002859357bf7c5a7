/*
 * Runs a password reset in two requests: sendVerifCode asks the server for a code sent to an
 * account, and findPassword submits that code with a new password. Both post the common parameter
 * envelope with their fields under "data" and report to the LoadingView on the main thread. A
 * successful reset finishes the activity.
 */
package com.rallelin.SmartHome.mvp.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.callback.LoadingView;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.GsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import rxhttp.RxHttpFormParam;

public class ForgetPwPresenter extends BasePresenter<LoadingView> {
    public ForgetPwPresenter(LifecycleOwner lifecycleOwner, LoadingView view) {
        super(lifecycleOwner);
        this.setView(view);
    }

    /**
     * Does not call view.onStart. On success it only shows the sent message, and on failure it
     * calls dismissLoading rather than onComplete. check_account is sent as the string "1".
     */
    public void sendVerifCode(String account) {
        Map<String, Object> comParam = ApiConstants.getCommParam();
        Map<String, Object> objectParam = ApiConstants.getParam();
        objectParam.put("account", account);
        objectParam.put("check_account", "1");
        comParam.put("data", objectParam);
        String data = GsonUtils.objectToJson(comParam);
        RxHttpFormParam request = rxhttp.RxHttp.postForm("member/sendVerifCode");
        request.add("data", data);
        ((com.rxjava.rxlife.ObservableLife) request.asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this)))
                .subscribe((io.reactivex.functions.Consumer<String>) s -> onSendCodeSuccess(s), new ForgetPwSendCodeErrorCallback(this));
    }

    /**
     * Opens the loading state, and onResetPasswordSuccess and showResetPasswordError each close it
     * with onComplete.
     */
    public void findPassword(String account, String vcode, String password) {
        view.onStart();
        Map<String, Object> comParam = ApiConstants.getCommParam();
        Map<String, Object> objectParam = ApiConstants.getParam();
        objectParam.put("account", account);
        objectParam.put("vcode", vcode);
        objectParam.put("password", password);
        comParam.put("data", objectParam);
        String data = GsonUtils.objectToJson(comParam);
        RxHttpFormParam request = rxhttp.RxHttp.postForm("member/findpw");
        request.add("data", data);
        ((com.rxjava.rxlife.ObservableLife) request.asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this)))
                .subscribe((io.reactivex.functions.Consumer<String>) s -> onResetPasswordSuccess(s), new ForgetPwResetErrorCallback(this));
    }

    /**
     * These handlers have no null check, so they require the view to be set when the response
     * arrives.
     */
    private void onSendCodeSuccess(String s) throws Exception {
        view.onFailure(activity.getString(R.string.rallelin_w_vcode_send_suc));
    }

    private void showSendCodeError(ErrorInfo ex) throws Exception {
        view.dismissLoading();
        view.onFailure(ex.getErrorMsg());
    }

    private void onResetPasswordSuccess(String s) throws Exception {
        view.onComplete();
        view.onFailure(activity.getString(R.string.rallelin_w_find_pw_suc));
        activity.finish();
    }

    private void showResetPasswordError(ErrorInfo ex) throws Exception {
        view.onComplete();
        view.onFailure(ex.getErrorMsg());
    }

    /**
     * Both public error entries pass anything thrown, unchanged and unchecked, through
     * sneakyThrow, so they need no throws clause.
     */
    public void onSendCodeError(ErrorInfo ex) {
        try {
            showSendCodeError(ex);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void onResetPasswordError(ErrorInfo ex) {
        try {
            showResetPasswordError(ex);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast throws the original throwable, and nothing is returned.
        throw (T) thrown;
    }

}
