/*
 * Turns a Throwable into a message for display. It starts from ErrorMessages' network text and
 * overrides it for certain HTTP and parsing exceptions; for exception types none of these branches
 * recognise, the message may stay null.
 */
package com.rallelin.basecommom.toast;

import android.text.TextUtils;

import com.rallelin.basecommom.R;
import com.rallelin.basecommom.BaseApplication;
import com.google.gson.JsonSyntaxException;

public class ErrorInfo {
    private String errorMsg;
    private Throwable throwable;
    private boolean requestState;

    public ErrorInfo(Throwable throwable) {
        this.throwable = throwable;
        String ms = ErrorMessages.getErrorMessage(throwable);
        // Only an HTTP status exception whose localized message is exactly "416" gets the HTTP
        // error text; any other status keeps the ErrorMessages result.
        if (throwable instanceof rxhttp.wrapper.exception.HttpStatusCodeException) {
            String errorCode = throwable.getLocalizedMessage();
            if ("416".equals(errorCode)) {
                ms = BaseApplication.getContext().getString(R.string.txt_http_error);
            }
        } else if (throwable instanceof JsonSyntaxException) {
            ms = BaseApplication.getContext().getString(R.string.txt_pars_error);
        } else if (throwable instanceof rxhttp.wrapper.exception.ParseException) {
            ms = throwable.getLocalizedMessage();
            // Boolean.valueOf gives true only for "true" in any letter case, and false for
            // anything else, including null.
            requestState = Boolean.valueOf(ms);
            // A non-empty getMessage replaces the localized text; otherwise the localized text
            // stays as the message.
            String tempMs = throwable.getMessage();
            if (!TextUtils.isEmpty(tempMs)) {
                ms = tempMs;
            }
        }
        this.errorMsg = ms;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "ErrorInfo{" +
                "isSuccess=" + requestState +
                ", errorMsg='" + errorMsg + '\'' +
                ", throwable=" + throwable +
                '}';
    }

}
