package com.rallelin.basecommom.base;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.Lifecycle;

import com.rallelin.basecommom.BaseApplication;
import com.rallelin.basecommom.R;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ToastUtils;
import com.rallelin.basecommom.utils.ScreenUtils;
import com.rallelin.basecommom.view2.UiCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen. onCreate sets the layout from getLayoutId, creates the presenter, binds
 * the views in initViews, wires the title bar and then runs initEvents. As a UiCallback it shows a loading dialog on onStart and
 * closes it on onComplete and onFailure, which also shows the message.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements UiCallback {
    /**
     * Request code for screens opened for a result; also used by some screens as a result code.
     */
    public static final int permissionRequestCode = 1000;
    public static final int REQUEST_CODE = 1001;

    protected P presenter;
    protected AppCompatActivity activity;
    protected TextView titleView;
    protected BaseApplication app;
    /**
     * All screens share the one ActivityStack instance.
     */
    protected ActivityStack activityManager = ActivityStack.getInstance();
    private Dialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        app = (BaseApplication) getApplication();
        // The activity is registered before any subclass setup, so killAllActivity can reach it
        // from then on.
        activityManager.addActivity(this);
        // beforeInit runs before setContentView, for work that must precede the layout, such as
        // window features.
        beforeInit();
        setContentView(getLayoutId());
        // The presenter exists and has its activity before initViews, so views and presenter can
        // be wired together there.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.activity = this;
        }
        initViews();
        initTitleBar();
        initEvents();
    }

    protected abstract int getLayoutId();

    protected abstract void initEvents();

    public abstract P createPresenter();

    protected void beforeInit() {
    }

    protected void initViews() {
    }

    /**
     * Takes base_title_tv as the title when the screen bound none, and makes base_back_iv call
     * back(View).
     */
    public void initTitleBar() {
        // A titleView bound in initViews is kept, and base_title_tv is only the fallback.
        if (titleView == null) {
            titleView = findViewById(R.id.base_title_tv);
        }
        View backView = findViewById(R.id.base_back_iv);
        if (backView != null) {
            backView.setOnClickListener(this::back);
        }
    }

    public void back(View view) {
        finish();
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        setTitleText(String.valueOf(title));
    }

    /**
     * Status bar in the window background colour, with dark icons unless night mode is on.
     */
    public void setStatusBarStyle() {
        Window window = getWindow();
        TypedValue background = new TypedValue();
        // Only a colour value is used. A drawable or unresolved background leaves the status bar
        // colour as it is.
        if (getTheme().resolveAttribute(android.R.attr.colorBackground, background, true)
                && background.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && background.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            window.setStatusBarColor(background.data);
        }
        new WindowInsetsControllerCompat(window, window.getDecorView())
                .setAppearanceLightStatusBars(!ScreenUtils.isNightMode(this));
    }

    /**
     * Status bar in the primary colour, with light icons.
     */
    public void setStatusBarColorPrimary() {
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(false);
    }

    public void showLoading() {
        // A dialog cannot be shown on a finishing or destroyed activity, so the call is dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The dialog is created once and reused. A call while it is already showing does nothing.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ProgressBar progressBar = new ProgressBar(this);
            int padding = ScreenUtils.dp2px(16);
            progressBar.setPadding(padding, padding, padding, padding);
            loadingDialog.setContentView(progressBar);
            // Touching outside does not close it, but the back key still cancels it because
            // cancelable keeps its default.
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        closeLoadingDialog();
    }

    public void hideLoading() {
        closeLoadingDialog();
    }

    private void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    public void showError(String message) {
        onFailure(message);
    }

    /**
     * Both the lifecycle callback and UiCallback.onStart. The lifecycle calls it while the
     * activity is in the CREATED state; a presenter calling it at any other time means a request
     * has started, so the loading dialog is shown.
     */
    @Override
    public void onStart() {
        if (getLifecycle().getCurrentState() != Lifecycle.State.CREATED) {
            showLoading();
            return;
        }
        super.onStart();
    }

    @Override
    public void onFailure(String message) {
        closeLoadingDialog();
        showToast(message);
    }

    @Override
    public void onComplete() {
        closeLoadingDialog();
    }

    /**
     * Asks for the permissions not yet granted. onPermissionGranted follows when all are granted
     * (at once if none was missing), onPermissionDenied when any is refused.
     */
    public void checkPermissions(String[] permissions, int requestCode) {
        // Only the missing permissions are requested, so an empty list goes straight to
        // onPermissionGranted.
        String[] missing = missingPermissions(this, permissions);
        if (missing.length == 0) {
            onPermissionGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, missing, requestCode);
        }
    }

    /** The permissions of the list that are not granted yet. */
    static String[] missingPermissions(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    /** Whether the system granted every permission asked for. */
    static boolean allGranted(int[] grantResults) {
        // An empty result counts as refused, because the system returns an empty array when the
        // request is interrupted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        return granted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (allGranted(grantResults)) {
            onPermissionGranted(requestCode);
        } else {
            onPermissionDenied(requestCode);
        }
    }

    public void onPermissionGranted(int requestCode) {
    }

    public void onPermissionDenied(int requestCode) {
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog here keeps an open one from outliving its activity's window.
        closeLoadingDialog();
        if (presenter != null) {
            presenter.detachView();
        }
        // The activity is removed last, after the presenter is detached, so the stack lists it
        // until teardown.
        activityManager.removeActivity(this);
        super.onDestroy();
    }
}
