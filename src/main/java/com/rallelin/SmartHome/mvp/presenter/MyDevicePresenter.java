/*
 * Drives the device screen: fetches one family's devices and the member's houses from the backend,
 * copies each fetched device into the local database, and unbinds a device after a confirm dialog.
 * Every request follows one pattern. A common parameter map is built, an optional payload map is
 * put under "data", and the whole map is turned into JSON and posted as the form field "data". The
 * reply is observed on the main thread and tied to this presenter's lifecycle through RxLife.
 * Results go to the FamilyListView, and each result callback returns early once the view is null.
 */
package com.rallelin.SmartHome.mvp.presenter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.entity.FamilyData;
import com.rallelin.SmartHome.callback.FamilyListView;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.DeviceSNId;
import com.rallelin.basecommom.entity.FamilyDevice;
import com.rallelin.basecommom.entity.OvenTask;
import com.rallelin.basecommom.entity.StoveHead;
import com.rallelin.basecommom.entity.StoveTask;
import com.rallelin.basecommom.entity.VentilatorTask;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.DeviceUtils;
import com.rallelin.basecommom.utils.GsonUtils;

import java.util.List;
import java.util.Map;

import rxhttp.RxHttpFormParam;

public class MyDevicePresenter extends BasePresenter<FamilyListView> {

    public MyDevicePresenter(LifecycleOwner lifecycleOwner, FamilyListView familyListView) {
        super(lifecycleOwner);
        setView(familyListView);
    }


    /**
     * 获取我的设备列表
     */
    public void loadDevices(String house_id) {
        // The common map is the outer envelope; the house id goes into a separate payload map
        // nested under "data".
        Map<String, Object> comParam = ApiConstants.getCommParam();

        Map<String, Object> data = ApiConstants.getParam();
        data.put("house_id", house_id);

        comParam.put("data", data);

        String json = GsonUtils.objectToJson(comParam);

        // The reply is parsed as a list of FamilyDevice; success goes to onDevicesLoaded, and any
        // failure is wrapped in ErrorInfo and sent to handleDevicesError.
        RxHttpFormParam request = rxhttp.RxHttp.postForm("member/getMemberDevices");
        request.add("data", json);
        ((com.rxjava.rxlife.ObservableLife) request.asResponseList(FamilyDevice.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this)))
                .subscribe((io.reactivex.functions.Consumer<List>) t -> onDevicesLoaded(t),
                        (io.reactivex.functions.Consumer<Throwable>) t -> handleDevicesError(new ErrorInfo(t)));
    }

    private void onDevicesLoaded(List t) {
        if (view == null) {
            return;
        }
        // Local rows are written before the view gets the list, so they are in place by the time
        // the view shows the devices.
        syncDevices(t);
        view.onSuccess(t);
    }

    /**
     * Fetches the member's houses with only the common envelope and no payload; the parsed list
     * goes to showFamilyList.
     */
    public void loadHouses() {
        Map<String, Object> comParam = ApiConstants.getCommParam();

        String json = GsonUtils.objectToJson(comParam);

        RxHttpFormParam request = rxhttp.RxHttp.postForm("member/getMemberHouses");
        request.add("data", json);
        ((com.rxjava.rxlife.ObservableLife) request.asResponseList(FamilyData.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this)))
                .subscribe((io.reactivex.functions.Consumer<List>) t -> onHousesLoaded(t),
                        (io.reactivex.functions.Consumer<Throwable>) t -> handleHousesError(new ErrorInfo(t)));
    }

    /**
     * Copies each fetched device into the local database. The list must not be null; an empty list
     * writes nothing. For each device it saves a DeviceSNId row, then finds or creates one task
     * row of the kind chosen by parent_id. Parent ids outside the three groups get only the
     * DeviceSNId row.
     */
    public void syncDevices(List<FamilyDevice> list) {
        if (list.isEmpty())
            return;

        for (FamilyDevice device : list) {
            // Devices without a serial are keyed by component MAC instead: device_sn "" with
            // component_mac "AA" gives the key "AA". The same key is used for every row written
            // below for this device.
            String deviceSN = TextUtils.isEmpty(device.getDevice_sn()) ?
                    device.getComponent_mac() :
                    device.getDevice_sn();
            DeviceSNId deviceSNId = new DeviceSNId(null, deviceSN,
                    device.getParent_id(), device.getName(), device.getModel(), device.getThumb(), device.getPid(), device.getThumb_dark());
            DatabaseManager.getInstance(activity).saveDeviceSNId(deviceSNId);

            int parent_id = device.getParent_id();

            // 按设备分类创建本地任务记录，已存在且离线时重置设备状态
            if (1 == parent_id || 6 == parent_id || 7 == parent_id || 12 == parent_id || 13 == parent_id
                    || 14 == parent_id || 15 == parent_id || 16 == parent_id || 17 == parent_id) {
                OvenTask ovenTask = DatabaseManager.getInstance(activity).findOvenTask(deviceSN);
                // A new oven task starts with isUnitC set to true. An existing one is left as it
                // is, except that an offline device (is_online equal to "0") is passed to
                // DeviceUtils.deviceDPRest.
                if (ovenTask == null) {
                    ovenTask = new OvenTask();
                    ovenTask.setDevice_sn(deviceSN);
                    ovenTask.setIsUnitC(true);
                    DatabaseManager.getInstance(activity).insertOvenTask(ovenTask);
                } else {
                    if ("0".equals(device.getIs_online())) {
                        DeviceUtils.deviceDPRest(deviceSN);
                    }
                }
            } else if (4 == parent_id || 11 == parent_id || 18 == parent_id || 9 == parent_id) {

                // Same find-or-create rule as the oven branch, but a new VentilatorTask gets only
                // its device key set.
                VentilatorTask task = DatabaseManager.getInstance(activity).findVentilatorTask(deviceSN);
                if (task == null) {
                    task = new VentilatorTask();
                    task.setDevice_sn(deviceSN);
                    DatabaseManager.getInstance(activity).insertVentilatorTask(task);
                } else {
                    if ("0".equals(device.getIs_online())) {
                        DeviceUtils.deviceDPRest(deviceSN);
                    }
                }
            } else if (8 == parent_id) {

                StoveTask task2 = DatabaseManager.getInstance(activity).findStoveTask(deviceSN);
                if (task2 == null) {
                    task2 = new StoveTask();
                    task2.setDevice_sn(deviceSN);
                    long stove_task_id = DatabaseManager.getInstance(activity).insertStoveTask(task2);
                    // Stove heads point at the new task's row id, so they are added only when the
                    // insert returned a positive id. Five heads are made, numbered 1 to 5 from i +
                    // 1, each with both following values set to 0.
                    if (stove_task_id > 0) {
                        for (int i = 0; i < 5; i++) {
                            StoveHead stoveHead = new StoveHead(null, deviceSN, i + 1, 0, 0, stove_task_id);
                            DatabaseManager.getInstance(activity).insertStoveHead(stoveHead);
                        }
                    }
                } else {
                    if ("0".equals(device.getIs_online())) {
                        DeviceUtils.deviceDPRest(deviceSN);
                    }
                }
            }
        }
    }

    /**
     * Builds the unbind confirmation dialog. The left button only closes it; the right button
     * starts unbindDevice for this device and then closes it.
     */
    public void showUnbindDialog(FamilyDevice device) {
        new BaseDialog(activity, R.layout.dialog_unbind_device, false) {

            private void unbind(FamilyDevice device, Dialog dialog, View v) {

                MyDevicePresenter.this.unbindDevice(device);
                dialog.dismiss();
            }

            @Override
            protected void getMView(View mView, Dialog dialog) {
                TextView title = (TextView) mView.findViewById(R.id.text);
                TextView left = (TextView) mView.findViewById(R.id.tv_left);
                TextView right = (TextView) mView.findViewById(R.id.tv_right);

                title.setText(R.string.unbind_alert);
                left.setOnClickListener(v -> dialog.dismiss());
                right.setOnClickListener(v -> unbind(device, dialog, v));
            }
        };
    }

    /**
     * Calls view.onStart before the request, and both the success and error callbacks end it with
     * onComplete. The server identifies the device by device_sn, or by component_mac when the
     * serial is empty, which is the same choice syncDevices makes for its local key.
     */
    public void unbindDevice(FamilyDevice device) {
        view.onStart();

        Map<String, Object> comParam = ApiConstants.getCommParam();

        Map<String, Object> data = ApiConstants.getParam();
        if (TextUtils.isEmpty(device.getDevice_sn())) {
            data.put("component_mac", device.getComponent_mac());
        } else {
            data.put("device_sn", device.getDevice_sn());
        }
        comParam.put("data", data);

        String json = GsonUtils.objectToJson(comParam);

        RxHttpFormParam request = rxhttp.RxHttp.postForm("member/unbindDevice");
        request.add("data", json);
        ((com.rxjava.rxlife.ObservableLife) request.asResponse(String.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this)))
                .subscribe((io.reactivex.functions.Consumer<String>) t -> onUnbindSuccess(device, t),
                        (io.reactivex.functions.Consumer<Throwable>) t -> handleUnbindError(new ErrorInfo(t)));
    }

    private void onHousesLoaded(List t) {
        if (view == null) {
            return;
        }
        view.showFamilyList(t);
    }

    /**
     * The view first gets a null list and then the error text, so showFamilyList must accept null.
     */
    private void onHousesError(ErrorInfo t) {
        if (view == null) {
            return;
        }
        view.showFamilyList(null);
        view.onFailure(t.getErrorMsg());
    }

    private void onUnbindSuccess(FamilyDevice device, String t) {
        if (view == null) {
            return;
        }
        // Ends the loading state, deletes the local oven task stored under device_sn, and shows
        // the success text through onFailure. It then sends the home_refresh broadcast.
        view.onComplete();
        DatabaseManager.getInstance(activity).deleteOvenTask(device.getDevice_sn());
        view.onFailure(activity.getString(R.string.unbind_success));

        Intent intent = new Intent("com.rallelin.ovenmain.home_refresh");
        activity.sendBroadcast(intent);

        // The view then reloads the selected family's devices, so the unbound one leaves the list.
        view.dismissRefresh();

    }

    private void onUnbindError(ErrorInfo t) {
        if (view == null) {
            return;
        }
        view.onComplete();
        view.onFailure(t.getErrorMsg());
    }

    /**
     * 查询设备失败回调
     */
    public void handleDevicesError(ErrorInfo errorInfo) {
        onDevicesError(errorInfo);
    }


    private void onDevicesError(ErrorInfo errorInfo) {
        if (view == null) {
            return;
        }
        // On failure the view's onSuccess gets null before the error text, so it must accept a
        // null list.
        view.onSuccess(null);
        view.onFailure(errorInfo.getErrorMsg());
    }

    public void handleHousesError(ErrorInfo errorInfo) {
        onHousesError(errorInfo);
    }

    public void handleUnbindError(ErrorInfo errorInfo) {
        onUnbindError(errorInfo);
    }
}
