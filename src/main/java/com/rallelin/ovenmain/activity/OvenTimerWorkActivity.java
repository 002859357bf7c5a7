/*
 * Shows a running oven timer job for the current device and keeps it in step with the task stored
 * through DatabaseManager. When an EventBus string names the timer update path, lastUpdateTime is
 * refreshed and refreshUi redraws the pause state and the cook, end and remaining times. That
 * redraw may also open the reservation screen or the cook-over dialog. A main-thread Handler
 * watchdog (messages 2 and 3) queries the device after five seconds of silence; if a later check
 * still finds none, it reports disconnection, zeroes the stored task and closes the screen.
 */
package com.rallelin.ovenmain.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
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
import com.rallelin.basecommom.mqtt.CmdDataType;
import com.rallelin.basecommom.mqtt.MqttCmdId;
import com.rallelin.basecommom.mqtt.MqttData;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.DateUtils;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.mvp.persenter.OvenTimerWorkPresenter;
import com.rallelin.ovenmain.view.RadiationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/oven/activity/OvenTimerWorkActivity")
public class OvenTimerWorkActivity extends BaseActivity<OvenTimerWorkPresenter> {

    private RelativeLayout cookTimeLayout;

    private TextView cookTimeText;
    private TextView endTimeText;
    private ImageView titleRightIcon;

    private RadiationView radiationView;

    private TextView heatTimeText;
    private TextView heatSecondText;
    private TextView heatEndTimeText;
    private DatabaseManager taskManager;

    private TextView startButton;
    private Dialog cookOverDialog;

    /**
     * Read from the is_virtual extra; it is passed on to the settings screen and chooses which
     * cancel prompt back() shows.
     */
    private boolean isVirtual;

    /**
     * The pause state as last drawn. refreshUi compares the device flag against it so states
     * switch only on a change, and the watchdog treats a paused job as always up to date.
     */
    private boolean isPaused;

    /**
     * Seconds left, decremented once per message 1.
     */
    private int remainingTime;
    private int cookTotalTime;
    /**
     * Elapsed-realtime milliseconds of the last device report; both watchdog steps measure silence
     * from it.
     */
    private long lastUpdateTime;

    /**
     * Message 1 is a one-second countdown, and messages 2 and 3 form the connection watchdog.
     * Everything runs on the main looper so it can touch views, and onDestroy drops every pending
     * message.
     */
    Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == 1) {
                // Decrement, then redraw as hours:minutes plus a seconds part. The next tick is
                // scheduled in one second until zero is reached, which closes the screen.
                remainingTime--;
                heatTimeText.setText(DateUtils.getTimeHMString(remainingTime));
                heatSecondText.setText(DateUtils.getSecondPart(remainingTime));
                int processed = cookTotalTime - remainingTime;
                if (remainingTime > 0) {
                    timerHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    // 烘焙结束
                    finish();
                }

            } else if (what == 2) {
                // A paused device is not expected to report, so the clock is moved forward and the
                // check below cannot time out.
                if (isPaused) {
                    lastUpdateTime = SystemClock.elapsedRealtime();
                }
                long pt = SystemClock.elapsedRealtime() - lastUpdateTime;
                // After more than 5000 ms without a report, the device is queried and message 3
                // rechecks in 3 s; otherwise this check repeats in one second.
                if (pt > 5000) {
                    timerHandler.sendEmptyMessageDelayed(3, 3000);
                    MqttCmdUtils.queryHandle(MqttCmdUtils.device_sn);
                } else {
                    timerHandler.sendEmptyMessageDelayed(2, 1000);
                }
            } else if (what == 3) {
                if (isPaused) {
                    lastUpdateTime = SystemClock.elapsedRealtime();
                }
                long pt = SystemClock.elapsedRealtime() - lastUpdateTime;
                // Still silent after the query, so the disconnection is reported, the stored task
                // is zeroed and the screen closes. A report that arrived in the meantime returns
                // the loop to message 2.
                if (pt > 5000) {
                    timerHandler.sendEmptyMessageDelayed(3, 1000);
                    onFailure(getString(R.string.txt_device_disconnected));
                    resetTask();
                    finish();
                } else {
                    timerHandler.sendEmptyMessageDelayed(2, 1000);
                }
            }
        }
    };

    /**
     * Set once, so a run of start reports for a reservation task navigates only a single time
     * before finish takes effect.
     */
    boolean reservationStarted = false;

    private void openSettings(View view) {
        // Started for a result; onActivityResult reloads the device name when the result code is
        // 1000.
        ARouter.getInstance().build("/oven/activity/OvenTimerSettingActivity").withBoolean("is_virtual", isVirtual).navigation(activity, BaseActivity.permissionRequestCode);
    }

    private void onCookTimeClicked(View view) {
        cookTimeLayout.setEnabled(false);
        presenter.showWorkTimePicker(cookTimeText, cookTimeLayout);
    }

    private void onStartClicked(View view) {
        String sn = MqttCmdUtils.device_sn;
        OvenTimerTask task = taskManager.findOvenTimerTask(sn);
        if (null == task) {
            return;
        }
        // Sends the opposite of the stored flag: a paused task gets false (resume), a running one
        // true (pause). Nothing changes locally until the device reports back.
        if (task.getPause()) {
            MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.pause_id, CmdDataType.Bool, false));
        } else {
            MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.pause_id, CmdDataType.Bool, true));
        }
    }

    @Override
    public void onSuccess(Object obj) {

    }

    private void refreshUi(OvenTimerTask task) {
        if (null == task) {
            return;
        }
        // 暂停和启动
        if (task.getPause()) {
            // Switching only on a change keeps repeated reports from restarting the animation or
            // rewriting the button.
            if (!isPaused) {
                showPausedState();
            }
        } else {
            if (isPaused) {
                showRunningState();
            }
        }
        if (task.getStart()) {
            // A started task of cook type 3 hands over to the reservation screen.
            if (task.getCookType() == 3) {//预约类型
                if (!reservationStarted) {
                    reservationStarted = true;
                    ARouter.getInstance().build("/oven/activity/OvenTimerReservationActivity").navigation();
                    finish();
                }
            }

        } else {
            // stopped
            if (task.getCookType() == 0) {
                onComplete();
                showCookOverDialog();
            }
        }
        // 烘焙时间
        int cookTime = task.getCook_time();
        String timeStr = DateUtils.getTimeHMString(cookTime);
        cookTimeText.setText(timeStr);
        // The raw seconds are kept as the tag next to the formatted text.
        cookTimeText.setTag(task.getCook_time());
        // 完成时间
        int doneTime = task.getEnd_time();
        String doneTimeStr = DateUtils.getTimeHMString(doneTime);
        // A completion time formatted as 24:00 is shown as 00:00; the same string also fills the
        // end-time line under the countdown.
        if ("24:00".equals(doneTimeStr)) {
            doneTimeStr = "00:00";
        }
        endTimeText.setText(doneTimeStr);
        endTimeText.setTag(task.getEnd_time());

        // 剩余时间
        int heatTime = (int) task.getLast_time();
        // Remaining seconds come from the device-reported last_time, truncated to int.
        String heatTimeStr = DateUtils.getTimeHMString(heatTime);
        heatTimeText.setText(heatTimeStr);
        heatSecondText.setText(DateUtils.getSecondPart(heatTime));
        heatEndTimeText.setText(doneTimeStr);
    }

    private void showCookOverDialog() {
        // cookOverDialog is non-null while the dialog is up, so repeated stopped reports don't
        // stack dialogs. It is set in getMView and cleared on dismiss, which also closes this
        // screen.
        if (null != cookOverDialog) {
            return;
        }
        new BaseDialog(activity, R.layout.dialog_oven_cook_over_layout, false) {
            @Override
            protected void getMView(View contentView, final Dialog dialog) {
                cookOverDialog = dialog;
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                TextView sureTx = contentView.findViewById(R.id.db_confirm);
                dialog.setOnDismissListener(dialog1 -> onDismissed(dialog1));
                sureTx.setOnClickListener(view -> {
                    dialog.dismiss();
                });
            }

            private void onDismissed(DialogInterface dialog1) {
                cookOverDialog = null;
                OvenTimerWorkActivity.this.finish();
            }
        };
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        titleRightIcon.setImageResource(R.drawable.ic_tl_more);
        // Set before the watchdog starts at the end of this method, so the first five-second
        // window counts from opening the screen.
        lastUpdateTime = SystemClock.elapsedRealtime();
        isVirtual = getIntent().getBooleanExtra("is_virtual", false);
        titleRightIcon.setOnClickListener(view -> openSettings(view));
        // Registered here and unregistered in onDestroy; events are delivered on the main thread.
        EventBus.getDefault().register(this);
        taskManager = DatabaseManager.getInstance(activity);
        DeviceSNId device = taskManager.findDeviceSNId(MqttCmdUtils.device_sn);
        if (null != device) {
            // device name
            setTitleText(device.getName());
            int pid = device.getPid();
        }
        // Default tag of 60 until refreshUi overwrites it from a stored task.
        cookTimeText.setTag(60);
        cookTimeLayout.setOnClickListener(view -> onCookTimeClicked(view));
        startButton.setOnClickListener(view -> onStartClicked(view));
        // Forces isPaused to false first, so the refresh below switches to the paused look only
        // when the stored task is paused.
        showRunningState();
        refreshUi(taskManager.findOvenTimerTask(MqttCmdUtils.device_sn));
        // Starts the watchdog loop with its first check in one second.
        timerHandler.sendEmptyMessageDelayed(2, 1000);
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.base_title_tv);
        titleRightIcon = findViewById(R.id.base_title_right_iv);
        radiationView = findViewById(R.id.heat_radial_rv);

        heatTimeText = findViewById(R.id.heat_oven_time_tv);
        heatSecondText = findViewById(R.id.heat_oven_second_tv);
        heatEndTimeText = findViewById(R.id.heat_oven_end_time_tv);

        cookTimeLayout = findViewById(R.id.oven_param_cook_time_rl);
        cookTimeText = findViewById(R.id.oven_param_cook_time_tv);
        ImageView cookTimeArrowIcon = findViewById(R.id.oven_param_cook_time_arrow_iv);
        RelativeLayout endTimeLayout = findViewById(R.id.oven_param_end_time_rl);
        endTimeText = findViewById(R.id.oven_param_end_time_tv);
        startButton = findViewById(R.id.oven_param_start);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oven_timer_work;
    }

    @Override
    public void back(View view) {
        if (isVirtual) {
            presenter.showCancelWorkAlert();
        } else {
            presenter.showCancelWorkDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 reloads the title; any other result leaves it as is.
        if (1000 == resultCode) {
            DeviceSNId device = taskManager.findDeviceSNId(MqttCmdUtils.device_sn);
            if (null != device) {
                setTitleText(device.getName());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops pending countdown and watchdog messages so none runs after the activity is gone.
        timerHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OvenStatusUpdate(String path) {
        if ("com.rallelin.ovenmain.eventbus.timer_oven_update".equals(path)) {
            lastUpdateTime = SystemClock.elapsedRealtime();
            refreshUi(taskManager.findOvenTimerTask(MqttCmdUtils.device_sn));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        radiationView.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The button reads the start-up label only in the paused state, so the animation resumes
        // only for a running job.
        if (!startButton.getText().toString().equals(getString(R.string.txt_start_up))) {
            radiationView.start();
        }
    }

    @Override
    public OvenTimerWorkPresenter createPresenter() {
        return new OvenTimerWorkPresenter(this, this);
    }

    public void showRunningState() {
        onComplete();
        // isPaused also drives the watchdog and the onResume check.
        isPaused = false;
        radiationView.start();
        startButton.setText(getString(R.string.txt_pause));
    }

    public void showPausedState() {
        onComplete();
        isPaused = true;
        radiationView.stop();
        startButton.setText(getString(R.string.txt_start_up));
    }

    public void resetTask() {
        // Zeroes the stored task for this device, unpauses it and sets cook type 0; does nothing
        // if no task is stored.
        OvenTimerTask task = taskManager.findOvenTimerTask(MqttCmdUtils.device_sn);
        if (null == task) {
            return;
        }
        task.setPause(false);
        task.setCookType(0);
        task.setLast_time(0);
        task.setCook_time(0);
        task.setStart_time(0);
        task.setEnd_time(0);
        taskManager.updateOvenTimerTask(task);
    }
}
