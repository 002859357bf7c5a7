/*
 * Settings page for the current oven: rename, push-notification switch, notification log,
 * unbinding and clock calibration. Device details come from the app's DeviceParamData, and
 * calibration state from the stored OvenTimerTask. The presenter handles rename, notify updates
 * and time sync, reporting back through onSuccess and dismissDialog. Calibration is confirmed by
 * watching time_aligned change: onCalibrationClick saves the old value, dismissDialog arms
 * waitingCalibration, and every timer_oven_update event reruns refreshCalibrationTime until a new
 * value appears. Unbinding posts one JSON form field to member/unbindDevice; on success it deletes
 * the local task, broadcasts a home refresh and opens the main screen.
 */
package com.rallelin.ovenmain.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.DeviceParamData;
import com.rallelin.basecommom.entity.DeviceSNId;
import com.rallelin.basecommom.entity.OvenTimerTask;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.contract.DialogView;
import com.rallelin.ovenmain.mvp.persenter.OvenSettingPresenter;
import com.rxjava.rxlife.RxLife;

import java.text.SimpleDateFormat;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.RxHttp;
import rxhttp.RxHttpFormParam;

@Route(path = "/oven/activity/OvenTimerSettingActivity")
public class OvenTimerSettingActivity extends BaseActivity<OvenSettingPresenter> implements DialogView {

    private RelativeLayout nameLayout;
    private TextView nameText;
    private RelativeLayout logLayout;
    private ImageView pushSwitch;
    private RelativeLayout calibrationLayout;
    private TextView calibrationText;
    private TextView removeDeviceText;

    DatabaseManager deviceManager;
    DeviceParamData deviceParam;
    String deviceSn;
    private boolean isMac;
    /**
     * Set by dismissDialog and cleared once refreshCalibrationTime sees a changed time_aligned, so
     * the done dialog shows once per calibration.
     */
    boolean waitingCalibration;
    boolean isVirtual;
    /**
     * time_aligned captured when calibration is requested; the baseline refreshCalibrationTime
     * compares against.
     */
    long lastAlignedTime;

    /**
     * Pattern puts the am/pm marker before 24-hour HH and uses the default locale.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd aa HH:mm");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oven_timer_setting;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.base_title_tv);
        nameLayout = findViewById(R.id.oven_set_name_rl);
        nameText = findViewById(R.id.oven_set_name_tv);
        logLayout = findViewById(R.id.oven_set_log_rl);
        pushSwitch = findViewById(R.id.oven_set_push_sw);
        calibrationLayout = findViewById(R.id.oven_time_xz_rl);
        calibrationText = findViewById(R.id.oven_set_time_calibration_tv);
        removeDeviceText = findViewById(R.id.oven_set_remove_device);
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        setTitleText(getString(R.string.txt_oven_setting));
        deviceParam = app.getDeviceParamData();
        isMac = deviceParam.isMac();
        isVirtual = getIntent().getBooleanExtra("is_virtual", false);
        EventBus.getDefault().register(this);

        deviceSn = deviceParam.getDevice_sn();
        deviceManager = DatabaseManager.getInstance(activity);
        DeviceSNId sdId = deviceManager.findDeviceSNId(deviceSn);
        if (sdId != null) {
            nameText.setText(sdId.getName());
        }
        // Keeps the shared DeviceParamData name in step with nameText, which is also handed to the
        // presenter's rename dialog.
        nameText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                deviceParam.setDevice_name(editable.toString());
            }
        });
        nameLayout.setOnClickListener(this::onNameClick);

        // A global setting of "0" shows the switch closed whatever the device setting; otherwise
        // only "1" shows it open.
        if (deviceParam.getGlobal_allow_notify().equals("0")) {
            pushSwitch.setImageResource(R.mipmap.ic_oven_close);
        } else if (deviceParam.getAllow_notify().equals("1")) {
            pushSwitch.setImageResource(R.drawable.ic_sw_open);
        } else {
            pushSwitch.setImageResource(R.mipmap.ic_oven_close);
        }
        pushSwitch.setOnClickListener(this::onNotifyClick);
        logLayout.setOnClickListener(this::onLogClick);
        removeDeviceText.setOnClickListener(this::onRemoveClick);
        calibrationLayout.setOnClickListener(this::onCalibrationClick);
        refreshCalibrationTime();
    }

    private void onNameClick(View view) {
        // Only a house admin value of "1" may rename; anyone else gets the permission message.
        if (deviceParam.getIs_house_admin().equals("1")) {
            presenter.showRenameDialog(nameText, deviceSn, isMac);
        } else {
            onFailure(getString(R.string.txt_not_permission));
        }
    }

    private void onNotifyClick(View view) {
        // Sends the opposite of the current value; the switch and stored value change only when
        // onSuccess receives the result.
        if (deviceParam.getGlobal_allow_notify().equals("0")) {
            onFailure(getString(R.string.txt_oven_app_set_enabled));
        } else {
            if (deviceParam.getAllow_notify().equals("1")) {
                presenter.updateAllowNotify("0", deviceSn, isMac);
            } else {
                presenter.updateAllowNotify("1", deviceSn, isMac);
            }
        }
    }

    private void onLogClick(View view) {
        ARouter.getInstance().build("/main/smart_home/DeviceNotifyListActivty")
                .withString("device_sn", deviceSn)
                .withBoolean("is_mac", isMac)
                .navigation();
    }

    private void onRemoveClick(View view) {
        if (deviceParam.getIs_house_admin().equals("1")) {
            showUnbindDialog();
        } else {
            onFailure(getString(R.string.txt_not_permission));
        }
    }

    private void onCalibrationClick(View view) {
        OvenTimerTask work = deviceManager.findOvenTimerTask(deviceSn);
        // Calibration is refused when no task is stored or the task is running.
        if (work == null || work.getStart()) {
            onFailure(getString(R.string.txt_calibration_time_is_not_allowed));
            return;
        }
        this.lastAlignedTime = work.getTime_aligned();
        presenter.syncServerTime();
    }

    /**
     * Arms the wait so the following timer updates are checked for a new time_aligned.
     */
    @Override
    public void dismissDialog() {
        waitingCalibration = true;
    }

    @Override
    public void onSuccess(Object obj) {
        // The result's string form becomes the new allow_notify value; only "1" shows the switch
        // open.
        String flug = obj.toString();
        deviceParam.setAllow_notify(flug);
        if (flug.equals("1")) {
            pushSwitch.setImageResource(R.drawable.ic_sw_open);
        } else {
            pushSwitch.setImageResource(R.mipmap.ic_oven_close);
        }
    }

    @Override
    public OvenSettingPresenter createPresenter() {
        return new OvenSettingPresenter(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OvenStatusUpdate(String msg) {
        if ("com.rallelin.ovenmain.eventbus.timer_oven_update".equals(msg)) {
            refreshCalibrationTime();
        }
    }

    public void showUnbindDialog() {
        // Confirm dismisses the dialog; in virtual mode nothing is sent after that.
        new BaseDialog(activity, R.layout.base_dialog_tips_layout, false) {
            @Override
            protected void getMView(View dialogView, Dialog dialog) {
                TextView tipsText = dialogView.findViewById(R.id.dl_content);
                TextView cancelText = dialogView.findViewById(R.id.dl_cancel);
                TextView confirmText = dialogView.findViewById(R.id.db_confirm);
                tipsText.setText(R.string.txt_is_unbind_device);
                cancelText.setOnClickListener(v -> dialog.dismiss());
                confirmText.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (isVirtual) return;
                    unbindDevice();
                });
            }
        };
    }

    public void unbindDevice() {
        showLoading();
        // The mac or serial, chosen by isMac, goes into a "data" map inside the common parameters,
        // and the whole map is sent as JSON in one "data" form field.
        Map<String, Object> baceMap = ApiConstants.getCommParam();
        Map<String, Object> param = ApiConstants.getParam();
        if (isMac) {
            param.put("component_mac", deviceSn);
        } else {
            param.put("device_sn", deviceSn);
        }
        baceMap.put("data", param);
        String json = GsonUtils.objectToJson(baceMap);
        RxHttpFormParam request = RxHttp.postForm("member/unbindDevice");
        request.add("data", json);
        // Results are observed on the main thread and tied to this activity's lifecycle through
        // RxLife; errors go to OvenTimerSettingObserver.
        request.asResponse(String.class).observeOn(AndroidSchedulers.mainThread()).as(RxLife.asOnMain(this))
                .subscribe(this::onUnbindSuccess, new OvenTimerSettingObserver(this));
    }

    /**
     * Hides loading, removes this device's stored task and shows the success text through
     * onFailure before the broadcast and navigation.
     */
    private void onUnbindSuccess(String s) throws Exception {
        onComplete();
        DatabaseManager manager = DatabaseManager.getInstance(activity);
        manager.deleteOvenTask(deviceSn);
        onFailure(getString(R.string.txt_unbind_device_ok));
        sendBroadcast(new Intent("com.rallelin.ovenmain.home_refresh"));
        ARouter.getInstance().build("/main/smart_home/MainActivity").navigation();
        finish();
    }

    /**
     * Lets the checked exception from showUnbindError escape unchanged as an unchecked throw, so
     * this method needs no throws clause.
     */
    public void handleUnbindError(ErrorInfo info) {
        try {
            showUnbindError(info);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows the throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Hides loading, then shows the server's error message.
     */
    private void showUnbindError(ErrorInfo info) throws Exception {
        onComplete();
        onFailure(info.getErrorMsg());
    }

    /**
     * Example: with lastAlignedTime 1000 and the wait armed, an update still holding 1000 changes
     * nothing, while 2000 clears the flag and shows the done dialog. A positive time_aligned is
     * formatted by SimpleDateFormat as milliseconds since the epoch; zero or less clears the
     * label.
     */
    private void refreshCalibrationTime() {
        OvenTimerTask work = deviceManager.findOvenTimerTask(deviceSn);
        if (work == null) {
            return;
        }
        if (waitingCalibration) {
            if (lastAlignedTime != work.getTime_aligned()) {
                waitingCalibration = false;
                presenter.showCalibrationDoneDialog();
            }
        }
        if (work.getTime_aligned() > 0) {
            calibrationText.setText(getString(R.string.txt_last_calibration, dateFormat.format(work.getTime_aligned())));
        } else {
            calibrationText.setText("");
        }
    }
}
