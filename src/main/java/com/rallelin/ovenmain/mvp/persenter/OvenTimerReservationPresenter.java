/*
 * Provides the dialogs for an oven run scheduled by end time, turning user choices into MQTT
 * commands or closing the activity. showEndTimePicker seeds a time wheel from the text view's
 * Integer tag. On confirm it sends the end time and a start command together in one sendCmd call.
 * There are two cancel-work variants. The custom tips dialog either finishes the activity without
 * sending anything or calls view.onStart and sends start=false. The AlertDialog variant finishes
 * the activity from both of its buttons and sends nothing.
 */
package com.rallelin.ovenmain.mvp.persenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import com.rallelin.basecommom.view2.UiCallback;
import com.rallelin.basecommom.mqtt.CmdDataType;
import com.rallelin.basecommom.mqtt.MqttCmdId;
import com.rallelin.basecommom.mqtt.MqttData;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.basecommom.view.WorkTimeChooseView;
import com.rallelin.ovenmain.R;

public class OvenTimerReservationPresenter extends BasePresenter<UiCallback> {

    public OvenTimerReservationPresenter(LifecycleOwner lifOwner, UiCallback view) {
        super(lifOwner);
        setView(view);
    }

    //启动结束时间
    public void showEndTimePicker(final TextView time_tv, final View v) {
        new BaseDialog(this.activity, R.layout.dialog_param_choose_time_layout, true) {
            @Override
            protected void getMView(View mView, Dialog dialog) {
                ImageView dl_close = mView.findViewById(R.id.dl_close);
                TextView title_tv = mView.findViewById(R.id.dl_title_tv);
                TextView dl_confirm = mView.findViewById(R.id.dl_confirm);
                WorkTimeChooseView dl_loopview = mView.findViewById(R.id.dl_loopview);
                title_tv.setText(R.string.txt_end_time);
                // The tag must hold an Integer with the current end time in seconds; the cast
                // throws on any other tag.
                int timeTag = (int) time_tv.getTag();
                // The picker allows 0 to 86340 seconds, so 23:59 is the latest selectable minute.
                dl_loopview.setMaxTime(86400 - 60);//比最大值小1min
                dl_loopview.setMinTime(0);
                dl_loopview.setTime(timeTag);
                // The view that opened the picker is re-enabled whenever the dialog closes.
                dialog.setOnDismissListener(dialog1 -> v.setEnabled(true));
                dl_close.setOnClickListener(v1 -> dialog.dismiss());
                dl_confirm.setOnClickListener(v1 -> {
                    int time = dl_loopview.getTime();
                    // A picked 00:00 is sent as 86400, the end of the day, which the picker itself
                    // can't produce; for example 0 becomes 86400 while 60 stays 60.
                    if (time == 0) time = 86400;
                    // The end time is sent first, then start=true, both in one call, so confirming
                    // also starts the run even when the time didn't change.
                    MqttCmdUtils.sendCmd(
                            new MqttData(MqttCmdId.end_time_id, CmdDataType.Int, time),
                            new MqttData(MqttCmdId.start_id, CmdDataType.Bool, true));
                    dialog.dismiss();
                });
            }
        };
    }

    public void showCancelWorkDialog() {
        new BaseDialog(activity, R.layout.base_dialog_tips_layout, false) {
            @Override
            protected void getMView(View mView, Dialog dialog) {
                TextView dl_content = mView.findViewById(R.id.dl_content);
                TextView dl_cancel = mView.findViewById(R.id.dl_cancel);
                TextView db_confirm = mView.findViewById(R.id.db_confirm);
                dl_content.setText(R.string.txt_is_cancel_work);
                db_confirm.setText(R.string.txt_oven_over);
                dl_cancel.setText(R.string.txt_oven_minimize);
                // The buttons are relabelled so that cancel means minimize and confirm means stop
                // the run.
                dl_cancel.setOnClickListener(v -> onMinimizeClicked(dialog, v));
                db_confirm.setOnClickListener(v -> onStopWorkClicked(dialog, v));
            }
        };
    }

    private void onMinimizeClicked(Dialog dialog, View v) {
        // Minimizing closes the screen without any command, so the oven keeps running.
        activity.finish();
        dialog.dismiss();
    }

    private void onStopWorkClicked(Dialog dialog, View v) {
        // onStart is called before the stop command is sent; nothing in this class calls
        // onComplete afterwards.
        view.onStart();
        MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.start_id, CmdDataType.Bool, false));
        dialog.dismiss();
    }

    /**
     * cancel Work Dialog
     */
    public void showCancelWorkAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(R.string.txt_dl_hint);
        alertDialog.setMessage(R.string.txt_is_cancel_work);
        // Both buttons of this alert finish the activity and send no command, unlike the
        // tips-dialog variant.
        alertDialog.setPositiveButton(R.string.txt_oven_over, (dialog, which) -> onConfirmExit(dialog, which));
        alertDialog.setNegativeButton(R.string.txt_oven_minimize, (dialog, which) -> onCancelExit(dialog, which));
        alertDialog.create().show();
    }

    private void onConfirmExit(DialogInterface dialog, int which) {
        activity.finish();
        dialog.dismiss();
    }

    private void onCancelExit(DialogInterface dialog, int which) {
        activity.finish();
        dialog.dismiss();
    }
}
