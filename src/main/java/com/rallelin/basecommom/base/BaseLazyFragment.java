/*
 * Splits setup across the fragment lifecycle. onAttach records the host activity and application,
 * onCreate builds the presenter and hands it that activity, and onCreateView inflates the layout.
 * The first onResume after each new view runs initData, then initEvents. Loading, completion,
 * failure and permission results go through the BaseActivity helpers and dialog, and onDestroy
 * detaches the presenter.
 */
package com.rallelin.basecommom.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.rallelin.basecommom.BaseApplication;
import com.rallelin.basecommom.R;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.view2.UiCallback;

/**
 * Base of the fragments. The layout comes from getLayoutId; initData binds the views (findView)
 * and initEvents fills them, once, the first time the fragment resumes. As a UiCallback it hands
 * loading, completion and failures to its BaseActivity.
 */
public abstract class BaseLazyFragment<P extends BasePresenter> extends Fragment implements UiCallback {
    public static final int permissionRequestCode = BaseActivity.permissionRequestCode;

    protected P presenter;
    protected FragmentActivity activity;
    protected BaseApplication app;
    private View rootView;
    private boolean loaded;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = requireActivity();
        app = (BaseApplication) activity.getApplication();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after onAttach, so activity is already set when the presenter receives it.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.activity = activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // A new view means new widgets, so initialisation must run again on the next resume.
        loaded = false;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding and filling happen on the first resume rather than in onCreateView, and the
        // rootView check skips fragments that never made a view.
        if (!loaded && rootView != null) {
            loaded = true;
            initData();
            initEvents();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initEvents();

    protected abstract void initData();

    public abstract P createPresenter();

    public View findView(int id) {
        // Before onCreateView rootView is null, so calling this earlier throws a
        // NullPointerException.
        return rootView.findViewById(id);
    }

    public void setTitleText(String title) {
        TextView titleView = rootView == null ? null : rootView.findViewById(R.id.base_title_tv);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Both the lifecycle callback and UiCallback.onStart: called by a presenter once the fragment
     * is started, it shows the activity's loading dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        // super.onStart runs on every call; the dialog is shown only when the lifecycle already
        // reports at least STARTED and the host is a BaseActivity.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED) && activity instanceof BaseActivity) {
            ((BaseActivity<?>) activity).showLoading();
        }
    }

    @Override
    public void onFailure(String message) {
        // BaseActivity closes the loading dialog and shows the message as a toast; any other host
        // ignores the failure.
        if (activity instanceof BaseActivity) {
            ((BaseActivity<?>) activity).onFailure(message);
        }
    }

    @Override
    public void onComplete() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity<?>) activity).onComplete();
        }
    }

    /**
     * Asks for the permissions not yet granted; onPermissionGranted or onPermissionDenied follows.
     */
    public void requestPermissions2(String[] permissions, int requestCode) {
        String[] missing = BaseActivity.missingPermissions(activity, permissions);
        if (missing.length == 0) {
            onPermissionGranted(requestCode);
        } else {
            // The fragment's own request, so the answer comes back to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(missing, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, counts as denied.
        if (BaseActivity.allGranted(grantResults)) {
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
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
