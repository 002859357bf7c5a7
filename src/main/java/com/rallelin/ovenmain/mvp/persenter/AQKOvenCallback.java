/*
 * Adapts ErrorConsumer for a single presenter, so a request's error handler can hand each
 * ErrorInfo, unchanged, to the presenter fixed at construction.
 */
package com.rallelin.ovenmain.mvp.persenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Sends loading errors to AQKOvenHomePresenter.onError.
 */
public final class AQKOvenCallback implements ErrorConsumer {
    public final AQKOvenHomePresenter presenter;

    public AQKOvenCallback(AQKOvenHomePresenter aQKOvenHomePresenter) {
        this.presenter = aQKOvenHomePresenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        this.presenter.onError(errorInfo);
    }
}
