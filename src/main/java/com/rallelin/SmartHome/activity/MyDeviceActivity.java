/*
 * Shows the user's families as horizontal tabs and the devices of the selected family below them,
 * and routes a tapped device to its control screen. initEvents registers a device-status receiver
 * and asks the presenter for houses; showFamilyList rebuilds the tabs and loads devices for index
 * 0, and onSuccess replaces the device list. Switching tabs, pulling down or a RESULT_OK result
 * reloads the devices of the tab that familyAdapter marks as selected. The receiver patches the
 * working and online state of a matching device in place and is unregistered in onDestroy.
 */
package com.rallelin.SmartHome.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.adapter.FamilyNameAdapter;
import com.rallelin.SmartHome.adapter.HomeAdapter;
import com.rallelin.SmartHome.callback.FamilyListView;
import com.rallelin.SmartHome.entity.FamilyData;
import com.rallelin.SmartHome.mvp.presenter.MyDevicePresenter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.entity.DeviceParamData;
import com.rallelin.basecommom.entity.DeviceStatusData;
import com.rallelin.basecommom.entity.FamilyDevice;
import com.rallelin.basecommom.utils.DeviceUtils;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/smart_home/MyDeviceActivity")
public class MyDeviceActivity extends BaseActivity<MyDevicePresenter> implements FamilyListView, OnRefreshLoadMoreListener {
    private RecyclerView deviceRecyclerView;
    private RecyclerView familyRecyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Hidden in initEvents; the device adapter's own empty view is shown instead.
     */
    View emptyView;
    private HomeAdapter deviceAdapter;
    private FamilyNameAdapter familyAdapter;
    /**
     * Backing lists shared with deviceAdapter and familyAdapter, so each change must be followed
     * by notifyDataSetChanged on the matching adapter.
     */
    private List<FamilyDevice> devices = new ArrayList<>();
    private List<FamilyData> families = new ArrayList<>();
    private DeviceStatusReceiver statusReceiver;

    /**
     * Tapping the tab already selected returns early, avoiding a reload. Otherwise the old devices
     * are cleared before the request so they never show under the new tab, and the answer arrives
     * later in onSuccess.
     */
    private void onFamilySelected(BaseQuickAdapter adapter, View view, int position) {
        if (position == familyAdapter.getSelectedPosition()) {
            return;
        }
        familyAdapter.setSelectedPosition(position);
        familyRecyclerView.smoothScrollToPosition(position);
        devices.clear();
        presenter.loadDevices(families.get(position).getId());
        familyAdapter.notifyDataSetChanged();
        deviceAdapter.notifyDataSetChanged();
    }

    private void onDeviceChildClick(BaseQuickAdapter adapter, View view, int i) {
        // A view with id add_device_layout opens device classification; every other registered
        // child view is handled as the device row at index i.
        if (view.getId() == R.id.add_device_layout) {
            ARouter.getInstance().build("/main/smart_home/DeviceClassificationActivity").navigation(activity,permissionRequestCode);
        } else {
            FamilyDevice device = devices.get(i);
            // The serial is preferred; when it is empty the component MAC is used instead, and
            // isMac below becomes true for that device.
            String sn = TextUtils.isEmpty(device.getDevice_sn()) ? device.getComponent_mac() : device.getDevice_sn();
            // MqttCmdUtils.device_sn is static and shared, so the subscribe call runs only when
            // the tapped device differs from the one last stored.
            if (!MqttCmdUtils.device_sn.equals(sn)){
                MqttCmdUtils.device_sn = sn;
                app.subscribe(device.getDevice_sn(),1);
            }
            int type = device.getParent_id();
            boolean isMac = TextUtils.isEmpty(device.getDevice_sn());
            // The parent id is passed as a string, and the online flag is true only when is_online
            // is exactly "1".
            DeviceParamData deviceParamData = new DeviceParamData(device.getParent_id() + "", device.getModel(), sn,
                    device.getName(), device.getAllow_notify(), device.getGlobal_allow_notify(), device.getIs_house_admin(), isMac, "1".equals(device.getIs_online()));
            // Open the control page that matches the device category
            if (12 == type || 13 == type || 14 == type || 15 == type || 16 == type || 17 == type) {
                // Types 12 to 17 share this first route; a type matching no branch, such as 2, 3
                // or 5, opens nothing.
                ARouter.getInstance().build("/oven/activity/AQKOvenHomeActivity")
                        .withParcelable("device_data", deviceParamData).navigation();
            } else if (1 == type || 6 == type || 7 == type) {
                ARouter.getInstance().build("/oven/activity/OvenMainActivity")
                        .withParcelable("device_data", deviceParamData).navigation();
            } else if (4 == type || 18 == type) {
                ARouter.getInstance().build("/ventilator/activity/VentilatorHomeActivity")
                        .withParcelable("device_data", deviceParamData).navigation();
            } else if (9 == type) {
                ARouter.getInstance().build("/ventilator/activity/SlidingVentilatorHomeActivity")
                        .withParcelable("device_data", deviceParamData).navigation();
            }else if (11 == type) {
                ARouter.getInstance().build("/ventilator/activity/ACSlidingVentilatorHomeActivity")
                        .withParcelable("device_data", deviceParamData).navigation();
            }else if (10 == type) {
                ARouter.getInstance().build("/oven/activity/GeneralOvenTimerActivity")
                        .withParcelable("device_data", deviceParamData).navigation();
            }else if (8 == type) {
                ARouter.getInstance().build("/stove/activity/StoveHomeActivity")
                        .withParcelable("device_data", deviceParamData).navigation();
            }
        }
    }

    /**
     * Only house admins (is_house_admin "1") get the unbind dialog; the row shakes and the
     * animation is cleared after 1000 ms. Returning false reports the long press as not consumed.
     */
    private boolean onDeviceLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (devices.get(position).getIs_house_admin().equals("1")) {
            L.e("tag", "-----------------长按删除-->");
            presenter.showUnbindDialog(devices.get(position));
            Animation animation = AnimationUtils.loadAnimation(activity,R.anim.dialog_shake_in_animation);
            view.startAnimation(animation);
            view.postDelayed(() -> {
                view.clearAnimation();
            },1000);
        }
        return false;
    }

    /**
     * Receives the device list from loadDevices and replaces the current rows; a null or empty
     * result leaves the list empty and shows the adapter's empty view.
     */
    @Override
    public void onSuccess(Object modle) {
        refreshLayout.finishRefresh();
        devices.clear();
        if (modle != null) {
            List<FamilyDevice> list = (List) modle;
            if (list.size() > 0) {
                devices.addAll(list);
            }
        }
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        setTitle(R.string.my_device);
        emptyView.setVisibility(View.GONE);

        // Registered here and unregistered in onDestroy; only the device_status_update action is
        // accepted.
        statusReceiver = new DeviceStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.rallelin.ovenmain.device_status_update");
        registerReceiver(statusReceiver, intentFilter);

        presenter.loadHouses();

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        // Horizontal orientation lays the family names out as a row of tabs.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        familyRecyclerView.setLayoutManager(manager);
        familyAdapter = new FamilyNameAdapter(families);
        familyRecyclerView.setAdapter(familyAdapter);
        familyAdapter.setOnItemClickListener((adapter, view, i) -> onFamilySelected(adapter, view, i));

        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        // Load-more is disabled and onLoadMore is empty, so each family's devices come from a
        // single request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        deviceAdapter = new HomeAdapter(devices);
        deviceAdapter.setUseParentId(true);
        deviceRecyclerView.setAdapter(deviceAdapter);
        deviceAdapter.setEmptyView(R.layout.view_warning_empty);
        // Both ids must be registered for onDeviceChildClick to fire; only the device row also
        // reports long presses.
        deviceAdapter.addChildClickViewIds(R.id.add_device_layout, R.id.my_device_item_layout);
        deviceAdapter.addChildLongClickViewIds(R.id.my_device_item_layout);
        deviceAdapter.setOnItemChildClickListener((adapter, view, i) -> onDeviceChildClick(adapter, view, i));
        deviceAdapter.setOnItemChildLongClickListener((adapter, view, i) -> onDeviceLongClick(adapter, view, i));
        // The add-device row is the list's footer, shown with no devices too. A footer passes no
        // child clicks, so the row calls the handler itself.
        View addDeviceRow = getLayoutInflater().inflate(R.layout.item_add_device, deviceRecyclerView, false);
        addDeviceRow.setOnClickListener(view -> onDeviceChildClick(deviceAdapter, view, 0));
        deviceAdapter.addFooterView(addDeviceRow);
        deviceAdapter.setFooterWithEmptyEnable(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_layout;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.toolbar_title);
        TextView backView = findViewById(R.id.back);
        deviceRecyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        emptyView = findViewById(R.id.empty_view);
        familyRecyclerView = findViewById(R.id.recycler_view_2);
    }

    @Override
    public MyDevicePresenter createPresenter() {
        return new MyDevicePresenter(this, this);
    }

    @Override
    public void dismissRefresh() {
        // autoRefresh() starts a refresh, which reloads the selected family through onRefresh().
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is null when initEvents never ran, so unregistering is skipped then.
        if (statusReceiver != null){
            unregisterReceiver(statusReceiver);
        }
    }

    @Override
    public void showFamilyList(List<FamilyData> datas) {
        // Always rebuilds the list with the default entry first, then selects index 0. An empty
        // server list, or none (a failed load), therefore still shows one family.
        families.clear();
        FamilyData data = new FamilyData();
        data.setName(getString(R.string.default_family));
        families.add(data);
        if (datas != null && !datas.isEmpty()) {
            families.addAll(datas);
        }
        familyAdapter.notifyDataSetChanged();
        // The default entry is built without setId, so the first load passes the id of a
        // FamilyData with no id set.
        presenter.loadDevices(families.get(0).getId());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    // Reloads the devices of the selected family
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        devices.clear();
        deviceAdapter.notifyDataSetChanged();
        // Uses the tab marked selected, so a pull-down reloads the family currently on screen.
        presenter.loadDevices(families.get(familyAdapter.getSelectedPosition()).getId());
    }

    /**
     * Matches a broadcast to a device by serial or component MAC, copies only the fields that are
     * non-empty, and stops at the first match.
     */
    class DeviceStatusReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.rallelin.ovenmain.device_status_update".equals(intent.getAction())){
                DeviceStatusData statusData = intent.getParcelableExtra("device_data");
                if(statusData != null && !TextUtils.isEmpty(statusData.getDevice_sn())){
                    if(!devices.isEmpty()){
                        for(FamilyDevice device: devices){
                            // equals is called on the broadcast serial, so a null stored value
                            // simply does not match.
                            if(statusData.getDevice_sn().equals(device.getDevice_sn()) || statusData.getDevice_sn().equals(device.getComponent_mac())){
                                // An empty field in the broadcast leaves the stored value
                                // unchanged, so partial updates keep the other state.
                                if(!TextUtils.isEmpty(statusData.getIs_working())){
                                    device.setIs_working(statusData.getIs_working());
                                }
                                if(!TextUtils.isEmpty(statusData.getIs_online())){
                                    device.setIs_online(statusData.getIs_online());
                                    // When the device reports offline ("0"),
                                    // DeviceUtils.deviceDPRest is called with the broadcast
                                    // serial.
                                    if("0".equals(statusData.getIs_online())){
                                        DeviceUtils.deviceDPRest(statusData.getDevice_sn());
                                    }
                                }
                                if (deviceAdapter != null) {
                                    deviceAdapter.notifyDataSetChanged();
                                }
                                // Only the first matching device is updated; any later one with
                                // the same serial or MAC keeps its old state.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
}
