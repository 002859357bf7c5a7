/*
 * Shows toasts from any thread by running the work on the main looper, and keeps at most one toast
 * alive by cancelling the previous one before showing the next.
 */
package com.rallelin.basecommom.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.rallelin.basecommom.BaseApplication;

/**
 * 描述：提示
 */

public class ToastUtils {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast toast;
    private static void runOnUiThread(Runnable runnable) {
        // Runs inline when already on the main thread, so calls from the UI thread take effect at
        // once; other threads post to the main handler.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void showShort(CharSequence msg) {
        ToastUtils.showToast(msg, false);
    }


    public static void showToast(CharSequence message, boolean isLong) {
        runOnUiThread(() -> {
            // toast is read and written only inside this main-thread runnable, so each cancel and
            // replace happens in call order.
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(BaseApplication.getContext(), message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.show();
        });
    }

}
