/*
 * Loads every device bound to the current account with no arguments beyond the common parameters.
 * It turns them into a list of BindDeviceData and hands the list to a UiCallback view on the main
 * thread. A load is bracketed by onStart and then onComplete, whether it succeeds or fails. The
 * subscription is tied to this presenter through RxLife.
 */
package com.rallelin.SmartHome.mvp.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.rallelin.SmartHome.entity.BindDeviceData;
import com.rallelin.basecommom.view2.UiCallback;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.GsonUtils;

import java.util.List;
import java.util.Map;

import http.ApiClient;
import http.Request;

public class BindDeviceListPresenter extends BasePresenter<UiCallback> {
    public BindDeviceListPresenter(LifecycleOwner lifecycleOwner, UiCallback view) {
        super(lifecycleOwner);
        setView(view);
    }

    public void loadBindDevices() {
        // The view is used here without a null check, so it must be set before this method is
        // called.
        view.onStart();
        Map<String, Object> commParam = ApiConstants.getCommParam();
        String data = GsonUtils.objectToJson(commParam);
        Request api = ApiClient.postForm("app/getAllDevices");
        api.add("data", data);
        // Only the common parameters are sent, under the form field "data". The response is parsed
        // as a list of BindDeviceData.
        api.asResponseList(BindDeviceData.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(result -> showDeviceList(result), new BindDeviceListErrorHandler(this));
    }

    private void showDeviceList(final List result) throws Exception {
        if (null == view) return;
        // onComplete comes before onSuccess, so the view can end its loading state before it
        // renders the list.
        view.onComplete();
        view.onSuccess(result);
    }

    /**
     * Public failure entry point. The checked Exception from showDeviceListFailure is passed on
     * unchecked through sneakyThrow.
     */
    public void onLoadBindDevicesFailure(ErrorInfo errorInfo) {
        try {
            showDeviceListFailure(errorInfo);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private void showDeviceListFailure(ErrorInfo errorInfo) throws Exception {
        if (null == view) return;
        view.onComplete();
        // On failure the view gets onComplete and then onFailure with the server or network
        // message. Unlike the success path, onSuccess is not called.
        view.onFailure(errorInfo.getErrorMsg());
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
