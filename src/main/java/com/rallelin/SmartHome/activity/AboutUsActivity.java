/*
 * Shows the app version and two rows that open the privacy policy and the user agreement through
 * the in-app web page route. The URLs come from the cached app configuration. The page has no
 * presenter and does nothing in `onSuccess`.
 */
package com.rallelin.SmartHome.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.entity.AppConfigData;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.utils.SPUtils;
import com.rallelin.basecommom.utils.Utils;

@Route(path = "/main/smart_home/AboutUsActivity")
public class AboutUsActivity extends BaseActivity {
    private TextView       versionText;
    private RelativeLayout privacyRow;
    private RelativeLayout agreementRow;

    private void openPrivacy(View view) {
        // Reads the cached "app_config" entry; a missing entry or an empty URL shows a failure
        // message instead of opening the page.
        AppConfigData config = SPUtils.getParcelable("app_config", AppConfigData.class);
        String privacyUrl = config != null ? config.getPrivacy_url() : null;
        if (!TextUtils.isEmpty(privacyUrl)) {
            ARouter.getInstance().build("/main/smart_home/H5Activity").withString("h5_title", getString(R.string.title_privacy_policy)).withString("h5_link", privacyUrl).navigation();
        } else {
            onFailure(getString(R.string.share_failure));
        }
    }

    /**
     * Same lookup as `openPrivacy`, but it reads `agreement_url` and uses the agreement title.
     * Both show the same failure text when no URL is cached.
     */
    private void openAgreement(View view) {
        AppConfigData config = SPUtils.getParcelable("app_config", AppConfigData.class);
        String agreementUrl = config != null ? config.getAgreement_url() : null;
        if (!TextUtils.isEmpty(agreementUrl)) {
            ARouter.getInstance().build("/main/smart_home/H5Activity").withString("h5_title", getString(R.string.title_user_agreement)).withString("h5_link", agreementUrl).navigation();
        } else {
            onFailure(getString(R.string.share_failure));
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        setTitle(R.string.about_us);
        // Prefixes "v" to the version name, so "1.2.0" becomes "v1.2.0". The views used here must
        // already have been found by `initViews`.
        versionText.setText("v" + Utils.getVersionName());
        privacyRow.setOnClickListener(view -> {
            openPrivacy(view);
        });

        agreementRow.setOnClickListener(view -> {
            openAgreement(view);
        });
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.title);
        versionText = findViewById(R.id.version_text);
        privacyRow = findViewById(R.id.privacy_row);
        agreementRow = findViewById(R.id.agreement_row);
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.smart_home_about_us;
    }
}
