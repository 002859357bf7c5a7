/*
 * Drives the oven settings screen: server updates of the notify flag and device alias, a check of
 * the local clock against server time, and dialogs that send alarm, temperature-unit and
 * time-calibration commands over MQTT. The three HTTP methods share one pattern. Each calls
 * view.onStart, posts the common parameters as one JSON form field (the two device updates also
 * nest a "data" map), and subscribes on the main thread, bound to the lifecycle. Each success
 * handler calls view.onComplete before changing anything. syncServerTime chooses between the
 * time-error dialog and the calibration dialog, whose confirm button sends the phone's time of
 * day. Success notices reuse view.onFailure with the update-ok string.
 */
package com.rallelin.ovenmain.mvp.persenter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.DeviceSNId;
import com.rallelin.basecommom.mqtt.CmdDataType;
import com.rallelin.basecommom.mqtt.MqttCmdId;
import com.rallelin.basecommom.mqtt.MqttData;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.basecommom.view.WorkTimeChooseView;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.contract.DialogView;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.RxHttpFormParam;

public class OvenSettingPresenter extends BasePresenter<DialogView> {

    public OvenSettingPresenter(LifecycleOwner lifOwner, DialogView view) {
        super(lifOwner);
        setView(view);
    }

    public void updateAllowNotify(String notify, String deviceSn, boolean isSub) {
        // view is used here before any null check, so this must only be called while a view is
        // attached.
        view.onStart();
        Map<String, Object> mapBody = ApiConstants.getCommParam();
        Map<String, Object> m_data = ApiConstants.getParam();
        m_data.put("allow_notify", notify);
        // isSub picks the key for the identifier, "component_mac" when true and "device_sn"
        // otherwise; updateDeviceAlias posts to the same endpoint with the same rule.
        if (isSub) {
            m_data.put("component_mac", deviceSn);
        } else {
            m_data.put("device_sn", deviceSn);
        }
        mapBody.put("data", m_data);
        String jsonStr = GsonUtils.objectToJson(mapBody);
        RxHttpFormParam request = RxHttp.postForm("member/updateDeviceInfo");
        request.add("data", jsonStr);
        ((ObservableLife) request.asResponse(String.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this)))
                .subscribe((Consumer<String>) r -> onNotifyUpdated(notify, r),
                        new OvenSettingCallback(this));
    }

    private void onNotifyUpdated(String notify, String result) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();
        // Broadcasts the home_refresh action so any registered receiver can reload after the
        // change.
        Intent intent = new Intent("com.rallelin.ovenmain.home_refresh");
        activity.sendBroadcast(intent);
        // The success text goes out through onFailure, which this view evidently uses as its
        // general message channel.
        view.onFailure(activity.getString(R.string.txt_update_ok));
        // onSuccess receives the notify value that was submitted, not the server's result string.
        view.onSuccess(notify);
    }

    //同步时间
    public void syncServerTime() {
        view.onStart();
        Map<String, Object> mapBody = ApiConstants.getCommParam();
        // Only the common parameters are sent here; there is no "data" map.
        String jsonStr = GsonUtils.objectToJson(mapBody);
        RxHttpFormParam request = RxHttp.postForm("app/getServerTime");
        request.add("data", jsonStr);
        ((ObservableLife) request.asResponse(Long.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this)))
                .subscribe(
                        (Consumer<Long>) r -> handleServerTime(r),
                        new OvenSettingDisposableConsumer(this));
    }


    /**
     * Ends the loading state, then decides which dialog to show based on how far the phone clock
     * is from the server time.
     */
    private void handleServerTime(Long timestamp) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();

        // A missing or non-positive server time shows the "cannot get service time" message and
        // opens no dialog.
        if (timestamp == null || timestamp <= 0) {
            view.onFailure(activity.getString(R.string.txt_not_get_service_time));
            return;
        }

        // Local milliseconds are divided down to whole seconds, and the server value is compared
        // in that same unit.
        long currentTimestamp = System.currentTimeMillis() / 1000;
        long delta = currentTimestamp - timestamp;

        // A local clock more than 5 seconds ahead of or behind the server counts as an error; for
        // example local 1005 against server 1000 gives delta 5 and still offers calibration.
        if (Math.abs(delta) > 5) {
            showTimeErrorDialog();
        } else {
            showTimeCalibrationDialog();
        }
    }

    /**
     * Same rethrow wrapper as onParamFailed, here for failures of the time sync request.
     */
    public void onSyncFailed(ErrorInfo error) {
        try {
            showSyncFailed(error);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private void showSyncFailed(ErrorInfo error) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();
        // Unlike showParamFailed, there is no null or empty check, so the error message is passed
        // to the view as received.
        view.onFailure(error.getErrorMsg());
    }

    /**
     * 上传更新名字
     *
     * @param name    名字
     * @param sn      SN
     * @param tv_name 修改成功后修改展示name
     */
    public void updateDeviceAlias(String name, final String sn, TextView tv_name, boolean isSub) {
        // Starts the loading state; applyDeviceName ends it with onComplete on success.
        view.onStart();
        Map<String, Object> mapBody = ApiConstants.getCommParam();
        Map<String, Object> m_data = ApiConstants.getParam();
        m_data.put("alias", name);
        if (isSub) {
            m_data.put("component_mac", sn);
        } else {
            m_data.put("device_sn", sn);
        }
        mapBody.put("data", m_data);
        String jsonStr = GsonUtils.objectToJson(mapBody);
        RxHttpFormParam request = RxHttp.postForm("member/updateDeviceInfo");
        request.add("data", jsonStr);
        ((ObservableLife) request.asResponse(String.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this)))
                .subscribe((Consumer<String>) r -> applyDeviceName(sn, name, tv_name, r),
                        new OvenSettingSubscriptionConsumer(this));
    }

    /**
     * 更改名字
     *
     * @param name   名字
     * @param sn     SN
     * @param nameTv name显示
     * @param result 返回的消息
     */
    private void applyDeviceName(String sn, String name, TextView nameTv, String result) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();
        // Sets result code 1000 on the activity, which a screen that started it for a result can
        // read.
        activity.setResult(1000);
        Intent intent = new Intent("com.rallelin.ovenmain.home_refresh");
        activity.sendBroadcast(intent);
        view.onFailure(activity.getString(R.string.txt_update_ok));
        // The locally stored DeviceSNId for this serial gets the new name and is saved back, so
        // the local record matches the server.
        DeviceSNId deviceSNId = DatabaseManager.getInstance(activity).findDeviceSNId(sn);
        deviceSNId.setName(name);
        DatabaseManager.getInstance(activity).saveDeviceSNId(deviceSNId);
        // The visible name changes only after the server accepted it and the local record was
        // saved.
        nameTv.setText(name);
    }

    /**
     * Same rethrow wrapper, passing the error to showCalibrateFailed.
     */
    public void onCalibrateFailed(ErrorInfo error) {
        try {
            showCalibrateFailed(error);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private void showCalibrateFailed(ErrorInfo error) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();

        view.onFailure(error.getErrorMsg());
    }

    /**
     * oven闹钟 时间选择器
     */
    public void showAlarmTimePicker(final View v, final TextView textView) {
        new BaseDialog(activity, R.layout.dialog_param_choose_time_layout, true) {
            @Override
            protected void getMView(View mView, Dialog dialog) {
                TextView title_tv = mView.findViewById(R.id.dl_title_tv);
                ImageView dl_close = mView.findViewById(R.id.dl_close);
                TextView dl_confirm = mView.findViewById(R.id.dl_confirm);
                WorkTimeChooseView dl_loopview = mView.findViewById(R.id.dl_loopview);
                title_tv.setText(R.string.txt_alarm);
                // The text view's tag must hold an Integer with the current alarm time in seconds;
                // the cast throws on any other tag.
                int timeTag = (int) textView.getTag();
                // The allowed range is 0 to 86340 seconds, so 23:59 is the latest minute that can
                // be picked.
                dl_loopview.setMaxTime(86400 - 60);//比最大值小1min
                dl_loopview.setMinTime(0);
                dl_loopview.setTime(timeTag);
                // The view that opened the picker is re-enabled on every dismiss, whether by close
                // or by confirm.
                dialog.setOnDismissListener(dialog1 -> v.setEnabled(true));
                dl_close.setOnClickListener(v1 -> dialog.dismiss());
                dl_confirm.setOnClickListener(v1 -> {
                    int time = dl_loopview.getTime();
                    // The picked seconds are sent as the alarm command even when they equal the
                    // current value.
                    MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.alarm_id, CmdDataType.Int, time));
                    dialog.dismiss();
                });
            }
        };
    }

    /**
     * 温度单位选择
     */
    public void showTempUnitDialog(final View v, final boolean isC) {
        new BaseDialog(this.activity, R.layout.dialog_choose_temp_unit_layout, true) {
            @Override
            protected void getMView(View mView, Dialog dialog) {
                TextView title_tv = mView.findViewById(R.id.dl_title_tv);
                TextView dl_confirm = mView.findViewById(R.id.dl_confirm);
                ImageView dl_close = mView.findViewById(R.id.dl_close);
                RelativeLayout celsius = mView.findViewById(R.id.dl_degree_centigrade);//℃
                RelativeLayout fahren = mView.findViewById(R.id.dl_fahrenheit);//℉
                // The initial highlight comes from isC; the two click handlers below keep exactly
                // one option selected.
                if (isC) {//℃
                    celsius.setSelected(true);
                } else {//℉
                    fahren.setSelected(true);
                }
                celsius.setOnClickListener(v1 -> {
                    celsius.setSelected(true);
                    fahren.setSelected(false);

                });
                fahren.setOnClickListener(v1 -> {
                    fahren.setSelected(true);
                    celsius.setSelected(false);

                });
                dialog.setOnDismissListener(dialog1 -> v.setEnabled(true));
                title_tv.setText(R.string.txt_temp_unit);
                dl_close.setOnClickListener(v12 -> dialog.dismiss());
                dl_confirm.setOnClickListener(v13 -> {
                    // Selection state decides the unit: true means Celsius, and the command is
                    // sent only when this differs from the unit passed in.
                    boolean isSelectC = celsius.isSelected();
                    if (isSelectC != isC) {
                        MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.unitC_id, CmdDataType.Bool, isSelectC));
                    }
                    dialog.dismiss();
                });
            }
        };
    }

    /**
     * 修改设备名Dialog
     */
    public void showRenameDialog(final TextView name_tv, final String sn, final boolean isSub) {
        new BaseDialog(this.activity, R.layout.base_dialog_input_layout, false) {
            @Override
            protected void getMView(View mView, Dialog dialog) {
                TextView dl_title = mView.findViewById(R.id.dl_title);
                EditText dl_input = mView.findViewById(R.id.dl_input_et);
                TextView dl_cancel = mView.findViewById(R.id.dl_cancel);
                TextView db_confirm = mView.findViewById(R.id.db_confirm);
                dl_title.setText(R.string.txt_oven_ple_enter_name);
                // The current label text becomes both the prefilled input and the baseline for
                // spotting a change.
                String oldName = name_tv.getText().toString();
                dl_input.setText(oldName);
                dl_cancel.setOnClickListener(v1 -> dialog.dismiss());
                db_confirm.setOnClickListener(v -> confirmName(dl_input, oldName, sn, name_tv, isSub, dialog, v));
            }
        };
    }

    private void confirmName(final EditText dl_input, final String oldName, final String sn,
                             final TextView name_tv, final boolean isSub, final Dialog dialog, final View v) {
        String input = dl_input.getText().toString();
        // A zero-length input keeps the dialog open and shows the enter-name prompt; an input of
        // spaces only is not caught here and passes.
        if (TextUtils.isEmpty(input)) {
            view.onFailure(activity.getString(R.string.txt_oven_ple_enter_name));
            return;
        }
        // An unchanged name closes the dialog without any request.
        if (!input.equals(oldName)) {
            updateDeviceAlias(input, sn, name_tv, isSub);
        }
        dialog.dismiss();
    }

    /**
     * 时间同步对话框
     */
    public void showTimeCalibrationDialog() {
        new BaseDialog(activity, R.layout.base_dialog_tips_layout, false) {
            @Override
            protected void getMView(View mView, Dialog dialog) {
                TextView dl_content = mView.findViewById(R.id.dl_content);
                TextView dl_cancel = mView.findViewById(R.id.dl_cancel);
                TextView db_confirm = mView.findViewById(R.id.db_confirm);
                dl_content.setText(R.string.txt_is_calibrate_time);
                dl_cancel.setOnClickListener(v -> dialog.dismiss());
                db_confirm.setOnClickListener(v -> calibrateTime(dialog, v));
            }
        };
    }

    private void calibrateTime(Dialog dialog, View v) {
        Calendar calendar = Calendar.getInstance();
        // Seconds since local midnight; for example 13:05:30 gives 13*3600 + 5*60 + 30 = 47130.
        int progTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60
                + calendar.get(Calendar.MINUTE) * 60
                + calendar.get(Calendar.SECOND);
        // The view's dialog is dismissed before the time-alignment command is sent.
        view.dismissDialog();
        MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.time_aligned, CmdDataType.Int, progTime));
        dialog.dismiss();
    }

    /**
     * 时间异常的提示框
     */
    public void showTimeErrorDialog() {
        new BaseDialog(activity, R.layout.base_dialog_tips_layout, false) {
            @Override
            protected void getMView(View mView, Dialog dialog) {
                TextView dl_content = mView.findViewById(R.id.dl_content);
                TextView dl_cancel = mView.findViewById(R.id.dl_cancel);
                TextView db_confirm = mView.findViewById(R.id.db_confirm);
                dl_content.setText(R.string.txt_time_error);
                // The cancel button is hidden, so confirm, which only dismisses, is the single
                // action and no command is sent.
                dl_cancel.setVisibility(View.GONE);
                db_confirm.setOnClickListener(v -> dialog.dismiss());
            }
        };
    }

    /**
     * 时间校准成功
     */
    public void showCalibrationDoneDialog() {
        // Shows the calibration-success notice with one confirm button that only dismisses it.
        new BaseDialog(activity, R.layout.dialog_oven_cook_over_layout, false) {
            @Override
            protected void getMView(View mView, Dialog dialog) {
                TextView dl_title = mView.findViewById(R.id.dl_title);
                TextView db_confirm = mView.findViewById(R.id.db_confirm);
                dl_title.setText(R.string.txt_successful_calibration);
                db_confirm.setOnClickListener(v -> dialog.dismiss());
            }
        };
    }

    /**
     * Same rethrow wrapper, passing the error to showLoadFailed.
     */
    public void onLoadFailed(ErrorInfo error) {
        try {
            showLoadFailed(error);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private void showLoadFailed(ErrorInfo error) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();
        view.onFailure(error.getErrorMsg());
    }

    // rethrows the throwable unchanged, without wrapping checked exceptions
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Rethrows the throwable unchanged; the RuntimeException return type only lets callers
        // write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
