/*
 * Handles a device's settings screen on top of BasePresenter, using its activity and view.
 * Renaming and removal first open a BaseDialog whose confirm button starts the request, while the
 * notification switch posts at once. All requests go through post, bound to this presenter's
 * lifecycle. Each success handler broadcasts a home refresh before updating the screen, local
 * records or navigation.
 */
package com.rallelin.ventilator.mvp.presenter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.DeviceParamData;
import com.rallelin.basecommom.entity.DeviceSNId;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.ventilator.R;
import com.rallelin.ventilator.callback.ViewListener;
import com.rxjava.rxlife.RxLife;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import rxhttp.RxHttp;

/**
 * Presenter of the hood settings: rename, notification switch and removal (unbind). Each request
 * posts the common parameters with the device under "data" and reports through the UiCallback of
 * the view: onStart, then onComplete and a message through onFailure.
 */
public class VentilatorSettingPresenter extends BasePresenter<ViewListener> {

    public VentilatorSettingPresenter(LifecycleOwner lifecycleOwner, ViewListener view) {
        super(lifecycleOwner);
        setView(view);
    }

    /**
     * Input dialog prefilled with the name in name_tv; an unchanged name sends nothing.
     */
    public void showRenameDialog(TextView name_tv, DeviceParamData data) {
        // getMView is given the dialog's view and Dialog, and all listeners are wired there.
        new BaseDialog(activity, R.layout.base_dialog_input_layout, false) {
            @Override
            protected void getMView(View mView, Dialog mDialog) {
                TextView title = mView.findViewById(R.id.dl_title);
                EditText input_et = mView.findViewById(R.id.dl_input_et);
                TextView cancel = mView.findViewById(R.id.dl_cancel);
                TextView confirm = mView.findViewById(R.id.db_confirm);
                title.setText(R.string.txt_ple_enter_name);
                // The current name is captured once when the dialog is built, and confirm compares
                // against it.
                String name = name_tv.getText().toString();
                input_et.setText(name);
                cancel.setOnClickListener(v -> mDialog.dismiss());
                confirm.setOnClickListener(v -> {
                    String newName = input_et.getText().toString();
                    // An empty name leaves the dialog open and repeats the prompt through
                    // onFailure.
                    if (TextUtils.isEmpty(newName)) {
                        view.onFailure(activity.getString(R.string.txt_ple_enter_name));
                        return;
                    }
                    // The dialog closes either way, but only a changed name reaches the server.
                    if (!newName.equals(name)) {
                        updateAlias(newName, name_tv, data);
                    }
                    mDialog.dismiss();
                });
            }
        };
    }

    private void updateAlias(String alias, TextView name_tv, DeviceParamData data) {
        view.onStart();
        Map<String, Object> par = ApiConstants.getParam();
        par.put("alias", alias);
        putDevice(par, data.getDevice_sn(), data.isMac());
        post("member/updateDeviceInfo", par, result -> {
            // A null view means there is no screen left to update, so the result is dropped.
            if (view == null) {
                return;
            }
            view.onComplete();
            // Result code 1000 tells the home screen that the name changed.
            activity.setResult(1000);
            view.onFailure(activity.getString(R.string.txt_update_ok));
            activity.sendBroadcast(new Intent("com.rallelin.ovenmain.home_refresh"));
            // Keeps the stored record for this serial in step with the new alias; a serial with no
            // stored record is skipped.
            DeviceSNId deviceSNId = DatabaseManager.getInstance(activity).findDeviceSNId(data.getDevice_sn());
            if (deviceSNId != null) {
                deviceSNId.setName(alias);
                DatabaseManager.getInstance(activity).saveDeviceSNId(deviceSNId);
            }
            // Updates the passed data object and the label in place, so the screen shows the alias
            // without reloading.
            data.setDevice_name(alias);
            name_tv.setText(alias);
        });
    }

    /**
     * Sends the notification switch ("1" on, "0" off); on success the view gets the new value
     * through onSuccess.
     */
    public void setAllowNotify(String notify, String deviceSn, boolean isMac) {
        view.onStart();
        Map<String, Object> par = ApiConstants.getParam();
        par.put("allow_notify", notify);
        putDevice(par, deviceSn, isMac);
        post("member/updateDeviceInfo", par, result -> {
            if (view == null) {
                return;
            }
            view.onComplete();
            activity.sendBroadcast(new Intent("com.rallelin.ovenmain.home_refresh"));
            view.onFailure(activity.getString(R.string.txt_update_ok));
            // The value that was sent is handed back, not one read from the response, so the view
            // can set its switch.
            view.onSuccess(notify);
        });
    }

    /**
     * Asks for confirmation, then unbinds the hood and returns to the main screen.
     */
    public void removeDevice(String deviceSn, boolean isMac) {
        new BaseDialog(activity, R.layout.base_dialog_tips_layout, false) {
            @Override
            protected void getMView(View mView, Dialog mDialog) {
                TextView content = mView.findViewById(R.id.dl_content);
                TextView cancel = mView.findViewById(R.id.dl_cancel);
                TextView confirm = mView.findViewById(R.id.db_confirm);
                content.setText(R.string.txt_is_unbind_device);
                cancel.setOnClickListener(v -> mDialog.dismiss());
                confirm.setOnClickListener(v -> {
                    // The request starts before the dialog closes; its result arrives later on the
                    // main thread.
                    unbindDevice(deviceSn, isMac);
                    mDialog.dismiss();
                });
            }
        };
    }

    private void unbindDevice(String deviceSn, boolean isMac) {
        view.onStart();
        Map<String, Object> par = ApiConstants.getParam();
        putDevice(par, deviceSn, isMac);
        post("member/unbindDevice", par, result -> {
            if (view == null) {
                return;
            }
            view.onComplete();
            view.onFailure(activity.getString(R.string.txt_unbind_device_ok));
            activity.sendBroadcast(new Intent("com.rallelin.ovenmain.home_refresh"));
            // Opens the main screen by route and finishes this one, whose device has just been
            // unbound.
            ARouter.getInstance().build("/main/smart_home/MainActivity").navigation();
            activity.finish();
        });
    }

    /**
     * Sub devices are addressed by component_mac, the others by device_sn.
     */
    private static void putDevice(Map<String, Object> par, String deviceSn, boolean isMac) {
        // Exactly one of the two keys is put, so the server finds the identifier under the key
        // matching isMac.
        if (isMac) {
            par.put("component_mac", deviceSn);
        } else {
            par.put("device_sn", deviceSn);
        }
    }

    private void post(String url, Map<String, Object> par, io.reactivex.functions.Consumer<String> onSuccess) {
        // The per-call map is nested under "data" in the common parameters, and the whole map is
        // sent as JSON in one form field also named "data".
        Map<String, Object> baseParam = ApiConstants.getCommParam();
        baseParam.put("data", par);
        // Results come on the main thread because the handlers touch views and the activity, and
        // RxLife drops the subscription when this presenter's lifecycle ends.
        RxHttp.postForm(url)
                .add("data", GsonUtils.objectToJson(baseParam))
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(onSuccess, new ErrorConsumer() {
                    @Override
                    public void handleErrorInfo(ErrorInfo errorInfo) {
                        if (view == null) {
                            return;
                        }
                        // Errors end the loading state just as successes do, then show the error's
                        // message.
                        view.onComplete();
                        view.onFailure(errorInfo.getErrorMsg());
                    }
                });
    }
}
