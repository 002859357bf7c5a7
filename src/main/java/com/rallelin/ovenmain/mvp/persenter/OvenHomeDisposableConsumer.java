package com.rallelin.ovenmain.mvp.persenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorHandlers;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Binds the ErrorConsumer callbacks to one AQKOvenHomePresenter. Its accept passes this consumer
 * to ErrorHandlers, and handleErrorInfo forwards the ErrorInfo to presenter.onFailure.
 */
public final class OvenHomeDisposableConsumer implements ErrorConsumer {
    public final AQKOvenHomePresenter presenter;

    public OvenHomeDisposableConsumer(AQKOvenHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        this.presenter.onFailure(errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        ErrorHandlers.handleError(this, th);
    }
}
