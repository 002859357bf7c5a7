/*
 * Lets the user adjust a recipe's temperature, bake duration, preheat flag and completion time
 * before starting, working on the OvenParamData from the data extra. While endTimeFollowsClock is
 * true, the end-time label is now plus the duration, refreshed each minute by a TIME_TICK
 * receiver; setVisible switches this. On submit the values go back into paramData.
 * computeReservationTimes then picks the next screen: a wait before baking opens
 * ReservationActivity, otherwise the preheat switch chooses PreHeatActivity or HeatActivity.
 */
package com.rallelin.ovenmain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.utils.DateUtils;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.entity.OvenParamData;
import com.rallelin.ovenmain.contract.VisibilityView;
import com.rallelin.ovenmain.mvp.persenter.ParamSetPresenter;

import java.util.Calendar;

@Route(path = "/oven/activity/ParamSetActivity")
public class ParamSetActivity extends BaseActivity<ParamSetPresenter> implements VisibilityView {

    /**
     * Parceled from the intent. bindData reads it and submitParams writes into it, so a reset
     * after a submit restores the submitted values.
     */
    OvenParamData paramData;

    private TextView rightButton;
    private TextView nameText;
    private TextView tempText;
    private TextView startTimeText;
    private TextView endTimeText;
    private Switch reheatSwitch;
    private TextView submitButton;

    private void onRightButtonClicked(View view) {
        bindData();
    }

    private void onTempClicked(View view) {
        // A disabled view delivers no clicks, so the dialog can't be requested again until the
        // view is enabled.
        tempText.setEnabled(false);
        presenter.showTempDialog(paramData, tempText);
    }

    private void onReheatClicked(View view) {
        // The tag holds the plain temperature number; below 110 the switch is forced off again
        // after the click.
        String temp = tempText.getTag() + "";
        if (!TextUtils.isEmpty(temp)) {
            int tp = Integer.parseInt(temp);
            if (tp < 110) {
                reheatSwitch.setChecked(false);
            }
        }
    }

    private void onStartTimeClicked(View view) {
        startTimeText.setEnabled(false);
        presenter.showTimeRangeDialog(paramData, startTimeText);
    }

    private void onEndTimeClicked(View view) {
        endTimeText.setEnabled(false);
        presenter.showTimeDialog(endTimeText);
    }

    private void onSubmitClicked(View view) {
        submitParams();
    }

    @Override
    protected void initEvents() {
        setTitle(R.string.txt_param_set_title);
        setStatusBarStyle();
        registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        paramData = getIntent().getParcelableExtra("data");
        rightButton.setText(getString(R.string.txt_reset));
        bindData();
    }

    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.base_title_tv);
        rightButton = findViewById(R.id.base_right_tv);
        nameText = findViewById(R.id.param_set_name);
        tempText = findViewById(R.id.param_set_temp);
        startTimeText = findViewById(R.id.param_set_stime);
        endTimeText = findViewById(R.id.param_set_etime);
        reheatSwitch = findViewById(R.id.param_set_reheat);
        submitButton = findViewById(R.id.btn_submit);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paramset;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(timeTickReceiver);
    }

    /**
     * True while the end time is derived from the clock; the tick receiver only updates it in that
     * case.
     */
    boolean endTimeFollowsClock = true;

    @Override
    public void setVisible(boolean flag) {
        // Turning it on also refreshes the end time at once instead of waiting for the next tick.
        endTimeFollowsClock = flag;
        if (flag) {
            updateEndTime();
        }
    }

    public void submitParams() {
        // Temperature is read from the tag rather than the label, which carries a ℃ suffix.
        String temp = tempText.getTag().toString();
        String startTime = startTimeText.getText().toString();
        String endTime = endTimeText.getText().toString();
        int[] te = computeReservationTimes(startTime, endTime);
        int preTime = te[0];
        int startTime1 = te[1];
        Log.e("tag", DateUtils.getFormatTimeStr(preTime) + "-----------------------------预约时间->" + preTime + "------------4444->" + DateUtils.getFormatTimeStr(startTime1));
        paramData.setS_temp(temp);
        paramData.setS_time(startTime);
        paramData.setEnd_time(endTime);
        paramData.setIs_preheat(reheatSwitch.isChecked() ? "Y" : "N");
        Intent intent = null;
        // A positive wait means baking can't simply start now, so the wait and the bake start
        // second go to the reservation screen.
        if (preTime > 0) {
            // reservation
            intent = new Intent(activity, ReservationActivity.class);
            intent.putExtra("preTime", preTime);
            intent.putExtra("startTime", startTime1);
        } else {
            if (reheatSwitch.isChecked()) {
                // pre heat
                intent = new Intent(activity, PreHeatActivity.class);
            } else {
                // direct heat
                intent = new Intent(activity, HeatActivity.class);
            }
        }
        intent.putExtra("data", paramData);
        startActivity(intent);
    }

    /**
     * Fills every field from paramData and sets the listeners; called on start and by the reset
     * button, which discards unsaved edits. The end-time label is recomputed, not read from
     * paramData.
     */
    public void bindData() {
        rightButton.setOnClickListener(view -> onRightButtonClicked(view));
        nameText.setText(paramData.getName());
        tempText.setText(paramData.getS_temp() + "℃");
        tempText.setTag(paramData.getS_temp());
        startTimeText.setText(paramData.getS_time());
        if ("Y".equals(paramData.getIs_preheat())) {
            reheatSwitch.setChecked(true);
        } else {
            reheatSwitch.setChecked(false);
        }

        tempText.setOnClickListener(view -> onTempClicked(view));
        tempText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the tag rather than the new text. Below 110 preheat is disabled and
                // unchecked; otherwise it is enabled again.
                String temp = tempText.getTag() + "";
                if (!TextUtils.isEmpty(temp)) {
                    int tp = Integer.parseInt(temp);
                    if (tp < 110) {
                        // disable pre heat switch
                        reheatSwitch.setEnabled(false);
                        if (reheatSwitch.isChecked()) {
                            reheatSwitch.setChecked(false);
                        }
                    } else {
                        // enable pre heat switch
                        reheatSwitch.setEnabled(true);
                    }
                }
            }
        });
        reheatSwitch.setOnClickListener(view -> onReheatClicked(view));
        startTimeText.setOnClickListener(view -> onStartTimeClicked(view));
        endTimeText.setOnClickListener(view -> onEndTimeClicked(view));
        submitButton.setOnClickListener(view -> onSubmitClicked(view));
        updateEndTime();
    }

    @Override
    public ParamSetPresenter createPresenter() {
        return new ParamSetPresenter(this, this);
    }

    /**
     * 计算预约时间
     *
     * @return 预约时间，开始时间  s
     */
    public int[] computeReservationTimes(String startTimeStr, String endTimeStr) {
        int[] result = new int[2];

        // An end time containing '-' returns {0, 0}, so no reservation.
        if (endTimeStr.contains("-")) {
            return result;
        }

        // A duration containing '-' is treated as one hour.
        if (startTimeStr.contains("-")) {
            startTimeStr = "01:00";
        }

        // Midnight as the end counts as the end of today rather than its start.
        if (endTimeStr.equals("00:00")) {
            endTimeStr = "24:00";
        }
        // 烤制时间秒
        int bakeTime = DateUtils.getHmStrToSecond(startTimeStr);
        //完成时间秒
        int doneTime = DateUtils.getHmStrToSecond(endTimeStr);

        Calendar calendar = Calendar.getInstance();
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        // 当前时间的秒钟
        int currTime = DateUtils.getHmStrToSecond(h + ":" + m);

        // Seconds in a full day; sums past it fall on the next day.
        int secondOfDay = DateUtils.getHmStrToSecond("24:00");
        //当前时间加烘烤时间应该等于最终完成时间
        int checkTime = currTime + bakeTime;

        // Baking now ending exactly at the end time leaves both results at 0.
        if (checkTime == doneTime) {
            // 不需要预约
        } else if (checkTime > secondOfDay) {
            // 当前时间加烘烤时间超过第二天
            int t = checkTime - secondOfDay;
            // The bake would end t seconds after next midnight. E.g. now 23:00 and duration 02:00
            // give t = 3600; an end of 03:00 waits 10800 - 3600 = 7200 s and starts baking at
            // 10800 - 7200 = 3600. An end before t leaves both at 0.
            if (t <= doneTime) {
                int preTime = doneTime - t;
                int bakeStartTime = doneTime - bakeTime;
                // A start that would fall before midnight wraps back to the previous day by adding
                // a day.
                if (bakeStartTime <= 0) {
                    // 起始时间
                    bakeStartTime = secondOfDay + doneTime - bakeTime;
                }
                result[0] = preTime;
                result[1] = bakeStartTime;
            }
        } else if (checkTime <= secondOfDay) {
            // E.g. now 10:00 (36000) and duration 01:00 give 39600. An end of 13:00 (46800) waits
            // 7200 s and starts baking at 43200 (12:00).
            if (doneTime > checkTime) {
                int preTime = doneTime - checkTime;
                int bakeStartTime = doneTime - bakeTime;
                result[0] = preTime;
                result[1] = bakeStartTime;
            } else {
                // An end not after today's finish is taken as tomorrow. E.g. now 20:00 and
                // duration 01:00 give 75600; an end of 07:00 gives finalTime 111600, a wait of
                // 36000 s and a start of 21600 (06:00).
                int finalTime = secondOfDay + doneTime;
                int bakeStartTime = doneTime - bakeTime;
                if (bakeStartTime <= 0) {
                    // 起始时间
                    bakeStartTime = secondOfDay + doneTime - bakeTime;
                }
                int preTime = finalTime - checkTime;
                result[0] = preTime;
                result[1] = bakeStartTime;
            }
        }
        return result;
    }

    /**
     * Registered in initEvents and unregistered in onDestroy.
     */
    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The end time is now plus the cook duration, so it is updated every minute until an
            // end time is chosen; choosing a working time makes it follow the clock again.
            if (endTimeFollowsClock) {
                updateEndTime();
            }
        }
    };

    public void updateEndTime() {
        String startTime = startTimeText.getText().toString();
        String[] ss = startTime.split(":");
        // Duration HH:MM in minutes; 01:30 gives 90.
        int last = Integer.parseInt(ss[0]) * 60 + Integer.parseInt(ss[1]);
        Calendar calendar = Calendar.getInstance();
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        // Calendar is lenient by default, so minutes past 59 roll into later hours or the next
        // day: 22:50 plus 90 gives 00:20. Only hour and minute are kept.
        calendar.set(Calendar.MINUTE, m + last);
        h = calendar.get(Calendar.HOUR_OF_DAY);
        m = calendar.get(Calendar.MINUTE);
        endTimeText.setText(DateUtils.getFormatTimeStr((h * 60 + m) * 60));
    }
}
