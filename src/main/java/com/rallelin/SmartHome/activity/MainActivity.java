package com.rallelin.SmartHome.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.SmartHome.MyApplication;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.entity.AppConfigData;
import com.rallelin.SmartHome.entity.AppUpdate;
import com.rallelin.SmartHome.entity.UnReadMsg;
import com.rallelin.SmartHome.fragment.FragmentHome;
import com.rallelin.SmartHome.fragment.FragmentMe;
import com.rallelin.SmartHome.fragment.FragmentTimer;
import com.rallelin.SmartHome.service.DownloadService;
import com.rallelin.SmartHome.view.TabButtonView;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.SPUtils;
import com.rallelin.basecommom.utils.Utils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.List;

import http.ApiClient;
import http.Request;

/**
 * Bottom-tab host for the home, timer and me fragments. Each fragment is created lazily on first
 * selection and then only shown or hidden, never replaced, so its state survives tab switches.
 */
@Route(path = "/main/smart_home/MainActivity")
public class MainActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onSuccess(Object baseBean) {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    TabButtonView homeTab;
    TabButtonView timerTab;
    TabButtonView meTab;
    private FragmentHome homeFragment;
    private FragmentTimer timerFragment;
    private FragmentMe meFragment;
    int currentTab = 0;

    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        // A second back press within 2000 ms exits. Otherwise the press is recorded and a hint is
        // shown, so one stray press never closes the app.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            super.onBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            onFailure(getString(R.string.exit_app));
        }
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle2();
        selectTab(homeTab);
        checkAppUpdate();
        // The MQTT binding made here is released in onDestroy, so the two must stay paired.
        app.bindMqtt();
        L.e("tag", "-----------dpi----->" + getResources().getDisplayMetrics().densityDpi);
        if (!Utils.isNotificationEnabled(activity)) {
            showNotificationDialog();
        }
        // homeFragment may already be set by onAttachFragment when the system restores fragments.
        // Reusing it avoids adding a second FragmentHome on top of the restored one.
        if (homeFragment == null) {
            homeFragment = (FragmentHome) ARouter.getInstance().build("/main/smart_home/FragmentHome").navigation();
            addFragment(homeFragment);
            switchFragment(homeFragment);
        } else {
            switchFragment(homeFragment);
        }
        homeTab.setOnClickListener(this);
        timerTab.setOnClickListener(this);
        meTab.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        homeTab = findViewById(R.id.home_tab);
        timerTab = findViewById(R.id.timer_tab);
        meTab = findViewById(R.id.me_tab);
    }

    public void addFragment(Fragment f) {
        FragmentTransaction f_transaction = activity.getSupportFragmentManager().beginTransaction();
        f_transaction.add(R.id.fragment_main, f);
        // Commits allowing state loss, so a transaction issued after state saving is dropped
        // silently instead of throwing.
        f_transaction.commitAllowingStateLoss();
    }

    public void checkAppUpdate() {
        // With no "app_config" stored (deleting the account clears it), there is no update info.
        AppConfigData appConfigData = SPUtils.getParcelable("app_config", AppConfigData.class);
        AppUpdate appUpdate = appConfigData != null ? appConfigData.getApp_update() : null;
        if (appUpdate != null && appUpdate.getVersion_code() > Utils.getVersionCode()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // The stored value is the time of the last update prompt. 0L means no prompt has been
            // shown yet.
            long updateTime = (long) SPUtils.get("update_time", 0L);//上次更新提示时间
            // The prompt appears at most once per calendar day, compared as yyyy-MM-dd strings in
            // the default time zone. Mode "2" bypasses that limit and prompts on every check.
            // Example: last prompt 2020-01-01 23:59 and now 2020-01-02 00:01 gives different
            // strings, so the prompt shows again.
            if (updateTime == 0 || "2".equals(appUpdate.getMode())
                    || !sdf.format(System.currentTimeMillis()).equals(sdf.format(updateTime))) {
                SPUtils.put("update_time", System.currentTimeMillis());
                showUpdateDialog(appUpdate);
            }
        }
    }

    public void switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction;
        transaction = activity.getSupportFragmentManager()
                .beginTransaction();
        // Hides every fragment the manager holds, not only the three tabs, then shows the target
        // in the same transaction. This keeps exactly one visible.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.show(targetFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the fragment of the current tab (0 = home, 2 = me). The
        // timer tab (1) gets none.
        if (currentTab == 0) {
            if (homeFragment != null) {
                homeFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        if(currentTab==2){
            if(meFragment!=null){
                meFragment.onActivityResult(requestCode,resultCode,data);
            }
        }
        L.e("tag", "-----main-----onActivityResult------------>" + requestCode + "------------->" + resultCode);
    }

    /**
     * Picks up fragments the system re-attaches after recreation. The fields then point at the
     * existing instances, and the lazy creation in onClick does not duplicate them.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (homeFragment == null && fragment instanceof FragmentHome) {
            homeFragment = (FragmentHome) fragment;
        }
        if (timerFragment == null && fragment instanceof FragmentTimer) {
            timerFragment = (FragmentTimer) fragment;
        }
        if (meFragment == null && fragment instanceof FragmentMe) {
            meFragment = (FragmentMe) fragment;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_tab:
                selectTab(homeTab);
                // currentTab must match the shown fragment, because onActivityResult routes
                // results by this index.
                currentTab = 0;
                if (homeFragment == null) {
                    homeFragment = (FragmentHome) ARouter.getInstance().build("/main/smart_home/FragmentHome").navigation();
                    addFragment(homeFragment);
                    switchFragment(homeFragment);
                } else {
                    switchFragment(homeFragment);
                }
                break;
            case R.id.timer_tab:
                selectTab(timerTab);
                currentTab = 1;
                if (timerFragment == null) {
                    timerFragment = (FragmentTimer) ARouter.getInstance().build("/main/smart_home/FragmentTimer").navigation();
                    addFragment(timerFragment);
                    switchFragment(timerFragment);
                } else {
                    switchFragment(timerFragment);
                }
                break;
            case R.id.me_tab:
                selectTab(meTab);
                currentTab = 2;
                if (meFragment == null) {
                    meFragment = (FragmentMe) ARouter.getInstance().build("/main/smart_home/FragmentMe").navigation();
                    addFragment(meFragment);
                    switchFragment(meFragment);
                } else {
                    switchFragment(meFragment);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears all three tabs before selecting one, so only one tab is ever highlighted.
     */
    private void selectTab(TabButtonView t) {
        homeTab.setSelectTab(false);
        timerTab.setSelectTab(false);
        meTab.setSelectTab(false);
        t.setSelectTab(true);
    }

    public void showUpdateDialog(AppUpdate aUpdate) {
        // The dialog can only be closed through its buttons: back press and outside touches are
        // disabled below.
        new BaseDialog(activity, R.layout.dialog_update, false) {
            @Override
            protected void getMView(View viewFromXml, Dialog dialog) {
                TextView versionTv = viewFromXml.findViewById(R.id.version);
                TextView contentTv = viewFromXml.findViewById(R.id.content);
                TextView cancel = viewFromXml.findViewById(R.id.cancel);
                TextView confirm = viewFromXml.findViewById(R.id.confirm);
                versionTv.setText(String.format(getString(R.string.version_update_3), aUpdate.getVersion()));
                contentTv.setText(aUpdate.getContent());
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                cancel.setOnClickListener(v -> dialog.dismiss());
                confirm.setOnClickListener(v -> {
                    startDownload(aUpdate, dialog, v);
                });
            }

            private void startDownload(AppUpdate aUpdate, Dialog dialog, android.view.View v) {
                Intent intent = new Intent(MainActivity.this.activity, DownloadService.class);
                intent.putExtra("version_name", aUpdate.getVersion());
                // The download URL travels as the intent data. The service receives the version
                // name as an extra.
                intent.setData(Uri.parse(aUpdate.getDownload_url()));
                startService(intent);
                dialog.dismiss();
            }
        };
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.unbindMqtt();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUnReadMsg();
        // Device parameter data in the application is cleared each time this screen returns to the
        // foreground.
        app.setDeviceParamData(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setStatusBarStyle2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            // In night mode the light status bar flag is left out, so status icons stay light on a
            // dark background. Both branches draw the layout under the transparent status bar.
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_YES) != 0) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    private void loadUnReadMsg() {
        String rawString = GsonUtils.objectToJson(ApiConstants.getCommParam());
        Request request = ApiClient.createRequest("member/getNotifyIndex");
        request.addParam("data", rawString);
        // RxLife ties the request to this activity's lifecycle, so the handler is not invoked
        // after the activity is gone.
        request.parseClass(UnReadMsg.class).observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(this)).subscribe(this::handleUnReadMsg);
    }

    private void handleUnReadMsg(UnReadMsg unReadMsg) throws Exception {
        if (unReadMsg == null) {
            return;
        }
        ((MyApplication) getApplication()).setUnReadMsg(unReadMsg);
        int unRead = unReadMsg.getMsgCount();
        // Either fragment may not exist yet; only the created ones are updated.
        if (homeFragment != null) {
            homeFragment.setEmptyVisible(unRead);
        }
        if (meFragment != null) {
            meFragment.updateMsgBadge(unRead);
        }
    }

    public void showNotificationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.remind);
        builder.setMessage(R.string.notification_is_disabled);
        builder.setPositiveButton(R.string.setting, (dialog, which) -> {
            openNotificationSettings(dialog, which);
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void openNotificationSettings(DialogInterface dialog, int which) {
        Utils.gotoNotificationSetting(activity);
        dialog.dismiss();
    }

}
