/*
 * Loads a pairing guide page from the `h5_link` extra into a `WebView`, titles the screen from
 * `h5_title`, and labels an action button by the `net_config_type` extra. For `qr_scan` the button
 * requests the camera and then opens the scanner for a result. The scanned text either joins a
 * family through an invite code or binds a device to the stored family. For `smart_config` it
 * opens the smart-config route for a result under the same request code, so that reply also passes
 * through `onActivityResult`. Without a link, the page reports a failure and closes.
 */
package com.rallelin.SmartHome.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.callback.ConfigView;
import com.rallelin.SmartHome.mvp.presenter.DeviceClassificationPresenter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.utils.SPUtils;

@Route(path = "/main/smart_home/BindDeviceGuideActivity")
public class BindDeviceGuideActivity extends BaseActivity<DeviceClassificationPresenter> implements ConfigView {
    /**
     * Set once in `initEvents` from the extra and read by `onActionClick`. A missing or unknown
     * value leaves the button label unchanged, and clicking it then does nothing.
     */
    private String netConfigType;
    private WebView webView;
    private TextView actionButton;

    /**
     * Hands page downloads to whatever app can view the URL, through a browsable `VIEW` intent.
     * Only the URL is used; the user agent, disposition, MIME type and length are ignored.
     */
    private void openDownload(String url, String userAgent,
                              String contentDisposition, String mimetype,
                              long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri contentUrl = Uri.parse(url);
        intent.setData(contentUrl);
        startActivity(intent);
    }

    private void onActionClick(View button) {
        if ("qr_scan".equals(netConfigType)) {
            checkPermissions(new String[]{Manifest.permission.CAMERA}, 100);
        } else if ("smart_config".equals(netConfigType)) {
            // Uses `permissionRequestCode`, the same code the scanner uses, so `onActivityResult`
            // handles both replies with the same branches.
            ARouter.getInstance().build("/main/smart_home/SmartConfigActivity").navigation(
                    activity, permissionRequestCode);
        } else if ("wifi".equals(netConfigType)) {
        } else if ("bluetooth".equals(netConfigType)) {
        } else if ("zigbee".equals(netConfigType)) {
        }
    }

    @Override
    public DeviceClassificationPresenter createPresenter() {
        return new DeviceClassificationPresenter(this, this);
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        String title = getIntent().getStringExtra("h5_title");
        String url = getIntent().getStringExtra("h5_link");
        netConfigType = getIntent().getStringExtra("net_config_type");
        setTitleText(title);
        if ("qr_scan".equals(netConfigType)) {
            actionButton.setText(getString(R.string.scan_qr_code));
        } else if ("smart_config".equals(netConfigType)) {
            actionButton.setText(R.string.next_step);
        } else if ("wifi".equals(netConfigType)) {
            actionButton.setText(R.string.next_step);
        } else if ("bluetooth".equals(netConfigType)) {
            actionButton.setText(R.string.next_step);
        } else if ("zigbee".equals(netConfigType)) {
            actionButton.setText(R.string.next_step);
        }
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setAllowFileAccess(true);
        // A fixed text zoom of 100 keeps the page's text size from following the system font
        // scale.
        ws.setTextZoom(100);
        webView.setDownloadListener((url1, userAgent, contentDisposition, mimetype, contentLength) -> {
            openDownload(url1, userAgent, contentDisposition, mimetype, contentLength);
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                //alert弹窗监听
                return super.onJsAlert(view, url, message, result);
            }
        });
        // Setting a `WebViewClient` keeps links tapped in the page loading inside this `WebView`
        // rather than in a separate browser app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // An empty or missing link shows a load failure and finishes the activity.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            onFailure(getString(R.string.load_failure));
            finish();
        }
        actionButton.setOnClickListener(view -> {
            onActionClick(view);
        });
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.title);
        ImageView image = findViewById(R.id.image_view);
        TextView text = findViewById(R.id.text_view);
        actionButton = findViewById(R.id.action_button);
        webView = findViewById(R.id.web_view);
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.smart_home_bind_device_guide;
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
        onFailure(getString(R.string.permission_request_message));
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        ARouter.getInstance().build("/main/smart_home/MyScanActivity").navigation(activity, permissionRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == permissionRequestCode && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }

            if (bundle.getInt("result_type") == 1) {
                String qrCodeContent = bundle.getString("result_string");
                // Invite codes carry a fixed prefix ending in a colon, and everything after the
                // first colon is sent. For example, the prefix followed by "12345" sends "12345".
                if (qrCodeContent.startsWith("rallelin_invite_join_family:")) {
                    int index = qrCodeContent.indexOf(":");
                    qrCodeContent = qrCodeContent.substring(index + 1);
                    presenter.applyHouseMember(qrCodeContent);
                } else {
                    // Any other text is treated as a device code and bound to the `family_id`
                    // preference, which falls back to an empty string when none is stored.
                    String familyId = (String) SPUtils.get("family_id", "");
                    presenter.bindDevice(qrCodeContent, familyId);
                }
            } else if (bundle.getInt("result_type") == 2) {
                onFailure(getString(R.string.bind_scan_family_failure));
            }
        }
    }
}
