/*
 * Offers two device-type buttons. Each opens SelectDeviceListActivity with the int extra "type"
 * set to 0 or 1. There is no presenter, and onSuccess does nothing.
 */
package com.rallelin.SmartHome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rallelin.SmartHome.R;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;

public class SelectDeviceTypeActivity extends BaseActivity {
    private Button firstTypeButton;
    private Button secondTypeButton;

    private void onFirstTypeClick(View view) {
        Intent intent = new Intent(activity, SelectDeviceListActivity.class);

        // 0 is also the value SelectDeviceListActivity falls back to when the extra is absent.
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    private void onSecondTypeClick(View view) {
        Intent intent = new Intent(activity, SelectDeviceListActivity.class);

        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        setTitleText("选择设备类型");
        firstTypeButton.setOnClickListener(view -> onFirstTypeClick(view));
        secondTypeButton.setOnClickListener(view -> onSecondTypeClick(view));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_device_type;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.toolbar_title);
        firstTypeButton = findViewById(R.id.btn_device_type_1);
        secondTypeButton = findViewById(R.id.btn_device_type_2);
    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
