/*
 * Backs the oven home screen: it fetches one device's details, writes its functions and
 * subfunctions to the local database, and then passes the data to the view. It also opens picker
 * dialogs for end time, temperature and work time. Each picker writes its result back into the
 * caller's TextView as display text and, for most pickers, as an integer tag, then tells the view.
 * The inherited view and activity fields are shared by every method, and every result path first
 * checks that view is non-null. Request failures end in onResult, which hides loading and shows
 * the error message.
 */
package com.rallelin.ovenmain.mvp.persenter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.rallelin.ovenmain.contract.StatusView;
import com.rallelin.ovenmain.entity.OvenDevicesCmdBean;
import com.rallelin.ovenmain.entity.OvenDevicesData;
import com.rallelin.ovenmain.entity.OvenDevicesSubBean;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

import http.ApiClient;

public class OvenHomePresenter extends BasePresenter<StatusView> {

    /**
     * The owner goes to the base class. The view given here is the one that every later callback
     * reaches through the inherited view field.
     */
    public OvenHomePresenter(LifecycleOwner owner, StatusView view) {
        super(owner);
        setView(view);
    }

    /**
     * Wraps the device id in a nested request. The inner param map gets device_id, and that map is
     * placed under "data" in the common parameters. The whole map is then serialized to JSON and
     * sent as the "data" form field. For example, deviceName "12" is sent as {...common...,
     * "data": {..., "device_id": "12"}}.
     */
    public void loadDeviceDetail(String deviceName) {
        view.showLoading();
        Map<String, Object> globalParam = ApiConstants.getCommParam();
        Map<String, Object> param = ApiConstants.getParam();
        param.put("device_id", deviceName);
        globalParam.put("data", param);
        String json = GsonUtils.objectToJson(globalParam);
        ApiClient.request("app/getDevicesDetail").addParam("data", json)
                .parseAs(OvenDevicesData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe((Consumer<OvenDevicesData>) data -> {
                    saveDeviceFunctions(deviceName, data);
                }, new OvenHomeCallback(this));
    }

    /**
     * Nothing is saved when the view is already gone.
     */
    private void saveDeviceFunctions(String deviceName, OvenDevicesData devicesData) throws Exception {
        if (view != null) {
            view.hideLoading();
            if (devicesData == null) return;
            List<OvenDevicesCmdBean> cmd = devicesData.getCmd();
            // Functions are saved and shown only when the list has at least one entry. With a
            // null or empty list, nothing is shown and loading stays hidden.
            if (cmd != null && cmd.size() > 0) {
                // deviceName must be a decimal integer string, because Integer.parseInt throws
                // NumberFormatException for text such as "abc".
                int ovenId = Integer.parseInt(deviceName);
                for (int i = 0; i < cmd.size(); i++) {
                    OvenDevicesCmdBean cmdBean = cmd.get(i);
                    OvenFunction function = new OvenFunction();
                    function.setId(null);
                    function.setFunction_id(cmdBean.getId());
                    function.setDevice_id(ovenId);
                    function.setName(cmdBean.getName());
                    //保存功能
                    DatabaseManager.getInstance(activity).saveOvenFunction(function);
                    if (cmdBean.getSub() != null && cmdBean.getSub().size() > 0) {
                        //保存子功能
                        for (int j = 0; j < cmdBean.getSub().size(); j++) {
                            OvenDevicesSubBean subBean = cmdBean.getSub().get(j);
                            OvenFunctionType mType = new OvenFunctionType();
                            mType.setId(null);
                            // Each subfunction is linked to its parent through the server's
                            // function id (cmdBean.getId()), not through a local row id.
                            mType.setParent_id(cmdBean.getId());
                            mType.setFunction_id(subBean.getId());
                            mType.setDevice_id(ovenId);
                            mType.setName(subBean.getName());
                            DatabaseManager.getInstance(activity).saveOvenFunctionType(mType);
                        }
                    }
                }
                // Runs once, after every function and subfunction row has been written.
                view.onSuccess(devicesData);//显示数据
            }
        }
    }

    /**
     * Opens the end-time picker and prefills it from tv_time. Dismissing the dialog by any route
     * sets tv enabled again.
     */
    public void showTimeDialog(TextView tv_time, RelativeLayout tv) {
        new BaseDialog(activity, R.layout.dialog_param_set_time_layout, true) {
            @Override
            protected void getMView(View view, Dialog mDialog) {
                WorkTimeChooseView loopView = (WorkTimeChooseView) view.findViewById(R.id.dl_loopview);
                ImageView iv_cancel = (ImageView) view.findViewById(R.id.dl_cancel_iv);
                TextView btnSubmit = (TextView) view.findViewById(R.id.btn_submit);
                TextView tvTitle = (TextView) view.findViewById(R.id.dl_title);
                tvTitle.setText(R.string.txt_dl_set_end_time);
                mDialog.setOnDismissListener(dialog -> {
                    tv.setEnabled(true);
                });
                iv_cancel.setOnClickListener(v -> mDialog.dismiss());
                String tv_time_str = tv_time.getText() + "";
                // The upper bound is 23:59 expressed in seconds: 82800 + 3540 = 85140.
                loopView.setMaxTime(23 * 60 * 60 + 59 * 60);
                loopView.setMinTime(0);
                if (!TextUtils.isEmpty(tv_time_str)) {
                    // The text is split on ":", and the first part is multiplied by 60 and added
                    // to the second. Despite the variable names, this makes the parts hours and
                    // minutes, and the total is then turned into seconds. For example, "1:30"
                    // gives 90 minutes and then 5400 seconds. Text without a colon leaves the
                    // picker at its default.
                    if (tv_time_str.contains(":")) {
                        String min_str = tv_time_str.split(":")[0];
                        String sec_str = tv_time_str.split(":")[1];
                        int now_time = Integer.parseInt(min_str) * 60 + Integer.parseInt(sec_str);
                        loopView.setTime(now_time * 60);//秒
                    }
                }
                // The view is told to stop running before the chosen seconds are formatted into
                // tv_time.
                btnSubmit.setOnClickListener(btnView -> {
                    OvenHomePresenter.this.view.setRunning(false);
                    tv_time.setText(DateUtils.getFormatTimeStr(loopView.getTime()));
                    mDialog.dismiss();
                });
            }
        };
    }

    /**
     * 温度选择器
     */
    public void showProbeTempDialog(ParamData mParamData, TextView tv_temp, boolean isCelsius, RelativeLayout tv) {
        new BaseDialog(activity, R.layout.dialog_param_set_temp_layout, true) {
            @Override
            protected void getMView(View view, Dialog mDialog) {
                LoopView loopView = (LoopView) view.findViewById(R.id.dl_loopview);
                ImageView iv_cancel = (ImageView) view.findViewById(R.id.dl_cancel_iv);
                TextView btn_submit = (TextView) view.findViewById(R.id.btn_submit);
                int tempNow = (int) tv_temp.getTag();
                iv_cancel.setOnClickListener(v -> mDialog.dismiss());
                loopView.setShowTemp(true);
                loopView.setUnit(Utils.getTempUnit(isCelsius));
                if (isCelsius) loopView.setRange(mParamData.getMinTemp(), mParamData.getMaxTemp(), 5, tempNow);
                else loopView.setRange(mParamData.getMinTempF(), mParamData.getMaxTempF(), 5, tempNow);
                mDialog.setOnDismissListener(dialog -> {
                    tv.setEnabled(true);
                });
                // The picked number is parsed back into an int for the tag, while the text also
                // carries the unit. The view's stop() is then called, which this dialog does and
                // showTempDialog does not.
                btn_submit.setOnClickListener(btnView -> {
                    String period = loopView.getContent() + "";
                    tv_temp.setTag(Integer.parseInt(period));
                    tv_temp.setText(loopView.getContent() + Utils.getTempUnit(isCelsius));
                    OvenHomePresenter.this.view.stop();
                    mDialog.dismiss();
                });

            }
        };
    }

    /**
     * 工作时间时间选择器
     */
    public void showWorkTimeDialog(ParamData mParamData, TextView tv_work_time, boolean isWorkArr, RelativeLayout rl) {
        new BaseDialog(activity, R.layout.dialog_param_set_time_layout, true) {
            @Override
            protected void getMView(View view, Dialog mDialog) {
                ScrollIntView siv = (ScrollIntView) view.findViewById(R.id.dl_siv);
                WorkTimeChooseView loopView = (WorkTimeChooseView) view.findViewById(R.id.dl_loopview);
                ImageView iv_cancel = (ImageView) view.findViewById(R.id.dl_cancel_iv);
                TextView btn_submit = (TextView) view.findViewById(R.id.btn_submit);
                TextView tvTitle = (TextView) view.findViewById(R.id.dl_title);

                tvTitle.setText(OvenHomePresenter.this.activity.getString(R.string.txt_dl_set_time));
                mDialog.setOnDismissListener(dialog -> {
                    rl.setEnabled(true);
                });
                iv_cancel.setOnClickListener(v -> mDialog.dismiss());
                int sec_int = (int) tv_work_time.getTag();//秒
                // The presets are 2:00, 2:30 and 3:00, which are 7200, 9000 and 10800 seconds.
                int[] sWorkTimesArray = {2 * 60 * 60, 2 * 60 * 60 + 30 * 60, 3 * 60 * 60};
                if (isWorkArr) {
                    siv.setVisibility(View.VISIBLE);
                    loopView.setVisibility(View.GONE);
                    siv.setMaxValue(3);
                    siv.setMinValue(0);
                    int setValue = 0;
                    // The scroller starts on the preset that equals the current tag, so 9000
                    // selects index 1. Any other value falls back to index 0 (2:00).
                    for (int i = 0; i < 3; i++) {
                        if (sec_int == sWorkTimesArray[i]) {
                            setValue = i;
                            break;
                        }
                    }
                    siv.setValue(setValue);
                    // The scroller shows each index as the formatted time of its preset rather
                    // than as the raw index.
                    siv.setOnDrawValueListener(value -> {
                        int sec = sWorkTimesArray[value];
                        return DateUtils.getFormatTimeStr(sec);
                    });
                } else {
                    // mParamData gives the limits in minutes, and they are multiplied by 60
                    // because the picker works in seconds.
                    loopView.setMaxTime(mParamData.getMaxTime() * 60);
                    loopView.setMinTime(mParamData.getMinTime() * 60);
                    loopView.setTime(sec_int);//秒
                }

                // Both branches store seconds in the tag and formatted text in the label, then set
                // the view running.
                btn_submit.setOnClickListener(btnView -> {
                    if (!isWorkArr) {
                        int time = loopView.getTime();
                        tv_work_time.setText(DateUtils.getFormatTimeStr(time));//秒
                        tv_work_time.setTag(time);//秒
                    } else {
                        L.e("tag", "--------sWorkTimeArray---------->" + siv.getValue());
                        int sWorkTime = sWorkTimesArray[siv.getValue()];
                        tv_work_time.setText(DateUtils.getFormatTimeStr(sWorkTime));
                        tv_work_time.setTag(sWorkTime);
                    }
                    OvenHomePresenter.this.view.setRunning(true);
                    mDialog.dismiss();
                });
            }
        };
    }

    /**
     * 设置温度
     */
    public void showTempDialog(TextView tv_temp, boolean isCelsius, RelativeLayout tv) {
        new BaseDialog(activity, R.layout.dialog_param_set_temp_layout, true) {
            @Override
            protected void getMView(View view, Dialog mDialog) {
                LoopView loopView = (LoopView) view.findViewById(R.id.dl_loopview);
                ImageView iv_cancel = (ImageView) view.findViewById(R.id.dl_cancel_iv);
                TextView btn_submit = (TextView) view.findViewById(R.id.btn_submit);
                TextView tvTitle = (TextView) view.findViewById(R.id.dl_title);
                tvTitle.setText(R.string.txt_oven_set_probe_temp);
                int tempNow = (int) tv_temp.getTag();
                iv_cancel.setOnClickListener(v -> mDialog.dismiss());
                loopView.setShowTemp(true);
                loopView.setUnit(Utils.getTempUnit(isCelsius));
                if (isCelsius) loopView.setRange(45, 95, 5, tempNow);
                else loopView.setRange(TempUtils.ssdToHsd(45), TempUtils.ssdToHsd(95), 5, tempNow);
                mDialog.setOnDismissListener(dialog -> {
                    tv.setEnabled(true);
                });
                // Only tv_temp is updated here, and the view is not notified.
                btn_submit.setOnClickListener(btnView -> {
                    String period = loopView.getContent() + "";
                    tv_temp.setTag(Integer.parseInt(period));
                    tv_temp.setText(loopView.getContent() + Utils.getTempUnit(isCelsius));
                    mDialog.dismiss();
                });
            }
        };
    }

    /**
     * Hides loading and shows the error text. Any throwable from applyResult is rethrown
     * unchanged, so this method needs no throws clause.
     */
    public void onResult(ErrorInfo errorInfo) {
        try {
            applyResult(errorInfo);
        } catch (Throwable tr) {
            // sneakyThrow never returns normally. The throw keyword only lets the compiler see
            // that this path ends.
            throw sneakyThrow(tr);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the same throwable object is thrown without being
        // wrapped.
        throw (T) thrown;
    }

    /**
     * Does nothing once the view is gone. errorInfo must be non-null, because its message is read
     * directly.
     */
    private void applyResult(ErrorInfo errorInfo) throws Exception {
        if (view != null) {
            view.hideLoading();
            view.showError(errorInfo.getErrorMsg());
        }
    }
}
