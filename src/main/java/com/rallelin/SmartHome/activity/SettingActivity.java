/*
 * Builds the settings screen: it shows the combined size of two image cache folders, flags a newer
 * app version from the stored "app_config" entry, and sends each row either to another routed
 * screen or to a dialog. Logout and account deletion both stop push, close every activity and
 * route to the login screen. Logout removes only the "token" and "is_login" keys, while a
 * completed account deletion clears all stored preferences. Account deletion is a two-step flow: a
 * confirm dialog triggers the POST, and the success dialog's dismiss listener performs the
 * cleanup.
 */
package com.rallelin.SmartHome.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.entity.AppConfigData;
import com.rallelin.SmartHome.entity.AppUpdate;
import com.rallelin.SmartHome.service.DownloadService;
import com.rallelin.SmartHome.utils.CleanDataUtils;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.SPUtils;
import com.rallelin.basecommom.utils.Utils;
import com.rxjava.rxlife.RxLife;

import java.io.File;

import rxhttp.RxHttp;
import rxhttp.RxHttpFormParam;

@Route(path = "/main/smart_home/SettingActivity")
public class SettingActivity extends BaseActivity {


    /**
     * View fields assigned in initViews; initEvents, onResume and the dialogs read them, so they
     * must be set before those run.
     */
    private TextView logoutText;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout colorModeLayout;
    private TextView colorModeText;
    private RelativeLayout notifySetLayout;
    private RelativeLayout checkUpdateLayout;
    private TextView updateHintText;
    private RelativeLayout clearCacheLayout;
    private TextView cacheSizeText;
    private RelativeLayout virtualExperienceLayout;
    private RelativeLayout deleteAccountLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }


    @Override
    protected void initEvents() {
        setStatusBarStyle();
        setTitleText(getString(R.string.setting));
        // The shown size is the sum of the two folders that showClearCacheDialog deletes, e.g. 3
        // MB + 1 MB is formatted as one 4 MB total; any exception while measuring leaves the
        // layout's default text.
        try {
            long size1 = CleanDataUtils.getInstance().getFolderSize(new File(activity.getExternalCacheDir() + "/luban_disk_cache"));
            long size2 = CleanDataUtils.getInstance().getFolderSize(new File(getCacheDir() + "/image_manager_disk_cache"));
            cacheSizeText.setText(CleanDataUtils.getFormatSize(size1 + size2));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // config is null if no "app_config" entry is stored. update is then null as well, and
        // the default hint text stays.
        AppConfigData config = SPUtils.getParcelable("app_config", AppConfigData.class);

        AppUpdate update = config != null ? config.getApp_update() : null;
        // The hint appears only for a strictly greater code: a stored 12 against an installed 11
        // turns it red, while an equal 11 leaves the default hint.
        if (update != null && update.getVersion_code() > Utils.getVersionCode()) {
            updateHintText.setText(R.string.have_new_version);
            updateHintText.setTextColor(Color.RED);
        }

        colorModeLayout.setOnClickListener((v) -> {
            ARouter.getInstance().build("/main/smart_home/ColorModeActivity").navigation();
        });
        notifySetLayout.setOnClickListener((v) -> {
            ARouter.getInstance().build("/main/smart_home/NotifySetActivity").navigation();
        });
        virtualExperienceLayout.setOnClickListener((v) -> {
            ARouter.getInstance().build("/main/smart_home/VirtualExperienceActivity").navigation();
        });
        // The update captured here is the one read when the screen was initialised, so a config
        // stored later is not seen until initEvents runs again.
        checkUpdateLayout.setOnClickListener((v) -> {
            onCheckUpdateClick(update, v);
        });
        aboutUsLayout.setOnClickListener((v) -> {
            ARouter.getInstance().build("/main/smart_home/AboutUsActivity").navigation();
        });
        logoutText.setOnClickListener((v) -> {
            onLogoutClick(v);
        });
        clearCacheLayout.setOnClickListener((v) -> {
            onClearCacheClick(v);
        });
        deleteAccountLayout.setOnClickListener((v) -> {
            onDeleteAccountClick(v);
        });

    }

    private void onCheckUpdateClick(AppUpdate update, View view) {
        // Same strict comparison as the hint, so a tap with no newer version does nothing at all,
        // with no dialog and no message.
        if (update != null && update.getVersion_code() > Utils.getVersionCode()) {
            showUpdateDialog(update);
        }
    }

    private void onLogoutClick(View view) {
        // Only the login keys are removed; other stored preferences, unlike after account
        // deletion, survive logout.
        activityManager.killAllActivity();
        JPushInterface.stopPush(activity);
        SPUtils.remove("token");
        SPUtils.remove("is_login");
        ARouter.getInstance().build("/main/smart_home/LoginActivity").navigation();
    }

    private void onClearCacheClick(View view) {
        showClearCacheDialog();
    }

    private void onDeleteAccountClick(View view) {
        // Confirming starts the request and closes the dialog at once; the outcome arrives later
        // through onDeleteAccountSuccess or the error consumer.
        new BaseDialog(activity, R.layout.dialog_common_tips, false) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                TextView titleText = view.findViewById(R.id.dl_content);
                TextView cancelText = view.findViewById(R.id.dl_cancel);
                TextView confirmText = view.findViewById(R.id.db_confirm);
                titleText.setText(R.string.delete_account_title);
                confirmText.setText(R.string.delete_account);
                cancelText.setOnClickListener(v -> dialog.dismiss());
                confirmText.setOnClickListener(v -> {
                    deleteAccount();
                    dialog.dismiss();
                });
            }
        };
    }

    public void showClearCacheDialog() {
        new BaseDialog(activity, R.layout.dialog_common_tips, false) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                TextView titleText = view.findViewById(R.id.dl_content);
                TextView cancelText = view.findViewById(R.id.dl_cancel);
                TextView confirmText = view.findViewById(R.id.db_confirm);
                titleText.setText(R.string.whether_to_clean_the_cache);
                confirmText.setText(R.string.confirm_clear_cache);
                cancelText.setOnClickListener(v -> dialog.dismiss());
                confirmText.setOnClickListener(v -> {
                    // Deletes the same two folders that initEvents measured, then sets the label
                    // to "0KB" directly instead of measuring again.
                    CleanDataUtils.getInstance().deleteFolderFile(getCacheDir() + "/image_manager_disk_cache", true);
                    CleanDataUtils.getInstance().deleteFolderFile(activity.getExternalCacheDir() + "/luban_disk_cache", true);
                    onFailure(getString(R.string.clear_cache_success));
                    cacheSizeText.setText("0KB");
                    dialog.dismiss();
                });
            }
        };
    }


    /**
     * Update dialog for a version already known to be newer; "now" hands the version name and
     * download URL to DownloadService, and "later" only closes.
     */
    public void showUpdateDialog(AppUpdate appUpdate) {
        new BaseDialog(activity, R.layout.dialog_app_update, false) {
            @Override
            protected void getMView(View view, Dialog mDialog) {
                TextView tv_new_version = view.findViewById(R.id.tv_new_version);
                TextView tv_update_content = view.findViewById(R.id.content);
                TextView btn_update_later = view.findViewById(R.id.btn_update_later);
                TextView btn_update_now = view.findViewById(R.id.btn_update_now);

                tv_new_version.setText(String.format(getString(R.string.has_new_version), appUpdate.getVersion()));
                tv_update_content.setText(appUpdate.getContent());
                // Back press and outside touches are disabled, so only the two buttons close the
                // dialog.
                mDialog.setCancelable(false);
                mDialog.setCanceledOnTouchOutside(false);

                btn_update_later.setOnClickListener((v) -> {
                    mDialog.dismiss();
                });
                btn_update_now.setOnClickListener((v) -> {
                    Intent updateIntent = new Intent(activity, DownloadService.class);
                    updateIntent.putExtra("version_name", appUpdate.getVersion());
                    // The download URL travels as the intent's data URI, not as an extra, so
                    // DownloadService must read it with getData.
                    updateIntent.setData(Uri.parse(appUpdate.getDownload_url()));
                    startService(updateIntent);
                    mDialog.dismiss();
                });
            }
        };
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.header_title);
        TextView headerLeftView = findViewById(R.id.base_right_tv);
        logoutText = findViewById(R.id.logout_text);
        aboutUsLayout = findViewById(R.id.about_us_layout);
        colorModeLayout = findViewById(R.id.color_mode_layout);
        colorModeText = findViewById(R.id.text);
        notifySetLayout = findViewById(R.id.notify_set_layout);
        checkUpdateLayout = findViewById(R.id.check_update_layout);
        updateHintText = findViewById(R.id.update_hint_text);
        clearCacheLayout = findViewById(R.id.clear_cache_layout);
        cacheSizeText = findViewById(R.id.cache_size_text);
        virtualExperienceLayout = findViewById(R.id.virtual_experience_layout);
        deleteAccountLayout = findViewById(R.id.delete_account_layout);
        LinearLayout itemsLayout = findViewById(R.id.set_logout_rl);
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter; the one network call, deleteAccount, is made directly with RxHttp.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on each resume so the label reflects a change made in ColorModeActivity; a stored
        // value other than default, day or night leaves the previous text.
        String colorMode = (String) SPUtils.get("color_mode", "default");
        if ("default".equals(colorMode)) {
            colorModeText.setText(R.string.automatic);
        } else if ("day".equals(colorMode)) {
            colorModeText.setText(R.string.daytime_mode);
        } else if ("night".equals(colorMode)) {
            colorModeText.setText(R.string.night_mode);
        }
    }

    @Override
    public void onSuccess(Object object) {

    }


    public void deleteAccount() {
        // The common parameters are serialised to JSON and sent as the single form field "data".
        String param = GsonUtils.objectToJson(ApiConstants.getCommParam());
        RxHttpFormParam builder = RxHttp.postForm("member/deleteAccount");
        builder.add("data", param);
        // Results are delivered on the main thread, and RxLife ties the subscription to this
        // activity's lifecycle so callbacks stop once it ends.
        builder.asResponse(String.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(
                        s -> onDeleteAccountSuccess(s),
                        new SettingResultConsumer(this));
    }

    /**
     * onComplete ends the loading state before the confirmation dialog appears.
     */
    private void onDeleteAccountSuccess(String s) throws Exception {
        onComplete();
        showAccountDeletedDialog();
    }

    private void showAccountDeletedDialog() {
        // Cleanup lives in the dismiss listener so it runs however the dialog closes; with cancel
        // hidden, confirm is the visible way out.
        new BaseDialog(activity, R.layout.dialog_common_tips, false) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                TextView tvTitle = view.findViewById(R.id.dl_content);
                TextView cancelText = view.findViewById(R.id.dl_cancel);
                TextView confirmText = view.findViewById(R.id.db_confirm);
                tvTitle.setText(getString(R.string.you_have_deleted_your_account));
                cancelText.setVisibility(View.GONE);
                dialog.setOnDismissListener(dialog1 -> {
                    JPushInterface.stopPush(activity);
                    // Clears every stored preference, not just the login keys that onLogoutClick
                    // removes.
                    SPUtils.clear();
                    activityManager.killAllActivity();
                    ARouter.getInstance().build("/main/smart_home/LoginActivity").navigation();
                    finish();
                });
                confirmText.setOnClickListener(v -> {
                    dialog.dismiss();
                });
            }
        };

    }

    /**
     * Mirrors the success path: onComplete first, then the error's message is shown.
     */
    public void onDeleteAccountError(ErrorInfo errorInfo) {
        onComplete();
        onFailure(errorInfo.getErrorMsg());
    }
}
