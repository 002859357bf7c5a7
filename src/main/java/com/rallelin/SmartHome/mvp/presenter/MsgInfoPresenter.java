package com.rallelin.SmartHome.mvp.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.rallelin.SmartHome.entity.InviteMsgData;
import com.rallelin.basecommom.view2.UiCallback;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.RxHttpFormParam;

public class MsgInfoPresenter extends BasePresenter<UiCallback> {
    public MsgInfoPresenter(LifecycleOwner lifecycleOwner,UiCallback iGlobalCallback) {
        super(lifecycleOwner);
        setView(iGlobalCallback);
    }

    public void loadSystemNotifyInfo(String msgId) {
        view.onStart();
        Map<String, Object> commParam = ApiConstants.getCommParam();
        Map<String, Object> param = ApiConstants.getParam();
        param.put("msg_id", msgId);
        commParam.put("data",param);
        String json = GsonUtils.objectToJson(commParam);
        RxHttpFormParam request = RxHttp.postForm("member/getSystemNotifyInfo");
        request.add("data",json);
        request.asResponse(InviteMsgData.class).observeOn(AndroidSchedulers.mainThread()).as(RxLife.asOnMain(this)).subscribe(list -> {
            onInfoLoaded(list);
        },new MsgInfoErrorHandler(this));
    }

    private void onInfoLoaded(InviteMsgData object) throws Exception {
        // Both result paths return quietly when the view is null by the time the reply arrives, so
        // neither onComplete nor the result reaches a view.
        if(view == null) return;
        view.onComplete();
        view.onSuccess(object);
    }

    public void onInfoError(ErrorInfo errorInfo) {
        try {
            if(view == null) return;
            view.onComplete();
            view.onFailure(errorInfo.getErrorMsg());
        } catch (Exception e2){
            // The catch only rethrows, so an exception from the view leaves this method unchanged
            // instead of being swallowed.
            throw rethrow(e2);
        }
    }

    // Lets a checked exception pass through a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
