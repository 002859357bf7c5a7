/*
 * Explains permissions before login. It lists a permission description; Cancel closes the page,
 * and Agree requests storage read/write and fine location together. Whatever the user answers, the
 * login route opens and this page finishes, so the outcome of the request does not change where
 * the user goes next.
 */
package com.rallelin.SmartHome.activity;

import android.Manifest;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.adapter.ApplyPermissionAdapter;
import com.rallelin.SmartHome.entity.PermissionData;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/smart_home/ApplyPermissionActivity")
public class ApplyPermissionActivity extends BaseActivity {
    RecyclerView permissionList;
    TextView cancelButton;
    TextView agreeButton;
    private ApplyPermissionAdapter adapter;
    private List<PermissionData> permissions = new ArrayList<>();
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * All three are requested in one call with request code 100 when Agree is tapped.
     */
    String[] requiredPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void setTitleText(String s) {

    }

    private void onCancel(View view) {
        // Cancel only closes the page and does not open login, unlike either permission outcome.
        finish();
    }

    private void onAgree(View view) {
        checkPermissions(requiredPermissions, 100);
    }

    @Override
    protected void initEvents() {
        // The list is filled before the adapter is created, and the adapter is given this same
        // list.
        permissions.add(new PermissionData("存储卡读写权限", "获取存储卡读写权限是为了当APP有更新时，可以在线下载安装更新，和用户头像拍照上传等功能。"));
        permissionList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ApplyPermissionAdapter(permissions);
        permissionList.setAdapter(adapter);

        cancelButton.setOnClickListener(view -> {
            onCancel(view);
        });

        agreeButton.setOnClickListener(view -> {
            onAgree(view);
        });
    }

    @Override
    protected void initViews() {
        permissionList = findViewById(R.id.list_view);
        TextView titleView = findViewById(R.id.confirm_text);
        TextView agreeText = findViewById(R.id.imgSign);
        LinearLayout container = findViewById(R.id.button_container);
        cancelButton = findViewById(R.id.negative_button);
        agreeButton = findViewById(R.id.positive_button);
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.smart_home_apply_permission;
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
        ARouter.getInstance().build("/main/smart_home/LoginActivity").navigation();
        finish();
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        ARouter.getInstance().build("/main/smart_home/LoginActivity").navigation();
        finish();
    }
}
