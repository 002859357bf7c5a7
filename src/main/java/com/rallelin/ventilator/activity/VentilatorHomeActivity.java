/*
 * Shows a ventilator's current fan, light, delayed-shutdown and mode settings plus a cleaning
 * reminder, and opens presenter dialogs to change them while the device is online. Every value
 * comes from the VentilatorTask cached in DatabaseManager for the device serial; renderTask fills
 * the rows from it at start and again whenever the EventBus string "ventilator_update" arrives. A
 * broadcast receiver tracks online status for this serial, and when the device goes offline it
 * zeroes the cached task and re-renders through the same handler. The device from the intent is
 * stored on app, so onResume and the settings screen read the same object.
 */
package com.rallelin.ventilator.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.DeviceParamData;
import com.rallelin.basecommom.entity.DeviceSNId;
import com.rallelin.basecommom.entity.DeviceStatusData;
import com.rallelin.basecommom.entity.VentilatorTask;
import com.rallelin.basecommom.utils.DateUtils;
import com.rallelin.basecommom.utils.GlideUtils;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.basecommom.utils.ScreenUtils;
import com.rallelin.ventilator.R;
import com.rallelin.ventilator.callback.HomeView;
import com.rallelin.ventilator.mvp.presenter.VentilatorHomePresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ventilator/activity/VentilatorHomeActivity")
public class VentilatorHomeActivity extends BaseActivity<VentilatorHomePresenter> implements HomeView {
    private ImageView titleRightIcon;
    private ImageView centerImage;

    private RelativeLayout fanRow;
    private TextView fanText;
    
    private RelativeLayout lightRow;
    private TextView lightText;
    
    private RelativeLayout delayRow;
    private TextView delayText;
    
    private RelativeLayout modeRow;
    private TextView modeText;

    private CardView cleanTipsCard;
    private TextView nextRemindText;
    private TextView cleanButton;

    private RelativeLayout offlineRow;

    /**
     * Replaced from app.getDeviceParamData() in onResume, so a rename made on another screen
     * reaches the title on return.
     */
    private DeviceParamData deviceData;
    private String deviceSn;
    DatabaseManager deviceCache;

    /**
     * Last values drawn by renderTask; the click handlers hand them to the dialogs as the current
     * selection. They stay 0 until a task has been rendered.
     */
    private int fanLevel;
    private int lightBrightness;
    private int delayShutdown;
    private int mode;
    /**
     * Labels indexed by the task's delay_shutdown value; index 0 also serves as the fallback
     * label.
     */
    private List<String> delayOptions;
    /**
     * Once the user closes the card, renderTask no longer shows it again for the life of this
     * activity instance, even while clean_status stays 1.
     */
    private boolean cleanTipsDismissed;

    @Override
    public VentilatorHomePresenter createPresenter() {
        return new VentilatorHomePresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ventilator_home;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.base_title_tv);
        titleRightIcon = findViewById(R.id.base_title_right_iv);
        centerImage = findViewById(R.id.ventilator_home_center);

        fanRow = findViewById(R.id.hook_fan_rl);
        fanText = findViewById(R.id.hook_fan_tv);
        lightRow = findViewById(R.id.hook_light_rl);
        lightText = findViewById(R.id.hook_light_tv);
        delayRow = findViewById(R.id.hook_delay_rl);
        delayText = findViewById(R.id.hook_delay_tv);
        modeRow = findViewById(R.id.hook_sfunction_rl);
        ImageView modeIcon = findViewById(R.id.hook_sfunction_iv);
        modeText = findViewById(R.id.hook_sfunction_tv);
        TextView delayTimeText = findViewById(R.id.hook_delay_time_tv);
        cleanTipsCard = findViewById(R.id.hook_clean_tips_body);
        nextRemindText = findViewById(R.id.hook_next_remind);
        cleanButton = findViewById(R.id.hook_clean_btn);
        offlineRow = findViewById(R.id.device_off_rl);
    }

    @Override
    protected void initEvents() {
        initTitleBar();
        // Paired with the unregister in onDestroy; OvenStatusUpdate only receives events after
        // this call.
        EventBus.getDefault().register(this);
        // Registered without a handler, so onReceive runs on the main thread and may touch views
        // directly; unregistered in onDestroy.
        receiver = new StatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.rallelin.ovenmain.device_status_update");
        registerReceiver(receiver, filter);

        titleRightIcon.setImageResource(R.drawable.ic_tl_more);

        // The intent must carry a "device_data" parcelable; it is dereferenced on the next lines.
        deviceData = getIntent().getParcelableExtra("device_data");
        app.setDeviceParamData(deviceData);
        deviceSn = deviceData.getDevice_sn();
        deviceCache = DatabaseManager.getInstance(activity);

        delayOptions = presenter.getDelayOptions();
        // The thumbnail follows night mode; with no cached DeviceSNId the center image keeps its
        // layout default.
        DeviceSNId deviceInfo = deviceCache.findDeviceSNId(deviceSn);
        if (deviceInfo != null) {
            String thumb = ScreenUtils.isNightMode(activity) ? deviceInfo.getThumb_dark() : deviceInfo.getThumb();
            GlideUtils.LoadImag(activity, thumb, centerImage);
        }

        titleRightIcon.setOnClickListener(v -> ARouter.getInstance().build("/ventilator/activity/VentilatorSettingActivity").navigation());

        // Only shown here at start; afterwards StatusReceiver toggles the row both ways.
        if (!deviceData.isOnLine()) {
            offlineRow.setVisibility(View.VISIBLE);
        }

        VentilatorTask task = deviceCache.findVentilatorTask(deviceSn);

        fanRow.setOnClickListener(v -> onFanClick(v));
        lightRow.setOnClickListener(v -> onLightClick(v));
        delayRow.setOnClickListener(v -> onDelayClick(v));
        modeRow.setOnClickListener((v) -> onModeClick(v));

        // A null task leaves the rows at their layout text and the cached values at 0.
        renderTask(task);

        nextRemindText.setOnClickListener(v -> onCleanTipsClose(v));
        cleanButton.setOnClickListener(v -> onCleanClick(v));
    }

    private void onFanClick(View v) {
        if (!deviceData.isOnLine()) {
            showToast(getString(R.string.txt_device_offline));
            return;
        }
        // Disabled before the dialog opens so a second tap cannot open another; nothing in this
        // activity re-enables the row, it is handed to the presenter.
        fanRow.setEnabled(false);
        // Passes the current fan level and whether mode is 2, the mode renderTask labels with
        // txt_transaired.
        presenter.showFanBoostDialog(fanRow, 5, fanLevel, mode == 2);
    }

    private void onLightClick(View v) {
        if (!deviceData.isOnLine()) {
            showToast(getString(R.string.txt_device_offline));
            return;
        }
        lightRow.setEnabled(false);
        presenter.showLightDialog(lightRow, 5, lightBrightness);
    }

    private void onDelayClick(View v) {
        if (!deviceData.isOnLine()) {
            showToast(getString(R.string.txt_device_offline));
            return;
        }
        delayRow.setEnabled(false);
        // The current delay index selects the preset option in the list dialog.
        presenter.showHookChoiceDialog(delayRow, getString(R.string.txt_delay_shutdown), delayOptions, 3, delayShutdown);
    }

    private void onModeClick(View v) {
        if (!deviceData.isOnLine()) {
            showToast(getString(R.string.txt_device_offline));
            return;
        }
        modeRow.setEnabled(false);
        presenter.showHolidayDialog(modeRow, mode);
    }

    private void onCleanTipsClose(View v) {
        cleanTipsDismissed = true;
        cleanTipsCard.setVisibility(View.GONE);
    }

    private void onCleanClick(View v) {
        if (!deviceData.isOnLine()) {
            showToast(getString(R.string.txt_device_offline));
            return;
        }
        // Fire-and-forget: no row is disabled and no loading is shown, so the card only changes
        // once a later update re-renders the task.
        MqttCmdUtils.sendVentilatorCleanCmd(0);
    }

    /**
     * Example: fan_level 0 shows "close", 5 shows quick-fry, 3 shows the grade text formatted with
     * 3.
     */
    private void renderTask(VentilatorTask task) {
        if (task == null) {
            return;
        }
        fanLevel = task.getFan_level();
        if (fanLevel == 0) {
            fanText.setText(getString(R.string.txt_hook_close));
        } else {
            if (fanLevel == 5) {
                fanText.setText(getString(R.string.txt_quick_fry));
            } else {
                fanText.setText(getString(R.string.txt_hook_grade, fanLevel));
            }
        }
        lightBrightness = task.getLight_brightness();
        if (lightBrightness == 0) {
            lightText.setText(getString(R.string.txt_hook_close));
        } else {
            lightText.setText(getString(R.string.txt_hook_grade, lightBrightness));
        }
        delayShutdown = task.getDelay_shutdown();
        // delay_shutdown must be a valid index into delayOptions, or get throws before any later
        // branch runs.
        delayText.setText(delayOptions.get(delayShutdown));
        if (delayShutdown == 0) {
            delayText.setText(delayOptions.get(delayShutdown));
        } else {
            // A running delay shows the remaining last_time plus a minute suffix; with
            // delay_shutdown 2 and last_time 0 it falls back to option 0.
            if (task.getLast_time() > 0) {
                delayText.setText(DateUtils.getTimeMSString(task.getLast_time()) + getString(R.string.txt_hook_minute));
            } else {
                delayText.setText(delayOptions.get(0));
            }
        }
        // Mode 2 overwrites the fan text set above, so this block must stay after the fan
        // rendering; a mode other than 0, 1 or 2 leaves modeText unchanged.
        mode = task.getMode();
        if (mode == 0) {
            modeText.setText(getString(R.string.txt_hook_close));
        } else if (mode == 1) {
            modeText.setText(getString(R.string.txt_hook_open));
        } else if (mode == 2) {
            modeText.setText(getString(R.string.txt_hook_close));
            fanText.setText(getString(R.string.txt_transaired));
        }
        // clean_status 1 shows the card unless dismissed; any other value hides it.
        if (task.getClean_status() == 1) {
            if (!cleanTipsDismissed && cleanTipsCard.getVisibility() == View.GONE) {
                cleanTipsCard.setVisibility(View.VISIBLE);
            }
        } else {
            cleanTipsCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(Object response) {

    }

    class StatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.rallelin.ovenmain.device_status_update".equals(intent.getAction())) {
                DeviceStatusData statusData = intent.getParcelableExtra("device_data");
                if (statusData == null) {
                    return;
                }
                if (TextUtils.isEmpty(statusData.getDevice_sn())) {
                    return;
                }
                if (deviceSn.equals(statusData.getDevice_sn())) {
                    // Online only for exactly "1"; any other value marks the device offline, but
                    // the reset below runs only for exactly "0".
                    deviceData.setOnLine("1".equals(statusData.getIs_online()));
                    if (!deviceData.isOnLine()) {
                        offlineRow.setVisibility(View.VISIBLE);
                    } else {
                        offlineRow.setVisibility(View.GONE);
                    }
                    if ("0".equals(statusData.getIs_online())) {
                        // Zeroes the cached task, then calls the event handler directly so the
                        // rows re-render at once instead of waiting for a posted event.
                        resetDeviceState();
                        OvenStatusUpdate("com.rallelin.ventilator.eventbus.ventilator_update");
                    }
                }
            }
        }
    }

    /**
     * Receives every String posted on the bus; only the ventilator update action re-reads the
     * cache and ends any loading indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OvenStatusUpdate(String action) {
        if ("com.rallelin.ventilator.eventbus.ventilator_update".equals(action)) {
            dismissLoading();
            VentilatorTask task = deviceCache.findVentilatorTask(deviceSn);
            renderTask(task);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1000 == resultCode) {
            // Reads the name by MqttCmdUtils.device_sn, not deviceSn, so the title follows
            // whichever device that field holds.
            DeviceSNId deviceInfo = deviceCache.findDeviceSNId(MqttCmdUtils.device_sn);
            if (deviceInfo != null) {
                setTitleText(deviceInfo.getName());
            }
        }
    }

    private StatusReceiver receiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        deviceData = app.getDeviceParamData();
        setTitleText(deviceData.getDevice_name());
    }

    // Clears the cached task state of the current device, used when it goes offline.
    public void resetDeviceState() {
        VentilatorTask task = deviceCache.findVentilatorTask(MqttCmdUtils.device_sn);
        if (task == null) {
            return;
        }
        task.setFan_level(0);
        task.setLight_brightness(0);
        task.setChild_lock(false);
        task.setDelay_shutdown(0);
        task.setMode(0);
        task.setLast_time(0);
        task.setClean_status(0);
        deviceCache.updateVentilatorTask(task);
    }
}
