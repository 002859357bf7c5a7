/*
 * Shows one stove device's burner heads in a list, with an offline banner and the device
 * thumbnail. initEvents takes the device from the launching intent, shares it through app, and
 * fills the list from the database's StoveTask for that serial number. Two inputs refresh the
 * screen. Status broadcasts toggle the banner and, on an offline report, reset the device's data
 * points. The stove_update EventBus message reloads the heads from the database. Tapping a head's
 * stop or status view opens the presenter's fire dialog when the head is started and the device is
 * online.
 */
package com.rallelin.stove.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.DeviceParamData;
import com.rallelin.basecommom.entity.DeviceSNId;
import com.rallelin.basecommom.entity.DeviceStatusData;
import com.rallelin.basecommom.entity.StoveHead;
import com.rallelin.basecommom.entity.StoveTask;
import com.rallelin.basecommom.utils.DeviceUtils;
import com.rallelin.basecommom.utils.GlideUtils;
import com.rallelin.basecommom.utils.ScreenUtils;
import com.rallelin.stove.R;
import com.rallelin.stove.adapter.StoveHomeAdapter;
import com.rallelin.stove.mvp.persenter.StoveHomePresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/stove/activity/StoveHomeActivity")
public class StoveHomeActivity extends BaseActivity<StoveHomePresenter> {
    private RecyclerView stoveListRv;
    private ImageView centerImage;
    private ImageView rightIcon;
    private RelativeLayout offlineLayout;
    private StatusReceiver statusReceiver;
    private String deviceSn;
    private DeviceParamData deviceData;
    private DatabaseManager stoveStore;
    private StoveHomeAdapter adapter;
    /**
     * The adapter is built on this same list instance, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<StoveHead> stoveHeads = new ArrayList<>();

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Heads whose start value is zero or below ignore taps. For a started head, an offline
        // device only gets a toast, and an online one opens the presenter's fire dialog for that
        // head.
        if(stoveHeads.get(position).getStart() > 0) {
            if(!deviceData.isOnLine()) {
                showToast(getString(R.string.txt_device_offline));
            }else {
                presenter.showFireDialog(view, stoveHeads.get(position));
            }
        }
    }

    /**
     * Listens for status broadcasts from the main app; the offline banner follows this device's
     * own reports only.
     */
    class StatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();
            if("com.rallelin.ovenmain.device_status_update".equals(act)) {
                DeviceStatusData data = intent.getParcelableExtra("device_data");
                // Reports for other serial numbers, and intents without device_data, are ignored.
                if(data!=null && deviceSn.equals(data.getDevice_sn())) {
                    // Only the string "1" counts as online. "0", any other value or null marks the
                    // device offline and shows the banner.
                    deviceData.setOnLine("1".equals(data.getIs_online()));
                    if(!deviceData.isOnLine()) {
                        offlineLayout.setVisibility(View.VISIBLE);
                    }else {
                        offlineLayout.setVisibility(View.GONE);
                    }
                    // On an explicit "0", the device's data points are reset and the list is
                    // reloaded by calling the EventBus handler directly with the stove_update
                    // flag, instead of posting it on the bus.
                    if(deviceSn.equals(data.getDevice_sn()) && "0".equals(data.getIs_online())) {
                        // 子设备离线
                        DeviceUtils.deviceDPRest(deviceSn);
                        OvenStatusUpdate("com.rallelin.stove.eventbus.stove_update");
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread for any String posted on the default bus. Only the stove_update flag
     * acts: it hides the loading indicator and reloads this device's StoveTask.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OvenStatusUpdate(String flag) {
        if("com.rallelin.stove.eventbus.stove_update".equals(flag)) {
            // 更新UI
            dismissLoading();
            StoveTask stoveTask = stoveStore.findStoveTask(deviceSn);
            if(stoveTask != null){
                List<StoveHead> deviceStoves = stoveTask.getStoveHeads();
                // An empty head list from the database leaves the shown heads unchanged instead of
                // clearing the screen.
                if(!deviceStoves.isEmpty()) {
                    stoveHeads.clear();
                    stoveHeads.addAll(deviceStoves);
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    protected void initEvents() {
        initTitleBar();
        statusReceiver = new StatusReceiver();
        IntentFilter statusFilter = new IntentFilter();
        statusFilter.addAction("com.rallelin.ovenmain.device_status_update");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(statusReceiver, statusFilter);

        rightIcon.setImageResource(R.drawable.ic_tl_more);
        // The launching intent must carry device_data, since every later step dereferences it. It
        // is also stored in app, which is where StoveSettingActivity reads it.
        deviceData = getIntent().getParcelableExtra("device_data");
        app.setDeviceParamData(deviceData);
        setTitleText(deviceData.getDevice_name());
        this.deviceSn = deviceData.getDevice_sn();
        stoveStore = DatabaseManager.getInstance(activity);
        DeviceSNId deviceSnId = stoveStore.findDeviceSNId(deviceSn);
        if(deviceSnId != null) {
            // Night mode picks the dark thumbnail. With no DeviceSNId row, centerImage is left
            // unchanged.
            String thumb = ScreenUtils.isNightMode(activity) ? deviceSnId.getThumb_dark() : deviceSnId.getThumb();
            GlideUtils.LoadImag(activity, thumb, centerImage);
        }

        if(!deviceData.isOnLine()) {
            offlineLayout.setVisibility(View.VISIBLE);
        }
        // Registered here so that stove_update messages reach OvenStatusUpdate; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

        rightIcon.setOnClickListener(v -> {
            ARouter.getInstance().build("/stove/activity/StoveSettingActivity").navigation();
        });

        // The initial heads come straight from the database. With no stored task, the list starts
        // empty until a stove_update arrives.
        StoveTask stoveTask =  stoveStore.findStoveTask(deviceSn);
        if(stoveTask != null) {
            stoveHeads.addAll(stoveTask.getStoveHeads());
        }

        stoveListRv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new StoveHomeAdapter(stoveHeads);
        // Only taps on these two child views reach onItemChildClick; taps elsewhere on a row are
        // not handled.
        adapter.addChildClickViewIds(R.id.item_stove_stop, R.id.item_stove_status);
        stoveListRv.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));

    }

    /**
     * Looks up the views that initEvents configures, so it has to run before initEvents.
     */
    @Override
    protected void initViews() {
        stoveListRv = findViewById(R.id.stove_list_rv);

        // titleView is not declared in this class, so it is a field inherited from BaseActivity.
        titleView = findViewById(R.id.base_title_tv);
        rightIcon = findViewById(R.id.base_title_right_iv);
        centerImage = findViewById(R.id.ventilator_home_center);
        offlineLayout = findViewById(R.id.device_off_rl);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stove_home;
    }

    @Override
    public StoveHomePresenter createPresenter() {
        return new StoveHomePresenter(this, this);
    }

    /**
     * No presenter result is handled on this screen.
     */
    @Override
    public void onSuccess(Object data) {

    }


    /**
     * Undoes both registrations made in initEvents. The null check covers a destroy that happens
     * before the receiver was assigned.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(statusReceiver != null) {
            unregisterReceiver(statusReceiver);
        }
    }

    /**
     * Reapplies the name from deviceData every time the screen comes back, so a name change made
     * to that object while away shows up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setTitleText(deviceData.getDevice_name());
    }

}
