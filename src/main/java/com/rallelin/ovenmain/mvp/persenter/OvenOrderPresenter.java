/*
 * Presenter for the oven's order and work screens. It shows confirmation dialogs that stop work
 * over MQTT or just close the activity, and time pickers for the start and order times.
 * computeOrderDelaySeconds converts a chosen clock time into the number of seconds until that time
 * next comes round. The order picker sends this value with the order_time_id command, while the
 * start picker only updates the shown value and calls the view.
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

import com.rallelin.basecommom.entity.ParamData;
import com.rallelin.basecommom.mqtt.CmdDataType;
import com.rallelin.basecommom.mqtt.MqttCmdId;
import com.rallelin.basecommom.mqtt.MqttData;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.DateUtils;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.basecommom.view.WorkTimeChooseView;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.contract.ErrorView;

import java.util.Calendar;

public class OvenOrderPresenter extends BasePresenter<ErrorView> {
    public OvenOrderPresenter(LifecycleOwner lifecycleOwner, ErrorView view) {
        super(lifecycleOwner);
        setView(view);
    }

    /**
     * Tries today's date at the chosen hour and minute first. If that moment is still ahead, the
     * difference is returned. Otherwise it returns the seconds left in today plus the target's
     * seconds into tomorrow.
     */
    public int computeOrderDelaySeconds(int timeCode) {
        Calendar calendar = Calendar.getInstance();
        // This is the current time in whole seconds since the epoch.
        long currentTime = calendar.getTime().getTime() / 1000;
        int order_h = DateUtils.getHourPart(timeCode);
        int order_m = DateUtils.getMinutePart(timeCode);
        // Only the hour and minute are replaced, so the date and the current seconds stay from
        // now.
        calendar.set(Calendar.HOUR_OF_DAY, order_h);
        calendar.set(Calendar.MINUTE, order_m);
        long targetTime = calendar.getTime().getTime() / 1000;
        long diff = targetTime - currentTime;
        if (diff > 0) {
            return (int) diff;
        }

        String time = DateUtils.getTimeHMString(timeCode);
        // Midnight is treated as 24:00, the end of the current day, and is then reduced to zero
        // seconds past that end.
        if ("00:00".equals(time)) {
            time = "24:00";
        }
        int total = DateUtils.getHmStrToSecond("24:00");
        // The modulo makes both midnight forms land on zero seconds into the next day.
        int target = DateUtils.getHmStrToSecond(time) % total;

        Calendar cal = Calendar.getInstance();
        // The current time is counted in whole minutes since midnight, so this path ignores the
        // current seconds.
        int now = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
        // With 24:00 taken as 86400 seconds, a time of 22:30 now and a target of 06:15 gives 86400
        // - 81000 + 22500 = 27900 seconds, or 7h45m.
        return total - (60 * now) + target;
    }

    /**
     * 显示取消工作提示框
     */
    public void showCancelWorkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.txt_dl_hint);
        builder.setMessage(R.string.txt_is_cancel_work);
        // "Over" sends start_id = false to stop the device and shows loading first.
        builder.setPositiveButton(R.string.txt_oven_over, (dialog, which) -> {
            sendStopCmd(dialog, which);
        });

        // "Minimize" only closes the activity and sends no command.
        builder.setNegativeButton(R.string.txt_oven_minimize, (dialog, which) -> {
            finishAfterMinimize(dialog, which);
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void finishAfterMinimize(DialogInterface dialog, int which) {
        activity.finish();
        dialog.dismiss();
    }

    private void sendStopCmd(DialogInterface dialog, int which) {
        view.showLoading();
        MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.start_id, CmdDataType.Bool, false));
        dialog.dismiss();
    }

    /**
     * This dialog has the same text as showCancelWorkDialog, but both buttons only finish the
     * activity; neither sends a command.
     */
    public void showExitWorkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.txt_dl_hint);
        builder.setMessage(R.string.txt_is_cancel_work);
        builder.setPositiveButton(R.string.txt_oven_over, (dialog, which) -> {
            finishPageOk(dialog, which);
        });

        builder.setNegativeButton(R.string.txt_oven_minimize, (dialog, which) -> {
            finishPageCancel(dialog, which);
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void finishPageCancel(DialogInterface dialog, int which) {
        activity.finish();
        dialog.dismiss();
    }

    private void finishPageOk(DialogInterface dialog, int which) {
        activity.finish();
        dialog.dismiss();
    }

    /**
     * 显示开始时间
     */
    public void showStartTimePicker(ParamData paramData, TextView tvParamValue, RelativeLayout rlParamValue) {
        new BaseDialog(activity, R.layout.dialog_param_set_time_layout, true) {

            @Override
            protected void getMView(View view, Dialog dialog) {
                WorkTimeChooseView workTimeChooseView = view.findViewById(R.id.dl_loopview);
                ImageView dl_cancel_iv = view.findViewById(R.id.dl_cancel_iv);
                TextView btn_submit = view.findViewById(R.id.btn_submit);
                TextView dl_title = view.findViewById(R.id.dl_title);
                dl_title.setText(OvenOrderPresenter.this.activity.getString(R.string.txt_dl_set_start_time));
                // The row is re-enabled on every close, whether by cancel or submit.
                dialog.setOnDismissListener(dialog1 -> {
                    rlParamValue.setEnabled(true);
                });

                dl_cancel_iv.setOnClickListener(v -> dialog.dismiss());

                // The tag must hold an Integer with the current time in seconds; a missing tag
                // fails on unboxing here.
                int old_time = (int) tvParamValue.getTag();
                // The picker is limited to 1..86340 seconds, which is up to 23:59.
                workTimeChooseView.setMaxTime(86340);
                workTimeChooseView.setMinTime(1);
                workTimeChooseView.setTime(old_time);

                btn_submit.setOnClickListener(v -> {
                    int new_time = workTimeChooseView.getTime();
                    L.e("tag", new_time + "---开始时间--------------->" + DateUtils.getTimeHMString(new_time));
                    // Only a changed time updates the tag and label and calls view.showError().
                    if (old_time != new_time) {
                        tvParamValue.setTag(new_time);
                        tvParamValue.setText(DateUtils.getTimeHMString(new_time));

                        OvenOrderPresenter.this.view.showError();
                    }

                    dialog.dismiss();
                });
            }
        };
    }

    public void showOrderTimePicker(ParamData paramData, TextView tvParamValue, RelativeLayout rlParamValue) {
        new BaseDialog(activity, R.layout.dialog_param_set_time_layout, true) {

            @Override
            protected void getMView(View view, Dialog dialog) {
                WorkTimeChooseView workTimeChooseView = view.findViewById(R.id.dl_loopview);
                ImageView dl_cancel_iv = view.findViewById(R.id.dl_cancel_iv);
                TextView btn_submit = view.findViewById(R.id.btn_submit);
                TextView dl_title = view.findViewById(R.id.dl_title);
                dl_title.setText(OvenOrderPresenter.this.activity.getString(R.string.txt_dl_set_start_time));
                dialog.setOnDismissListener(dialog1 -> {
                    rlParamValue.setEnabled(true);
                });

                dl_cancel_iv.setOnClickListener(v -> dialog.dismiss());

                int old_time = (int) tvParamValue.getTag();
                workTimeChooseView.setMaxTime(86340);
                workTimeChooseView.setMinTime(1);
                workTimeChooseView.setTime(old_time);

                btn_submit.setOnClickListener(v -> {
                    int new_time = workTimeChooseView.getTime();

                    if (old_time != new_time) {
                        // The chosen clock time is turned into a delay from now before it is sent.
                        // The tag and label are not updated here.
                        new_time = computeOrderDelaySeconds(new_time);
                        MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.order_time_id, CmdDataType.Int, new_time));
                    }

                    dialog.dismiss();
                });
            }
        };
    }
}
