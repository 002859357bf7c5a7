/*
 * Builds the three time-picker dialogs the timer home screen opens: alarm time, cook duration and
 * end time. Each method creates a BaseDialog from one shared layout. In its getMView callback it
 * sets the title and the picker's range and seeds the picker from the tapped TextView's "H:M"
 * text. On submit it writes the formatted picker value back into that TextView. That TextView is
 * the only link back to the activity: its new text fires the activity's watchers, and dismissing
 * the dialog re-enables it.
 */
package com.rallelin.controltimer.mvp.presenter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.DateUtils;
import com.rallelin.basecommom.view.WorkTimeChooseView;
import com.rallelin.controltimer.R;
import com.rallelin.controltimer.contract.TimerHomeView;

/**
 * HomePresenter
 * 计时器首页
 */

public class TimerHomePresenter extends BasePresenter<TimerHomeView> {
    /**
     * The activity passes itself as both the LifecycleOwner handed to BasePresenter and the view
     * stored through setView.
     */
    public TimerHomePresenter(LifecycleOwner lifecycleOwner, TimerHomeView mView) {
        super(lifecycleOwner);
        setView(mView);
    }
    /**
     * 闹钟时间
     */
    public void showAlarmDialog(TextView timeView) {
        BaseDialog baseDialog = new BaseDialog(activity, R.layout.dialog_timer_time_layout, true) {
            @Override
            protected void getMView(View mView, Dialog dialog) {
                WorkTimeChooseView workTimeView = mView.findViewById(R.id.dl_timer_work_time);
                ImageView cancelIv = mView.findViewById(R.id.dl_timer_cancel_iv);
                TextView submitBtn = mView.findViewById(R.id.btn_submit);
                TextView titleView=mView.findViewById(R.id.dl_timer_title);
                titleView.setText(activity.getString(R.string.txt_timer_set_alarm));
                // An OnDismissListener runs however the dialog closes, by cancel, submit or
                // otherwise, so the view disabled by the activity's click handler is re-enabled in
                // each case.
                dialog.setOnDismissListener(dialogInterface -> timeView.setEnabled(true));
                cancelIv.setOnClickListener(view -> dialog.dismiss());
                // Concatenation turns the CharSequence into a String.
                String value = "" + timeView.getText();
                // 23*3600 + 59*60 = 86340 s, which is 23:59, the last minute of a day.
                workTimeView.setMaxTime(23 * 60 * 60 + 59 * 60);
                workTimeView.setMinTime(0);
                // Only text holding a colon seeds the picker; otherwise it keeps its own default.
                // Example: "07:30" gives (7*60+30)*60 = 27000 s. A part that is not an integer
                // makes Integer.parseInt throw NumberFormatException.
                if (!TextUtils.isEmpty(value) && value.contains(":")) {
                    int hour=Integer.parseInt(value.split(":")[0]);
                    int minute=Integer.parseInt(value.split(":")[1]);
                    int time=(hour*60+minute)*60;
                    workTimeView.setTime(time);
                }
                submitBtn.setOnClickListener(view -> {
                    // The picker's seconds are formatted by DateUtils, and setting this text is
                    // what triggers the activity's TextWatchers.
                    String time = DateUtils.getFormatTimeStr(workTimeView.getTime());
                    timeView.setText(time);
                    dialog.dismiss();
                });
            }
        };
    }

    /**
     * 设置时间，H：M
     */
    public void showCookTimeDialog(TextView timeView) {
        BaseDialog baseDialog = new BaseDialog(activity, R.layout.dialog_timer_time_layout, true) {
            @Override
            protected void getMView(View mView, Dialog dialog) {
                WorkTimeChooseView workTimeView = mView.findViewById(R.id.dl_timer_work_time);
                ImageView cancelIv = mView.findViewById(R.id.dl_timer_cancel_iv);
                TextView submitBtn = mView.findViewById(R.id.btn_submit);
                TextView titleView=mView.findViewById(R.id.dl_timer_title);
                titleView.setText(R.string.txt_timer_set_cook_time);
                dialog.setOnDismissListener(dialogInterface -> timeView.setEnabled(true));
                cancelIv.setOnClickListener(view -> dialog.dismiss());
                String value = "" + timeView.getText();
                // The cook duration is capped at 10*3600 = 36000 s, ten hours, unlike the 23:59
                // cap of the two clock-time dialogs.
                workTimeView.setMaxTime(10 * 60 * 60);
                workTimeView.setMinTime(0);
                if (!TextUtils.isEmpty(value) && value.contains(":")) {
                    int hour=Integer.parseInt(value.split(":")[0]);
                    int minute=Integer.parseInt(value.split(":")[1]);
                    int time=(hour*60+minute)*60;
                    workTimeView.setTime(time);
                }
                submitBtn.setOnClickListener(view -> {
                    String time = DateUtils.getFormatTimeStr(workTimeView.getTime());
                    // For the cook-time view, this new text makes the activity recompute the end
                    // time.
                    timeView.setText(time);
                    dialog.dismiss();
                });
            }
        };
    }

    /**
     * 设置时间，H：M
     */
    public void showEndTimeDialog(TextView timeView) {
        BaseDialog baseDialog = new BaseDialog(activity, R.layout.dialog_timer_time_layout, true) {
            @Override
            protected void getMView(View mView, Dialog dialog) {
                WorkTimeChooseView workTimeView = mView.findViewById(R.id.dl_timer_work_time);
                ImageView cancelIv = mView.findViewById(R.id.dl_timer_cancel_iv);
                TextView submitBtn = mView.findViewById(R.id.btn_submit);
                TextView titleView=mView.findViewById(R.id.dl_timer_title);
                titleView.setText(R.string.txt_timer_set_end_time);
                dialog.setOnDismissListener(dialogInterface -> timeView.setEnabled(true));
                cancelIv.setOnClickListener(view -> dialog.dismiss());
                String value = "" + timeView.getText();
                // Same 23:59 cap as the alarm dialog, since the end time is a clock time.
                workTimeView.setMaxTime(23 * 60 * 60 + 59 * 60);
                workTimeView.setMinTime(0);
                if (!TextUtils.isEmpty(value) && value.contains(":")) {
                    int hour=Integer.parseInt(value.split(":")[0]);
                    int minute=Integer.parseInt(value.split(":")[1]);
                    int time=(hour*60+minute)*60;
                    workTimeView.setTime(time);
                }
                submitBtn.setOnClickListener(view -> {
                    String time = DateUtils.getFormatTimeStr(workTimeView.getTime());
                    // For the end-time view, this text change marks the end time as chosen, so the
                    // minute tick stops overwriting it.
                    timeView.setText(time);
                    dialog.dismiss();
                });
            }
        };
    }
}
