/*
 * Presents the reservation screen's dialogs: an end-or-minimize prompt and a picker for the
 * reserved time, which is sent to the oven over MQTT only when it changes. The prompt and its
 * AlertDialog variant follow the same pattern as the preheat screen. The SettingsView receives
 * onStart when the user chooses to end the work.
 */
package com.rallelin.ovenmain.mvp.persenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import com.rallelin.basecommom.mqtt.CmdDataType;
import com.rallelin.basecommom.mqtt.MqttCmdId;
import com.rallelin.basecommom.mqtt.MqttData;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.basecommom.view.WorkTimeChooseView;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.contract.SettingsView;

public class ReservationPresenter extends BasePresenter<SettingsView> {
    public ReservationPresenter(LifecycleOwner lifecycleOwner, SettingsView view) {
        super(lifecycleOwner);
        setView(view);
    }

    /**
     * End notifies the view and sends start_id as false before dismissing; minimize only finishes
     * the activity.
     */
    public void showCancelWorkDialog() {
        new BaseDialog(activity, R.layout.base_dialog_tips_layout, false) {
            @Override
            protected void getMView(View mView, Dialog mDialog) {
                TextView dlContent = mView.findViewById(R.id.dl_content);
                TextView cancel = mView.findViewById(R.id.dl_cancel);
                TextView confirm = mView.findViewById(R.id.db_confirm);
                dlContent.setText(R.string.txt_is_cancel_work);
                confirm.setText(R.string.txt_oven_over);
                cancel.setText(R.string.txt_oven_minimize);
                cancel.setOnClickListener(v -> {
                    ReservationPresenter.this.activity.finish();
                    mDialog.dismiss();
                });
                confirm.setOnClickListener(v -> {
                    ReservationPresenter.this.view.onStart();
                    MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.start_id, CmdDataType.Bool, false));
                    mDialog.dismiss();
                });
            }
        };
    }

    /**
     * mTvTime's tag must hold an Integer, which is used directly as the picker's starting time;
     * tv_time is the control that is re-enabled once the dialog closes.
     */
    public void showTimeChooser(TextView mTvTime, View tv_time) {
        new BaseDialog(activity, R.layout.dialog_param_choose_time_layout, true) {
            @Override
            protected void getMView(View mView, Dialog mDialog) {
                final ImageView dl_close = mView.findViewById(R.id.dl_close);
                final TextView dl_confirm = mView.findViewById(R.id.dl_confirm);
                WorkTimeChooseView timeChooseView = mView.findViewById(R.id.dl_loopview);
                int mCurrentTime = (int) mTvTime.getTag();
                // Bounds: at most (23*60+59)*60 = 86340 and at least 1.
                timeChooseView.setMaxTime((23 * 60 + 59) * 60);
                timeChooseView.setMinTime(1);
                timeChooseView.setTime(mCurrentTime);

                mDialog.setOnDismissListener(dialog -> tv_time.setEnabled(true));
                dl_close.setOnClickListener(v -> mDialog.dismiss());
                // Nothing is written back to mTvTime here; confirming only sends order_time_id,
                // and only when the time differs.
                dl_confirm.setOnClickListener(v -> {
                    int time = timeChooseView.getTime();
                    if (mCurrentTime != time) {//时间有改变就发送
                        MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.order_time_id, CmdDataType.Int, time));
                    }
                    mDialog.dismiss();
                });
            }
        };
    }

    /**
     * Both buttons finish the activity without sending a command or touching the view.
     */
    public void showCancelWorkAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.txt_dl_hint
        ).setMessage(R.string.txt_is_cancel_work)
                .setPositiveButton(R.string.txt_oven_over, this::onConfirmExit)
                .setNegativeButton(R.string.txt_oven_minimize, this::onMinimizeExit);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void onMinimizeExit(DialogInterface dialogInterface, int i) {
        activity.finish();
        dialogInterface.dismiss();
    }

    private void onConfirmExit(DialogInterface dialogInterface, int i) {
        activity.finish();
        dialogInterface.dismiss();
    }
}
