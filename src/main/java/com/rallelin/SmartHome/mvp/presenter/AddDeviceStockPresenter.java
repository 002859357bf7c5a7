/*
 * Sends two factory stock requests: one registers a device by id and serial, the other registers a
 * product by id and component MAC. Each result goes back to a UiCallback view. Each request puts
 * its own fields in a nested "data" map inside the common parameters, turns the whole map into
 * JSON and posts it as one form field named "data". Responses are observed on the Android main
 * thread and tied to this presenter through RxLife, so view callbacks run on the UI thread.
 */
package com.rallelin.SmartHome.mvp.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.rallelin.basecommom.view2.UiCallback;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.GsonUtils;

import java.util.Map;

import http.ApiClient;
import http.Request;

public class AddDeviceStockPresenter extends BasePresenter<UiCallback> {
    public AddDeviceStockPresenter(LifecycleOwner lifecycleOwner, UiCallback view) {
        super(lifecycleOwner);
        setView(view);
    }

    public void addDeviceStock(String deviceId, String deviceSn) {
        Map<String, Object> commParam = ApiConstants.getCommParam();

        Map<String, Object> objectMap = ApiConstants.getParam();
        objectMap.put("device_id", deviceId);
        objectMap.put("device_sn", deviceSn);

        commParam.put("data", objectMap);

        String data = GsonUtils.objectToJson(commParam);
        // The whole envelope is sent as a single form field, for example data={...common
        // params..., "data":{"device_id":"7","device_sn":"A1"}}.
        Request api = ApiClient.postForm("factory/addNewDeviceStock");
        api.add("data", data);
        // The error handler receives this presenter, so a failure can be routed back into it.
        api.asResponse(String.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(result -> showAddDeviceSuccess(result), new AddDeviceStockLoadErrorHandler(this));
    }

    public void addProductStock(String productId, String deviceSn) {
        Map<String, Object> commParam = ApiConstants.getCommParam();

        Map<String, Object> objectMap = ApiConstants.getParam();
        objectMap.put("product_id", productId);
        // The second argument is named deviceSn but is sent to the server as component_mac.
        objectMap.put("component_mac", deviceSn);

        commParam.put("data", objectMap);

        String data = GsonUtils.objectToJson(commParam);
        Request api = ApiClient.postForm("factory/addNewProductStock");
        api.add("data", data);
        api.asResponse(String.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(result -> showAddProductSuccess(result), new AddDeviceStockErrorHandler(this));
    }

    private void showAddDeviceSuccess(final String result) throws Exception {
        if (null == view) return;
        view.onFailure("添加成功");
    }

    /**
     * Public failure entry point. showAddDeviceFailure declares a checked Exception and this
     * method declares none, so anything thrown is passed on unchecked through sneakyThrow.
     */
    public void onAddDeviceFailure(ErrorInfo errorInfo) {
        try {
            showAddDeviceFailure(errorInfo);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private void showAddDeviceFailure(ErrorInfo errorInfo) throws Exception {
        if (null == view) return;
        // Calls onSuccess with null before the error message, so a view must accept a null result
        // from onSuccess on this path.
        view.onSuccess(null);
        view.onFailure(errorInfo.getErrorMsg());
    }

    private void showAddProductSuccess(final String result) throws Exception {
        if (null == view) return;
        view.onFailure("添加成功");
    }

    public void onAddProductFailure(ErrorInfo errorInfo) {
        try {
            showAddProductFailure(errorInfo);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private void showAddProductFailure(ErrorInfo errorInfo) throws Exception {
        if (null == view) return;
        view.onSuccess(null);
        view.onFailure(errorInfo.getErrorMsg());
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is erased, so no check happens at run time. The caller infers T as
        // RuntimeException, and the original exception propagates unchanged.
        throw (T) throwable;
    }
}
