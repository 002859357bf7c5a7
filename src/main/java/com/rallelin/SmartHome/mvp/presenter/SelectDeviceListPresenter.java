/*
 * Loads the list of selectable devices or products and passes it to a UiCallback. The request
 * posts only the common parameter map as JSON in the form field "data". Replies arrive on the main
 * thread tied to this presenter's lifecycle, and both callbacks return early once the view is
 * null.
 */
package com.rallelin.SmartHome.mvp.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.rallelin.SmartHome.entity.SelectDeviceData;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.view2.UiCallback;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.GsonUtils;

import java.util.List;
import java.util.Map;

import rxhttp.RxHttpFormParam;

public class SelectDeviceListPresenter extends BasePresenter<UiCallback> {
    public SelectDeviceListPresenter(LifecycleOwner lifecycleOwner, UiCallback uiCallback) {
        super(lifecycleOwner);
        setView(uiCallback);
    }

    public void loadDeviceList(int type) {
        Map<String, Object> comParam = ApiConstants.getCommParam();

        String json = GsonUtils.objectToJson(comParam);

        // Type 0 selects the device list; any other value, such as 1 or -1, selects the product
        // list.
        String path = type == 0 ? "factory/getDeviceList" : "factory/getProductList";

        RxHttpFormParam request = rxhttp.RxHttp.postForm(path);
        request.add("data", json);
        ((com.rxjava.rxlife.ObservableLife) request.asResponseList(SelectDeviceData.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this)))
                .subscribe((io.reactivex.functions.Consumer<List>) t -> onDevicesLoaded(t),
                        (io.reactivex.functions.Consumer<Throwable>) t -> handleError(new ErrorInfo(t)));
    }

    private void onDevicesLoaded(List t) {
        if (view == null) {
            return;
        }
        view.onSuccess(t);
    }

    private void onError(ErrorInfo t) {
        if (view == null) {
            return;
        }
        // On failure the view gets a null list before the error text, so its onSuccess must accept
        // null.
        view.onSuccess(null);
        view.onFailure(t.getErrorMsg());
    }

    public void handleError(ErrorInfo errorInfo) {
        onError(errorInfo);
    }
}
