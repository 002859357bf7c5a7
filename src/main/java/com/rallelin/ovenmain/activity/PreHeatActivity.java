/*
 * Shows a preheat in progress for the device whose serial is in MqttCmdUtils.device_sn, redrawing
 * it from the stored OvenTask each time an "oven_update" string event arrives on the main thread.
 * Taps on the temperature row, the light and the start/pause button either send MQTT commands or
 * open the presenter's temperature chooser. A main-looper handler acts as a watchdog: after more
 * than five seconds without an update it queries the device, and if nothing arrives within three
 * more seconds it resets the stored task and closes. updateView also closes the screen when the
 * task stops, or moves to the reservation or work screen depending on the cook type. In virtual
 * mode only the settings button is wired, with no event subscription, database or polling.
 */
package com.rallelin.ovenmain.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.DeviceSNId;
import com.rallelin.basecommom.entity.OvenTask;
import com.rallelin.basecommom.entity.ParamData;
import com.rallelin.basecommom.mqtt.CmdDataType;
import com.rallelin.basecommom.mqtt.MqttCmdId;
import com.rallelin.basecommom.mqtt.MqttData;
import com.rallelin.basecommom.utils.DateUtils;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.basecommom.utils.Utils;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.contract.ListView;
import com.rallelin.ovenmain.mvp.persenter.PreHeatPresenter;
import com.rallelin.ovenmain.view.RadiationView;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/oven/activity/PreHeatActivity")
public class PreHeatActivity extends BaseActivity<PreHeatPresenter> implements ListView {
    private TextView paramTempText;
    private TextView cookTimeText;
    private TextView ovenTempText;
    private TextView unitText;
    private TextView durationText;
    private TextView paramNameText;
    /**
     * Seconds counter used only by handler message 1, which adds one each second and shows it as
     * hours, minutes and seconds.
     */
    private int timerSeconds;
    private ImageView titleRightIcon;
    private RadiationView radiationView;
    private ImageView lightIcon;
    private TextView startButton;
    private DatabaseManager dbManager;
    /**
     * True for product ids 6 and 7; it makes the temperature chooser open with type 1 instead of
     * 5.
     */
    private boolean isFastMode;
    private RelativeLayout tempParamLayout;
    private boolean isVirtual;
    /**
     * Parsed once from the task's extras JSON, the first time an update finds it null and extras
     * non-empty, then kept.
     */
    private ParamData paramData;

    private void openSettings(View view) {
        ARouter.getInstance().build("/oven/activity/OvenSettingActivity")
                .withBoolean("is_virtual", isVirtual)
                .navigation(activity, BaseActivity.permissionRequestCode);
    }

    /**
     * Does nothing until paramData is known. It refuses while the child lock is on, and disables
     * the row before opening the chooser so another tap cannot open a second one.
     */
    private void onTempParamClick(String device_id, View view) {
        if (paramData == null)
            return;
        OvenTask ovenTask = dbManager.findOvenTask(device_id);
        if (ovenTask.getChild_lock()) {
            onFailure(getString(R.string.txt_ple_close_child_lock));
            return;
        }
        tempParamLayout.setEnabled(false);

        int type = isFastMode ? 1 : 5;
        presenter.showTempChooser(paramData, paramTempText, isUnitC, tempParamLayout, type);
    }

    /**
     * Sends the opposite of the icon's current selected state. The icon itself is not changed
     * here; it follows the device's light flag on the next updateView.
     */
    private void onLightClick(View view) {
        if (lightIcon.isSelected()) {
            MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.light_id, CmdDataType.Bool, false));
        } else {
            MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.light_id, CmdDataType.Bool, true));
        }
    }

    /**
     * Resuming is allowed only while door_status is 0; any other value shows the close-door
     * message instead. The button label and animation do not change here. They switch when the
     * device's pause flag comes back through updateView.
     */
    private void onStartPauseClick(String device_id, View view) {
        OvenTask ovenTask = dbManager.findOvenTask(device_id);
        if (null == ovenTask)
            return;
        if (ovenTask.getChild_lock()) {
            onFailure(getString(R.string.txt_ple_close_child_lock));
            return;
        }

        if (isPaused) {
            if (ovenTask.getDoor_status() == 0) { //开门不能打开
                MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.pause_id, CmdDataType.Bool, false));
            } else {
                onFailure(getString(R.string.txt_ple_close_door));
            }
        } else {
            MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.pause_id, CmdDataType.Bool, true));
        }
    }


    /**
     * Refreshing lastUpdateTime before anything else is what keeps the watchdog handler from
     * declaring the device disconnected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OvenStatusUpdate(String event) {
        if ("com.rallelin.ovenmain.eventbus.oven_update".equals(event)) {
            lastUpdateTime = SystemClock.elapsedRealtime();
            String device_id = MqttCmdUtils.device_sn;
            updateView(dbManager.findOvenTask(device_id));
        }
    }

    /**
     * Screen-side copy of the device's pause state. updateView compares the two so it switches the
     * view only on a change.
     */
    boolean isPaused = false;
    private long lastUpdateTime;

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        titleRightIcon.setImageResource(R.drawable.ic_tl_more);
        // Set before polling starts. Otherwise the first check would measure against zero and
        // query the device at once.
        lastUpdateTime = SystemClock.elapsedRealtime();
        isVirtual = getIntent().getBooleanExtra("is_virtual", false);
        titleRightIcon.setOnClickListener(view -> openSettings(view));

        if (isVirtual) return;

        EventBus.getDefault().register(this);

        dbManager = DatabaseManager.getInstance(activity);
        DeviceSNId deviceSNId = dbManager.findDeviceSNId(MqttCmdUtils.device_sn);
        if (null != deviceSNId) {
            this.setTitleText(deviceSNId.getName());
            int pid = deviceSNId.getPid();
            // Product ids 6 and 7 use the fast chooser type; any other id, or a missing
            // DeviceSNId, keeps type 5.
            if (pid == 6 || pid == 7) {
                isFastMode = true;
            }
        }

        // Puts the screen in the running state first. The updateView call below then switches it
        // to paused if the stored task already says so.
        showRunning();

        final String device_id = MqttCmdUtils.device_sn;

        tempParamLayout.setOnClickListener(view -> onTempParamClick(device_id, view));
        lightIcon.setOnClickListener(view -> onLightClick(view));
        startButton.setOnClickListener(view -> onStartPauseClick(device_id, view));
        updateView(dbManager.findOvenTask(device_id));
        // Starts the watchdog with message 2 one second from now.
        handler.sendEmptyMessageDelayed(2, 1000);
    }


    @Override
    protected void initViews() {
        this.titleView = findViewById(R.id.base_title_tv);
        this.titleRightIcon = findViewById(R.id.base_title_right_iv);
        this.radiationView = findViewById(R.id.preheat_radial_rv);
        LinearLayout headBodyLayout = findViewById(R.id.preheat_oven_head_body_ll); //烤箱状态操作区域
        TextView reservationText = findViewById(R.id.preheat_oven_reservation_tv); //预约提示
        this.ovenTempText = findViewById(R.id.preheat_oven_temp_tv); //烤箱温度
        this.unitText = findViewById(R.id.preheat_oven_unit_tv); //单位
        this.durationText = findViewById(R.id.preheat_oven_duration_tv); //时长

        TextView flagText = findViewById(R.id.oven_flag); //重要提示
        RelativeLayout functionLayout = findViewById(R.id.oven_param_function_rl); //功能布局
        ImageView functionImage = findViewById(R.id.oven_function_img_iv); //功能布局图标
        TextView runModeText = findViewById(R.id.oven_run_mode); //功能布局运行的方式提示
        this.paramNameText = findViewById(R.id.oven_param_name_tv); //功能布局参数设置(名称)

        this.tempParamLayout = findViewById(R.id.oven_param_temp_rl); //温度
        ImageView tempFunctionIcon = findViewById(R.id.oven_function_temp_iv); //温度的功能图标
        TextView tempText = findViewById(R.id.oven_temp); //温度
        this.paramTempText = findViewById(R.id.oven_param_temp_tv); //温度参数设置(结果)

        RelativeLayout cookTimeLayout = findViewById(R.id.oven_param_cook_time_rl);//烹饪时间
        ImageView cookTimeFunctionIcon = findViewById(R.id.oven_function_cook_time_iv);
        TextView cookTimeValueText = findViewById(R.id.oven_cook_time); //烹饪时间就是读出,没有设置
        this.cookTimeText = findViewById(R.id.oven_param_cook_time_tv);

        RelativeLayout bottomLayout = findViewById(R.id.bottom_rl); //底部布局的灯开关
        this.lightIcon = findViewById(R.id.bottom_light_iv);
        this.startButton = findViewById(R.id.oven_param_start); //启动\暂停
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preheat;
    }

    @Override
    public void back(View v) {
        if (isVirtual)
            presenter.showCancelWorkAlert();
        else
            presenter.showCancelWorkDialog();
    }

    @Override
    public PreHeatPresenter createPresenter() {
        return new PreHeatPresenter(this, this);
    }

    /**
     * Result code 1000 from the settings screen makes the title re-read the device's stored name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1000 == resultCode) {
            DeviceSNId deviceSNId = dbManager.findDeviceSNId(MqttCmdUtils.device_sn);
            if (null != deviceSNId) {
                this.setTitleText(deviceSNId.getName());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops queued watchdog messages so no query, reset or finish runs after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        radiationView.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The animation resumes only if the oven is not paused, matching what showPaused left
        // stopped.
        if (!isPaused) {
            radiationView.start();
        }
    }

    /**
     * Taken from the task on every update and passed to the temperature chooser.
     */
    private boolean isUnitC = true;

    /**
     * Three cases change screens. If start is false and cook type is 0, the task has ended and the
     * screen closes. If start is true, cook type 3 opens the reservation screen and cook type 1
     * opens the work screen. hasNavigated keeps later events from opening the target twice. The
     * fields below are still refreshed after finish() in each case.
     */
    public void updateView(OvenTask ovenTask) {
        if (null == ovenTask)
            return;

        if (!ovenTask.getStart() && ovenTask.getCookType() == 0) {
            onComplete();
            finish();
        } else if (ovenTask.getStart() && ovenTask.getCookType() == 3 && !hasNavigated) {
            hasNavigated = true;
            ARouter.getInstance()
                    .build("/oven/activity/ReservationActivity")
                    .navigation();
            finish();
        } else if (ovenTask.getStart() && ovenTask.getCookType() == 1 && !hasNavigated) {
            hasNavigated = true;
            ARouter.getInstance()
                    .build("/oven/activity/WorkActivity")
                    .navigation();
            finish();
        }

        this.isUnitC = ovenTask.getIsUnitC();
        if (null == paramData && !TextUtils.isEmpty(ovenTask.getExtras())) {
            paramData = (ParamData) GsonUtils.jsonToObject(ovenTask.getExtras(), new TypeToken<ParamData>() {
            }.getType());
        }
        L.e("tag", "-------------getPause->" + ovenTask.getPause() + "---------isPause>" + isPaused);
        // Only a change in state calls showPaused or showRunning, so repeated updates with the
        // same flag do not restart the animation.
        if (ovenTask.getPause() && !isPaused) {
            showPaused();
        } else if (!ovenTask.getPause() && isPaused) {
            showRunning();
        }

        // The text carries the unit and the tag keeps the bare number, e.g. cook_temp 180 gives
        // tag 180 and text "180" plus the unit string.
        this.paramTempText.setText(ovenTask.getCook_temp() + Utils.getTempUnit(ovenTask.getIsUnitC()));
        this.paramTempText.setTag(ovenTask.getCook_temp());

        this.cookTimeText.setText(DateUtils.getTimeHMString(ovenTask.getCook_time()));
        // A non-empty cook name from the device wins over the parsed parameter's name.
        if (!TextUtils.isEmpty(ovenTask.getCook_name())) {
            this.paramNameText.setText(ovenTask.getCook_name());
        } else if (null != paramData) {
            this.paramNameText.setText(paramData.getName());
        }

        // A current temperature of zero or less leaves the last shown value in place.
        if (ovenTask.getCurrent_temp() > 0)
            this.ovenTempText.setText(String.valueOf(ovenTask.getCurrent_temp()));
        this.unitText.setText(Utils.getTempUnit(ovenTask.getIsUnitC()));

        this.durationText.setText(DateUtils.getTimeMSString((int) ovenTask.getLast_time()));

        this.lightIcon.setSelected(ovenTask.getLight());
    }

    /**
     * Watchdog. Message 2 runs each second; once more than 5000 ms have passed since the last
     * update it queries the device and checks again with message 3 three seconds later. Message 3
     * either gives up or returns to message 2. While paused, lastUpdateTime is pushed forward so a
     * paused oven never times out. Example: last update at 10.0 s; ticks up to 15.0 s pass; at
     * about 16 s the gap exceeds 5000, a query goes out, and at about 19 s, with no event since,
     * the screen resets the task and finishes.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                timerSeconds++;
                durationText.setText(DateUtils.getTimeHMSString(timerSeconds));
                handler.sendEmptyMessageDelayed(1, 1000);
            } else if (msg.what == 2) {
                if (isPaused)
                    lastUpdateTime = SystemClock.elapsedRealtime();
                if (SystemClock.elapsedRealtime() - lastUpdateTime > 5 * 1000) {
                    MqttCmdUtils.queryHandle(MqttCmdUtils.device_sn);
                    handler.sendEmptyMessageDelayed(3, 3000);
                } else {
                    handler.sendEmptyMessageDelayed(2, 1000);
                }
            } else if (msg.what == 3) {
                if (isPaused)
                    lastUpdateTime = SystemClock.elapsedRealtime();
                if (SystemClock.elapsedRealtime() - lastUpdateTime > 5 * 1000) {
                    // Message 3 is queued again before finishing; onDestroy removes it.
                    handler.sendEmptyMessageDelayed(3, 1000);
                    onFailure(getString(R.string.txt_device_disconnected));
                    resetTask();
                    finish();
                } else {
                    handler.sendEmptyMessageDelayed(2, 1000);
                }
            }
        }
    };

    /**
     * Running state: the flag is cleared, the animation runs and the button offers pause.
     */
    public void showRunning() {
        isPaused = false;
        onComplete();
        radiationView.start();
        startButton.setText(getText(R.string.txt_pause));
    }

    /**
     * Paused state: the flag is set, the animation stops and the button offers start.
     */
    public void showPaused() {
        isPaused = true;
        onComplete();
        radiationView.stop();
        startButton.setText(getText(R.string.txt_start));
    }

    @Override
    public void onSuccess(Object obj) {

    }

    /**
     * Called when the device is treated as disconnected. It zeroes the stored task's cook type,
     * times, temperatures and flags, empties its name and extras, and saves it. A missing task is
     * skipped.
     */
    public void resetTask() {
        String device_id = MqttCmdUtils.device_sn;
        OvenTask ovenTask = dbManager.findOvenTask(device_id);
        if (null == ovenTask)
            return;
        ovenTask.setPause(false);
        ovenTask.setLight(false);
        ovenTask.setChild_lock(false);
        ovenTask.setCookType(0);
        ovenTask.setOrder_time(0);
        ovenTask.setLast_time(0);
        ovenTask.setCurrent_temp(0);
        ovenTask.setCook_time(0);
        ovenTask.setCook_temp(0);
        ovenTask.setFunction_id(0);
        ovenTask.setStart_time(0);
        ovenTask.setEnd_time(0);
        ovenTask.setTotal_time(0);
        ovenTask.setCook_name("");
        ovenTask.setExtras("");
        ovenTask.setDoor_status(0);

        dbManager.updateOvenTask(ovenTask);
    }

    /**
     * Set before the first screen change so later updates do not navigate again before finish
     * takes effect.
     */
    boolean hasNavigated = false;
}
