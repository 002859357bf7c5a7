/*
 * Shows a scheduled oven timer task for the current device and keeps the screen in step with the
 * task stored in DatabaseManager. Each "timer_oven_update" EventBus string rereads the task and
 * records its arrival time. Depending on the task, the screen then closes, hands over to the work
 * screen, or refreshes its start, end, cook and time labels. A main-looper handler checks every
 * second how long it has been since the last update, sends a status query after 5 silent seconds,
 * and gives up 3 seconds later by clearing the stored task and finishing. In virtual mode only the
 * animation, settings button and back handling are set up.
 */
package com.rallelin.ovenmain.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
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
import com.rallelin.basecommom.entity.OvenTimerTask;
import com.rallelin.basecommom.utils.DateUtils;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.mvp.persenter.OvenTimerReservationPresenter;
import com.rallelin.ovenmain.view.RadiationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/oven/activity/OvenTimerReservationActivity")
public class OvenTimerReservationActivity extends BaseActivity<OvenTimerReservationPresenter> {

    private ImageView titleRightImage;
    private RadiationView radiationView;

    private TextView timeText;
    private TextView secondText;

    private TextView startTimeText;

    private RelativeLayout endTimeLayout;
    private TextView endTimeText;

    private TextView cookTimeText;

    private TextView startText;

    /**
     * Read from the "is_virtual" intent extra; when true, initEvents returns before any database,
     * EventBus or watchdog setup.
     */
    private boolean isVirtual = false;
    private DatabaseManager deviceManager;
    /**
     * elapsedRealtime of the last status update, compared against the clock by messages 2 and 3.
     */
    private long lastStatusTime;
    /**
     * Message 1 does nothing, 2 is the once-per-second watchdog tick, and 3 is the offline check
     * that follows a status query.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

            } else if (msg.what == 2) {
                // Example: an update 6000 ms ago gives an interval of 6000, above 5000, so a query
                // goes out and check 3 runs 3 s later; an update 800 ms ago just schedules the
                // next tick.
                long interval = SystemClock.elapsedRealtime() - lastStatusTime;
                if (interval > 5000) {
                    // 5秒没有收到状态，输出心跳
                    MqttCmdUtils.queryHandle(MqttCmdUtils.device_sn);
                    // 设备未正常回复状态，提示离线
                    handler.sendEmptyMessageDelayed(3, 3000);
                } else {
                    handler.sendEmptyMessageDelayed(2, 1000);
                }
            } else if (msg.what == 3) {
                long interval = SystemClock.elapsedRealtime() - lastStatusTime;
                // Still silent after the query, so the device is reported disconnected, its stored
                // task is cleared and the screen closes.
                if (interval > 5000) {
                    handler.sendEmptyMessageDelayed(3, 1000);
                    onFailure(getString(R.string.txt_device_disconnected));
                    resetTimerTask();
                    finish();
                } else {
                    // An update arrived after the query, so normal once-per-second polling
                    // resumes.
                    handler.sendEmptyMessageDelayed(2, 1000);
                }
            }
        }
    };

    /**
     * Keeps OvenTimerWorkActivity from being opened twice if another update arrives before finish
     * takes effect.
     */
    boolean timerStarted = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oven_timer_reservation;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.base_title_tv);
        titleRightImage = findViewById(R.id.base_title_right_iv);
        radiationView = findViewById(R.id.order_radial_rv);

        LinearLayout headBodyLayout = findViewById(R.id.order_oven_head_body_ll);
        TextView reservatonText = findViewById(R.id.order_oven_reservation_tv);
        timeText = findViewById(R.id.order_oven_time_tv);
        secondText = findViewById(R.id.order_oven_second_tv);
        TextView endTimeLable = findViewById(R.id.order_oven_end_time);
        startTimeText = findViewById(R.id.order_oven_start_time_tv);

        RelativeLayout cookTimeLayout = findViewById(R.id.oven_param_cook_time_rl);
        cookTimeText = findViewById(R.id.oven_param_cook_time_tv);
        endTimeLayout = findViewById(R.id.oven_param_end_time_rl);
        endTimeText = findViewById(R.id.oven_param_end_time_tv);
        startText = findViewById(R.id.oven_param_start);
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        titleRightImage.setImageResource(R.drawable.ic_tl_more);
        radiationView.start();

        // Read before the virtual early return so openTimerSetting can pass the flag on in both
        // modes.
        isVirtual = getIntent().getBooleanExtra("is_virtual", false);
        titleRightImage.setOnClickListener(this::openTimerSetting);
        if (isVirtual) return;
        // The tag holds the raw end_time, starting at 0 until the first update sets it.
        endTimeText.setTag(0);
        EventBus.getDefault().register(this);
        deviceManager = DatabaseManager.getInstance(activity);
        DeviceSNId sdId = deviceManager.findDeviceSNId(MqttCmdUtils.device_sn);
        if (sdId != null) {
            setTitleText(sdId.getName());
        }

        endTimeLayout.setOnClickListener(this::onStartClick);
        startText.setOnClickListener(this::onStopClick);
        // Starts the watchdog; lastStatusTime is set by the direct OvenStatusUpdate call below
        // before the first tick runs.
        handler.sendEmptyMessageDelayed(2, 1000);

        // 更新最新setting
        OvenStatusUpdate("com.rallelin.ovenmain.eventbus.timer_oven_update");
    }

    /**
     * Started with permissionRequestCode so the returned result reaches onActivityResult.
     */
    private void openTimerSetting(View view) {
        ARouter.getInstance().build("/oven/activity/OvenTimerSettingActivity")
                .withBoolean("is_virtual", isVirtual)
                .navigation(activity, permissionRequestCode);
    }

    private void onStartClick(View view) {
        // Disabled before the picker opens so a second tap cannot open another; the layout is
        // handed to the presenter along with the text view.
        endTimeLayout.setEnabled(false);
        presenter.showEndTimePicker(endTimeText, endTimeLayout);
    }

    private void onStopClick(View view) {
        presenter.showCancelWorkDialog();
    }

    /**
     * Virtual mode asks through showCancelWorkAlert; otherwise back shows the same cancel-work
     * dialog as the stop button.
     */
    @Override
    public void back(View v) {
        if (isVirtual) {
            presenter.showCancelWorkAlert();
        } else
            presenter.showCancelWorkDialog();
    }

    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public OvenTimerReservationPresenter createPresenter() {
        return new OvenTimerReservationPresenter(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1000 reloads the device name into the title from the stored record.
        if (1000 == resultCode) {
            DeviceSNId sdId = deviceManager.findDeviceSNId(MqttCmdUtils.device_sn);
            if (sdId != null) {
                setTitleText(sdId.getName());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        radiationView.stop();
        EventBus.getDefault().unregister(this);
        // Drops any pending watchdog messages so the handler does not act after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OvenStatusUpdate(String msg) {
        if ("com.rallelin.ovenmain.eventbus.timer_oven_update".equals(msg)) {
            // Stamped before the task lookup, so the watchdog counts the device as alive even when
            // no task is stored.
            lastStatusTime = SystemClock.elapsedRealtime();
            OvenTimerTask task = deviceManager.findOvenTimerTask(MqttCmdUtils.device_sn);
            if (task == null) {
                return;
            }
            // A task that is not started with cook type 0 closes this screen; a started task with
            // cook type 1 opens the work screen once.
            if (!task.getStart() && task.getCookType() == 0) {
                onComplete();
                finish();
            } else if (task.getStart() && task.getCookType() == 1) {
                if (!timerStarted) {
                    timerStarted = true;
                    ARouter.getInstance().build("/oven/activity/OvenTimerWorkActivity").navigation();
                    finish();
                }
            }

            int end_time = task.getEnd_time();
            int cook_time = task.getCook_time();
            // The start time is end minus cook time, wrapped into the previous day when negative:
            // end 3600 and cook 7200 give offset -3600, shown as 86400 - 3600 = 82800.
            int offset = end_time - cook_time;
            String startTime = DateUtils.getTimeHMString(offset < 0 ? 86400 - Math.abs(offset) : offset);
            // A time formatted as "24:00" is displayed as "00:00", here and for the end time
            // below.
            startTime = "24:00".equals(startTime) ? "00:00" : startTime;
            this.startTimeText.setText(startTime);

            String endTime = DateUtils.getTimeHMString(end_time);
            endTime = "24:00".equals(endTime) ? "00:00" : endTime;
            this.endTimeText.setText(endTime);
            this.endTimeText.setTag(end_time);

            // Reuses endTime to format the cook duration.
            endTime = DateUtils.getTimeHMString(cook_time);
            this.cookTimeText.setText(endTime);

            // The long last_time is narrowed to int and shown in two parts: the hour-minute text
            // and the seconds part.
            long cost_time = task.getLast_time();
            timeText.setText(DateUtils.getTimeHMString((int) cost_time));
            secondText.setText(DateUtils.getSecondPart((int) cost_time));
        }
    }

    /**
     * Zeroes the timing fields and cook type of the stored task but keeps the record and its start
     * flag; does nothing when no task exists.
     */
    public void resetTimerTask() {
        OvenTimerTask task = deviceManager.findOvenTimerTask(MqttCmdUtils.device_sn);
        if (task == null) return;
        task.setPause(false);
        task.setCookType(0);
        task.setLast_time(0);
        task.setCook_time(0);
        task.setStart_time(0);
        task.setEnd_time(0);
        deviceManager.updateOvenTimerTask(task);
    }
}
