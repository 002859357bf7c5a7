/*
 * Lists the devices of one type, passed as the int extra "type", and opens AddDeviceStockActivity
 * for the tapped device. initEvents asks the presenter to load the list, and onSuccess replaces
 * the contents of the devices list that the adapter displays.
 */
package com.rallelin.SmartHome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.adapter.SelectDeviceAdapter;
import com.rallelin.SmartHome.entity.SelectDeviceData;
import com.rallelin.SmartHome.mvp.presenter.SelectDeviceListPresenter;
import com.rallelin.basecommom.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceListActivity extends BaseActivity<SelectDeviceListPresenter> {
    private RecyclerView deviceList;
    private SelectDeviceAdapter deviceAdapter;

    /**
     * The adapter holds this same list, so it is refilled in place rather than reassigned.
     */
    private List<SelectDeviceData> devices = new ArrayList<>();

    private int deviceType;

    private void onDeviceItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, AddDeviceStockActivity.class);

        // The type is passed on together with the picked device's name and id, both read from the
        // current devices list at the tapped position.
        intent.putExtra("type", deviceType);
        intent.putExtra("name", devices.get(position).getName());
        intent.putExtra("device_id", devices.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onSuccess(Object object) {
        // A null result leaves the current list untouched, and an empty list clears it. The object
        // is cast to List<SelectDeviceData> without a check.
        if (object != null) {
            devices.clear();

            List<SelectDeviceData> list = (List<SelectDeviceData>) object;

            if (list.size() > 0) {
                devices.addAll(list);
            }

            deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initEvents() {
        setTitleText("选择设备");
        setStatusBarStyle();
        // A missing extra defaults to type 0.
        deviceType = getIntent().getIntExtra("type", 0);
        presenter.loadDeviceList(deviceType);
        deviceList.setLayoutManager(new LinearLayoutManager(activity));
        deviceAdapter = new SelectDeviceAdapter(devices);
        deviceList.setAdapter(deviceAdapter);

        deviceAdapter.setOnItemClickListener((adapter, view, position) -> onDeviceItemClick(adapter, view, position));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_device_list;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.toolbar_title);
        deviceList = findViewById(R.id.rv_device_list);
    }

    @Override
    public SelectDeviceListPresenter createPresenter() {
        return new SelectDeviceListPresenter(this, this);
    }
}
