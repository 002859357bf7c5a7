/*
 * Shows the demo device list and opens a device screen in virtual mode on a tap. initEvents binds
 * the adapter to the devices list and asks VirtualExperiencePresenter for the demos, which come
 * back through showDemoDevices and refill that list in place. onDeviceClick wraps the tapped demo
 * in a DeviceParamData and picks one of two screens by its numeric id, always passing is_virtual
 * true.
 */
package com.rallelin.SmartHome.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.adapter.VirtualExperienceAdapter;
import com.rallelin.SmartHome.callback.SettingView;
import com.rallelin.SmartHome.entity.DemoDevices;
import com.rallelin.SmartHome.mvp.presenter.VirtualExperiencePresenter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.entity.DeviceParamData;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the demo devices. A tap opens the oven screens that can run without a device
 * ("is_virtual"), chosen by the numeric type id the same way as on the home list.
 */
@Route(path = "/main/smart_home/VirtualExperienceActivity")
public class VirtualExperienceActivity extends BaseActivity<VirtualExperiencePresenter> implements SettingView {
    private RecyclerView recyclerView;
    private VirtualExperienceAdapter adapter;
    /**
     * Created once and only refilled, because the adapter was built with this instance.
     */
    private List<DemoDevices> devices = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_virtual_experience;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        setTitleText(getString(R.string.virtual_experience_title));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new VirtualExperienceAdapter(devices);
        recyclerView.setAdapter(adapter);
        // The click position is used directly as an index into devices.
        adapter.setOnItemClickListener((adapter, view, position) -> onDeviceClick(adapter, view, position));
        presenter.loadDemoDevices();
    }

    private void onDeviceClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        DemoDevices device = devices.get(position);
        // A demo has no serial and no family: notifications off, not an admin, shown as online.
        DeviceParamData data = new DeviceParamData(device.getId(), device.getModel(), "", device.getName(),
                "0", "0", "0", false, true);
        // The id string must be a decimal integer, for example "13" gives 13; otherwise parseInt
        // throws NumberFormatException.
        int id = Integer.parseInt(device.getId());
        // Ids 12 to 17 open AQKOvenHomeActivity, ids 1, 6 and 7 open OvenMainActivity; any other
        // id, such as 8, opens nothing.
        if (12 == id || 13 == id || 14 == id || 15 == id || 16 == id || 17 == id) {
            ARouter.getInstance().build("/oven/activity/AQKOvenHomeActivity")
                    .withParcelable("device_data", data).withBoolean("is_virtual", true).navigation();
        } else if (1 == id || 6 == id || 7 == id) {
            ARouter.getInstance().build("/oven/activity/OvenMainActivity")
                    .withParcelable("device_data", data).withBoolean("is_virtual", true).navigation();
        }
    }

    @Override
    public void showDemoDevices(List deviceList) {
        // Cleared first so a null reply leaves an empty list rather than the old one.
        devices.clear();
        if (deviceList != null) {
            devices.addAll(deviceList);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public VirtualExperiencePresenter createPresenter() {
        return new VirtualExperiencePresenter(this, this);
    }

    @Override
    public void onSuccess(Object object) {

    }
}
