/*
 * Lets the user switch device notifications and a do-not-disturb window, and keeps both settings
 * in SPUtils preferences. initViews binds the views. initEvents then restores the switch images
 * and the stored start and end times (default 23:00 and 08:00) and wires the click handlers.
 * updateSilenceTime pushes the window to JPush: it reads the on/off flag from preferences and the
 * times from the two TextViews, so the text must be set before it runs. The device-notification
 * switch is changed on the server through updateMemberInfo. onSetDeviceNotifyResult stores the new
 * flag after a response, while showNotifyResult only redraws the flag already stored.
 */
package com.rallelin.SmartHome.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallelin.SmartHome.R;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.SPUtils;
import com.rallelin.basecommom.view.TimeWheelDialog;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.RxHttpFormParam;

@Route(path = "/main/smart_home/NotifySetActivity")
public class NotifySetActivity extends BaseActivity {
    private ImageView     deviceMsgSwitch;
    private ImageView     mdrSwitch;
    private TextView      mdrEndText;
    private TextView      mdrStartText;

    /**
     * whichTime 1 selects the start TextView in showTimePicker and onTimePicked; any other value
     * selects the end one.
     */
    private void onMdrStartClick(View view) {
        showTimePicker(1);
    }

    private void onMdrEndClick(View view) {
        showTimePicker(2);
    }

    /**
     * The stored flag is flipped before updateSilenceTime, because that method reads it back from
     * preferences. The image branch uses the old value: false before the click shows the open
     * image.
     */
    private void onMdrToggleClick(View view) {
        boolean isOpenMdrSilence = (boolean) SPUtils.get("isOpenMdr", false);

        SPUtils.put("isOpenMdr", !isOpenMdrSilence);
        updateSilenceTime();

        if (isOpenMdrSilence) {
            mdrSwitch.setImageResource(R.mipmap.btn_toggle_close);
        } else {
            mdrSwitch.setImageResource(R.drawable.btn_toggle_open);
        }
    }

    /**
     * Changes neither the stored flag nor the image here. It sends the inverse of the stored flag
     * (default true) to the server, "0" when currently on and "1" when off;
     * onSetDeviceNotifyResult applies it once the response arrives.
     */
    private void onDeviceMsgToggleClick(View view) {
        boolean isOpenDeviceMsg = (boolean) SPUtils.get("isOpenDeviceMsg", true);

        if (isOpenDeviceMsg) {
            updateMemberInfo("app_set_device_notify", "0");
        } else {
            updateMemberInfo("app_set_device_notify", "1");
        }
    }

    /**
     * A start equal to the current end text, or an end equal to the start, is refused with a
     * toast, and text, preferences and JPush stay unchanged. For example, picking 08:00 as start
     * while end shows 08:00 is rejected. Otherwise the text is set before updateSilenceTime,
     * because that method reads the TextViews.
     */
    private void onTimePicked(TimeWheelDialog timeWheelDialog, int whichTime, TextView timeTextView, View
            view) {
        String pickedTime = timeWheelDialog.getHourMinute();

        if (whichTime == 1) {
            if (pickedTime.equals(mdrEndText.getText().toString())) {
                onFailure(getString(R.string.toast_start_time_not_equal_end_time));
            } else {
                timeTextView.setText(pickedTime);
                SPUtils.put("mdr_start", pickedTime);
                updateSilenceTime();
            }
        } else {
            if (pickedTime.equals(mdrStartText.getText().toString())) {
                onFailure(getString(R.string.toast_end_time_not_equal_start_time));
            } else {
                timeTextView.setText(pickedTime);
                SPUtils.put("mdr_end", pickedTime);
                updateSilenceTime();
            }
        }
    }

    /**
     * newNotifySwitch is the value that was sent in the request, not anything parsed from
     * response; "1" means open. The set_success text is then shown through the same onFailure call
     * used for errors.
     */
    private void onSetDeviceNotifyResult(String newNotifySwitch, String response) throws Exception {
        onComplete();

        boolean isNewNotifySwitchOpen = newNotifySwitch.equals("1");

        SPUtils.put("isOpenDeviceMsg", isNewNotifySwitchOpen);
        if (isNewNotifySwitchOpen) {
            deviceMsgSwitch.setImageResource(R.drawable.btn_toggle_open);
        } else {
            deviceMsgSwitch.setImageResource(R.mipmap.btn_toggle_close);
        }

        onFailure(getString(R.string.set_success));
    }

    /**
     * Shows the error message, then redraws the switch from the stored flag, which only the
     * success path writes, so the image keeps matching the stored state.
     */
    private void showNotifyResult(ErrorInfo errorInfo) throws Exception {
        onComplete();

        onFailure(errorInfo.getErrorMsg());

        boolean isOpenDeviceMsg = (boolean) SPUtils.get("isOpenDeviceMsg", true);

        if (isOpenDeviceMsg) {
            deviceMsgSwitch.setImageResource(R.drawable.btn_toggle_open);
        } else {
            deviceMsgSwitch.setImageResource(R.mipmap.btn_toggle_close);
        }
    }

    /**
     * The dialog is seeded from the current text split on ':', so the text must be in HH:mm form.
     * For example, "23:00" gives hour 23 and minute 0; any other shape makes the index or parseInt
     * throw.
     */
    private void showTimePicker(int whichTime) {
        TextView    timeTextView;
        TimeWheelDialog timeWheelDialog;
        String[]    time;
        String      currentTime;

        if (whichTime == 1) {
            timeTextView = mdrStartText;
        } else {
            timeTextView = mdrEndText;
        }
        currentTime = timeTextView.getText().toString();
        time = currentTime.split(":");
        timeWheelDialog = new TimeWheelDialog(activity);
        timeWheelDialog.setTitleText(getString(R.string.time_picker_title));
        timeWheelDialog.setLineSpacing(1.8f);
        timeWheelDialog.setHour(Integer.parseInt(time[0]));
        timeWheelDialog.setMinute(Integer.parseInt(time[1]));
        timeWheelDialog.hideSecondWheel();
        timeWheelDialog.setCenterTextColor(getResources().getColor(R.color.textColorPrimary));
        // The listener captures the dialog and the target TextView, so onTimePicked can read the
        // chosen hour and minute and write them to the right field.
        timeWheelDialog.setClickConfirmListener(view -> {
            onTimePicked(timeWheelDialog, whichTime, timeTextView, view);
        });
        timeWheelDialog.show();
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        setTitleText(getString(R.string.my_notify_setting));

        boolean isOpenDeviceMsg = (boolean) SPUtils.get("isOpenDeviceMsg", true);

        if (isOpenDeviceMsg) {
            deviceMsgSwitch.setImageResource(R.drawable.btn_toggle_open);
        } else {
            deviceMsgSwitch.setImageResource(R.mipmap.btn_toggle_close);
        }

        // The TextViews are filled before updateSilenceTime, which reads them, so each time this
        // screen opens the JPush window is set again from the stored times.
        boolean isOpenMdrSilence = (boolean) SPUtils.get("isOpenMdr", false);
        String  mdrStartTime     = (String) SPUtils.get("mdr_start", "23:00");
        String  mdrEndTime       = (String) SPUtils.get("mdr_end", "08:00");

        mdrStartText.setText(mdrStartTime);
        mdrEndText.setText(mdrEndTime);

        if (isOpenMdrSilence) {
            mdrSwitch.setImageResource(R.drawable.btn_toggle_open);
        } else {
            mdrSwitch.setImageResource(R.mipmap.btn_toggle_close);
        }

        updateSilenceTime();

        mdrStartText.setOnClickListener(view -> onMdrStartClick(view));

        mdrEndText.setOnClickListener(view -> onMdrEndClick(view));

        mdrSwitch.setOnClickListener(view -> onMdrToggleClick(view));

        deviceMsgSwitch.setOnClickListener(view -> onDeviceMsgToggleClick(view));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify_set;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.toolbar_title);
        deviceMsgSwitch = findViewById(R.id.iv_device_msg_switch);
        mdrSwitch = findViewById(R.id.iv_mdr_switch);
        mdrStartText = findViewById(R.id.tv_mdr_start);
        mdrEndText = findViewById(R.id.tv_mdr_end);
    }

    /**
     * When enabled, it passes the hour and minute parsed from each TextView; for example 23:00 and
     * 08:00 give (23, 0, 8, 0). When disabled, it passes all zeros.
     */
    public void updateSilenceTime() {
        boolean isOpenMdr = (boolean) SPUtils.get("isOpenMdr", false);

        if (isOpenMdr) {
            String   startTime = mdrStartText.getText().toString();
            String   endTime   = mdrEndText.getText().toString();
            String[] start     = startTime.split(":");
            String[] end       = endTime.split(":");

            JPushInterface.setSilenceTime(getApplicationContext(), Integer.parseInt(start[0]),
                    Integer.parseInt(start[1]), Integer.parseInt(end[0]), Integer.parseInt(end[1]));
        } else {
            JPushInterface.setSilenceTime(getApplicationContext(), 0, 0, 0, 0);
        }
    }

    // 设置消息推送开关
    public void updateMemberInfo(String param,final String paramValue) {
        // Builds the common request map with a nested data map holding the single param/value
        // pair, serializes it to JSON and posts it as the form field "data" to
        // member/modifyMemberInfo. The response is observed on the main thread and bound to this
        // activity's lifecycle through RxLife. paramValue is passed to onSetDeviceNotifyResult so
        // the success path knows which state was requested.
        showLoading();

        Map<String, Object> request = ApiConstants.getCommParam();
        Map<String, Object> data    = ApiConstants.getParam();

        data.put(param, paramValue);
        request.put("data", data);

        String dataParam = GsonUtils.objectToJson(request);

        RxHttpFormParam formParam = RxHttp.postForm("member/modifyMemberInfo");
        formParam.add("data", dataParam);
        ((ObservableLife) formParam.asResponse(String.class).observeOn(AndroidSchedulers.mainThread()).as(RxLife.asOnMain(this))).subscribe(
                (Consumer<String>) response -> onSetDeviceNotifyResult(paramValue, response),
                new NotifySetResultConsumer(this)
        );
    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Wraps showNotifyResult, which declares Exception, so callers need no checked-exception
     * handling; any throwable is rethrown unchanged through sneakyThrow.
     */
    public void onNotifyError(ErrorInfo errorInfo) {
        try {
            showNotifyResult(errorInfo);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
