/*
 * Provides the dialogs for a timed oven run, sending MQTT commands for cook time and start or
 * stop, or closing the activity. showWorkTimePicker limits the wheel to between one minute and ten
 * hours and starts from the text view's Integer tag. It sends the cook time and start=true only
 * when the picked value differs from that tag. The custom cancel dialog either finishes the
 * activity without sending anything or calls view.onStart and sends start=false. The AlertDialog
 * variant finishes the activity from both buttons and sends nothing.
 */
package com.rallelin.ovenmain.mvp.persenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class OvenTimerWorkPresenter extends BasePresenter<UiCallback> {
    public OvenTimerWorkPresenter(LifecycleOwner lifOwner, UiCallback view) {
        super(lifOwner);
        setView(view);
    }

    public void showWorkTimePicker(final TextView time_tv, final RelativeLayout v) {
        new BaseDialog(this.activity, R.layout.dialog_param_choose_time_layout, true) {
            @Override
            protected void getMView(View mView, Dialog dialog) {
                TextView title_tv = mView.findViewById(R.id.dl_title_tv);
                ImageView dl_close = mView.findViewById(R.id.dl_close);
                TextView dl_confirm = mView.findViewById(R.id.dl_confirm);
                WorkTimeChooseView dl_loopview = mView.findViewById(R.id.dl_loopview);
                title_tv.setText(R.string.txt_oven_working_time);
                // The tag must hold an Integer with the current cook time in seconds; the cast
                // throws on any other tag.
                int timeTag = (int) time_tv.getTag();
                // The range is 60 to 36000 seconds, from one minute to ten hours.
                dl_loopview.setMaxTime(36000);//最大值 10h
                dl_loopview.setMinTime(60);//最小值 1min
                dl_loopview.setTime(timeTag);
                // The layout that opened the picker is re-enabled whenever the dialog closes.
                dialog.setOnDismissListener(dialog1 -> v.setEnabled(true));
                dl_close.setOnClickListener(v1 -> dialog.dismiss());
                dl_confirm.setOnClickListener(v1 -> {
                    int progTime = dl_loopview.getTime();
                    // Confirming an unchanged value, for example tag 1800 and wheel 1800, sends
                    // nothing, not even start, and only closes the dialog.
                    if (timeTag != progTime) {
                        // The cook time is sent first, then start=true, both in one call.
                        MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.cook_time_id, CmdDataType.Int, progTime),
                                new MqttData(MqttCmdId.start_id, CmdDataType.Bool, true));
                    }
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
