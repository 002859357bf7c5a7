/*
 * Presenter for the stove home screen that offers a fire-level dialog for one stove. The dialog
 * holds a tick seek bar ranging from 0 to 9, preset to the stove's current start value. Confirming
 * sends an MQTT command with the stove serial and the new level, but only when the level changed.
 * Closing, confirming, or any other dismissal re-enables the anchor view passed in.
 */
package com.rallelin.stove.mvp.persenter;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.rallelin.basecommom.entity.StoveHead;
import com.rallelin.basecommom.mqtt.CmdDataType;
import com.rallelin.basecommom.mqtt.MqttCmdId;
import com.rallelin.basecommom.mqtt.MqttData;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.view2.UiCallback;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.basecommom.view.seekbar.TickSeekBar;
import com.rallelin.stove.R;

public class StoveHomePresenter extends BasePresenter<UiCallback> {


    public StoveHomePresenter(LifecycleOwner lifecycleOwner, UiCallback view) {
        super(lifecycleOwner);
        setView(view);
    }

    /**
     * anchor is set enabled again from the dismiss listener, so it is re-enabled whichever way the
     * dialog closes.
     */
    public void showFireDialog(View anchor, StoveHead stoveHead) {
        BaseDialog baseDialog = new BaseDialog(activity, R.layout.dialog_stove_fire_layout, true) {
            @Override
            protected void getMView(View mView, Dialog mDialog) {
                ImageView close = mView.findViewById(R.id.dl_close);
                TextView title = mView.findViewById(R.id.dl_title_tv);
                TextView confirm = mView.findViewById(R.id.dl_confirm);
                TickSeekBar fire_seekbar = mView.findViewById(R.id.dl_fire_seekbar);
                close.setOnClickListener(v -> mDialog.dismiss());
                mDialog.setOnDismissListener(dialog -> anchor.setEnabled(true));
                // A maximum of 9 gives levels 0 through 9, and the bar starts at the stove's
                // current start value.
                fire_seekbar.setMax(9.0F);
                fire_seekbar.setProgress(stoveHead.getStart());
                confirm.setOnClickListener(v -> {
                    int progress = fire_seekbar.getProgress();
                    // An unchanged level sends no command. For example, start 4 with the bar left
                    // at 4 only dismisses the dialog.
                    if(progress!=stoveHead.getStart()){
                        MqttCmdUtils.sendCmd(
                                new MqttData(MqttCmdId.stove_sn_id, CmdDataType.Int,stoveHead.getStove_sn()),
                                new MqttData(MqttCmdId.start_id, CmdDataType.Int,progress));
                    }
                    mDialog.dismiss();
                });
            }
        };

    }
}
