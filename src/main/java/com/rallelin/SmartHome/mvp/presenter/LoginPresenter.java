/*
 * Signs a member in by posting the phone, password and push registration id, then stores the
 * returned token. login calls view.onStart, builds the request and subscribes; the reply comes
 * back on the main thread into handleLoginResult, and a failure goes to a LoginErrorHandler that
 * holds this presenter. onLoginError shows an ErrorInfo's message. Both outcomes call
 * view.onComplete before reporting, pairing with the onStart that login made.
 */
package com.rallelin.SmartHome.mvp.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import cn.jpush.android.api.JPushInterface;

import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.callback.MemberView;
import com.rallelin.SmartHome.entity.RegisterResult;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.SPUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.RxHttpFormParam;

public class LoginPresenter extends BasePresenter<MemberView> {

    /**
     * Registers the MemberView with the base presenter; view and activity used below come from
     * BasePresenter.
     */
    public LoginPresenter(LifecycleOwner lifecycleOwner,MemberView memberView) {
        super(lifecycleOwner);
        setView(memberView);
    }



    /**
     * 登陆
     * @param phone
     * @param pw
     */
    public void login(String phone, String pw) {
        view.onStart();
        Map<String, Object> commParam = ApiConstants.getCommParam();
        Map<String, Object> param = ApiConstants.getParam();
        param.put("account", phone);
        param.put("password", pw);
        // The push registration id is read using activity as the context.
        param.put("jpush_register_id", JPushInterface.getRegistrationID(activity));
        // The member fields sit under the "data" key of the common map, and the whole map is then
        // sent as one JSON form field also named "data".
        commParam.put("data",param);

        String json = GsonUtils.objectToJson(commParam);
        RxHttpFormParam request = RxHttp.postForm("member/login");
        request.add("data",json);
        // Results are handled on the thread that AndroidSchedulers.mainThread() supplies. RxLife.asOnMain(this) ties the request to
        // the presenter's lifecycle.
        request.asResponse(RegisterResult.class).observeOn(AndroidSchedulers.mainThread()).as(RxLife.asOnMain(this)).subscribe(registerResult -> {
           handleLoginResult(registerResult);
        },new LoginErrorHandler(this));
    }

    private void handleLoginResult(RegisterResult result) throws Exception {
        view.onComplete();
        // A null result or a blank token counts as a failed login, shown with the toast_login_null
        // string; only a non-empty token is saved under "token".
        if(result == null || TextUtils.isEmpty(result.getToken())){
            view.onFailure(activity.getString(R.string.toast_login_null));
        }else{
            SPUtils.put("token",result.getToken());
            view.onSuccess("");
        }
    }






    public void onLoginError(ErrorInfo e) {
        try {
            view.onComplete();
            view.onFailure(e.getErrorMsg());
        } catch (Exception e2){
            throw rethrow(e2);
        }
    }

    // Lets a checked exception pass through a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }

}
