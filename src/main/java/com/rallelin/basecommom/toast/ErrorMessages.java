/*
 * Maps common network exceptions to localized strings from the app resources, and reports whether
 * an active network is available.
 */
package com.rallelin.basecommom.toast;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rallelin.basecommom.R;
import com.rallelin.basecommom.BaseApplication;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
 * 错误信息
 *
 */

public class ErrorMessages {
    public static  <T> String getErrorMessage(T t) {
        // -1 marks that no case matched.
        int reId = -1;
        if (t instanceof UnknownHostException) {
            // An UnknownHostException with no active network gets the no-network notice; with a
            // network present it gets the network-error text instead.
            if (isNetworkAvailable(BaseApplication.getContext())) {
                reId = R.string.network_error;
            } else {
                reId = R.string.notify_no_network;
            }
        } else if (t instanceof SocketTimeoutException || t instanceof TimeoutException) {
            // Socket read timeouts and java.util.concurrent timeouts share one timeout message.
            reId = R.string.time_out_please_try_again_later;
        } else if (t instanceof ConnectException) {
            reId = R.string.esky_service_exception;
        }
        // Any other type, or null, yields null instead of a string; a plain IOException, for
        // example, returns null.
        return reId == -1 ? null : BaseApplication.getContext().getString(reId);
    }

    /**
     * Returns false for a null context or when no network is active; otherwise it returns the
     * active network's availability flag.
     */
    public static boolean isNetworkAvailable(Context context){
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isAvailable();
            }
        }
        return false ;
    }
}
