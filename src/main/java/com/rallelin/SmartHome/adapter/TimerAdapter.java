/*
 * Binds TimerData items to timer_list_item rows. A running timer shows the time left until its
 * end_time, and an idle one shows its stored time, both split into an hours-minutes part and a
 * seconds part. The title comes from formatTimeText, which keeps only the non-zero parts of an
 * "HH:MM:SS" string. editMode swaps the status icons for a text label, and the countdown changes
 * only when a row is rebound.
 */
package com.rallelin.SmartHome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelin.SmartHome.R;
import com.rallelin.basecommom.entity.TimerData;
import com.rallelin.basecommom.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TimerAdapter extends BaseQuickAdapter<TimerData, BaseViewHolder> {

    /**
     * setEditMode only stores the flag; visible rows change only when they are bound again.
     */
    private boolean editMode = false;

    public TimerAdapter(@Nullable List<TimerData> data) {
        super(R.layout.timer_list_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, @Nullable TimerData item) {
        TextView timerTitle = holder.getView(R.id.timer_list_item_title);
        TextView timerHourMinute = holder.getView(R.id.timer_list_item_time_hm);
        TextView timerSecond = holder.getView(R.id.timer_list_item_time_second);
        ImageView timerImgCircle = holder.getView(R.id.timer_list_item_status);
        ImageView timerImgStatus = holder.getView(R.id.timer_list_item_status_img);
        TextView timerTxStatus = holder.getView(R.id.timer_list_item_status_tx);
        View view = holder.getView(R.id.evenly_space);

        // The selected state on the icon and texts lets their selectors style running timers
        // differently from idle ones.
        if (item.getIsRun()) {

            timerImgStatus.setSelected(true);
            timerTitle.setSelected(true);
            timerHourMinute.setSelected(true);
            timerSecond.setSelected(true);

            // remaining seconds until the timer ends
            long timer = System.currentTimeMillis() / 1000;
            // Both values are in seconds, since the clock is divided by 1000. With end_time 1000
            // and now 940, leftTime is 60; a timer past its end gives a negative value.
            int leftTime = (int) (item.getEnd_time() - timer);

            timerHourMinute.setText(DateUtils.getTimeHMString(leftTime));
            timerSecond.setText(DateUtils.getSecondPart(leftTime));

        } else {
            timerImgStatus.setSelected(false);
            timerTitle.setSelected(false);
            timerHourMinute.setSelected(false);
            timerSecond.setSelected(false);

            // Idle timers pass their stored time to the same two helpers.
            timerHourMinute.setText(DateUtils.getTimeHMString(item.getTime()));
            timerSecond.setText(DateUtils.getSecondPart(item.getTime()));
        }
        timerTitle.setText(formatTimeText(item.getTimeStr()));

        // The spacer shows on even adapter positions 0, 2, 4 and so on, and is hidden on odd ones.
        if (holder.getAdapterPosition() % 2 == 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        // In edit mode the circle and status icon are hidden and the status text is shown; outside
        // edit mode it is the reverse.
        if (editMode) {
            timerImgCircle.setVisibility(View.GONE);
            timerImgStatus.setVisibility(View.GONE);
            timerTxStatus.setVisibility(View.VISIBLE);
        } else {
            timerImgCircle.setVisibility(View.VISIBLE);
            timerImgStatus.setVisibility(View.VISIBLE);
            timerTxStatus.setVisibility(View.GONE);
        }

    }

    //"05" --> "5"
    public String stripLeadingZero(String str) {
        // Integer.parseInt drops leading zeros, so "00" gives "0". A non-numeric part throws
        // NumberFormatException.
        return String.valueOf(Integer.parseInt(str));
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    //时间仅显示有数字部分
    public String formatTimeText(String str) {
        // Needs three ":"-separated parts, or indexing throws ArrayIndexOutOfBoundsException. Only
        // the exact text "00" counts as zero, so "0" is treated as a non-zero part. "00:00:00"
        // falls into the first case and gives timer_data_4 with "0".
        String msg = "";
        String[] arr = str.split(":");
        // With zero hours, one of three formats is chosen: seconds only, minutes only, or minutes
        // and seconds.
        if (arr[0].equals("00")) {
            if (arr[1].equals("00")) {
                //00:00:03
                msg = String.format(getContext().getString(R.string.timer_data_4), stripLeadingZero(arr[2]));
            } else if (arr[2].equals("00")) {
                //00:01:00
                msg = String.format(getContext().getString(R.string.timer_data_2), stripLeadingZero(arr[1]));
            } else {
                //00:01:22
                msg = String.format(getContext().getString(R.string.timer_data_3), stripLeadingZero(arr[1]), stripLeadingZero(arr[2]));
            }

        } else {
            // With non-zero hours, one of four formats is chosen from which of minutes and seconds
            // are "00". For example, "02:00:30" uses timer_data_5 with "2" and "30".
            if (arr[1].equals("00") && arr[2].equals("00")) {
                //01:00:00
                msg = String.format(getContext().getString(R.string.timer_data_1), stripLeadingZero(arr[0]));
            } else if (!arr[1].equals("00") && arr[2].equals("00")) {
                //01:01:00
                msg = String.format(getContext().getString(R.string.timer_data_0), stripLeadingZero(arr[0]), stripLeadingZero(arr[1]));
            } else if (arr[1].equals("00") && !arr[2].equals("00")) {
                //01:00:55
                msg = String.format(getContext().getString(R.string.timer_data_5), stripLeadingZero(arr[0]), stripLeadingZero(arr[2]));
            } else {
                //01:01:55
                msg = String.format(getContext().getString(R.string.timer_data_), stripLeadingZero(arr[0]), stripLeadingZero(arr[1]), stripLeadingZero(arr[2]));
            }
        }
        return msg;
    }
}
