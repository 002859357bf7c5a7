/*
 * Fetches the demo device list for a SettingView by posting the common parameters to
 * app/getDemoDevices and parsing each element as DemoDevices. Both success and failure end in
 * showDemoDevices, on the main thread and bound to this presenter via RxLife.
 * VirtualExperienceErrorHandler routes failures back to onLoadError.
 */
package com.rallelin.SmartHome.mvp.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.rallelin.SmartHome.callback.SettingView;
import com.rallelin.SmartHome.entity.DemoDevices;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

public class VirtualExperiencePresenter extends BasePresenter<SettingView> {
    public VirtualExperiencePresenter(LifecycleOwner lifecycleOwner, SettingView baseView) {
        super(lifecycleOwner);
        setView(baseView);
    }

    public void loadDemoDevices() {
        Map<String, Object> map = ApiConstants.getCommParam();
        String dataJson = GsonUtils.objectToJson(map);
        RxHttp.postForm("app/getDemoDevices")
                .add("data", dataJson)
                .asResponseList(DemoDevices.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe((Consumer<List>) userInfo -> {
                    onDevicesLoaded(userInfo);
                }, new VirtualExperienceErrorHandler(this));
    }

    /**
     * Guarded against a cleared view; the raw list is passed straight through without copying or
     * filtering.
     */
    private void onDevicesLoaded(List deviceList) {
        if (view == null) {
            return;
        }
        view.showDemoDevices(deviceList);
    }

    public void onLoadError(ErrorInfo errorInfo) {
        if (view == null) {
            return;
        }
        // On failure the view receives null rather than an empty list, so showDemoDevices must
        // accept null; the error message then follows as a toast.
        view.showDemoDevices(null);
        view.showToast(errorInfo.getErrorMsg());
    }

}
