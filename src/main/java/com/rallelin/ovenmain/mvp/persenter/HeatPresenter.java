/*
 * Shows temperature and time pickers for a heating screen, bounded by the ranges in an
 * OvenParamData. The temperature dialog parses temp_fw as min-max, starts at the value in the
 * TextView's tag, and on submit stores the choice as the tag and as text with a ℃ sign. The time
 * dialog parses time_fw as HH:MM-HH:MM into minutes and converts them to seconds for the picker.
 * It starts at the time shown in the TextView, and on submit shows the formatted time and passes
 * the seconds to the view's setCountdown. Each dialog re-enables its TextView when dismissed.
 */
package com.rallelin.ovenmain.mvp.persenter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.DateUtils;
import com.rallelin.basecommom.view.WorkTimeChooseView;
import com.rallelin.basecommom.view.loopview.LoopView;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.entity.OvenParamData;
import com.rallelin.ovenmain.contract.TimerView;

public class HeatPresenter extends BasePresenter<TimerView> {


    public HeatPresenter(LifecycleOwner owner, TimerView view) {
        super(owner);
        setView(view);
    }

    /**
     * @Description 显示温度
     */
    public void showTempDialog(OvenParamData paramData, TextView tvTemp) {
        new BaseDialog(activity, R.layout.dialog_param_set_temp_layout, true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                LoopView temploopview = (LoopView) view.findViewById(R.id.dl_loopview);
                ImageView dl_cancel_iv = (ImageView) view.findViewById(R.id.dl_cancel_iv);
                TextView btn_submit = (TextView) view.findViewById(R.id.btn_submit);
                // The tag must be set and hold a whole number, since it is parsed below as the
                // starting temperature.
                String temperatureTag = tvTemp.getTag().toString();

                dl_cancel_iv.setOnClickListener(v -> dialog.dismiss());
                String tempStr = paramData.getTemp_fw();
                // temp_fw must have the form min-max, e.g. "50-250" gives 50 and 250; any other
                // form fails on parsing or indexing.
                String[] temps = tempStr.split("-");
                int minTemp = Integer.parseInt(temps[0]);
                int maxTemp = Integer.parseInt(temps[1]);
                temploopview.setShowTemp(true);
                temploopview.setRange(minTemp, maxTemp, 5, Integer.parseInt(temperatureTag));
                dialog.setOnDismissListener(dialog1 -> tvTemp.setEnabled(true));
                btn_submit.setOnClickListener(v -> {
                    String temperature = temploopview.getContent();
                    // The tag keeps the bare number and the text adds the unit, so the tag can be
                    // parsed again at the next opening.
                    tvTemp.setTag(temperature);
                    tvTemp.setText(temperature + "℃");
                    dialog.dismiss();
                });
            }
        };
    }

    /**
     * @Description 显示时间
     */
    public void showTimeDialog(OvenParamData paramData, TextView tvTime) {
        new BaseDialog(activity, R.layout.dialog_param_set_time_layout, true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                WorkTimeChooseView wtcv = (WorkTimeChooseView) view.findViewById(R.id.dl_loopview);
                ImageView dl_cancel_iv = (ImageView) view.findViewById(R.id.dl_cancel_iv);
                TextView btn_submit = (TextView) view.findViewById(R.id.btn_submit);
                TextView dl_title = (TextView) view.findViewById(R.id.dl_title);
                dl_title.setText(HeatPresenter.this.activity.getString(R.string.txt_dl_set_time));
                dialog.setOnDismissListener(dialog1 -> tvTime.setEnabled(true));
                dl_cancel_iv.setOnClickListener(v -> dialog.dismiss());
                String str = paramData.getTime_fw();
                // The starting time is read from the displayed text, not the tag, in H:M form.
                String timeTag = tvTime.getText() + "";

                // Defaults used when time_fw is empty or has no dash: 0 to 23:59, which is 1439
                // minutes.
                int minTime = 0;
                int maxTime = 23 * 60 + 59;
                if (!TextUtils.isEmpty(str) && str.contains("-")) {
                    String[] times = str.split("-");
                    String minStr = times[0];
                    String maxStr = times[1];
                    // E.g. "00:00-02:30" gives minTime 0, which is raised to 1, and maxTime 150
                    // minutes.
                    minTime = Integer.parseInt(minStr.split(":")[0]) * 60 + Integer.parseInt(minStr.split(":")[1]);
                    // A lower bound of zero becomes one minute only when time_fw is given; the
                    // default range keeps 0.
                    if (minTime == 0) minTime = 1;
                    maxTime = Integer.parseInt(maxStr.split(":")[0]) * 60 + Integer.parseInt(maxStr.split(":")[1]);
                }
                // Minutes become seconds for the picker, e.g. 150 becomes 9000.
                wtcv.setMaxTime(maxTime * 60);
                wtcv.setMinTime(minTime * 60);
                // If the text has no colon, the picker keeps its own starting time.
                if (!TextUtils.isEmpty(timeTag) && timeTag.contains(":")) {
                    // E.g. "01:20" gives 80 minutes, which is set as 4800 seconds.
                    int time = Integer.parseInt(timeTag.split(":")[0]) * 60 + Integer.parseInt(timeTag.split(":")[1]);
                    wtcv.setTime(time * 60);
                }
                btn_submit.setOnClickListener(v -> {
                    int time = wtcv.getTime();
                    tvTime.setText(DateUtils.getFormatTimeStr(time));
                    // The view receives the picked time in seconds, the unit the picker works in,
                    // for its countdown.
                    HeatPresenter.this.view.setCountdown(time);
                    dialog.dismiss();
                });
            }
        };
    }

}
