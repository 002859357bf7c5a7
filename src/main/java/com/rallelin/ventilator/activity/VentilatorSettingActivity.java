/*
 * Settings screen for the device stored on app: rename, child lock, push notifications,
 * notification log and removal. Rename and removal only go ahead when is_house_admin is "1". The
 * child lock row appears only for device_id 4; its state comes from the cached VentilatorTask and
 * lives in the switch's tag as 0 or 1. A tap sends an MQTT command with the opposite value but
 * leaves the tag alone, so the switch changes only when an EventBus update re-reads the cache. The
 * push toggle goes through the presenter, and onSuccess applies the value it returns.
 */
package com.rallelin.ventilator.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.DeviceParamData;
import com.rallelin.basecommom.entity.VentilatorTask;
import com.rallelin.basecommom.mqtt.CmdDataType;
import com.rallelin.basecommom.mqtt.MqttCmdId;
import com.rallelin.basecommom.mqtt.MqttData;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.ventilator.R;
import com.rallelin.ventilator.callback.ViewListener;
import com.rallelin.ventilator.mvp.presenter.VentilatorSettingPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ventilator/activity/VentilatorSettingActivity")
public class VentilatorSettingActivity extends BaseActivity<VentilatorSettingPresenter> implements ViewListener {
    private RelativeLayout nameRow;
    private TextView nameText;
    
    private RelativeLayout childLockRow;
    private ImageView childLockSwitch;

    private ImageView pushSwitch;
    private RelativeLayout logRow;
    private TextView removeButton;

    private DeviceParamData deviceData;
    private String deviceSn;
    /**
     * Sent with the serial to the presenter and to the notification log screen.
     */
    private boolean isMac;
    private DatabaseManager deviceCache;

    private void onNameClick(View v) {
        // getIs_house_admin must be non-null, since equals is called on it.
        if (deviceData.getIs_house_admin().equals("1")) {
            presenter.showRenameDialog(nameText, deviceData);
        } else {
            showToast(getString(R.string.txt_not_permission));
        }
    }

    private void enableChildLockClick() {
        childLockSwitch.setEnabled(true);
    }

    private void onChildLockClick(View v) {
        childLockSwitch.setEnabled(false);
        // Blocks repeat taps for 1.5 seconds, whether or not a command is sent.
        childLockSwitch.postDelayed(() -> enableChildLockClick(), 1500);
        // The tag is only set by refreshChildLock. Tapping before a task has loaded leaves the tag
        // null, and then no command is sent.
        Object tag = childLockSwitch.getTag();
        if (tag == null) {
            return;
        }
        // Tag 0 (unlocked) sends true to lock; tag 1 sends false to unlock.
        int value = (int) tag;
        if (value == 0) {
            MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.child_lock_id, CmdDataType.Bool, true));
        } else {
            MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.child_lock_id, CmdDataType.Bool, false));
        }
    }

    private void onPushClick(View v) {
        // With global notifications off ("0") the toggle only shows a hint; otherwise it asks the
        // presenter for the opposite of the current allow_notify, which changes locally only in
        // onSuccess.
        if (deviceData.getGlobal_allow_notify().equals("0")) {
            showToast(getString(R.string.txt_oven_app_set_enabled));
            return;
        }
        if (deviceData.getAllow_notify().equals("1")) {
            presenter.setAllowNotify("0", deviceSn, isMac);
        } else {
            presenter.setAllowNotify("1", deviceSn, isMac);
        }
    }

    private void onLogClick(View v) {
        ARouter.getInstance().build("/main/smart_home/DeviceNotifyListActivty")
                .withString("device_sn", deviceSn).withBoolean("is_mac", isMac).navigation();
    }

    private void onRemoveClick(View v) {
        if (deviceData.getIs_house_admin().equals("1")) {
            presenter.removeDevice(deviceSn, isMac);
        } else {
            showToast(getString(R.string.txt_not_permission));
        }
    }

    @Override
    public void onSuccess(Object response) {
        // The response's string form becomes the new allow_notify; "1" shows the open icon,
        // anything else the closed one.
        String value = response.toString();
        deviceData.setAllow_notify(value);
        if (value.equals("1")) {
            pushSwitch.setImageResource(R.drawable.ic_sw_open);
        } else {
            pushSwitch.setImageResource(R.mipmap.ic_hook_close);
        }
    }
    
    @Override
    public VentilatorSettingPresenter createPresenter() {
        return new VentilatorSettingPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ventilator_setting;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.base_title_tv);
        nameRow = findViewById(R.id.oven_set_name_rl);
        nameText = findViewById(R.id.oven_set_name_tv);
        logRow = findViewById(R.id.oven_set_log_rl);
        childLockSwitch = findViewById(R.id.oven_set_child_sw);
        pushSwitch = findViewById(R.id.oven_set_push_sw);
        removeButton = findViewById(R.id.oven_set_remove_device);
        childLockRow = findViewById(R.id.ventilation_child_lock_rl);
    }

    @Override
    protected void initEvents() {
        initTitleBar();
        setTitleText(getString(R.string.txt_hook_setting));
        deviceData = app.getDeviceParamData();
        deviceSn = deviceData.getDevice_sn();
        deviceCache = DatabaseManager.getInstance(activity);

        // Only this device type offers the child lock
        if (Integer.parseInt(deviceData.getDevice_id()) == 4) {
            childLockRow.setVisibility(View.VISIBLE);
            EventBus.getDefault().register(this);
            refreshChildLock();
        }

        isMac = deviceData.isMac();
        nameText.setText(deviceData.getDevice_name());

        nameRow.setOnClickListener(v -> onNameClick(v));
        childLockSwitch.setOnClickListener(v -> onChildLockClick(v));
        
        // The closed icon wins whenever global notifications are off, whatever the per-device
        // setting.
        if (deviceData.getGlobal_allow_notify().equals("0")) {
            pushSwitch.setImageResource(R.mipmap.ic_hook_close);
        } else {
            if (deviceData.getAllow_notify().equals("1")) {
                pushSwitch.setImageResource(R.drawable.ic_sw_open);
            } else {
                pushSwitch.setImageResource(R.mipmap.ic_hook_close);
            }
        }

        pushSwitch.setOnClickListener(v -> onPushClick(v));
        logRow.setOnClickListener(v -> onLogClick(v));
        removeButton.setOnClickListener(v -> onRemoveClick(v));
    }

    private void refreshChildLock() {
        // An empty serial or a missing task leaves the tag null, so taps on the switch send
        // nothing.
        if (TextUtils.isEmpty(deviceSn)) {
            return;
        }
        VentilatorTask task = deviceCache.findVentilatorTask(deviceSn);
        L.e("tag", deviceSn + "------------updateStatus-------->" + task);
        if (task == null) {
            return;
        }
        if (task.getChild_lock()) {
            childLockSwitch.setTag(1);
            childLockSwitch.setImageResource(R.drawable.ic_sw_open);
        } else {
            childLockSwitch.setTag(0);
            childLockSwitch.setImageResource(R.mipmap.ic_hook_close);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OvenStatusUpdate(String action) {
        // Re-reads the lock after the home screen or another sender posts the ventilator update.
        if ("com.rallelin.ventilator.eventbus.ventilator_update".equals(action)) {
            refreshChildLock();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
