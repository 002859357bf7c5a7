package com.rallelin.SmartHome.mvp.presenter;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.callback.InviteMsgView;
import com.rallelin.SmartHome.entity.InviteMsgData;
import com.rallelin.basecommom.entity.PageList;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.RxHttpFormParam;

public class MsgListPresenter extends BasePresenter<InviteMsgView> {
    public MsgListPresenter(LifecycleOwner lifecycleOwner, InviteMsgView iGlobalCallback) {
        super(lifecycleOwner);
        setView(iGlobalCallback);
    }

    /**
     * Builds and shows a confirm dialog with activity as its context; the positive button
     * dismisses it and calls deleteNotify with the same id and flag, while the negative button
     * only dismisses.
     */
    public void showDeleteConfirm(String id, boolean isSystem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.alert);
        builder.setMessage(R.string.app_sure_del);
        builder.setPositiveButton(R.string.confirm,(v, v2)->{
            v.dismiss();
            deleteNotify(id,isSystem);
        });

        builder.setNegativeButton(R.string.cancel,(v, v2)->{
            v.dismiss();
        });
        builder.create().show();
    }

    /**
     * Sends the application id with the given status to the check endpoint; the status string is
     * passed through unchanged and is not checked here.
     */
    public void checkMemberApply(String applyId,String status) {
        view.onStart();
        Map<String, Object> commParam = ApiConstants.getCommParam();
        Map<String, Object> param = ApiConstants.getParam();
        param.put("id", applyId);
        param.put("status", status);
        commParam.put("data",param);
        String json = GsonUtils.objectToJson(commParam);
        RxHttpFormParam request = RxHttp.postForm("member/checkMemberApplyHouse");
        request.add("data",json);
        // The body is parsed as a plain Object and ignored, since success is reported with no
        // data.
        request.asResponse(Object.class).observeOn(AndroidSchedulers.mainThread()).as(RxLife.asOnMain(this)).subscribe(object->{
            onCheckSuccess(object);
        },new CheckApplyErrorHandler(this));
    }

    private void handleCheckError(ErrorInfo errorInfo) throws Exception{
        if(view == null) return;
        view.onComplete();
        view.onFailure(errorInfo.getErrorMsg());
    }

    /**
     * Wraps handleCheckError, which declares Exception, so this public method can be called
     * without handling a checked exception.
     */
    public void onCheckError(ErrorInfo errorInfo) {
        try {
            handleCheckError(errorInfo);
        } catch (Exception e2){
            throw rethrow(e2);
        }
    }

    private void onCheckSuccess(Object object) throws Exception {
        if(view == null) return;
        view.onComplete();
        // Passing null means the view cannot tell from the argument whether an apply check or a
        // delete succeeded, because both use this same call.
        view.onSuccess(null);
    }

    /**
     * Loads one page of device notices; the page number goes straight into the request unchecked,
     * and no onStart is called, so neither result path calls onComplete.
     */
    public void loadDeviceNotifyList(int page) {
        Map<String, Object> commParam = ApiConstants.getCommParam();
        Map<String, Object> param = ApiConstants.getParam();
        param.put("page", page);
        commParam.put("data",param);
        String json = GsonUtils.objectToJson(commParam);
        RxHttpFormParam request = RxHttp.postForm("member/getDeviceNotifyList");
        request.add("data",json);
        // asResponsePageList parses the reply into a PageList of InviteMsgData, which is handed to
        // the view unchanged.
        request.asResponsePageList(InviteMsgData.class).observeOn(AndroidSchedulers.mainThread()).as(RxLife.asOnMain(this)).subscribe(pageList -> {
            onDeviceNotifyPage(pageList);
        },new MsgListLoadErrorHandler(this));
    }

    private void onDeviceNotifyPage(PageList<InviteMsgData> pageList) throws Exception {
        if(view == null) return;
        view.showInviteMessages(pageList);
    }

    public void onDeviceNotifyError(ErrorInfo errorInfo) {
        try {
            if(view == null) return;
            view.onFailure(errorInfo.getErrorMsg());
            // The null page is sent after the error text, so the view receives a
            // showInviteMessages call on failure as well as on success.
            view.showInviteMessages(null);
        } catch (Exception e2){
            throw rethrow(e2);
        }
    }

    /**
     * Same request shape as loadDeviceNotifyList, but sent to the house-member application list
     * endpoint.
     */
    public void loadApplyHouseList(int page) {
        Map<String, Object> commParam = ApiConstants.getCommParam();
        Map<String, Object> param = ApiConstants.getParam();
        param.put("page", page);
        commParam.put("data",param);
        String json = GsonUtils.objectToJson(commParam);
        RxHttpFormParam request = RxHttp.postForm("member/getApplyHouseMemberList");
        request.add("data",json);
        request.asResponsePageList(InviteMsgData.class).observeOn(AndroidSchedulers.mainThread()).as(RxLife.asOnMain(this)).subscribe(pageList -> {
            onApplyHousePage(pageList);
        },new MsgListErrorHandler(this));
    }

    private void onApplyHousePage(PageList<InviteMsgData> pageList) throws Exception {
        if(view == null) return;
        view.showInviteMessages(pageList);
    }


    public void onApplyHouseError(ErrorInfo errorInfo) {
        try {
            if(view == null) return;
            view.onFailure(errorInfo.getErrorMsg());
            view.showInviteMessages(null);
        } catch (Exception e2){
            throw rethrow(e2);
        }
    }

    /**
     * Same request shape again for the system notice list; all three loaders share
     * showInviteMessages, so the call itself does not say which list a page came from.
     */
    public void loadSystemNotifyList(int page) {
        Map<String, Object> commParam = ApiConstants.getCommParam();
        Map<String, Object> param = ApiConstants.getParam();
        param.put("page", page);
        commParam.put("data",param);
        String json = GsonUtils.objectToJson(commParam);
        RxHttpFormParam request = RxHttp.postForm("member/getSystemNotifyList");
        request.add("data",json);
        request.asResponsePageList(InviteMsgData.class).observeOn(AndroidSchedulers.mainThread()).as(RxLife.asOnMain(this)).subscribe(pageList -> {
            onSystemNotifyPage(pageList);
        },new SystemNotifyErrorHandler(this));
    }

    private void onSystemNotifyPage(PageList<InviteMsgData> pageList) throws Exception {
        if(view == null) return;
        view.showInviteMessages(pageList);
    }

    public void onSystemNotifyError(ErrorInfo errorInfo) {
        try {
            if(view == null) return;
            view.onFailure(errorInfo.getErrorMsg());
            view.showInviteMessages(null);
        } catch (Exception e2){
            throw rethrow(e2);
        }
    }

    public void deleteNotify(String msg_id,boolean isSystem) {
        view.onStart();
        Map<String, Object> commParam = ApiConstants.getCommParam();
        Map<String, Object> param = ApiConstants.getParam();
        param.put("id", msg_id);
        commParam.put("data",param);
        String json = GsonUtils.objectToJson(commParam);
        // isSystem picks the endpoint: true deletes a system notice, false deletes a house-member
        // application entry; the id is sent under "id" either way.
        RxHttpFormParam request = RxHttp.postForm(isSystem ? "member/delSystemNotifyInfo" : "member/delApplyHouseMemberInfo");
        request.add("data",json);
        request.asResponse(Object.class).observeOn(AndroidSchedulers.mainThread()).as(RxLife.asOnMain(this)).subscribe(object->{
            onRemoveSuccess(object);
        },new DeleteNotifyErrorHandler(this));
    }

    private void onRemoveSuccess(Object object) throws Exception {
        if(view == null) return;
        view.onComplete();
        view.onSuccess(null);
    }

    /**
     * Mirrors onCheckError: calls onComplete to pair with the onStart from deleteNotify, then
     * shows the server message.
     */
    public void onRemoveError(ErrorInfo errorInfo) {
        try {
            if(view == null) return;
            view.onComplete();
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
