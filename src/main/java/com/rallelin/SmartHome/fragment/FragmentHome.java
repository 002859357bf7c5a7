/*
 * Shows the devices of the currently selected family as a list, with a header that starts device
 * binding, and lets the user switch family, open a device screen, unbind by long press and scan QR
 * codes. The presenter loads the member's houses. onSuccess picks the family whose id is stored
 * under "family_id" in SPUtils, or the first family, and asks for that house's info.
 * showFamilyInfo then refills the devices list that HomeAdapter renders and sends it over MQTT
 * when connected. A broadcast receiver set up in initEvents feeds MQTT connection events and
 * device status changes into the same list. initEvents uses views that initData looks up, so
 * initData has to have run first.
 */
package com.rallelin.SmartHome.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.adapter.HomeAdapter;
import com.rallelin.SmartHome.callback.FamilyView;
import com.rallelin.SmartHome.entity.FamilyData;
import com.rallelin.SmartHome.entity.FamilyInfo;
import com.rallelin.SmartHome.mvp.presenter.FragmentHomePresenter;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.base.BaseLazyFragment;
import com.rallelin.basecommom.entity.DeviceParamData;
import com.rallelin.basecommom.entity.DeviceStatusData;
import com.rallelin.basecommom.entity.FamilyDevice;
import com.rallelin.basecommom.entity.OvenTask;
import com.rallelin.basecommom.utils.DeviceUtils;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.basecommom.utils.SPUtils;
import com.rallelin.basecommom.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
@Route(path = "/main/smart_home/FragmentHome")
public class FragmentHome extends BaseLazyFragment<FragmentHomePresenter> implements FamilyView , OnRefreshLoadMoreListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private AppBarLayout appBarLayout;
    private RelativeLayout toolbarLayout;
    private LinearLayout bindDeviceLayout;
    private TextView familyNameText;
    private ImageView familyArrow;//下拉箭头
    private ImageView msgIcon;
    private ImageView moreIcon;
    private View emptyView;
    /**
     * Created in initEvents. onRefresh, showFamilyInfo and the click handlers call it without a
     * null check, so they rely on initEvents having run.
     */
    HomeAdapter homeAdapter;
    /**
     * Last family list delivered to onSuccess; null until then. The picker and deleteFamily index
     * into it by the same positions.
     */
    private List<FamilyData> familyList;
    HomeBroadcastReceiver deviceReceiver;
    /**
     * Looks up the stored oven task for a device's address before the presenter opens that
     * device's screen.
     */
    private DatabaseManager taskManager;

    /**
     * Backing list for the adapter. It is cleared and refilled by onRefresh and showFamilyInfo,
     * and its entries are edited in place by the receiver, so every change is followed by
     * notifyDataSetChanged.
     */
    private List<FamilyDevice> devices = new ArrayList<>();

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        if (!Utils.isConnectedToast()){
            layout.finishRefresh();
            return;
        }
        devices.clear();
        homeAdapter.notifyDataSetChanged();
        presenter.getMemberHouses();
    }
    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {

    }
    @Override
    public FragmentHomePresenter createPresenter() {
        return new FragmentHomePresenter(this,this);
    }
    private int scrollRange;                           //滑动总距离
    /**
     * True once the current device list has been sent over MQTT. The receiver resends on an MQTT
     * connect only while it is false.
     */
    private boolean deviceSentToMqtt;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    private void computeScrollRange() {
        // Recomputed on every global layout, so it follows the app bar's current height. For
        // example, an app bar of 600 px with a 150 px toolbar gives 450.
        scrollRange = appBarLayout.getHeight() - toolbarLayout.getHeight();
    }

    private void updateToolbarAlpha(AppBarLayout appBarLayout, int offset) {
        // Maps the collapse offset onto alpha 0 to 255. With scrollRange 450 and offset -225,
        // density is about 0.567 and alpha becomes 127. While scrollRange is still 0, density is
        // infinite and a zero offset casts NaN to alpha 0.
        float density = 255f / scrollRange;
        int alphaVal = (int) (Math.abs(offset) * density);
        appBarLayout.getBackground().setAlpha(alphaVal);
    }

    /**
     * Set in onPause and read in onResume, so house info is reloaded only when returning from a
     * pause, not on the first resume.
     */
    boolean isPaused;

    @Override
    protected void initEvents() {
        setTitleText(getString(R.string.home));
        // Layout listener keeps scrollRange current before the offset listener uses it to compute
        // alpha.
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(this::computeScrollRange);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> updateToolbarAlpha(appBarLayout, i));
        deviceReceiver = new HomeBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.rallelin.ovenmain.mqtt_connect");
        intentFilter.addAction("com.rallelin.ovenmain.mqtt_connectionLost");
        intentFilter.addAction("com.rallelin.smart_home.mqtt_subscribe");
        intentFilter.addAction("com.rallelin.ovenmain.home_refresh");
        intentFilter.addAction("com.rallelin.ovenmain.device_status_update");
        // Registered as not exported, so other apps cannot deliver these actions to the receiver.
        // It is unregistered in onDestroy.
        ContextCompat.registerReceiver(activity, deviceReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        taskManager = DatabaseManager.getInstance(activity);
        presenter.getMemberHouses();
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Adapter is built over the shared devices list that the rest of this class mutates.
        HomeAdapter homeAdapter = new HomeAdapter(devices);
        this.homeAdapter = homeAdapter;
        recyclerView.setAdapter(homeAdapter);

        // Inflated without a parent and added as the adapter's header; tapping it opens the
        // bind-device list.
        View headView = LayoutInflater.from(activity).inflate(R.layout.headview_bind_device, null);
        bindDeviceLayout = headView.findViewById(R.id.bindDeviceLayout);
        bindDeviceLayout.setOnClickListener(view -> {
            ARouter.getInstance().build("/main/smart_home/BindDeviceListActivity").navigation();
        });
        homeAdapter.addHeaderView(headView);
        homeAdapter.setOnItemClickListener((adapter, view, position) -> onDeviceItemClick(adapter, view, position));
        homeAdapter.setOnItemLongClickListener((adapter, view, position) -> onDeviceItemLongClick(adapter, view, position));
        familyNameText.setOnClickListener(view -> showFamilyPicker(view));
        msgIcon.setOnClickListener(view -> {
            ARouter.getInstance().build("/main/smart_home/MsgActivity").navigation();
        });
    }

    /**
     * A null entry opens the device classification screen. Any other entry needs a connection: it
     * is marked selected, subscribed on MQTT, and routed by its numeric id to the matching device
     * screen. Ids not listed below only get the subscription.
     */
    private void onDeviceItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (devices.get(position) == null) {
            openDeviceClassification();
        } else {
            if (!Utils.isConnectedToast()){
                return;
            }
            homeAdapter.setSelectedIndex(position);
            FamilyDevice device = devices.get(position);
            // Uses the serial number when present and otherwise the component MAC, so a device
            // with an empty serial is addressed by its MAC.
            String mac = null;
            if (TextUtils.isEmpty(device.getDevice_sn())) {
                mac = device.getComponent_mac();
            } else {
                mac = device.getDevice_sn();
            }
            app.subscribe(mac, 1);
            // Records the address globally; the handler's polling message later queries
            // MqttCmdUtils.device_sn.
            MqttCmdUtils.device_sn = mac;
            L.e("tag", "------------id-------->" + device.getId());
            // Integer.parseInt throws NumberFormatException if the id is not a decimal number. An
            // id of "13", for example, parses to 13 and takes the first branch.
            int id = Integer.parseInt(device.getId());
            if (12 == id || 13 == id || 14 == id
                    || 15 == id || 16 == id || 17 == id) {
                // isComponent is true exactly when the address came from the component MAC. The
                // last constructor argument is true only when is_online equals "1".
                boolean isComponent = false;
                if (TextUtils.isEmpty(device.getDevice_sn())) {
                    isComponent = true;
                }

                DeviceParamData deviceParamData = new DeviceParamData(device.getId(), device.getModel(), mac, device.getName(), device.getAllow_notify(), device.getGlobal_allow_notify(), device.getIs_house_admin(), isComponent,"1".equals(device.getIs_online()));
                ARouter.getInstance().build("/oven/activity/AQKOvenHomeActivity").withParcelable("device_data", deviceParamData).navigation();
            } else if (1 == id || 6 == id || 7 == id || 10 == id) {
                // Ids 1, 6, 7 and 10 go through the presenter together with any oven task stored
                // for this address.
                OvenTask ovenTask = taskManager.findOvenTask(mac);
                presenter.openDeviceActivity(device, ovenTask);
            } else if (4 == id || 18 == id) {
                boolean isComponent = false;
                if (TextUtils.isEmpty(device.getDevice_sn())) {
                    isComponent = true;
                }
                DeviceParamData deviceParamData = new DeviceParamData(device.getId(), device.getModel(), mac, device.getName(), device.getAllow_notify(), device.getGlobal_allow_notify(), device.getIs_house_admin(), isComponent,"1".equals(device.getIs_online()));
                ARouter.getInstance().build("/ventilator/activity/VentilatorHomeActivity").withParcelable("device_data", deviceParamData).navigation();
            } else if (9 == id) {
                boolean isComponent = false;
                if (TextUtils.isEmpty(device.getDevice_sn())) {
                    isComponent = true;
                }
                DeviceParamData deviceParamData = new DeviceParamData(device.getId(), device.getModel(), mac, device.getName(), device.getAllow_notify(), device.getGlobal_allow_notify(), device.getIs_house_admin(), isComponent,"1".equals(device.getIs_online()));
                ARouter.getInstance().build("/ventilator/activity/SlidingVentilatorHomeActivity"). withParcelable("device_data", deviceParamData).navigation();
            } else if (11 == id) {
                boolean isComponent = false;
                if (TextUtils.isEmpty(device.getDevice_sn())) {
                    isComponent = true;
                }
                DeviceParamData deviceParamData = new DeviceParamData(device.getId(), device.getModel(), mac, device.getName(), device.getAllow_notify(), device.getGlobal_allow_notify(), device.getIs_house_admin(), isComponent,"1".equals(device.getIs_online()));
                ARouter.getInstance().build("/ventilator/activity/ACSlidingVentilatorHomeActivity").withParcelable("device_data", deviceParamData).navigation();
            } else if (5 == id) {
                // Id 5 opens its screen without passing any device data.
                ARouter.getInstance().build("/timer/activity/TimerHomeActivity").navigation();
            } else if (8 == id) {
                boolean isComponent = false;
                if (TextUtils.isEmpty(device.getDevice_sn())) {
                    isComponent = true;
                }
                DeviceParamData deviceParamData = new DeviceParamData(device.getId(), device.getModel(), mac, device.getName(), device.getAllow_notify(), device.getGlobal_allow_notify(), device.getIs_house_admin(), isComponent,"1".equals(device.getIs_online()));
                ARouter.getInstance().build("/stove/activity/StoveHomeActivity").withParcelable("device_data", deviceParamData).navigation();
            }
        }
    }
    /**
     * Only entries whose is_house_admin is "1" get the unbind confirmation and the shake
     * animation. The method returns true in every case, marking the long press as handled.
     */
    private boolean onDeviceItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (devices.get(position) != null) {
            if(devices.get(position).getIs_house_admin().equals("1")){
                L.e("tag", "-----------------长按删除-->");
                presenter.showUnbindConfirm(devices.get(position));
                Animation shackAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake_anim_v);
                view.startAnimation(shackAnimation);
                // Clears the shake after 1000 ms so the row returns to rest.
                view.postDelayed(() -> view.clearAnimation(),1000l);
            }
        }
        return true;
    }
    /**
     * Names are built in familyList order, so a position chosen in the selector matches the
     * familyList index that deleteFamily receives. Nothing is shown when no families are loaded.
     */
    private void showFamilyPicker(View view) {
        List<FamilyData> list = this.familyList;
        if (list != null && list.size() > 0) {
            String[] names = new String[familyList.size()];
            for (int i = 0; i < familyList.size(); i++) {
                names[i] = familyList.get(i).getName();
            }
            presenter.showFamilySelector(familyNameText, familyArrow, names);
            // Turns the arrow 180 degrees as the selector opens.
            familyArrow.setRotation(180);
        }
    }

    @Override
    protected void initData() {
        familyNameText = (TextView) findView(R.id.familyNameText);
        toolbarLayout = (RelativeLayout) findView(R.id.toolbarLayout);
        msgIcon = (ImageView) findView(R.id.msgIcon);
        moreIcon = (ImageView) findView(R.id.moreIcon);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        // More icon opens the presenter's device-bind menu anchored on that icon.
        moreIcon.setOnClickListener(view -> onMoreClick(view));
        familyArrow = (ImageView) findView(R.id.familyArrow);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        this.appBarLayout = (AppBarLayout) findView(R.id.appBarLayout);
        emptyView = findView(R.id.emptyView);

    }
    private void onMoreClick(View view){
        presenter.showDeviceBindMenu(moreIcon);
    }

    /**
     * A size above zero makes emptyView visible; otherwise it is set INVISIBLE, which keeps its
     * space in the layout.
     */
    public void setEmptyVisible(int size){
        if(size > 0){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
        onFailure(getString(R.string.tip_no_permission_camera));
    }
    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // Opens the scanner for a result under permissionRequestCode; the scanned text is handled
        // in onActivityResult.
        ARouter.getInstance().build("/main/smart_home/MyScanActivity").navigation(activity, BaseLazyFragment.permissionRequestCode);
    }
    @Override
    public void deleteFamily(int position) {
        List<FamilyData> list = this.familyList;
        if (list != null && list.size() > 0) {
            FamilyData data = familyList.get(position);
            SPUtils.put("family_id", data.getId());
            presenter.getHouseInfo(data.getId());
        }
    }
    public void openDeviceClassification() {
        // Uses the same request code as the scanner, so this screen's result also passes through
        // onActivityResult.
        ARouter.getInstance().build( "/main/smart_home/DeviceClassificationActivity").navigation(activity, BaseLazyFragment.permissionRequestCode);
    }
    @Override
    public void showEmpty() {
        // Requests the camera permission with request code 100.
        requestPermissions2(new String[]{Manifest.permission.CAMERA}, 100);
    }

    @Override
    public void onSuccess(Object obj) {
        refreshLayout.finishRefresh();
        if (obj != null) {
            familyList = (List<FamilyData>) obj;
            if (familyList.size() > 0) {
                boolean isSame = false;
                String family_id = (String) SPUtils.get("family_id", "");
                if (!TextUtils.isEmpty(family_id)) {
                    for (int i = 0; i < familyList.size(); i++) {
                        FamilyData familyData = familyList.get(i);
                        if (family_id.equals(familyData.getId())) {
                            familyNameText.setText(familyData.getName());
                            isSame = true;
                            break;
                        }
                    }
                }
                if (isSame) {
                    presenter.getHouseInfo(family_id);
                } else {
                    familyNameText.setText(familyList.get(0).getName());
                    String family = familyList.get(0).getId();
                    SPUtils.put("family_id", family);
                    presenter.getHouseInfo(family);
                }
            }
        }
    }

    @Override
    public void showFamilyInfo(FamilyInfo familyInfo) {
        refreshLayout.finishRefresh();
        devices.clear();
        if (familyInfo != null) {
            if (familyInfo.getDevices() != null && familyInfo.getDevices().size() > 0) {
                presenter.syncDevices(familyInfo.getDevices());
                devices.addAll(familyInfo.getDevices());

                int selected = homeAdapter.getSelectedIndex();
                if (familyInfo.getDevices().size() <= selected) {
                    homeAdapter.setSelectedIndex(0);
                }

                // When MQTT is down the list is marked unsent, so the mqtt_connect broadcast sends
                // it later.
                if (app.isMqttConnected()) {
                    deviceSentToMqtt = true;
                    MqttCmdUtils.sendUserDevice(familyInfo.getDevices());
                } else {
                    deviceSentToMqtt = false;
                }

            }
        }
        homeAdapter.notifyDataSetChanged();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result type 1 carries scanned text. Text with the invite prefix joins a family using
        // everything after the first colon, so a code "AB12" after the prefix gives "AB12". Any
        // other text is bound as a device to the stored family. Result type 2 reports a QR parsing
        // failure.
        if(requestCode ==BaseLazyFragment.permissionRequestCode){
            if(data != null){
                Bundle bundle=data.getExtras();
                if(bundle == null){
                    return;
                }
                if(bundle.getInt("result_type") == 1){
                    String result = bundle.getString("result_string");
                    if(result.startsWith("rallelin_invite_join_family:")){
                        String code = result.substring(result.indexOf(":") + 1);
                        presenter.applyHouse(code);
                    }else{
                        String family_id = (String) SPUtils.get("family_id", "");
                        presenter.bindDevice(result,family_id);
                    }
                } else if(bundle.getInt("result_type")==2){
                    onFailure(getString(R.string.parsing_qr_failure));
                }
            }

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (deviceReceiver != null) {
            activity.unregisterReceiver(deviceReceiver);
        }
    }
    /**
     * Reference time for the polling message; a query is sent only when more than 5 s have passed
     * since it.
     */
    private long lastQueryTime = 0L;

    /**
     * Runs on the main thread. Message 1 ends the progress state and shows the add-device failure.
     * Message 2 either queries the current device and schedules message 3 in 3 s, or retries
     * itself after 1 s. Message 3 resets the oven task through the presenter.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                onComplete();
                presenter.showMessageDialog(getString(R.string.failure_add_device));
            } else if (msg.what == 2) {
                long currentTime = SystemClock.elapsedRealtime();
                if (currentTime - lastQueryTime > 5 * 1000) {
                    handler.sendEmptyMessageDelayed(3, 3 * 1000);
                    MqttCmdUtils.queryHandle(MqttCmdUtils.device_sn);
                } else {
                    handler.sendEmptyMessageDelayed(2, 1000);
                }
            }else if(msg.what == 3){
                presenter.resetOvenTask();
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        L.e("tag", "---------------------------后台运行--->");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPaused) {
            String family_id = (String) SPUtils.get("family_id", "");
            // Reloads the stored family's house info after a pause, passing "" when no family is
            // stored.
            presenter.getHouseInfo(family_id);
        }
        isPaused = false;
        L.e("tag", "---------------------------前台运行--->");
    }
    /**
     * Runs on each registered action. A home_refresh triggers autoRefresh, which runs onRefresh
     * through the listener. Status updates patch the matching device in place.
     */
    class HomeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            L.e("tag", "------------首页触发广播------------------------>" + intent.getAction());
            String action = intent.getAction();
                if ("com.rallelin.ovenmain.home_refresh".equals(action)) {
                    refreshLayout.autoRefresh();
                    return;
                }
                if ("com.rallelin.ovenmain.mqtt_connect".equals(action)) {
                    // Sends the device list on an MQTT connect only if it was not sent after
                    // loading and the list is not empty.
                    if (!deviceSentToMqtt && devices.size() > 0) {
                        L.i("tag", "--------------------mqtt在线发送用户设备------->");
                        MqttCmdUtils.sendUserDevice(devices);
                    }
                } else if ("com.rallelin.ovenmain.home_refresh".equals(action)) {
                    if (refreshLayout != null) {
                        refreshLayout.autoRefresh();
                    }
                } else if ("com.rallelin.smart_home.mqtt_subscribe".equals(action)) {
                    String device_sn = intent.getStringExtra("device_sn");
                    // Queries the state of the device named in the broadcast's "device_sn" extra.
                    MqttCmdUtils.queryHandle(device_sn);
                } else if ("com.rallelin.ovenmain.device_status_update".equals(action)) {
                    DeviceStatusData deviceStatusData = intent.getParcelableExtra("device_data");
                    // Only a status with a non-empty serial is applied, and only when devices are
                    // loaded.
                    if (deviceStatusData != null && !TextUtils.isEmpty(deviceStatusData.getDevice_sn()) && !devices.isEmpty()) {
                        for (FamilyDevice device : devices) {
                            // Matches the status serial against either the serial or the component
                            // MAC; a null stored value simply does not match.
                            if (deviceStatusData.getDevice_sn().equals(device.getDevice_sn()) || deviceStatusData.getDevice_sn().equals(device.getComponent_mac())) {
                                // Empty status fields leave the device's stored values as they
                                // are. An online value of "0" also calls DeviceUtils.deviceDPRest
                                // for that serial.
                                if (!TextUtils.isEmpty(deviceStatusData.getIs_working())) {
                                    device.setIs_working(deviceStatusData.getIs_working());
                                }
                                if (!TextUtils.isEmpty(deviceStatusData.getIs_online())) {
                                    device.setIs_online(deviceStatusData.getIs_online());
                                    if ("0".equals(deviceStatusData.getIs_online())) {
                                        DeviceUtils.deviceDPRest(deviceStatusData.getDevice_sn());
                                    }
                                }
                                if (homeAdapter != null) {
                                    homeAdapter.notifyDataSetChanged();
                                }
                                // Stops at the first matching device, so one status update changes
                                // at most one entry.
                                return;
                            }
                        }
                    }
                }
            }
        }
}
