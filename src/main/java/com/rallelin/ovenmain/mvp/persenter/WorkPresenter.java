/*
 * Handles the dialogs shown while a cook is running: it asks whether to stop or leave, and lets
 * the user change probe temperature, cooking temperature and cooking time. Changes go to the
 * appliance as MQTT commands through MqttCmdUtils, and only when the chosen value differs from the
 * one read from the TextView's tag. None of the choosers updates the TextView itself, and each one
 * re-enables the caller's RelativeLayout when dismissed.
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
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.basecommom.utils.TempUtils;
import com.rallelin.basecommom.utils.Utils;
import com.rallelin.basecommom.view.WorkTimeChooseView;
import com.rallelin.basecommom.view.loopview.LoopView;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.contract.HistoryView;

public class WorkPresenter extends BasePresenter<HistoryView> {
    public WorkPresenter(LifecycleOwner lifecycleOwner, HistoryView v) {
        super(lifecycleOwner);
        setView(v);
    }


    //弹起dialog
    public void showCancelWorkDialog() {
        // The minimize button only closes the activity and sends nothing. The over button reports
        // onStart to the view and sends start_id as a boolean false, dismissing the dialog but not
        // the activity.
        new BaseDialog(activity, R.layout.base_dialog_tips_layout, false) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                TextView tvContent = view.findViewById(R.id.dl_content);
                TextView tvCancel = view.findViewById(R.id.dl_cancel);
                TextView tvConfirm = view.findViewById(R.id.db_confirm);
                tvContent.setText(R.string.txt_is_cancel_work);
                tvConfirm.setText(R.string.txt_oven_over);
                tvCancel.setText(R.string.txt_oven_minimize);

                tvCancel.setOnClickListener(v -> {
                    WorkPresenter.this.activity.finish();
                    dialog.dismiss();
                });
                tvConfirm.setOnClickListener(v2 -> {
                    WorkPresenter.this.view.onStart();
                    MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.start_id, CmdDataType.Bool, false));
                    dialog.dismiss();
                });
            }
        };
    }

    /**
     * AlertDialog version of the same question. Here both buttons just finish the activity, and no
     * stop command is sent.
     */
    public void showCancelWorkAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        alertDialog.setTitle(R.string.txt_dl_hint);
        alertDialog.setMessage(R.string.txt_is_cancel_work);
        alertDialog.setPositiveButton(R.string.txt_oven_over, (dialog, which) -> onFinishConfirm(dialog, which));
        alertDialog.setNegativeButton(R.string.txt_oven_minimize, (dialog, which) -> onMinimizeConfirm(dialog, which));
        alertDialog.create().show();
    }


    /**
     * isOvenSteam picks both the unit passed to Utils.getTempUnit and the range: 45 to 95 as
     * given, or both ends converted by TempUtils.ssdToHsd. step sets the wheel increment.
     */
    public void showProbeTempChooser(TextView tvTemp, boolean isOvenSteam, RelativeLayout rlView, int step) {
        new BaseDialog(activity, R.layout.dialog_param_choose_temp_layout, true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                ImageView ivClose = view.findViewById(R.id.dl_close);
                TextView tvConfirm = view.findViewById(R.id.dl_confirm);
                LoopView mDlLoopView = view.findViewById(R.id.dl_loopview);
                int tOldTemp = (int) tvTemp.getTag();
                mDlLoopView.setShowTemp(true);
                mDlLoopView.setUnit(Utils.getTempUnit(isOvenSteam));
                if (isOvenSteam) {
                    mDlLoopView.setRange(45, 95, step, tOldTemp);
                } else {
                    mDlLoopView.setRange(TempUtils.ssdToHsd(45), TempUtils.ssdToHsd(95), step, tOldTemp);
                }
                dialog.setOnDismissListener(dialog1 -> {
                    rlView.setEnabled(true);
                });
                ivClose.setOnClickListener(v -> {
                    dialog.dismiss();
                });
                tvConfirm.setOnClickListener(v -> {
                    int selTemp = Integer.parseInt(mDlLoopView.getContent());
                    // Confirming an unchanged value sends nothing. In either case this dialog
                    // updates neither the text nor the tag of tvTemp.
                    if (selTemp != tOldTemp) {
                        MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.probe_temp_id, CmdDataType.Int, selTemp));
                    }
                    dialog.dismiss();
                });
            }
        };
    }


    /**
     * Cooking-temperature counterpart of showProbeTempChooser, with limits taken from ParamData
     * for the unit that isOvenSteam selects, and cook_temp_id sent as an Int.
     */
    public void showCookTempChooser(ParamData param, TextView tvTemp, boolean isOvenSteam, RelativeLayout rlView, int step) {
        new BaseDialog(activity, R.layout.dialog_param_choose_temp_layout, true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                ImageView ivClose = view.findViewById(R.id.dl_close);
                TextView tvConfirm = view.findViewById(R.id.dl_confirm);
                LoopView mDlLoopView = view.findViewById(R.id.dl_loopview);
                int tOldTemp = (int) tvTemp.getTag();
                mDlLoopView.setShowTemp(true);
                mDlLoopView.setUnit(Utils.getTempUnit(isOvenSteam));
                if (isOvenSteam) {
                    mDlLoopView.setRange(param.getMinTemp(), param.getMaxTemp(), step, tOldTemp);
                } else {
                    mDlLoopView.setRange(param.getMinTempF(), param.getMaxTempF(), step, tOldTemp);
                }
                dialog.setOnDismissListener(dialog1 -> {
                    rlView.setEnabled(true);
                });
                ivClose.setOnClickListener(v -> {
                    dialog.dismiss();
                });
                tvConfirm.setOnClickListener(v -> {
                    int selTemp = Integer.parseInt(mDlLoopView.getContent());
                    if (selTemp != tOldTemp) {
                        MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.cook_temp_id, CmdDataType.Int, selTemp));
                    }
                    dialog.dismiss();
                });
            }
        };

    }

    /**
     * Wheel bounds are the ParamData minutes times 60, e.g. 1 to 180 minutes gives 60 to 10800
     * seconds. The tag must hold the current time in seconds as an Integer.
     */
    public void showCookTimeChooser(ParamData param, TextView tvTime, RelativeLayout rlView) {
        new BaseDialog(activity, R.layout.dialog_param_choose_time_layout, true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                ImageView ivClose = view.findViewById(R.id.dl_close);
                TextView tvConfirm = view.findViewById(R.id.dl_confirm);
                WorkTimeChooseView mWorkTime = view.findViewById(R.id.dl_loopview);
                int tOldTime = (int) tvTime.getTag();
                mWorkTime.setMaxTime(param.getMaxTime() * 60);
                mWorkTime.setMinTime(param.getMinTime() * 60);
                mWorkTime.setTime(tOldTime);
                dialog.setOnDismissListener(dialog1 -> {
                    rlView.setEnabled(true);
                });
                ivClose.setOnClickListener(v -> {
                    dialog.dismiss();
                });
                tvConfirm.setOnClickListener(v -> {
                    int mTime = mWorkTime.getTime();
                    // The new time is sent in seconds, and only when it differs from the starting
                    // tag.
                    if (tOldTime != mTime) {
                        MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.cook_time_id, CmdDataType.Int, mTime));
                    }
                    dialog.dismiss();
                });
            }
        };
    }

    /**
     * Over-button handler of showCancelWorkAlert; it does exactly what onMinimizeConfirm does.
     */
    private void onFinishConfirm(DialogInterface dialog, int which) {
        activity.finish();
        dialog.dismiss();
    }

    private void onMinimizeConfirm(DialogInterface dialog, int which) {
        activity.finish();
        dialog.dismiss();
    }
}
