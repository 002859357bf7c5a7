/*
 * Binds each StoveHead to a row of the stove home list. The row shows a background chosen by
 * position, the stove number, and a running or closed status. A running stove also shows a stop
 * icon and a timer area with its remaining delay time. Tapping the timer area opens an hour/minute
 * wheel dialog, and confirming a non-zero time sends an MQTT command with the stove serial and the
 * delay in seconds.
 */
package com.rallelin.stove.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelin.basecommom.entity.StoveHead;
import com.rallelin.basecommom.mqtt.CmdDataType;
import com.rallelin.basecommom.mqtt.MqttCmdId;
import com.rallelin.basecommom.mqtt.MqttData;
import com.rallelin.basecommom.toast.ToastUtils;
import com.rallelin.basecommom.utils.DateUtils;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.basecommom.view.TimeWheelDialog;
import com.rallelin.stove.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class StoveHomeAdapter extends BaseQuickAdapter<StoveHead, BaseViewHolder> {

    /**
     * Indexed directly by adapter position in convert, one drawable per row for the first five
     * rows only.
     */
    int[] stoveBackgrounds = {
            R.drawable.ic_stove_bg2,
            R.drawable.ic_stove_bg,
            R.drawable.ic_stove_bg3,
            R.drawable.ic_stove_bg4,
            R.drawable.ic_stove_bg5
    };

    /**
     * Hands the row layout to the base adapter, which inflates it for each item and calls convert
     * to fill it.
     */
    public StoveHomeAdapter(@Nullable List<StoveHead> data) {
        super(R.layout.item_stove_home_layout,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable StoveHead item) {
        ImageView img = helper.getView(R.id.item_stove_img);
        TextView name = helper.getView(R.id.item_stove_name);
        TextView status = helper.getView(R.id.item_stove_status);
        ImageView stop = helper.getView(R.id.item_stove_stop);
        RelativeLayout rl = helper.getView(R.id.item_stove_timer_rl);
        TextView timer_time = helper.getView(R.id.item_stove_timer_time);

        // Row 0 gets ic_stove_bg2, row 1 gets ic_stove_bg, and so on in array order.
        img.setImageResource(stoveBackgrounds[helper.getAdapterPosition()]);

        name.setText(getContext().getString(R.string.txt_stove_num,item.getStove_sn()));

        // A start value above zero counts as running and is also printed in the status text. For
        // example, start 3 fills txt_stove_runing with 3.
        if(item.getStart()>0){
            stop.setVisibility(View.VISIBLE);
            rl.setVisibility(View.VISIBLE);
            status.setText(getContext().getString(R.string.txt_stove_runing,item.getStart()));
            status.setTextColor(getContext().getResources().getColor(R.color.cl_theme));

           // Clearing the text when there is no delay stops a recycled row view from showing an
           // earlier row's timer.
           if(item.getDelay_time()>0){
               timer_time.setText(DateUtils.getTimeMSString(item.getDelay_time()));
           }else{
               timer_time.setText("");
           }
        }else{
            stop.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
            status.setText(getContext().getString(R.string.txt_stove_close));
            status.setTextColor(getContext().getResources().getColor(R.color.cl_999));
        }

        // Set on every bind so the listener captures this row's item, replacing any listener left
        // from a recycled view.
        rl.setOnClickListener(v -> onTimerClick(item,v));
    }

    private void onTimerClick(StoveHead item, View v) {
        showTimerDialog(item);
    }

    /**
     * Shows hour and minute wheels only, since the second wheel is hidden, and routes confirm to
     * onTimerConfirm with the same item.
     */
    public void showTimerDialog(StoveHead item) {
        TimeWheelDialog timeWheelDialog = new TimeWheelDialog(getContext());
        timeWheelDialog.setTitleText(getContext().getString(R.string.txt_stove_timing_shutdown));
        timeWheelDialog.setLineSpacing(1.8f);
        timeWheelDialog.hideSecondWheel();
        timeWheelDialog.setCenterTextColor(getContext().getResources().getColor(R.color.cl_theme));
        timeWheelDialog.setClickConfirmListener(v -> onTimerConfirm(timeWheelDialog,item,v));

        timeWheelDialog.show();
    }

    /**
     * A zero selection shows a toast and returns with the dialog left open. Otherwise both values
     * go in one sendCmd call: the stove serial and the selected total seconds. hourMinute is used
     * only in the log line.
     */
    private void onTimerConfirm(TimeWheelDialog timeWheelDialog, StoveHead item, View v) {
        int timeSeconds = timeWheelDialog.getTimeSeconds();
        if(timeSeconds==0){
            ToastUtils.showShort(getContext().getString(R.string.txt_please_select_time));
            return;
        }
        String hourMinute = timeWheelDialog.getHourMinute();
        MqttCmdUtils.sendCmd(
                new MqttData(MqttCmdId.stove_sn_id, CmdDataType.Int,item.getStove_sn()),
                new MqttData(MqttCmdId.delay_time_id, CmdDataType.Int,timeSeconds));
        L.e("tag","----------------------->"+timeSeconds+"--------timeStr---->"+hourMinute);

    }
}
