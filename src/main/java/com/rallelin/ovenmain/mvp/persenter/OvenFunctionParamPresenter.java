/*
 * Builds the modal dialogs an oven control screen uses to pick function parameters, and reports
 * each choice to a ControlView. Each public show method creates an anonymous BaseDialog subclass,
 * and its getMView override wires the inflated layout. A pick is delivered in one of two ways: it
 * is written into the caller's TextView as display text plus an Integer tag, or it is handed to
 * the view through showParamData or showResult. Most pickers re-enable the view that opened them
 * when they are dismissed, so the caller is expected to disable that view first. The water-tank
 * and preheat tips can chain before the view is reset, and the collectDialog field holds the one
 * collection dialog that may be open.
 */
package com.rallelin.ovenmain.mvp.persenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallelin.basecommom.entity.OvenParam;
import com.rallelin.basecommom.entity.ParamData;
import com.rallelin.basecommom.entity.PopularFunction;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.DateUtils;
import com.rallelin.basecommom.utils.TempUtils;
import com.rallelin.basecommom.utils.Utils;
import com.rallelin.basecommom.view.ScrollIntView;
import com.rallelin.basecommom.view.WorkTimeChooseView;
import com.rallelin.basecommom.view.loopview.LoopView;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.contract.ControlView;
import com.rallelin.ovenmain.adapter.CollectParamAdapter;
import com.rallelin.ovenmain.adapter.FunctionParamsAdapter;
import com.rallelin.ovenmain.adapter.PopularParamsAdapter;

import java.util.List;

public class OvenFunctionParamPresenter extends BasePresenter<ControlView> {
    /**
     * The lifecycle owner goes to BasePresenter, and the ControlView given here receives every
     * toast, reset, power toggle and result sent from the dialogs below.
     */
    public OvenFunctionParamPresenter(LifecycleOwner lifecycleOwner, ControlView view) {
        super(lifecycleOwner);
        this.setView(view);
    }

    /**
     * Shows the saved-parameter list and passes the chosen ParamData to view.showParamData. While
     * an earlier collection dialog is still open, a second call does nothing.
     */
    public void showCollectParams(List<ParamData> data) {
        Dialog mDialog = this.collectDialog;
        // collectDialog is non-null from the time getMView stores the dialog until its dismiss
        // listener clears it, so this early return keeps the collection dialog from stacking.
        if (mDialog != null) {
            return;
        }
        new BaseDialog(this.activity, R.layout.dialog_function_params_layout, true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                // The dialog is stored before any listener is wired, so the guard above sees it
                // for the whole time the dialog is shown.
                OvenFunctionParamPresenter.this.collectDialog = dialog;
                RelativeLayout rlRoot = view.findViewById(R.id.dl_root);
                ImageView ivClose = (ImageView)view.findViewById(R.id.dl_close);
                TextView tvTitle = (TextView)view.findViewById(R.id.dl_title_tv);
                RecyclerView rvList = (RecyclerView)view.findViewById(R.id.dl_list_rv);
                TextView tvConfirm = (TextView)view.findViewById(R.id.dl_confirm);
                tvTitle.setText(R.string.txt_oven_collection);
                ivClose.setOnClickListener((v) -> {
                    dialog.dismiss();
                });
                // A tap on the root layout closes the dialog just as the close icon does, and both
                // routes run the dismiss listener below.
                rlRoot.setOnClickListener((v) -> {
                    dialog.dismiss();
                 });
                // Clearing collectDialog on every dismissal is what lets the next
                // showCollectParams call open the dialog again. Without it the guard would block
                // the dialog for the rest of this presenter's life.
                dialog.setOnDismissListener( (d)->{
                    onDismiss(d);
                });
                rvList.setLayoutManager(new LinearLayoutManager(OvenFunctionParamPresenter.this.activity));
                CollectParamAdapter adapter = new CollectParamAdapter(data);
                rvList.setAdapter(adapter);
                // A tap only records the selected row and redraws the list. The choice takes
                // effect only when confirm is pressed.
                adapter.setOnItemClickListener( (adapter1, v, position)->{
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                });

                tvConfirm.setOnClickListener((v) -> {
                    onConfirm(adapter, data, dialog, v);
                 });
            }
            private void onConfirm(CollectParamAdapter adapter, List<ParamData> data, Dialog dialog, View v) {
                int position = adapter.getSelectedPosition();
                // A position of -1 means no row was tapped. A toast is shown and the dialog stays
                // open so the user can still choose.
                if (position == -1) {
                    OvenFunctionParamPresenter.this.view.showToast(OvenFunctionParamPresenter.this.activity.getString(R.string.txt_ple_choose_function));
                } else {
                    // The ParamData is reported before the dialog is dismissed, and it is taken
                    // from the same list that was given to the adapter, so the adapter's position
                    // indexes that list directly.
                    OvenFunctionParamPresenter.this.view.showParamData(data.get(position));
                    dialog.dismiss();
                }
            }
            private void onDismiss(DialogInterface dialog) {
                OvenFunctionParamPresenter.this.collectDialog = null;
            }
        };
    }

    /**
     * Shows the tip asking the user to fill the water tank. Its only button either chains to the
     * preheat tip or resets the view, depending on autoPrehat.
     */
    public void showFillTankTips(boolean autoPrehat){
        new BaseDialog(this.activity, R.layout.base_dialog_tips_layout, false) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                TextView mTvTips = (TextView)view.findViewById(R.id.dl_content);
                TextView mTvCancel = (TextView)view.findViewById(R.id.dl_cancel);
                TextView mTvConfirm = (TextView)view.findViewById(R.id.db_confirm);
                mTvTips.setText(R.string.txt_ple_fill_tank_with_water);
                mTvConfirm.setText(R.string.txt_confirm);
                // The cancel button is hidden, so confirm is the only way out that this code
                // wires.
                mTvCancel.setVisibility(View.GONE);
                mTvConfirm.setOnClickListener((v)->{
                    onConfirm(autoPrehat, dialog, v);
                });
            }

            private void onConfirm(boolean autoPrehat, Dialog dialog, View v) {
                // When autoPrehat is true, the view is reset by the preheat tip's own confirm and
                // not here. Either way view.reset runs once per confirm chain.
                if (autoPrehat){
                    showPreheatTips();
                }else{
                    OvenFunctionParamPresenter.this.view.reset();
                }
                dialog.dismiss();
            }
        };
    }

    /**
     * Shows a single-button preheat tip whose confirm resets the view. showFillTankTips also
     * reaches it when autoPrehat is true.
     */
    public void showPreheatTips(){
        new BaseDialog(this.activity, R.layout.base_dialog_tips_layout, false) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                TextView mTvTips = (TextView)view.findViewById(R.id.dl_content);
                TextView mTvCancel = (TextView)view.findViewById(R.id.dl_cancel);
                TextView mTvConfirm = (TextView)view.findViewById(R.id.db_confirm);
                mTvTips.setText(R.string.txt_tips_preheat);
                mTvConfirm.setText(R.string.txt_confirm);
                mTvCancel.setVisibility(View.GONE);
                mTvConfirm.setOnClickListener((v)->{
                    onConfirm(dialog, v);
                });
            }

            private void onConfirm(Dialog dialog, View v) {
                OvenFunctionParamPresenter.this.view.reset();
                dialog.dismiss();
            }
        };
    }

    /**
     * Shows a single-button tip about adding descaling liquid. It has the same shape as the
     * preheat tip, and its confirm also resets the view.
     */
    public void showDescalingTips(){
        new BaseDialog(this.activity, R.layout.base_dialog_tips_layout, false) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                TextView mTvTips = (TextView)view.findViewById(R.id.dl_content);
                TextView mTvCancel = (TextView)view.findViewById(R.id.dl_cancel);
                TextView mTvConfirm = (TextView)view.findViewById(R.id.db_confirm);
                mTvTips.setText(R.string.txt_oven_ple_add_descaling_liquid);
                mTvConfirm.setText(R.string.txt_confirm);
                mTvCancel.setVisibility(View.GONE);
                mTvConfirm.setOnClickListener((v)->{
                    onConfirm(dialog, v);
                });
            }

            private void onConfirm(Dialog dialog, View v) {
                OvenFunctionParamPresenter.this.view.reset();
                dialog.dismiss();
            }
        };
    }

    /**
     * Lets the user pick an end time. The picker starts from the "H:M" text already in textView,
     * and the formatted result is written back into that text. The tag is left unchanged.
     */
    public void showEndTimePicker(TextView textView, View v){
        new BaseDialog(this.activity, R.layout.dialog_param_choose_time_layout, true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                ImageView ivClose = (ImageView)view.findViewById(R.id.dl_close);
                TextView tvTitle = (TextView)view.findViewById(R.id.dl_title_tv);
                TextView tvConfirm = (TextView)view.findViewById(R.id.dl_confirm);
                WorkTimeChooseView loopView = (WorkTimeChooseView)view.findViewById(R.id.dl_loopview);
                tvTitle.setText(R.string.txt_end_time);

                // Concatenating with "" turns the CharSequence into a String so it can be checked
                // and split below.
                String time = textView.getText()+"";
                // Values are minutes multiplied by 60, so the range runs from 0 to 1439 * 60 =
                // 86340. The seed value below and getTime on confirm use the same unit.
                loopView.setMaxTime(1439 * 60);
                loopView.setMinTime(0);
                // Every way of closing, whether close icon, confirm or otherwise, re-enables v,
                // the view the caller passed in.
                dialog.setOnDismissListener((d)->{
                    v.setEnabled(true);
                });
                ivClose.setOnClickListener((vv)->{
                    dialog.dismiss();
                });
                // Text that is empty or has no colon leaves the picker at its default position.
                // Text with a colon must have numeric parts on both sides, or Integer.parseInt
                // throws.
                if (!TextUtils.isEmpty(time) && time.contains(":")){
                    int hour = Integer.parseInt(time.split(":")[0]);
                    int min = Integer.parseInt(time.split(":")[1]);
                    // For example, "08:30" gives 8 * 60 + 30 = 510, which is then passed to
                    // setTime as 510 * 60 = 30600.
                    int selectTime = hour * 60 + min;
                    loopView.setTime(selectTime * 60);
                }
                tvConfirm.setOnClickListener((vv) -> {
                        onConfirm(loopView, textView, dialog, vv);
                 });
            }

            private void onConfirm(WorkTimeChooseView loopView, TextView textView, Dialog dialog, View vv) {
                // Picking an end time disables power through the view, while the preset and
                // work-time choosers enable it.
                OvenFunctionParamPresenter.this.view.setPowerEnabled(false);
                textView.setText(DateUtils.getFormatTimeStr(loopView.getTime()));
                dialog.dismiss();
            }
        };
    }

    /**
     * Shows a wheel of three fixed durations and stores the chosen one in textView as formatted
     * text and as its Integer tag.
     */
    public void showPresetTimeChooser(TextView textView, View v){
        new BaseDialog(this.activity, R.layout.dialog_param_choose_time_layout, true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                ImageView ivClose = (ImageView)view.findViewById(R.id.dl_close);
                TextView tvConfirm = (TextView)view.findViewById(R.id.dl_confirm);
                WorkTimeChooseView workTimeView = (WorkTimeChooseView)view.findViewById(R.id.dl_loopview);
                ScrollIntView scrollView = (ScrollIntView)view.findViewById(R.id.dl_time_siv);
                // The shared time layout holds two pickers. This chooser hides the time wheel and
                // shows the integer scroller instead.
                workTimeView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);

                // The tag must already hold an Integer. A null tag throws when it is unboxed to
                // int.
                int time = (int)textView.getTag();
                // The scroller works with indices into this array. Only the array values are
                // shown, stored in the tag, and matched against it.
                int[] list={7200, 9000, 10800};
                int size = 3;
                int minValue = 0;
                scrollView.setMaxValue(size);
                scrollView.setMinValue(minValue);
                // Preselect the entry matching the current time, the first one otherwise
                int i=0;
                // For example, a tag of 9000 matches list[1], so i becomes 1. A tag that matches
                // no entry leaves i at 0.
                for (int j=0;j<size;j++){
                    if (time==list[j]){
                        i=j;
                        break;
                    }
                }

                scrollView.setValue(i);
                // Each index n is drawn as the formatted list[n] rather than the raw index.
                scrollView.setOnDrawValueListener((n)->{
                    return DateUtils.getFormatTimeStr(list[n]);
                });
                dialog.setOnDismissListener((dialog1)->{
                    v.setEnabled(true);
                });
                ivClose.setOnClickListener((vv) -> {
                    dialog.dismiss();
                });
                tvConfirm.setOnClickListener((vv) -> {
                    onConfirm(scrollView, list, textView, dialog, vv);
                });
            }
            // The scroller index is turned back into its duration. That duration becomes both the
            // displayed text and the tag, so the next call of this chooser preselects it.
            private void onConfirm(ScrollIntView scrollView, int[] list, TextView textView, Dialog dialog, View vv) {
                int position = scrollView.getValue();
                int time=list[position];
                textView.setText(DateUtils.getFormatTimeStr(time));
                textView.setTag(time);
                OvenFunctionParamPresenter.this.view.setPowerEnabled(true);
                dialog.dismiss();
            }
        };

    }

    /**
     * Lets the user pick a work time within the ParamData's limits, starting from the value in
     * textView's tag. The result is written back as text and tag.
     */
    public void showWorkTimeChooser(ParamData paramData, TextView textView, View v){
        new BaseDialog(this.activity, R.layout.dialog_param_choose_time_layout, true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                ImageView ivClose = (ImageView)view.findViewById(R.id.dl_close);
                TextView tvConfirm = (TextView)view.findViewById(R.id.dl_confirm);
                WorkTimeChooseView loopView = (WorkTimeChooseView)view.findViewById(R.id.dl_loopview);

                int time = (int)textView.getTag();
                // The ParamData limits are multiplied by 60 to match the picker's unit. For
                // example, a max of 120 becomes 7200.
                loopView.setMaxTime(paramData.getMaxTime()*60);
                loopView.setMinTime(paramData.getMinTime()*60);
                // The tag is passed unscaled because onConfirm stores loopView.getTime() in it, so
                // the tag already holds the picker's unit.
                loopView.setTime(time);
                dialog.setOnDismissListener((d)->{
                    v.setEnabled(true);
                });
                ivClose.setOnClickListener((vv)->{
                    dialog.dismiss();
                });
                tvConfirm.setOnClickListener((vv) -> {
                    onConfirm(loopView, textView, dialog, vv);
                });
            }

            private void onConfirm(WorkTimeChooseView loopView, TextView textView, Dialog dialog, View vv) {
                // The same value is used for both the formatted label and the tag, so the text and
                // tag always describe the same time.
                int time = loopView.getTime();
                textView.setText(DateUtils.getFormatTimeStr(time));
                textView.setTag(time);
                OvenFunctionParamPresenter.this.view.setPowerEnabled(true);
                dialog.dismiss();
            }
        };
    }

    /**
     * Shows a temperature wheel bounded by the ParamData's limits, in either the isCel set or the
     * F-suffixed set, stepping by step and starting at the tag's value.
     */
    public void showTempRangeChooser(ParamData paramData, TextView textView, boolean isCel, View v, int step) {
        new BaseDialog(this.activity, R.layout.dialog_param_choose_temp_layout, true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                ImageView ivClose = (ImageView)view.findViewById(R.id.dl_close);
                TextView tvConfirm = (TextView)view.findViewById(R.id.dl_confirm);
                LoopView loopView = (LoopView)view.findViewById(R.id.dl_loopview);

                // The tag must hold an Integer in the same unit as the chosen bounds, since it
                // becomes the wheel's starting value.
                int temp = (int)textView.getTag();
                loopView.setShowTemp(true);
                loopView.setUnit(Utils.getTempUnit(isCel));
                // isCel picks both the unit label and which pair of ParamData limits bounds the
                // wheel.
                if (isCel){
                    loopView.setRange(paramData.getMinTemp(), paramData.getMaxTemp(), step,temp);
                }else{
                    loopView.setRange(paramData.getMinTempF(), paramData.getMaxTempF(), step,temp);
                }

                dialog.setOnDismissListener((d)->{
                    v.setEnabled(true);
                });
                ivClose.setOnClickListener((vv)->{
                    dialog.dismiss();
                });
                tvConfirm.setOnClickListener((vv)->{
                    onConfirm(textView, loopView, isCel, dialog, vv);
                });
            }

            private void onConfirm(TextView textView, LoopView loopView, boolean isCel, Dialog dialog, View vv) {
                // The wheel's content text is parsed as an int for the tag, and the unit is
                // appended only to the displayed text. This keeps the tag numeric for the next
                // call's starting value.
                textView.setTag(Integer.parseInt(loopView.getContent()));
                textView.setText(loopView.getContent() + Utils.getTempUnit(isCel));
                // Unlike the plain temperature chooser, this confirm also tells the view to hide
                // its progress indicator.
                OvenFunctionParamPresenter.this.view.hideProgress();
                dialog.dismiss();
            }
        };
    }

    /**
     * 选择温度
     */
    public void showTempChooser(TextView textView, boolean isCel, View v, int step) {
        // Fixed bounds replace the ParamData limits. Otherwise the wheel, tag and text are handled
        // as in showTempRangeChooser.
        new BaseDialog(this.activity, R.layout.dialog_param_choose_temp_layout, true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                ImageView ivClose = (ImageView)view.findViewById(R.id.dl_close);
                TextView tvConfirm = (TextView)view.findViewById(R.id.dl_confirm);
                LoopView loopView = (LoopView)view.findViewById(R.id.dl_loopview);
                int temp = (int)textView.getTag();
                loopView.setShowTemp(true);
                loopView.setUnit(Utils.getTempUnit(isCel));
                if (isCel){
                    // When isCel is true, the wheel runs from 45 to 95 in steps of step.
                    loopView.setRange(45, 95, step,temp);
                }else{
                    // Otherwise the same 45 and 95 bounds are first passed through
                    // TempUtils.ssdToHsd, to go with the unit label set just above.
                    loopView.setRange(TempUtils.ssdToHsd(45), TempUtils.ssdToHsd(95), step,temp);
                }

                dialog.setOnDismissListener((d)->{
                    v.setEnabled(true);
                });
                ivClose.setOnClickListener((vv)->{
                    dialog.dismiss();
                });
                tvConfirm.setOnClickListener((vv)->{
                    // Confirm is handled inline. It parses the tag from the wheel content and
                    // appends the unit only to the text, but it makes no view call.
                    textView.setTag(Integer.parseInt(loopView.getContent()));
                    textView.setText(loopView.getContent() + Utils.getTempUnit(isCel));
                    dialog.dismiss();
                });
            }
        };
    }

    /**
     * Shows a scroller of steam levels and stores the chosen level number in the tag, with its
     * name as the text.
     */
    public void showSteamLevelChooser(TextView textView, View v){
        new BaseDialog(this.activity, R.layout.dialog_param_choose_time_layout, true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                ImageView ivClose = (ImageView)view.findViewById(R.id.dl_close);
                TextView tvConfirm = (TextView)view.findViewById(R.id.dl_confirm);
                WorkTimeChooseView workTimeView = (WorkTimeChooseView)view.findViewById(R.id.dl_loopview);
                ScrollIntView scrollView = (ScrollIntView)view.findViewById(R.id.dl_time_siv);
                workTimeView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);

                // Here the tag holds a level index, not a time. It is passed straight to setValue
                // as the starting position.
                int time = (int)textView.getTag();
                scrollView.setMaxValue(3);
                scrollView.setMinValue(0);
                scrollView.setValue(time);
                // Each position is drawn through getSteamLevelName, so the wheel and the confirmed
                // text use the same names.
                scrollView.setOnDrawValueListener((n)->{
                    return getSteamLevelName(n);
                });
                dialog.setOnDismissListener((dialog1)->{
                    v.setEnabled(true);
                });
                ivClose.setOnClickListener((vv) -> {
                    dialog.dismiss();
                });
                tvConfirm.setOnClickListener((vv) -> {
                    onConfirm(scrollView, textView, dialog, vv);
                });
            }
            private void onConfirm(ScrollIntView scrollView, TextView textView, Dialog dialog, View vv) {
                int level = scrollView.getValue();
                // The text and tag are both derived from the same scroller value, so they stay in
                // step.
                textView.setText(getSteamLevelName(level));
                textView.setTag(level);
                dialog.dismiss();
            }
            // This forwards to the presenter's method of the same name. The explicit outer
            // reference avoids calling this helper again.
            private String getSteamLevelName(int n) {
                return OvenFunctionParamPresenter.this.getSteamLevelName(n);
            }
        };

    }

    /**
     * Shows the given OvenParam list under title and passes the selected entry to view.showResult.
     * multi is forwarded to the adapter's multi-select setting.
     */
    public void showFunctionParams(List<OvenParam> params, String title, boolean multi, View v){
        new BaseDialog(this.activity, R.layout.dialog_function_params_layout, true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                RelativeLayout rlRoot = view.findViewById(R.id.dl_root);
                ImageView ivClose = (ImageView)view.findViewById(R.id.dl_close);
                TextView tvTitle = (TextView)view.findViewById(R.id.dl_title_tv);
                RecyclerView rvList = (RecyclerView)view.findViewById(R.id.dl_list_rv);
                TextView tvConfirm = (TextView)view.findViewById(R.id.dl_confirm);
                tvTitle.setText(title);
                ivClose.setOnClickListener((v) -> {
                    dialog.dismiss();
                });
                // A tap on the root layout dismisses the dialog like the close icon does, so both
                // re-enable v through the dismiss listener.
                rlRoot.setOnClickListener((vv)->{
                    dialog.dismiss();
                });
                dialog.setOnDismissListener((dialog1)->{
                    v.setEnabled(true);
                });
                rvList.setLayoutManager(new LinearLayoutManager(OvenFunctionParamPresenter.this.activity));
                FunctionParamsAdapter adapter = new FunctionParamsAdapter(params);
                adapter.setMultiSelect(multi);
                rvList.setAdapter(adapter);
                // Row taps only move the adapter's selection. Confirm reads getSelectedPosition,
                // which is a single index even when multi is set.
                adapter.setOnItemClickListener((adapter1, v, position) -> {
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                });
                tvConfirm.setOnClickListener((vv) -> {
                    onConfirm(adapter, dialog, params, vv);
                });
            }
            private void onConfirm(FunctionParamsAdapter adapter, Dialog dialog, List<OvenParam> params, View vv) {
                int position = adapter.getSelectedPosition();
                // With nothing selected, a toast is shown and the dialog stays open.
                if (position == -1) {
                    OvenFunctionParamPresenter.this.view.showToast(OvenFunctionParamPresenter.this.activity.getString(R.string.txt_ple_choose_function));
                } else {
                    // Here the dialog is dismissed before the result is delivered, the reverse of
                    // the order in the collection dialog.
                    dialog.dismiss();
                    OvenFunctionParamPresenter.this.view.showResult(params.get(position));
                }
            }
        };
    }

    /**
     * Works like showFunctionParams for PopularFunction entries, with no multi-select option. The
     * chosen entry goes to view.showResult.
     */
    public void showPopularFunctions(List<PopularFunction> params, String title, View v){
        new BaseDialog(this.activity, R.layout.dialog_function_params_layout, true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                RelativeLayout rlRoot = view.findViewById(R.id.dl_root);
                ImageView ivClose = (ImageView)view.findViewById(R.id.dl_close);
                TextView tvTitle = (TextView)view.findViewById(R.id.dl_title_tv);
                RecyclerView rvList = (RecyclerView)view.findViewById(R.id.dl_list_rv);
                TextView tvConfirm = (TextView)view.findViewById(R.id.dl_confirm);
                tvTitle.setText(title);
                ivClose.setOnClickListener((v) -> {
                    dialog.dismiss();
                });
                rlRoot.setOnClickListener((vv)->{
                    dialog.dismiss();
                });
                dialog.setOnDismissListener((dialog1)->{
                    v.setEnabled(true);
                });
                rvList.setLayoutManager(new LinearLayoutManager(OvenFunctionParamPresenter.this.activity));
                PopularParamsAdapter adapter = new PopularParamsAdapter(params);
                rvList.setAdapter(adapter);
                // A tap only records the row, and confirm reads it through getSelectedPosition,
                // with -1 meaning nothing was picked.
                adapter.setOnItemClickListener((adapter1, v, position) -> {
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                });
                tvConfirm.setOnClickListener((vv) -> {
                    onConfirm(adapter, dialog, params, vv);
                });
            }
            private void onConfirm(PopularParamsAdapter adapter, Dialog dialog, List<PopularFunction> params, View vv) {
                int position = adapter.getSelectedPosition();
                if (position == -1) {
                    OvenFunctionParamPresenter.this.view.showToast(OvenFunctionParamPresenter.this.activity.getString(R.string.txt_ple_choose_function));
                } else {
                    dialog.dismiss();
                    // The position comes from the adapter built on params, so it indexes this same
                    // list.
                    OvenFunctionParamPresenter.this.view.showResult(params.get(position));
                }
            }
        };
    }

    public String getSteamLevelName(int n) {
        // A level of 1 maps to the low string and 2 to the centre string. Every other value,
        // including 0 and 3 from the steam scroller's range, maps to the high string.
        return n == 1 ? this.activity.getString(R.string.txt_steam_oven_low) : (n == 2 ? this.activity.getString(R.string.txt_steam_oven_centre) : this.activity.getString(R.string.txt_steam_oven_high));
    }

    // Returns the hex code for the given mode and level
    public String getModeCode(int mode, int step) {
        String code;
        // Each case gives three codes chosen by step: 1 picks the first, 2 the second, and any
        // other step the third. For example, mode 13 with step 2 gives "12", and mode 14 with step
        // 5 gives "16".
        switch(mode) {
            case 12:
                code = step == 1 ? "0E" : (step == 2 ? "0F" : "10");
                break;
            case 13:
                code = step == 1 ? "11" : (step == 2 ? "12" : "13");
                 break;
            case 14:
                code = step == 1 ? "14" : (step == 2 ? "15" : "16");
                break;
            default:
                // Any mode other than 12, 13 or 14 uses this last group. For example, mode 0 with
                // step 1 gives "17".
                code = step == 1 ? "17" : (step == 2 ? "18" : "19");
        }
        return code;
    }

    // The collection dialog while it is shown, null otherwise
    Dialog collectDialog;
}
