/*
 * Home screen for a ventilator with a fan level, a light with brightness and color, a separate
 * color row and delayed shutdown, all read from the task stored for one device. initEvents
 * registers for EventBus and a status broadcast, takes the device from the launching intent and
 * shares it through app, loads the delay and color option lists, binds four row listeners, and
 * paints the saved task. Each row opens a presenter dialog after disabling itself, and is refused
 * with an offline message while the device is offline. A string EventBus event re-reads and
 * repaints the task, while an offline broadcast first zeroes the stored task.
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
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

@Route(path = "/ventilator/activity/SlidingVentilatorHomeActivity")
public class SlidingVentilatorHomeActivity extends BaseActivity<VentilatorHomePresenter> implements HomeView {

    private ImageView rightIcon, centerImage;
    private TextView fanText, delayText;
    private TextView lightText;
    private TextView colorText;

    private RelativeLayout fanRow, lightRow;
    private RelativeLayout delayRow;
    private RelativeLayout colorRow;
    private RelativeLayout offlineLayout;
    private StatusReceiver statusReceiver;

    /**
     * These are cached by refreshTask and handed to the dialogs; when the light is on, lightColor
     * holds the clamped index rather than the stored one.
     */
    private int fanLevel, delayShutdown, lightBrightness, lightColor;
    /**
     * Status broadcasts and store lookups are matched against this serial.
     */
    private String deviceSn;
    /**
     * It comes from the intent in initEvents and is reloaded from app on every onResume; its
     * online flag gates every row tap.
     */
    private DeviceParamData device;
    /**
     * delayOptions is indexed by delay_shutdown and colorOptions by light_color, so both stored
     * values must be valid indexes into their lists.
     */
    private List<String> delayOptions, colorOptions;
    /**
     * It is only assigned in initEvents, so store lookups must come after that.
     */
    DatabaseManager taskStore;

    /**
     * The row is disabled before the dialog opens so repeated taps cannot stack dialogs; this
     * method does not re-enable it.
     */
    private void onFanClick(View view) {
        if (!device.isOnLine())
            onFailure(getString(R.string.txt_device_offline));
        else {
            fanRow.setEnabled(false);
            presenter.showFanDialog(fanRow, 10, fanLevel, false);
        }
    }

    /**
     * The light dialog receives both the current brightness and the color index, which may already
     * be clamped by refreshTask.
     */
    private void onLightClick(View view) {
        if (!device.isOnLine())
            onFailure(getString(R.string.txt_device_offline));
        else {
            lightRow.setEnabled(false);
            presenter.showLightColorDialog(lightRow, 10, lightBrightness, lightColor);
        }
    }

    /**
     * The offline guard and row disabling match the fan row, and the current delay index is handed
     * to the delay dialog.
     */
    private void onDelayClick(View view) {
        if (!device.isOnLine())
            onFailure(getString(R.string.txt_device_offline));
        else {
            delayRow.setEnabled(false);
            presenter.showDelayTimeDialog(delayRow, 50, delayShutdown);
        }
    }

    /**
     * The color dialog gets the whole colorOptions list plus the current index, so it works from
     * the same labels that refreshTask shows.
     */
    private void onColorClick(View view) {
        if (!device.isOnLine())
            onFailure(getString(R.string.txt_device_offline));
        else {
            colorRow.setEnabled(false);
            presenter.showLightColorChoiceDialog(colorRow, colorOptions, lightColor);
        }
    }


    /**
     * A null task leaves everything unchanged. Fan level 0 shows the closed text, and any other
     * level formats txt_hook_grade with it.
     */
    private void refreshTask(VentilatorTask task) {
        if (task != null) {
            fanLevel = task.getFan_level();
            if (fanLevel == 0)
                fanText.setText(getString(R.string.txt_hook_close));
            else
                fanText.setText(getString(R.string.txt_hook_grade, fanLevel));
            // The color row shows the raw stored index, which is read before the clamping below
            // can change lightColor.
            lightColor = task.getLight_color();
            colorText.setText(colorOptions.get(lightColor));

            // With the light off, only the closed text shows and lightColor keeps its raw value.
            // When lit, the clamp turns 0 into 1, keeps 2 as 2, and turns 5 into 3. The light text
            // then joins that option label with the graded brightness, such as option 1 followed
            // by grade 4.
            lightBrightness = task.getLight_brightness();
            if (lightBrightness == 0)
                lightText.setText(getString(R.string.txt_hook_close));
            else {
                // while lit, the color index is kept within 1..3
                lightColor = (lightColor == 0) ? 1 : Math.min(lightColor, 3);
                lightText.setText(colorOptions.get(lightColor) + " " + getString(R.string.txt_hook_grade, lightBrightness));
            }
            // When the index is non-zero, the option text is replaced by the remaining last_time
            // from DateUtils, or by option 0 when last_time is 0 or less.
            delayShutdown = task.getDelay_shutdown();
            delayText.setText(delayOptions.get(delayShutdown));
            if (delayShutdown == 0) {
                delayText.setText(delayOptions.get(delayShutdown));
            } else {
                // a running delayed shutdown shows its remaining time
                if (task.getLast_time() > 0)
                    delayText.setText(DateUtils.getTimeMSString(task.getLast_time()));
                else
                    delayText.setText(delayOptions.get(0));
            }
        }
    }


    /**
     * Runs on the main thread for string events. Only the ventilator update string calls
     * onComplete and repaints from the store. The status receiver also calls this directly after
     * resetting an offline device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OvenStatusUpdate(String msgEvent) {
        if ("com.rallelin.ventilator.eventbus.ventilator_update".equals(msgEvent)) {
            onComplete();
            refreshTask(taskStore.findVentilatorTask(deviceSn));
        }
    }

    /**
     * The order matters: deviceSn comes from device, taskStore must exist before any find call,
     * and colorOptions must be loaded before refreshTask reads it.
     */
    @Override
    protected void initEvents() {
        setStatusBarStyle();
        EventBus.getDefault().register(this);
        statusReceiver = new StatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.rallelin.ovenmain.device_status_update");
        registerReceiver(statusReceiver, intentFilter);

        rightIcon.setImageResource(R.drawable.ic_tl_more);

        // The intent must carry a device_data parcelable, since it is dereferenced right after
        // without a check.
        device = getIntent().getParcelableExtra("device_data");
        app.setDeviceParamData(device);

        deviceSn = device.getDevice_sn();

        taskStore = DatabaseManager.getInstance(activity);

        delayOptions = presenter.getDelayOptionsUpTo(10);
        colorOptions = presenter.getLightModeOptions();

        // Night mode picks the dark thumbnail and otherwise the normal one; with no stored record
        // the layout's image stays.
        DeviceSNId deviceSNId = taskStore.findDeviceSNId(deviceSn);
        if (deviceSNId != null) {
            String imageStr = ScreenUtils.isNightMode(activity) ? deviceSNId.getThumb_dark() : deviceSNId.getThumb();
            GlideUtils.LoadImag(activity, imageStr, centerImage);
        }
        rightIcon.setOnClickListener(view ->
                ARouter.getInstance()
                        .build("/ventilator/activity/VentilatorSettingActivity")
                        .navigation());
        // Only the offline state is applied here; the status receiver hides the overlay when the
        // device reports online.
        if (!device.isOnLine())
            offlineLayout.setVisibility(View.VISIBLE);

        VentilatorTask task = taskStore.findVentilatorTask(deviceSn);

        fanRow.setOnClickListener(view -> onFanClick(view));
        lightRow.setOnClickListener(view -> onLightClick(view));
        delayRow.setOnClickListener(view -> onDelayClick(view));
        colorRow.setOnClickListener(view -> onColorClick(view));

        // Painting comes last so that every list and view it touches is already set up.
        refreshTask(task);
    }


    /**
     * initEvents and refreshTask dereference these fields, so they must be bound first.
     */
    @Override
    protected void initViews() {
        titleView = findViewById(R.id.base_title_tv);
        rightIcon = findViewById(R.id.base_title_right_iv);

        centerImage = findViewById(R.id.ventilator_home_center);

        fanRow = findViewById(R.id.hook_fan_rl);
        fanText = findViewById(R.id.hook_fan_tv);

        lightRow = findViewById(R.id.hook_light_rl);
        lightText = findViewById(R.id.hook_light_tv);

        delayRow = findViewById(R.id.hook_delay_rl);
        delayText = findViewById(R.id.hook_delay_tv);
        TextView toDelayTv = findViewById(R.id.hook_delay_time_tv);

        colorRow = findViewById(R.id.hook_light_color_rl);
        colorText = findViewById(R.id.hook_light_color_tv);

        offlineLayout = findViewById(R.id.device_off_rl);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sliding_ventilator_home;
    }


    @Override
    public VentilatorHomePresenter createPresenter() {
        return new VentilatorHomePresenter(this, this);
    }

    /**
     * Only result code 1000 refreshes the title, from the stored name for MqttCmdUtils.device_sn
     * rather than deviceSn.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1000 == resultCode) {
            DeviceSNId deviceSNId = taskStore.findDeviceSNId(MqttCmdUtils.device_sn);
            if (deviceSNId != null)
                setTitleText(deviceSNId.getName());
        }
    }

    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (statusReceiver != null)
            unregisterReceiver(statusReceiver);
        EventBus.getDefault().unregister(this);
    }


    /**
     * The title follows whatever device app holds now, and the receiver and click handlers switch
     * to that same object.
     */
    @Override
    protected void onResume() {
        super.onResume();
        device = app.getDeviceParamData();
        setTitleText(device.getDevice_name());
    }

    // clears the cached state once the device goes offline
    public void resetTask() {
        // The lookup is keyed by MqttCmdUtils.device_sn; when no task is stored, the method
        // returns without writing.
        VentilatorTask task = taskStore.findVentilatorTask(MqttCmdUtils.device_sn);
        if (task == null)
            return;
        // All these fields are zeroed, including child lock, mode and clean status, which this
        // screen never shows. The task is written back so the following repaint shows everything
        // closed.
        task.setFan_level(0);
        task.setLight_brightness(0);
        task.setChild_lock(false);
        task.setDelay_shutdown(0);
        task.setLight_color(0);
        task.setMode(0);
        task.setLast_time(0);
        task.setClean_status(0);
        taskStore.updateVentilatorTask(task);
    }

    /**
     * Broadcasts without data, with an empty serial, or for another device are ignored. An
     * is_online of "1" hides the overlay, and any other value shows it. Only exactly "0" also
     * resets and repaints, so "2" would show the overlay but keep the old readings.
     */
    class StatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.rallelin.ovenmain.device_status_update".equals(intent.getAction())) {
                DeviceStatusData data = intent.getParcelableExtra("device_data");
                if (data == null || TextUtils.isEmpty(data.getDevice_sn())) return;
                if (deviceSn.equals(data.getDevice_sn())) {
                    device.setOnLine("1".equals(data.getIs_online()));
                    if (!device.isOnLine())
                        offlineLayout.setVisibility(View.VISIBLE);
                    else
                        offlineLayout.setVisibility(View.GONE);
                    if ("0".equals(data.getIs_online())) {
                        resetTask();
                        OvenStatusUpdate("com.rallelin.ventilator.eventbus.ventilator_update");
                    }
                }
            }
        }
    }
}
