/*
 * Loads the signed-in member's profile by posting only the common parameters to
 * member/getMemberInfo, and hands the UserInfo to the UiCallback's onSuccess on the main thread.
 * Failures go to a callback object built with this presenter, whose ErrorInfo reaches onFailure
 * through notifyUserInfoError.
 */
package com.rallelin.SmartHome.mvp.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.rallelin.SmartHome.entity.UserInfo;
import com.rallelin.basecommom.view2.UiCallback;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.GsonUtils;

import java.util.Map;

public class FragmentMePresenter extends BasePresenter<UiCallback> {
    public FragmentMePresenter(LifecycleOwner lifecycleOwner, UiCallback view) {
        super(lifecycleOwner);
        this.setView(view);
    }

    /**
     * 获取用户信息
     */
    public void getMemberInfo() {
        //传参
        Map<String, Object> paramm = ApiConstants.getCommParam();
        String t = GsonUtils.objectToJson(paramm);
        rxhttp.RxHttp.postForm("member/getMemberInfo")
                .add("data", t)
                .asResponse(UserInfo.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(aBoolean -> {
                    onUserInfoLoaded(aBoolean);
                }, new FragmentMeKCallback(this));
    }

    /**
     * 处理用户信息
     *
     * @param aBoolean
     * @throws Exception
     */
    private void onUserInfoLoaded(UserInfo aBoolean) throws Exception {
        // Unlike the home presenter's handlers, this one does not check for a null view before
        // calling it.
        view.onSuccess(aBoolean);
    }

    /**
     * 处理异常
     *
     * @param throwable
     * @throws Exception
     */
    private void onUserInfoError(ErrorInfo throwable) throws Exception {
        view.onFailure(throwable.getErrorMsg());
    }

    /**
     * 供错误回调调用，受检异常原样抛出
     */
    public void notifyUserInfoError(ErrorInfo throwable) {
        // Any exception from the handler is rethrown unchanged through sneakyThrow, without
        // wrapping and without a checked declaration.
        try {
            onUserInfoError(throwable);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 不声明地重新抛出异常
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable is what leaves.
        throw (T) thrown;
    }

}
