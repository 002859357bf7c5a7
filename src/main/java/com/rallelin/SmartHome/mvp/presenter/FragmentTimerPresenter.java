/*
 * Manages a local list of countdown timers through time-wheel dialogs, with no network calls. Add,
 * edit and delete change TimerData rows through the DatabaseManager, then call
 * view.onSuccess(null) as the signal to refresh the list. setDbHelper must be called before any
 * confirm or delete runs, because those paths use dbHelper directly.
 */
package com.rallelin.SmartHome.mvp.presenter;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.callback.DeviceListView;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.TimerData;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.ResUtils;
import com.rallelin.basecommom.view.TimeWheelDialog;

public class FragmentTimerPresenter extends BasePresenter<DeviceListView> {
    /**
     * This stays null until setDbHelper is called; the constructor does not set it.
     */
    DatabaseManager dbHelper;

    public FragmentTimerPresenter(LifecycleOwner lifecycleOwner, DeviceListView view) {
        super(lifecycleOwner);
        this.setView(view);
    }

    public void setDbHelper(DatabaseManager dh) {
        this.dbHelper = dh;
    }

    /**
     * 时间设置
     */
    public void showTimePicker() {
        // A new dialog is built on each call; its confirm button saves a new timer through
        // onTimeSetConfirm.
        TimeWheelDialog pvTime = new TimeWheelDialog(activity);
        //设置间距
        pvTime.setLineSpacing(1.8f);
        //设置中间文字的颜色
        pvTime.setCenterTextColor(ResUtils.getColorRes(R.color.timer_wheel_center_text));
        pvTime.setClickConfirmListener((v) -> {
            onTimeSetConfirm(pvTime, v);
        });
        pvTime.show();
    }

    /**
     * 删除设置时间弹窗
     */
    public void showDeleteConfirm(TimerData timerData) {
        new BaseDialog(activity, R.layout.dialog_common_tips, false) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                TextView tvTitle = view.findViewById(R.id.dl_content);
                TextView btnCancel = view.findViewById(R.id.dl_cancel);
                TextView btnConfirm = view.findViewById(R.id.db_confirm);
                tvTitle.setText(R.string.delete_timer_confirm);
                btnCancel.setOnClickListener((v) -> {
                    dialog.dismiss();
                });
                btnConfirm.setOnClickListener((v) -> {
                    confirmDelete(timerData, dialog, v);
                });
            }
        };
    }

    /**
     * 编辑时间弹窗
     */
    public void showTimeEditor(TimerData data) {
        TimeWheelDialog pvTime = new TimeWheelDialog(activity);
        // The stored string must have three colon-separated parts. For example, "01:30:05" gives
        // hour 1, minute 30 and second 5. Fewer parts throw ArrayIndexOutOfBoundsException, and a
        // non-numeric part throws NumberFormatException.
        String[] mTime = data.getTimeStr().split(":");
        pvTime.setTitleText(activity.getString(R.string.edit_timer));
        pvTime.setDeleteVisibility(View.VISIBLE);
        //设置间距
        pvTime.setLineSpacing(1.8f);
        //设置中间文字的颜色
        pvTime.setCenterTextColor(ResUtils.getColorRes(R.color.timer_wheel_center_text));
        pvTime.setHour(Integer.parseInt(mTime[0]));
        pvTime.setMinute(Integer.parseInt(mTime[1]));
        pvTime.setSecond(Integer.parseInt(mTime[2]));
        pvTime.setClickConfirmListener((v) -> {
            onTimeEditConfirm(pvTime, data, v);
        });
        // The delete button opens the confirmation dialog; the shown code does not close the
        // editor at that point.
        pvTime.setClickDelListener((v) -> {
            onTimerDeleteClick(data, v);
        });
        pvTime.show();
    }

    /**
     * 确认时间编辑
     *
     * @param pvTime
     * @param data
     * @param v
     */
    private void onTimeEditConfirm(TimeWheelDialog pvTime, TimerData data, View v) {
        int time = pvTime.getTimeSeconds();
        // A zero duration is refused with a message and nothing is saved.
        if (time == 0) {
            //跳出，提示
            view.onFailure(activity.getString(R.string.timer_time_zero));
            return;
        }
        String timeStr = pvTime.getHourMinuteSecond();
        //如果时间没变，则不进行任何操作
        if (timeStr.equals(data.getTimeStr())) {
            return;
        }
        //更新数据
        data.setIsRun(false);
        data.setHas_time(0);
        data.setTime(time);
        data.setTimeStr(timeStr);
        dbHelper.insertTimerData(data);
        //数据发生更改，刷新界面
        view.onSuccess(null);
    }

    /**
     * 确认时间设置
     *
     * @param pvTime
     * @param v
     */
    private void onTimeSetConfirm(TimeWheelDialog pvTime, View v) {
        int time = pvTime.getTimeSeconds();
        if (time == 0) {
            //跳出，提示
            view.onFailure(activity.getString(R.string.timer_time_zero));
            return;
        }
        String timeStr = pvTime.getHourMinuteSecond();
        // A new row gets only the duration in seconds and its formatted string; every other field
        // keeps the TimerData defaults.
        TimerData data = new TimerData();
        data.setTime(time);
        data.setTimeStr(timeStr);
        dbHelper.insertTimerData(data);
        //数据发生更改，刷新界面
        view.onSuccess(null);
    }

    /**
     * 确定删除
     *  @param timerData
     * @param dialog
     * @param v
     */
    private void confirmDelete(TimerData timerData, Dialog dialog, View v) {
         // The row is removed by id, the list refreshes, and only then does the dialog close.
         dbHelper.deleteTimerData(timerData.getId());
        //界面刷新
        view.onSuccess(null);
        dialog.dismiss();
    }

    /**
     * 点击删除弹窗的按钮
     *
     * @param data
     * @param v
     */
    private void onTimerDeleteClick(TimerData data, View v) {
        showDeleteConfirm(data);
    }
 
}
