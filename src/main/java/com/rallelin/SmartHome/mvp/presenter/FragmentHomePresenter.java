/*
 * Drives the smart-home home screen. It builds popups and dialogs for adding a device, switching
 * family and confirming an unbind, posts member API requests, and mirrors the server's device list
 * into local task tables. Each request wraps a per-call data map inside the common parameter map,
 * serializes it with Gson as one "data" form field, observes the result on the main thread and
 * binds the subscription to the lifecycle owner through RxLife. Success results go to private
 * handlers that return early when the view is null and otherwise update the FamilyView. Errors go
 * to handler objects built with this presenter, and the public notify methods let those objects
 * reach the private error handlers. The static MqttCmdUtils.device_sn is shared state:
 * openDeviceActivity writes it and resetOvenTask reads it.
 */
package com.rallelin.SmartHome.mvp.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.SmartHome.adapter.CheckFamilyAdapter;
import com.rallelin.SmartHome.callback.FamilyView;
import com.rallelin.SmartHome.entity.FamilyData;
import com.rallelin.SmartHome.entity.FamilyInfo;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.DeviceParamData;
import com.rallelin.basecommom.entity.DeviceSNId;
import com.rallelin.basecommom.entity.FamilyDevice;
import com.rallelin.basecommom.entity.OvenTask;
import com.rallelin.basecommom.entity.OvenTimerTask;
import com.rallelin.basecommom.entity.StoveHead;
import com.rallelin.basecommom.entity.StoveTask;
import com.rallelin.basecommom.entity.VentilatorTask;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.DeviceUtils;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallelin.SmartHome.R;
import com.zyyoona7.popup.EasyPopup;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The view and activity fields are inherited from BasePresenter; the constructor sets the view so
 * every callback below can reach it.
 */
public class FragmentHomePresenter extends BasePresenter<FamilyView> {
    public FragmentHomePresenter(LifecycleOwner lifecycleOwner, FamilyView view) {
        super(lifecycleOwner);
        this.setView(view);
    }
    /**
     * 底部提示弹窗
     *
     * @param view
     */
    public void showDeviceBindMenu(View view) {
        // The popup drops down under the passed anchor view and dims the rest of the screen to
        // 0.4; a touch outside closes it.
        final EasyPopup popupMenu = new EasyPopup(activity);
        popupMenu.setContentView(R.layout.popup_bind_device);
        popupMenu.setFocusAndOutsideEnable(true);
        popupMenu.setBackgroundDimEnable(true);
        popupMenu.setDimValue(0.4f);
        popupMenu.showAsDropDown(view);
        // tvSure is bound to the add-device item and tvCancel to the scan item; the scan item only
        // closes the popup and asks the view for its empty state, as done in dismissPopup.
        TextView tvSure = (TextView) popupMenu.findViewById(R.id.dl_add_device);
        TextView tvCancel = (TextView) popupMenu.findViewById(R.id.dl_scan);
        tvSure.setOnClickListener(v -> {
            popupMenu.dismiss();
            //跳转到绑定界面
            ARouter.getInstance().build("/main/smart_home/BindDeviceListActivity").navigation();
        });
        tvCancel.setOnClickListener(viewCancel -> dismissPopup(popupMenu, viewCancel));
    }

    /**
     * 切换家庭底部弹窗
     *
     * @param tvSure
     * @param right
     */
    public void showFamilySelector(TextView tvSure, ImageView right, String[] memes) {
        final EasyPopup popupMenu = new EasyPopup(activity);
        popupMenu.setContentView(R.layout.popup_family_selector);
        popupMenu.setFocusAndOutsideEnable(true);
        popupMenu.setBackgroundDimEnable(true);
        popupMenu.setDimValue(0.4f);
        // The preselected row is the first entry equal to the text now shown. With text "Home" and
        // memes {"A","Home"}, position is 1; with no match it stays 0, so the first row is
        // checked.
        String key = tvSure.getText().toString();
        int position = 0;
        for (int i = 0; i < memes.length; i++) {
            if (key.equals(memes[i])) {
                position = i;
                break;
            }
        }
        popupMenu.showAsDropDown(tvSure);
        // This runs on every dismissal, whether from an item click, an outside touch or the
        // manage-family row.
        popupMenu.setOnDismissListener(() -> {
            //在弹窗隐藏的时候，改变、翻转箭头
            right.setRotation(0);
        });
        // The adapter gets a fixed-size list backed by a copy, so later writes to memes do not
        // change the rows it shows.
        List<String> arrays = Arrays.asList(memes.clone());
        RecyclerView mFamilyRv = (RecyclerView) popupMenu.findViewById(R.id.dl_list_rv);
        CheckFamilyAdapter mFamilyAdapter = new CheckFamilyAdapter(arrays);
        mFamilyAdapter.setSelectedPosition(position);
        mFamilyRv.setLayoutManager(new LinearLayoutManager(activity));
        mFamilyRv.setAdapter(mFamilyAdapter);
        // The selection handler gets the original memes array, so the name it writes is read from
        // the caller's array at click time.
        mFamilyAdapter.setOnItemClickListener((adapter, view2, position2) ->
                onFamilyItemSelected(mFamilyAdapter, tvSure, memes, popupMenu, adapter, view2, position2));
        RelativeLayout rl_sure = (RelativeLayout) popupMenu.findViewById(R.id.dl_family_manger);
        rl_sure.setOnClickListener(v -> {
            popupMenu.dismiss();
            ARouter.getInstance().build("/main/smart_home/MyFamilyActivity").navigation();
        });
    }

    public void showMessageDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.notice);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.i_know, (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    public void showUnbindConfirm(FamilyDevice mFamilyDevice) {
        // Confirm calls unbindDevice before closing the dialog; cancel only closes it, so no
        // request is sent.
        new BaseDialog(activity, R.layout.dialog_common_tips, false) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                TextView tvTitle = view.findViewById(R.id.dl_content);
                TextView btnCancel = view.findViewById(R.id.dl_cancel);
                TextView btnConfirm = view.findViewById(R.id.db_confirm);
                tvTitle.setText(R.string.unbind_device_confirm);
                btnCancel.setOnClickListener(v -> {
                    dialog.dismiss();
                });
                btnConfirm.setOnClickListener(v -> {
                    unbindDevice(mFamilyDevice);
                    dialog.dismiss();
                });
            }
        };
    }

    /**
     * 申请加入家庭
     */
    public void applyHouse(String code) {
        // This starts the loading state; each success and error handler here calls onComplete to
        // end it.
        view.onStart();
        Map<String, Object> paramm = ApiConstants.getCommParam();
        Map<String, Object> param = ApiConstants.getParam();
        param.put("invite_code", code);
        paramm.put("data", param);
        // The nested data map and the common parameters are sent as a single JSON string in the
        // "data" form field.
        String t = GsonUtils.objectToJson(paramm);
        //发送请求
        rxhttp.RxHttp.postForm("member/applyHouseMember")
                .add("data", t)
                .asResponse(String.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(result -> {
                    onApplyHouseSuccess(result);
                }, new FragmentHomeRefreshErrorHandler(this));
    }

    /**
     * 绑定设备到家庭
     */
    public void bindDevice(String sn, String houseId) {
        // The sn and house id go into the data map unchanged; the success handler sends a
        // home-refresh broadcast and sets RESULT_OK on the activity.
        view.onStart();
        Map<String, Object> paramm = ApiConstants.getCommParam();
        Map<String, Object> param = ApiConstants.getParam();
        param.put("device_sn", sn);
        param.put("house_id", houseId);
        paramm.put("data", param);
        String t = GsonUtils.objectToJson(paramm);
        //发送请求
        rxhttp.RxHttp.postForm("member/bindDevice")
                .add("data", t)
                .asResponse(String.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(result -> {
                    onBindDeviceSuccess(result);
                }, new FragmentHomeDeviceErrorHandler(this));
    }

    /**
     * 解绑设备，sn为空时按component_mac解绑
     *
     * @param mFamilyDevice
     */
    public void unbindDevice(FamilyDevice mFamilyDevice) {
        view.onStart();
        Map<String, Object> paramm = ApiConstants.getCommParam();
        Map<String, Object> param = ApiConstants.getParam();
        // Exactly one key is sent. A device with an empty sn is identified by its component_mac,
        // the same fallback openDeviceActivity and syncDevices use.
        if (TextUtils.isEmpty(mFamilyDevice.getDevice_sn())) {
            param.put("component_mac", mFamilyDevice.getComponent_mac());
        } else {
            param.put("device_sn", mFamilyDevice.getDevice_sn());
        }
        paramm.put("data", param);
        String t = GsonUtils.objectToJson(paramm);
        //发送请求
        rxhttp.RxHttp.postForm("member/unbindDevice")
                .add("data", t)
                .asResponse(String.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(result -> {
                    onUnbindDeviceSuccess(mFamilyDevice, result);
                }, new FragmentHomeMCallback(this));
    }

     /**
     * 重置
     */
    public void resetOvenTask() {
        // The oven row is found through the static MqttCmdUtils.device_sn, so that value must
        // already point at the device. No row found means nothing happens.
        DatabaseManager mHelper = DatabaseManager.getInstance(activity);
        OvenTask mTask = mHelper.findOvenTask(MqttCmdUtils.device_sn);
        if (mTask == null) {
            return;
        }
        // Every runtime and cooking field is set back to false, zero or empty; fields not set
        // here, such as the sn and isUnitC, keep their values.
        mTask.setPause(false);
        mTask.setLight(false);
        mTask.setChild_lock(false);
        mTask.setCookType(0);
        mTask.setOrder_time(0);
        mTask.setLast_time(0L);
        mTask.setCurrent_temp(0);
        mTask.setCook_time(0);
        mTask.setCook_temp(0);
        mTask.setFunction_id(0);
        mTask.setStart_time(0);
        mTask.setEnd_time(0);
        mTask.setTotal_time(0);
        mTask.setCook_name("");
        mTask.setExtras("");
        mTask.setDoor_status(0);
        mHelper.updateOvenTask(mTask);
    }

    public void openDeviceActivity(FamilyDevice family, OvenTask mTask) {
        //设置当前真正的sn
        String devsn = com.alibaba.android.arouter.utils.TextUtils.isEmpty(family.getDevice_sn()) ? family.getComponent_mac() : family.getDevice_sn();
        // The static sn is set before navigation so the opened screen and resetOvenTask work on
        // this device.
        MqttCmdUtils.device_sn = devsn;
        boolean isMac = TextUtils.isEmpty(family.getDevice_sn());
        // Only the exact string "1" counts as online; null or any other value gives false.
        boolean online = "1".equals(family.getIs_online());
        DeviceParamData paramData = new DeviceParamData(family.getId(), family.getModel(), devsn, family.getName(), family.getAllow_notify(), family.getGlobal_allow_notify(), family.getIs_house_admin(), isMac, online);
        //10为定时器烤箱
        if (10 == Integer.parseInt(family.getId())) {
            ARouter.getInstance().build("/oven/activity/GeneralOvenTimerActivity").withParcelable("device_data", paramData).navigation();
        } else {
            ARouter.getInstance().build("/oven/activity/OvenMainActivity").withParcelable("device_data", paramData).navigation();
        }
    }

    /**
     * 获取家庭详情
     *
     * @param id
     */
    public void getHouseInfo(String id) {
        //传参
        Map<String, Object> paramm = ApiConstants.getCommParam();
        // Unlike the other requests, this one does not call view.onStart, so no loading state is
        // shown and its handlers do not call onComplete.
        Map<String, Object> param = ApiConstants.getParam();
        param.put("id", id);
        paramm.put("data", param);
        String t = GsonUtils.objectToJson(paramm);
        rxhttp.RxHttp.postForm("member/getHouseInfo")
                .add("data", t)
                .asResponse(FamilyInfo.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(aBoolean -> {
                    //更新家庭信息
                    onHouseInfoLoaded(aBoolean);
                }, new FragmentHomeErrorHandler(this));
    }

    /**
     * 获取家庭列表
     */
    public void getMemberHouses() {
        //传参
        Map<String, Object> paramm = ApiConstants.getCommParam();
        // Only the common parameters are sent here; no nested data map is added.
        String t = GsonUtils.objectToJson(paramm);
        rxhttp.RxHttp.postForm("member/getMemberHouses")
                .add("data", t)
                .asResponseList(FamilyData.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(aBoolean -> {
                    //更新家庭信息列表
                    onHousesLoaded(aBoolean);
                }, new FragmentHomeRCallback(this));
    }

    /**
     * 同步设备id
     *
     * @param devices
     */
    public void syncDevices(List<FamilyDevice> devices) {
        // Each device first gets its sn-to-id mapping saved. Then its numeric id picks a task
        // table: ovens, range hoods, stove (8) or timer oven (10). A missing row is created with
        // defaults. An existing row for an offline device ("0") is passed to
        // DeviceUtils.deviceDPRest. An id in no group gets only the mapping row, and a non-numeric
        // id throws NumberFormatException.
        for (FamilyDevice mDevice : devices) {
            String snid = TextUtils.isEmpty(mDevice.getDevice_sn()) ? mDevice.getComponent_mac() : mDevice.getDevice_sn();
            DeviceSNId mDeviceSNId = new DeviceSNId(null, snid, Integer.parseInt(mDevice.getId()), mDevice.getName(), mDevice.getModel(), mDevice.getThumb(), mDevice.getPid(), mDevice.getThumb_dark());
            //更新设备数据与sn之间的关系
            DatabaseManager.getInstance(activity).saveDeviceSNId(mDeviceSNId);
            int devid = Integer.parseInt(mDevice.getId());
            if (devid == 1 || devid == 6 || devid == 7 || devid == 12 || devid == 13 || devid == 14 || devid == 15 || devid == 16 || devid == 17) {
                OvenTask mTask = DatabaseManager.getInstance(activity).findOvenTask(snid);
                if (mTask == null) {
                    //存入烤箱任务
                    mTask = new OvenTask();
                    mTask.setDevice_sn(snid);
                    // isUnitC is set true only when the row is first created; existing rows keep
                    // their value.
                    mTask.setIsUnitC(true);
                    DatabaseManager.getInstance(activity).insertOvenTask(mTask);
                } else {
                    //如果为离线设备，则需要同步数据
                    if ("0".equals(mDevice.getIs_online())) {
                        DeviceUtils.deviceDPRest(snid);
                    }
                }
            } else if (devid == 4 || devid == 9 || devid == 11 || devid == 18) {
                VentilatorTask mTask = DatabaseManager.getInstance(activity).findVentilatorTask(snid);
                if (mTask == null) {
                    //存入油烟机任务
                    mTask = new VentilatorTask();
                    mTask.setDevice_sn(snid);
                    DatabaseManager.getInstance(activity).insertVentilatorTask(mTask);
                } else {
                    //如果为离线设备，则需要同步数据
                    if ("0".equals(mDevice.getIs_online())) {
                        DeviceUtils.deviceDPRest(snid);
                    }
                }
            } else if (devid == 8) {//8，炉灶
                StoveTask mTask = DatabaseManager.getInstance(activity).findStoveTask(snid);
                if (mTask == null) {
                    //存入炉灶任务
                    mTask = new StoveTask();
                    mTask.setDevice_sn(snid);
                    // The insert returns the new row id. Only when it is positive are five
                    // StoveHead rows added, numbered 1 to 5 and linked to that id. A stove row
                    // that already exists gets no heads added here.
                    long id = DatabaseManager.getInstance(activity).insertStoveTask(mTask);
                    L.e("Tag", "--------------------------insertStoveTask---------------->" + id);
                    if (id > 0) {
                        for (int i = 0; i < 5; i++) {
                            StoveHead mStoveHead = new StoveHead(null, snid, i + 1, 0, 0, id);
                            L.e("Tag", "--------------------------insertStoveHead---------------->" + mStoveHead);
                            DatabaseManager.getInstance(activity).insertStoveHead(mStoveHead);
                        }
                    }
                } else {
                    //如果为离线设备，则需要同步数据
                    if ("0".equals(mDevice.getIs_online())) {
                        DeviceUtils.deviceDPRest(snid);
                    }
                }
            } else if (devid == 10) {
                //定时器烤箱
                OvenTimerTask mOvenTimerTask = DatabaseManager.getInstance(activity).findOvenTimerTask(snid);
                L.e("Tag", snid+"--------------------------定时器烤箱---------------->" + mOvenTimerTask);
                if (mOvenTimerTask == null) {
                    //存入定时器烤箱任务
                    mOvenTimerTask = new OvenTimerTask();
                    mOvenTimerTask.setDevice_sn(snid);
                    DatabaseManager.getInstance(activity).insertOvenTimerTask(mOvenTimerTask);
                }else {
                    //如果为离线设备，则需要同步数据
                    if ("0".equals(mDevice.getIs_online())) {
                        DeviceUtils.deviceDPRest(snid);
                    }
                }
            }
        }
    }

    /**
     * 处理用户申请加入家庭信息结果
     *
     * @param result
     * @throws Exception
     */
    private void onApplyHouseSuccess(String result) throws Exception {
        // The response body is ignored. The handler ends loading and shows the apply-sent text
        // through the view's onFailure message channel.
        if (view == null) {
            return;
        }
        view.onComplete();
        view.onFailure(activity.getString(R.string.apply_send_success));
    }

    /**
     * 处理申请家庭异常信息
     *
     * @param throwable
     * @throws Exception
     */
    private void handleRequestError(ErrorInfo throwable) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();
        view.onFailure(throwable.getErrorMsg());
    }

    /**
     * 处理绑定设备结果
     *
     * @param result
     * @throws Exception
     */
    private void onBindDeviceSuccess(String result) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();
        view.onFailure(activity.getString(R.string.bind_success));
        // The home_refresh broadcast lets any registered receiver reload the device list;
        // RESULT_OK is also set on the host activity.
        Intent intent = new Intent("com.rallelin.ovenmain.home_refresh");
        activity.sendBroadcast(intent);
        activity.setResult(Activity.RESULT_OK);
    }

    /**
     * 处理绑定设异常
     *
     * @param throwable
     * @throws Exception
     */
    private void handleBindError(ErrorInfo throwable) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();
        view.onFailure(throwable.getErrorMsg());
    }

    /**
     * 处理解绑结果
     *
     * @param mFamilyDevice
     * @param result
     * @throws Exception
     */
    private void onUnbindDeviceSuccess(FamilyDevice mFamilyDevice, String result) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();
        //删除数据库中，的存储信息
        DatabaseManager.getInstance(activity).deleteOvenTask(mFamilyDevice.getDevice_sn());
        view.onFailure(activity.getString(R.string.unbind_success));
        Intent intent = new Intent("com.rallelin.ovenmain.home_refresh");
        activity.sendBroadcast(intent);
    }

    /**
     * 家庭列表数据
     *
     * @param result
     * @throws Exception
     */
    private void onHousesLoaded(List result) throws Exception {
        if (view == null) {
            return;
        }
        // The raw list of FamilyData is passed through unchanged; this handler does not end a
        // loading state.
        view.onSuccess(result);
    }

    /**
     * 家庭列表异常
     *
     * @param throwable
     * @throws Exception
     */
    private void onHousesError(ErrorInfo throwable) throws Exception {
        if (view == null) {
            return;
        }
        // On failure the view first gets onSuccess(null), so its list handling must accept null,
        // and then gets the error text.
        view.onSuccess(null);
        view.onFailure(throwable.getErrorMsg());
    }

    /**
     * 处理家庭信息结果
     *
     * @param result
     * @throws Exception
     */
    private void onHouseInfoLoaded(FamilyInfo result) throws Exception {
        if (view == null) {
            return;
        }
        view.showFamilyInfo(result);
    }

    /**
     * 家庭信息异常
     *
     * @param throwable
     * @throws Exception
     */
    private void onHouseInfoError(ErrorInfo throwable) throws Exception {
        if (view == null) {
            return;
        }
        // As with the house list, the view gets null info before the message, so showFamilyInfo
        // must handle null.
        view.showFamilyInfo(null);
        view.onFailure(throwable.getErrorMsg());
    }

    /**
     * 解绑设备异常
     *
     * @param throwable
     * @throws Exception
     */
    private void handleListError(ErrorInfo throwable) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();
        view.onFailure(throwable.getErrorMsg());
    }

    /**
     * 关闭提示框
     *
     * @param popupMenu
     */
    private void dismissPopup(EasyPopup popupMenu, View view2) {
        popupMenu.dismiss();
        // view2 is not used; the scan item only closes the popup and shows the view's empty state.
        view.showEmpty();
    }

    /**
     * 切换家庭
     *
     * @param mFamilyAdapter
     * @param sureClick
     * @param memes
     * @param popupMenu
     * @param adapter
     * @param v
     * @param position
     */
    private void onFamilyItemSelected(CheckFamilyAdapter mFamilyAdapter, TextView sureClick, String[] memes, EasyPopup popupMenu, BaseQuickAdapter adapter, final View v, final int position) {
        // The check mark, the shown family name and the view's deleteFamily call all use the
        // clicked index. The popup closes 150 ms later through the text view's handler, so the new
        // check mark stays visible for a moment.
        mFamilyAdapter.setSelectedPosition(position);
        mFamilyAdapter.notifyDataSetChanged();
        //更换当前展示的家庭名称
        sureClick.setText(memes[position]);
        view.deleteFamily(position);
        sureClick.postDelayed(() -> popupMenu.dismiss(), 150);
    }

    /**
     * 供错误回调调用，受检异常原样抛出
     */
    public void notifyRequestError(ErrorInfo throwable) {
        // The private handlers declare throws Exception. Each notify wrapper catches whatever they
        // throw and rethrows it through sneakyThrow, so callers need no checked-exception handling
        // and the original exception is not wrapped.
        try {
            handleRequestError(throwable);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void notifyBindError(ErrorInfo throwable) {
        try {
            handleBindError(throwable);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void notifyListError(ErrorInfo throwable) {
        try {
            handleListError(throwable);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void notifyHouseInfoError(ErrorInfo throwable) {
        try {
            onHouseInfoError(throwable);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void notifyHousesError(ErrorInfo throwable) {
        try {
            onHousesError(throwable);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 不声明地重新抛出异常
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, and the cast is erased at runtime,
        // so the original throwable leaves as is. The RuntimeException return type lets callers
        // write "throw sneakyThrow(...)", yet the method never actually returns.
        throw (T) thrown;
    }
  
}
