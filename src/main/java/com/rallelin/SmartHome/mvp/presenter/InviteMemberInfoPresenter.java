/*
 * Shows one house-membership application and sends the approve-or-reject decision. Both requests
 * start the loading state, put the id (and for the decision, the status) in the data map, and post
 * it as Gson JSON. Their success handlers end loading and pass the InviteMsgData, or null after a
 * decision, to NotifyView.onSuccess. Errors go to callback objects built with this presenter,
 * which reach the private handlers through the notify wrappers.
 */
package com.rallelin.SmartHome.mvp.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.rallelin.SmartHome.callback.NotifyView;
import com.rallelin.SmartHome.entity.InviteMsgData;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.GsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class InviteMemberInfoPresenter extends BasePresenter<NotifyView> {
    public InviteMemberInfoPresenter(LifecycleOwner lifecycleOwner, NotifyView view) {
        super(lifecycleOwner);
        this.setView(view);
    }

    /**
     * 获取消息详情
     *
     * @param id
     */
    public void getApplyInfo(String id) {
        view.onStart();
        //传参
        Map<String, Object> paramm = ApiConstants.getCommParam();
        Map<String, Object> param = ApiConstants.getParam();
        // The message id is sent as given, inside the nested data map.
        param.put("id", id);
        paramm.put("data", param);
        String t = GsonUtils.objectToJson(paramm);
        //发送请求
        rxhttp.RxHttp.postForm("member/getApplyHouseMemberInfo")
                .add("data", t)
                .asResponse(InviteMsgData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(aBoolean -> {
                    onInviteInfoLoaded(aBoolean);
                }, new InviteMemberInfoKCallback(this));
    }

    /**
     * 确认是否添加用户
     *
     * @param id
     * @param isAdd 是否添加
     */
    public void checkMemberApply(String id, String isAdd) {
        view.onStart();
        //传参
        Map<String, Object> paramm = ApiConstants.getCommParam();
        Map<String, Object> param = ApiConstants.getParam();
        param.put("id", id);
        // isAdd is sent unchanged as the status field; this presenter does not check its value.
        param.put("status", isAdd);
        paramm.put("data", param);
        String t = GsonUtils.objectToJson(paramm);
        //发送请求
        rxhttp.RxHttp.postForm("member/checkMemberApplyHouse")
                .add("data", t)
                .asResponse(Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(aBoolean -> {
                    onCheckApplySuccess(aBoolean);
                }, new InviteMemberInfoOCallback(this));
    }

    /**
     * 处理消息详情
     *
     * @param result
     * @throws Exception
     */
    private void onInviteInfoLoaded(InviteMsgData result) throws Exception {
        // Handlers return without effect if the view is already null, so no stale view is called.
        if (view == null) {
            return;
        }
        view.onComplete();
        view.onSuccess(result);
    }

    /**
     * 处理消息详情异常
     *
     * @param throwable
     * @throws Exception
     */
    private void handleInviteError(ErrorInfo throwable) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();
        view.onFailure(throwable.getErrorMsg());
    }

    /**
     * 处理确定添加用户结果
     *
     * @param result
     * @throws Exception
     */
    private void onCheckApplySuccess(Object result) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();
        // A null result is passed after a decision, since the response body carries nothing the
        // view needs here.
        view.onSuccess(null);
    }

    /**
     * 处理确定添加用户异常信息
     *
     * @param throwable
     * @throws Exception
     */
    private void handleCheckError(ErrorInfo throwable) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();
        view.onFailure(throwable.getErrorMsg());
    }

    /**
     * 供错误回调调用，受检异常原样抛出
     */
    public void notifyInviteError(ErrorInfo throwable) {
        // Exceptions from the private handlers are rethrown unchanged through sneakyThrow, without
        // a checked declaration.
        try {
            handleInviteError(throwable);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void notifyCheckError(ErrorInfo throwable) {
        try {
            handleCheckError(throwable);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 不声明地重新抛出异常
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased and T is inferred as RuntimeException, so the caught throwable is
        // thrown as is, and the method never returns.
        throw (T) thrown;
    }
}
