/*
 * Shows one family's details and device list. onSuccess receives the family loaded through
 * FamilyPresenter, fills the header views, rebuilds the shared devices list and asks the presenter
 * to sync those devices. A status broadcast updates matching rows in place, and taps open a device
 * screen chosen by the device id. Member, edit, invite and delete actions all go through the
 * presenter or ARouter. Any change reported back by the member screen or the presenter sets
 * RESULT_OK, so the screen that opened this one can see that something changed.
 */
package com.rallelin.SmartHome.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.adapter.HomeAdapter;
import com.rallelin.SmartHome.callback.RefreshView;
import com.rallelin.SmartHome.entity.FamilyInfo;
import com.rallelin.SmartHome.mvp.presenter.FamilyPresenter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.entity.DeviceParamData;
import com.rallelin.basecommom.entity.DeviceStatusData;
import com.rallelin.basecommom.entity.FamilyDevice;
import com.rallelin.basecommom.utils.DeviceUtils;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.MqttCmdUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/smart_home/FamilyActivity")
public class FamilyActivity extends BaseActivity<FamilyPresenter> implements RefreshView {

    /**
     * Stays null until onSuccess gets a non-null result, so the member, invite and delete handlers
     * check it before use.
     */
    private FamilyInfo familyInfo;
    /**
     * Number of families passed in by the caller, or 0 when the extra is absent; the delete icon
     * and delete dialog are offered only when it is above 1.
     */
    private int familyNum;
    private String familyId;
    /**
     * Same list instance the adapter shows; onSuccess and DeviceStatusReceiver change it in place
     * and then call notifyDataSetChanged.
     */
    private List<FamilyDevice> devices = new ArrayList<>();

    private HomeAdapter adapter;
    private RecyclerView recyclerView;

    private TextView memberCount, nameView, locationView, editButton;
    private ImageView rightView;
    private RelativeLayout oneLayout, myDeviceLayout, secondLayout, memberLayout;

    private DeviceStatusReceiver deviceStatusReceiver;

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        // Registered here and unregistered in onDestroy, so status updates reach the list only
        // while this activity exists.
        deviceStatusReceiver = new DeviceStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.rallelin.ovenmain.device_status_update");
        registerReceiver(deviceStatusReceiver, filter);
        familyNum = getIntent().getIntExtra("family_num", 0);
        familyId = getIntent().getStringExtra("family_id");
        presenter.loadHouseInfo(familyId);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new HomeAdapter(devices);
        recyclerView.setAdapter(adapter);
        // Only devices whose is_house_admin is "1" get the unbind dialog and shake; the listener
        // returns false in every case.
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (devices.get(position).getIs_house_admin().equals("1")) {
                L.e("tag", "-----------------长按删除-->");
                presenter.showUnbindDialog(devices.get(position), familyId);
                Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                view.startAnimation(shake);
                // Removes the shake after 1000 ms, whether or not the animation has finished.
                view.postDelayed(() -> {
                    view.clearAnimation();
                }, 1000);
            }

            return false;
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            FamilyDevice device = devices.get(position);
            // Uses device_sn unless it is empty, and then falls back to component_mac; a device
            // with sn "" and mac "AA11" is addressed as "AA11".
            String mac = TextUtils.isEmpty(device.getDevice_sn()) ? device.getComponent_mac() : device.getDevice_sn();
            // Subscribes only when the tapped device differs from the one stored in the static
            // MqttCmdUtils.device_sn, so tapping the same device twice does not subscribe again.
            if (!MqttCmdUtils.device_sn.equals(mac)) {
                MqttCmdUtils.device_sn = mac;
                app.subscribe(mac, 1);
            }
            // The key for the branches below is parsed from getId, not getModel; Integer.parseInt
            // throws NumberFormatException if the id is not a decimal integer.
            int model = Integer.parseInt(device.getId());
            // True exactly when the address above came from component_mac.
            boolean isWifi = TextUtils.isEmpty(device.getDevice_sn());
            DeviceParamData param = new DeviceParamData(device.getId(),
                    device.getModel(), mac, device.getName(), device.getAllow_notify(),
                    device.getGlobal_allow_notify(), device.getIs_house_admin(),
                    isWifi, "1".equals(device.getIs_online()));
            // The ids 12 to 17 share one screen; any value not listed in these branches, such as
            // 2, 3 or 5, opens nothing, though the MQTT subscription above has still happened.
            if (12 == model || 13 == model ||
                    14 == model || 15 == model ||
                    16 == model || 17 == model) {
                ARouter.getInstance()
                        .build("/oven/activity/AQKOvenHomeActivity")
                        .withParcelable("device_data", param)
                        .navigation();
            } else if (1 == model || 6 == model
                    || 7 == model) {
                ARouter.getInstance()
                        .build("/oven/activity/OvenMainActivity")
                        .withParcelable("device_data", param)
                        .navigation();
            } else if (4 == model || 18 == model) {
                ARouter.getInstance()
                        .build("/ventilator/activity/VentilatorHomeActivity")
                        .withParcelable("device_data", param)
                        .navigation();
            } else if (9 == model) {
                ARouter.getInstance()
                        .build("/ventilator/activity/SlidingVentilatorHomeActivity")
                        .withParcelable("device_data", param)
                        .navigation();
            } else if (11 == model) {
                ARouter.getInstance()
                        .build("/ventilator/activity/ACSlidingVentilatorHomeActivity")
                        .withParcelable("device_data", param)
                        .navigation();
            } else if (10 == model) {
                ARouter.getInstance()
                        .build("/oven/activity/GeneralOvenTimerActivity")
                        .withParcelable("device_data", param)
                        .navigation();
            } else if (8 == model) {
                ARouter.getInstance()
                        .build("/stove/activity/StoveHomeActivity")
                        .withParcelable("device_data", param)
                        .navigation();
            }
        });
        // The member screen returns RESULT_OK when a member was removed, and onActivityResult
        // reloads on that code.
        memberLayout.setOnClickListener(v -> {
            // Does nothing until the family has loaded.
            if (familyInfo != null) {
                ARouter.getInstance()
                        .build("/main/smart_home/FamilyMemberActivity")
                        .withString("family_id", familyId)
                        .withString("family_is_manager", familyInfo.getIs_manager())
                        .withString("family_invite_url", familyInfo.getInvite_url())
                        .withString("family_invite_code", familyInfo.getInvite_code())
                        .withParcelableArrayList("family_member_list", (ArrayList<? extends Parcelable>) familyInfo.getMembers())
                        .navigation(activity, permissionRequestCode);
            }
        });
        // The same edit dialog opens from both rows; only the selector passed to it differs, 1
        // here and 2 for the second row.
        oneLayout.setOnClickListener(v -> presenter.showEditHouseDialog(1, familyId));
        secondLayout.setOnClickListener(v -> presenter.showEditHouseDialog(2, familyId));
        editButton.setOnClickListener(v -> {
            if (familyInfo == null) {
                return;
            }
            presenter.showInviteDialog(familyInfo);
        });
        rightView.setOnClickListener(v -> {
            if (familyInfo != null) {
                // Same rule as the icon in onSuccess: the user must be manager and must belong to
                // more than one family.
                if ("1".equals(familyInfo.getIs_manager()) && familyNum > 1) {
                    presenter.showDeleteHouseDialog(familyInfo);
                }
            }
        });
        myDeviceLayout.setOnClickListener(v -> ARouter.getInstance().build("/main/smart_home/MyDeviceActivity").navigation());
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.title_view);
        recyclerView = findViewById(R.id.recycler_view);
        editButton = findViewById(R.id.edit_button);
        nameView = findViewById(R.id.name_view);
        oneLayout = findViewById(R.id.one_layout);
        memberCount = findViewById(R.id.member_count);
        memberLayout = findViewById(R.id.member_layout);
        locationView = findViewById(R.id.location_view);
        secondLayout = findViewById(R.id.two_layout);
        rightView = findViewById(R.id.right_view);
        myDeviceLayout = findViewById(R.id.my_device_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family;
    }

    @Override
    public FamilyPresenter createPresenter() {
        return new FamilyPresenter(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so RESULT_OK from any child screen forwards the result
        // to this screen's caller and reloads the family.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            presenter.loadHouseInfo(familyId);
        }
    }

    @Override
    public void refresh() {
        // Only marks the result for the caller; the family is not reloaded here.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void onSuccess(Object obj) {
        // Cleared before the null check, so a null result leaves an empty list instead of stale
        // devices.
        devices.clear();
        if (obj != null) {
            familyInfo = (FamilyInfo) obj;
            // The icon is only set and never reset; with one family or a non-manager, the layout's
            // default image stays.
            if ("1".equals(familyInfo.getIs_manager()) && familyNum > 1) {
                rightView.setImageResource(R.drawable.icon_delete_family);
            }
            setTitleText(familyInfo.getName());
            nameView.setText(familyInfo.getName());
            // The count is joined directly to the localized suffix, e.g. 3 and " members" gives "3
            // members".
            memberCount.setText(familyInfo.getMembers_count() + getString(R.string.member_item));
            locationView.setText(familyInfo.getLocation());
            if (familyInfo.getDevices() != null && familyInfo.getDevices().size() > 0) {
                devices.addAll(familyInfo.getDevices());
                // Sync is requested only when the family has at least one device.
                presenter.syncDevices(familyInfo.getDevices());
            }
        }
        adapter.notifyDataSetChanged();
    }

    class DeviceStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.rallelin.ovenmain.device_status_update".equals(action)) {
                DeviceStatusData ds = intent.getParcelableExtra("device_data");
                // Broadcasts without a serial are ignored, because a device could not be matched
                // to them.
                if (ds != null && !TextUtils.isEmpty(ds.getDevice_sn())) {
                    if (!devices.isEmpty()) {
                        for (FamilyDevice d : devices) {
                            // equals is called on the broadcast serial, so a null stored value
                            // simply does not match.
                            if (ds.getDevice_sn().equals(d.getDevice_sn()) || ds.getDevice_sn().equals(d.getComponent_mac())) {
                                // Only non-empty fields overwrite the stored device, so a
                                // broadcast carrying only is_online leaves is_working as it was.
                                if (!TextUtils.isEmpty(ds.getIs_working())) {
                                    d.setIs_working(ds.getIs_working());
                                }
                                if (!TextUtils.isEmpty(ds.getIs_online())) {
                                    d.setIs_online(ds.getIs_online());
                                    // An offline value of "0" also calls DeviceUtils.deviceDPRest
                                    // with the broadcast serial.
                                    if ("0".equals(ds.getIs_online())) {
                                        DeviceUtils.deviceDPRest(ds.getDevice_sn());
                                    }
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                // Stops at the first match, so each broadcast updates at most one
                                // row.
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deviceStatusReceiver != null) {
            unregisterReceiver(deviceStatusReceiver);
        }
    }
}
