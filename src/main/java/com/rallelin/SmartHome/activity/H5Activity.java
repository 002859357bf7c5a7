package com.rallelin.SmartHome.activity;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallelin.SmartHome.R;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.utils.AppConstants;

/**
 * In-app web page: shows "h5_link" under the title "h5_title". Links open inside the page and
 * back steps through the page history first.
 */
@Route(path = "/main/smart_home/H5Activity")
public class H5Activity extends BaseActivity {
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.title);
        webView = findViewById(R.id.web_view);
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        setTitleText(getIntent().getStringExtra(AppConstants.H5_title));
        String url = getIntent().getStringExtra(AppConstants.H5_link);
        WebSettings ws = webView.getSettings();
        // The page comes from the "h5_link" extra. JavaScript and DOM storage are on for it.
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation in this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Without a link there is nothing to show: the failure is reported and the screen closes.
        if (TextUtils.isEmpty(url)) {
            onFailure(getString(R.string.load_failure));
            finish();
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history and leaves the screen only when no earlier page
        // exists.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // There is no presenter because this screen sends no requests.
        return null;
    }

    @Override
    public void onSuccess(Object object) {

    }
}
