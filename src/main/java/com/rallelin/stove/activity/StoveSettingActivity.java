/*
 * Settings screen for the device StoveHomeActivity stored in app's DeviceParamData. Rename and
 * unbind open the presenter's dialogs only when the house-admin flag is "1"; otherwise a
 * permission toast shows. The child-lock switch sends an MQTT bool command. Its icon and a 0/1 tag
 * follow the database's StoveTask, which is re-read on each stove_update EventBus message. The
 * push switch asks the presenter to flip allow_notify, and onSuccess applies whatever value comes
 * back.
 */
package com.rallelin.stove.activity;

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
import com.rallelin.basecommom.entity.StoveTask;
import com.rallelin.basecommom.mqtt.CmdDataType;
import com.rallelin.basecommom.mqtt.MqttCmdId;
import com.rallelin.basecommom.mqtt.MqttData;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.stove.R;
import com.rallelin.stove.mvp.persenter.StoveSettingPresenter;
import com.rallelin.stove.setting.SettingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备设置界面
 *
 */
@Route(path = "/stove/activity/StoveSettingActivity")
public class StoveSettingActivity extends BaseActivity<StoveSettingPresenter> implements SettingView {
    private RelativeLayout nameLayout;
    private TextView nameText;
    private RelativeLayout logLayout;
    private ImageView childLockSwitch;
    private ImageView pushSwitch;
    private TextView removeDeviceText;
    /**
     * Taken from deviceData and passed along with the serial number to the notify update, the
     * notify list and unbind.
     */
    private boolean isMac;
    private String deviceSn;
    private DeviceParamData deviceData;
    private DatabaseManager stoveStore;
    private RelativeLayout childLockLayout;

    private void  onNameClick(View view) {
        // Only the value "1" counts as admin; any other value shows the permission toast.
        if(deviceData.getIs_house_admin().equals("1")) {
            presenter.showRenameDialog(nameText, deviceData);
        }else {
            showToast(getString(R.string.txt_not_permission));
        }
    }

	private void unlockChildLockSwitch() {
		childLockSwitch.setEnabled(true);
	}
    private void onChildLockClick(View view) {
        // The switch is disabled for 1500 ms after each tap, so repeated taps cannot send a burst
        // of commands.
        childLockSwitch.setEnabled(false);
        childLockSwitch.postDelayed(this::unlockChildLockSwitch, 1500);
        // Tag 0 means the lock is off, so the command asks for true; tag 1 asks for false. Neither
        // the tag nor the icon changes here. They change only when updateStatus reads the stored
        // task after a stove_update message.
        int tag = (int) childLockSwitch.getTag();
        if (0 == tag) {
            MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.child_lock_id, CmdDataType.Bool, true));
        } else {
            MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.child_lock_id, CmdDataType.Bool, false));
        }
    }

    private void onPushSwitchClick(View view) {
        // A global allow_notify of "0" blocks the per-device switch. Otherwise the requested value
        // is the opposite of the current one: "1" sends "0", and any other value sends "1".
        if(deviceData.getGlobal_allow_notify().equals("0")) {
            showToast(getString(R.string.txt_oven_app_set_enabled));
        }else {
            if(deviceData.getAllow_notify().equals("1")) {
                presenter.updateAllowNotify("0", deviceSn, isMac);
            } else {
                presenter.updateAllowNotify("1", deviceSn, isMac);
            }
        }
    }

    private void openNotifyList(View view) {
        // Opens the notification history screen, keyed by serial number and isMac.
        ARouter.getInstance().build("/main/smart_home/DeviceNotifyListActivty").withString("device_sn", deviceSn).withBoolean("is_mac", isMac).navigation();
    }

    private void onRemoveDeviceClick(View view) {
        if(deviceData.getIs_house_admin().equals("1")) {
            presenter.showUnbindDialog(deviceSn, isMac);
        }else {
            showToast(getString(R.string.txt_not_permission));
        }
    }

    private void updateStatus() {
        // Returns without touching the switch when there is no serial number or no stored task,
        // which leaves the tag set in initEvents.
        if(TextUtils.isEmpty(deviceSn)) return;
        StoveTask deviceTask = stoveStore.findStoveTask(deviceSn);
        L.e("tag", deviceSn + "------------updateStatus-------->" + deviceTask);
        if (deviceTask == null) {
            return;
        }
        //子锁
        if (deviceTask.getChild_lock()) {
            childLockSwitch.setTag(1);
            childLockSwitch.setImageResource(R.drawable.ic_sw_open);
        } else {
            childLockSwitch.setTag(0);
            childLockSwitch.setImageResource(R.mipmap.ic_hook_close);
        }
    }

    /**
     * Takes the string form of any result as the new allow_notify value: "1" shows the open icon,
     * and everything else the closed one. deviceData is updated too, so the next tap flips from
     * this value.
     */
    @Override
    public void onSuccess(Object data) {
        String allowNotify = data.toString();
        deviceData.setAllow_notify(allowNotify);
        if(allowNotify.equals("1")) {
            pushSwitch.setImageResource(R.drawable.ic_sw_open);
        }else {
            pushSwitch.setImageResource(R.mipmap.ic_hook_close);
        }

    }

    /**
     * Runs on the main thread. Among String messages, only stove_update acts, refreshing the
     * child-lock switch from the database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OvenStatusUpdate(String flag) {
        if("com.rallelin.stove.eventbus.stove_update".equals(flag)) {
            updateStatus();
        }
    }

    @Override
    protected void initEvents() {
        initTitleBar();
        setTitleText(getString(R.string.txt_device_setting));
        // Reads the device that StoveHomeActivity stored in app; this screen expects it to be set.
        deviceData = app.getDeviceParamData();

        deviceSn = deviceData.getDevice_sn();
        childLockLayout.setVisibility(View.VISIBLE);

        EventBus.getDefault().register(this);
        // The tag is preset to 0 before updateStatus, so the int cast in onChildLockClick has a
        // value even when no task is stored.
        childLockSwitch.setTag(0);
        isMac = deviceData.isMac();
        stoveStore = DatabaseManager.getInstance(activity);
        updateStatus();
        //名字
        nameText.setText(deviceData.getDevice_name());
        nameLayout.setOnClickListener(this::onNameClick);
        //子锁
        childLockSwitch.setOnClickListener(this::onChildLockClick);

        // For the initial push icon, a global "0" forces the closed icon regardless of the device
        // flag. Otherwise the icon matches whether allow_notify is "1".
        if(deviceData.getGlobal_allow_notify().equals("0")) {
            pushSwitch.setImageResource(R.mipmap.ic_hook_close);
        }else {
            if(deviceData.getAllow_notify().equals("1")) {
                pushSwitch.setImageResource(R.drawable.ic_sw_open);
            }else {
                pushSwitch.setImageResource(R.mipmap.ic_hook_close);
            }
        }
        //推送
        pushSwitch.setOnClickListener(this::onPushSwitchClick);
        //通知记录
        logLayout.setOnClickListener(this::openNotifyList);
        //删除设备
        removeDeviceText.setOnClickListener(this::onRemoveDeviceClick);
    }

    /**
     * Looks up the views that initEvents uses, so it must run before initEvents.
     */
    @Override
    protected void initViews() {
    	titleView = findViewById(R.id.base_title_tv);
	    nameLayout = findViewById(R.id.oven_set_name_rl);
        nameText = findViewById(R.id.oven_set_name_tv);
        logLayout = findViewById(R.id.oven_set_log_rl);
	    childLockSwitch = findViewById(R.id.oven_set_child_sw);
        pushSwitch = findViewById(R.id.oven_set_push_sw);
        removeDeviceText = findViewById(R.id.oven_set_remove_device);
        childLockLayout = findViewById(R.id.ventilation_child_lock_rl);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stove_setting;
    }

    @Override
    public StoveSettingPresenter createPresenter() {
        return new StoveSettingPresenter(this, this);
    }

    /**
     * Only the EventBus registration needs undoing here, since this screen registers no broadcast
     * receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
