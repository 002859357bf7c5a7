package com.rallelin.ovenmain.activity;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorHandlers;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Sends setting errors from the error handling pipeline to
 * OvenTimerSettingActivity.handleSettingError.
 */
public final class OvenTimerSettingObserver implements ErrorConsumer {
    public final OvenTimerSettingActivity activity_field;

    public OvenTimerSettingObserver(OvenTimerSettingActivity ovenTimerSettingActivity) {
        this.activity_field = ovenTimerSettingActivity;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        this.activity_field.handleSettingError(errorInfo);
    }

    @Override
    public void accept(Object obj) throws Exception {
        ErrorHandlers.accept(this, obj);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        ErrorHandlers.handleError(this, th);
    }
}
