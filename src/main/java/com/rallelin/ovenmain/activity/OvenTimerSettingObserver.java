/*
 * Adapts OvenTimerSettingActivity to the ErrorConsumer interface: accept passes any throwable,
 * with this consumer, to ErrorHandlers.handleError, and handleErrorInfo hands whatever ErrorInfo
 * it receives to the activity's handleUnbindError.
 */
package com.rallelin.ovenmain.activity;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorHandlers;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Sends unbind errors from the error handling pipeline to
 * OvenTimerSettingActivity.handleUnbindError.
 */
public final class OvenTimerSettingObserver implements ErrorConsumer {
    /**
     * Set once in the constructor; every ErrorInfo goes to this activity.
     */
    public final OvenTimerSettingActivity activity_field;

    public OvenTimerSettingObserver(OvenTimerSettingActivity ovenTimerSettingActivity) {
        this.activity_field = ovenTimerSettingActivity;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        this.activity_field.handleUnbindError(errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        ErrorHandlers.handleError(this, th);
    }
}
