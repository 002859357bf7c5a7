/*
 * Fetches the command list for one oven device from the server and hands it to a DetailView.
 * fetchCmdList builds a body from the common parameters plus a nested "data" map holding the
 * device type and serial. It posts the body as one form field and subscribes, bound to this
 * presenter's lifecycle. The parsed OvenDeviceParamData list reaches showCmdList on the main
 * thread. Errors go to an OvenParamCallback built with this presenter. onParamFailed passes a
 * message on to the view only when both the view and the message are present.
 */
package com.rallelin.ovenmain.mvp.persenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.ovenmain.contract.DetailView;
import com.rallelin.ovenmain.entity.OvenDeviceParamData;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.RxHttpFormParam;

public class OvenParamPresenter extends BasePresenter<DetailView> {

    public OvenParamPresenter(LifecycleOwner lifOwner, DetailView view) {
        super(lifOwner);
        setView(view);
    }

    public void fetchCmdList(String deviceType, String deviceSn) {
        // A device type of "-1" returns before any request, so the view gets neither onSuccess nor
        // onFailure.
        if ("-1".equals(deviceType)) {
            return;
        }
        Map<String, Object> mapBody = ApiConstants.getCommParam();
        // The device fields go in their own map, which the outer body carries under the key "data"
        // next to the common parameters.
        Map<String, Object> m_data = ApiConstants.getParam();
        // The device type is sent under the key "id" and the serial under "device_id".
        m_data.put("id", deviceType);
        m_data.put("device_id", deviceSn);
        mapBody.put("data", m_data);
        // The whole body is serialized to a single JSON string and sent as one form field named
        // "data", not as separate form fields.
        String jsonStr = GsonUtils.objectToJson(mapBody);
        RxHttpFormParam request = RxHttp.postForm("app/getDevicesCmdList");
        request.add("data", jsonStr);
        ((ObservableLife) request.asResponseList(OvenDeviceParamData.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this)))
                .subscribe(
                        (Consumer<List>) this::showCmdList,
                        new OvenParamCallback(this));
    }

    private void showCmdList(List cmdList) throws Exception {
        // With no attached view the received list is dropped without notice.
        if (view == null) {
            return;
        }
        view.onSuccess(cmdList);
    }

    /**
     * Lets callers that cannot throw checked exceptions run showParamFailed; anything it throws is
     * rethrown unchanged through sneakyThrow rather than wrapped.
     */
    public void onParamFailed(ErrorInfo pError) {
        try {
            showParamFailed(pError);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private void showParamFailed(ErrorInfo error) throws Exception {
        if (view == null) {
            return;
        }
        // A null error or an empty message shows nothing, so such a failure stays silent on
        // screen.
        if (error == null || TextUtils.isEmpty(error.getErrorMsg())) {
            return;
        }
        view.onFailure(error.getErrorMsg());
    }

    // rethrows the throwable unchanged, without wrapping checked exceptions
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
