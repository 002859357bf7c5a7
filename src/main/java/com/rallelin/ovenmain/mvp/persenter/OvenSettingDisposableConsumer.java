package com.rallelin.ovenmain.mvp.persenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorHandlers;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Binds the ErrorConsumer callbacks to one OvenSettingPresenter. Its accept passes this consumer
 * to ErrorHandlers, and handleErrorInfo forwards the ErrorInfo to presenter.onSyncFailed.
 */
public final class OvenSettingDisposableConsumer implements ErrorConsumer {
    public final OvenSettingPresenter presenter;

    public OvenSettingDisposableConsumer(OvenSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        this.presenter.onSyncFailed(errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        ErrorHandlers.handleError(this, th);
    }
}
