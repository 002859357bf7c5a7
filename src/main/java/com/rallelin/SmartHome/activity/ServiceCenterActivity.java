/*
 * Shows the service-center screen. Tapping its entry opens H5Activity with the screen title as
 * h5_title and the stored configuration's URL as h5_link.
 */
package com.rallelin.SmartHome.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.entity.AppConfigData;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.utils.SPUtils;

/**
 * Static screen; it has no presenter and no data load. Its entry opens the configuration's
 * service_center_url.
 */
@Route(path = "/main/smart_home/ServiceCenterActivity")
public class ServiceCenterActivity extends BaseActivity {

    @Override
    protected void initEvents() {
        setStatusBarColorPrimary();
        titleView.setText(R.string.my_service_center);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_center;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.toolbar_title);
        // The entry view is looked up locally and only given a listener, so no field keeps a
        // reference to it.
        RelativeLayout serviceEntry = findViewById(R.id.rl_service_entry);
        serviceEntry.setOnClickListener(v -> openServiceCenter());
    }

    private void openServiceCenter() {
        // The configuration is read at tap time, so a value stored after the screen opened is
        // still used. If app_config has not been stored, the tap does nothing.
        AppConfigData appConfig = SPUtils.getParcelable("app_config", AppConfigData.class);
        if (appConfig != null) {
            ARouter.getInstance().build("/main/smart_home/H5Activity")
                    .withString("h5_title", getString(R.string.my_service_center))
                    .withString("h5_link", appConfig.getService_center_url()).navigation();
        }
    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
