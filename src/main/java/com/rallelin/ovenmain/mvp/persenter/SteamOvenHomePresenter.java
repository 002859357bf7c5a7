/*
 * Drives the steam-oven home screen: it fetches a device's command list from the server, stores it
 * locally, and shows the picker dialogs that fill in the cooking form. loadDevicesDetail posts the
 * request and sends success to handleDeviceDetail. Failure goes through SteamOvenHomeCallback to
 * onDetailResult, and both paths report to the ActionView set in the constructor. The dialog
 * methods share one pattern: each seeds a wheel from the target TextView's text or Integer tag,
 * writes the choice back to that TextView on submit, and re-enables the caller's RelativeLayout
 * whenever the dialog is dismissed, whether by close, submit or otherwise.
 */
package com.rallelin.ovenmain.mvp.persenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.OvenFunction;
import com.rallelin.basecommom.entity.OvenFunctionType;
import com.rallelin.basecommom.entity.ParamData;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.DateUtils;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.TempUtils;
import com.rallelin.basecommom.utils.Utils;
import com.rallelin.basecommom.view.ScrollIntView;
import com.rallelin.basecommom.view.WorkTimeChooseView;
import com.rallelin.basecommom.view.loopview.LoopView;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.contract.ActionView;
import com.rallelin.ovenmain.entity.OvenDevicesCmdBean;
import com.rallelin.ovenmain.entity.OvenDevicesData;
import com.rallelin.ovenmain.entity.OvenDevicesSubBean;
import com.rxjava.rxlife.RxLife;

import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.RxHttpFormParam;

public class SteamOvenHomePresenter extends BasePresenter<ActionView> {

    public SteamOvenHomePresenter(LifecycleOwner lifecycleOwner, ActionView v) {
        super(lifecycleOwner);
        setView(v);
    }

    /**
     * Sends the device id as JSON inside a single form field named data, with the common request
     * parameters around it and device_id nested under their own data key. view.onStart is called
     * first, and onComplete follows on both the success and error paths. Results are observed on
     * the Android main thread and bound to this presenter through RxLife.
     */
    public void loadDevicesDetail(String deviceId) {
        view.onStart();
        Map<String, Object> map = ApiConstants.getCommParam();
        Map<String, Object> paramMap = ApiConstants.getParam();
        paramMap.put("device_id", deviceId);
        map.put("data", paramMap);
        String json = GsonUtils.objectToJson(map);
        RxHttpFormParam tRxLRequest = RxHttp.postForm("app/getDevicesDetail");
        tRxLRequest.add("data", json);
        tRxLRequest.asResponse(OvenDevicesData.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(SteamOvenHomePresenter.this))
                .subscribe(tOvenDevicesData -> {
                    handleDeviceDetail(deviceId, tOvenDevicesData);
                }, new SteamOvenHomeCallback(this));
    }

    /**
     * Saves each top-level command as an OvenFunction and each of its sub entries as an
     * OvenFunctionType, all tagged with the numeric device id, then passes the whole list to
     * view.onSuccess. With no view attached nothing is saved at all. A null body or an empty
     * command list ends right after onComplete, without calling onSuccess.
     */
    private void handleDeviceDetail(String deviceId, OvenDevicesData tOvenDevicesData) throws Exception {
        if (null != view) {
            view.onComplete();
        } else {
            return;
        }
        if (null == tOvenDevicesData) {
            return;
        }
        List<OvenDevicesCmdBean> cmd = tOvenDevicesData.getCmd();
        if (null != cmd && cmd.size() > 0) {
            // deviceId must be a decimal integer string; otherwise parseInt throws
            // NumberFormatException before any row is written.
            int id = Integer.parseInt(deviceId);
            for (int ii = 0; ii < cmd.size(); ii++) {
                OvenDevicesCmdBean item = cmd.get(ii);
                OvenFunction function = new OvenFunction();
                // The server's id goes into function_id, while the local id is left null rather
                // than reused.
                function.setId(null);
                function.setFunction_id(item.getId());
                function.setDevice_id(id);
                function.setName(item.getName());
                DatabaseManager.getInstance(activity).saveOvenFunction(function);
                if (null != item.getSub() && item.getSub().size() > 0) {
                    for (int jj = 0; jj < item.getSub().size(); jj++) {
                        OvenDevicesSubBean itemChild = item.getSub().get(jj);
                        OvenFunctionType functionType = new OvenFunctionType();
                        functionType.setId(null);
                        // Links a sub entry to its command by the command's server id, e.g. sub 5
                        // under command 2 is saved with parent_id 2 and function_id 5.
                        functionType.setParent_id(item.getId());
                        functionType.setFunction_id(itemChild.getId());
                        functionType.setDevice_id(id);
                        functionType.setName(itemChild.getName());
                        DatabaseManager.getInstance(activity).saveOvenFunctionType(functionType);
                    }
                }
            }
            view.onSuccess(cmd);
        }
    }

    /**
     * Error path for loadDevicesDetail: it ends the loading state and shows the error message, and
     * does nothing when the view is gone.
     */
    public void onDetailResult(ErrorInfo info) {
        if (null != view) {
            view.onComplete();
            view.onFailure(info.getErrorMsg());
        }
    }

    /**
     * Maps a steam level to its label: 1 is low, 2 is centre, and every other value, including 0
     * and 3, falls through to high.
     */
    public String getSteamModeName(int mode) {
        if (mode == 1) {
            return activity.getString(R.string.txt_steam_oven_low);
        } else if (mode == 2) {
            return activity.getString(R.string.txt_steam_oven_centre);
        } else {
            return activity.getString(R.string.txt_steam_oven_high);
        }
    }

    /**
     * Lets the user pick a clock time and writes it to tvTime as text only, leaving the tag
     * unchanged. Submitting also calls setButtonEnabled(false) on the view.
     */
    public void showEndTimeDialog(TextView tvTime, RelativeLayout rlView) {
        new BaseDialog(activity, R.layout.dialog_param_set_time_layout, true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                WorkTimeChooseView mDlLoopView = view.findViewById(R.id.dl_loopview);
                ImageView mDlCloseIv = view.findViewById(R.id.dl_cancel_iv);
                TextView mDlTitle = view.findViewById(R.id.dl_title);
                TextView mSubmitTV = view.findViewById(R.id.btn_submit);
                mDlTitle.setText(R.string.txt_dl_set_end_time);

                dialog.setOnDismissListener(dialog1 -> rlView.setEnabled(true));

                mDlCloseIv.setOnClickListener(v -> dialog.dismiss());

                String oldTimeStr = tvTime.getText() + "";
                // Latest selectable time is 23:59, in seconds
                mDlLoopView.setMaxTime(60 * 23 * 60 + 59 * 60);
                mDlLoopView.setMinTime(0);
                // Seeds the wheel from text in H:M form, e.g. "07:30" gives (7*60+30)*60 = 27000
                // seconds. Text without a colon leaves the wheel at its default, and non-numeric
                // parts make parseInt throw.
                if (!TextUtils.isEmpty(oldTimeStr) && oldTimeStr.contains(":")) {
                    int hour = Integer.parseInt(oldTimeStr.split(":")[0]);
                    int minute = Integer.parseInt(oldTimeStr.split(":")[1]);
                    mDlLoopView.setTime((hour * 60 + minute) * 60);
                }
                mSubmitTV.setOnClickListener(v -> {
                    SteamOvenHomePresenter.this.view.setButtonEnabled(false);
                    int mTime = mDlLoopView.getTime();
                    tvTime.setText(DateUtils.getFormatTimeStr(mTime));
                    dialog.dismiss();
                });
            }
        };

    }

    /**
     * Picks a steam level rather than a time: the ScrollIntView is shown, the time wheel is
     * hidden, and tvTime's tag supplies the start value. tvTime must carry an Integer tag, because
     * the cast fails on a null or other tag.
     */
    public void showStartTimeDialog(TextView tvTime, RelativeLayout rlView) {
        new BaseDialog(activity, R.layout.dialog_param_set_time_layout, true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                ScrollIntView mDlLoopView = view.findViewById(R.id.dl_siv);
                WorkTimeChooseView mInvisibleWorkTime = view.findViewById(R.id.dl_loopview);
                ImageView mDlCloseIv = view.findViewById(R.id.dl_cancel_iv);
                TextView mDlTitle = view.findViewById(R.id.dl_title);
                TextView mSubmitTV = view.findViewById(R.id.btn_submit);
                mDlTitle.setText(SteamOvenHomePresenter.this.activity.getString(R.string.txt_dl_set_time));

                dialog.setOnDismissListener(dialog1 -> rlView.setEnabled(true));

                mDlCloseIv.setOnClickListener(v -> dialog.dismiss());
                int tOldTimeOne = (int) tvTime.getTag();
                mDlLoopView.setVisibility(View.VISIBLE);
                mInvisibleWorkTime.setVisibility(View.GONE);
                // The wheel leaves out its maximum, so it offers 0..2; getSteamModeName labels 0
                // "high".
                mDlLoopView.setMaxValue(3);
                mDlLoopView.setMinValue(0);
                mDlLoopView.setValue(tOldTimeOne);
                mDlLoopView.setOnDrawValueListener(value -> getSteamModeName(value));
                // On submit the label (e.g. low for value 1) becomes the text and the raw value
                // becomes the tag, so the next opening starts from it.
                mSubmitTV.setOnClickListener(v -> {
                    int value = mDlLoopView.getValue();
                    tvTime.setText(getSteamModeName(value));
                    tvTime.setTag(value);
                    dialog.dismiss();
                });
            }
        };
    }

    /**
     * Picks a cooking temperature within the ParamData limits for the chosen unit, either
     * getMinTemp/getMaxTemp or the getMinTempF/getMaxTempF pair. It moves in steps of 1 and starts
     * from tvTemp's Integer tag.
     */
    public void showTempDialog(ParamData param, TextView tvTemp, boolean isCelsius, RelativeLayout rlView) {
        new BaseDialog(activity, R.layout.dialog_param_set_temp_layout, true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                LoopView mDlLoopView = view.findViewById(R.id.dl_loopview);
                ImageView mDlCloseIv = view.findViewById(R.id.dl_cancel_iv);
                TextView mSubmitTV = view.findViewById(R.id.btn_submit);
                int tOldTemp = (int) tvTemp.getTag();
                mDlCloseIv.setOnClickListener(v -> dialog.dismiss());
                mDlLoopView.setShowTemp(true);
                mDlLoopView.setUnit(Utils.getTempUnit(isCelsius));
                if (isCelsius) {
                    mDlLoopView.setRange(param.getMinTemp(), param.getMaxTemp(), 1, tOldTemp);
                } else {
                    mDlLoopView.setRange(param.getMinTempF(), param.getMaxTempF(), 1, tOldTemp);
                }
                dialog.setOnDismissListener(dialog1 -> rlView.setEnabled(true));
                mSubmitTV.setOnClickListener(v -> {
                    // getContent must be a plain integer string. The number goes to the tag and
                    // the number plus unit goes to the text, e.g. 180 and "180" followed by the
                    // unit. resetState is then called on the view, which the probe dialog below
                    // does not do.
                    int selTemp = Integer.parseInt(mDlLoopView.getContent());
                    tvTemp.setTag(selTemp);
                    tvTemp.setText(mDlLoopView.getContent() + Utils.getTempUnit(isCelsius));
                    SteamOvenHomePresenter.this.view.resetState();
                    dialog.dismiss();
                });
            }
        };

    }

    /**
     * Same flow as showTempDialog but for the probe. The range is a fixed 45 to 95 in Celsius, or
     * those two bounds converted by TempUtils.ssdToHsd otherwise, and the view's state is not
     * reset on submit.
     */
    public void showProbeTempDialog(TextView tvTemp, boolean isCelsius, RelativeLayout rlView) {
        new BaseDialog(activity, R.layout.dialog_param_set_temp_layout, true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                LoopView mDlLoopView = view.findViewById(R.id.dl_loopview);
                ImageView mDlCloseIv = view.findViewById(R.id.dl_cancel_iv);
                TextView mDlTitle = view.findViewById(R.id.dl_title);
                TextView mSubmitTV = view.findViewById(R.id.btn_submit);
                mDlTitle.setText(R.string.txt_oven_set_probe_temp);
                int tOldTemp = (int) tvTemp.getTag();
                mDlCloseIv.setOnClickListener(v -> dialog.dismiss());
                mDlLoopView.setShowTemp(true);
                mDlLoopView.setUnit(Utils.getTempUnit(isCelsius));
                if (isCelsius) {
                    mDlLoopView.setRange(45, 95, 1, tOldTemp);
                } else {
                    mDlLoopView.setRange(TempUtils.ssdToHsd(45), TempUtils.ssdToHsd(95), 1, tOldTemp);
                }
                dialog.setOnDismissListener(dialog1 -> rlView.setEnabled(true));
                mSubmitTV.setOnClickListener(v -> {
                    int selTemp = Integer.parseInt(mDlLoopView.getContent());
                    tvTemp.setTag(selTemp);
                    tvTemp.setText(mDlLoopView.getContent() + Utils.getTempUnit(isCelsius));
                    dialog.dismiss();
                });
            }
        };

    }


    /**
     * Chooses a working time in seconds and stores it as both formatted text and Integer tag. In
     * steam mode only the three fixed durations are offered through the ScrollIntView; otherwise
     * the time wheel is bounded by the ParamData limits. Submitting re-enables the view's button.
     */
    public void showWorkTimeDialog(ParamData param, TextView tvTime, boolean isOvenSteam, RelativeLayout rlView) {
        new BaseDialog(activity, R.layout.dialog_param_set_time_layout, true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                ScrollIntView mDlLoopView = view.findViewById(R.id.dl_siv);
                WorkTimeChooseView mWorkTime = view.findViewById(R.id.dl_loopview);
                ImageView mDlCloseIv = view.findViewById(R.id.dl_cancel_iv);
                TextView mDlTitle = view.findViewById(R.id.dl_title);
                TextView mSubmitTV = view.findViewById(R.id.btn_submit);
                mDlTitle.setText(SteamOvenHomePresenter.this.activity.getString(R.string.txt_dl_set_time));

                dialog.setOnDismissListener(dialog1 -> rlView.setEnabled(true));

                mDlCloseIv.setOnClickListener(v -> dialog.dismiss());
                int tOldTimeOne = (int) tvTime.getTag();
                // Fixed steam working times in seconds: 2 h, 2.5 h, 3 h
                int[] tWorkTimeArray = new int[]{7200, 9000, 10800};
                if (isOvenSteam) {
                    mDlLoopView.setVisibility(View.VISIBLE);
                    mWorkTime.setVisibility(View.GONE);
                    // The wheel leaves out its maximum of 3, so its values 0..2 are the indexes of
                    // the three-entry array used in the draw listener and on submit.
                    mDlLoopView.setMaxValue(3);
                    mDlLoopView.setMinValue(0);
                    // A stored time that is not one of the three fixed values falls back to index
                    // 0. For example, a tag of 9000 selects index 1, while a tag of 5400 selects
                    // index 0 (7200 s).
                    int selection = 0;
                    for (int ii = 0; ii < 3; ii++) {
                        if (tOldTimeOne == tWorkTimeArray[ii]) {
                            selection = ii;
                            break;
                        }
                    }
                    mDlLoopView.setValue(selection);
                    mDlLoopView.setOnDrawValueListener(value -> DateUtils.getFormatTimeStr(tWorkTimeArray[value]));
                } else {
                    // ParamData limits are in minutes and the wheel works in seconds, so a maximum
                    // of 120, for example, becomes 7200.
                    mWorkTime.setMaxTime(param.getMaxTime() * 60);
                    mWorkTime.setMinTime(param.getMinTime() * 60);
                    mWorkTime.setTime(tOldTimeOne);
                }
                mSubmitTV.setOnClickListener(v -> {
                    if (isOvenSteam) {
                        L.e("tag", "--------sWorkTimeArray---------->" + mDlLoopView.getValue());
                        // The wheel value indexes the fixed array, so value 2 stores 10800 seconds
                        // in the tag.
                        int time = tWorkTimeArray[mDlLoopView.getValue()];
                        tvTime.setText(DateUtils.getFormatTimeStr(time));
                        tvTime.setTag(time);
                    } else {
                        int mTime = mWorkTime.getTime();
                        tvTime.setText(DateUtils.getFormatTimeStr(mTime));
                        tvTime.setTag(mTime);
                    }
                    SteamOvenHomePresenter.this.view.setButtonEnabled(true);
                    dialog.dismiss();
                });
            }
        };
    }

    /**
     * Positive-button handler for the fill-tank hint; it tells the view to finish its action.
     */
    private void onFillTankConfirm(DialogInterface dialog, int which) {
        view.finishAction();
    }

    /**
     * Shows a plain alert with only a confirm button. Confirming calls finishAction on the view,
     * and no listener is set for any other way the alert closes.
     */
    public void showFillTankHint() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(R.string.txt_dl_hint);
        alertDialog.setMessage(R.string.txt_ple_fill_tank_with_water);
        alertDialog.setPositiveButton(R.string.txt_confirm, (dialog, which) -> onFillTankConfirm(dialog, which));
        alertDialog.create().show();
    }

    /**
     * Same as onFillTankConfirm, but for the descaling hint.
     */
    private void onDescalingConfirm(DialogInterface dialog, int which) {
        view.finishAction();
    }

    /**
     * Descaling counterpart of showFillTankHint, with the same single-button confirm flow.
     */
    public void showDescalingHint() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(R.string.txt_dl_hint);
        alertDialog.setMessage(R.string.txt_oven_ple_add_descaling_liquid);
        alertDialog.setPositiveButton(R.string.txt_confirm, (dialog, which) -> onDescalingConfirm(dialog, which));
        alertDialog.create().show();
    }

}
