/*
 * Drives the device settings screen: renaming, unbinding, and changing the notification setting.
 * Each request builds the common parameter map with a nested "data" map keyed by component_mac or
 * device_sn. It serializes the whole map to JSON, posts it as one form field, and observes the
 * result on the main thread, bound to this presenter's lifecycle by RxLife. Calls view.onStart
 * before sending and onComplete in every non-null-view outcome. Success paths show their message
 * through view.onFailure and broadcast a home refresh. Error paths arrive through the
 * ErrorConsumer classes and the public onXxxError methods.
 */
package com.rallelin.stove.mvp.persenter;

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
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.stove.R;
import com.rallelin.stove.setting.SettingView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.RxHttpFormParam;

public class StoveSettingPresenter extends BasePresenter<SettingView> {

    public StoveSettingPresenter(LifecycleOwner lifecycleOwner, SettingView settingView) {
        super(lifecycleOwner);
        setView(settingView);
    }

    /**
     * The input is prefilled from name_tv, and that original text is what confirm compares against
     * to skip an unchanged name.
     */
    public void showRenameDialog(TextView name_tv, DeviceParamData data) {
        BaseDialog baseDialog = new BaseDialog(activity, R.layout.base_dialog_input_layout, false) {
            @Override
            protected void getMView(View mView, Dialog mDialog) {
                TextView title = mView.findViewById(R.id.dl_title);
                EditText input_et = mView.findViewById(R.id.dl_input_et);
                TextView cancel = mView.findViewById(R.id.dl_cancel);
                TextView confirm = mView.findViewById(R.id.db_confirm);
                title.setText(R.string.txt_ple_enter_name);
                String name = name_tv.getText().toString();
                input_et.setText(name);
                cancel.setOnClickListener(v -> mDialog.dismiss());
                confirm.setOnClickListener(v -> confirm(input_et,name,name_tv,data,mDialog, v));
            }

            private void confirm(EditText input_et, String name, TextView name_tv, DeviceParamData data, Dialog mDialog, View v) {
                String pop_name = input_et.getText().toString();
                // An empty name leaves the dialog open and reports the prompt through
                // view.onFailure.
                if (TextUtils.isEmpty(pop_name)) {
                    StoveSettingPresenter.this.view.onFailure(StoveSettingPresenter.this.activity.getString(R.string.txt_ple_enter_name));
                } else {
                    //名字不变无需修改
                    if (!pop_name.equals(name)) {
                        updateAlias(pop_name, name_tv, data);
                    }
                    mDialog.dismiss();
                }
            }
        };
    }

    /**
     * Confirm starts the unbind request and dismisses the dialog right away, without waiting for
     * the server reply.
     */
    public void showUnbindDialog(String unit_id, boolean isMac) {
        BaseDialog baseDialog = new BaseDialog(activity, R.layout.base_dialog_tips_layout, false) {
            @Override
            protected void getMView(View mView, Dialog mDialog) {
                TextView content = mView.findViewById(R.id.dl_content);
                TextView cancel = mView.findViewById(R.id.dl_cancel);
                TextView confirm = mView.findViewById(R.id.db_confirm);
                content.setText(R.string.txt_is_unbind_device);
                cancel.setOnClickListener(v -> mDialog.dismiss());
                confirm.setOnClickListener(v -> confirm(unit_id, isMac, mDialog, v));
            }

            private void confirm(String unit_id, boolean isMac, Dialog mDialog, View v) {
                unbindDevice(unit_id, isMac);
                mDialog.dismiss();
            }
        };
    }

    /**
     * 解绑设备
     *
     * @param unit_id
     * @param isMac
     */
    public void unbindDevice(String unit_id, boolean isMac) {
        view.onStart();
        Map<String, Object> baseParam = ApiConstants.getCommParam();
        Map<String, Object> par = ApiConstants.getParam();
        // isMac picks which single key carries unit_id. For example, unit_id "A1" with isMac true
        // puts component_mac=A1 and no device_sn.
        if (isMac)
            par.put("component_mac", unit_id);
        else
            par.put("device_sn", unit_id);
        baseParam.put("data", par);
        // The entire map, including the nested data map, becomes one JSON string sent as the form
        // field named "data".
        String param = GsonUtils.objectToJson(baseParam);
        RxHttpFormParam request = RxHttp.postForm("member/unbindDevice");
        request.add("data", param);
        // Switching to the main thread is needed because both handlers touch views and the
        // activity. RxLife ends the subscription with the presenter's lifecycle.
        request.asResponse(String.class).observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe((String result) -> onUnbindSuccess(unit_id,result), new UnbindErrorHandler(this));
    }

    /**
     * After the dialog confirm, this deletes the stored oven tasks for unit_id and shows the
     * success text. It then broadcasts a home refresh, opens the main activity through ARouter,
     * and finishes the current activity.
     */
    private void onUnbindSuccess(String unit_id, String result) throws Exception {
        view.onComplete();
        DatabaseManager.getInstance(activity).deleteOvenTask(unit_id);
        view.onFailure(activity.getString(R.string.txt_unbind_device_ok));
        Intent broadcast_intent = new Intent("com.rallelin.ovenmain.home_refresh");
        activity.sendBroadcast(broadcast_intent);
        ARouter.getInstance().build("/main/smart_home/MainActivity").navigation();
        activity.finish();
    }

    private void showUnbindError(ErrorInfo errorInfo) throws Exception {
        view.onComplete();
        view.onFailure(errorInfo.getErrorMsg());
    }

    /**
     * Uses data.isMac to choose the key, with data.getDevice_sn as its value in both cases. On
     * success the new alias is written locally by onAliasUpdated.
     */
    public void updateAlias(String alias, TextView name_tv, DeviceParamData data) {
        view.onStart();
        Map<String, Object> baseParam = ApiConstants.getCommParam();
        Map<String, Object> par = ApiConstants.getParam();
        par.put("alias", alias);
        if (data.isMac())
            par.put("component_mac", data.getDevice_sn());
        else {
            par.put("device_sn", data.getDevice_sn());
        }
        baseParam.put("data", par);
        String param = GsonUtils.objectToJson(baseParam);
        RxHttpFormParam request = RxHttp.postForm("member/updateDeviceInfo");
        request.add("data", param);
        request.asResponse(String.class).observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe((String result) -> onAliasUpdated(data, alias, name_tv, result), new AliasErrorHandler(this));

    }



    /**
     * Sends notify_type as allow_notify to the same endpoint used for the alias, keyed the same
     * way as unbindDevice.
     */
    public void updateAllowNotify(String notify_type, String unit_id, boolean isMac) {
        view.onStart();
        Map<String, Object> baseParam = ApiConstants.getCommParam();
        Map<String, Object> par = ApiConstants.getParam();
        par.put("allow_notify", notify_type);
        if (isMac)
            par.put("component_mac", unit_id);
        else
            par.put("device_sn", unit_id);
        baseParam.put("data", par);
        String param = GsonUtils.objectToJson(baseParam);
        RxHttpFormParam request = RxHttp.postForm("member/updateDeviceInfo");
        request.add("data", param);
        request.asResponse(String.class).observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe((String result) -> onNotifyUpdated(notify_type, result), new NotifyErrorHandler(this));
    }

    private void onNotifyUpdated(String notify_type,String result) throws Exception {
        // Returns early when no view is attached, so nothing is shown or broadcast.
        if (view == null) {
            return;
        }
        view.onComplete();
        Intent broadcast_intent = new Intent("com.rallelin.ovenmain.home_refresh");
        activity.sendBroadcast(broadcast_intent);
        view.onFailure(activity.getString(R.string.txt_update_ok));
        // Passing notify_type back lets the view reflect the value the server accepted.
        view.onSuccess(notify_type);
    }

    private void showNotifyError(ErrorInfo errorInfo) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();
        view.onFailure(errorInfo.getErrorMsg());
    }


    private void onAliasUpdated(DeviceParamData data, String alias, TextView name_tv, String result) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();
        // Sets result code 1000 on the activity for whichever caller started it for a result.
        activity.setResult(1000);
        view.onFailure(activity.getString(R.string.txt_update_ok));
        Intent broadcast_intent = new Intent("com.rallelin.ovenmain.home_refresh");
        activity.sendBroadcast(broadcast_intent);

        // The stored DeviceSNId for this serial is renamed and saved, and data and name_tv get the
        // same alias, so memory, database, and screen agree.
        DeviceSNId deviceSNId = DatabaseManager.getInstance(activity).findDeviceSNId(data.getDevice_sn());
        deviceSNId.setName(alias);
        data.setDevice_name(alias);
        DatabaseManager.getInstance(activity).saveDeviceSNId(deviceSNId);
        name_tv.setText(alias);
    }

    private void showAliasError(ErrorInfo errorInfo) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();
        view.onFailure(errorInfo.getErrorMsg());
    }

    /**
     * The show methods declare throws Exception, so any throwable is rethrown unchecked through
     * sneakyThrow with its original type kept.
     */
    public void onUnbindError( ErrorInfo errorInfo) {
        try {
            showUnbindError(errorInfo);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void onAliasError(ErrorInfo errorInfo) {
        try {
            showAliasError(errorInfo);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void onNotifyError( ErrorInfo errorInfo) {
        try {
            showNotifyError(errorInfo);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it as a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

}
