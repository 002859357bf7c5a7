/*
 * Lets the user pick a cook time and an optional end time for a networked oven and send them over
 * MQTT. It also tracks the device's online state and leaves for a running-timer screen once the
 * device reports that a timer has started. initEvents reads the device from the launch intent,
 * fills the header and picture, and wires up the pickers. The values the pickers choose are kept
 * as view tags. onStartClick reads those tags. Two listeners keep the screen current: a broadcast
 * receiver toggles the offline banner, and an EventBus subscriber checks the cached timer task on
 * each timer update and navigates away.
 */
package com.rallelin.ovenmain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.DeviceParamData;
import com.rallelin.basecommom.entity.DeviceSNId;
import com.rallelin.basecommom.entity.DeviceStatusData;
import com.rallelin.basecommom.entity.OvenTimerTask;
import com.rallelin.basecommom.mqtt.CmdDataType;
import com.rallelin.basecommom.mqtt.MqttCmdId;
import com.rallelin.basecommom.mqtt.MqttData;
import com.rallelin.basecommom.utils.GlideUtils;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.basecommom.utils.ScreenUtils;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.contract.LoadingView;
import com.rallelin.ovenmain.mvp.persenter.GeneralOvenTimerPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/oven/activity/GeneralOvenTimerActivity")
public class GeneralOvenTimerActivity extends BaseActivity<GeneralOvenTimerPresenter> implements LoadingView {

    private ImageView rightIcon, centerImage;
    private RelativeLayout cookTimeLayout, endTimeLayout;
    private TextView cookTimeText, endTimeText, startButton;

    private DeviceParamData deviceData;
    private String deviceSn;

    DatabaseManager cacheManager;

    private RelativeLayout offlineLayout;
    DeviceStatusReceiver statusReceiver;

    boolean paused;
    boolean started = false;

    @Override
    protected void initEvents() {
        setStatusBarStyle();

        EventBus.getDefault().register(this);

        cacheManager = DatabaseManager.getInstance(activity);
        rightIcon.setImageResource(R.drawable.ic_tl_more);

        // The intent extra is required; initEvents reads from deviceData right away, so launching
        // this screen without "device_data" fails here.
        deviceData = getIntent().getParcelableExtra("device_data");
        app.setDeviceParamData(deviceData);
        setTitleText(deviceData.getDevice_name());

        deviceSn = deviceData.getDevice_sn();
        // The picture comes from the locally cached SN record, using the dark thumbnail in night
        // mode; if no record is cached, centerImage keeps its layout default.
        DeviceSNId deviceSNId = cacheManager.findDeviceSNId(deviceSn);
        if (deviceSNId != null) {
            String url = ScreenUtils.isNightMode(activity) ? deviceSNId.getThumb_dark() : deviceSNId.getThumb();
            GlideUtils.LoadImag(activity, url, centerImage);
        }

        // This sets only the starting state of the banner; DeviceStatusReceiver keeps it in step
        // afterwards.
        if (!deviceData.isOnLine()) {
            offlineLayout.setVisibility(View.VISIBLE);
        }
        statusReceiver = new DeviceStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.rallelin.ovenmain.device_status_update");
        registerReceiver(statusReceiver, filter);


        rightIcon.setOnClickListener(this::openTimerSetting);

        // The cook time tag is in seconds, so the default is 30 minutes (1800); the same unit is
        // why a full day is 24 * 3600 in onStartClick.
        cookTimeText.setTag(30 * 60);
        cookTimeLayout.setOnClickListener(this::onCookTimeClick);
        // -1 means no end time has been chosen
        endTimeText.setTag(-1);
        endTimeLayout.setOnClickListener(this::onEndTimeClick);
        startButton.setOnClickListener(this::onStartClick);
    }

    private void openTimerSetting(View view) {
        ARouter.getInstance().build("/oven/activity/OvenTimerSettingActivity")
                .withBoolean("is_virtual", false)
                .navigation(activity, BaseActivity.permissionRequestCode);
    }

    private void onCookTimeClick(View view) {
        // The row is disabled before the dialog opens so that a second tap cannot open another
        // dialog; the presenter is handed the layout along with the text view.
        cookTimeLayout.setEnabled(false);
        presenter.showWorkTimeDialog(cookTimeText, cookTimeLayout);
    }

    private void onEndTimeClick(View view) {
        endTimeLayout.setEnabled(false);
        presenter.showEndTimeDialog(endTimeText, endTimeLayout);
    }

    /**
     * Sends nothing while offline or when the cook time tag is 0. Otherwise it sends the cook
     * time, then the end time if one was chosen (tag 0 or more), and the start flag last. With the
     * default tags (1800, -1), only cook time and start are sent.
     */
    private void onStartClick(View view) {
        // This relies on deviceData, whose online flag the status receiver keeps updated.
        if (!deviceData.isOnLine()) {
            onFailure(getString(R.string.txt_device_offline));
            return;
        }
        int cookTime = (int) cookTimeText.getTag();
        int endTime = (int) endTimeText.getTag();
        if (cookTime == 0) {
            onFailure(getString(R.string.xt_ple_choose_work_time));
        } else {
            MqttData mqttData1 = new MqttData(MqttCmdId.cook_time_id, CmdDataType.Int, cookTime);
            MqttData mqttData2 = new MqttData(MqttCmdId.start_id, CmdDataType.Bool, true);

            if (endTime >= 0) {
                // an end time of 0 is sent as a full day
                if (endTime == 0)
                    endTime = 24 * 3600;
                MqttData mqttData3 = new MqttData(MqttCmdId.end_time_id, CmdDataType.Int, endTime);
                MqttCmdUtils.sendCmd(mqttData1, mqttData3, mqttData2);

            } else {
                MqttCmdUtils.sendCmd(mqttData1, mqttData2);
            }
        }

        // This log runs on every path, including the rejected ones, and shows endTime after any 0
        // has been changed to 86400.
        L.e("tag", "-----------cook_time-->" + cookTime + "------------end_time->" + endTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OvenStatusUpdate(String action) {
        L.e("tag", "----OvenStatusUpdate--------------->" + action);
        if ("com.rallelin.ovenmain.eventbus.timer_oven_update".equals(action)) {
            if (!paused) {
                OvenTimerTask timerTask = cacheManager.findOvenTimerTask(deviceSn);
                L.e("tag", "---------数据--11---->" + timerTask.toString());
                // cook type 3 opens the reservation screen, cook type 1 the running timer
                if (timerTask.getStart() && timerTask.getCookType() == 3 && !started) {
                    // started is set before navigating so that a repeated update arriving before
                    // finish() completes cannot open a second screen.
                    started = true;
                    onComplete();
                    ARouter.getInstance().build("/oven/activity/OvenTimerReservationActivity").navigation();
                    finish();
                } else if (timerTask.getStart() && timerTask.getCookType() == 1 && !started) {
                    started = true;
                    onComplete();
                    ARouter.getInstance().build("/oven/activity/OvenTimerWorkActivity").navigation();
                    finish();
                }
            }
        }
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.base_title_tv);
        rightIcon = findViewById(R.id.base_title_right_iv);
        centerImage = findViewById(R.id.oven_timer_center);
        cookTimeLayout = findViewById(R.id.oven_param_cook_time_rl);
        cookTimeText = findViewById(R.id.oven_param_cook_time_tv);
        endTimeLayout = findViewById(R.id.oven_param_end_time_rl);
        endTimeText = findViewById(R.id.oven_param_end_time_tv);
        startButton = findViewById(R.id.oven_param_start);
        offlineLayout = findViewById(R.id.device_off_rl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_general_oven_timer;
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public GeneralOvenTimerPresenter createPresenter() {
        return new GeneralOvenTimerPresenter(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // paused gates OvenStatusUpdate, so a screen that is not in the foreground never
        // navigates.
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    /**
     * Registered in initEvents and unregistered in onDestroy. It only reacts to updates whose
     * serial number matches this screen's device and ignores updates with no serial number.
     */
    class DeviceStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.rallelin.ovenmain.device_status_update".equals(intent.getAction())) {
                DeviceStatusData deviceStatusData = intent.getParcelableExtra("device_data");
                if (deviceStatusData == null || TextUtils.isEmpty(deviceStatusData.getDevice_sn())) {
                    return;
                }
                if (deviceSn.equals(deviceStatusData.getDevice_sn())) {
                    // Only the string "1" counts as online; any other value, including null, marks
                    // the device offline and shows the banner.
                    deviceData.setOnLine("1".equals(deviceStatusData.getIs_online()));
                    if (!deviceData.isOnLine()) {
                        offlineLayout.setVisibility(View.VISIBLE);
                    } else {
                        offlineLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


}
