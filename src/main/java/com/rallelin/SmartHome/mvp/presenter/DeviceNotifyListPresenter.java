/*
 * Loads one page of device notifications for a house and passes it as a PageList of
 * DeviceNotifyContent to a UiCallback view on the main thread. The caller chooses both the
 * parameter name and its value, so the same endpoint can be queried by different keys. No onStart
 * or onComplete calls are made here, so paging and loading state stay with the view.
 */
package com.rallelin.SmartHome.mvp.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.rallelin.SmartHome.entity.DeviceNotifyContent;
import com.rallelin.basecommom.view2.UiCallback;
import com.rallelin.basecommom.entity.PageList;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.GsonUtils;

import java.util.Map;

import http.ApiClient;
import http.Request;

public class DeviceNotifyListPresenter extends BasePresenter<UiCallback> {
    public DeviceNotifyListPresenter(LifecycleOwner lifecycleOwner, UiCallback view) {
        super(lifecycleOwner);
        setView(view);
    }

    /**
     * key names the field that carries houseId. For example, key "house_id", houseId "12" and page
     * 2 give the nested data {"house_id":"12","page":2}.
     */
    public void loadNotifyList(String key, String houseId, int page) {
        Map<String, Object> commParam = ApiConstants.getCommParam();

        Map<String, Object> objectMap = ApiConstants.getParam();
        objectMap.put(key, houseId);
        // page is sent as the caller gives it. Nothing here checks its range or keeps track of the
        // current page.
        objectMap.put("page", page);
        commParam.put("data", objectMap);

        String data = GsonUtils.objectToJson(commParam);
        Request api = ApiClient.postForm("member/getHouseDeviceNotifyList");
        api.add("data", data);
        // The response is parsed into a PageList, which carries the notification items for that
        // page.
        api.asResponsePageList(DeviceNotifyContent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(result -> showNotifyList(result), new DeviceNotifyListErrorHandler(this));
    }

    private void showNotifyList(final PageList result) throws Exception {
        if (null == view) return;
        view.onSuccess(result);
    }

    /**
     * Public failure entry point. Checked exceptions from showNotifyListFailure are passed on
     * unchecked through sneakyThrow.
     */
    public void onLoadNotifyListFailure(ErrorInfo errorInfo) {
        try {
            showNotifyListFailure(errorInfo);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private void showNotifyListFailure(ErrorInfo errorInfo) throws Exception {
        if (null == view) return;
        // On failure onSuccess(null) comes first, then onFailure with the message, so the view's
        // onSuccess must handle a null page.
        view.onSuccess(null);
        view.onFailure(errorInfo.getErrorMsg());
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site, so the throw compiles without a
        // throws clause and the original exception reaches the caller unchanged.
        throw (T) throwable;
    }
}
