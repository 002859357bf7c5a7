/*
 * Error handler for OvenHomePresenter requests: each ErrorInfo it receives is forwarded,
 * unchanged, to onResult on the presenter supplied at construction.
 */
package com.rallelin.ovenmain.mvp.persenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

public final class OvenHomeCallback implements ErrorConsumer {
    public final OvenHomePresenter presenter;

    public OvenHomeCallback(OvenHomePresenter ovenHomePresenter) {
        this.presenter = ovenHomePresenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        this.presenter.onResult(errorInfo);
    }
}
