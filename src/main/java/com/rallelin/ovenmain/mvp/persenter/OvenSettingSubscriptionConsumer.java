package com.rallelin.ovenmain.mvp.persenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorHandlers;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Binds the ErrorConsumer callbacks to one OvenSettingPresenter. Its accept passes this consumer
 * to ErrorHandlers, and handleErrorInfo forwards the ErrorInfo to
 * presenter.onCalibrateFailed.
 */
public final class OvenSettingSubscriptionConsumer implements ErrorConsumer {
    public final OvenSettingPresenter presenter;

    public OvenSettingSubscriptionConsumer(OvenSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        this.presenter.onCalibrateFailed(errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        ErrorHandlers.handleError(this, th);
    }
}
