/*
 * Lets the user type or scan a unique code. A code of at least ten characters is sent to the
 * presenter as device stock when the `type` extra is 0 and as product stock for any other type.
 * The target id and screen title come from the `device_id` and `name` extras. Scanning asks for
 * the camera first, then opens the scan route for a result that is checked the same way as typed
 * input.
 */
package com.rallelin.SmartHome.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.mvp.presenter.AddDeviceStockPresenter;
import com.rallelin.basecommom.base.BaseActivity;

public class AddDeviceStockActivity extends BaseActivity<AddDeviceStockPresenter> {
    private EditText   deviceCodeInput;
    private Button     confirmButton;
    private Button     scanButton;
    private String     name;
    private String     deviceId;
    /**
     * Defaults to 0, so a missing `type` extra submits device stock.
     */
    private int        type = 0;

    private void onConfirmClick(View view) {
        String deviceCode = deviceCodeInput.getText().toString();
        // Empty input and short input get different messages. For example, a six-character code is
        // rejected, while a ten-character code is submitted.
        if (TextUtils.isEmpty(deviceCode)) {
            onFailure("请输入唯一码");
        } else if (deviceCode.length() < 10) {
            onFailure("长度不够");
        } else {
            if (type == 0) {
                presenter.addDeviceStock(deviceId, deviceCode);
            } else {
                presenter.addProductStock(deviceId, deviceCode);
            }
        }
    }

    private void onScanClick(View view) {
        // Only asks for the camera; the scanner is opened in `onPermissionGranted` once it is
        // granted.
        checkPermissions(new String[]{Manifest.permission.CAMERA}, 100);
    }

    @Override
    public AddDeviceStockPresenter createPresenter() {
        return new AddDeviceStockPresenter(this, this);
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        type = getIntent().getIntExtra("type", 0);
        name = getIntent().getStringExtra("name");
        deviceId = getIntent().getStringExtra("device_id");
        setTitleText(name);
        confirmButton.setOnClickListener(view -> {
            onConfirmClick(view);
        });
        scanButton.setOnClickListener(view -> {
            onScanClick(view);
        });
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.title);
        deviceCodeInput = findViewById(R.id.device_code_input);
        confirmButton = findViewById(R.id.submit_button);
        scanButton = findViewById(R.id.scan_button);
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.smart_home_add_device_stock;
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
        onFailure(getString(R.string.permission_request_message));
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // Opens the scanner for a result using `permissionRequestCode`, which `onActivityResult`
        // matches to recognise the scan reply.
        ARouter.getInstance().build("/main/smart_home/MyScanActivity").navigation(
                activity, permissionRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies with another request code or with no data are ignored, and a reply without
        // extras returns early.
        if (requestCode == permissionRequestCode && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }

            // `result_type` 1 carries the decoded text in `result_string` and goes through the
            // same length check and type switch as typed input. Type 2 reports a scan failure, and
            // other values are ignored.
            if (bundle.getInt("result_type") == 1) {
                String qrCodeContent = bundle.getString("result_string");
                if (qrCodeContent.length() < 10) {
                    onFailure("长度不够");
                } else {
                    if (type == 0) {
                        presenter.addDeviceStock(deviceId, qrCodeContent);
                    } else {
                        presenter.addProductStock(deviceId, qrCodeContent);
                    }
                }
            } else if (bundle.getInt("result_type") == 2) {
                onFailure(getString(R.string.bind_scan_family_failure));
            }
        }
    }
}
