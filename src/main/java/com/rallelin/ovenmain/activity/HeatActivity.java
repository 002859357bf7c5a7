/*
 * Shows a running cook as a one-second countdown with a progress bar and an estimated finish clock
 * time. The countdown can be paused so that temperature and time can be edited. A Handler drives
 * the countdown: each message lowers remainSeconds by one and queues the next message. pauseTimer
 * drops the queued message and resumeTimer queues a new one. remainSeconds and totalSeconds are
 * shared state; they are changed by the ticks and by setCountdown. Progress is always calculated
 * as (totalSeconds - remainSeconds) / totalSeconds.
 */
package com.rallelin.ovenmain.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.utils.DateUtils;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.contract.TimerView;
import com.rallelin.ovenmain.entity.OvenParamData;
import com.rallelin.ovenmain.mvp.persenter.HeatPresenter;
import com.rallelin.ovenmain.view.CircleProgressView;
import com.rallelin.ovenmain.view.OrderProgressView;

import java.text.SimpleDateFormat;

@Route(path = "/oven/activity/HeatActivity")
public class HeatActivity extends BaseActivity<HeatPresenter> implements TimerView {

    private CircleProgressView progressView;
    private OrderProgressView orderProgress;
    private TextView remainTimeText, recipeNameText;

    private RelativeLayout centerLayout;
    private ImageView stopButton;
    private TextView tempText;
    private ImageView tempArrow;
    private TextView timeText;
    private ImageView timeArrow;
    private TextView endTimeText;
    private TextView cancelButton;
    OvenParamData paramData;

    int remainSeconds = 0;
    int totalSeconds = 0;
    long endTimeMillis = 0;

    @SuppressLint("HandlerLeak")
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (remainSeconds > 0) {
                remainSeconds--;
                // For example, with total 600 and remain 540 after the decrement, progress is 60 /
                // 600 = 0.1.
                orderProgress.setProgress((totalSeconds - remainSeconds) / (totalSeconds * 1f));
                remainTimeText.setText(DateUtils.getTimeHMSString(remainSeconds));
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    @Override
    protected void initEvents() {
        setStatusBarStyle();

        setTitle(R.string.txt_working);
        paramData = getIntent().getParcelableExtra("data");
        tempText.setEnabled(false);
        timeText.setEnabled(false);

        tempText.setText(paramData.getS_temp() + "℃");
        tempText.setTag(paramData.getS_temp());

        timeText.setText(paramData.getS_time());
        recipeNameText.setText(paramData.getName());

        // Both counters start equal, so the elapsed time and the progress begin at 0.
        remainSeconds = totalSeconds = DateUtils.getHmStrToSecond(paramData.getS_time());
        refreshEndTime();
        orderProgress.setProgress(0f);

        // The circle's maximum is the recipe temperature parsed as an integer; a value that is not
        // a plain integer string throws NumberFormatException.
        int maxTemp = Integer.parseInt(paramData.getS_temp());
        progressView.setMaxProgress(maxTemp);

        // The first tick is queued one second ahead, so the display shows the full time for a
        // second before counting down.
        timerHandler.sendEmptyMessageDelayed(1, 1000);

        centerLayout.setOnClickListener(this::onCenterClick);
        stopButton.setOnClickListener(this::onStopClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        tempText.setOnClickListener(this::onTempClick);
        timeText.setOnClickListener(this::onTimeClick);
    }

    /**
     * A tap on the centre pauses the countdown, and the stop icon that then appears resumes it.
     */
    private void onCenterClick(View view) {
        pauseTimer();
    }

    private void onStopClick(View view) {
        resumeTimer();
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.base_title_tv);
        TextView rightTV = findViewById(R.id.base_right_tv);
        progressView = findViewById(R.id.heat_centerProgress);
        orderProgress = findViewById(R.id.heat_progress);
        ImageView typeImage = findViewById(R.id.heat_typeImg);

        remainTimeText = findViewById(R.id.heat_has_time);
        recipeNameText = findViewById(R.id.heat_typeName);

        centerLayout = findViewById(R.id.heat_centerLay);
        stopButton = findViewById(R.id.heat_centerLay_stop);
        tempText = findViewById(R.id.heat_temp_tv);
        tempArrow = findViewById(R.id.heat_arrow_temp_tv);
        timeText = findViewById(R.id.heat_time_tv);
        timeArrow = findViewById(R.id.heat_arrow_time_tv);
        endTimeText = findViewById(R.id.heat_end_time_tv);
        cancelButton = findViewById(R.id.btn_cancel);

    }

    private void onCancelClick(View view) {
        finish();
    }

    private void onTempClick(View view) {
        // The field is disabled before the dialog opens so that a second tap cannot open another
        // dialog; paramData and the field are passed so the presenter can update them.
        tempText.setEnabled(false);
        presenter.showTempDialog(paramData, tempText);
    }

    private void onTimeClick(View view) {
        timeText.setEnabled(false);
        presenter.showTimeDialog(paramData, timeText);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_heat;
    }

    @Override
    public HeatPresenter createPresenter() {
        return new HeatPresenter(this, this);
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued tick so that no message reaches the views after the screen is
        // destroyed.
        if (timerHandler != null) timerHandler.removeCallbacksAndMessages(null);
    }


    /**
     * The finish time is recalculated here because the pause moved the real end later by the
     * length of the pause.
     */
    public void resumeTimer() {
        timerHandler.sendEmptyMessageDelayed(1, 1000);

        centerLayout.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        tempText.setEnabled(false);
        timeText.setEnabled(false);
        tempArrow.setVisibility(View.GONE);
        timeArrow.setVisibility(View.GONE);

        refreshEndTime();
    }

    public void pauseTimer() {
        // Removing all messages stops the countdown chain; remainSeconds stays frozen until
        // resumeTimer queues a new tick.
        timerHandler.removeCallbacksAndMessages(null);

        centerLayout.setVisibility(View.GONE);
        stopButton.setVisibility(View.VISIBLE);
        tempText.setEnabled(true);
        timeText.setEnabled(true);
        tempArrow.setVisibility(View.VISIBLE);
        timeArrow.setVisibility(View.VISIBLE);

    }

    public void refreshEndTime() {
        // end time is kept in seconds
        this.endTimeMillis = System.currentTimeMillis() / 1000 + remainSeconds;
        remainTimeText.setText(DateUtils.getTimeHMSString(remainSeconds));

        String timeString = new SimpleDateFormat("HH:mm").format(this.endTimeMillis * 1000);
        endTimeText.setText(timeString);
    }

    @Override
    public void setCountdown(int time) {
        if (time > totalSeconds) {
            remainSeconds = time - totalSeconds + remainSeconds;
            totalSeconds = time;
        } else {
            remainSeconds = time;
            totalSeconds = time;
        }
        refreshEndTime();
    }
}
