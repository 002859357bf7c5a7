/*
 * Hosts a code-scanning capture fragment and hands its outcome back to the caller as result
 * extras. The fragment's analyze callback finishes the screen with RESULT_OK in both cases:
 * success sends result_type 1 with the decoded text, failure sends result_type 2 with an empty
 * string. A flash button inside the fragment layout toggles the torch. No presenter is used.
 */
package com.rallelin.SmartHome.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallelin.SmartHome.R;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

@Route(path = "/main/smart_home/MyScanActivity")
public class MyScanActivity extends BaseActivity {
    @Override
    protected void initEvents() {
        setStatusBarStyle();
        setTitle(R.string.scan);
        CaptureFragment captureFragment = new CaptureFragment();
        // The fragment is told to inflate capture_layout, which holds the flash button looked up
        // below.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.capture_layout);
        captureFragment.setAnalyzeCallback(scanCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.capture_layout, captureFragment).commit();
        // Wait for the fragment view before wiring up the flash toggle
        titleView.postDelayed(() -> {
            if (captureFragment.getView() != null) {
                ImageView control = captureFragment.getView().findViewById(R.id.flash);
                // Tag 0 means the light is off: a tap sets tag 1, shows the flash-off icon and
                // turns the light on; the next tap reverses it.
                control.setTag(0);
                control.setOnClickListener(v -> {
                    if ((int) control.getTag() == 0){
                        control.setTag(1);
                        control.setImageResource(R.drawable.ic_flash_off);
                        CodeUtils.isLightEnable(true);
                    } else {
                        control.setTag(0);
                        control.setImageResource(R.drawable.ic_flash_on);
                        CodeUtils.isLightEnable(false);
                    }
                });
            }
        }, 500);
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.toolbar_title);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_layout;
    }

    /**
     * Both outcomes return RESULT_OK, so callers must read result_type (1 success, 2 failure) to
     * tell them apart.
     */
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type",2);
            bundle.putString("result_string","");
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK,resultIntent);
            finish();
        }

        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type",1);
            bundle.putString("result_string",result);
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK,resultIntent);
            finish();
        }
    };

    @Override
    public void onSuccess(Object modle) {

    }
}
