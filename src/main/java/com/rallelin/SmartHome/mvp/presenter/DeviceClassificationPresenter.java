/*
 * Drives a configuration screen through three server calls: loading device classifications,
 * applying to join a house by invite code, and binding a device to a house by serial. Each call
 * starts with view.onStart and ends with view.onComplete, then reports through showToast or
 * onSuccess. The request body is the common parameters plus a nested "data" map, sent as JSON in a
 * single form field. A successful bind also broadcasts a refresh action and closes the hosting
 * activity with RESULT_OK.
 */
package com.rallelin.SmartHome.mvp.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;

import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.callback.ConfigView;
import com.rallelin.SmartHome.entity.DeviceClassifyRoot;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.GsonUtils;

import java.util.List;
import java.util.Map;

import http.ApiClient;
import http.Request;

public class DeviceClassificationPresenter extends BasePresenter<ConfigView> {
    public DeviceClassificationPresenter(LifecycleOwner lifecycleOwner, ConfigView view) {
        super(lifecycleOwner);
        setView(view);
    }

    public void loadClassifications() {
        // The view is used before any null check, so it must be set before this method is called.
        view.onStart();
        Map<String, Object> commParam = ApiConstants.getCommParam();
        String data = GsonUtils.objectToJson(commParam);
        Request api = ApiClient.postForm("app/getDevices");
        api.add("data", data);
        // The response is parsed as a list of DeviceClassifyRoot and passed whole to onSuccess.
        api.asResponseList(DeviceClassifyRoot.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(result -> showClassifyList(result), new DeviceClassificationErrorHandler(this));
    }

    private void showClassifyList(final List result) throws Exception {
        if (null == view) return;
        view.onComplete();
        view.onSuccess(result);
    }

    /**
     * Public failure entry point. Checked exceptions from showClassifyFailure are passed on
     * unchecked through sneakyThrow.
     */
    public void onClassifyFailure(ErrorInfo errorInfo) {
        try {
            showClassifyFailure(errorInfo);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private void showClassifyFailure(ErrorInfo errorInfo) throws Exception {
        if (null == view) return;
        view.onComplete();
        // Failures in this presenter appear as a toast through showToast, not through onFailure.
        view.showToast(errorInfo.getErrorMsg());
    }

    public void applyHouseMember(String invite_code) {
        view.onStart();
        Map<String, Object> commParam = ApiConstants.getCommParam();
        Map<String, Object> objectMap = ApiConstants.getParam();
        // An invite code is the only field in the nested data map, for example
        // {"invite_code":"X9"}.
        objectMap.put("invite_code", invite_code);

        commParam.put("data", objectMap);

        String data = GsonUtils.objectToJson(commParam);
        Request api = ApiClient.postForm("member/applyHouseMember");
        api.add("data", data);
        api.asResponse(String.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(result -> showApplyHouseSuccess(result), new DeviceClassificationApplyErrorHandler(this));
    }

    private void showApplyHouseSuccess(final String result) throws Exception {
        if (null == view) return;
        view.onComplete();
        // activity comes from BasePresenter and must be non-null here, since its string resource
        // supplies the toast text.
        view.showToast(activity.getString(R.string.apply_send_success));
    }

    public void onApplyHouseFailure(ErrorInfo errorInfo) {
        try {
            showApplyHouseFailure(errorInfo);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private void showApplyHouseFailure(ErrorInfo errorInfo) throws Exception {
        if (null == view) return;
        view.onComplete();
        view.showToast(errorInfo.getErrorMsg());
    }

    /**
     * Binds the serial sn to the house houseId, sent as {"device_sn":sn,"house_id":houseId} inside
     * the common parameters.
     */
    public void bindDevice(String sn, String houseId) {
        view.onStart();
        Map<String, Object> commParam = ApiConstants.getCommParam();

        Map<String, Object> objectMap = ApiConstants.getParam();
        objectMap.put("device_sn", sn);
        objectMap.put("house_id", houseId);
        commParam.put("data", objectMap);

        String data = GsonUtils.objectToJson(commParam);
        Request api = ApiClient.postForm("member/bindDevice");
        api.add("data", data);
        api.asResponse(String.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(result -> showBindDeviceSuccess(result), new DeviceClassificationBindErrorHandler(this));
    }

    private void showBindDeviceSuccess(final String result) throws Exception {
        if (null == view) return;
        view.onComplete();
        view.showToast(activity.getString(R.string.bind_success));
        // Implicit broadcast with the action "com.rallelin.ovenmain.home_refresh". Receivers
        // registered for that action reload their data.
        Intent intent = new Intent("com.rallelin.ovenmain.home_refresh");
        activity.sendBroadcast(intent);
        // The result is set before finish so the calling screen receives RESULT_OK. The broadcast
        // is sent first so listeners start refreshing even while this activity is closing.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    public void onBindDeviceFailure(ErrorInfo errorInfo) {
        try {
            showBindDeviceFailure(errorInfo);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * A failed bind leaves the activity open and only shows the error message.
     */
    private void showBindDeviceFailure(ErrorInfo errorInfo) throws Exception {
        if (null == view) return;
        view.onComplete();
        view.showToast(errorInfo.getErrorMsg());
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
