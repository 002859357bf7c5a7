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

import l.o;

/**
 * Presenter for picking a device or product type from the factory catalogue.
 */
public class SelectDeviceListPresenter extends BasePresenter<UiCallback> {
    public SelectDeviceListPresenter(LifecycleOwner lifecycleOwner, UiCallback uiCallback) {
        super(lifecycleOwner);
        setView(uiCallback);
    }

    /**
     * A type of 0 loads the device list; any other value loads the product list, and both parse
     * into SelectDeviceData.
     */
    public void loadDeviceList(int type) {
        Map<String, Object> comParam = ApiConstants.getCommParam();

        String json = GsonUtils.objectToJson(comParam);

        String path = type == 0 ? "factory/getDeviceList" : "factory/getProductList";

        o request = l.k_2.q(path);
        request.w("data", json);
        ((com.rxjava.rxlife.e_2) request.h(SelectDeviceData.class)
                .d(f.a.g.b.a.a())
                .b(com.rxjava.rxlife.g_2.d(this)))
                .b((f.a.j.c<List>) t -> onDevicesLoaded(t),
                        (f.a.j.c<Throwable>) t -> handleError(new ErrorInfo(t)));
    }

    private void onDevicesLoaded(List t) {
        if (view == null) {
            return;
        }
        ((UiCallback) view).onSuccess(t);
    }

    /**
     * On failure the view gets a null list, so it can clear its state, then the error text.
     */
    private void onError(ErrorInfo t) {
        if (view == null) {
            return;
        }
        ((UiCallback) view).onSuccess(null);
        view.onFailure(t.getErrorMsg());
    }

    public void handleError(ErrorInfo errorInfo) {
        onError(errorInfo);
    }
}
