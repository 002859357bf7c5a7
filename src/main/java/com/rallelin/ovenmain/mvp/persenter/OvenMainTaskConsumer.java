package com.rallelin.ovenmain.mvp.persenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorHandlers;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Binds the ErrorConsumer callbacks to one OvenMainPresenter. Its accept passes this consumer
 * to ErrorHandlers, and handleErrorInfo forwards the ErrorInfo to presenter.onDetailError.
 */
public final class OvenMainTaskConsumer implements ErrorConsumer {
    public final OvenMainPresenter presenter;

    public OvenMainTaskConsumer(OvenMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) throws Exception {
        this.presenter.onDetailError(errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        ErrorHandlers.handleError(this, th);
    }
}
