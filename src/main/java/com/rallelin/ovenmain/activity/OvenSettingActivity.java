/*
 * Lets the user view and change settings of one oven: name, temperature unit, child lock, push
 * notifications, an alarm time, the notification log and removing the device. Device data comes
 * from the app's DeviceParamData, while child lock and unit come from the stored OvenTask, which
 * refreshUi rereads at start and on each oven_update EventBus event. Child lock changes go out as
 * MQTT commands, name, unit, notify and alarm go through presenter dialogs and calls, and
 * unbinding is an HTTP form post. With the is_virtual extra the switches only toggle their own
 * tags and icons, and removal is confirmed without any request.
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
import com.rallelin.basecommom.entity.OvenTask;
import com.rallelin.basecommom.mqtt.CmdDataType;
import com.rallelin.basecommom.mqtt.MqttCmdId;
import com.rallelin.basecommom.mqtt.MqttData;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.toast.OnError;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.contract.DialogView;
import com.rallelin.ovenmain.mvp.persenter.OvenSettingPresenter;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.RxHttp;
import rxhttp.RxHttpFormParam;

@Route(path = "/oven/activity/OvenSettingActivity")
public class OvenSettingActivity extends BaseActivity<OvenSettingPresenter> implements DialogView {

    private RelativeLayout nameLayout;
    private TextView nameText;
    private RelativeLayout logLayout;
    private RelativeLayout tempUnitLayout;
    private TextView tempUnitText;
    private ImageView childLockSwitch;
    private ImageView pushSwitch;
    private TextView removeDeviceText;
    private RelativeLayout alarmLayout;
    private TextView alarmText;

    /**
     * Set only in live mode; refreshUi and the live click handlers rely on them.
     */
    DatabaseManager deviceSnDao;
    String deviceSn;
    /**
     * Taken from app.getDeviceParamData(); this screen writes allow_notify and device_name into
     * it.
     */
    DeviceParamData deviceParam;
    private RelativeLayout childLockLayout;

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.base_title_tv);
        nameLayout = findViewById(R.id.oven_set_name_rl);
        nameText = findViewById(R.id.oven_set_name_tv);
        logLayout = findViewById(R.id.oven_set_log_rl);
        tempUnitLayout = findViewById(R.id.oven_set_temp_unit_rl);
        tempUnitText = findViewById(R.id.oven_set_temp_unit_tv);
        childLockSwitch = findViewById(R.id.oven_set_child_sw);
        pushSwitch = findViewById(R.id.oven_set_push_sw);
        removeDeviceText = findViewById(R.id.oven_set_remove_device);
        alarmLayout = findViewById(R.id.oven_set_alarm_rl);
        alarmText = findViewById(R.id.oven_set_alarm_tv);
        childLockLayout = findViewById(R.id.oven_set_child_rl);
    }

    private void onAlarmClick(View view) {
        // The layout is disabled so further taps are ignored while the presenter's picker is open;
        // the layout and alarmText, whose tag starts at 0, go to the presenter.
        alarmLayout.setEnabled(false);
        presenter.showAlarmTimePicker(alarmLayout, alarmText);

    }

    private void onRemoveDeviceClick(View view) {
        showUnbindDialog();
    }

    private void onNameClick(View view) {
        // Only a house admin, flagged by the string "1", may rename; the dialog gets nameText,
        // whose TextWatcher then copies the new name into deviceParam.
        if (deviceParam.getIs_house_admin().equals("1")) {
            presenter.showRenameDialog(nameText, deviceSn, isMac);
        } else {
            onFailure(getString(R.string.txt_not_permission));
        }
    }

    private void onNotifyListClick(View view) {
        ARouter.getInstance().build("/main/smart_home/DeviceNotifyListActivty")
                .withString("device_sn", deviceSn)
                .withBoolean("is_mac", isMac)
                .navigation();
    }

    private void onUnbindClick(View view) {
        // Same admin check as renaming; non-admins get a message and no dialog.
        if (deviceParam.getIs_house_admin().equals("1")) {
            showUnbindDialog();
        } else {
            onFailure(getString(R.string.txt_not_permission));
        }
    }

    /**
     * After the server confirms: hide loading, drop this device's stored OvenTask, show the
     * confirmation text, broadcast a home refresh, open the main screen and close this one.
     */
    private void onUnbindSuccess(String result) throws Exception {
        onComplete();
        DatabaseManager.getInstance(activity).deleteOvenTask(deviceSn);
        onFailure(getString(R.string.txt_unbind_device_ok));
        sendBroadcast(new Intent("com.rallelin.ovenmain.home_refresh"));
        ARouter.getInstance().build("/main/smart_home/MainActivity").navigation();
        finish();
    }

    void showUnbindError(ErrorInfo errorInfo) throws Exception {
        onComplete();
        onFailure(errorInfo.getErrorMsg());
    }

    private void onTempUnitClick(View view) {
        // Changing unit is refused while the stored task is started; the current unit reaches the
        // dialog through tempUnitText's Boolean tag, set by refreshUi.
        if (deviceSnDao.findOvenTask(deviceSn).getStart()) {
            onFailure(getString(R.string.txt_oven_not_modify_temp_unit));
        } else {
            tempUnitLayout.setEnabled(false);
            boolean isC = (boolean) tempUnitText.getTag();
            presenter.showTempUnitDialog(tempUnitLayout, isC);
        }
    }

    private void onPushClick(View view) {
        // A global notify flag of "0" overrides the per-device flag; otherwise the opposite of the
        // current allow_notify string is sent, and onSuccess stores the returned value and redraws
        // the switch.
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

    private void enableChildLockSwitch() {
        childLockSwitch.setEnabled(true);
    }

    private void onChildLockSwitchClick(View view) {
        // Disabled for 1.5 s against repeated taps; tag 0 (off) sends true, tag 1 sends false. Tag
        // and icon are not changed here but by refreshUi when the next oven_update event reports
        // the lock state.
        childLockSwitch.setEnabled(false);
        childLockSwitch.postDelayed(()->enableChildLockSwitch(), 1500);
        if ((int) childLockSwitch.getTag() == 0) {
            MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.child_lock_id, CmdDataType.Bool, true));
        } else {
            MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.child_lock_id, CmdDataType.Bool, false));
        }
    }

    @Override
    public OvenSettingPresenter createPresenter() {
        return new OvenSettingPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oven_setting;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, which initEvents only registered in live mode.
        EventBus.getDefault().unregister(this);
    }

    boolean isVirtual;
    private boolean isMac;
    @Override
    protected void initEvents() {
        setStatusBarStyle();
        setTitleText(getString(R.string.txt_oven_setting));
        // Default so the Boolean cast in onTempUnitClick has a value before refreshUi replaces it.
        tempUnitText.setTag(true);
        deviceParam = app.getDeviceParamData();
        isMac = deviceParam.isMac();

        isVirtual = getIntent().getBooleanExtra("is_virtual", false);
        if (isVirtual) {
            // Virtual switches start off (tag 0) and change only locally through the toggle
            // methods.
            childLockSwitch.setTag(0);
            pushSwitch.setTag(0);

            childLockSwitch.setOnClickListener((view)->toggleChildLockSwitch(view));
            pushSwitch.setOnClickListener((view)->togglePushSwitch(view));
            removeDeviceText.setOnClickListener((view)->onRemoveDeviceClick(view));
        } else {
            EventBus.getDefault().register(this);
            deviceSn = deviceParam.getDevice_sn();
            deviceSnDao = DatabaseManager.getInstance(activity);
            DeviceSNId deviceSNId = deviceSnDao.findDeviceSNId(deviceSn);
            if (deviceSNId != null) {
                nameText.setText(deviceSNId.getName());
            }

            // Device ids 12 to 17 show the alarm row in place of the child lock and unit rows.
            int device_id = Integer.parseInt(deviceParam.getDevice_id());
            if (device_id == 12 || device_id == 13
                    || device_id == 14 || device_id == 15
                    || device_id == 16 || device_id == 17) {
                childLockLayout.setVisibility(View.GONE);
                tempUnitLayout.setVisibility(View.GONE);
                alarmLayout.setVisibility(View.VISIBLE);
            }

            nameText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Keeps deviceParam's name in step with whatever the rename dialog writes into
                    // nameText.
                    deviceParam.setDevice_name(s.toString());
                }
            });

            nameLayout.setOnClickListener((view)->onNameClick(view));
            childLockSwitch.setOnClickListener((view)->onChildLockSwitchClick(view));
            tempUnitLayout.setOnClickListener((view)->onTempUnitClick(view));

            // A global notify flag of "0" draws the switch closed whatever the per-device flag
            // says, the same rule onPushClick applies.
            if (deviceParam.getGlobal_allow_notify().equals("0")) {
                pushSwitch.setImageResource(R.mipmap.ic_oven_close);
            } else {
                if (deviceParam.getAllow_notify().equals("1")) {
                    pushSwitch.setImageResource(R.drawable.ic_sw_open);
                } else {
                    pushSwitch.setImageResource(R.mipmap.ic_oven_close);
                }
            }

            pushSwitch.setOnClickListener((view)->onPushClick(view));
            logLayout.setOnClickListener((view)->onNotifyListClick(view));
            removeDeviceText.setOnClickListener((view)->onUnbindClick(view));

            // The alarm starts with tag 0 before the presenter's picker is used.
            alarmText.setTag(0);
            alarmLayout.setOnClickListener((view)->onAlarmClick(view));

            // Draws the child lock and unit from the stored task now; later events redraw them.
            refreshUi();
        }
    }

    /**
     * Builds a tip dialog from base_dialog_tips_layout; cancel only dismisses it, confirm
     * dismisses it and goes on to confirmUnbind.
     */
    public void showUnbindDialog() {
        new BaseDialog(activity, R.layout.base_dialog_tips_layout, false) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                TextView textView = view.findViewById(R.id.dl_content);
                TextView textView2 = view.findViewById(R.id.dl_cancel);
                TextView textView3 = view.findViewById(R.id.db_confirm);
                textView.setText(R.string.txt_is_unbind_device);
                textView2.setOnClickListener((view1) -> dialog.dismiss());
                textView3.setOnClickListener((view2) -> confirmUnbind(dialog, view2));
            }
        };
    }

    private void confirmUnbind(Dialog dialog, View view){
        dialog.dismiss();
        // Virtual devices stop here, so confirming only closes the dialog.
        if (isVirtual) return;
        unbindDevice();
    }

    public void unbindDevice() {
        // Posts one form field, data, whose JSON is the common parameters plus a nested data map
        // naming the device by component_mac when isMac, otherwise by device_sn. The response is
        // observed on the main thread and bound to this activity with RxLife; success runs
        // onUnbindSuccess and errors go to showUnbindError.
        showLoading();
        Map<String, Object> params = ApiConstants.getCommParam();
        Map<String, Object> data = ApiConstants.getParam();
        if (isMac) {
            data.put("component_mac", deviceSn);
        } else {
            data.put("device_sn", deviceSn);
        }
        params.put("data", data);
        String jsonObj = GsonUtils.objectToJson(params);
        RxHttpFormParam request = RxHttp.postForm("member/unbindDevice");
        request.add("data", jsonObj);
        ((ObservableLife) request.asResponse(String.class).observeOn(AndroidSchedulers.mainThread()).as(RxLife.asOnMain(this))).subscribe(
                (Consumer<String>) (s)->onUnbindSuccess(s),
                (OnError) (errorInfo)->showUnbindError(errorInfo));
    }

    @Override
    public void dismissDialog() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OvenStatusUpdate(String key) {
        if ("com.rallelin.ovenmain.eventbus.oven_update".equals(key)) {
            refreshUi();
        }
    }

    private void refreshUi() {
        // findOvenTask must return a task for this device. Tag 1 or 0 mirrors the stored child
        // lock and decides the next command in onChildLockSwitchClick; the unit tag is the Boolean
        // getIsUnitC().
        OvenTask ovenTask = deviceSnDao.findOvenTask(deviceSn);
        if (ovenTask.getChild_lock()) {
            childLockSwitch.setTag(1);
            childLockSwitch.setImageResource(R.drawable.ic_sw_open);
        } else {
            childLockSwitch.setTag(0);
            childLockSwitch.setImageResource(R.mipmap.ic_oven_close);
        }

        tempUnitText.setTag(ovenTask.getIsUnitC());
        if (ovenTask.getIsUnitC()) {
            tempUnitText.setText(R.string.txt_degree_centigrade);
        } else {
            tempUnitText.setText(R.string.txt_oven_fahrenheit);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The result's string form becomes the new allow_notify; only "1" draws the open switch,
        // any other value the closed one.
        String allow_notify = result.toString();
        deviceParam.setAllow_notify(allow_notify);
        if (allow_notify.equals("1")) {
            pushSwitch.setImageResource(R.drawable.ic_sw_open);
        } else {
            pushSwitch.setImageResource(R.mipmap.ic_oven_close);
        }
    }

    private void toggleChildLockSwitch(View view) {
        // Virtual child lock: flips tag and icon between 0 (closed) and 1 (open) without sending a
        // command.
        if ((int) childLockSwitch.getTag() == 0) {
            childLockSwitch.setTag(1);
            childLockSwitch.setImageResource(R.drawable.ic_sw_open);
        } else {
            childLockSwitch.setTag(0);
            childLockSwitch.setImageResource(R.mipmap.ic_oven_close);
        }
    }

    private void togglePushSwitch(View view) {
        // Virtual push switch: same local 0/1 flip as the child lock, with no request made.
        if ((int) pushSwitch.getTag() == 0) {
            pushSwitch.setTag(1);
            pushSwitch.setImageResource(R.drawable.ic_sw_open);
        } else {
            pushSwitch.setTag(0);
            pushSwitch.setImageResource(R.mipmap.ic_oven_close);
        }
    }
}
