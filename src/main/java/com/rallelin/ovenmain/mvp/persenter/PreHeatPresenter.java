/*
 * Presents the preheat screen's dialogs: a choice between ending and minimizing the current work,
 * and a temperature picker that pushes a changed setpoint to the oven over MQTT. Commands go out
 * through MqttCmdUtils.sendCmd as MqttData carrying a command id, a value type and the value. Two
 * exit prompts exist: a custom BaseDialog that can stop the work and notify the ListView, and an
 * AlertDialog whose buttons both just finish the activity.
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
import com.rallelin.basecommom.utils.Utils;
import com.rallelin.basecommom.view.loopview.LoopView;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.contract.ListView;

public class PreHeatPresenter extends BasePresenter<ListView> {
    public PreHeatPresenter(LifecycleOwner lifecycleOwner, ListView view) {
        super(lifecycleOwner);
        setView(view);
    }

    /**
     * Minimize only finishes the activity; End first calls view.onStart, then sends start_id as
     * false, then dismisses.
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
                    PreHeatPresenter.this.activity.finish();
                    mDialog.dismiss();
                });
                confirm.setOnClickListener(v -> {
                    PreHeatPresenter.this.view.onStart();
                    MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.start_id, CmdDataType.Bool, false));
                    mDialog.dismiss();
                });
            }
        };
    }

    /**
     * mTempTitle's tag must hold an Integer current temperature, or the cast fails; tempUnit
     * selects the getMinTemp/getMaxTemp pair when true and the F pair otherwise, and tempStep is
     * the picker increment.
     */
    public void showTempChooser(ParamData mParamData, TextView mTempTitle, boolean tempUnit, RelativeLayout fl_oven_temp, int tempStep) {
        new BaseDialog(activity, R.layout.dialog_param_choose_temp_layout, true) {
            @Override
            protected void getMView(View mView, Dialog mDialog) {
                final ImageView dl_close = mView.findViewById(R.id.dl_close);
                final TextView dl_confirm = mView.findViewById(R.id.dl_confirm);
                LoopView dl_loopview = mView.findViewById(R.id.dl_loopview);
                int mCurrentTemp = (int) mTempTitle.getTag();
                dl_loopview.setShowTemp(true);
                dl_loopview.setUnit(Utils.getTempUnit(tempUnit));
                if (tempUnit) {
                    // The lower bound is clamped upward: a minimum of 50 becomes max(50, 110) =
                    // 110, and the F branch clamps to 230 the same way.
                    dl_loopview.setRange(Math.max(
                            mParamData.getMinTemp(), 110),
                            mParamData.getMaxTemp(), tempStep, mCurrentTemp);
                } else {
                    dl_loopview.setRange(Math.max(
                            mParamData.getMinTempF(), 230),
                            mParamData.getMaxTempF(), tempStep, mCurrentTemp);
                }
                // fl_oven_temp is re-enabled on any close, whether by confirm or by the close
                // icon.
                mDialog.setOnDismissListener(dialog -> fl_oven_temp.setEnabled(true));
                dl_close.setOnClickListener(v -> mDialog.dismiss());
                dl_confirm.setOnClickListener(v -> {
                    int tempValue = Integer.parseInt(dl_loopview.getContent());
                    // Only a changed value updates def_temp and sends cook_temp_id, so confirming
                    // the current temperature sends nothing.
                    if (tempValue != mCurrentTemp) {
                        mParamData.setDef_temp(tempValue);
                        MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.cook_temp_id, CmdDataType.Int, tempValue));
                    }
                    mDialog.dismiss();
                });
            }
        };
    }

    /**
     * Unlike showCancelWorkDialog, neither button here calls the view or sends a command; both
     * finish the activity and dismiss.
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
