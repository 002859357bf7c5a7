/*
 * Builds the oven parameter-setting pickers: a free clock-time picker, a temperature picker and a
 * time picker bounded by the recipe's allowed window. Each method opens a BaseDialog whose
 * getMView callback finds the layout's widgets, seeds the picker from the text or tag of the
 * TextView passed in, and writes the chosen value back to that same TextView on submit. Every
 * dialog re-enables its TextView on dismiss, so the field becomes clickable again whether the user
 * submits or cancels. The two time dialogs also toggle the presenter's VisibilityView, hiding it
 * after a free time and showing it after a bounded one.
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
import com.rallelin.ovenmain.contract.VisibilityView;
import com.rallelin.ovenmain.entity.OvenParamData;

/**
 * Presenter bound to a VisibilityView; the activity and view fields used by the dialogs are
 * inherited from BasePresenter.
 */
public class ParamSetPresenter extends BasePresenter<VisibilityView> {
    /**
     * setView must run here, because the submit handlers of both time dialogs call
     * view.setVisible.
     */
    public ParamSetPresenter(LifecycleOwner lifecycleOwner, VisibilityView view) {
        super(lifecycleOwner);
        setView(view);
    }

    /**
     * Expects mTimeVal to hold empty text or HH:MM; the picker works in seconds, so the text is
     * converted to seconds on the way in and formatted back by DateUtils on the way out.
     */
    public void showTimeDialog(TextView mTimeVal) {
        new BaseDialog(activity, R.layout.dialog_param_set_time_layout, true) {
            @Override
            protected void getMView(View mView, Dialog mDialog) {
                WorkTimeChooseView timeChooseView = mView.findViewById(R.id.dl_loopview);
                final ImageView cancel = mView.findViewById(R.id.dl_cancel_iv);
                TextView btnSubmit = mView.findViewById(R.id.btn_submit);
                final TextView title = mView.findViewById(R.id.dl_title);
                title.setText(ParamSetPresenter.this.activity.getString(R.string.txt_dl_set_time));
                // Re-enabling on dismiss covers every exit path, because both cancel and submit
                // close the dialog through dismiss.
                mDialog.setOnDismissListener(dialog -> mTimeVal.setEnabled(true));
                cancel.setOnClickListener(v -> mDialog.dismiss());
                String timeStr = mTimeVal.getText()+"";
                // The upper bound is 23:59 expressed in seconds: (23*60+59)*60 = 86340.
                timeChooseView.setMaxTime((23 * 60 + 59) * 60);
                timeChooseView.setMinTime(0);
                // Text without a colon, such as an empty field, leaves the picker at its default;
                // otherwise both halves must be present and numeric or the parse throws.
                if (!TextUtils.isEmpty(timeStr) && timeStr.contains(":")) {//20:50
                    int hour = Integer.parseInt(timeStr.split(":")[0]);
                    int minute = Integer.parseInt(timeStr.split(":")[1]);
                    // Example: "20:50" gives (20*60+50)*60 = 75000 seconds.
                    int time = (hour * 60 + minute) * 60;
                    timeChooseView.setTime(time);
                }
                btnSubmit.setOnClickListener(v -> applyTime(timeChooseView, mTimeVal, mDialog, v));
            }

            private void applyTime(WorkTimeChooseView timeChooseView, TextView mTimeVal, Dialog mDialog, View v) {
                // Hides the view before updating the text; the bounded variant below does the
                // opposite and shows it.
                ParamSetPresenter.this.view.setVisible(false);
                mTimeVal.setText(
                        DateUtils.getFormatTimeStr(timeChooseView.getTime()));

                mDialog.dismiss();
            }
        };
    }

    /**
     * The tag of mTempVal must be non-null and hold the bare number (for example 180), while its
     * text shows the same number with the degree-Celsius sign; submit updates both so the next
     * open can parse the tag again.
     */
    public void showTempDialog(OvenParamData mOvenParamData, TextView mTempVal) {
        new BaseDialog(activity, R.layout.dialog_param_set_temp_layout, true) {
            @Override
            protected void getMView(View mView, Dialog mDialog) {
                LoopView looper = mView.findViewById(R.id.dl_loopview);
                final ImageView cancel = mView.findViewById(R.id.dl_cancel_iv);
                TextView mDlSubmit = mView.findViewById(R.id.btn_submit);
                String tempStr = mTempVal.getTag().toString();
                cancel.setOnClickListener(v -> mDialog.dismiss());

                // getTemp_fw must have the form "min-max"; for example "50-250" yields a picker
                // from 50 to 250 in steps of 5, starting at the tag's value.
                String[] temps = mOvenParamData.getTemp_fw().split("-");
                looper.setShowTemp(true);
                looper.setRange(
                        Integer.parseInt(temps[0]),
                        Integer.parseInt(temps[1]), 5,
                        Integer.parseInt(tempStr));
                mDialog.setOnDismissListener(dialog -> mTempVal.setEnabled(true));
                mDlSubmit.setOnClickListener(v -> {
                    // The tag keeps the raw picker content for reuse as the next starting value;
                    // only the displayed text gets the degree suffix.
                    mTempVal.setTag(looper.getContent());
                    mTempVal.setText(looper.getContent() + "\u2103");
                    mDialog.dismiss();
                });
            }
        };

    }

    /**
     * Works like showTimeDialog, but the bounds come from getTime_fw in the form "HH:MM-HH:MM";
     * without a "-" the window falls back to 0 through 23:59.
     */
    public void showTimeRangeDialog(OvenParamData mOvenParamData, TextView mTimeVal) {
        new BaseDialog(activity, R.layout.dialog_param_set_time_layout, true) {
            @Override
            protected void getMView(View mView, Dialog mDialog) {
                WorkTimeChooseView timeChooseView = mView.findViewById(R.id.dl_loopview);
                final ImageView cancel = mView.findViewById(R.id.dl_cancel_iv);
                TextView btnSubmit = mView.findViewById(R.id.btn_submit);
                final TextView title = mView.findViewById(R.id.dl_title);
                title.setText(ParamSetPresenter.this.activity.getString(R.string.txt_dl_set_time));
                mDialog.setOnDismissListener(dialog -> mTimeVal.setEnabled(true));
                cancel.setOnClickListener(v -> mDialog.dismiss());
                String rangeStr = mOvenParamData.getTime_fw();
                String timeStr = mTimeVal.getText()+"";
                // minTime and maxTime are in minutes here and are converted to seconds only when
                // handed to the picker.
                int minTime = 0;
                int maxTime = 23 * 60 + 59;
                if (!TextUtils.isEmpty(rangeStr) && rangeStr.contains("-")) {//20:50
                    String[] strs = rangeStr.split("-");
                    String startTime = strs[0];
                    String endTime = strs[1];
                    minTime = Integer.parseInt(startTime.split(":")[0]) * 60 + Integer.parseInt(startTime.split(":")[1]);
                    if (minTime == 0) {//范围时间最小值为00:00时，设置工作时间最小为 1 分钟
                        minTime = 1;
                    }
                    // Example: "00:00-12:00" gives minTime 0, raised to 1, and maxTime 720, so the
                    // picker spans 60 to 43200 seconds.
                    maxTime = Integer.parseInt(endTime.split(":")[0]) * 60 + Integer.parseInt(endTime.split(":")[1]);
                }
                timeChooseView.setMaxTime(maxTime * 60);
                timeChooseView.setMinTime(minTime * 60);
                if (!TextUtils.isEmpty(timeStr) && timeStr.contains(":")) {//20:50
                    int hour = Integer.parseInt(timeStr.split(":")[0]);
                    int minute = Integer.parseInt(timeStr.split(":")[1]);
                    int time = (hour * 60 + minute) * 60;
                    timeChooseView.setTime(time);
                }
                btnSubmit.setOnClickListener(v -> applyTime(timeChooseView, mTimeVal, mDialog, v));
            }

            private void applyTime(WorkTimeChooseView timeChooseView, TextView mTimeVal, Dialog mDialog, View v) {
                mTimeVal.setText(
                        DateUtils.getFormatTimeStr(timeChooseView.getTime()));

                // Shows the view after writing the new text, whereas showTimeDialog hides it.
                ParamSetPresenter.this.view.setVisible(true);
                mDialog.dismiss();
            }
        };

    }
}
