/*
 * Shows time pickers for a general oven timer screen and writes the chosen value back into the
 * caller's TextView. Each dialog reads its starting time, in seconds, from the TextView's tag and
 * lets the user pick within a fixed range. On confirm it stores the new value both as formatted
 * text and as the tag, so the next opening starts from it. However the dialog ends, dismissal
 * re-enables contentBtn.
 */
package com.rallelin.ovenmain.mvp.persenter;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.DateUtils;
import com.rallelin.basecommom.view.WorkTimeChooseView;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.contract.LoadingView;

public class GeneralOvenTimerPresenter extends BasePresenter<LoadingView> {

    public GeneralOvenTimerPresenter(LifecycleOwner owner, LoadingView view) {
        super(owner);
        setView(view);
    }

    public void showEndTimeDialog(TextView tvEndTime, View contentBtn) {
        new BaseDialog(activity, R.layout.dialog_param_choose_time_layout, true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                ImageView dl_close = (ImageView) view.findViewById(R.id.dl_close);
                TextView dl_title_tv = (TextView) view.findViewById(R.id.dl_title_tv);
                TextView dl_confirm = (TextView) view.findViewById(R.id.dl_confirm);
                WorkTimeChooseView dl_loopview = (WorkTimeChooseView) view.findViewById(R.id.dl_loopview);
                dl_title_tv.setText(R.string.txt_end_time);
                // The tag must already hold an Integer before the dialog opens, because unboxing a
                // missing tag throws here.
                int timeTag = (int) tvEndTime.getTag();
                // The upper bound is 23 h 59 min in seconds: 23*3600 + 59*60 = 86340.
                dl_loopview.setMaxTime(23 * 3600 + 59 * 60);
                dl_loopview.setMinTime(0);
                dl_loopview.setTime(timeTag);
                // Runs on both confirm and close, so contentBtn is enabled again whichever way the
                // dialog ends.
                dialog.setOnDismissListener(dialog1 -> contentBtn.setEnabled(true));
                dl_close.setOnClickListener(v -> dialog.dismiss());
                dl_confirm.setOnClickListener(v -> {
                    int time = dl_loopview.getTime();
                    tvEndTime.setText(DateUtils.getFormatTimeStr(time));
                    // Text and tag are updated together, so the tag stays the source of the value
                    // for the next opening.
                    tvEndTime.setTag(time);
                    dialog.dismiss();
                });
            }
        };
    }

    /**
     * Same flow as showEndTimeDialog with another title and range; here tvEndTime holds the
     * working time.
     */
    public void showWorkTimeDialog(TextView tvEndTime, View contentBtn) {
        new BaseDialog(activity, R.layout.dialog_param_choose_time_layout, true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                TextView dl_title_tv = (TextView) view.findViewById(R.id.dl_title_tv);
                ImageView dl_close = (ImageView) view.findViewById(R.id.dl_close);
                TextView dl_confirm = (TextView) view.findViewById(R.id.dl_confirm);
                WorkTimeChooseView dl_loopview = (WorkTimeChooseView) view.findViewById(R.id.dl_loopview);
                dl_title_tv.setText(R.string.txt_oven_working_time);
                int time = (int) tvEndTime.getTag();
                // Working time is capped at 10 hours, 36000 seconds, against 86340 for the end
                // time.
                dl_loopview.setMaxTime(10 * 3600);
                dl_loopview.setMinTime(0);
                dl_loopview.setTime(time);
                dialog.setOnDismissListener(dialog1 -> contentBtn.setEnabled(true));
                dl_close.setOnClickListener(v -> dialog.dismiss());
                dl_confirm.setOnClickListener(v -> {
                    int i = dl_loopview.getTime();
                    tvEndTime.setText(DateUtils.getFormatTimeStr(i));
                    tvEndTime.setTag(i);
                    dialog.dismiss();
                });
            }
        };
    }
}
