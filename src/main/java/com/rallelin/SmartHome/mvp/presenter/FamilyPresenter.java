/*
 * Drives a single home's detail screen: it loads, renames, relocates and deletes a house and
 * unbinds its devices by posting form requests to the member API, and it builds the dialogs that
 * start those requests. Each request puts its own fields into the common parameter map under
 * "data", sends that map as JSON in a form field also named "data", and delivers the result on the
 * main thread to a private handler that ends the view's loading state. Successful edits and
 * unbinds chain back into loadHouseInfo so the view gets fresh data. syncDevices separately
 * mirrors a device list into the local database. The view and activity fields come from
 * BasePresenter and are shared by all these paths.
 */
package com.rallelin.SmartHome.mvp.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.callback.RefreshView;
import com.rallelin.SmartHome.entity.FamilyInfo;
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

public class FamilyPresenter extends BasePresenter<RefreshView> {


    /**
     * Each request later passes this presenter to RxLife as its scope, and every result callback
     * reports to the view stored here.
     */
    public FamilyPresenter(LifecycleOwner lifecycleOwner, RefreshView view) {
        super(lifecycleOwner);
        this.setView(view);
    }


    /**
     * Fetches the house with this id and hands the parsed FamilyInfo to the view. view.onStart
     * comes first so that the onComplete in onFamilyInfoLoaded or showFamilyInfoError closes it.
     */
    public void loadHouseInfo(String id) {
        view.onStart();
        // getCommParam gives the shared envelope and getParam the per-call map, so the JSON sent
        // looks like {..., "data": {..., "id": "42"}}.
        Map<String, Object> comParam = ApiConstants.getCommParam();
        Map<String, Object> objectParam = ApiConstants.getParam();
        objectParam.put("id", id);
        comParam.put("data", objectParam);
        String data = GsonUtils.objectToJson(comParam);
        RxHttpFormParam request = rxhttp.RxHttp.postForm("member/getHouseInfo");
        // The response is moved to the main thread and bound to this presenter's lifecycle through
        // RxLife before subscribing. Failures go to FamilyLoadErrorHandler instead of
        // onFamilyInfoLoaded.
        request.add("data", data);
        ((com.rxjava.rxlife.ObservableLife) request.asResponse(FamilyInfo.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this)))
                .subscribe((io.reactivex.functions.Consumer<FamilyInfo>) familyInfo -> onFamilyInfoLoaded(familyInfo),
                        new FamilyLoadErrorHandler(this));
    }


    /**
     * Changes one field of the house. key is used as-is as the JSON property name, so
     * showEditHouseDialog passes "name" or "location". On success onHouseInfoModified reloads the
     * same id, and errors go to FamilyErrorHandler.
     */
    public void updateHouseInfo(String id, String key, String value) {
        view.onStart();
        Map<String, Object> comParam = ApiConstants.getCommParam();
        Map<String, Object> objectParam = ApiConstants.getParam();
        objectParam.put("id", id);
        objectParam.put(key, value);
        comParam.put("data", objectParam);
        String data = GsonUtils.objectToJson(comParam);
        RxHttpFormParam request = rxhttp.RxHttp.postForm("member/modifyHouseInfo");
        request.add("data", data);
        ((com.rxjava.rxlife.ObservableLife) request.asResponse(String.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this)))
                .subscribe((io.reactivex.functions.Consumer<String>) s -> onHouseInfoModified(id, s), new FamilyErrorHandler(this));
    }


    /**
     * On success onHouseDeleted closes the hosting activity with RESULT_OK. Errors go to
     * FamilyUpdateErrorHandler.
     */
    public void deleteHouse(String id) {
        view.onStart();
        Map<String, Object> comParam = ApiConstants.getCommParam();
        Map<String, Object> objectParam = ApiConstants.getParam();
        objectParam.put("id", id);
        comParam.put("data", objectParam);
        String data = GsonUtils.objectToJson(comParam);
        RxHttpFormParam request = rxhttp.RxHttp.postForm("member/delHouseInfo");
        request.add("data", data);
        ((com.rxjava.rxlife.ObservableLife) request.asResponse(String.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this)))
                .subscribe((io.reactivex.functions.Consumer<String>) s -> onHouseDeleted(s), new FamilyUpdateErrorHandler(this));
    }


    /**
     * One dialog serves both edits: mode 1 edits the name and any other mode edits the location,
     * and the mode picks both the title and the field that is sent. The dialog stays open on empty
     * input and closes only after updateHouseInfo has been started.
     */
    public void showEditHouseDialog(int mode, String id) {
        new BaseDialog(activity, R.layout.rallelin_w1_family_edit_dialog, false) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                TextView title = view.findViewById(R.id.tv_edit_title);
                EditText editText = view.findViewById(R.id.et_modify_sn);
                TextView cancel = view.findViewById(R.id.cancel_btn);
                TextView confirm = view.findViewById(R.id.confirm_btn);
                if (mode == 1) {
                    title.setText(FamilyPresenter.this.activity.getString(R.string.rallelin_w_edit_home_name));
                } else {
                    title.setText(FamilyPresenter.this.activity.getString(R.string.rallelin_w_edit_home_location));
                }
                cancel.setOnClickListener(v -> dialog.dismiss());
                confirm.setOnClickListener(v -> {
                    // name and location read the same trimmed text, so "  Kitchen " gives
                    // "Kitchen" for both, and the mode decides which one is used.
                    String name = editText.getText().toString().trim();
                    String location = editText.getText().toString().trim();
                    if (mode == 1) {
                        // Input that is only whitespace trims to empty and is rejected here with a
                        // prompt, and no request is made.
                        if (TextUtils.isEmpty(name)) {
                            FamilyPresenter.this.view.onFailure(FamilyPresenter.this.activity.getString(R.string.rallelin_w_click_to_write_home_name));
                        } else {
                            updateHouseInfo(id, "name", name);
                            dialog.dismiss();
                        }
                    } else {
                        if (TextUtils.isEmpty(location)) {
                            FamilyPresenter.this.view.onFailure(FamilyPresenter.this.activity.getString(R.string.rallelin_w_click_to_write_home_location));
                        } else {
                            updateHouseInfo(id, "location", location);
                            dialog.dismiss();
                        }
                    }
                });
            }
        };
    }


    /**
     * The server identifies the device by its serial number when it has one and by its component
     * MAC otherwise, the same choice syncDevices uses for its local key. houseId is kept only so
     * the success handler can reload that house.
     */
    public void unbindDevice(FamilyDevice familyDevice, String houseId) {
        view.onStart();
        Map<String, Object> comParam = ApiConstants.getCommParam();
        Map<String, Object> objectParam = ApiConstants.getParam();
        if (TextUtils.isEmpty(familyDevice.getDevice_sn())) {
            objectParam.put("component_mac", familyDevice.getComponent_mac());
        } else {
            objectParam.put("device_sn", familyDevice.getDevice_sn());
        }
        comParam.put("data", objectParam);
        String data = GsonUtils.objectToJson(comParam);
        RxHttpFormParam request = rxhttp.RxHttp.postForm("member/unbindDevice");
        request.add("data", data);
        ((com.rxjava.rxlife.ObservableLife) request.asResponse(String.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this)))
                .subscribe((io.reactivex.functions.Consumer<String>) s -> onDeviceUnbound(familyDevice, houseId, s),
                        new FamilySaveErrorHandler(this));
    }


    public void showUnbindDialog(FamilyDevice familyDevice, String houseId) {
        new BaseDialog(activity, R.layout.rallelin_w1_top_dialog_layout, false) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                TextView title = view.findViewById(R.id.tv_dialog_title);
                TextView cancel = view.findViewById(R.id.cancel_btn);
                TextView confirm = view.findViewById(R.id.confirm_btn);
                title.setText(R.string.rallelin_w_confirm_unbind);
                cancel.setOnClickListener(v -> dialog.dismiss());
                confirm.setOnClickListener(v -> {
                    unbindDevice(familyDevice, houseId);
                    dialog.dismiss();
                });
            }
        };
    }


    /**
     * Each device gets a DeviceSNId record. Devices whose numeric id falls in the oven, ventilator
     * or stove groups also get a task row the first time they are seen. If such a device already
     * has its row and reports is_online "0", DeviceUtils.deviceDPRest is called with its key
     * instead. Ids outside these groups get only the DeviceSNId record. This runs on the calling
     * thread and makes no view callbacks.
     */
    public void syncDevices(List<FamilyDevice> familyDevices) {
        for (FamilyDevice familyDevice : familyDevices) {
            String bt_sn;
            // The local key bt_sn is the serial, or the component MAC when the serial is null or
            // empty.
            if (TextUtils.isEmpty(familyDevice.getDevice_sn())) {
                bt_sn = familyDevice.getComponent_mac();
            } else {
                bt_sn = familyDevice.getDevice_sn();
            }
            // getId must be a decimal integer string. Otherwise Integer.parseInt throws
            // NumberFormatException, which ends the loop and leaves the devices already handled
            // saved.
            DeviceSNId deviceSNId = new DeviceSNId(null, bt_sn, Integer.parseInt(familyDevice.getId()), familyDevice.getName(), familyDevice.getModel(), familyDevice.getThumb(), familyDevice.getPid(), familyDevice.getThumb_dark());
            DatabaseManager.getInstance(activity).saveDeviceSNId(deviceSNId);
            int device_id = Integer.parseInt(familyDevice.getId());
            // Oven device ids
            if (1 == device_id || 6 == device_id || 7 == device_id || 12 == device_id || 13 == device_id
                    || 14 == device_id || 15 == device_id || 16 == device_id || 17 == device_id) {
                // Looking up by bt_sn means the insert happens once per device, and a repeated
                // sync takes the else branch.
                OvenTask ovenTask = DatabaseManager.getInstance(activity).findOvenTask(bt_sn);
                if (ovenTask == null) {
                    ovenTask = new OvenTask();
                    ovenTask.setDevice_sn(bt_sn);
                    ovenTask.setIsUnitC(true);
                    DatabaseManager.getInstance(activity).insertOvenTask(ovenTask);
                } else {
                    // The offline reset applies only to an existing task row, so a row inserted in
                    // this pass skips the check even when is_online is "0".
                    if ("0".equals(familyDevice.getIs_online())) {
                        DeviceUtils.deviceDPRest(bt_sn);
                    }
                }
            // Ventilator device ids
            } else if (4 == device_id || 9 == device_id || 18 == device_id || 11 == device_id) {
                VentilatorTask ventilatorTask = DatabaseManager.getInstance(activity).findVentilatorTask(bt_sn);
                if (ventilatorTask == null) {
                    ventilatorTask = new VentilatorTask();
                    ventilatorTask.setDevice_sn(bt_sn);
                    DatabaseManager.getInstance(activity).insertVentilatorTask(ventilatorTask);
                } else {
                    if ("0".equals(familyDevice.getIs_online())) {
                        DeviceUtils.deviceDPRest(bt_sn);
                    }
                }
            // Stove device id
            } else if (8 == device_id) {
                StoveTask stoveTask = DatabaseManager.getInstance(activity).findStoveTask(bt_sn);
                if (stoveTask == null) {
                    stoveTask = new StoveTask();
                    stoveTask.setDevice_sn(bt_sn);
                    // Heads are created only when the insert returns a positive row id, which then
                    // becomes their parent link.
                    long stoveTaskId = DatabaseManager.getInstance(activity).insertStoveTask(stoveTask);
                    if (stoveTaskId > 0) {
                        // Adds five StoveHead rows numbered 1 to 5 (j + 1) with both other numeric
                        // fields 0. For example, task id 7 gives (bt_sn, 1..5, 0, 0, 7).
                        for (int j = 0; j < 5; j++) {
                            StoveHead stoveHead = new StoveHead(null, bt_sn, j + 1, 0, 0, stoveTaskId);
                            DatabaseManager.getInstance(activity).insertStoveHead(stoveHead);
                        }
                    }
                } else {
                    if ("0".equals(familyDevice.getIs_online())) {
                        DeviceUtils.deviceDPRest(bt_sn);
                    }
                }
            }
        }
    }

    /**
     * Renders msg as a 400 by 400 pixel QR bitmap with no logo and sets it through runOnUiThread
     * on the presenter's activity.
     */
    public void showQrCodeDialog(String msg) {
        new BaseDialog(activity, R.layout.rallelin_w1_qrcode_dialog_layout, false) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                ImageView qrCodeImageView = view.findViewById(R.id.img_qr_code);
                FamilyPresenter.this.activity.runOnUiThread(() -> {
                    Bitmap qrBit = com.uuzuche.lib_zxing.activity.CodeUtils.createImage(msg, 400, 400, null);
                    qrCodeImageView.setImageBitmap(qrBit);
                });
            }
        };
    }


    /**
     * The cancel button is hidden, so only confirm remains, and it just dismisses. The code is
     * placed into a formatted string resource.
     */
    public void showInviteCodeTip(String code) {
        new BaseDialog(activity, R.layout.rallelin_w1_top_dialog_layout, false) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                TextView title = view.findViewById(R.id.tv_dialog_title);
                TextView cancel = view.findViewById(R.id.cancel_btn);
                TextView confirm = view.findViewById(R.id.confirm_btn);
                cancel.setVisibility(View.GONE);
                title.setText(FamilyPresenter.this.activity.getString(R.string.rallelin_w1_share_invite_code, code));
                confirm.setOnClickListener(v -> dialog.dismiss());
            }
        };
    }

    /**
     * Every option closes this share dialog. The QR and invite-code options then open their own
     * dialog built from familyInfo's invite code, and the cloud-account option only dismisses.
     */
    public void showInviteDialog(FamilyInfo familyInfo) {
        new BaseDialog(activity, R.layout.rallelin_w1_family_share_dialog_layout, true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                LinearLayout generate_qrcode_layout = view.findViewById(R.id.generate_qrcode_layout);
                LinearLayout invite_code_layout = view.findViewById(R.id.invite_code_layout);
                LinearLayout cloud_account_layout = view.findViewById(R.id.cloud_account_layout);
                ImageView img_close_share = view.findViewById(R.id.img_close_share);
                generate_qrcode_layout.setOnClickListener(v -> {
                    // The QR payload is the invite code behind a fixed prefix, so code 123456
                    // becomes "rallelin_invite_join_family:123456".
                    String msg = "rallelin_invite_join_family:" + familyInfo.getInvite_code();
                    showQrCodeDialog(msg);
                    dialog.dismiss();
                });
                img_close_share.setOnClickListener(v -> dialog.dismiss());
                invite_code_layout.setOnClickListener(v -> {
                    showInviteCodeTip(familyInfo.getInvite_code());
                    dialog.dismiss();
                });
                cloud_account_layout.setOnClickListener(v -> dialog.dismiss());
            }
        };
    }


    /**
     * The title names the house, and confirm deletes it by familyInfo's id.
     */
    public void showDeleteHouseDialog(FamilyInfo familyInfo) {
        new BaseDialog(activity, R.layout.rallelin_w1_top_dialog_layout, false) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                TextView title = view.findViewById(R.id.tv_dialog_title);
                TextView cancel = view.findViewById(R.id.cancel_btn);
                TextView confirm = view.findViewById(R.id.confirm_btn);
                title.setText(FamilyPresenter.this.activity.getString(R.string.rallelin_w_confirm_delete_home, familyInfo.getName()));
                cancel.setOnClickListener(v -> dialog.dismiss());
                confirm.setOnClickListener(v -> {
                    deleteHouse(familyInfo.getId());
                    dialog.dismiss();
                });
            }
        };
    }


    /**
     * This handler, like the others below, returns early when no view is attached. Otherwise it
     * closes the loading state before passing the result on.
     */
    private void onFamilyInfoLoaded(FamilyInfo familyInfo) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();
        view.onSuccess(familyInfo);
    }

    private void showFamilyInfoError(ErrorInfo ex) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();
        view.onFailure(ex.getErrorMsg());
    }

    /**
     * Shows the delete-success string through view.onFailure, broadcasts the home_refresh action,
     * sets RESULT_OK for the caller and finishes the activity.
     */
    private void onHouseDeleted(String s) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();
        view.onFailure(activity.getString(R.string.rallelin_w1_delete_success));
        Intent intent = new Intent("com.rallelin.ovenmain.home_refresh");
        activity.sendBroadcast(intent);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    private void showDeleteHouseError(ErrorInfo ex) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();
        view.onFailure(ex.getErrorMsg());
    }

    /**
     * Order matters here: onComplete closes the first loading state before loadHouseInfo calls
     * onStart again for the reload, and view.refresh runs before the new data arrives.
     */
    private void onHouseInfoModified(String id, String s) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();
        view.refresh();
        view.onFailure(activity.getString(R.string.rallelin_w1_modify_home_suc));
        loadHouseInfo(id);
    }

    private void showModifyHouseError(ErrorInfo ex) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();
        view.onFailure(ex.getErrorMsg());
    }

    /**
     * Removes the local OvenTask keyed by the device's serial, broadcasts the same action as
     * deletion, then reloads houseId so the view receives the updated house.
     */
    private void onDeviceUnbound(FamilyDevice familyDevice, String houseId, String s) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();
        DatabaseManager.getInstance(activity).deleteOvenTask(familyDevice.getDevice_sn());
        view.onFailure(activity.getString(R.string.rallelin_w3_unbind_success));
        Intent intent = new Intent("com.rallelin.ovenmain.home_refresh");
        activity.sendBroadcast(intent);
        loadHouseInfo(houseId);
    }

    private void showUnbindError(ErrorInfo ex) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();
        view.onFailure(ex.getErrorMsg());
    }

    /**
     * Gives a public entry with no throws clause for the load error path: the try/catch passes
     * anything from showFamilyInfoError, unchanged and unchecked, through sneakyThrow. The three
     * methods below do the same for delete, modify and unbind errors.
     */
    public void onLoadHouseInfoError(ErrorInfo ex) {
        try {
            showFamilyInfoError(ex);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void onDeleteHouseError(ErrorInfo ex) {
        try {
            showDeleteHouseError(ex);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void onModifyHouseError(ErrorInfo ex) {
        try {
            showModifyHouseError(ex);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void onUnbindError(ErrorInfo ex) {
        try {
            showUnbindError(ex);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as-is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...), and nothing
        // is ever returned.
        throw (T) thrown;
    }

}
