/*
 * Drives the timer home screen, which shows the clock, an alarm time, a cook duration, an end time
 * and two on/off switches. initViews finds the views, then initEvents wires the listeners and
 * registers a minute-tick receiver that refreshes the clock and recomputes the end time as now
 * plus cook time. Tapping a time disables it and hands it to the presenter's picker dialog, which
 * writes the new text back. The TextWatchers react to that text, and the endTimeChosen flag they
 * share with the receiver and updateEndTime decides whether the tick may overwrite the end time.
 */
package com.rallelin.controltimer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.utils.DateUtils;
import com.rallelin.controltimer.R;
import com.rallelin.controltimer.contract.TimerHomeView;
import com.rallelin.controltimer.mvp.presenter.TimerHomePresenter;

import java.util.Calendar;
import java.util.Date;

/**
 * HomeActivity
 * 计时器首页
 */
@Route(path = "/timer/activity/TimerHomeActivity")
public class TimerHomeActivity extends BaseActivity<TimerHomePresenter> implements TimerHomeView {
    /**
     * 当前时间
     */
    private TextView currentTimeView;
    /**
     * 闹钟
     */
    private TextView alarmView;
    private ImageView alarmSwitch;
    /**
     * 烹饪时间
     */
    private TextView cookTimeView;
    private ImageView cookSwitch;
    /**
     * 结束时间
     */
    private TextView endTimeView;
    /**
     * True once the end-time text has been changed from outside updateEndTime, which stops the
     * minute tick from overwriting it; updateEndTime resets it to false.
     */
    private boolean endTimeChosen;

    /**
     * 时间更新
     */
    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            currentTimeView.setText(DateUtils.getDataHM(new Date().getTime()));
            if (!endTimeChosen) {
                updateEndTime();
            }
        }
    };



    @Override
    protected void initEvents() {
        setTitleText(getString(R.string.txt_timer));
        setStatusBarColorPrimary();
        // ACTION_TIME_TICK arrives once a minute; this registration is paired with the
        // unregisterReceiver in onDestroy.
        registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        // The switches keep their on/off state only as Integer tags 0 or 1; the click handlers
        // cast getTag() to int, so these tags must exist before any click.
        alarmSwitch.setTag(0);
        cookSwitch.setTag(0);
        currentTimeView.setText(DateUtils.getDataHM(new Date().getTime()));
        // The end-time watcher is added only below, so this first fill leaves endTimeChosen false.
        updateEndTime();
        alarmView.setOnClickListener(this::onAlarmClicked);
        cookTimeView.setOnClickListener(this::onCookTimeClicked);
        endTimeView.setOnClickListener(this::onEndTimeClicked);
        // Any text change, including the value the end-time dialog writes back, marks the end time
        // as user-chosen.
        endTimeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                endTimeChosen = true;
            }
        });
        alarmSwitch.setOnClickListener(this::onAlarmSwitchClicked);
        cookSwitch.setOnClickListener(this::onCookSwitchClicked);
        // A new cook duration recomputes the end time, replacing any end time the user picked.
        cookTimeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateEndTime();
            }
        });
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.base_title_tv);
        currentTimeView = findViewById(R.id.timer_current_time);
        TextView timingBtn = findViewById(R.id.timer_timing_btn);
        alarmView = findViewById(R.id.timer_alarm);
        alarmSwitch = findViewById(R.id.timer_alarm_switch);
        cookTimeView = findViewById(R.id.timer_cook_time);
        cookSwitch = findViewById(R.id.timer_cook_switch);
        endTimeView = findViewById(R.id.timer_end_time);
        ImageView endSwitch = findViewById(R.id.timer_end_switch);
    }

    /**
     * 更新结束时间
     */
    public void updateEndTime() {
        int second = DateUtils.getHmStrToSecond(cookTimeView.getText().toString());//烹饪时间
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so seconds beyond 59 roll into minutes, hours and the
        // next day, and the current seconds are replaced rather than added to. Example: at
        // 10:15:30 with a cook time that converts to 5400 s, this gives 10:15:00 + 5400 s =
        // 11:45:00.
        calendar.set(Calendar.SECOND, second);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int secondNew = 0;//秒数
        // Seconds since midnight from hour and minute only, so seconds are dropped: 11:45 gives
        // (11*60+45)*60 = 42300. Past midnight HOUR_OF_DAY wraps, so 23:30 plus one hour gives
        // 00:30, which is 1800.
        secondNew = (hour * 60 + minute) * 60 + secondNew;
        endTimeView.setText(DateUtils.getFormatTimeStr(secondNew));
        // Must stay after setText, because setText fires the end-time watcher, which sets the flag
        // to true; without this reset the minute tick would stop updating a computed end time.
        endTimeChosen = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timer_home;
    }

    @Override
    public TimerHomePresenter createPresenter() {
        return new TimerHomePresenter(this, this);
    }

    /** 定时 */
    private void onAlarmClicked(View view) {
        // Disabled so a second tap cannot open another dialog; the presenter's dismiss listener
        // re-enables it.
        alarmView.setEnabled(false);
        presenter.showAlarmDialog(alarmView);
    }

    /** 定时 */
    private void onCookTimeClicked(View view) {
        cookTimeView.setEnabled(false);
        presenter.showCookTimeDialog(cookTimeView);
    }

    /** 定时 */
    private void onEndTimeClicked(View view) {
        endTimeView.setEnabled(false);
        presenter.showEndTimeDialog(endTimeView);
    }
    private void onAlarmSwitchClicked(View view){
        // Flips the tag between 0 and 1 and swaps the icon to match.
        if ((int) alarmSwitch.getTag() == 0) {
            alarmSwitch.setTag(1);
            alarmSwitch.setImageResource(R.mipmap.ic_timer_open);
        } else {
            alarmSwitch.setTag(0);
            alarmSwitch.setImageResource(R.mipmap.ic_timer_close);
        }
    }

    private void onCookSwitchClicked(View view) {
        if ((int) cookSwitch.getTag() == 0) {
            cookSwitch.setTag(1);
            cookSwitch.setImageResource(R.mipmap.ic_timer_open);
        } else {
            cookSwitch.setTag(0);
            cookSwitch.setImageResource(R.mipmap.ic_timer_close);
        }
    }

    @Override
    public void onSuccess(Object o) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(timeTickReceiver);
    }
}
