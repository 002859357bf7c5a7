package com.rallelin.SmartHome.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.SmartHome.MyApplication;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.entity.AppConfigData;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.SPUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import rxhttp.RxHttp;

/**
 * Launcher. Fetches the app configuration and stores it as "app_config" (the main, settings,
 * about and login screens read it from there), asks for the privacy consent until it is given
 * (stored as "user_privacy"), then opens the main screen when "is_login" is set, otherwise the
 * permission explanation, which leads to login.
 */
@Route(path = "/main/smart_home/StartActivity")
public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        loadAppConfig();
    }

    private void loadAppConfig() {
        // The common parameters are sent as JSON in the single "data" form field.
        String data = GsonUtils.objectToJson(ApiConstants.getCommParam());
        // RxLife ties the request to this activity's lifecycle, so its callbacks do not reach a
        // destroyed screen.
        RxHttp.postForm(ApiConstants.API_GET_CONFIG)
                .add("data", data)
                .asResponse(AppConfigData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(this::onConfigLoaded, new StartResultConsumer(this));
    }

    private void onConfigLoaded(AppConfigData config) {
        // The config is stored before asking, so a later start whose request fails can fall back
        // to it.
        SPUtils.put("app_config", config);
        askPrivacyConsent(config);
    }

    /**
     * Agreeing stores the choice, starts push and goes on; disagreeing stores it and closes the
     * app, which asks again on the next start.
     */
    private void askPrivacyConsent(AppConfigData config) {
        // Only a stored true skips the dialog. A stored false or no value asks again.
        if ((Boolean) SPUtils.get("user_privacy", Boolean.FALSE)) {
            openNextScreen();
            return;
        }
        View content = getLayoutInflater().inflate(R.layout.dialog_privacy_consent, null);
        content.findViewById(R.id.privacy_consent_agreement).setOnClickListener(v -> openPage(R.string.title_user_agreement, config.getAgreement_url()));
        content.findViewById(R.id.privacy_consent_privacy).setOnClickListener(v -> openPage(R.string.title_privacy_policy, config.getPrivacy_url()));
        // The dialog cannot be cancelled, so the only way out is one of the two buttons.
        new AlertDialog.Builder(this)
                .setTitle(R.string.privacy_consent_title)
                .setView(content)
                .setCancelable(false)
                .setPositiveButton(R.string.label_agree, (dialog, which) -> {
                    // Push starts only after consent has been stored.
                    SPUtils.put("user_privacy", true);
                    ((MyApplication) getApplication()).initJPush();
                    openNextScreen();
                })
                .setNegativeButton(R.string.privacy_disagree, (dialog, which) -> {
                    SPUtils.put("user_privacy", false);
                    finish();
                })
                .show();
    }

    private void openPage(int title, String link) {
        // The link may be null when the config has none. H5Activity then reports the failure and
        // closes.
        ARouter.getInstance().build("/main/smart_home/H5Activity").withString("h5_title", getString(title)).withString("h5_link", link).navigation();
    }

    /**
     * Shows the error. A configuration stored by an earlier start is used instead; with none the
     * app cannot go on (the main and settings screens need it), so the screen closes.
     */
    public void onConfigError(ErrorInfo errorInfo) {
        onFailure(errorInfo.getErrorMsg());
        AppConfigData config = SPUtils.getParcelable("app_config", AppConfigData.class);
        if (config != null) {
            askPrivacyConsent(config);
        } else {
            finish();
        }
    }

    private void openNextScreen() {
        // On a first start with nothing stored, the value is false, which leads to the permission
        // screen.
        boolean isLogin = (Boolean) SPUtils.get("is_login", false);
        if (isLogin) {
            ARouter.getInstance().build("/main/smart_home/MainActivity").navigation();
        } else {
            ARouter.getInstance().build("/main/smart_home/ApplyPermissionActivity").navigation();
        }
        // The launcher closes so back from the next screen does not return here.
        finish();
    }

    @Override
    public BasePresenter createPresenter() {
        // The one request here is sent by the activity itself.
        return null;
    }

    @Override
    public void onSuccess(Object object) {

    }
}
