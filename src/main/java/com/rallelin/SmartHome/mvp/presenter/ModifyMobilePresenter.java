package com.rallelin.SmartHome.mvp.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.callback.ShareView;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.RxHttpFormParam;

public class ModifyMobilePresenter  extends BasePresenter<ShareView> {

    public ModifyMobilePresenter(LifecycleOwner lifecycleOwner, ShareView iGlobalCallback) {
        super(lifecycleOwner);
        setView(iGlobalCallback);
    }

    public void sendVerifCode(String number) {
        Map<String, Object> commParam = ApiConstants.getCommParam();
        Map<String, Object> param = ApiConstants.getParam();
        param.put("account", number);
        commParam.put("data",param);

        String json = GsonUtils.objectToJson(commParam);
        RxHttpFormParam request = RxHttp.postForm("member/sendVerifCode");
        request.add("data",json);
        // The response body is parsed as a String, but onSendCodeSuccess ignores it; only the fact
        // of success is used.
        request.asResponse(String.class).observeOn(AndroidSchedulers.mainThread()).as(RxLife.asOnMain(this)).subscribe(i -> {
            onSendCodeSuccess(i);
        },new ModifyMobileErrorHandler(this));
    }



    private void onSendCodeSuccess(String success) throws Exception {
        // view.onFailure serves here as the message channel, showing the send_mobile_code text
        // after a successful send.
        view.onFailure(activity.getString(R.string.send_mobile_code));
    }



    /**
     * 新的手机号
     * @param newMobile
     * @param code
     */
    public void modifyAccount(String newMobile,String code,String token) {
        Map<String, Object> commParam = ApiConstants.getCommParam();
        Map<String, Object> param = ApiConstants.getParam();
        param.put("account", newMobile);
        param.put("vcode", code);
        // The token is sent with the new number and code; it comes from the caller rather than
        // being read from stored preferences here.
        param.put("token", token);
        commParam.put("data",param);

        String json = GsonUtils.objectToJson(commParam);
        RxHttpFormParam request = RxHttp.postForm("member/modifyAccount");
        request.add("data",json);
        request.asResponse(String.class).observeOn(AndroidSchedulers.mainThread()).as(RxLife.asOnMain(this)).subscribe(s -> {
            onModifySuccess(s);
        },new ModifyAccountErrorHandler(this));
    }

    private void onModifySuccess(String data) throws Exception {
        view.onFailure(activity.getString(R.string.modify_success));
        // Result code 100 is returned to whichever screen started this activity for a result, and
        // then the activity closes.
        activity.setResult(100);
        activity.finish();
    }


    public void onSendCodeError(ErrorInfo errorInfo) {
        try {
            view.dismissDialog();
            view.onFailure(errorInfo.getErrorMsg());
        } catch (Exception e2){
            throw rethrow(e2);
        }

    }

    public void onModifyError(ErrorInfo errorInfo) {
        try {
            view.dismissDialog();
            view.onFailure(errorInfo.getErrorMsg());
        } catch (Exception e2){
            throw rethrow(e2);
        }

    }

    // Lets a checked exception pass through a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
