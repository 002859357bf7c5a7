/*
 * Shows device categories in a left list and their products in a right list, both backed by the
 * classifyRoots list that onSuccess refills from the presenter. Tapping a category scrolls the
 * right list to it, and scrolling the right list moves the left selection. suppressScrollSync
 * stops the two lists from fighting during a scroll started by a tap. Tapping a product opens the
 * bind guide for request 200, and the scan button asks for camera permission before opening the
 * scanner. onActivityResult closes this screen after a successful bind, and sends a scanned code
 * either to join a house or to bind a device.
 */
package com.rallelin.SmartHome.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.adapter.DeviceClassificationLeftAdapter;
import com.rallelin.SmartHome.adapter.DeviceClassificationRightAdapter;
import com.rallelin.SmartHome.callback.ConfigView;
import com.rallelin.SmartHome.entity.DeviceClassifyData;
import com.rallelin.SmartHome.entity.DeviceClassifyRoot;
import com.rallelin.SmartHome.mvp.presenter.DeviceClassificationPresenter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.utils.SPUtils;
import com.rallelin.basecommom.utils.WifiApManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/smart_home/DeviceClassificationActivity")
public class DeviceClassificationActivity extends BaseActivity<DeviceClassificationPresenter> implements ConfigView {
    RecyclerView categoryList;
    RecyclerView deviceList;
    ImageView scanButton;
    DeviceClassificationLeftAdapter categoryAdapter;
    /**
     * Both adapters share this list, so it is cleared and refilled in place rather than replaced.
     */
    private List<DeviceClassifyRoot> classifyRoots = new ArrayList<>();
    DeviceClassificationRightAdapter deviceAdapter;

    /**
     * True from a category tap until the right list next becomes idle. While it is true, scroll
     * events do not change the left selection.
     */
    boolean suppressScrollSync = false;

    /**
     * onActivityResult checks request code 200 to close this screen after a successful bind.
     */
    private void openBindGuide(DeviceClassifyData productInfo, int position) {
        ARouter.getInstance().build("/main/smart_home/BindDeviceGuideActivity")
                .withString("h5_title", productInfo.getName())
                .withString("h5_link", productInfo.getConfig_guide_url())
                .withString("net_config_type", productInfo.getConntect_type())
                .navigation(activity,200);
    }

    /**
     * Right-list position and category index are treated as the same, so position 3 scrolls the
     * fourth category's entry to the top.
     */
    private void onCategoryClick(LinearLayoutManager layoutManager, BaseQuickAdapter adapter, View view, int position) {
        suppressScrollSync = true;
        layoutManager.scrollToPositionWithOffset(position, 0);
        categoryAdapter.setSelectedPosition(position);
        categoryAdapter.notifyDataSetChanged();
    }

    private void onScanClick(View view) {
        requestCameraPermission();
    }

    @Override
    public void onSuccess(Object object) {
        // The selection goes back to the first category before the lists are notified, since the
        // old index may not exist in the new data. A null or empty result leaves both lists empty.
        classifyRoots.clear();
        categoryAdapter.setSelectedPosition(0);
        if(object!=null){
            List<DeviceClassifyRoot> list = (List<DeviceClassifyRoot>)object;
            if(list.size() > 0){
                classifyRoots.addAll(list);
            }
        }
        categoryAdapter.notifyDataSetChanged();
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvents() {
        setStatusBarColorPrimary();
        setTitle(R.string.device_classification);
        scanButton.setImageResource(R.mipmap.scan_add);
        presenter.loadClassifications();
        new WifiApManager(this);
        categoryList.setLayoutManager(new LinearLayoutManager(activity));
        categoryAdapter = new DeviceClassificationLeftAdapter(classifyRoots);
        categoryList.setAdapter(categoryAdapter);

        LinearLayoutManager rightLayoutManager = new LinearLayoutManager(activity);
        deviceList.setLayoutManager(rightLayoutManager);
        deviceAdapter= new DeviceClassificationRightAdapter(classifyRoots);
        deviceList.setAdapter(deviceAdapter);

        deviceAdapter.setOnProductClickListener((info, pos) -> {openBindGuide(info,pos);});

        categoryAdapter.setOnItemClickListener((adapter, view, position) -> {onCategoryClick(rightLayoutManager,adapter,view,position);});

        deviceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // An idle state ends a tap-driven scroll, so later user scrolls keep the left list
                // in step again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    suppressScrollSync = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!suppressScrollSync) {
                    // The first visible right-list row picks the category. The left list is
                    // redrawn only when that row differs from the current selection.
                    int currentItem = rightLayoutManager.findFirstVisibleItemPosition();
                    if (currentItem != categoryAdapter.getSelectedPosition()) {
                        categoryAdapter.setSelectedPosition(currentItem);
                        categoryAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        scanButton.setOnClickListener((View v) ->{onScanClick(v);});
    }


    @Override
    protected void initViews() {
        titleView = findViewById(R.id.title_tv);
        scanButton = findViewById(R.id.scan_ib);
        categoryList = findViewById(R.id.product_kind_rv);
        deviceList = findViewById(R.id.product_list_rv);
    }


    @Override
    public void onPermissionDenied(int code) {
        super.onPermissionDenied(code);
        onFailure(getString(R.string.no_camera_permission));
    }

    @Override
    public void onPermissionGranted(int code) {
        super.onPermissionGranted(code);
        // The scanner is started with permissionRequestCode, which onActivityResult uses to
        // recognise a scan result.
        ARouter.getInstance().build("/main/smart_home/MyScanActivity").navigation(activity, BaseActivity.permissionRequestCode);
    }

    public void requestCameraPermission() {
        // 100 is the permission request code; onPermissionGranted or onPermissionDenied is called
        // next.
        checkPermissions(new String[]{Manifest.permission.CAMERA}, 100);
    }

    @Override
    public DeviceClassificationPresenter createPresenter() {
        return new DeviceClassificationPresenter(this,this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.smarthome_device_classification_activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 with RESULT_OK means the bind guide finished, so this screen closes too.
        if (requestCode == 200 && resultCode== RESULT_OK){
            finish();
        }else if (requestCode == BaseActivity.permissionRequestCode && data != null) {

            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 is a decoded code and 2 an invalid one; any other value is ignored.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                String family_invite_token  = "rallelin_invite_join_family:";
                // An invite code carries its token after the first colon, so
                // "rallelin_invite_join_family:abc123" gives "abc123". Any other text is treated
                // as a device code and bound to the stored family_id, which is "" when none is
                // stored.
                if (result.startsWith(family_invite_token)){
                    String invite_token = result.substring(result.indexOf(":")+1);
                    presenter.applyHouseMember(invite_token);
                }else {
                    String family_id = (String) SPUtils.get("family_id","");
                    presenter.bindDevice(result,family_id);
                }
            } else if (bundle.getInt("result_type") == 2) {
                onFailure(getString(R.string.invalid_qr_code));
            }
        }
    }
}
