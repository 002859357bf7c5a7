/*
 * Adapts OvenSettingActivity to the ErrorConsumer interface: accept passes any throwable, together
 * with this consumer, to ErrorHandlers.handleError, and handleErrorInfo hands whatever ErrorInfo
 * it receives to the activity's showUnbindError.
 */
package com.rallelin.ovenmain.activity;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorHandlers;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Sends unbind errors from the error handling pipeline to OvenSettingActivity.showUnbindError.
 */
public final class OvenSettingObserver implements ErrorConsumer {
    /**
     * Set once in the constructor; every ErrorInfo goes to this activity.
     */
    public final OvenSettingActivity activity_field;

    public OvenSettingObserver(OvenSettingActivity ovenSettingActivity) {
        this.activity_field = ovenSettingActivity;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) throws Exception {
        this.activity_field.showUnbindError(errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        ErrorHandlers.handleError(this, th);
    }
}
